/*
 * Wraps one wallpaper URL with an id and applied/selected flags so it can be sent through a
 * Parcel. Four values are written as id, URL, applied and selected, the Creator reads them back in
 * that order, and CREATOR exposes that Creator to the framework.
 */
package com.elvinix.android.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Wallpaper4KDB")
class Wallpaper4KEntity(
    @PrimaryKey val id: Int = 0,
    val wallpaperUrl: String? = null,
    var applied: Boolean = false,
    var isSelect: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(wallpaperUrl)
        dest.writeInt(if (applied) 1 else 0)
        dest.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Wallpaper4KEntity> {
        override fun createFromParcel(parcel: Parcel): Wallpaper4KEntity {
            return Wallpaper4KEntity(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Wallpaper4KEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wallpaper4KEntity> = Creator()
    }
}
