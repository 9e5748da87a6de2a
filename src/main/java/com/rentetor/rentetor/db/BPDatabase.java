package com.rentetor.rentetor.db;

import android.app.Application;
import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.db.BPTransactionDao;
import app.db.BigDecimalConverter;
import app.db.NextData;
import app.db.SessionDao;

import com.rentetor.rentetor.model.web.responses.BPTransaction;
import com.rentetor.rentetor.model.web.responses.Device;
import com.rentetor.rentetor.model.web.responses.UserInfo;

/**
 * The app's Room database: cached transactions, and the single-row user, device and next page.
 */
@Database(entities = {BPTransaction.class, UserInfo.class, Device.class, NextData.class}, version = 1, exportSchema = false)
@TypeConverters(BigDecimalConverter.class)
public abstract class BPDatabase extends RoomDatabase {

    public static final String NAME = "bp_database";

    private static volatile BPDatabase instance;

    private BPTransactionDao transactionDao;

    /**
     * The hand-kept TransactionDaoImpl: its paged query needs no room-paging.
     */
    public synchronized BPTransactionDao transactionDao() {
        if (transactionDao == null) {
            transactionDao = new TransactionDaoImpl(this);
        }
        return transactionDao;
    }

    public abstract SessionDao sessionDao();

    public BPTransactionDao transactionModel() {
        return transactionDao();
    }

    public SessionDao nextTransactionModel() {
        return sessionDao();
    }

    public SessionDao deviceDao() {
        return sessionDao();
    }

    public static BPDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (BPDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), BPDatabase.class, NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public static BPDatabase getInMemoryDatabase(Application application) {
        return Room.inMemoryDatabaseBuilder(application, BPDatabase.class).build();
    }
}
