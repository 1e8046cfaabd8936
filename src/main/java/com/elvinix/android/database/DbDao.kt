/*
 * Room DAO for three tables, SmileDB, DoubleWPDB and Wallpaper4KDB, with the same set of
 * operations on each: insert or replace, observe all rows, observe one row by key, delete one row
 * and delete all rows. Reads return Flow, which emits again whenever the table changes. Inserts
 * and resets suspend, while single-row deletes are plain blocking calls.
 */
package com.elvinix.android.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elvinix.android.database.entity.DoubleWPEntity
import com.elvinix.android.database.entity.SmileEntity
import com.elvinix.android.database.entity.Wallpaper4KEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DbDao {
    /**
     * When a new row conflicts with a stored row, the stored row is replaced rather than the
     * insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SmileEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: DoubleWPEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: Wallpaper4KEntity)


    @Query("SELECT * FROM SmileDB limit 999999")
    fun getAll(): Flow<List<SmileEntity>>

    @Query("SELECT * FROM DoubleWPDB limit 999999")
    fun getAllDoubleWP(): Flow<List<DoubleWPEntity>>

    @Query("SELECT * FROM Wallpaper4KDB limit 999999")
    fun getAllWP4K(): Flow<List<Wallpaper4KEntity>>


    /**
     * SmileDB is keyed by fileId here, while the other two tables use id.
     */
    @Query("SELECT * FROM SmileDB WHERE fileId = :id")
    fun getById(id: Int): Flow<SmileEntity>

    @Query("SELECT * FROM DoubleWPDB WHERE id = :id")
    fun getDoubleWPById(id: Int): Flow<DoubleWPEntity>

    @Query("SELECT * FROM Wallpaper4KDB WHERE id = :id")
    fun getWP4KById(id: Int): Flow<Wallpaper4KEntity>

    /**
     * Not suspend, so it blocks the caller; this works on the main thread only because the
     * database allows main-thread queries.
     */
    @Query("DELETE FROM SmileDB WHERE fileId = :id")
    fun deleteItem(id: Int)

    @Query("DELETE FROM DoubleWPDB WHERE id = :id")
    fun deleteDoubleWP(id: Int)
    @Query("DELETE FROM Wallpaper4KDB WHERE id = :id")
    fun deleteWallpaper4K(id: Int)

    @Query("DELETE FROM SmileDB")
    suspend fun resetSmiles()

    @Query("DELETE FROM DoubleWPDB")
    suspend fun resetDoubleWPs()

    @Query("DELETE FROM Wallpaper4KDB")
    suspend fun reset4KWallpapers()
}
