package sharing

/** Shares lists; the lists home holds it but calls nothing on it. */
class ShareHelper
