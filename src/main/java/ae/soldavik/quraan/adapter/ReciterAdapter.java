/*
 * Lists reciters with a radio button per row and tracks the selection in two fields: the selected
 * position and the radio button last checked. Clicking a radio button unchecks the previous one
 * and stores the row's reciter as the default through Utility. Binding checks a row when its
 * position is the selected one, or when its id matches the session's reciter id. A click on the
 * row body sends the position with true to the ReciterInterface, and a click on the chapter-list
 * icon sends it with false.
 */
package ae.soldavik.quraan.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.handler.ReciterInterface;
import ae.soldavik.quraan.model.ReciteritemObject;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

public class ReciterAdapter extends ArrayAdapter<ReciteritemObject> {

    private static class ViewHolder {
        LinearLayout linerList;
        ImageView mImageView, listofchapter;
        TextView mTextView, mSeparator;
        RadioButton mRadioButton;
    }

    private final String TAG = "ReciterAdapter";
    private LayoutInflater mInflater;
    private List<ReciteritemObject> mList;
    private Context mContext;
    /**
     * -1 means no row is selected yet. getmSelectedPosition returns this value.
     */
    private int mSelectedPosition = -1;
    /**
     * The button checked last, kept so a click elsewhere can uncheck it directly without rebinding
     * the list.
     */
    private RadioButton mSelectedRB;
    /**
     * When a row's title equals this value during binding, that row becomes the selected position.
     * Each radio click clears it.
     */
    private String mUserApllication = "";
    private ReciterInterface reciterInterface;
    private boolean isArabic;
    Typeface tf;
    Typeface getcpdfontAB;
    Typeface getcpdfontAL;
    Typeface getcpdfontAM;

    public ReciterAdapter(Context context, List<ReciteritemObject> objects,ReciterInterface reciterInterfac) {
        super(context, R.layout.item_reciterlist, objects);

        mContext = context;
        mList = objects;
        isArabic = SessionContext.getInstance().isArabic();
        reciterInterface = reciterInterfac;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // All four typefaces come from the same getter.
        tf = Utility.getInstance(context).getTypefaceforsettings();
        getcpdfontAB = Utility.getInstance(mContext).getTypefaceforsettings();
        getcpdfontAL = Utility.getInstance(mContext).getTypefaceforsettings();
        getcpdfontAM = Utility.getInstance(mContext).getTypefaceforsettings();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_reciterlist, parent, false);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.icon);
            holder.mTextView = (TextView) convertView.findViewById(R.id.text);
            holder.mSeparator = (TextView) convertView.findViewById(R.id.title_separator);
            holder.mRadioButton = (RadioButton) convertView.findViewById(R.id.radioBtn);
            holder.linerList = (LinearLayout)convertView.findViewById(R.id.linerList);
            holder.listofchapter = (ImageView)convertView.findViewById(R.id.listofchapter);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mRadioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The previous button is unchecked only when the click is on another button at
                // another position. A repeated click leaves it checked.
                if (position != mSelectedPosition && mSelectedRB != null && mSelectedRB != v) {
                    mSelectedRB.setChecked(false);
                }
                Log.e("radioclicked","#####clicked"+ mList.get(position).getId());
                Utility.getInstance(mContext).setDefualtReciter(mList.get(position));
                mUserApllication = "";
                mSelectedPosition = position;
                mSelectedRB = (RadioButton) v;
            }
        });

        String userApp = mList.get(position).getReciterTitle();
        if (mUserApllication.equals(userApp)) {
            mSelectedPosition = position;
        }
        // Reused views carry the last row's checked state, so every bind sets it from
        // mSelectedPosition.
        if (mSelectedPosition != position) {
            holder.mRadioButton.setChecked(false);
        } else {
            holder.mRadioButton.setChecked(true);
            mSelectedRB = holder.mRadioButton;
        }
        holder.mSeparator.setText(mList.get(position).getReciterTitle());
        // The reciter's title is shown in the separator view, and the text view is hidden.
        holder.mTextView.setVisibility(View.GONE);
        // Also checked when its id, as a string, matches the session's reciter id, regardless of
        // mSelectedPosition. This row becomes mSelectedRB.
        if(SessionContext.getInstance().getReciterId().equals(""+mList.get(position).getId())){
            mSelectedRB = holder.mRadioButton;
            holder.mRadioButton.setChecked(true);
        }
        holder.mSeparator.setTypeface(getcpdfontAM);
        holder.mTextView.setTypeface(tf);
        // Listeners are attached again on each bind so they capture the position the reused view
        // now shows.
        holder.linerList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reciterInterface.onSuccess(position,true);
            }
        });
        holder.listofchapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reciterInterface.onSuccess(position,false);
            }
        });
        return convertView;
    }
    public int getmSelectedPosition() {
        return mSelectedPosition;
    }
}
