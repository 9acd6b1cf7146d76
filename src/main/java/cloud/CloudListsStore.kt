package cloud

/** The cloud lists kept on the device; the list options hold it but call nothing on it. */
class CloudListsStore
