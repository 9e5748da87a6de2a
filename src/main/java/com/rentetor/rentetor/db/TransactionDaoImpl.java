/*
 * Stores BPTransaction records in a Room-managed SQLite table named BPTransaction and reads them
 * back, mapping its 23 columns to getters and setters on the model. The insert methods go through
 * one insertion adapter built in the constructor, which binds every field into an INSERT OR
 * REPLACE statement, while deleteAll runs a shared DELETE statement. Reads come as LiveData that
 * re-queries on table changes (getAll), as a PagingSource ordered by descending id (getAllPaged),
 * and as a single row or null (getById). Every write runs inside begin, setTransactionSuccessful
 * and end on the shared __db, so an exception rolls it back. The bind code and both cursor-mapping
 * blocks list the same columns by name and must be edited together when a column changes.
 */
package com.rentetor.rentetor.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.BigDecimalConverter;
import app.db.BPTransactionDao;

import com.rentetor.rentetor.model.web.responses.BPTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the DAO contract over one RoomDatabase; the adapters and shared statement are built
 * once in the constructor and reused by every call, so an instance is meant to live as long as its
 * database.
 */
@SuppressWarnings("unchecked")
public final class TransactionDaoImpl implements BPTransactionDao {
  /**
   * Database handle used by every method for transactions, queries and invalidation tracking; all
   * reads and writes here go through it.
   */
  public final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE statement and its binder; both insert and insertAll reuse
   * it, so a change to createQuery or bind affects both paths.
   */
  public final EntityInsertionAdapter<BPTransaction> __insertionAdapterOfBPTransaction;

  /**
   * Reusable DELETE statement, acquired and released around each deleteAll call rather than
   * recompiled each time.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds statement holders here; no SQL runs until a DAO method is called, so constructing
   * the object does not touch the database.
   */
  public TransactionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the SQL text and the per-object binder that the adapter
    // calls once for each entity it inserts.
    this.__insertionAdapterOfBPTransaction = new EntityInsertionAdapter<BPTransaction>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary-key constraint get deleted
        // and replaced instead of failing the insert. The 23 placeholders map one-to-one, in
        // order, to the column list, so bind must use indexes 1 to 23 in the same order.
        return "INSERT OR REPLACE INTO `BPTransaction` (`id`,`timestamp`,`maskedPAN`,`q6Plan`,`amount`,`tip`,`authorization`,`fiid`,`arqc`,`appID`,`appLabel`,`captureMode`,`refund`,`withSignature`,`latitude`,`longitude`,`cardholderName`,`cardIssuer`,`urlHash`,`type`,`fiidPrefix`,`cvm`,`isPendingSignatureUpload`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BPTransaction value) {
        // id and timestamp are bound as plain longs with no null branch, so they always get a
        // value; the index numbers here are the placeholder positions in createQuery, starting at
        // 1.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        // Each nullable String field takes the same shape: a null value becomes SQL NULL via
        // bindNull, anything else is bound as text, because bindString is not given a null here.
        if (value.getMaskedPAN() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMaskedPAN());
        }
        // q6Plan is a boxed Integer; checking for null first keeps a missing value as NULL instead
        // of unboxing it and binding 0.
        if (value.getQ6Plan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getQ6Plan());
        }
        final String _tmp;
        // Amount goes through the shared converter to a String and is bound as text; if the
        // converter returns null the column is set to NULL, and getAll and getById reverse this
        // with toBigDecimal.
        _tmp = BigDecimalConverter.fromBigDecimal(value.getAmount());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        // Tip uses the same String conversion and null handling as amount, at placeholder 6.
        _tmp_1 = BigDecimalConverter.fromBigDecimal(value.getTip());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        if (value.getAuthorization() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAuthorization());
        }
        if (value.getFiid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFiid());
        }
        if (value.getArqc() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getArqc());
        }
        if (value.getAppID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAppID());
        }
        if (value.getAppLabel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAppLabel());
        }
        if (value.getCaptureMode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCaptureMode());
        }
        final int _tmp_2;
        // Booleans are stored as integers, so refund true binds 1 and false binds 0; the readers
        // treat any nonzero value as true.
        _tmp_2 = value.isRefund() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isWithSignature() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (value.getLatitude() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLongitude());
        }
        if (value.getCardholderName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCardholderName());
        }
        if (value.getCardIssuer() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCardIssuer());
        }
        if (value.getUrlHash() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUrlHash());
        }
        if (value.getType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getType());
        }
        if (value.getFiidPrefix() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFiidPrefix());
        }
        // cvm is a boxed Integer bound as a long when present, mirroring q6Plan, so NULL survives
        // the round trip and is not read back as 0.
        if (value.getCvm() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getCvm());
        }
        final int _tmp_4;
        // The last placeholder, 23, carries isPendingSignatureUpload as 1 or 0 like the other
        // boolean columns.
        _tmp_4 = value.isPendingSignatureUpload() ? 1 : 0;
        stmt.bindLong(23, _tmp_4);
      }
    };
    // Update adapter is created but never stored or used.
    new EntityDeletionOrUpdateAdapter<BPTransaction>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `BPTransaction` SET `id` = ?,`timestamp` = ?,`maskedPAN` = ?,`q6Plan` = ?,`amount` = ?,`tip` = ?,`authorization` = ?,`fiid` = ?,`arqc` = ?,`appID` = ?,`appLabel` = ?,`captureMode` = ?,`refund` = ?,`withSignature` = ?,`latitude` = ?,`longitude` = ?,`cardholderName` = ?,`cardIssuer` = ?,`urlHash` = ?,`type` = ?,`fiidPrefix` = ?,`cvm` = ?,`isPendingSignatureUpload` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BPTransaction value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        if (value.getMaskedPAN() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMaskedPAN());
        }
        if (value.getQ6Plan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getQ6Plan());
        }
        final String _tmp;
        _tmp = BigDecimalConverter.fromBigDecimal(value.getAmount());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = BigDecimalConverter.fromBigDecimal(value.getTip());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        if (value.getAuthorization() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAuthorization());
        }
        if (value.getFiid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFiid());
        }
        if (value.getArqc() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getArqc());
        }
        if (value.getAppID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAppID());
        }
        if (value.getAppLabel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAppLabel());
        }
        if (value.getCaptureMode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCaptureMode());
        }
        final int _tmp_2;
        _tmp_2 = value.isRefund() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isWithSignature() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (value.getLatitude() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLongitude());
        }
        if (value.getCardholderName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCardholderName());
        }
        if (value.getCardIssuer() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCardIssuer());
        }
        if (value.getUrlHash() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUrlHash());
        }
        if (value.getType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getType());
        }
        if (value.getFiidPrefix() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFiidPrefix());
        }
        if (value.getCvm() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getCvm());
        }
        final int _tmp_4;
        _tmp_4 = value.isPendingSignatureUpload() ? 1 : 0;
        stmt.bindLong(23, _tmp_4);
        stmt.bindLong(24, value.getId());
      }
    };
    // Shared statement for deleteAll; acquire returns a ready statement and release hands it back
    // for the next call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM BPTransaction";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list inside one transaction, so either all rows are written or, if any
   * insert throws, none are kept. An empty list inserts nothing and commits an empty transaction.
   */
  @Override
  public void insertAll(final List<BPTransaction> transactions) {
    // Room check that this blocking call is not made from inside a suspending transaction, where
    // it could clash with the transaction's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its statement once per element, in list order; with OR
      // REPLACE a later element with the same key as an earlier one replaces it.
      __insertionAdapterOfBPTransaction.insert(transactions);
      // Marks the commit point; if insert throws, this line is skipped and endTransaction rolls
      // the work back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike so the transaction is always closed, and the table
      // change is then seen by the invalidation tracker that drives getAll.
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<BPTransaction>> getAll() {
    // Selects every column with explicit aliases so the cursor column names match the names looked
    // up below; there is no ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "SELECT `BPTransaction`.`id` AS `id`, `BPTransaction`.`timestamp` AS `timestamp`, `BPTransaction`.`maskedPAN` AS `maskedPAN`, `BPTransaction`.`q6Plan` AS `q6Plan`, `BPTransaction`.`amount` AS `amount`, `BPTransaction`.`tip` AS `tip`, `BPTransaction`.`authorization` AS `authorization`, `BPTransaction`.`fiid` AS `fiid`, `BPTransaction`.`arqc` AS `arqc`, `BPTransaction`.`appID` AS `appID`, `BPTransaction`.`appLabel` AS `appLabel`, `BPTransaction`.`captureMode` AS `captureMode`, `BPTransaction`.`refund` AS `refund`, `BPTransaction`.`withSignature` AS `withSignature`, `BPTransaction`.`latitude` AS `latitude`, `BPTransaction`.`longitude` AS `longitude`, `BPTransaction`.`cardholderName` AS `cardholderName`, `BPTransaction`.`cardIssuer` AS `cardIssuer`, `BPTransaction`.`urlHash` AS `urlHash`, `BPTransaction`.`type` AS `type`, `BPTransaction`.`fiidPrefix` AS `fiidPrefix`, `BPTransaction`.`cvm` AS `cvm`, `BPTransaction`.`isPendingSignatureUpload` AS `isPendingSignatureUpload` FROM BPTransaction";
    // The zero argument count matches the query having no placeholders; this statement is kept for
    // the life of the LiveData and reused on every re-query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the BPTransaction table and calls the Callable again after each
    // invalidation, for example after insert, insertAll or deleteAll, pushing a fresh list to
    // observers; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"BPTransaction"}, false, new Callable<List<BPTransaction>>() {
      @Override
      public List<BPTransaction> call() throws Exception {
        // Runs on each re-query; the cursor is closed in the finally block every time, even when
        // mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query instead of per row;
          // getColumnIndexOrThrow throws if a column is missing, which surfaces a schema mismatch
          // immediately.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfMaskedPAN = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedPAN");
          final int _cursorIndexOfQ6Plan = CursorUtil.getColumnIndexOrThrow(_cursor, "q6Plan");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfTip = CursorUtil.getColumnIndexOrThrow(_cursor, "tip");
          final int _cursorIndexOfAuthorization = CursorUtil.getColumnIndexOrThrow(_cursor, "authorization");
          final int _cursorIndexOfFiid = CursorUtil.getColumnIndexOrThrow(_cursor, "fiid");
          final int _cursorIndexOfArqc = CursorUtil.getColumnIndexOrThrow(_cursor, "arqc");
          final int _cursorIndexOfAppID = CursorUtil.getColumnIndexOrThrow(_cursor, "appID");
          final int _cursorIndexOfAppLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "appLabel");
          final int _cursorIndexOfCaptureMode = CursorUtil.getColumnIndexOrThrow(_cursor, "captureMode");
          final int _cursorIndexOfRefund = CursorUtil.getColumnIndexOrThrow(_cursor, "refund");
          final int _cursorIndexOfWithSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "withSignature");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfCardholderName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholderName");
          final int _cursorIndexOfCardIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "cardIssuer");
          final int _cursorIndexOfUrlHash = CursorUtil.getColumnIndexOrThrow(_cursor, "urlHash");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFiidPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "fiidPrefix");
          final int _cursorIndexOfCvm = CursorUtil.getColumnIndexOrThrow(_cursor, "cvm");
          final int _cursorIndexOfIsPendingSignatureUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isPendingSignatureUpload");
          // Presized to the row count, so the list never grows while filling; an empty table
          // yields an empty list, never null.
          final List<BPTransaction> _result = new ArrayList<BPTransaction>(_cursor.getCount());
          // moveToNext starts before the first row, so this loop visits every row exactly once and
          // builds one new BPTransaction per row.
          while(_cursor.moveToNext()) {
            final BPTransaction _item;
            _item = new BPTransaction();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final String _tmpMaskedPAN;
            if (_cursor.isNull(_cursorIndexOfMaskedPAN)) {
              _tmpMaskedPAN = null;
            } else {
              _tmpMaskedPAN = _cursor.getString(_cursorIndexOfMaskedPAN);
            }
            _item.setMaskedPAN(_tmpMaskedPAN);
            final Integer _tmpQ6Plan;
            // isNull is checked before getInt because getInt gives no way to tell NULL from 0;
            // without it a missing q6Plan would read back as 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfQ6Plan)) {
              _tmpQ6Plan = null;
            } else {
              _tmpQ6Plan = _cursor.getInt(_cursorIndexOfQ6Plan);
            }
            _item.setQ6Plan(_tmpQ6Plan);
            final String _tmp;
            // The amount text is read with a null check and then converted back with toBigDecimal,
            // reversing the String conversion done in bind.
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAmount);
            }
            final BigDecimal _tmpAmount;
            _tmpAmount = BigDecimalConverter.toBigDecimal(_tmp);
            _item.setAmount(_tmpAmount);
            final String _tmp_1;
            // Tip follows the same text-to-BigDecimal path as amount.
            if (_cursor.isNull(_cursorIndexOfTip)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTip);
            }
            final BigDecimal _tmpTip;
            _tmpTip = BigDecimalConverter.toBigDecimal(_tmp_1);
            _item.setTip(_tmpTip);
            final String _tmpAuthorization;
            if (_cursor.isNull(_cursorIndexOfAuthorization)) {
              _tmpAuthorization = null;
            } else {
              _tmpAuthorization = _cursor.getString(_cursorIndexOfAuthorization);
            }
            _item.setAuthorization(_tmpAuthorization);
            final String _tmpFiid;
            if (_cursor.isNull(_cursorIndexOfFiid)) {
              _tmpFiid = null;
            } else {
              _tmpFiid = _cursor.getString(_cursorIndexOfFiid);
            }
            _item.setFiid(_tmpFiid);
            final String _tmpArqc;
            if (_cursor.isNull(_cursorIndexOfArqc)) {
              _tmpArqc = null;
            } else {
              _tmpArqc = _cursor.getString(_cursorIndexOfArqc);
            }
            _item.setArqc(_tmpArqc);
            final String _tmpAppID;
            if (_cursor.isNull(_cursorIndexOfAppID)) {
              _tmpAppID = null;
            } else {
              _tmpAppID = _cursor.getString(_cursorIndexOfAppID);
            }
            _item.setAppID(_tmpAppID);
            final String _tmpAppLabel;
            if (_cursor.isNull(_cursorIndexOfAppLabel)) {
              _tmpAppLabel = null;
            } else {
              _tmpAppLabel = _cursor.getString(_cursorIndexOfAppLabel);
            }
            _item.setAppLabel(_tmpAppLabel);
            final String _tmpCaptureMode;
            if (_cursor.isNull(_cursorIndexOfCaptureMode)) {
              _tmpCaptureMode = null;
            } else {
              _tmpCaptureMode = _cursor.getString(_cursorIndexOfCaptureMode);
            }
            _item.setCaptureMode(_tmpCaptureMode);
            final boolean _tmpRefund;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRefund);
            // Reverses the boolean binding: 1 becomes true and 0 becomes false, and any other
            // nonzero value such as 2 also becomes true.
            _tmpRefund = _tmp_2 != 0;
            _item.setRefund(_tmpRefund);
            final boolean _tmpWithSignature;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfWithSignature);
            _tmpWithSignature = _tmp_3 != 0;
            _item.setWithSignature(_tmpWithSignature);
            final String _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            }
            _item.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            }
            _item.setLongitude(_tmpLongitude);
            final String _tmpCardholderName;
            if (_cursor.isNull(_cursorIndexOfCardholderName)) {
              _tmpCardholderName = null;
            } else {
              _tmpCardholderName = _cursor.getString(_cursorIndexOfCardholderName);
            }
            _item.setCardholderName(_tmpCardholderName);
            final String _tmpCardIssuer;
            if (_cursor.isNull(_cursorIndexOfCardIssuer)) {
              _tmpCardIssuer = null;
            } else {
              _tmpCardIssuer = _cursor.getString(_cursorIndexOfCardIssuer);
            }
            _item.setCardIssuer(_tmpCardIssuer);
            final String _tmpUrlHash;
            if (_cursor.isNull(_cursorIndexOfUrlHash)) {
              _tmpUrlHash = null;
            } else {
              _tmpUrlHash = _cursor.getString(_cursorIndexOfUrlHash);
            }
            _item.setUrlHash(_tmpUrlHash);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpFiidPrefix;
            if (_cursor.isNull(_cursorIndexOfFiidPrefix)) {
              _tmpFiidPrefix = null;
            } else {
              _tmpFiidPrefix = _cursor.getString(_cursorIndexOfFiidPrefix);
            }
            _item.setFiidPrefix(_tmpFiidPrefix);
            final Integer _tmpCvm;
            // Same null-before-getInt guard as q6Plan, so a NULL cvm stays null on the model.
            if (_cursor.isNull(_cursorIndexOfCvm)) {
              _tmpCvm = null;
            } else {
              _tmpCvm = _cursor.getInt(_cursorIndexOfCvm);
            }
            _item.setCvm(_tmpCvm);
            final boolean _tmpIsPendingSignatureUpload;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPendingSignatureUpload);
            _tmpIsPendingSignatureUpload = _tmp_4 != 0;
            // The setter name drops the "is" prefix of the column name; it still maps the
            // isPendingSignatureUpload column.
            _item.setPendingSignatureUpload(_tmpIsPendingSignatureUpload);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes only the cursor; the statement itself stays acquired because the next
          // invalidation reuses it.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is released only when this Callable is garbage collected, which is when
        // the LiveData and its query are no longer referenced.
        _statement.release();
      }
    });
  }

  @Override
  public PagingSource<Integer, BPTransaction> getAllPaged() {
    // Same column list as getAll but ordered by id descending, so rows with ids 1, 2 and 3 come
    // back as 3, 2, 1 and paging starts from the highest id.
    final String _sql = "SELECT `BPTransaction`.`id` AS `id`, `BPTransaction`.`timestamp` AS `timestamp`, `BPTransaction`.`maskedPAN` AS `maskedPAN`, `BPTransaction`.`q6Plan` AS `q6Plan`, `BPTransaction`.`amount` AS `amount`, `BPTransaction`.`tip` AS `tip`, `BPTransaction`.`authorization` AS `authorization`, `BPTransaction`.`fiid` AS `fiid`, `BPTransaction`.`arqc` AS `arqc`, `BPTransaction`.`appID` AS `appID`, `BPTransaction`.`appLabel` AS `appLabel`, `BPTransaction`.`captureMode` AS `captureMode`, `BPTransaction`.`refund` AS `refund`, `BPTransaction`.`withSignature` AS `withSignature`, `BPTransaction`.`latitude` AS `latitude`, `BPTransaction`.`longitude` AS `longitude`, `BPTransaction`.`cardholderName` AS `cardholderName`, `BPTransaction`.`cardIssuer` AS `cardIssuer`, `BPTransaction`.`urlHash` AS `urlHash`, `BPTransaction`.`type` AS `type`, `BPTransaction`.`fiidPrefix` AS `fiidPrefix`, `BPTransaction`.`cvm` AS `cvm`, `BPTransaction`.`isPendingSignatureUpload` AS `isPendingSignatureUpload` FROM BPTransaction ORDER BY id DESC";
    // Acquired once and handed to the data source, which keeps using it for its page loads.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Builds a DataSource.Factory and turns it into a PagingSource factory, then invokes it once,
    // so each call to getAllPaged returns one new PagingSource.
    return new DataSource.Factory<Integer, BPTransaction>() {
      @Override
      public DataSource<Integer, BPTransaction> create() {
        // Passes the factory, database, statement, two false flags and the table name to watch; a
        // new data source is made each time the factory's create is called.
        return new BPTransactionDataSource(this, __db, _statement, false, false, "BPTransaction");
      }
    }.asPagingSourceFactory().invoke();
  }

  /**
   * Single-object version of insertAll with the same transaction, OR REPLACE and rollback-on-throw
   * behaviour.
   */
  @Override
  public void insert(final BPTransaction transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the shared insertion statement once for this object.
      __insertionAdapterOfBPTransaction.insert(transaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears the table inside a transaction; observers of getAll receive an empty list once the
   * change is tracked.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, so
    // it is held across the whole delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but that count is not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in the same finally block, so the shared statement returns
      // to reuse even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Reads one row by id synchronously on the calling thread and returns null when no row has that
   * id, for example getById(42) on a table without id 42.
   */
  @Override
  public BPTransaction getById(final long id) {
    // SELECT * returns the table's own column names, which the name-based lookups below depend on;
    // LIMIT 1 stops after the first match.
    final String _sql = "SELECT * FROM BPTransaction WHERE id=? LIMIT 1";
    // Room's query object is pooled; the argument count of 1 matches the single placeholder bound
    // next.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder indexes start at 1, so the id goes into the only parameter.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly rather than through the invalidation tracker, so the result is a
    // snapshot and does not update later.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMaskedPAN = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedPAN");
      final int _cursorIndexOfQ6Plan = CursorUtil.getColumnIndexOrThrow(_cursor, "q6Plan");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfTip = CursorUtil.getColumnIndexOrThrow(_cursor, "tip");
      final int _cursorIndexOfAuthorization = CursorUtil.getColumnIndexOrThrow(_cursor, "authorization");
      final int _cursorIndexOfFiid = CursorUtil.getColumnIndexOrThrow(_cursor, "fiid");
      final int _cursorIndexOfArqc = CursorUtil.getColumnIndexOrThrow(_cursor, "arqc");
      final int _cursorIndexOfAppID = CursorUtil.getColumnIndexOrThrow(_cursor, "appID");
      final int _cursorIndexOfAppLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "appLabel");
      final int _cursorIndexOfCaptureMode = CursorUtil.getColumnIndexOrThrow(_cursor, "captureMode");
      final int _cursorIndexOfRefund = CursorUtil.getColumnIndexOrThrow(_cursor, "refund");
      final int _cursorIndexOfWithSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "withSignature");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCardholderName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholderName");
      final int _cursorIndexOfCardIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "cardIssuer");
      final int _cursorIndexOfUrlHash = CursorUtil.getColumnIndexOrThrow(_cursor, "urlHash");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFiidPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "fiidPrefix");
      final int _cursorIndexOfCvm = CursorUtil.getColumnIndexOrThrow(_cursor, "cvm");
      final int _cursorIndexOfIsPendingSignatureUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isPendingSignatureUpload");
      final BPTransaction _result;
      // moveToFirst is false for an empty result, which is what routes a missing id to the null
      // branch below.
      if(_cursor.moveToFirst()) {
        // The mapping from here on repeats getAll's per-column rules: null checks for nullable
        // columns, the BigDecimal converter for amount and tip, and nonzero-is-true for booleans.
        _result = new BPTransaction();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final String _tmpMaskedPAN;
        if (_cursor.isNull(_cursorIndexOfMaskedPAN)) {
          _tmpMaskedPAN = null;
        } else {
          _tmpMaskedPAN = _cursor.getString(_cursorIndexOfMaskedPAN);
        }
        _result.setMaskedPAN(_tmpMaskedPAN);
        final Integer _tmpQ6Plan;
        if (_cursor.isNull(_cursorIndexOfQ6Plan)) {
          _tmpQ6Plan = null;
        } else {
          _tmpQ6Plan = _cursor.getInt(_cursorIndexOfQ6Plan);
        }
        _result.setQ6Plan(_tmpQ6Plan);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAmount);
        }
        final BigDecimal _tmpAmount;
        _tmpAmount = BigDecimalConverter.toBigDecimal(_tmp);
        _result.setAmount(_tmpAmount);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTip)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTip);
        }
        final BigDecimal _tmpTip;
        _tmpTip = BigDecimalConverter.toBigDecimal(_tmp_1);
        _result.setTip(_tmpTip);
        final String _tmpAuthorization;
        if (_cursor.isNull(_cursorIndexOfAuthorization)) {
          _tmpAuthorization = null;
        } else {
          _tmpAuthorization = _cursor.getString(_cursorIndexOfAuthorization);
        }
        _result.setAuthorization(_tmpAuthorization);
        final String _tmpFiid;
        if (_cursor.isNull(_cursorIndexOfFiid)) {
          _tmpFiid = null;
        } else {
          _tmpFiid = _cursor.getString(_cursorIndexOfFiid);
        }
        _result.setFiid(_tmpFiid);
        final String _tmpArqc;
        if (_cursor.isNull(_cursorIndexOfArqc)) {
          _tmpArqc = null;
        } else {
          _tmpArqc = _cursor.getString(_cursorIndexOfArqc);
        }
        _result.setArqc(_tmpArqc);
        final String _tmpAppID;
        if (_cursor.isNull(_cursorIndexOfAppID)) {
          _tmpAppID = null;
        } else {
          _tmpAppID = _cursor.getString(_cursorIndexOfAppID);
        }
        _result.setAppID(_tmpAppID);
        final String _tmpAppLabel;
        if (_cursor.isNull(_cursorIndexOfAppLabel)) {
          _tmpAppLabel = null;
        } else {
          _tmpAppLabel = _cursor.getString(_cursorIndexOfAppLabel);
        }
        _result.setAppLabel(_tmpAppLabel);
        final String _tmpCaptureMode;
        if (_cursor.isNull(_cursorIndexOfCaptureMode)) {
          _tmpCaptureMode = null;
        } else {
          _tmpCaptureMode = _cursor.getString(_cursorIndexOfCaptureMode);
        }
        _result.setCaptureMode(_tmpCaptureMode);
        final boolean _tmpRefund;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRefund);
        // As in getAll, only 0 reads as false; any nonzero integer in refund reads as true.
        _tmpRefund = _tmp_2 != 0;
        _result.setRefund(_tmpRefund);
        final boolean _tmpWithSignature;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfWithSignature);
        _tmpWithSignature = _tmp_3 != 0;
        _result.setWithSignature(_tmpWithSignature);
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        final String _tmpCardholderName;
        if (_cursor.isNull(_cursorIndexOfCardholderName)) {
          _tmpCardholderName = null;
        } else {
          _tmpCardholderName = _cursor.getString(_cursorIndexOfCardholderName);
        }
        _result.setCardholderName(_tmpCardholderName);
        final String _tmpCardIssuer;
        if (_cursor.isNull(_cursorIndexOfCardIssuer)) {
          _tmpCardIssuer = null;
        } else {
          _tmpCardIssuer = _cursor.getString(_cursorIndexOfCardIssuer);
        }
        _result.setCardIssuer(_tmpCardIssuer);
        final String _tmpUrlHash;
        if (_cursor.isNull(_cursorIndexOfUrlHash)) {
          _tmpUrlHash = null;
        } else {
          _tmpUrlHash = _cursor.getString(_cursorIndexOfUrlHash);
        }
        _result.setUrlHash(_tmpUrlHash);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpFiidPrefix;
        if (_cursor.isNull(_cursorIndexOfFiidPrefix)) {
          _tmpFiidPrefix = null;
        } else {
          _tmpFiidPrefix = _cursor.getString(_cursorIndexOfFiidPrefix);
        }
        _result.setFiidPrefix(_tmpFiidPrefix);
        final Integer _tmpCvm;
        if (_cursor.isNull(_cursorIndexOfCvm)) {
          _tmpCvm = null;
        } else {
          // NULL cvm stays null thanks to the preceding isNull check, matching the bind side.
          _tmpCvm = _cursor.getInt(_cursorIndexOfCvm);
        }
        _result.setCvm(_tmpCvm);
        final boolean _tmpIsPendingSignatureUpload;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsPendingSignatureUpload);
        _tmpIsPendingSignatureUpload = _tmp_4 != 0;
        _result.setPendingSignatureUpload(_tmpIsPendingSignatureUpload);
      } else {
        // No row matched, so the caller gets null rather than an empty object; callers must handle
        // that case.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the statement are released here, since this query, unlike getAll's, is
      // not reused after it returns.
      _cursor.close();
      _statement.release();
    }
  }
}
