package favourites

/** The user's favourites; the lists home holds it but calls nothing on it. */
class FavouritesRepository
