package com.raizlabs.android.dbflow.config;

import db.QuranDatabase_Database;

/**
 * The app's list of databases that FlowManager.init loads by this name (what DBFlow's annotation
 * processor generates).
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        // Its constructor adds the model adapters to this holder, so the instance itself is not
        // kept.
        new QuranDatabase_Database(this);
    }
}
