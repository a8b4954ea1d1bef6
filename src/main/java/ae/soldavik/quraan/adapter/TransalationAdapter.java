/*
 * Renders a single-choice list of translators, one row per translator with its name, language
 * title and a radio button, and keeps the chosen translator in TinyDB under the key
 * "translatorarray". getView binds each row and decides whether it is checked from two sources:
 * the in-memory selected position and the translator object stored in TinyDB. The radio-button and
 * row click listeners update that shared selection state. A row click also reports the row index
 * to the ReciterInterface callback, and getmSelectedPosition exposes the in-memory selection to
 * callers.
 */
package ae.soldavik.quraan.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.Utility.TinyDB;
import ae.soldavik.quraan.handler.ReciterInterface;
import ae.soldavik.quraan.model.TranslatorObject;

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

public class TransalationAdapter extends ArrayAdapter<TranslatorObject> {

    private final String TAG = "tafsirAdapter";
    private Context mContext;
    private List<TranslatorObject> mList;
    private LayoutInflater mInflater;
    /**
     * Index of the selected row; -1 means nothing has been chosen in this adapter yet, so no row
     * matches it until a click or a name match sets it.
     */
    private int mSelectedPosition = -1;
    /**
     * Compared against each row's translator name in getView to mark that row as selected; every
     * click resets it to an empty string.
     */
    private String mUserApllication = "" ;
    /**
     * The radio button currently checked, kept so that clicking a different one can uncheck it
     * without rebinding the list.
     */
    private RadioButton mSelectedRB;
    ReciterInterface mReciterInterface;
    TinyDB tinydb;
    /**
     * Caches the child views of one row so findViewById runs only when the row is first inflated,
     * not on every rebind of a recycled view.
     */
    private static class ViewHolder {
        private ImageView mImageView;
        private TextView mTextView,mSeparator;
        private LinearLayout mlvRowTafseer;
        private RadioButton mRadioButton;
    }


    /**
     * TinyDB is built from the same context here and is then read on every bind and written on
     * every click.
     */
    public TransalationAdapter(Context context, List<TranslatorObject> objects,ReciterInterface lReciterInterface) {
        super(context, R.layout.singlechoicelistitem, objects);
        this.mContext = context;
        this.mList = objects;
        mReciterInterface = lReciterInterface;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tinydb = new TinyDB(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;
        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.singlechoicelistitem, parent, false);
            holder.mlvRowTafseer = (LinearLayout) convertView.findViewById(R.id.lvRowTafseer);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.icon);
            holder.mTextView = (TextView) convertView.findViewById(R.id.text);
            holder.mSeparator = (TextView) convertView.findViewById(R.id.title_separator);
            holder.mRadioButton = (RadioButton) convertView.findViewById(R.id.radioBtn);
            convertView.setTag(holder);
        }  else {
            // Get the ViewHolder back to get fast access to the TextView and the ImageView.
            holder = (ViewHolder) convertView.getTag();
        }
        // Stores the position on the row layout so its click listener reads the index the recycled
        // view is currently bound to.
        holder.mlvRowTafseer.setTag(position);


        // A new listener is attached on each bind, replacing the one left from the view's previous
        // position.
        holder.mRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks the old button only when it belongs to a different row; for example,
                // with row 2 selected, clicking row 4 unchecks row 2's button.
                if (position != mSelectedPosition && mSelectedRB != null && mSelectedRB != v) {
                    mSelectedRB.setChecked(false);
                }

                mUserApllication = "" ;
                mSelectedPosition = position;
                mSelectedRB = (RadioButton)v;
                // Persists the chosen translator so later binds can match rows against it in the
                // block below.
                tinydb.putObject("translatorarray", mList.get(position));
            }
        });

        String userApp = mList.get(position).getTranslatorsName() ;
        if (mUserApllication.equals(userApp)) {
            mSelectedPosition = position;
        }

        // Recycled views keep their old checked state, so each bind sets it explicitly in both
        // branches.
        if (mSelectedPosition != position) {
            holder.mRadioButton.setChecked(false);
        } else {
            holder.mRadioButton.setChecked(true);
            mSelectedRB = holder.mRadioButton;
        }


        holder.mTextView.setText(mList.get(position).getTranslatorsName()+"("+mList.get(position).getLanguagesTitle()+")");



        // The separator is shown only for the row at index 5 and hidden for every other row, which
        // also clears it on recycled views.
        if(position==5){
            holder.mSeparator.setVisibility(View.VISIBLE);
        }else{
            holder.mSeparator.setVisibility(View.GONE);
        }


        // Second selection check against the stored translator: rows match on name plus language
        // title ignoring case, so Name(English) matches name(english). If nothing is stored or the
        // read fails, the exception is printed and the row keeps the state set above.
        try {

            TranslatorObject translatorObject = (TranslatorObject) tinydb.getObject("translatorarray", TranslatorObject.class);
            String transalatornamewithlanguage = mList.get(position).getTranslatorsName()+"("+mList.get(position).getLanguagesTitle()+")";
            String tinydb_transalatornamewithlanguage = translatorObject.getTranslatorsName()+"("+translatorObject.getLanguagesTitle()+")";
            if (transalatornamewithlanguage.equalsIgnoreCase(tinydb_transalatornamewithlanguage)){
                mSelectedRB = holder.mRadioButton;
                holder.mRadioButton.setChecked(true);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }


        holder.mlvRowTafseer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position tag set during bind, not the captured position, for the stored
                // object and the callback index.
                int vPosition = (Integer) v.getTag();
                mUserApllication = "";
                mSelectedPosition =  position;
                tinydb.putObject("translatorarray", mList.get(vPosition));
                // The stored translator is written before the callback fires, so the receiver can
                // read the new choice from TinyDB.
                mReciterInterface.onSuccess(vPosition,true);
            }
        });

        return convertView;
    }

    public int getmSelectedPosition(){
        return mSelectedPosition;
    }
}
