package interactor

/** The lists' interactions; the lists home holds it but calls nothing on it. */
class ListsInteractor
