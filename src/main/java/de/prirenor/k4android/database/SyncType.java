/*
 * Selects which dataset a single SyncTask run downloads and stores in its matching table.
 */
package de.prirenor.k4android.database;

public enum SyncType {
	PRODUCTS,
	TRANSACTIONS,
	HISTORY,
    VIRTUALS
}
