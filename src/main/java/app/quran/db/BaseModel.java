package app.quran.db;

import java.io.Serializable;

/**
 * Shared base for stored models.
 */
public class BaseModel extends com.raizlabs.android.dbflow.structure.BaseModel implements Serializable {
}
