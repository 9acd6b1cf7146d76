/*
 * Value key whose equality and hash both combine version, key and tag.
 */
package app.model

class CacheKey(val version: Int, val key: String, val tag: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other is CacheKey
                && key == other.key
                && tag == other.tag
                && version == other.version)
    }

    override fun hashCode(): Int {
        // Int arithmetic wraps on overflow, which hashing tolerates.
        return (key.hashCode() * 31 + tag.hashCode()) * 961 + version
    }
}
