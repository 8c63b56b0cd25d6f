/*
 * Reads and writes the user database "db_user" through static methods. Each one builds a
 * UserDatabaseHelper at USER_VERSION, opens the database, runs one query or rewrite, and closes it
 * in a finally block. Every method is static synchronized, so calls from different threads run one
 * at a time on the class lock. Exceptions are caught and dropped: the readers then return whatever
 * rows they collected before the failure, and saveTopGpus returns -1.
 */
package app.consent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.model.TopGpuEntry;

/**
 * Class that performs queries to the local database
 *
 */
public class GpuQueries {

    /**
     * Opening at this version makes UserDatabaseHelper create all three tables on a new file, or
     * add gpuTop to a file still at version 1.
     */
    private static final int USER_VERSION = 2;

    /**
     * Get favorite GPUs
     * @param current context
     * @return list of GPUs
     */
    public static synchronized ArrayList<TopGpuEntry> getFavoriteGpus(Context current){
        ArrayList<TopGpuEntry> favoriteList = new ArrayList<>();

        // Only indexes 1 to 3 are read below; _id at index 0 is fetched but not used.
        final String[] columns = {"_id", "idGpu", "idBrand", "nameGpu"};

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            UserDatabaseHelper userDatabaseHelper = new UserDatabaseHelper(current, "db_user", null, USER_VERSION);
            db = userDatabaseHelper.getWritableDatabase();

            if (db != null) {
                // No selection and no ordering, so every favorite comes back in the order SQLite
                // scans the table.
                cursor = db.query("gpuFavorite", columns, null, null, null, null, null);
                while (cursor.moveToNext()){
                    int idGpu = cursor.getInt(1);
                    int idBrand = cursor.getInt(2);
                    String nameGpu = cursor.getString(3);

                    // The last constructor argument is always 0 for entries read here.
                    TopGpuEntry topGpuEntry = new TopGpuEntry(idGpu, idBrand, nameGpu, 0);
                    favoriteList.add(topGpuEntry);
                }
            }
        }catch (Exception e){
            // Any error ends the loop early; the partial list is still returned, and it is empty
            // if the database failed to open.
            e.getMessage();
        }finally {
            if(db != null){
                db.close();
            }
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }

        return favoriteList;
    }

    /**
     * Get history GPUs, newest first
     * @param current context
     * @return list of GPUs
     */
    public static synchronized ArrayList<TopGpuEntry> getHistoryGpus(Context current) {
        ArrayList<TopGpuEntry> historyList = new ArrayList<>();

        final String[] columns = {"_id", "idGpu", "idBrand", "nameGpu"};

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            UserDatabaseHelper userDatabaseHelper = new UserDatabaseHelper(current, "db_user", null, USER_VERSION);
            db = userDatabaseHelper.getWritableDatabase();

            if (db != null) {
                // _id is an INTEGER PRIMARY KEY, so it aliases the rowid; descending order puts
                // higher ids first, so ids 1, 2, 3 come back as 3, 2, 1.
                cursor = db.query("gpuHistory", columns, null, null, null, null, "_id DESC");
                while (cursor.moveToNext()){
                    int idGpu = cursor.getInt(1);
                    int idBrand = cursor.getInt(2);
                    String nameGpu = cursor.getString(3);

                    TopGpuEntry topGpuEntry = new TopGpuEntry(idGpu, idBrand, nameGpu, 0);
                    historyList.add(topGpuEntry);
                }
            }
        }catch (Exception e){
            e.getMessage();
        }finally {
            if(db != null){
                db.close();
            }
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }

        return historyList;
    }

    /**
     * Get top GPUs
     * @param current context
     * @return list of GPUs
     */
    public static synchronized ArrayList<TopGpuEntry> getTopGpus(Context current){
        ArrayList<TopGpuEntry> topList = new ArrayList<>();

        final String[] columns = {"_id", "idGpu", "idBrand", "nameGpu"};

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            UserDatabaseHelper userDatabaseHelper = new UserDatabaseHelper(current, "db_user", null, USER_VERSION);
            db = userDatabaseHelper.getWritableDatabase();

            if (db != null) {
                // Rows come back with no ordering, as with the favorites.
                cursor = db.query("gpuTop", columns, null, null, null, null, null);
                while (cursor.moveToNext()){
                    int idGpu = cursor.getInt(1);
                    int idBrand = cursor.getInt(2);
                    String nameGpu = cursor.getString(3);

                    TopGpuEntry topGpuEntry = new TopGpuEntry(idGpu, idBrand, nameGpu, 0);
                    topList.add(topGpuEntry);
                }
            }
        }catch (Exception e){
            e.getMessage();
        }finally {
            if(db != null){
                db.close();
            }
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }

        return topList;
    }

    /**
     * Save top GPUs, replacing the stored ones
     * @param topGpus list of GPUs
     * @param current context
     * @return 0 on success, -1 on error
     */
    public static synchronized Integer saveTopGpus(ArrayList<TopGpuEntry> topGpus, Context current){
        int result = -1;
        SQLiteDatabase db = null;
        try {
            UserDatabaseHelper userDatabaseHelper = new UserDatabaseHelper(current, "db_user", null, USER_VERSION );
            db = userDatabaseHelper.getWritableDatabase();

            if (db != null) {
                // The old rows are deleted before the transaction starts, so the delete is
                // committed on its own and is not undone if the inserts later fail.
                db.delete("gpuTop", null, null);
                db.beginTransaction();

                // An empty list leaves gpuTop empty and still returns 0.
                for (TopGpuEntry it : topGpus) {
                    ContentValues cv = new ContentValues();
                    cv.put("idGpu", Integer.valueOf(it.gpuId));
                    cv.put("idBrand", Integer.valueOf(it.brandId));
                    cv.put("nameGpu", it.name);
                    db.insert("gpuTop", null, cv);
                }

                // Marking the transaction successful before endTransaction is what commits the
                // inserts; endTransaction alone would roll them back.
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            // This line is also reached when db is null, so 0 means no exception was thrown, not
            // that rows were written.
            result = 0;
        }catch (Exception e){
            e.getMessage();
        }finally {
            if(db != null){
                db.close();
            }
        }

        return result;
    }
}
