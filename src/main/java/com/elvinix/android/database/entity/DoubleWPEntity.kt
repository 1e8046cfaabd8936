/*
 * Holds an item with an id, three optional image URLs and two mutable flags, and flattens it into
 * an Android Parcel so it can move between components. writeToParcel emits the fields in a fixed
 * order, and Creator rebuilds the object by reading them back in that same order.
 */
package com.elvinix.android.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DoubleWPDB")
class DoubleWPEntity(
    @PrimaryKey val id: Int,
    val thumbUrl: String? = null,
    val lockUrl: String? = null,
    val homeUrl: String? = null,
    var applied: Boolean = false,
    var isSelect: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(thumbUrl)
        dest.writeString(lockUrl)
        dest.writeString(homeUrl)
        // Booleans travel as 1 or 0; the Creator turns any nonzero int back into true.
        dest.writeInt(if (applied) 1 else 0)
        dest.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DoubleWPEntity> {
        override fun createFromParcel(parcel: Parcel): DoubleWPEntity {
            // Reads must mirror writeToParcel exactly (int, three nullable strings, two ints), or
            // every later value shifts into the wrong field.
            return DoubleWPEntity(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DoubleWPEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoubleWPEntity> = Creator()
    }
}
