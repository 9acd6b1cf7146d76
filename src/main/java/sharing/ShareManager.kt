package sharing

/** Shares lists; the list options hold it but call nothing on it. */
class ShareManager
