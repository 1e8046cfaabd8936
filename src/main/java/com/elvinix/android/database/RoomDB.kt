/*
 * Room database holding the three entity tables and exposing DbDao through itemDB. It is built
 * lazily as a single process-wide instance.
 */
package com.elvinix.android.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.elvinix.android.database.entity.DoubleWPEntity
import com.elvinix.android.database.entity.SmileEntity
import com.elvinix.android.database.entity.Wallpaper4KEntity

@Database(
    entities = [SmileEntity::class, DoubleWPEntity::class, Wallpaper4KEntity::class],
    version = 2,
    exportSchema = false
)
abstract class RoomDB : RoomDatabase() {
    abstract fun itemDB(): DbDao

    companion object {
        @Volatile
        private var instance: RoomDB? = null

        fun getInstance(context: Context): RoomDB {
            // Double-checked locking: @Volatile makes the assignment visible to other threads, and
            // the second null check inside synchronized makes sure only one build happens when
            // threads race.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): RoomDB {
            // No migrations are supplied, so any change in schema version drops and recreates the
            // tables, and all stored rows are lost.
            return Room.databaseBuilder(
                context,
                RoomDB::class.java,
                "SmileDB"
            )
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
        }
    }
}
