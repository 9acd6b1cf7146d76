package app.state

/** Holds one value. */
interface ValueHolder<T>
