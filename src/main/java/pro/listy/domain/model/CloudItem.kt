package pro.listy.domain.model

/**
 * The kind of a list and of its items, in the order the app offers them.
 */
enum class CloudItem {
    TEST,
    MOVIE,
    TASK,
    BOOK,
    TV_SHOW,
    LINK,
    RECIPE,
    SOFTWARE,
    VIDEO_GAME,
    MANGA,
    ALBUM,
    ANIME,
    SONG,
    PODCAST,
    BOARD_GAME,
    ARTIST,
    WINE,
    BEER,
}
