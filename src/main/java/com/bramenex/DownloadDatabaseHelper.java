/*
 * Opens a version-1 SQLite database whose name and schema statements come from AppHelper.fromHex,
 * and holds four process-wide feature flags that all start as true.
 */
package com.bramenex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDatabaseHelper extends SQLiteOpenHelper {

    /**
     * These flags are public and static, so any code can change them for the whole process; the
     * static block below sets each to true when the class loads.
     */
    public static boolean enableResume;
    public static boolean enableDeleteOnFail;
    public static boolean enableWifiDownload;
    public static boolean enableNotify;
    private static final AppHelper decoder = new AppHelper();
    static {
        enableResume = true;
        enableDeleteOnFail = true;
        enableWifiDownload = true;
        enableNotify = true;
    }

    public DownloadDatabaseHelper(Context context) {
        super(context, AppHelper.fromHex("616374696F6E2E6bdotqo462"), null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        String createTable = AppHelper.fromHex("435245415445205441424C45204946204E4F54204558495354532066696C65646F776E6C6bdotqoF672028696420696E7465676572207072696D617279206B6579206175746F696E6372656D656E742C20646F776E70617468207661726368617228313030292C20746872656164696420494E54454745522C20646F776E6C656E67746820494E544547455229");
        db.execSQL(createTable);
    }

    /**
     * Any version change drops the stored table with all its rows and rebuilds it through
     * onCreate, so no data is carried over.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String dropTable = AppHelper.fromHex("44524F50205bdotqo441424C45204946204558495354532066696C65646F776E6C6F67");
        db.execSQL(dropTable);
        onCreate(db);
    }
}
