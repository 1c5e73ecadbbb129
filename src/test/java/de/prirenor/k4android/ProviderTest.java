/*
 * Tests the content provider directly through the application's ContentResolver. The tests cover
 * insert, query, update and delete on each of the four table URIs, single-row id URIs, change
 * notifications, the rejection of an unknown URI, and DatabaseHelper upgrades from two older
 * schemas. The helpers insert rows with given ids, read ids back in descending order, and search
 * the shadow resolver's record of notified URIs.
 */
package de.prirenor.k4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import de.prirenor.k4android.database.DatabaseHelper;
import de.prirenor.k4android.database.KassenContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    /**
     * The four table URIs; the round-trip and id tests run the same steps on each of them.
     */
    private static final Uri[] URIS = {KassenContentProvider.PRODUCT_URI,
            KassenContentProvider.TRANSACTION_URI, KassenContentProvider.BUY_URI,
            KassenContentProvider.VIRTUALS_URI};

    private final ContentResolver resolver =
            RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Sorting by "_id DESC" gives a fixed order, so the lists can be compared with equals. A null
     * arg means no selection arguments.
     */
    private List<Long> ids(Uri uri, String selection, String arg) {
        List<Long> ids = new ArrayList<Long>();
        try (Cursor c = resolver.query(uri, null, selection,
                arg == null ? null : new String[] {arg}, "_id DESC")) {
            while (c.moveToNext()) {
                ids.add(c.getLong(c.getColumnIndex("_id")));
            }
        }
        return ids;
    }

    private void insert(Uri uri, long... ids) {
        for (long id : ids) {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            // insert must return the table URI with the new id appended, for example the URI
            // ending in "/7" for id 7.
            assertEquals(Uri.withAppendedPath(uri, "" + id), resolver.insert(uri, values));
        }
    }

    private boolean notified(Uri uri) {
        // The whole record is searched, so an earlier notification of the same URI also counts.
        for (ShadowContentResolver.NotifiedUri notified : shadowOf(resolver).getNotifiedUris()) {
            if (notified.uri.equals(uri)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void roundTripOverTheFourTables() {
        for (Uri uri : URIS) {
            insert(uri, 7, 8, 9);
            assertTrue(notified(uri));
            assertEquals(List.of(9L, 8L, 7L), ids(uri, null, null));
            assertEquals(List.of(9L, 8L), ids(uri, "_id > ?", "7"));
            // Clearing the record before the delete makes the next check see only the delete's
            // notification.
            shadowOf(resolver).getNotifiedUris().clear();
            // Deleting with no selection removes all three rows and reports a count of 3.
            assertEquals(3, resolver.delete(uri, null, null));
            assertTrue(notified(uri));
            assertEquals(List.of(), ids(uri, null, null));
        }
        insert(KassenContentProvider.PRODUCT_URI, 4);
        ContentValues name = new ContentValues();
        name.put("name", "Cola");
        // update on an id URI changes only that row and returns 1.
        assertEquals(1, resolver.update(Uri.withAppendedPath(KassenContentProvider.PRODUCT_URI,
                "4"), name, null, null));
        try (Cursor c = resolver.query(KassenContentProvider.PRODUCT_URI, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("Cola", c.getString(c.getColumnIndex("name")));
        }
    }

    @Test
    public void idUriAddressesOneRow() {
        for (Uri uri : URIS) {
            insert(uri, 7, 8);
            Uri seven = Uri.withAppendedPath(uri, "7");
            assertEquals(List.of(7L), ids(seven, null, null));
            // On an id URI the selection is combined with the id, so "_id > 7" against row 7
            // matches nothing.
            assertEquals(List.of(), ids(seven, "_id > ?", "7"));
            assertEquals(1, resolver.delete(seven, null, null));
            assertEquals(List.of(8L), ids(uri, null, null));
        }
    }

    @Test
    public void unknownUriIsRejected() {
        Uri unknown = Uri.parse("content://de.prirenor.k4android.database/UNKNOWN");
        // insert, query and delete throw IllegalArgumentException for the unknown path, while
        // update returns 0 instead.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(unknown, new ContentValues()));
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
        assertEquals(0, resolver.update(unknown, new ContentValues(), null, null));
    }

    private static List<String> schema(SQLiteDatabase db) {
        List<String> schema = new ArrayList<String>();
        for (String table : new String[] {DatabaseHelper.TABLE_PRODUCTS,
                DatabaseHelper.TABLE_TRANSACTION, DatabaseHelper.TABLE_HISTORY,
                DatabaseHelper.TABLE_VIRTUALS}) {
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) {
                    schema.add(table + "." + c.getString(c.getColumnIndex("name")));
                }
            }
        }
        return schema;
    }

    @Test
    public void olderDatabasesUpgradeToAllFourTables() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper fresh = new DatabaseHelper(context);
        // The freshly created database's schema is the target that each upgraded database must
        // match exactly.
        List<String> current = schema(fresh.getReadableDatabase());
        fresh.close();
        // versions[0] builds a version-1 database with only the product table. versions[1] builds
        // a version-2 database with the product, transaction and history tables.
        String[][] versions = {
                {"CREATE TABLE kprodukte (_id INTEGER PRIMARY KEY, name TEXT, image TEXT, price REAL,"
                        + " deposit REAL, favorite INTEGER DEFAULT 0, description TEXT)"},
                {"CREATE TABLE kprodukte (_id INTEGER PRIMARY KEY, name TEXT, image TEXT, price REAL,"
                        + " deposit REAL, favorite INTEGER DEFAULT 0, description TEXT)",
                        "CREATE TABLE ktransactions (_id INTEGER PRIMARY KEY, amount REAL)",
                        "CREATE TABLE khistory (_id INTEGER PRIMARY KEY, price REAL, datetime INTEGER,"
                                + " items TEXT)"}};
        for (int version = 1; version <= 2; version++) {
            // Each pass deletes the database, writes the old tables and sets the old version
            // number, so opening it through DatabaseHelper triggers SQLiteOpenHelper's upgrade
            // from that version.
            context.deleteDatabase("k4android");
            SQLiteDatabase old = context.openOrCreateDatabase("k4android", 0, null);
            for (String sql : versions[version - 1]) {
                old.execSQL(sql);
            }
            old.setVersion(version);
            old.close();
            DatabaseHelper helper = new DatabaseHelper(context);
            assertEquals(current, schema(helper.getReadableDatabase()));
            helper.close();
        }
    }
}
