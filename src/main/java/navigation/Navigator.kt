package navigation

/** Moves between screens; the lists home holds it but calls nothing on it. */
class Navigator
