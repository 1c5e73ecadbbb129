/*
 * Defines the local SQLite database "k4android" with four tables: products, transactions, history
 * and virtuals. It creates or migrates them through SQLiteOpenHelper. Fresh installs get every
 * table from onCreate, while existing installs run the stepwise upgrades in onUpgrade. The public
 * table name constants are shared with the content provider, which maps each URI to one of these
 * tables.
 */
package de.prirenor.k4android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_PRODUCTS = "kprodukte";
    public static final String TABLE_TRANSACTION = "ktransactions";
    public static final String TABLE_HISTORY = "khistory";
    public static final String TABLE_VIRTUALS = "kvirtuals";

    /**
     * Raising this runs onUpgrade on existing installs, which runs each step from the installed
     * version up: 1 to 2, then 2 to 3.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * favorite defaults to 0, so rows inserted without it, as the product sync inserts them, read
     * as not favorite.
     */
    private static final String CREATE_TABLE_PRODUCTS = "CREATE TABLE " + TABLE_PRODUCTS + " ("
            + "_id" + " INTEGER PRIMARY KEY, "
            + "name" + " TEXT, "
            + "image" + " TEXT, "
            + "price" + " REAL, "
            + "deposit" + " REAL, "
            + "favorite" + " INTEGER DEFAULT 0, "
            + "description" + " TEXT);";

    /**
     * Only the version 3 upgrade uses this, and it recreates the transactions table right after,
     * so any rows stored in it are lost.
     */
    private static final String DROP_TABLE_TRANSACTION = "DROP TABLE \"" + TABLE_TRANSACTION + "\";";

    /**
     * dateTime holds epoch milliseconds and checked holds 1 or 0, as written by the transactions
     * sync.
     */
    private static final String CREATE_TABLE_TRANSACTIONS = "CREATE TABLE " + TABLE_TRANSACTION + " ("
            + "_id" + " INTEGER PRIMARY KEY, "
            + "amount" + " REAL, "
            + "name" + " TEXT, "
            + "checked" + " INTEGER, "
            + "dateTime" + " INTEGER);";

    /**
     * items holds product ids joined by commas, e.g. "3,7,7".
     */
    private static final String CREATE_TABLE_HISTORY = "CREATE TABLE "
            + TABLE_HISTORY + " ("
            + "_id" + " INTEGER PRIMARY KEY, "
            + "price" + " REAL, "
            + "datetime" + " INTEGER, "
            + "items" + " TEXT);";

    private static final String CREATE_TABLE_VIRTUALS = "CREATE TABLE "
            + TABLE_VIRTUALS + " ("
            + "_id" + " INTEGER PRIMARY KEY, "
            + "user" + " TEXT, "
            + "recipient" + " TEXT, "
            + "amount" + " REAL, "
            + "dateTime" + " INTEGER, "
            + "comment" + " TEXT);";

    public DatabaseHelper(Context context) {
        // The version passed here decides whether onCreate or onUpgrade runs when the database is
        // first opened; null selects the default cursor factory.
        super(context, "k4android", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // onCreate runs only when no database file exists yet, so it must build every table in the
        // current schema; onUpgrade never reaches it.
        database.execSQL(CREATE_TABLE_PRODUCTS);
        database.execSQL(CREATE_TABLE_TRANSACTIONS);
        database.execSQL(CREATE_TABLE_HISTORY);
        database.execSQL(CREATE_TABLE_VIRTUALS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Installs below version 2 have only the products table, so transactions and history are
        // created here.
        if(oldVersion < 2){
            database.execSQL(CREATE_TABLE_TRANSACTIONS);
            database.execSQL(CREATE_TABLE_HISTORY);
        }
        // From version 1, the block above creates transactions and this block drops and recreates
        // it, ending at the version 3 schema. From version 2, only this block runs.
        if(oldVersion < 3) {
            database.execSQL(DROP_TABLE_TRANSACTION);
            database.execSQL(CREATE_TABLE_TRANSACTIONS);
            database.execSQL(CREATE_TABLE_VIRTUALS);
        }
    }
}
