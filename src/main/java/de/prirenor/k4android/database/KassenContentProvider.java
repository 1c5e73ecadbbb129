/*
 * Exposes the four local SQLite tables through content URIs, so the sync listeners and other
 * components read and write them through a ContentResolver. A static UriMatcher turns each URI
 * into a code. A bare table path addresses the whole table, and a trailing numeric segment
 * addresses one row by _id. Insert and delete notify observers of the URI, and query cursors
 * register for those notifications, so views observing a URI can refresh after a sync. onCreate
 * builds the database helper, and every operation opens the writable database through it.
 */
package de.prirenor.k4android.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class KassenContentProvider extends ContentProvider {
    /**
     * The BUY path below maps to the history table, not to a table of its own.
     */
    public static final Uri PRODUCT_URI = Uri.parse("content://de.prirenor.k4android.database/"
            + "PRODUCT");
    public static final Uri TRANSACTION_URI = Uri.parse("content://de.prirenor.k4android.database/"
            + "TRANSACTION");
    public static final Uri VIRTUALS_URI = Uri.parse("content://de.prirenor.k4android.database/"
            + "VIRTUALS");
    public static final Uri BUY_URI = Uri.parse("content://de.prirenor.k4android.database/"
            + "BUY");

    // Used for the UriMatcher
    private static final int PRODUCTS = 1;
    /**
     * Each single-row code is one above the whole-table code of the same table.
     */
    private static final int PRODUCT_ID = 2;
    private static final int TRANSACTIONS = 3;
    private static final int TRANSACTION_ID = 4;
    private static final int HISTORY = 5;
    private static final int HISTORY_ID = 6;
    private static final int VIRTUALS = 7;
    private static final int VIRTUALS_ID = 8;

    /**
     * This must match the authority inside the URI constants above. Otherwise no URI matches, so
     * insert, delete and query throw and update returns 0.
     */
    private static final String AUTHORITY = "de.prirenor.k4android.database";

    /**
     * Unregistered paths yield NO_MATCH, which every switch sends to its default branch.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "PRODUCT", PRODUCTS);
        // "#" matches only a numeric segment, so PRODUCT/5 gives PRODUCT_ID while PRODUCT/abc
        // matches nothing.
        URI_MATCHER.addURI(AUTHORITY, "PRODUCT" + "/#", PRODUCT_ID);
        URI_MATCHER.addURI(AUTHORITY, "TRANSACTION", TRANSACTIONS);
        URI_MATCHER.addURI(AUTHORITY, "TRANSACTION" + "/#", TRANSACTION_ID);
        URI_MATCHER.addURI(AUTHORITY, "BUY", HISTORY);
        URI_MATCHER.addURI(AUTHORITY, "BUY" + "/#", HISTORY_ID);
        URI_MATCHER.addURI(AUTHORITY, "VIRTUALS", VIRTUALS);
        URI_MATCHER.addURI(AUTHORITY, "VIRTUALS" + "/#", VIRTUALS_ID);
    }
    // Database
    private DatabaseHelper dbHelper;

    public KassenContentProvider() {
    }

    @Override
    /**
     * delete(): Deletes a single row with a specific ID or all rows
     * of the table addressed by the URI.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // selection and selectionArgs are ignored. Whole-table codes delete every row, and id
        // codes delete only the row whose _id equals the last path segment.
        int uriType = URI_MATCHER.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsDeleted = 0;
        switch (uriType) {
            case PRODUCTS:
                rowsDeleted = db.delete(DatabaseHelper.TABLE_PRODUCTS,
                        null,
                        null);
                break;
            case PRODUCT_ID:
                String id = uri.getLastPathSegment();
                rowsDeleted = db.delete(DatabaseHelper.TABLE_PRODUCTS,
                        "_id" + "=" + id,
                        null);
                break;
            case TRANSACTIONS:
                rowsDeleted = db.delete(DatabaseHelper.TABLE_TRANSACTION,
                        null,
                        null);
                break;
            case TRANSACTION_ID:
                String transactionsID = uri.getLastPathSegment();
                rowsDeleted = db.delete(DatabaseHelper.TABLE_TRANSACTION,
                        "_id" + "=" + transactionsID,
                        null);
                break;
            case HISTORY:
                rowsDeleted = db.delete(DatabaseHelper.TABLE_HISTORY,
                        null,
                        null);
                break;
            case HISTORY_ID:
                String historyID = uri.getLastPathSegment();
                rowsDeleted = db.delete(DatabaseHelper.TABLE_HISTORY,
                        "_id" + "=" + historyID,
                        null);
                break;
            case VIRTUALS:
                rowsDeleted = db.delete(DatabaseHelper.TABLE_VIRTUALS,
                        null,
                        null);
                break;
            case VIRTUALS_ID:
                String virtualsID = uri.getLastPathSegment();
                rowsDeleted = db.delete(DatabaseHelper.TABLE_VIRTUALS,
                        "_id" + "=" + virtualsID,
                        null);
                break;
            default:
                // Throwing here skips the change notification below.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        // For an id URI this is 1 if the row existed and 0 otherwise.
        return rowsDeleted;
    }

    @Override
    /**
     * getType(): Not use at the moment
     */
    public String getType(Uri uri) {
        return null;
    }

    @Override
    /**
     * insert(): Inserts a new row in the table addressed by the URI
     * in the local sqlite database
     */
    public Uri insert(Uri uri, ContentValues values) {
        // Only whole-table URIs are accepted, so inserting at an id URI throws.
        int uriType = URI_MATCHER.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = 0;
        switch (uriType) {
            case PRODUCTS:
                // SQLiteDatabase.insert returns -1 when the insert fails, for example on a
                // duplicate _id, and that -1 is then appended to the returned URI.
                id = db.insert(DatabaseHelper.TABLE_PRODUCTS, null, values);
                break;
            case TRANSACTIONS:
                id = db.insert(DatabaseHelper.TABLE_TRANSACTION, null, values);
                break;
            case HISTORY:
                id = db.insert(DatabaseHelper.TABLE_HISTORY, null, values);
                break;
            case VIRTUALS:
                id = db.insert(DatabaseHelper.TABLE_VIRTUALS, null, values);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // A new product row with id 12 returns the given URI with "/12" appended.
        return Uri.withAppendedPath(uri, id + "");
    }

    @Override
    /**
     * onCreate(): Initializes the DatabaseHelper class to be able to
     * access the database.
     */
    public boolean onCreate() {
        // The database file is created or upgraded on the first getWritableDatabase call, not
        // here; returning true reports that the provider loaded.
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    /**
     * query(): Create a SQLiteQueryBuilder and append some parameters to
     * query the database.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        // using SQLiteQueryBuilder instead of query() method
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // check if the passed URI contains an ID appended, filter for the ID and
        // append the right table to the query
        switch (URI_MATCHER.match(uri)) {
            // Each id case adds the _id filter and then falls through to the table case below it,
            // which sets the table. The caller's selection is combined with this filter by AND.
            case PRODUCT_ID:
                // adding the ID to the original query
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
            case PRODUCTS:
                // Set table
                queryBuilder.setTables(DatabaseHelper.TABLE_PRODUCTS);
                break;
            case TRANSACTION_ID:
                // adding the ID to the original query
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
            case TRANSACTIONS:
                queryBuilder.setTables(DatabaseHelper.TABLE_TRANSACTION);
                break;
            case HISTORY_ID:
                // adding the ID to the original query
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
            case HISTORY:
                // Set table
                queryBuilder.setTables(DatabaseHelper.TABLE_HISTORY);
                break;
            case VIRTUALS_ID:
                // adding the ID to the original query
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
            case VIRTUALS:
                // Set table
                queryBuilder.setTables(DatabaseHelper.TABLE_VIRTUALS);
                break;
            default: throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Reads go through the writable database handle as well.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = queryBuilder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);
        // make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    /**
     * update(): Updates a single product with a specific ID
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // only the product table has some possibility to be changed.
        int uriType = URI_MATCHER.match(uri);
        // Only PRODUCT_ID changes anything, and selection and selectionArgs are ignored. Every
        // other URI, whole-table ones included, reaches the default branch and returns 0 without
        // throwing.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsUpdated = 0;
        switch (uriType) {
            case PRODUCT_ID:
                String id = uri.getLastPathSegment();
                rowsUpdated = db.update(DatabaseHelper.TABLE_PRODUCTS, values, "_id" +
                        "=" + id, null);
                break;
            default:
                break;
        }
        // No change notification is sent here, so cursors on the product URI are not told about
        // updates.
        return rowsUpdated;
    }
}
