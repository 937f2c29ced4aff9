package com.midevan.market.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midevan.market.database.SearchContract.SearchListTable;

import java.util.ArrayList;

/**
 * 商品搜索历史，保存在 SQLite 的 searchlist 表里，最新的在前。
 */
public class SearchHistoryDao {

    private static final String DB_NAME = "search_history.db";
    private static final int DB_VERSION = 1;

    private final SQLiteOpenHelper helper;

    public SearchHistoryDao(Context context) {
        // The application context keeps the helper from holding on to an Activity.
        helper = new HistoryOpenHelper(context.getApplicationContext());
    }

    /**
     * Every keyword, newest first.
     */
    public ArrayList<String> getAll() {
        ArrayList<String> keywords = new ArrayList<>();
        // The first use opens the database file, and onCreate creates the table at that point.
        Cursor cursor = helper.getReadableDatabase().query(SearchListTable.tableName,
                new String[]{SearchListTable.contentColumn}, null, null, null, null,
                SearchListTable.idColumn + " desc");
        try {
            while (cursor.moveToNext()) {
                keywords.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return keywords;
    }

    /**
     * Same result as getAll.
     */
    public ArrayList<String> getHistory() {
        return getAll();
    }

    public void add(String keyword) {
        ContentValues values = new ContentValues();
        values.put(SearchListTable.contentColumn, keyword);
        helper.getWritableDatabase().insert(SearchListTable.tableName, null, values);
    }

    public void remove(String keyword) {
        helper.getWritableDatabase().delete(SearchListTable.tableName,
                SearchListTable.contentColumn + " = ?", new String[]{keyword});
    }

    public void clearHistory() {
        helper.getWritableDatabase().delete(SearchListTable.tableName, null, null);
    }

    private static class HistoryOpenHelper extends SQLiteOpenHelper {
        HistoryOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SearchListTable.createTableSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops all stored history rather than migrating it.
            db.execSQL("drop table if exists " + SearchListTable.tableName);
            onCreate(db);
        }
    }
}
