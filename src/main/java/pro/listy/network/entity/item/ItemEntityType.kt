/*
 * Maps item kinds between the JSON form that Gson reads and writes and the domain CloudItem enum.
 * Each constant has two strings: its JSON name from SerializedName, and a separate lowercase
 * value. toModel converts an entity kind to the domain kind, and fromModel converts back. A round
 * trip returns the same constant for every kind except FOOD and RESTAURANTS, which have no domain
 * counterpart and become null.
 */
package pro.listy.network.entity.item

import androidx.annotation.Keep
import pro.listy.domain.model.CloudItem
import com.google.gson.annotations.SerializedName

/**
 * Represents the kind of item.
 */
@Keep
enum class ItemEntityType(val value: String) {
    /**
     * Gson uses the SerializedName text, not the value property. For example, TV_SHOW appears as
     * "TV Shows" in JSON but has the value "tv_show".
     */
    @SerializedName("Albums")
    ALBUM("album"),

    @SerializedName("Anime")
    ANIME("anime"),

    @SerializedName("Artists")
    ARTIST("artist"),

    @SerializedName("Beers")
    BEER("beer"),

    @SerializedName("Boardgames")
    BOARD_GAME("board_game"),

    @SerializedName("Books")
    BOOK("book"),

    @SerializedName("Food")
    FOOD("food"),

    /**
     * LINK is written to JSON as "Generic", although its value is "link".
     */
    @SerializedName("Generic")
    LINK("link"),

    @SerializedName("Software")
    SOFTWARE("software"),

    @SerializedName("Manga")
    MANGA("manga"),

    @SerializedName("Movies")
    MOVIE("movie"),

    @SerializedName("Podcasts")
    PODCAST("podcast"),

    @SerializedName("Restaurants")
    RESTAURANTS("restaurant"),

    @SerializedName("Songs")
    SONG("song"),

    @SerializedName("Tasks")
    TASK("task"),

    @SerializedName("TV Shows")
    TV_SHOW("tv_show"),

    @SerializedName("Videogames")
    VIDEO_GAME("video_game"),

    @SerializedName("Wines")
    WINE("wine"),

    @SerializedName("Test")
    TEST("test"),

    @SerializedName("Recipes")
    RECIPE("recipe");


    /**
     * The when expression has no else branch, so it must list every constant of this enum. A new
     * constant will not compile until it gets a branch here, either mapped to a CloudItem or added
     * to the null group.
     */
    fun toModel(): CloudItem? {
        return when (this) {
            ALBUM -> CloudItem.ALBUM
            ANIME -> CloudItem.ANIME
            ARTIST -> CloudItem.ARTIST
            BEER -> CloudItem.BEER
            BOARD_GAME -> CloudItem.BOARD_GAME
            BOOK -> CloudItem.BOOK
            LINK -> CloudItem.LINK
            SOFTWARE -> CloudItem.SOFTWARE
            MANGA -> CloudItem.MANGA
            MOVIE -> CloudItem.MOVIE
            PODCAST -> CloudItem.PODCAST
            SONG -> CloudItem.SONG
            TASK -> CloudItem.TASK
            TV_SHOW -> CloudItem.TV_SHOW
            VIDEO_GAME -> CloudItem.VIDEO_GAME
            WINE -> CloudItem.WINE
            TEST -> CloudItem.TEST
            RECIPE -> CloudItem.RECIPE

            // These types have no model counterpart
            FOOD,
            RESTAURANTS -> null
        }
    }

    companion object {

        /**
         * This when expression also lacks an else branch, so every CloudItem constant needs a
         * case. Every case returns a constant, so the result is never null even though the type
         * allows it.
         */
        fun fromModel(type: CloudItem): ItemEntityType? {
            return when (type) {
                CloudItem.ALBUM -> ALBUM
                CloudItem.ANIME -> ANIME
                CloudItem.ARTIST -> ARTIST
                CloudItem.BEER -> BEER
                CloudItem.BOARD_GAME -> BOARD_GAME
                CloudItem.BOOK -> BOOK
                CloudItem.LINK -> LINK
                CloudItem.MOVIE -> MOVIE
                CloudItem.PODCAST -> PODCAST
                CloudItem.SOFTWARE -> SOFTWARE
                CloudItem.MANGA -> MANGA
                CloudItem.SONG -> SONG
                CloudItem.TASK -> TASK
                CloudItem.TV_SHOW -> TV_SHOW
                CloudItem.VIDEO_GAME -> VIDEO_GAME
                CloudItem.WINE -> WINE
                CloudItem.TEST -> TEST
                CloudItem.RECIPE -> RECIPE
            }
        }
    }

}
