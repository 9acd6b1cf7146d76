package storage

/** Local storage of lists; the list options hold it but call nothing on it. */
class ListStorage
