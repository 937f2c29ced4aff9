package com.midevan.market.search;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.midevan.market.base.BaseApplication;
import com.midevan.market.citylist.CityDbHelper;
import com.midevan.market.citylist.Contacts;
import com.midevan.market.citylist.ContactsRankComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市搜索：在本地城市库 T_City 里按城市名或首字母查找，结果放在 results 里。
 * Results are ordered by rank (same name, then name starting with the key, then name containing
 * it, then first letter only) and, within a rank, by how much of the name the key covers.
 */
public class CitySearchManager {

    /**
     * The same list instance is refilled by every search, so adapters may keep a reference to it.
     */
    public static final List<Contacts> results = new ArrayList<>();

    private static CitySearchManager instance;

    private CitySearchManager() {
    }

    public static synchronized CitySearchManager getInstance() {
        if (instance == null) {
            instance = new CitySearchManager();
        }
        return instance;
    }

    /**
     * A null or empty key just clears the results.
     */
    public void search(String key) {
        results.clear();
        if (key == null || key.length() == 0) {
            return;
        }
        Context context = BaseApplication.getContext();
        // Copies the bundled city database to its place first if it is not there yet.
        CityDbHelper dbHelper = new CityDbHelper(context);
        dbHelper.openDatabase();
        dbHelper.closeDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(CityDbHelper.dbPath(context) + "/" + CityDbHelper.DB_NAME,
                null, SQLiteDatabase.OPEN_READONLY);
        try {
            // Both values are bound parameters. The name matches the key anywhere, but NameSort
            // must equal the key, since no wildcard is added. SQLite LIKE ignores ASCII case, and
            // a % or _ in the key acts as a wildcard.
            Cursor cursor = db.rawQuery("SELECT CityName, NameSort FROM T_City WHERE CityName LIKE ? OR NameSort LIKE ?",
                    new String[]{"%" + key + "%", key});
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    results.add(new Contacts(name, name, rankOf(name, key), scoreOf(name, key)));
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        Collections.sort(results, new ContactsRankComparator());
    }

    private static int rankOf(String name, String key) {
        if (name.equals(key)) {
            return 0;
        } else if (name.startsWith(key)) {
            return 1;
        } else if (name.contains(key)) {
            return 2;
        }
        // 3 is for rows the query returned whose name does not contain the key case-sensitively,
        // such as matches on NameSort only.
        return 3;
    }

    private static int scoreOf(String name, String key) {
        // Rows matched only through NameSort score 0. The length check keeps the division below
        // from dividing by zero.
        if (!name.contains(key) || name.length() == 0) {
            return 0;
        }
        // The key's share of the name in percent, truncated. A 2-character key in a 3-character
        // name gives 2 * 100 / 3 = 66.
        return key.length() * 100 / name.length();
    }
}
