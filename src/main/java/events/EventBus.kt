package events

/** The app's event bus; the list detail holds it but calls nothing on it. */
class EventBus
