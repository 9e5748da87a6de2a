package com.rentetor.rentetor.db;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.rentetor.rentetor.model.web.responses.BPTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of TransactionDaoImpl.getAllPaged: each row of a page is read back by its id.
 */
public class BPTransactionDataSource extends LimitOffsetDataSource<BPTransaction> {

    public final DataSource.Factory<Integer, BPTransaction> factory;
    public final TransactionDaoImpl dao;

    public BPTransactionDataSource(DataSource.Factory<Integer, BPTransaction> factory, RoomDatabase db,
                                   RoomSQLiteQuery query, boolean inTransaction,
                                   boolean registerObserverImmediately, String... tables) {
        super(db, query, inTransaction, registerObserverImmediately, tables);
        this.factory = factory;
        this.dao = new TransactionDaoImpl(db);
    }

    @Override
    protected List<BPTransaction> convertRows(Cursor cursor) {
        final int idColumn = cursor.getColumnIndexOrThrow("id");
        final List<BPTransaction> rows = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            rows.add(dao.getById(cursor.getLong(idColumn)));
        }
        return rows;
    }
}
