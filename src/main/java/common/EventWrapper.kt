package common

/** Holds a one-time effect for its observer. */
class EventWrapper<T>(val content: T)
