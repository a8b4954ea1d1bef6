/*
 * Callbacks that receive an SQLCipher database handle when its schema is created or upgraded.
 */
package app.db.listener;

import net.sqlcipher.database.SQLiteDatabase;

public interface SchemaListener {

	void onCreate(SQLiteDatabase db);

	void onUpgrade(SQLiteDatabase db);

}
