/*
 * Callbacks for the three stages of a database transaction: begin, commit and rollback.
 */
package app.db.listener;

public interface TransactionListener {

	void onBegin();

	void onCommit();

	void onRollback();
}
