/*
 * A kind of list, parceled by hand so it can travel as a navigation argument. `writeToParcel`
 * writes the enum's name, the label, the icon id and the tracking string, and `CREATOR` reads them
 * back in that exact order.
 */
package pro.listy.presentationcommon.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import pro.listy.domain.model.CloudItem

/**
 * A kind of list as the screens show it; passed between screens as a navigation argument.
 */
data class ItemTypeUiModel(
    val value: CloudItem,
    val name: String,
    @DrawableRes val iconRes: Int,
    val tracking: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is written by name, so `CloudItem.valueOf` on read throws
        // `IllegalArgumentException` if the name no longer exists.
        parcel.writeString(value.name)
        parcel.writeString(name)
        parcel.writeInt(iconRes)
        parcel.writeString(tracking)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemTypeUiModel> {
            // The reads must mirror the write order; `!!` throws if a string comes back null.
            override fun createFromParcel(parcel: Parcel) = ItemTypeUiModel(
                CloudItem.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
            )

            // Required by `Parcelable.Creator`; the slots start as null.
            override fun newArray(size: Int) = arrayOfNulls<ItemTypeUiModel>(size)
        }
    }
}
