/* A small replacement for DBFlow (com.raizlabs.android.dbflow, not served on Maven Central), written for this
 * project: only the members the app calls, working over android.database.sqlite. */
package com.raizlabs.android.dbflow.structure;

/** Base class of the app's stored models; their tables are described by their ModelAdapter. */
public class BaseModel {
}
