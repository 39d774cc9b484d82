/*
 * Wraps a SQLite database holding one table, applist, with an auto-incremented id, an app name and
 * a package. The SQLiteOpenHelper base calls onCreate on first open and onUpgrade when
 * DATABASE_VERSION is raised. insertRecord adds a row and closes its connection, while
 * getAllInstalledApps returns a cursor over every row.
 */
package elvevik.giftcard.freegiftcard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    // Database Name
    public static final String DATABASE_NAME = "db";
    // table name
    public static final String TABLE_APP_LIST = "applist";
    // Table Columns names
    public static final String ID = "id";
    public static final String APP_NAME = "app_name";
    public static final String PACKAGE = "package";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_APP_LIST_TABLE = "CREATE TABLE " + TABLE_APP_LIST + "("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + APP_NAME + " TEXT,"
                + PACKAGE + " TEXT" + ")";
        db.execSQL(CREATE_APP_LIST_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // An upgrade drops the table with all its rows and recreates it empty; no data is carried
        // over.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_APP_LIST);
        // create table again
        onCreate(db);
    }

    /**
     * The keys in values should be APP_NAME and PACKAGE, while the id is assigned by
     * AUTOINCREMENT. The row id that insert returns is not used.
     */
    public void insertRecord(ContentValues values){
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_APP_LIST, null, values);
        db.close();
    }

    /**
     * The returned cursor reads from the open database, so the database is not closed here and the
     * caller must close the cursor.
     */
    public Cursor getAllInstalledApps() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT  * FROM " + TABLE_APP_LIST, null);
    }
}
