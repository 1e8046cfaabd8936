/*
 * Holds an item with an id, optional thumbnail and animation URLs, and applied/selected flags, and
 * makes it Parcelable. Fields are written in writeToParcel and read back in
 * Creator.createFromParcel in the same order, so adding a field means changing both places
 * together.
 */
package com.elvinix.android.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "SmileDB")
class SmileEntity(
    @PrimaryKey @ColumnInfo(name = "fileId") val id: Int,
    val thumbnailUrl: String? = null,
    val animateUrl: String? = null,
    var applied: Boolean = false,
    var isSelect: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(thumbnailUrl)
        dest.writeString(animateUrl)
        dest.writeInt(if (applied) 1 else 0)
        dest.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SmileEntity> {
        override fun createFromParcel(parcel: Parcel): SmileEntity {
            // Reads follow the write order: one int, two strings that may be null, then two 1/0
            // ints mapped to booleans with != 0.
            return SmileEntity(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SmileEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmileEntity> = Creator()
    }

}
