/*
 * Shows tafsir choices as a single-choice list with a radio button on each row. Tapping a radio
 * button checks it, unchecks the one checked before, and saves the chosen TafsirObject in TinyDB
 * under "TAFSIRARRAY". Tapping the row itself saves the same way and also reports the position to
 * the ReciterInterface. When a row is bound, it is checked if its position is the selected one or
 * its name matches the stored tafsir, so a saved choice shows again in a new adapter.
 */
package ae.soldavik.quraan.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.Utility.TinyDB;
import ae.soldavik.quraan.handler.ReciterInterface;
import ae.soldavik.quraan.model.TafsirObject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

public class TafsirAdapter extends ArrayAdapter<TafsirObject> {

    /**
     * Index of the selected row, where -1 means none. It is set by radio taps and by the name
     * check against mUserApllication during binding.
     */
    private int mSelectedPosition;
    private List<TafsirObject> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private TafsirAdapter mTafsirAdapter;
    /**
     * The radio button last checked, kept so that a tap on another row can uncheck it directly.
     */
    private RadioButton mSelectedRB;
    private final String TAG = "tafsirAdapter";
    private String mUserApllication = "";
    private ReciterInterface mReciterInterface;
    TinyDB tinydb;

    public TafsirAdapter(Context context, List<TafsirObject> list, ReciterInterface appInterface) {
        super(context, R.layout.singlechoicelistitem, list);
        mSelectedPosition = -1;
        mContext = context;
        mTafsirAdapter = this;
        mList = list;
        mReciterInterface = appInterface;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        tinydb = new TinyDB(context);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.singlechoicelistitem, parent, false);
            mHolder.mlvRowTafseer = (LinearLayout) convertView.findViewById(R.id.lvRowTafseer);

            mHolder.mImageView = (ImageView) convertView.findViewById(R.id.icon);
            mHolder.mTextView = (TextView) convertView.findViewById(R.id.text);
            mHolder.mSeparator = (TextView) convertView.findViewById(R.id.title_separator);
            mHolder.mRadioButton = (RadioButton) convertView.findViewById(R.id.radioBtn);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // The previous radio button is unchecked only when a different position is tapped and the
        // previous button is a different view, since a recycled row may reuse the same button.
        mHolder.mRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position != mSelectedPosition && mSelectedRB != null && mSelectedRB != view) {
                    mSelectedRB.setChecked(false);
                }
                mUserApllication = "";
                mSelectedPosition = position;
                mSelectedRB = (RadioButton) view;
                tinydb.putObject("TAFSIRARRAY", mList.get(position));

            }
        });

        String userApp = mList.get(position).getName();

        if (mUserApllication.equals(userApp)) {
            mSelectedPosition = position;
        }

        // Only the row at mSelectedPosition is checked, and its button is recorded; every other
        // row is unchecked, which clears state left over from recycling.
        if (mSelectedPosition != position) {
            mHolder.mRadioButton.setChecked(false);
        } else {
            mHolder.mRadioButton.setChecked(true);
            mSelectedRB = mHolder.mRadioButton;
        }


        // The position is stored in the row's tag on every bind, so the row listener reads the
        // position the row shows now.
        mHolder.mlvRowTafseer.setTag(position);

        mHolder.mTextView.setText(mList.get(position).getName());

        mHolder.mlvRowTafseer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                tinydb.putObject("TAFSIRARRAY", mList.get(position));
                mReciterInterface.onSuccess(position, true);

            }
        });

        // Only the row at index 5 shows the separator.
        if (position == 5) {
            mHolder.mSeparator.setVisibility(View.VISIBLE);
        } else {
            mHolder.mSeparator.setVisibility(View.GONE);
        }

        // The stored tafsir is read on every bind, and the row whose name matches it, ignoring
        // case, is checked on top of the check above. Any exception while reading or comparing is
        // swallowed, and the row keeps the state already set.
        try {

            TafsirObject tafsirObj = (TafsirObject) tinydb.getObject("TAFSIRARRAY", TafsirObject.class);

            if ((mList.get(position).getName()).equalsIgnoreCase(tafsirObj.getName())) {
                mSelectedRB = mHolder.mRadioButton;
                mHolder.mRadioButton.setChecked(true);
            }

        } catch (Exception e) {

        }

        return convertView;
    }

    private static class ViewHolder {
        ImageView mImageView;
        TextView mTextView;
        TextView mSeparator;
        LinearLayout mlvRowTafseer;
        RadioButton mRadioButton;

    }

    /**
     * Returns -1 when nothing has been selected in this adapter instance.
     */
    public int getmSelectedPosition() {
        return mSelectedPosition;
    }

}
