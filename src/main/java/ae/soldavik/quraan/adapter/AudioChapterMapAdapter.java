/*
 * Turns a map from string keys to recitation lists into one list row per map entry. The entries
 * are copied into a list at construction, and getItem casts them back out by position.
 */
package ae.soldavik.quraan.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.RecitationItemObject;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter over the entries of a map of recitation lists.
 */
public class AudioChapterMapAdapter extends BaseAdapter {

    private final ArrayList sa = new ArrayList();
    private final String TAG = this.getClass().getName();
    Typeface tf;
    Context ctcc;
    private HashMap<Integer, Boolean> myChecked = new HashMap<Integer, Boolean>();

    public AudioChapterMapAdapter(Context ctc, HashMap<String, ArrayList<RecitationItemObject>> map) {
        // Rows follow the map's iteration order. Entries added to or removed from the map later do
        // not change the row count.
        sa.addAll(map.entrySet());
        ctcc = ctc;
    }

    @Override
    public int getCount() {
        return sa.size();
    }

    @Override
    public Map.Entry<String, ArrayList<RecitationItemObject>> getItem(int position) {
        return (Map.Entry) sa.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        Map.Entry<String, ArrayList<RecitationItemObject>> item = getItem(pos);
        View result;

        if (convertView == null) {
            result = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);


        } else {
            result = convertView;
        }
        // The entry's key and list size go only to the error log. The view returned is the
        // inflated or reused item_list layout as is.
        Log.e("" + TAG, "" + item.getKey() + "," + item.getValue().size());
        return result;
    }


}
