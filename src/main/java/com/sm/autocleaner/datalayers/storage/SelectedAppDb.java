/*
 * Stores apps picked by the user in a single SQLite table of name, selection flag and package
 * name, reached through one shared helper instance. Rows are written one at a time by
 * insertSelectedApp. They are read back together by getAllDataSelectedApps, which runs a
 * full-table query and maps the cursor through getAllData, and deleteData wipes them all. A change
 * of schema version drops the table, so stored selections do not survive an upgrade.
 */
package com.sm.autocleaner.datalayers.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sm.autocleaner.datalayers.model.InstalledAllAppsModel;

import java.util.ArrayList;
import java.util.List;

public class SelectedAppDb extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "SelectedApps.db";
    public static final String TABLE_NAME_SELECTED_APPS = "selected_apps";
    public static final String COL_1_ID = "id";
    public static final String COL_2_APP_NAME = "appName";
    public static final String COL_3_IS_SELECTED = "isSelected";
    public static final String COL_4_PACKAGE_NAME = "packageName";
    public static SelectedAppDb dbHelper;
    SQLiteDatabase sqLiteDatabase;

    public SelectedAppDb(Context context) {
        super(context, DATABASE_NAME, null, 2);
    }

    /**
     * Keeps one helper in a static field, so the context from the first call is the one used for
     * every later caller.
     */
    public static SelectedAppDb getInstance(Context context) {
        if (dbHelper == null)
            dbHelper = new SelectedAppDb(context);
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_SELECTED_APPS + " (" +
                "  `" + COL_1_ID + "` INTEGER PRIMARY KEY " +
                ",  `" + COL_2_APP_NAME + "` VARCHAR" +
                ",  `" + COL_3_IS_SELECTED + "` INTEGER " +
                ",  `" + COL_4_PACKAGE_NAME + "` VARCHAR" +
                " ) ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates the table rather than migrating it, so upgrading from version 1 to 2
        // leaves an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SELECTED_APPS);
        onCreate(db);
    }

    public void insertSelectedApp(InstalledAllAppsModel installedAllAppsModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COL_2_APP_NAME, installedAllAppsModel.getAppName());
        contentValues.put(COL_3_IS_SELECTED, installedAllAppsModel.isSelected());
        contentValues.put(COL_4_PACKAGE_NAME, installedAllAppsModel.getPackageName());

        // The id column is not supplied, so SQLite assigns a new rowid, and the replace policy
        // only applies to a clash on that key.
        db.insertWithOnConflict(TABLE_NAME_SELECTED_APPS, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Leaves the cursor open for the caller to close. A null or empty cursor yields an empty list.
     * An exception, such as a missing column giving index -1, is printed, and the rows read so far
     * are returned.
     */
    public List<InstalledAllAppsModel> getAllData(Cursor cursor) {
        List<InstalledAllAppsModel> data = new ArrayList<>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idPos = cursor.getColumnIndex(COL_1_ID);
                    int appNamePos = cursor.getColumnIndex(COL_2_APP_NAME);
                    int isSelectedPos = cursor.getColumnIndex(COL_3_IS_SELECTED);
                    int packageNamePos = cursor.getColumnIndex(COL_4_PACKAGE_NAME);

                    while (!cursor.isAfterLast()) {
                        InstalledAllAppsModel app = new InstalledAllAppsModel();
                        app.setAppName(cursor.getString(appNamePos));
                        app.setSelected(cursor.getInt(isSelectedPos));
                        app.setPackageName(cursor.getString(packageNamePos));
                        data.add(app);
                        cursor.moveToNext();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public List<InstalledAllAppsModel> getAllDataSelectedApps() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME_SELECTED_APPS, null);
        List<InstalledAllAppsModel> data = getAllData(cursor);
        // Closed here because getAllData does not close the cursor.
        cursor.close();
        return data;
    }

    public void deleteData() {
        sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(TABLE_NAME_SELECTED_APPS, null, null);
    }
}
