package registry

/** The application-wide registry MainActivity is injected with before it observes the process lifecycle. */
class AppLifecycleRegistry
