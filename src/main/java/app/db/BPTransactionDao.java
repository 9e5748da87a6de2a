/*
 * Defines Room queries for stored BPTransaction rows: a live full list, a paged source with the
 * newest id first, lookup by id, replacing inserts and a bulk delete. The BigDecimal converter
 * lets decimal fields be stored as text.
 */
package app.db;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.TypeConverters;

import com.rentetor.rentetor.model.web.responses.BPTransaction;

import java.util.List;

@Dao
@TypeConverters( BigDecimalConverter.class)
public interface BPTransactionDao {
    @Query("SELECT * FROM BPTransaction")
    LiveData<List<BPTransaction>> getAll();

    @Query("SELECT * FROM BPTransaction ORDER BY id DESC")
    PagingSource<Integer, BPTransaction> getAllPaged();

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM BPTransaction WHERE id=:idd LIMIT 1")
    BPTransaction getById(long idd);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<BPTransaction> data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert( BPTransaction user);

    @Query("DELETE FROM BPTransaction")
    void deleteAll();

}
