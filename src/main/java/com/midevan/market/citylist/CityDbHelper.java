package com.midevan.market.citylist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midevan.market.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDbHelper {
	
    /**
     * File name inside the data folder. If a file with this name already exists it is opened as it
     * is, so a changed bundled database is not copied again.
     */
    public final static String DB_NAME = "china_city_name.db";
    private static final String PACKAGE_NAME = "com.midevan.market";
	/** The app's own data folder (/data/data/<package> on a device), where the city database is copied. */
	public static String dbPath(Context context) {
		return context.getApplicationInfo().dataDir;
	}
	/**
	 * Copy buffer of 400000 bytes, about 390 KB, allocated once per copy.
	 */
	private final int bufferSize = 400000;
	
	private Context context;
	private SQLiteDatabase database; 
	
	public CityDbHelper(Context context) {
		this.context = context;
	}
	
	public void openDatabase() {
		this.database = this.loadDatabase(dbPath(context) + "/" + DB_NAME);
	}
	
	// Copies the bundled city database out of the raw resources when it is not on disk yet
	private SQLiteDatabase loadDatabase(String path) {
		File file = new File(path);
		if (!file.exists()) {
	        InputStream is = this.context.getResources().openRawResource(R.raw.china_city_name);
	        try {
				FileOutputStream fos = new FileOutputStream(path);
	            byte[] buffer = new byte[bufferSize];
	            int count = 0;
	            // read returns -1 at the end of the stream, which ends the loop.
	            while ((count = is.read(buffer)) > 0) {
	                fos.write(buffer, 0, count);
	            }
	            fos.close();
	            is.close();
	            return SQLiteDatabase.openOrCreateDatabase(path, null);
			}catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch (IOException e) {
				e.printStackTrace();
				// A partial copy is removed so that the next open copies again.
				file.delete();
			}
		}else {
			return SQLiteDatabase.openOrCreateDatabase(path, null);
		}
		// Reached only after a failed copy. It returns the database opened earlier, or null when
		// none was opened.
		return database;
	}
	
	/**
	 * Does nothing when nothing was opened or it is already closed, so repeated calls are allowed.
	 */
	public void closeDatabase() {
		if(this.database != null && this.database.isOpen()) {
			this.database.close();
		}
	}

}
