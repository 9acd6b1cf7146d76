package models

/** Makes the clients that run recipes; each client is released by its user. */
fun interface ClientFactory<T> {
    fun create(): T
}
