/*
 * Creates the user tables in a plain SQLite database: gpuHistory and gpuFavorite share identical
 * columns that include a date text, and gpuTop has no date. In each table, _id is an INTEGER
 * PRIMARY KEY, so SQLite assigns it when an insert leaves it out.
 */
package app.consent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Class that performs the creation and upgrade of favorite and history database.
 *
 */
public class UserDatabaseHelper extends SQLiteOpenHelper {

    public String createHistoryTable = "CREATE TABLE gpuHistory ("
            + "_id INTEGER PRIMARY KEY, "
            + "idGpu INTEGER, idBrand INTEGER, "
            + "nameGpu TEXT, "
            + "date TEXT);";
    public String createFavoriteTable = "CREATE TABLE gpuFavorite ("
            + "_id INTEGER PRIMARY KEY, "
            + "idGpu INTEGER, idBrand INTEGER, "
            + "nameGpu TEXT, "
            + "date TEXT);";
    public String createTopTable = "CREATE TABLE gpuTop ("
            + "_id INTEGER PRIMARY KEY, "
            + "idGpu INTEGER, idBrand INTEGER, "
            + "nameGpu TEXT);";

    public UserDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createHistoryTable);
        db.execSQL(createFavoriteTable);
        db.execSQL(createTopTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion){
            case 1:{
                // Only version 1 is handled: a version-1 file lacked gpuTop, so the upgrade adds
                // that table. The statement has no IF NOT EXISTS, so it relies on gpuTop being
                // absent at version 1.
                db.execSQL(createTopTable);
                break;
            }
        }
    }
}
