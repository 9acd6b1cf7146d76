/*
 * Defines a color space by name, component model and id, and rejects an empty name or an
 * out-of-range id at construction. Subclasses supply the conversions to and from XYZ and each
 * component's range. The base class builds a packed two-float result and cross-space conversion on
 * top of those conversions. Equality and hashing both combine id, name and model, so equal spaces
 * share a hash.
 */
package app.color.space

import app.color.colorFromComponents

abstract class ColorSpace(
    val name: String,
    val model: ComponentModel,
    val id: Int,
) {
    init {
        if (name.isEmpty()) {
            throw IllegalArgumentException("The name of a color space cannot be null and must contain at least 1 character")
        }
        // The accepted range is -1 to 63 inclusive, so 63 passes and 64 throws.
        if (id < -1 || id > 63) {
            throw IllegalArgumentException("The id must be between -1 and 63")
        }
    }

    abstract fun toXyz(v: FloatArray): FloatArray

    abstract fun getMinValue(component: Int): Float

    abstract fun getMaxValue(component: Int): Float

    open val isWideGamut: Boolean
        get() = false

    open fun fromXyzPacked(x: Float, y: Float, z: Float): Long {
        val values = fromXyz(floatArrayOf(x, y, z))
        val first = values[0]
        val second = values[1]
        // The first component's bits fill the upper 32 bits and the second's fill the lower 32.
        // The mask drops the sign extension that toLong adds to negative bit patterns, which would
        // otherwise overwrite the upper half.
        return (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xffffffffL)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing runtime classes keeps two different subclasses unequal even when they share
        // id, name and model.
        if (other != null && javaClass == other.javaClass) {
            other as ColorSpace
            if (id != other.id) {
                return false
            }
            if (name != other.name) {
                return false
            }
            return model == other.model
        }
        return false
    }

    abstract fun fromXyz(v: FloatArray): FloatArray

    open fun getZ(x: Float, y: Float, z: Float): Float = fromXyz(floatArrayOf(x, y, z))[2]

    open fun convertTo(x: Float, y: Float, z: Float, alpha: Float, dest: ColorSpace): Long {
        // The array is sized by the model, so a model with fewer than three components throws on
        // the writes below.
        val values = FloatArray(model.componentCount)
        values[0] = x
        values[1] = y
        values[2] = z
        val xyz = toXyz(values)
        return colorFromComponents(xyz[0], xyz[1], xyz[2], alpha, dest)
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + id
        return result
    }

    final override fun toString(): String = "$name (id=$id, model=$model)"
}
