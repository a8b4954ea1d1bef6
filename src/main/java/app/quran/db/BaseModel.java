package app.quran.db;

import java.io.Serializable;

import tostring.ToStringHelper;
import tostring.ToStringOptions;

/**
 * Shared base for stored models. toString renders the fields through ToStringHelper in
 * MODEL_STYLE.
 */
public class BaseModel extends com.raizlabs.android.dbflow.structure.BaseModel implements Serializable {

    @Override
    public String toString() {
        return ToStringHelper.build(this, ToStringOptions.MODEL_STYLE);
    }
}
