/*
 * Popup screen where the user picks a reciter and an automatic audio-stop option from a wheel
 * picker that slides up. onCreate finds the views, wires listeners, then fills both value labels
 * from the SessionContext singleton. Tapping a row sets popupMode, builds that row's list, gives
 * the wheel a fresh adapter and slides the picker in; Done writes the wheel index to
 * SessionContext and refreshes the labels, while Cancel only hides the picker. popupMode is shared
 * state that the commit step and both adapters read.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.ContextWrapper;
import ae.soldavik.quraan.Utility.DataBaseHelper;
import ae.soldavik.quraan.Utility.UnCaughtException;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.model.ReciteritemObject;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class AudioPopActivity extends Activity {


    // 0 used for popUpMode for selection Reciten information
    private static final int MODE_RECITER_LIST = 0;
    // 1 used for Audio stop dropdown list information MODE_AUDIO_STOP
    private static final int MODE_AUDIO_STOP = 1;
    ArrayList<String> lstAudioStop;
    Button cancel_btn, done_btn;
    WheelView dropdown;
    RelativeLayout pickerdquesViewLayout;
    /**
     * True exactly while the picker is hidden: it starts true, mapWidgets starts the picker
     * invisible, and showWheelView flips both together.
     */
    boolean isClicked = true; //toggles the wheelview between visible and hidden
    /**
     * This is updated by the wheel's changing listener, and set to the wheel's current item (kept
     * inside the new list) whenever the list is swapped.
     */
    int scrolledPosition = 0;
    private WheelAdapterAudio mWheelAdapter;
    private TextView tvPopInfo;
    private TextView tvSelctReciter;
    private TextView tvAudioStop;
    private RelativeLayout rvSelectReciter;
    private RelativeLayout rvAudioStop;
    private RelativeLayout mrvClose;
    private RelativeLayout mrvSelected;
    /**
     * Stays null until the reciter row is first tapped; wheel row i is built from entry i.
     */
    List<ReciteritemObject> lstReciters;
    private TextView tvReciterHeader;
    private TextView tvAudioStopHeader;
    private TextView tvReciterlbl;
    private TextView tvAudioStopLbl;
    private TextView tvAudioTitle;
    /**
     * Must be set before an adapter is built, since the adapters read it on each count.
     */
    private int popupMode = MODE_RECITER_LIST;
    private Tracker mTracker;
    /**
     * The handler becomes the default for every thread in the process. requestWindowFeature must
     * precede setContentView, and mapWidgets must run before widgetEvents and loadWidgetData,
     * which use its views. The cast requires the application object to be a QuranApplication.
     */
    @SuppressWarnings("unused")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //For UnCaughtException
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(AudioPopActivity.this));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_audio_popup);
        mapWidgets();
        widgetEvents();
        loadWidgetData();
        // Obtain the shared Tracker instance.
        QuranApplication application = (QuranApplication) getApplication();
        Utility.getInstance(getApplicationContext()).sendScreenImageName(application.getDefaultTracker(), "Audio Popup screen");
    }

    /**
     * Runs before onCreate, so the "ar" or "en" locale chosen from SessionContext applies to every
     * string this screen loads, including the audio-stop labels.
     */
    @Override
    protected void attachBaseContext (Context newBase){
        //For changing Language
        Locale newLocale;
        newLocale = new Locale(SessionContext.getInstance().isArabic() ? "ar" : "en");
        super.attachBaseContext (ContextWrapper.wrap (newBase, newLocale));
    }

    /**
     * method for showWheelView boolean
     */
    private void showWheelView(boolean state) {

        // isClicked, not state, picks the branch, so each call toggles the picker: hidden slides
        // in from 900 px below over 300 ms; shown hides, slides 1000 px down over 400 ms and
        // resets the arrows. state only decides whether to commit, so a second tap on a row closes
        // it.
        if (isClicked) {
            TranslateAnimation slide1 = new TranslateAnimation(0,
                    0, //Fromx=0,tox=0,
                    900,
                    0);/*from y = 900,to y=0*/
            slide1.setDuration(300);
            pickerdquesViewLayout.startAnimation(slide1);
            pickerdquesViewLayout
                    .setVisibility(View.VISIBLE);
            isClicked = false;
        } else {
            pickerdquesViewLayout.setVisibility(View.INVISIBLE);
            TranslateAnimation slide1 = new TranslateAnimation(0,
                    0, //Fromx=0,tox=0,
                    0,
                    1000);/*from y = 0,to y=1000*/
            slide1.setDuration(400);
            pickerdquesViewLayout.startAnimation(slide1);
            isClicked = true;
            updateArrowStatus(-1);
        }
        // Example: in reciter mode with the wheel on index 2, the id of reciter 2 is stored as a
        // string along with its title; in stop mode 2 itself is stored, and loadWidgetData then
        // shows the UpToSuraEnd label.
        if (state) {
            if(popupMode==MODE_RECITER_LIST) {
                SessionContext.getInstance().setReciterId(""+lstReciters.get(scrolledPosition).getId());
                SessionContext.getInstance().setReciterName(lstReciters.get(scrolledPosition).getReciterTitle());
            } else {
                SessionContext.getInstance().setAudioStop(scrolledPosition);
            }
            loadWidgetData();

        }
    }

    /**
     * Update arrows direction based on selection
     *
     * @param aStatus int variable
     */
    private void updateArrowStatus(int aStatus) {
        // The active row's header turns 180 degrees; any other value, such as -1 on close, resets
        // both.
        if (aStatus == MODE_RECITER_LIST) {
            tvReciterHeader.setRotation(180.0f);
            tvAudioStopHeader.setRotation(0.0f);
        } else if (aStatus == MODE_AUDIO_STOP) {
            tvReciterHeader.setRotation(0.0f);
            tvAudioStopHeader.setRotation(180.0f);
        } else {
            tvReciterHeader.setRotation(0.0f);
            tvAudioStopHeader.setRotation(0.0f);
        }
    }


    /**
     * Method for Widget Events
     */
    private void widgetEvents() {
        // Fires on every scroll step, keeping the index that Done commits current.
        dropdown.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                scrolledPosition = newValue;

            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showWheelView(false);
            }
        });
        done_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showWheelView(true);
            }
        });
        // Both areas only run the back action; nothing is written to SessionContext here.
        mrvClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mrvSelected.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The wheel opens only if the database returned reciters; otherwise loadReciterList has
        // shown a toast and the picker stays as it was.
        rvSelectReciter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupMode = MODE_RECITER_LIST;
                tvPopInfo.setText(getResources().getString(R.string.SelectReciter));
                loadReciterList();
                if (lstReciters != null && lstReciters.size() > 0) {

                    showReciterPopup();
                }
            }
        });
        rvAudioStop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupMode = MODE_AUDIO_STOP;
                loadAudioStopList();
                tvPopInfo.setText(getResources().getString(R.string.AutoStop));
                updateArrowStatus(popupMode);
                showAudioPopUp();
            }
        });

    }

    /**
     * Method for show upStop PopUp
     */
    private void showAudioPopUp() {
        mWheelAdapter = new WheelAdapterAudio(this, lstAudioStop);
        dropdown.setViewAdapter(mWheelAdapter);
        // Done without scrolling commits the item already shown.
        scrolledPosition = dropdown.getCurrentItem();
        showWheelView(false);
    }

    /**
     * Method for load Reciter pop Up
     */
    private void showReciterPopup() {
        // Names follow lstReciters order, so wheel index i commits reciter i.
        mWheelAdapter = new WheelAdapterAudio(this, loadAdapterList());
        dropdown.setViewAdapter(mWheelAdapter);
        scrolledPosition = dropdown.getCurrentItem();
        updateArrowStatus(popupMode);
        showWheelView(false);


    }

    /**
     * load Adapter list from the array
     *
     * @return
     */
    private List<String> loadAdapterList() {
        List<String> clnString = new ArrayList<String>();
        if (popupMode == MODE_RECITER_LIST) {
            if (lstReciters != null && lstReciters.size() > 0) {
                for (ReciteritemObject lclReciter : lstReciters) {
                    clnString.add(lclReciter.getReciterTitle());
                }
            }
        }

        return clnString;
    }


    /**
     * Method for Widget Data
     */
    private void loadWidgetData() {
        // The list is rebuilt first because the label indexes it; the stored audio stop must be 0
        // to 3 or get throws IndexOutOfBoundsException.
        loadAudioStopList();
        tvSelctReciter.setText(SessionContext.getInstance().getReciterName());
        tvAudioStop.setText(lstAudioStop.get(SessionContext.getInstance().getAudioStop()));
    }

    /**
     * Method for Mapping Widgets
     */
    private void mapWidgets() {
        // The picker starts invisible to match isClicked being true; the typeface is applied last,
        // once every view it touches is found.
        mrvClose = (RelativeLayout) findViewById(R.id.rvClos);
        mrvSelected = (RelativeLayout) findViewById(R.id.rvSelected);
        tvPopInfo = (TextView) findViewById(R.id.tvPopInfo);
        tvAudioStop = (TextView) findViewById(R.id.tvAudioStop);
        tvSelctReciter = (TextView) findViewById(R.id.tvSelctReciter);
        rvSelectReciter = (RelativeLayout) findViewById(R.id.rvSelectSurah);
        rvAudioStop = (RelativeLayout) findViewById(R.id.rvAudioStop);
        dropdown = (WheelView) findViewById(R.id.wheelView);
        dropdown.setBackgroundColor(getResources().getColor(R.color.bg_white));
        pickerdquesViewLayout = (RelativeLayout) findViewById(R.id.pickerViewLayout);
        pickerdquesViewLayout.setVisibility(View.INVISIBLE);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        done_btn = (Button) findViewById(R.id.done_btn);
        tvReciterHeader = (TextView) findViewById(R.id.tvReciterHeader);
        tvAudioStopHeader = (TextView) findViewById(R.id.tvAudioStopHeader);
        tvAudioTitle = (TextView) findViewById(R.id.tvAudioTitle);
        tvReciterlbl = (TextView) findViewById(R.id.tvReciterlbl);
        tvAudioStopLbl = (TextView) findViewById(R.id.tvAudioStopLbl);
        loadTypeFace();
    }


    /**
     * Method for Loading Widget Typeface
     */
    private void loadTypeFace() {
        // The two value labels are not given this typeface.
        Typeface lclTypeFace = Utility.getInstance(getApplicationContext()).getTypefaceRegular();
        tvPopInfo.setTypeface(lclTypeFace);
        done_btn.setTypeface(lclTypeFace);
        cancel_btn.setTypeface(lclTypeFace);
        tvReciterHeader.setTypeface(lclTypeFace);
        tvAudioStopHeader.setTypeface(lclTypeFace);
        tvAudioTitle.setTypeface(lclTypeFace);
        tvReciterlbl.setTypeface(lclTypeFace);
        tvAudioStopLbl.setTypeface(lclTypeFace);

    }

    /**
     * Loading selected Reciter List
     */
    private void loadReciterList() {
        // Any exception is swallowed, leaving lstReciters as before, possibly null, which is why
        // the click handler checks for null or empty.
        try {
            DataBaseHelper dataBaseHelper = Utility.getInstance(getApplicationContext()).getDBHelper();
            lstReciters = dataBaseHelper.getReciterList();
            if (lstReciters == null || lstReciters.size() == 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.AddReciterAudio), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ec) {

        }
    }

    /**
     * Loading Audio stop List
     */
    private void loadAudioStopList() {
        // Always ends with four fresh entries whose order gives the stored index its meaning: 0
        // Continue, 1 UpToAyaEnd, 2 UpToSuraEnd, 3 UptoPageEnd.
        if (lstAudioStop != null && lstAudioStop.size() > 0) {
            lstAudioStop = null;
        }
        lstAudioStop = new ArrayList<String>();
        lstAudioStop.add(getResources().getString(R.string.Continue));
        lstAudioStop.add(getResources().getString(R.string.UpToAyaEnd));
        lstAudioStop.add(getResources().getString(R.string.UpToSuraEnd));
        lstAudioStop.add(getResources().getString(R.string.UptoPageEnd));

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Recyclerview list All Load
     */
    public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.CustomViewHolder> {


        private Context mContext;

        /**
         * Loads the list for the current popupMode; counts and bindings read the activity fields
         * live, so a later mode change alters what it shows.
         */
        public RecyclerListAdapter(Context context) {
            mContext = context;
            if (popupMode == MODE_RECITER_LIST)
                loadReciterList();
            else
                loadAudioStopList();
        }

        //This method will inflate the custom layout and return as viewholder
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            //Inflate the layout
            View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_surah_list, null, false);
            // Inflating without a parent drops the root's layout params, so full-width,
            // wrap-content params are set here.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(lp);
            //Create the viewholder and set to the listener
            CustomViewHolder viewHolder = new CustomViewHolder(rootView);

            return viewHolder;

        }

        //this method will bind the value to the widget
        @Override
        public void onBindViewHolder(CustomViewHolder holder, final int position) {
            //set tag position
            holder.tvSurah.setTag(Integer.valueOf(position));
            // The click reads the position from the tag, which holds the position bound most
            // recently to this recycled row.
            if (popupMode == MODE_RECITER_LIST)
                holder.tvSurah.setText(lstReciters.get(position).getReciterTitle());
            else
                holder.tvSurah.setText(lstAudioStop.get(position));

            holder.tvSurah.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tvPosition = Integer.valueOf(v.getTag().toString()).intValue();

                    // Same commit rule as Done, for the tapped row, followed by a label refresh.
                    if(popupMode==MODE_RECITER_LIST)
                    {
                        SessionContext.getInstance().setReciterId(""+lstReciters.get(tvPosition).getId());
                        SessionContext.getInstance().setReciterName(lstReciters.get(tvPosition).getReciterTitle());
                    }   else {
                        SessionContext.getInstance().setAudioStop(tvPosition);
                    }
                    loadWidgetData();
                }
            });

        }

        @Override
        public int getItemCount() {
            int itemCount = 0;

            // Zero while the current mode's list is null or empty.
            if (popupMode == MODE_RECITER_LIST) {
                if (lstReciters != null && lstReciters.size() > 0) {
                    itemCount = lstReciters.size();
                }
            } else {
                if (lstAudioStop != null && lstAudioStop.size() > 0) {
                    itemCount = lstAudioStop.size();
                }
            }
            return itemCount;
        }


        //Initializing the views
        public class CustomViewHolder extends RecyclerView.ViewHolder {
            protected TextView tvSurah;

            public CustomViewHolder(View view) {
                super(view);
                tvSurah = (TextView) view.findViewById(R.id.tvSurah);

            }
        }
    }

    /**
     * Texts come from the list passed in, but the count is read from lstReciters or lstAudioStop
     * by popupMode, so the passed list must be at least as long as the current mode's list.
     */
    private class WheelAdapterAudio extends AbstractWheelTextAdapter {

        List<String> correctionArray;

        /**
         * Constructor
         */
        protected WheelAdapterAudio(Context context, List<String> tdd) {
            // NO_RESOURCE is given first, then country_name is set as the text view id.
            super(context, R.layout.wheel_sheet_row, NO_RESOURCE);
            correctionArray = tdd;
            setItemTextResource(R.id.country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            int itemCount = 0;
            if (popupMode == MODE_RECITER_LIST) {
                if (lstReciters != null && lstReciters.size() > 0)
                    itemCount = lstReciters.size();
            } else {
                if (lstAudioStop != null && lstAudioStop.size() > 0)
                    itemCount = lstAudioStop.size();
            }
            return itemCount;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return correctionArray.get(index);
        }
    }

}
