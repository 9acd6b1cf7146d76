package navigation

/** The welcome screen's navigation state (InitialScreenViewModel holds it, none set yet). */
class StateUiModel
