package app.cache

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Interface for all image caches.
 */
interface ImageCache {

    /**
     * Return image stored in this cache for provided key.
     *
     * Note that not all caches have all requested values, so you must always check for a null
     * return value.
     */
    fun get(key: Key): Value?

    /**
     * Place all `value` in this cache at key `key`.
     *
     * @param key a way of uniquely identifying this value for retrieval.
     * @param value the value to be retained in this cache.
     */
    fun put(key: Key, value: Value)

    /**
     * Trim this cache to `maxSize`.
     *
     * @param maxSize the size to which this cache should be trimmed.
     */
    fun trim(maxSize: Int)

    /**
     * A Key object for retrieving objects from the ImageCache.
     */
    @Parcelize
    data class Key(
        val key: String,
        val extras: Map<String, String>
    ) : Parcelable

    /**
     * A value stored the ImageCache.
     */
    data class Value(
        val bitmap: Bitmap,
        val extras: Map<String, Any>
    )
}
