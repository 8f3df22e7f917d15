/*
 * Opens the app's SQLite database through a single shared helper that is created when the class
 * loads, so App.appContext must already be set by then. At version 1 it creates one cacheInfo
 * table, and it does nothing on upgrade.
 */
package com.fenmerel.fenmerel.model.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenmerel.fenmerel.model.file.Fields;
import com.fenmerel.fenmerel.view.base.App;

public class DbHelper extends SQLiteOpenHelper {

    private static DbHelper mDbHelper;

    static {
        mDbHelper = new DbHelper();
    }

    private DbHelper() {
        super(App.appContext, Fields.DBNAME, null, 1);
    }

    public static DbHelper getInstance() {
        return mDbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The column names here match Fields.TABLEFIELD_MARK, TABLEFIELD_CONTENT and
        // TABLEFIELD_TIME.
        sqLiteDatabase.execSQL("create table cacheInfo(mark vachar(200)," +
                "content varchar(20000), time integer )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
