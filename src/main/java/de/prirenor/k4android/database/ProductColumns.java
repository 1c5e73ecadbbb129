package de.prirenor.k4android.database;

/**
 * Class providing the columns in the kprodukte Table.
 */
public final class ProductColumns {
    /**
     * The order differs from the table's: description comes before favorite. Cursors indexed by
     * position follow this order.
     */
    public static final String[] PRODUCT_COLUMNS = {
            "_id",
            "name",
            "image",
            "price",
            "deposit",
            "description",
            "favorite"
    };
}
