package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.fenrelin.FenreLinActivity;
import ae.soldavik.quraan.customwidgetactions.SeekBarHint;
import ae.soldavik.quraan.model.PageWRT;
import ae.soldavik.quraan.model.Recitation;
import ae.soldavik.quraan.model.VersaWRTPage;
import app.controller.ReciterDrawer;
import app.core.QuranDataManager;
import prefs.AppPreferences;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint("LongLogTag")
public class FullscreenActivity extends AppCompatActivity {
    // Global state
    public static boolean isMuted = false;
    public static boolean autoScrollEnabled = false;
    public static List<Recitation> recitations;

    // Core managers and controllers
    ReciterDrawer playbackController;

    NotificationManager notificationManager;

    private androidx.appcompat.app.c_2 dialog;
    private Context appContext;

    // ================= CONTROLS & HEADER =================
    private RelativeLayout controlsLayout, footerLayout2;
    private RelativeLayout nightModeButton, bookmarkButton, bookmarkButton2, menuLayout, bookmarkMenuLayout;
    private LinearLayout audioPlayLayout, audioBottomLayout, bottomControls, infoLayout;

    private RelativeLayout fontBarLayout;
    private View ayahInfoView;

    private SeekBar fontSeekBar;
    private SeekBarHint pageSeekBar;

    private TextView headerText, titleText;

    private PopupWindow longPressPopup;

    private RelativeLayout mainLayout;

    // ================= STATES =================
    private int bottomBarState;
    private boolean isLoading;
    private boolean bookmarkEnabled;
    private boolean isNightMode;
    private int permissionRequestCount;
    int displayRotation;
    int textSize;

    // ================= THEME =================
    Typeface arabicFont, arabicTypeface, arabicTypeface2;
    Typeface chapterFont;
    Typeface bodyTypeface;

    private int highlightStart;
    private int darkBackgroundColor;
    private int lastCenteredIndex;
    private int currentBackgroundColor;
    private int blueColor;
    private int currentAyahIndex;

    public DisplayMetrics displayMetrics;

    // ================= RECYCLER =================

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    private AyahListAdapter pageAdapter;

    // ================= VERSE DATA =================
    HashMap<String, VersaWRTPage> pageCache;
    VersaWRTPage currentPage;
    private int lastScrollPosition;
    private int currentPageIndex;
    private boolean hasPendingChange;
    private boolean installInProgress;
    private boolean cachedNightFlag;

    int highlightStartVerse, chapterIndex;

    private Bitmap backgroundBitmap;

    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 727) {
            checkForUpdate();
        } else if (requestCode == 726) {
            showAlarmPopup();
        } else if (requestCode == 728) {
            showPromoOrSettings();
        } else if (requestCode == 6 && resultCode == RESULT_OK) {

            if (data.hasExtra("logout") && data.getBooleanExtra("logout", false)) {
                startActivity(new Intent(getBaseContext(), LoginActivity.class));
                finish();
            }

            if (data.hasExtra("loginSuccess") && data.getBooleanExtra("loginSuccess", false)) {
                applyLocaleChange();
            }
        } else if (requestCode == 6) {
            applyLocaleChange();
        }
        // This is a separate if, not part of the chain above, so results 1, 2 and 5 are still
        // handled after it.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                if (data.hasExtra("BookMarkOnly")) {
                    handleBookmarkIntent(data);
                }

                if (QuranDataManager.getInstance(appContext).isPlaying()) {
                    QuranDataManager.getInstance(appContext).setPlaying(false);

                    updatePlayButton();
                    stopPlayback();

                    setBottomButtonState(1, true);

                }

                // Playback state is reset even when nothing was playing, so the new position
                // starts clean.
                resetPlaybackState();

                setBottomButtonState(1, true);

                // The bar is toggled to state 1 and then set to 0 at the end. This collapses the
                // audio and info panels before the new position is shown.
                bottomBarState = 0;

                int chapterNo = 0, verseNo = 0, jazNo = 0, pageNo = 0;

                // Each extra defaults to -1, so an absent key never passes the > 0 checks below.
                chapterNo = data.getIntExtra("surahNumber", -1);


                verseNo = data.getIntExtra("versaNo", -1);
                jazNo = data.getIntExtra("JuzNo", -1);
                pageNo = data.getIntExtra("pageNumber", -1);

                // The target is chosen in priority order: chapter and verse, then chapter alone
                // (opened at verse 1), then page, then juz. Missing extras read as -1, so each
                // check needs a value above 0.
                if (chapterNo > 0 && verseNo > 0) {
                    savePlaybackPosition(verseNo, chapterNo);

                } else if (chapterNo > 0) {
                    savePlaybackPosition(1, chapterNo);

                } else {
                    // Any failure while resolving a page or juz is swallowed. The saved position
                    // then stays as it was, and the bottom bar is still reset below.
                    try {
                        if (pageNo > 0) {
                            // Page numbers from the picker start at 1, but the list starts at 0,
                            // so page 1 reads index 0. The reader jumps to the first verse on that
                            // page.
                            PageWRT pageCls = QuranApplication.pages.get(pageNo - 1);
                            VersaWRTPage vCls = (VersaWRTPage) pageCls.getVersedetails().get(0);
                            chapterNo = vCls.getChapterNumber();
                            verseNo = vCls.getVerseNumber();
                            savePlaybackPosition(verseNo, chapterNo);
                        } else if (jazNo > 0) {
                            // chapter * 1000 + verse of the juz's first hizb
                            int code = QuranDataManager.getInstance(getApplicationContext()).getMinHizbStartByJuz(jazNo);
                            if (code > 0) {
                                // The code packs chapter and verse as chapter * 1000 + verse. For
                                // example, 2142 splits into surah 2, verse 142. A code of 0 or
                                // below means no start was found, and the position is left
                                // unchanged.
                                int surahNo = code / 1000;
                                int verseNumber = (code % 1000);
                                savePlaybackPosition(verseNumber, surahNo);
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                setBottomButtonState(bottomBarState, false);
            }
            // The locale is reapplied for request 1 whatever the result code, including a cancel.
            applyLocaleChange();

        } else if (requestCode == 2) {

            if (resultCode == RESULT_OK) {
                updateReciterDataAfterDrawer(true);
            }
        } else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                handleBookmarkIntent(data);
            }
        }
    }


    private class InstallResultReceiver extends ResultReceiver {

        public InstallResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            // This is cleared before the result code is checked, so any result, success or not,
            // ends the install wait.
            installInProgress = false;

            // Only this result code goes on to play the selected verse. Every other code just
            // hides the progress.
            if (resultCode == 8344) {

                try {
                    Log.d("Moda install", "Moda install playSelected ");
                    hideInstallProgress();
                    playSelectedAya(true);
                    if (QuranDataManager.getInstance(getApplicationContext()).isPlaying()) {
                        updateVerseDisplay(true);
                        setTaggedPage(0);

                    } else {
                        // Tag 1 on the play control marks audio as active. The verse touch
                        // handlers then switch to reader-mode gestures instead of selection.
                        QuranApplication.mtvAudioPlay.setTag(1);

                        updatePlayIcon();
                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                }

            } else {
                Log.d("Moda install", "Moda install Reswet ");
                hideInstallProgress();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the reader clears the promo exit request and stops auto-scroll before the
        // activity closes.
        FenreLinActivity.exitRequested = false;
        autoScrollEnabled = false;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Refresh the metrics because the adapter sizes the first pages from widthPixels.
        // Rebinding then picks up the new width. The popup is dismissed because its anchor
        // position is no longer valid after rotation.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

        displayRotation = display.getRotation();

        if (longPressPopup != null) {
            longPressPopup.dismiss();
        }
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }

    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen stays on for the whole time this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        arabicFont = QuranDataManager.getInstance(appContext).getQuranFontAsset();
        bodyTypeface = QuranDataManager.getInstance(appContext).getQuranFont();

        chapterFont=QuranDataManager.getInstance(getApplicationContext()).getRegularFont();

        arabicTypeface = QuranDataManager.getInstance(getApplicationContext()).loadArabicMediumFont();
        arabicTypeface2 = QuranDataManager.getInstance(getApplicationContext()).getArabicBoldFont();

        isNightMode = AppPreferences.getInstance().isNightMode();

        // highlightStart and lastCenteredIndex both hold white, and darkBackgroundColor holds
        // black. Night mode uses white text on black, and day mode the reverse.
        highlightStart = QuranDataManager.getInstance(appContext).getColor2(R.color.white);
        darkBackgroundColor = QuranDataManager.getInstance(appContext).getColor2(R.color.black);
        lastCenteredIndex = QuranDataManager.getInstance(appContext).getColor2(R.color.white);
        blueColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_blue);
        currentAyahIndex = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_light_blue);
        // The current background starts as the blue used for the selected bottom button.
        currentBackgroundColor = blueColor;

        notificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        initializeThemeState();
        QuranDataManager.getInstance(this);
        QuranDataManager.applyLocale(this);

        setContentView(R.layout.activity_fullscreen);

        // autoScrollEnabled follows visibility. It is true in onCreate and onResume, and false in
        // onPause, onDestroy and onBackPressed.
        autoScrollEnabled = true;

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
            actionBar.hide();

        // This makes the first onResume skip its own refresh, because refreshDelayed is started
        // below.
        isLoading = true;

        bindViews();

        refreshDelayed();


        textSize = AppPreferences.getInstance().getTextSize();
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
        Log.d("FullScreen OnDestroy", "FullScreen OnDestroy");
        autoScrollEnabled = false;
        if (longPressPopup != null) {

            longPressPopup.dismiss();
        }
        // The thank-you notification is shown every time this activity is destroyed, including
        // during a configuration-driven recreate.
        QuranDataManager.getInstance(appContext).showThankYouNotification();
    }


    @Override
    @SuppressLint("MissingSuperCall")
    public void onNewIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Log.d("FullscreenActivity", "onNewIntent");
            if (bundle.containsKey("NotificationType")) {

                // getString returns null if the key holds no string, so the key must carry a
                // string value.
                if (bundle.getString("NotificationType").equals("ALARM")) {
                    openSettings(true);
                } else {
                    // The "chapterNo" extra is stored in highlightStartVerse and "verseNo" in
                    // chapterIndex. They are passed to savePlaybackPosition as verse first, then
                    // chapter, which matches the argument order used elsewhere in this class.
                    highlightStartVerse = bundle.getInt("chapterNo");
                    chapterIndex = bundle.getInt("verseNo");
                    Log.d("Notification", "Modaaa Ayas" + highlightStartVerse + " mod " + chapterIndex);
                    // The position is only applied once pages are loaded and the list exists.
                    // Before that, the values are just kept in the fields.
                    if (QuranApplication.pages != null && recyclerView != null) {
                        savePlaybackPosition(chapterIndex, highlightStartVerse);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isMuted is reset to false in every onResume. When it is set, pausing locks the screen to
        // portrait.
        if (isMuted) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        autoScrollEnabled = false;

        // Auto-play status 1 keeps the highlighted verse for resuming. Any other value stores -1,
        // -1, meaning no saved position.
        if (QuranDataManager.getInstance(getApplicationContext()).getAutoPlayStatus() == 1) {
            QuranDataManager.getInstance(getApplicationContext()).saveBookmarkPosition(
                    QuranDataManager.getInstance(appContext).getHighlightedVerse(),
                    QuranDataManager.getInstance(appContext).getHighlightedChapter());
        } else QuranDataManager.getInstance(getApplicationContext()).saveBookmarkPosition(-1, -1);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 1: {

                // If request is cancelled, the result arrays are empty.

                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                        QuranDataManager.getInstance(getApplicationContext()).getStorageDirectory();

                    } else {
                        if (permissionRequestCount < 4) {
                            permissionRequestCount = permissionRequestCount + 1;
                        }

                        return;
                    }
                }
                break;

            }

            case 135: {

                // An empty result array means the request was cancelled, and it is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission Granted

                    if (!hasAlarmNotification()) {
                        showTutorialOrRate();
                    }
                } else {
                    showNotificationDialog();
                }

                break;
            }

        }
    }

    @Override
    protected void onResume() {
        isMuted = false;
        setRequestedOrientation
                (ActivityInfo.SCREEN_ORIENTATION_USER);

        autoScrollEnabled = true;

        // isLoading is true only for the first onResume after onCreate, which already started a
        // refresh. Later resumes refresh only if the page list is still empty.
        if (!isLoading) {
            if (QuranApplication.pages == null || QuranApplication.pages.size() == 0) {
                refreshDelayed();
            }
        } else {
            isLoading = false;
        }


        // cachedNightFlag holds the last seen isArabic value. A change in that setting rebuilds
        // the reader.
        if (cachedNightFlag != AppPreferences.getInstance().isArabic()) {
            cachedNightFlag = AppPreferences.getInstance().isArabic();
            refreshReader();
        }

        // The theme is reapplied only when the night-mode setting differs from the value this
        // activity last applied.
        if (AppPreferences.getInstance().isNightMode() != isNightMode) {
            isNightMode = AppPreferences.getInstance().isNightMode();
            applyThemeColors(false);
        }

        // super.onResume runs last, after the orientation and state flags above are set.
        super.onResume();
    }


    @Override
    protected void onStart() {

        super.onStart();

    }

    /**
     * Panel visibility is tracked in view tags, where 0 means hidden and 1 means shown. States are
     * 0 none, 1 audio, 2 info, 3 font and 4 bookmark. Any panel not matching the new state is
     * collapsed. overrideState makes states 1 and 2 toggle instead of being forced open during
     * playback.
     */
    public void setBottomButtonState(final int buttonState, final boolean overrideState) {
        bottomBarState = buttonState;
        Log.d("Bottom Bar", "Bottom barButton state  " + bottomBarState + "  QuranApplication.mtvAudioPlay  " + QuranApplication.mtvAudioPlay.getTag());

        // State 0 rebinds the list so any selection highlight is redrawn.
        if (buttonState == 0) {

            if (pageAdapter != null) {
                pageAdapter.notifyDataSetChanged();
            }
        } else {
            if ((int) audioPlayLayout.getTag() == 1) {
                QuranApplication.collapse(getApplicationContext(), audioPlayLayout);
            }
            audioPlayLayout.setTag(0);
        }

        if (buttonState == 1) {
            // While the play control is active, the audio bar is shown at once without animation
            // and kept open rather than toggled.
            if ((int) QuranApplication.mtvAudioPlay.getTag() == 1 && !overrideState) {
                audioBottomLayout.setVisibility(View.VISIBLE);
                audioBottomLayout.setTag(1);
                refreshCurrentPage();
            } else if ((int) audioBottomLayout.getTag() == 0) {
                QuranApplication.showAnimated(getApplicationContext(), audioBottomLayout);
                audioBottomLayout.setTag(1);
                refreshCurrentPage();
            } else {
                QuranApplication.hideAnimated(getApplicationContext(), audioBottomLayout);
                audioBottomLayout.setTag(0);
            }

        } else {
            if ((int) audioBottomLayout.getTag() == 1) {
                QuranApplication.collapse(getApplicationContext(), audioBottomLayout);
            }
            audioBottomLayout.setTag(0);
        }

        if (buttonState == 2) {


            if (QuranDataManager.getInstance(appContext).isPlaying() && !overrideState) {
                infoLayout.setVisibility(View.VISIBLE);
                infoLayout.setTag(1);
                updateVerseDisplay(false);
            } else if ((int) infoLayout.getTag() == 0) {
                // The info panel needs a verse. It falls back to the manager's current verse page,
                // and if none exists it shows a hint and stays closed.
                if (currentPage == null) {
                    currentPage = QuranDataManager.getInstance(appContext).getCurrentVersePage();
                }
                if (currentPage != null) {
                    QuranApplication.showAnimated(getApplicationContext(), infoLayout);
                    infoLayout.setTag(1);
                    updateVerseDisplay(false);
                } else
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.SelectanAyaForInfo), Toast.LENGTH_SHORT).show();

            } else {
                QuranApplication.hideAnimated(getApplicationContext(), infoLayout);
                infoLayout.setTag(0);
            }

        } else {
            if ((int) infoLayout.getTag() == 1) {
                QuranApplication.collapse(getApplicationContext(), infoLayout);
            }
            infoLayout.setTag(0);
        }

        if (buttonState == 3) {
            fontBarLayout.setBackgroundColor(getResources().getColor(R.color.bg_blue));
        } else {
            fontBarLayout.setBackgroundColor(getResources().getColor(R.color.bg_light_blue));
        }

        if (buttonState == 4) {
            bookmarkButton.setBackgroundColor(getResources().getColor(R.color.bg_blue));
        } else {
            bookmarkButton.setBackgroundColor(getResources().getColor(R.color.bg_light_blue));
        }


        // The font and bookmark states swap the seek bar for the ayah info view. Bottom controls
        // are hidden in every state.
        if (buttonState == 3 || buttonState == 4) {
            ayahInfoView.setVisibility(View.VISIBLE);
            fontSeekBar.setVisibility(View.GONE);
            bottomControls.setVisibility(View.GONE);
            bookmarkMenuLayout.setVisibility(View.GONE);
        } else {
            ayahInfoView.setVisibility(View.GONE);
            fontSeekBar.setVisibility(View.VISIBLE);
            bottomControls.setVisibility(View.GONE);

            bookmarkMenuLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The list holds one row per page in QuranApplication.pages, and is empty while pages are null
     * or empty.
     */
    public class AyahListAdapter extends RecyclerView.Adapter<AyahListAdapter.AyahViewHolder> {

        private final Context context;

        public AyahListAdapter(Context context) {

            this.context = context;
        }

        @Override
        public AyahViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ayah_list, parent, false);
            return new AyahViewHolder(v);
        }

        @Override
        public int getItemCount() {

            if (QuranApplication.pages == null || QuranApplication.pages.size() <= 0) {
                return 0;
            } else
                return QuranApplication.pages.size();
        }

        @Override
        public void onBindViewHolder(final AyahViewHolder holder, int position) {
            try {
                holder.ayahText.setTag(position);
                holder.ayahFirstText.setTag(position);
                holder.ayahFirstText.setTag(position);

                // The first three pages use the centred first-screen layout instead of the normal
                // text view. Positions 0 and 1 take 70% of the screen width and position 2 takes
                // 80%. For example, at 1080 px these are 756 and 864 px.
                if (position == 0) {
                    holder.ayahFirstText.setVisibility(View.VISIBLE);
                    holder.firstScreenLayout.setVisibility(View.VISIBLE);
                    holder.ayahText.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = holder.ayahFirstText.getLayoutParams();
                    layoutParams.width = (displayMetrics.widthPixels * 7) / 10;
                    holder.ayahFirstText.setLayoutParams(layoutParams);
                    applyHighlight(holder.ayahFirstText, 0);
                } else if (position == 1) {
                    holder.ayahFirstText.setVisibility(View.VISIBLE);
                    holder.firstScreenLayout.setVisibility(View.VISIBLE);
                    holder.ayahText.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = holder.ayahFirstText.getLayoutParams();
                    layoutParams.width = (displayMetrics.widthPixels * 7) / 10;
                    holder.ayahFirstText.setLayoutParams(layoutParams);
                    applyHighlight(holder.ayahFirstText, 0);
                } else if (position == 2) {
                    holder.ayahFirstText.setVisibility(View.VISIBLE);
                    holder.firstScreenLayout.setVisibility(View.VISIBLE);
                    holder.ayahText.setVisibility(View.GONE);
                    applyHighlight(holder.ayahFirstText, 0);
                    ViewGroup.LayoutParams layoutParams = holder.ayahFirstText.getLayoutParams();
                    layoutParams.width = (displayMetrics.widthPixels * 8) / 10;
                    holder.ayahFirstText.setLayoutParams(layoutParams);
                } else {
                    holder.ayahFirstText.setVisibility(View.GONE);
                    holder.firstScreenLayout.setVisibility(View.GONE);
                    holder.ayahText.setVisibility(View.VISIBLE);
                    applyHighlight(holder.ayahText, 0);
                }


                // Shown page numbers start at 1 and use Arabic digits.
                holder.pageNumberText.setText(QuranDataManager.getInstance(getApplicationContext()).toArabicDigits("" + (position + 1)));


                // The 1-based page number kept in this tag becomes the page seek bar progress on
                // click.
                holder.pageScrollLayout.setTag(position + 1);

                // When not playing, a release under 200 ms selects the verse. A hold over 500 ms
                // selects it and opens the long-press popup once per press. A release between 200
                // and 500 ms does nothing. The check after the switch lets a long hold fire during
                // MOVE, before release.
                holder.ayahText.setOnTouchListener(new View.OnTouchListener() {

                    private long downTime;
                    private boolean longPressFired = false;

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {


                        // An unboxed tag, so the play control's tag must always be set to an
                        // Integer.
                        if (!QuranDataManager.getInstance(context).isPlaying() && (Integer) QuranApplication.mtvAudioPlay.getTag() == 0) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_UP://touch up
                                    long time = Calendar.getInstance().getTimeInMillis() - downTime;
                                    if (time < 200) {
                                        onVerseTouch(v, event, true);
                                    } else if (time > 500 && !longPressFired) {
                                        onVerseTouch(v, event, false);

                                        longPressFired = true;
                                        showLongPressPopup(0);
                                    }
                                    break;
                                case MotionEvent.ACTION_DOWN://touch down
                                    downTime = Calendar.getInstance().getTimeInMillis();
                                    longPressFired = false;
                                    break;

                                case MotionEvent.ACTION_MOVE:
                                    break;
                                default:
                                    return true;
                            }

                            if (Calendar.getInstance().getTimeInMillis() - downTime > 500 && !longPressFired) {

                                onVerseTouch(v, event, false);

                                longPressFired = true;
                                showLongPressPopup(0);
                            }

                        } else {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_UP://touch up
                                    if (!longPressFired) {
                                        longPressFired = true;
                                        toggleReaderMode();
                                    }
                                    break;
                                case MotionEvent.ACTION_DOWN://touch down
                                    downTime = Calendar.getInstance().getTimeInMillis();
                                    longPressFired = false;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    break;
                                default:
                                    return true;
                            }

                            if (Calendar.getInstance().getTimeInMillis() - downTime > 500 && !longPressFired) {

                                longPressFired = true;
                                showToolbar();

                            }
                        }
                        // Every event is consumed, so the row's own click and scroll handling
                        // never sees these touches.
                        return true;
                    }
                });


                holder.pageScrollLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideToolbar(true);
                        controlsLayout.setVisibility(View.VISIBLE);
                        pageSeekBar.setVisibility(View.VISIBLE);
                        if (layoutManager != null) {
                            pageSeekBar.setProgress((int) v.getTag());
                        }
                    }
                });

                // Same gesture rules as the regular verse text, applied to the first-screen text.
                holder.ayahFirstText.setOnTouchListener(new View.OnTouchListener() {

                    private long downTime;
                    private boolean longPressFired = false;

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {


                        if (!QuranDataManager.getInstance(context).isPlaying() && (Integer) QuranApplication.mtvAudioPlay.getTag() == 0) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_UP://touch up
                                    long time = Calendar.getInstance().getTimeInMillis() - downTime;
                                    if (time < 200) {
                                        onVerseTouch(v, event, true);
                                    } else if (time > 500 && !longPressFired) {

                                        onVerseTouch(v, event, false);
                                        longPressFired = true;
                                        showLongPressPopup(0);
                                    }

                                    break;
                                case MotionEvent.ACTION_DOWN://touch down
                                    downTime = Calendar.getInstance().getTimeInMillis();
                                    longPressFired = false;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    break;
                                default:
                                    return true;
                            }
                            if (Calendar.getInstance().getTimeInMillis() - downTime > 500 && !longPressFired) {

                                onVerseTouch(v, event, false);
                                longPressFired = true;
                                showLongPressPopup(0);

                            }

                        } else {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_UP://touch up
                                    if (!longPressFired) {
                                        longPressFired = true;
                                        toggleReaderMode();
                                    }
                                    break;
                                case MotionEvent.ACTION_DOWN://touch down
                                    downTime = Calendar.getInstance().getTimeInMillis();
                                    longPressFired = false;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    break;
                                default:
                                    return true;
                            }

                            if (Calendar.getInstance().getTimeInMillis() - downTime > 500 && !longPressFired) {
                                longPressFired = true;
                                showToolbar();
                            }

                        }
                        return true;
                    }
                });


                // Colours are set on every bind because recycled rows keep the previous theme
                // otherwise.
                if (isNightMode) {

                    holder.parentLayout.setBackgroundColor(darkBackgroundColor);
                    holder.ayahText.setTextColor(highlightStart);
                    holder.ayahFirstText.setTextColor(highlightStart);
                    holder.pageNumberText.setTextColor(highlightStart);
                } else {
                    holder.parentLayout.setBackgroundColor(lastCenteredIndex);
                    holder.ayahText.setTextColor(darkBackgroundColor);
                    holder.ayahFirstText.setTextColor(darkBackgroundColor);
                    holder.pageNumberText.setTextColor(darkBackgroundColor);
                }
            } catch (Exception ignored) {
            }
        }

        public class AyahViewHolder extends RecyclerView.ViewHolder {
            protected TextView ayahText;

            protected LinearLayout parentLayout;

            protected RelativeLayout firstScreenLayout, pageScrollLayout;

            protected TextView ayahFirstText;

            protected TextView pageNumberText;

            public AyahViewHolder(View itemView) {
                super(itemView);
                parentLayout = itemView.findViewById(R.id.lvParentView);
                ayahText = itemView.findViewById(R.id.tvAyath);
                firstScreenLayout = itemView.findViewById(R.id.rvFirstScreens);
                ayahFirstText = itemView.findViewById(R.id.tvAyathFirst);
                pageNumberText = itemView.findViewById(R.id.row_tvPageNo);
                pageScrollLayout = itemView.findViewById(R.id.rvPageScroll);
            }
        }
    }

    /**
     * Attached to the RecyclerView, this blocks all touch-driven scrolling of the list.
     */
    public class NoOpItemTouchListener implements RecyclerView.OnItemTouchListener {
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // consume every touch so the list cannot be scrolled
            return true;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

}
