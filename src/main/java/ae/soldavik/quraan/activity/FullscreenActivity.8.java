package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.customwidgetactions.SeekBarHint;
import ae.soldavik.quraan.model.HizbTable;
import ae.soldavik.quraan.model.SurahDtl;
import ae.soldavik.quraan.model.VersaWRTPage;
import ae.soldavik.quraan.services.BackgroundPlayer;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import callbacks.ActionListener;
import callbacks.ApiCallback;

import app.controller.ReciterDrawer;

import app.core.LocaleContextWrapper;
import app.core.NotificationHelper;
import app.core.QuranDataManager;

import gestures.GestureManager;

import loading.LoadingOverlay;

import prefs.AppPreferences;

import versedetail.ActiveViewHolder;

@SuppressLint("LongLogTag")
public class FullscreenActivity extends AppCompatActivity {
    // ─── DATA MODEL ───────────────────────────────────────────────────────────

    ReciterDrawer playbackController;
    VersaWRTPage currentPage;
    HashMap<String, VersaWRTPage> pageCache;

    // ─── SCROLL / HIGHLIGHT STATE ──────────────────────────────────────────────
    int playingAyahIndex = -1;
    int highlightedAyahIndex = -1;
    int selectedIndex = 0;
    boolean isActivityVisible;

    // ─── UI STATE ──────────────────────────────────────────────────────────────
    private boolean isLoading;
    private boolean isAlertActive;
    private boolean isDataReady;
    private int colorMode;


    // Visibility state: true when top+bottom toolbars are shown
    private boolean bookmarkEnabled;

    private int bottomBarState;

    private Context appContext;

    private ActionListener audioManager;
    private View bottomToolbar;
    private RelativeLayout searchLayout, controlsLayout;
    private RelativeLayout bottomBar2;
    private ProgressBar loadingBar,dataLoadingBar;
    private RelativeLayout progressLayout, menuLayout, bookmarkButton2;
    private TextView emptyText;
    private RelativeLayout audioPlayLayout2;
    private TextView juzTabLabel, gotoLabel, playLabel, menuTextView;
    private TextView headerText, ayahTextView;
    private TextView audioFocusText;
    private TextView audioReciterNameText;
    private TextView shareText;
    private TextView memorizeReciterNameText;
    private TextView memorizeReciterHeaderText;
    private TextView audioReciterHeaderText;
    private TextView audioAyahText;

    private TextView audioSurahText;
    private ProgressBar progressBar;
    private RelativeLayout mainLayout;
    private SeekBarHint pageSeekBar;
    private Bitmap backgroundBitmap2;
    private ImageView colorGoldenButton;
    private ImageView colorGrayYellowButton;
    private ImageView colorBluePayalButton;
    private ImageView colorWhiteButton;
    private ImageView colorGrayButton;
    private ImageView colorOrangeButton;
    private ImageView colorGreenButton;
    private ImageView colorLightGrayButton;
    NotificationManager notificationManager;
    Typeface arabicTypeface;
    private AyahListAdapter pageAdapter;
    public static boolean autoScrollEnabled;
    public static ActionListener audioDownloader;
    int chapterIndex;
    int highlightStartVerse;
    private int currentAyahIndex;
    private float touchY;
    ActivityResultLauncher<Intent> resultLauncher;

    private final ActivityResultLauncher<Intent> bookmarkLauncher;

    // ─── HEADER PLAYBACK LABELS ────────────────────────────────────────────────

    private void updateHeaderLabels() {

        audioReciterHeaderText.setText("");
        if (AppPreferences.getInstance().isArabic()) {
            audioReciterNameText.setText(AppPreferences.getInstance().getReciterName());
        } else {
            audioReciterNameText.setText(AppPreferences.getInstance().getReciterNameEnglish());
        }
        if (currentPage!=null){
            audioAyahText.setText("" + currentPage.getVerseNumber());
            audioSurahText.setText("" + currentPage.getChapterTitle());
        }else{
            audioAyahText.setText("");
            audioSurahText.setText("");
        }
        audioReciterNameText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        audioReciterHeaderText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        audioAyahText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());

        audioSurahText.setTypeface(arabicTypeface);

    }

    // ─── PLAYBACK UTILITIES ────────────────────────────────────────────────────

    private void stopPlayback() {
        // Removes the notification with id 3232 before stopping the service, so playback leaves no
        // notification behind; the id must match the one the player posts.
        notificationManager.cancel(3232);
        Intent recitationService = new Intent(getApplicationContext(), BackgroundPlayer.class);
        getApplicationContext().stopService(recitationService);

        // Status 0 marks playback as stopped for the data manager; the three index resets below
        // return the highlight state to "nothing playing" (-1, -1) and the first selection (0).
        QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(0);
        playingAyahIndex = -1;
        highlightedAyahIndex = -1;
        selectedIndex = 0;

    }



    // ─── UI HELPERS ────────────────────────────────────────────────────────────





    private void updateAutoFocusIcon() {
        if (QuranDataManager.getInstance(getApplicationContext()).getAutoPlayStatus()==0) {
            audioFocusText.setTag(0);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(audioFocusText, R.mipmap.q_autofocus_dim);
        } else {
            audioFocusText.setTag(1);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(audioFocusText, R.mipmap.q_autofocus);
        }
    }



    /**
     * Only acts while an alert is shown (isAlertActive); the check runs on the UI thread, so a
     * second call after the alert is gone does nothing.
     */
    private void hideLoading() {
        if (appContext != null && !isDestroyed()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAlertActive) {
                        LoadingOverlay.getInstance(appContext).hide();
                        isAlertActive = false;
                        emptyText.setVisibility(View.VISIBLE);
                        QuranApplication.pageContainer.setVisibility(View.VISIBLE);
                        loadingBar.setVisibility(View.GONE);
                        dataLoadingBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Reuses the already built page list unless it is null, empty or a rebuild is forced with
     * notify = true; otherwise the pages are built on a worker thread and the UI is refreshed
     * afterwards.
     */
    private void loadPages(boolean notify) {
        if (QuranApplication.pages != null && QuranApplication.pages.size() != 0 && !notify) {

            pageAdapter.notifyDataSetChanged();
            // highlightStartVerse == -1 means no pending jump, so the stored page state is
            // restored; any other value jumps to chapterIndex / highlightStartVerse once, then
            // both are reset to -1 so the jump is not repeated.
            if (highlightStartVerse == -1) {
                // The page container tag must hold an Integer at this point; a positive tag means
                // audio is active, so the highlighted verse and chapter are saved as the bookmark
                // first.
                if ((Integer) QuranApplication.pageContainer.getTag() > 0) {
                    QuranDataManager.getInstance(getApplicationContext()).saveBookmarkPosition(QuranDataManager.getInstance(appContext).getHighlightedVerse(), QuranDataManager.getInstance(appContext).getHighlightedChapter());
                }
                reloadPageState();
                updateAutoFocusIcon();
            } else {
                savePlaybackPosition(chapterIndex, highlightStartVerse);
                chapterIndex = -1;
                highlightStartVerse = -1;
            }
            progressBar.setVisibility(View.GONE);
        } else {
            // buildPages runs off the UI thread; every view change after it is posted back through
            // runOnUiThread.
            new Thread() {
                public void run() {
                    try {
                        QuranApplication.pages = QuranDataManager.getInstance(getApplicationContext()).buildPages();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (appContext != null) {
                            // If the page build throws, the app is restarted; the UI refresh below
                            // still runs with whatever QuranApplication.pages holds.
                            QuranDataManager.restartApp(appContext);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same steps as the cached branch above; the two branches have to be
                            // changed together.
                            pageAdapter.notifyDataSetChanged();
                            if (highlightStartVerse == -1) {
                                if ((Integer) QuranApplication.pageContainer.getTag() > 0) {
                                    QuranDataManager.getInstance(getApplicationContext()).saveBookmarkPosition(QuranDataManager.getInstance(appContext).getHighlightedVerse(), QuranDataManager.getInstance(appContext).getHighlightedChapter());
                                }
                                reloadPageState();
                                updateAutoFocusIcon();
                            } else {
                                savePlaybackPosition(chapterIndex, highlightStartVerse);
                                chapterIndex = -1;
                                highlightStartVerse = -1;
                            }
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }.start();

        }
    }

    private void resetPlayback2() {
        // Tag 1 on the page container marks playback as active; it is set to 0 first, and then
        // both the service and the player are stopped.
        if ((Integer) QuranApplication.pageContainer.getTag() == 1) {
            QuranApplication.pageContainer.setTag(0);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(audioPlayLayout2, R.color.transparent);
            stopPlayback();
            stopPlayer();
        }
    }

    /**
     * Starts initialization only once, guarded by isDataReady; any exception from it is dropped.
     */
    private void initIfNeeded() {
        try {
            if (!isDataReady) {
                startInitialization();
            }
        } catch (Exception e) {
        }
    }

    private void updateMenuLabels() {

        juzTabLabel.setText(this.getResources().getString(R.string.Memorization));
        gotoLabel.setText(this.getResources().getString(R.string.Goto));

        playLabel.setText(this.getResources().getString(R.string.play));
        menuTextView.setText(this.getResources().getString(R.string.search));


        juzTabLabel.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        gotoLabel.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        playLabel.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        menuTextView.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());




    }

    /**
     * Reseeds the hizb table only when it is null or empty; a non-empty table is left as it is,
     * and failures are ignored.
     */
    private void ensureHizbData() {
        try {
            ArrayList<HizbTable> hizbList = QuranDataManager.getInstance(getApplicationContext()).getAllHizbs();
            if (hizbList == null || hizbList.size() == 0) {
                QuranDataManager.getInstance(getApplicationContext()).deleteAllHizbs();
                QuranDataManager.getInstance(getApplicationContext()).seedHizbTable();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Mode 0 and any unknown mode (default) highlight the white swatch; modes 1 to 7 highlight
     * golden, gray-yellow, blue, gray, orange, green and light gray in that order, with white
     * shown plain.
     */
    private void selectColorMode(int mode) {
        colorMode = mode;

        switch (mode) {
            case 0:
                colorGoldenButton.setImageResource(R.drawable.circle_golden_yellow);
                colorGrayYellowButton.setImageResource(R.drawable.circle_gray_yellow);
                colorBluePayalButton.setImageResource(R.drawable.circle_blue_payal);
                colorWhiteButton.setImageResource(R.drawable.circle_white_highlight);
                colorGrayButton.setImageResource(R.drawable.circle_gray);
                colorOrangeButton.setImageResource(R.drawable.circle_orange);
                colorGreenButton.setImageResource(R.drawable.circle_green_payal);
                colorLightGrayButton.setImageResource(R.drawable.circle_lighgt_gray);
                break;
            case 1:
                colorGoldenButton.setImageResource(R.drawable.circle_golden_yellow_highlight);
                colorGrayYellowButton.setImageResource(R.drawable.circle_gray_yellow);
                colorBluePayalButton.setImageResource(R.drawable.circle_blue_payal);
                colorWhiteButton.setImageResource(R.drawable.circle_white);
                colorGrayButton.setImageResource(R.drawable.circle_gray);
                colorOrangeButton.setImageResource(R.drawable.circle_orange);
                colorGreenButton.setImageResource(R.drawable.circle_green_payal);
                colorLightGrayButton.setImageResource(R.drawable.circle_lighgt_gray);
                break;
            case 2:
                colorGoldenButton.setImageResource(R.drawable.circle_golden_yellow);
                colorGrayYellowButton.setImageResource(R.drawable.circle_gray_yellow_highlight);
                colorBluePayalButton.setImageResource(R.drawable.circle_blue_payal);
                colorWhiteButton.setImageResource(R.drawable.circle_white);
                colorGrayButton.setImageResource(R.drawable.circle_gray);
                colorOrangeButton.setImageResource(R.drawable.circle_orange);
                colorGreenButton.setImageResource(R.drawable.circle_green_payal);
                colorLightGrayButton.setImageResource(R.drawable.circle_lighgt_gray);
                break;
            case 3:
                colorGoldenButton.setImageResource(R.drawable.circle_golden_yellow);
                colorGrayYellowButton.setImageResource(R.drawable.circle_gray_yellow);
                colorBluePayalButton.setImageResource(R.drawable.circle_blue_payal_highlight);
                colorWhiteButton.setImageResource(R.drawable.circle_white);
                colorGrayButton.setImageResource(R.drawable.circle_gray);
                colorOrangeButton.setImageResource(R.drawable.circle_orange);
                colorGreenButton.setImageResource(R.drawable.circle_green_payal);
                colorLightGrayButton.setImageResource(R.drawable.circle_lighgt_gray);
                break;
            case 4:
                colorGoldenButton.setImageResource(R.drawable.circle_golden_yellow);
                colorGrayYellowButton.setImageResource(R.drawable.circle_gray_yellow);
                colorBluePayalButton.setImageResource(R.drawable.circle_blue_payal);
                colorWhiteButton.setImageResource(R.drawable.circle_white);
                colorGrayButton.setImageResource(R.drawable.circle_gray_highlight);
                colorOrangeButton.setImageResource(R.drawable.circle_orange);
                colorGreenButton.setImageResource(R.drawable.circle_green_payal);
                colorLightGrayButton.setImageResource(R.drawable.circle_lighgt_gray);
                break;
            case 5:
                colorGoldenButton.setImageResource(R.drawable.circle_golden_yellow);
                colorGrayYellowButton.setImageResource(R.drawable.circle_gray_yellow);
                colorBluePayalButton.setImageResource(R.drawable.circle_blue_payal);
                colorWhiteButton.setImageResource(R.drawable.circle_white);
                colorGrayButton.setImageResource(R.drawable.circle_gray);
                colorOrangeButton.setImageResource(R.drawable.circle_orange_highlight);
                colorGreenButton.setImageResource(R.drawable.circle_green_payal);
                colorLightGrayButton.setImageResource(R.drawable.circle_lighgt_gray);
                break;
            case 6:
                colorGoldenButton.setImageResource(R.drawable.circle_golden_yellow);
                colorGrayYellowButton.setImageResource(R.drawable.circle_gray_yellow);
                colorBluePayalButton.setImageResource(R.drawable.circle_blue_payal);
                colorWhiteButton.setImageResource(R.drawable.circle_white);
                colorGrayButton.setImageResource(R.drawable.circle_gray);
                colorOrangeButton.setImageResource(R.drawable.circle_orange);
                colorGreenButton.setImageResource(R.drawable.circle_green_payal_highlight);
                colorLightGrayButton.setImageResource(R.drawable.circle_lighgt_gray);
                break;
            case 7:
                colorGoldenButton.setImageResource(R.drawable.circle_golden_yellow);
                colorGrayYellowButton.setImageResource(R.drawable.circle_gray_yellow);
                colorBluePayalButton.setImageResource(R.drawable.circle_blue_payal);
                colorWhiteButton.setImageResource(R.drawable.circle_white);
                colorGrayButton.setImageResource(R.drawable.circle_gray);
                colorOrangeButton.setImageResource(R.drawable.circle_orange);
                colorGreenButton.setImageResource(R.drawable.circle_green_payal);
                colorLightGrayButton.setImageResource(R.drawable.circle_light_gray_highlight);
                break;
            default:
                colorGoldenButton.setImageResource(R.drawable.circle_golden_yellow);
                colorGrayYellowButton.setImageResource(R.drawable.circle_gray_yellow);
                colorBluePayalButton.setImageResource(R.drawable.circle_blue_payal);
                colorGrayButton.setImageResource(R.drawable.circle_gray);
                colorWhiteButton.setImageResource(R.drawable.circle_white_highlight);
                colorOrangeButton.setImageResource(R.drawable.circle_orange);
                colorGreenButton.setImageResource(R.drawable.circle_green_payal);
                colorLightGrayButton.setImageResource(R.drawable.circle_lighgt_gray);
                break;
        }

    }

    /**
     * A surah table with exactly 114 rows counts as complete, and only the recitations for the
     * current reciter are synced; any other count, including null, triggers a download of the
     * chapter list.
     */
    private void loadSurahList() {

        try {
            List<SurahDtl> surahList = QuranDataManager.getInstance(getApplicationContext()).getAllSurahs(SurahDtl.class);
            if (surahList != null && surahList.size() == 114) {
                // The stored reciter id is parsed as an int; a non-numeric id throws, and the
                // outer catch swallows it.
                int rid = Integer.parseInt(AppPreferences.getInstance().getReciterId());
                QuranDataManager.getInstance(getApplicationContext()).syncRecitations(rid);
                return;
            }
            // Surah table incomplete: fetch the chapter list and rebuild it
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<SurahDtl>>() {
                        }.getType();
                        List<SurahDtl> surahList = gson.fromJson(result, type);
                        // The local table is replaced only when the downloaded list also holds
                        // exactly 114 chapters, so a partial response never wipes the existing
                        // rows.
                        if (surahList != null && surahList.size() == 114) {
                            QuranDataManager.getInstance(getApplicationContext()).deleteAllSurahs();
                            QuranDataManager.getInstance(getApplicationContext()).insertSurahs(surahList);
                            int rid = Integer.parseInt(AppPreferences.getInstance().getReciterId());
                            QuranDataManager.getInstance(getApplicationContext()).syncRecitations(rid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgressUpdate(String... values) {
                }

                @Override
                public void onError(String tag, String message) {
                }
            };
            NotificationHelper.getInstance(getApplicationContext()).postChapter(callback);
        } catch (Exception e) {
        }
    }

    /**
     * The menu tag (1 expanded, 0 collapsed) is read back as an Integer in hideToolbar, so it must
     * be set before the toolbar can be hidden.
     */
    public void setMenuIconState(boolean expanded) {
        if (expanded) {
            menuLayout.setTag(1);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(ayahTextView, R.mipmap.menu_icon_dim);
        } else {
            menuLayout.setTag(0);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(ayahTextView, R.mipmap.menu_icon);
        }
    }

    public void refreshTitleLabels() {
        if (memorizeReciterHeaderText != null && memorizeReciterNameText != null) {
            memorizeReciterHeaderText.setText("");
            if (AppPreferences.getInstance().isArabic()) {
                memorizeReciterNameText.setText(AppPreferences.getInstance().getReciterName());
            } else {
                memorizeReciterNameText.setText(AppPreferences.getInstance().getReciterNameEnglish());
            }
        }
        if (audioReciterHeaderText != null && audioReciterNameText != null) {
            audioReciterHeaderText.setText("");
            if (AppPreferences.getInstance().isArabic()) {
                audioReciterNameText.setText(AppPreferences.getInstance().getReciterName());
            } else {
                audioReciterNameText.setText(AppPreferences.getInstance().getReciterNameEnglish());
            }
        }
    }

    /**
     * When both ids are zero or negative, the position falls back to chapter 1, verse 1; if only
     * one of them is positive, both values are kept as given.
     */
    public void savePlaybackPosition(int chapterId, int verseNumber) {
        if (chapterId > 0 || verseNumber > 0) {
        } else {
            chapterId = 1;
            verseNumber = 1;
        }
        // Applies the selection and stores it before the header and list are refreshed; any
        // exception drops the whole update without a message.
        try {
            applyVerseSelection(chapterId, verseNumber);
            QuranDataManager.getInstance(getApplicationContext()).setHighlightedVerse(verseNumber);
            QuranDataManager.getInstance(getApplicationContext()).setHighlightedChapter(chapterId);
            updateHeaderFromPage();
            pageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void hideOverlay(int result) {
        updateReciterDataAfterDrawer(false);
    }

    /**
     * Wraps the base context in the locale chosen in preferences ("ar" or "en"), so resources load
     * in that language; this has to happen before the activity inflates any views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(
                LocaleContextWrapper.wrap(
                        newBase,
                        new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en")
                )
        );
    }

    /**
     * Both memorize popups go through bookmarkLauncher, passing resultType as "requestMode" so the
     * shared result handler can tell which request returned.
     */
    public void openMemorizeAyahPopup(int resultType) {

        Intent activity = new Intent(getBaseContext(), MemorizeAyahSuraPopActivity.class);
        activity.putExtra("requestMode", resultType);
        bookmarkLauncher.launch(activity);


    }

    /**
     * touchY records the position of every event before dispatch; a pointer at index 1, a second
     * finger, sets isActivityVisible to true, which is used here as a multi-touch flag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchY = ev.getY();

        int pointerIndex = ev.getActionIndex();
        int action = ev.getAction();

        if (pointerIndex == 1) {
            System.out.println("mutli");
            isActivityVisible = true;
        } else {
            if (!isActivityVisible) {
                System.out.println("single");

                isActivityVisible = false;
            } else {
                if (action == MotionEvent.ACTION_MOVE && isActivityVisible) {
                    System.out.println("mutli True");
                } else if (action == MotionEvent.ACTION_MOVE && !isActivityVisible) {
                    System.out.println("mutli false");
                }
            }
        }
        // Every event is sent to the gesture manager as well as to normal view dispatch, and the
        // return value comes only from super.
        GestureManager.getInstance().onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void openMemorizePopup(View v, int resultType) {


        Intent activity = new Intent(getBaseContext(), MemorizePopActivity.class);
        activity.putExtra("requestMode", resultType);
        bookmarkLauncher.launch(activity);


    }


    // ─── VISIBILITY TOGGLE ─────────────────────────────────────────────────────

    public void hideToolbar(boolean forceHide) {

        if (forceHide) {
            controlsLayout.setVisibility(View.GONE);
            pageSeekBar.setVisibility(View.GONE);
        }
        if (bookmarkEnabled) {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.hide();
            }

            // Both tags must already hold Integers; an open menu or top bar is closed before the
            // toolbars slide out.
            if ((Integer) menuLayout.getTag() == 1) {
                hideMenu();
            }
            if ((Integer) bookmarkButton2.getTag() == 1) {
                hideTopBar();
            }
            Animation topToolbarFadeOut = AnimationUtils.loadAnimation(this, R.anim.trans_top_out);
            searchLayout.startAnimation(topToolbarFadeOut);
            Animation bottomToolbarFadeOut = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_out);
            bottomToolbar.startAnimation(bottomToolbarFadeOut);
            // The listener is attached after the animation has started; the views are set to GONE
            // only when the bottom animation ends, so they stay visible while they slide out.
            bottomToolbarFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomToolbar.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // Gives the active verse view a border drawable while the toolbars are hidden;
            // showToolbar sets a plain white background in its place.
            if (ActiveViewHolder.activeView != null) {
                ActiveViewHolder.activeView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.border));
            }

            bookmarkEnabled = false;
        }

    }

    /**
     * Always hides the controls and seek bar; the toolbars are animated in only on the hidden to
     * shown transition, while the bottom button state is reapplied on every call.
     */
    @SuppressLint("InlinedApi")
    public void showToolbar() {

        Log.d("Show Tool Bar", " Show Tool Bar");


        controlsLayout.setVisibility(View.GONE);

        pageSeekBar.setVisibility(View.GONE);


        if (!bookmarkEnabled) {
            bookmarkEnabled = true;

            bottomToolbar.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.trans_top_visible);
            searchLayout.startAnimation(anim);


            Animation bottomToolbarFadeIn = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_visible);
            bottomToolbar.startAnimation(bottomToolbarFadeIn);
        }

        if (ActiveViewHolder.activeView != null) {
            ActiveViewHolder.activeView.setBackgroundColor(getResources().getColor(R.color.bg_white));
        }

        setBottomButtonState(bottomBarState, false);
    }


}
