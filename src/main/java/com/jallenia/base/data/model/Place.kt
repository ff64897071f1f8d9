/*
 * Lets a Place travel through a Parcel, for example between Android components. writeToParcel
 * writes the eight fields in declaration order, and CREATOR.createFromParcel reads them back in
 * exactly that order. Adding, removing or reordering a field needs the same change on both sides,
 * or every later value is read from the wrong slot.
 */
package com.jallenia.base.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A place of the city database: level "1" province, "2" city, "3" district. distance and
 * isSelect are set while picking a city.
 */
data class Place(
    var id: Int = 0,
    var name: String = "",
    var level: String? = null,
    var parentName: String? = null,
    var lat: String? = null,
    var lon: String? = null,
    var isSelect: Boolean = false,
    var distance: Double = 0.0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(level)
        dest.writeString(parentName)
        dest.writeString(lat)
        dest.writeString(lon)
        dest.writeInt(if (isSelect) 1 else 0)
        dest.writeDouble(distance)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Place> {
        /**
         * A null name comes back as an empty string, while level, parentName, lat and lon stay
         * nullable; isSelect travels as the int 1 or 0.
         */
        override fun createFromParcel(source: Parcel): Place = Place(
            id = source.readInt(),
            name = source.readString() ?: "",
            level = source.readString(),
            parentName = source.readString(),
            lat = source.readString(),
            lon = source.readString(),
            isSelect = source.readInt() == 1,
            distance = source.readDouble()
        )

        override fun newArray(size: Int): Array<Place?> = arrayOfNulls(size)
    }
}
