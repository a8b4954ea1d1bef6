package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.customwidgetactions.SeekBarHint;
import ae.soldavik.quraan.model.HizbTable;
import ae.soldavik.quraan.model.PageWRT;
import ae.soldavik.quraan.model.Recitation;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.controller.FullscreenDrawer;
import app.controller.ReciterDrawer;
import app.core.QuranDataManager;
import prefs.AppPreferences;
import span.CustomTypefaceSpan;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.ActionListener;
import callback.ApiCallback;

import dialogs.LoadingDialog;

@SuppressLint("LongLogTag")
public class FullscreenActivity extends AppCompatActivity {

    // Swallows every touch event on the list
    public class TouchBlocker implements RecyclerView.OnItemTouchListener {
        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent event) {}

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
            return true;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    }

    private static final String TAG = "FullscreenActivity";
    public static boolean isMuted;
    public static boolean isAutoScroll;
    public static List<Recitation> recitations;
    public static ActionListener audioDownloader;
    FullscreenDrawer audioPlayer;
    private RelativeLayout colorGrayLayout;
    Typeface bodyTypeface;
    private RelativeLayout colorLightGrayLayout;
    Typeface arabicTypeface;
    private TextView fontSizeLabel;
    Typeface arabicTypeface2;
    private TextView lineSpacingLabel;
    private PopupWindow longPressPopup;
    private TextView colorLabel;
    private PopupWindow audioPopup;
    private RelativeLayout memorizeExitLayout;
    private TextView reciterLabel;
    private PopupWindow settingsPopup;
    private RelativeLayout audioExitLayout;
    private TextView speedLabel;
    private float density;
    private RelativeLayout menuLayout;
    private ProgressBar loadingProgressBar;
    private ProgressBar downloadProgressBar;
    private RelativeLayout audioPreviousLayout;
    private LoadingDialog loadingDialog;
    private DownloadResultReceiver downloadReceiver;
    private RelativeLayout audioNextLayout;
    private LinearLayout audioFocusLineLayout;
    private TextView chapterTitleView;
    private RelativeLayout audioFocusLayout;
    private ImageView colorGoldenButton;
    private TextView juzLabelView;
    private RelativeLayout bookmarkButton;
    private ImageView colorBluePayalButton;
    private RelativeLayout progressLayout;
    private RelativeLayout nightModeButton;
    private ImageView colorGreenButton;
    private RelativeLayout juzTabLayout;
    private ImageView colorOrangeButton;
    private RelativeLayout gotoLayout;
    private ImageView colorGrayButton;
    private TextView juzTabLabel;
    private ImageView colorLightGrayButton;
    private TextView downloadProgressText;
    private TextView gotoLabel;
    private ImageView colorGrayYellowButton;
    private TextView menuLabel;
    private ImageView colorWhiteButton;
    View bottomToolbar;
    private TextView menuTextView;
    private RelativeLayout fontSizeLayout;
    View alarmView;
    private TextView settingsLabel;
    private RelativeLayout lineSpacingLayout;
    View contentView;
    private TextView nightModeIcon;
    private RelativeLayout audioSettingsLayout;
    private Bitmap backgroundBitmap;
    private LinearLayout colorFillerLayout;
    private RelativeLayout reciterLayout;
    private Bitmap basmalahBitmap;
    private TextView bookmarkIcon;
    private RelativeLayout translationLayout;
    private Bitmap quranBitmap;
    private TextView shareIcon;
    private RelativeLayout bookmarkListLayout;
    private Bitmap quranBitmap2;
    private LinearLayout audioPlayLayout;
    private RelativeLayout searchLayout;
    private Bitmap backBitmap;
    private LinearLayout audioBottomLayout;
    private LinearLayout memorizeLayout;
    private LinearLayout infoLayout;
    private TextView fromAyahText;
    RecyclerView recyclerView;
    private TextView secondVerseTextView;
    private AyahListAdapter pageAdapter;
    private TextView ayahRepeatView;
    private RelativeLayout ayahRepetitionLayout;
    private TextView repeatCountView;
    private RelativeLayout selectionRepetitionLayout;
    private TextView emptyText;
    private int lightColor;
    private RelativeLayout repetationLevelBlack;
    private TextView arabicTextView;
    private int darkColor;
    private RelativeLayout footerLayout;
    private TextView fromAyahHeaderText;
    private int lightBackgroundColor;
    private SeekBarHint pageSeekBar;
    private int currentBackgroundColor;
    private boolean isTouched;
    private TextView selectionRepeatHeaderText;
    private TextView ayahRepeatHeaderText;
    private int highlightColor;
    private TextView memorizeReciterHeaderText;
    private int defaultPageColor;
    private TextView memorizeReciterNameText;
    ActivityResultLauncher<Intent> activityLauncher;
    int currentPageIndex;
    private ProgressBar audioProgressBar;
    VersaWRTPage currentVersePage;
    NotificationManager notificationManager;
    LinearLayoutManager layoutManager;
    private boolean isPopUpShown;
    private View ayahInfoView;
    int selectedVerseStart;
    private SeekBar audioSeekBar;
    int selectedVerseOffset;
    private View overlayView;
    private boolean bookmarkEnabled;
    ApiCallback downloadCallback;
    private RelativeLayout fullscreenContent1;
    private AlertDialog alertDialog;
    private Context appContext;
    private RelativeLayout repetationLevel;
    private RelativeLayout colorGoldenLayout;
    private ActionListener downloadDialogCallback;
    private TextView titleTextView;
    private RelativeLayout colorBluePayalLayout;
    Typeface chapterFont;
    private TextView pageNumberTextView;
    private RelativeLayout colorGreenLayout;
    Typeface arabicFont;
    ReciterDrawer reciterDrawer;
    private RelativeLayout colorOrangeLayout;
    /**
     * -1 means no ayah has been played or selected yet.
     */
    int lastPlayedAyahIndex = -1;
    int currentAyahIndex = -1;
    int currentPlayingPage = 0;
    int currentViewPagerIndex = 0;
    private final boolean isTablet;
    private int bottomBarVisibility;
    private int screenWidth;
    private int screenHeight;
    private int actionBarHeight;
    private boolean isCustomizeVisible;
    private boolean isAudioPlayScreenVisible;
    public DisplayMetrics dm;
    RecyclerView.OnItemTouchListener disableTouchListener;
    private int chapterIndex;
    int bitMapSize;
    private float fontValue;
    private double scrollRatio;
    private boolean isDownloadTriggerd;
    private boolean isNightMode;
    private int lastCenteredIndex;
    private int selectionRepeat;
    private int ayahRepetition;
    private int selectedIndex;
    int highlightedVerseDiv;
    int highlightedVerse;
    private boolean isBGChanged;
    private int seekStep;
    private int currentPageNo;
    HashMap<String, VersaWRTPage> versePageCache;
    private boolean hasPendingChange;
    private final ActivityResultLauncher<Intent> bookmarkLauncher;
    boolean isActivityRunning;

    public FullscreenActivity() {
        isTablet = true;
        bottomBarVisibility = 0;
        screenWidth = 0;
        screenHeight = 0;
        actionBarHeight = 0;
        isCustomizeVisible = false;
        isAudioPlayScreenVisible = false;
        dm = new DisplayMetrics();
        disableTouchListener = new TouchBlocker();
        chapterIndex = -1;
        bitMapSize = 20;
        fontValue = 20.0f;
        scrollRatio = 0.0;
        isDownloadTriggerd = false;
        isNightMode = false;
        lastCenteredIndex = -1;
        selectionRepeat = 0;
        ayahRepetition = 0;
        selectedIndex = 0;
        highlightedVerseDiv = -1;
        highlightedVerse = -1;
        isBGChanged = false;
        // seekStep starts at 50.
        seekStep = 50;
        currentPageNo = 0;
        versePageCache = new HashMap<>();
        hasPendingChange = false;
        // The registration happens in the constructor, which is before the activity is created, as
        // the result API requires.
        bookmarkLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::handleSettingsResult);
        isActivityRunning = false;
    }

    /**
     * Re-runs screen setup 100 ms later on the current thread's looper. This method must be called
     * from a thread that has a Looper.
     */
    private void refreshDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initializeScreen();
            }
        }, 100);
    }

    private void toggleReaderMode() {
        if (bookmarkEnabled) {
            hideToolbar(true);
        } else {
            showToolbar();
        }
    }

    private void resetAudioUi() {
        // Sets the audio seek bar back to position 3 and sets the audio panel tags to 0 before
        // hiding the panels.
        audioSeekBar.setProgress(3);
        audioPlayLayout.setTag(0);
        audioBottomLayout.setTag(0);
        infoLayout.setTag(0);
        ayahInfoView.setVisibility(View.GONE);
        audioPlayLayout.setVisibility(View.GONE);
        audioBottomLayout.setVisibility(View.GONE);

        audioBottomLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
    }

    /**
     * Only 1 counts as on. Any other value shows the dim icon and stores tag 0.
     */
    private void updateBookmarkIcon(int isOn) {
        if (isOn == 1) {
            bookmarkIcon.setTag(1);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(bookmarkIcon, R.mipmap.q_menu_bookpark);
        } else {
            bookmarkIcon.setTag(0);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(bookmarkIcon, R.mipmap.q_menu_bookmark_dim);
        }
    }

    /**
     * Validates the stored memorize range, writes corrected values back, and shows its start and
     * end verses with the repeat labels and the play/stop icon.
     */
    private void updateVerseDisplay(boolean isFromPause) {
        try {
            int fromAyahNo = QuranDataManager.getInstance(appContext).getMemorizeFromAya();
            int toAyahNo = QuranDataManager.getInstance(appContext).getMemorizeChapter();
            int fromChapterNo = QuranDataManager.getInstance(appContext).getMemorizeFromChapter();
            int toChapterNo = QuranDataManager.getInstance(appContext).getMemorizeToChapter();
            int currentChapter = QuranDataManager.getInstance(appContext).getHighlightedChapter();

            if (currentVersePage == null) {
                currentVersePage = QuranDataManager.getInstance(getApplicationContext()).getCurrentVersePage();
            }
            VersaWRTPage queryPage = currentVersePage;
            // Returns quietly when no verse page is known. Nothing below can be labelled without
            // it.
            if (queryPage == null)
                return;

            if (currentChapter <= 0) {
                currentChapter = queryPage.getChapterNumber();
            }
            // Any non-positive stored chapter falls back to the currently highlighted chapter, or
            // to the page's chapter when nothing is highlighted. Any non-positive ayah falls back
            // to 1.
            if (fromChapterNo <= 0) fromChapterNo = currentChapter;
            if (toChapterNo <= 0) toChapterNo = currentChapter;
            if (fromAyahNo <= 0) fromAyahNo = 1;
            if (toAyahNo <= 0) toAyahNo = 1;
            int fromTotalAyah = QuranDataManager.getInstance(appContext).getSurahDetail(fromChapterNo).getTotalAyah();
            int toTotalAyah = QuranDataManager.getInstance(appContext).getSurahDetail(toChapterNo).getTotalAyah();

            // The start ayah is clamped to the size of its chapter, and the clamped value is saved
            // back. A chapter with 7 ayahs and a stored start of 10 is therefore stored and shown
            // as 7.
            if (fromAyahNo > fromTotalAyah) {
                QuranDataManager.getInstance(appContext).setMemorizeFromAya(fromTotalAyah);
                fromAyahNo = fromTotalAyah;
            }

            // The end ayah is clamped to the last ayah of its chapter. Values below 1 were already
            // raised to 1 above, so the lower check only matters if that default changes.
            if (toAyahNo > toTotalAyah || toAyahNo < 1) {
                QuranDataManager.getInstance(appContext).setMemorizeChapter(toTotalAyah);
                toAyahNo = toTotalAyah;
            }

            // Encodes a (chapter, ayah) pair as chapter*1000+ayah so that two positions compare in
            // reading order with a single int test. For example, chapter 2 ayah 255 becomes 2255
            // and chapter 3 ayah 1 becomes 3001. This relies on an ayah number staying below 1000.
            int anc = toChapterNo * 1000 + toAyahNo;
            int cof = fromChapterNo * 1000 + fromAyahNo;
            // When the end of the memorize range falls before its start, the end is moved onto the
            // start, which leaves a one-ayah range. The stored values are rewritten as well, so
            // the next read sees the corrected range.
            if (anc < cof) {
                // setMemorizeChapter holds the end ayah number, as the read of getMemorizeChapter
                // into toAyahNo above shows. Despite the name, it takes an ayah here and not a
                // chapter.
                QuranDataManager.getInstance(appContext).setMemorizeChapter(fromAyahNo);
                QuranDataManager.getInstance(appContext).setMemorizeToChapter(fromChapterNo);

                toAyahNo = fromAyahNo;
                toChapterNo = fromChapterNo;
            }

            // Only the pause path with a pending change moves the highlight to the start of the
            // range. The flag is cleared so this happens once per change.
            if (isFromPause && hasPendingChange) {
                QuranDataManager.getInstance(appContext).setHighlightedVerse(fromAyahNo);
                QuranDataManager.getInstance(appContext).setHighlightedChapter(fromChapterNo);
                hasPendingChange = false;
            }
            if (pageAdapter != null)
                pageAdapter.k();

            VersaWRTPage fromVersePage = QuranDataManager.getInstance(appContext).getVersaPage(fromAyahNo, fromChapterNo);
            SpannableStringBuilder text = new SpannableStringBuilder();
            SpannableString fromVerseText = new SpannableString("    " + fromVersePage.getChapterTitle() + "  ");
            // The span ends one character before the end, so the last of the two trailing spaces
            // keeps the default face. SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at that end
            // take the span.
            fromVerseText.setSpan(new CustomTypefaceSpan("", arabicTypeface), 0, fromVerseText.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // The verse number is shown in Arabic-Indic digits, in the medium font. As above, its
            // span stops one character short of the end.
            SpannableString fromVerseNoText = new SpannableString(QuranDataManager.getInstance(getApplicationContext()).toArabicDigits("" + fromVersePage.getVerseNumber()));
            fromVerseNoText.setSpan(new CustomTypefaceSpan("", QuranDataManager.getInstance(getApplicationContext()).getMediumFont()), 0, fromVerseNoText.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            text.append(fromVerseText);
            text.append(fromVerseNoText);
            fromAyahText.setText(text, TextView.BufferType.SPANNABLE);


            VersaWRTPage endVersePage = QuranDataManager.getInstance(appContext).getVersaPage(toAyahNo, toChapterNo);
            SpannableStringBuilder textendAyah = new SpannableStringBuilder();
            SpannableString toVerseText = new SpannableString("    " + endVersePage.getChapterTitle() + "  ");
            toVerseText.setSpan(new CustomTypefaceSpan("", arabicTypeface), 0, toVerseText.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            SpannableString endVerseNoText = new SpannableString(QuranDataManager.getInstance(getApplicationContext()).toArabicDigits("" + endVersePage.getVerseNumber()));
            endVerseNoText.setSpan(new CustomTypefaceSpan("", QuranDataManager.getInstance(getApplicationContext()).getMediumFont()), 0, endVerseNoText.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            textendAyah.append(toVerseText);
            textendAyah.append(endVerseNoText);
            secondVerseTextView.setText(textendAyah, TextView.BufferType.SPANNABLE);
            applyRepeatLabels();
            updatePlayButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupDownloadCallback() {
        isDownloadTriggerd = true;
        // The callback resets isDownloadTriggerd on an error or a failed success handler. Audio is
        // reloaded only when the result is exactly "Success".
        downloadCallback = new ApiCallback() {
            @Override
            public void onError(String error, String message) {
                isDownloadTriggerd = false;
                Toast.makeText(getApplicationContext(), R.string.nointernetConnection, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(String... values) {
                // The progress value is read but not shown.
                String progress = values[0];
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Any result other than "Success" leaves isDownloadTriggerd unchanged.
                    if (result.equals("Success")) {
                        isDownloadTriggerd = false;
                        reloadAudio(true);
                    }
                } catch (Exception e) {
                    isDownloadTriggerd = false;
                }
            }
        };
        // The flag is cleared before downloadAudio runs, so it is false during the download
        // whether or not the call throws.
        try {
            isDownloadTriggerd = false;
            downloadAudio();
        } catch (Exception e) {
            isDownloadTriggerd = false;
        }
    }

    private void updatePlayButton() {
        if (QuranDataManager.getInstance(appContext).isPlaying()) {
            QuranDataManager.getInstance(appContext).setViewBackground(emptyText, R.mipmap.q_audio_stop);
        } else {
            QuranDataManager.getInstance(appContext).setViewBackground(emptyText, R.mipmap.q_audio_play);
        }
    }

    /**
     * Finds where the highlighted chapter and verse sits on the given page, as a start length and
     * an offset. The results are stored in fields, not returned.
     */
    final void locateCurrentVerse(int pageIndex) {
        try {
            List<VersaWRTPage> verseDetails = QuranApplication.pages.get(pageIndex).getVersedetails();
            new ArrayList<>();
            if (verseDetails.size() > 0) {
                // Starts with one space, so every offset measured from this string is one greater
                // than the plain concatenation of the verses.
                String previousVerseStr = " ";
                for (int j = 0; j < verseDetails.size(); j++) {
                    // Each verse piece is its title, the number between the U+FD3F and U+FD3E
                    // ornate parentheses, and one space. The lengths must match the page text's
                    // layout for the offsets to line up.
                    String verseStr = verseDetails.get(j).getVerseTitle() +
                            QuranDataManager.getInstance(appContext).codePointToString(0xFD3F) +
                            verseDetails.get(j).getVerseNumber() +
                            QuranDataManager.getInstance(appContext).codePointToString(0xFD3E) + " ";

                    if ((QuranDataManager.getInstance(getApplicationContext()).getHighlightedVerse() == verseDetails.get(j).getVerseNumber())
                            && (QuranDataManager.getInstance(getApplicationContext()).getHighlightedChapter() == verseDetails.get(j).getChapterNumber())) {
                        // Records the length of the highlighted verse's text and the length of all
                        // text before it. Together these give the character range that verse
                        // occupies on the page.
                        selectedVerseStart = verseStr.length();
                        selectedVerseOffset = previousVerseStr.length();
                    }
                    previousVerseStr += verseStr;
                }
            }
        } catch (Exception e) {
        }
    }

    private void applyRepeatLabels() {
        // Counts above 25 show as infinity. The ayah repeat label below uses the same threshold
        // written as <= 25, so both labels change at the same value.
        repeatCountView.setText(("" + (QuranDataManager.getInstance(appContext).getSelectionRepeat() > 25 ? "∞" : QuranDataManager.getInstance(appContext).toArabicDigits("" + QuranDataManager.getInstance(appContext).getSelectionRepeat()))));

        ayahRepeatView.setText(("" + (QuranDataManager.getInstance(appContext).getAyahRepetition() <= 25 ?//Value 25 and above will be infinity
                QuranDataManager.getInstance(appContext).toArabicDigits("" + QuranDataManager.getInstance(appContext).getAyahRepetition())
                : "∞")));

        selectionRepeatHeaderText.setText(getResources().getString(R.string.SelectionRepeatation));
        ayahRepeatHeaderText.setText(getResources().getString(R.string.AyahRepeatation));
        arabicTextView.setText(getResources().getString(R.string.ToAyah));
        fromAyahHeaderText.setText(getResources().getString(R.string.FromAyah));
        memorizeReciterHeaderText.setText("");
        if (AppPreferences.getInstance().isArabic()) {
            memorizeReciterNameText.setText(AppPreferences.getInstance().getReciterName());
        } else {
            memorizeReciterNameText.setText(AppPreferences.getInstance().getReciterNameEnglish());
        }

        juzTabLabel.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        gotoLabel.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        menuLabel.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        menuTextView.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        ayahRepeatView.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        repeatCountView.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        fromAyahText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        secondVerseTextView.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        fromAyahHeaderText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        arabicTextView.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        selectionRepeatHeaderText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        ayahRepeatHeaderText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        memorizeReciterHeaderText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        memorizeReciterNameText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
    }

    private void updateHeaderFromPage() {
        try {
            VersaWRTPage drawerPage = QuranDataManager.getInstance(appContext).getCurrentVersePage();
            if (AppPreferences.getInstance().isArabic()) {
                chapterTitleView.setText(drawerPage.getChapterTitle());
            } else {
                chapterTitleView.setText(drawerPage.getAdditionalChapterTitle());
            }

            HizbTable hizb = QuranDataManager.getInstance(getApplicationContext()).getHizbByAyah(drawerPage.getVerseNumber(), drawerPage.getChapterNumber());
            // The juz label is updated only when a hizb is found for the verse. Otherwise the
            // previous label stays.
            if (hizb != null)
                juzLabelView.setText(getResources().getString(R.string.Juz) + " : " + QuranDataManager.getInstance(appContext).toArabicDigits("" + hizb.getJuzNo()));
        } catch (Exception e) {
        }
    }

    /**
     * Reads night mode from the preferences, so the icon and theme follow the stored value and not
     * the isNightMode field.
     */
    private void applyNightModeIcon(boolean updateHeader) {
        isNightMode = AppPreferences.getInstance().isNightMode();
        if (isNightMode) {
            nightModeButton.setTag(1);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(nightModeIcon, R.mipmap.nightmode_highlight);
            // The top bar is hidden in night mode only while the bookmark button's tag is 1. This
            // cast throws if that tag was never set to an Integer.
            if ((int) bookmarkButton.getTag() == 1) {
                hideTopBar();
            }
        } else {
            nightModeButton.setTag(0);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(nightModeIcon, R.mipmap.nightmode);
        }
        if (updateHeader)
            applyThemeColors(false);
    }

    private void updateHeaderForPosition(int position) {
        try {
            if (chapterTitleView == null || position < 0)
                return;

            ArrayList<PageWRT> pages = QuranApplication.pages;
            // Guards the index into the page list. A page with no verse details still throws at
            // get(0), and the catch below absorbs that.
            if (pages == null || pages.size() <= position)
                return;

            if (AppPreferences.getInstance().isArabic()) {
                chapterTitleView.setText(QuranApplication.pages.get(position).getVersedetails().get(0).getChapterTitle());
            } else {
                chapterTitleView.setText(QuranApplication.pages.get(position).getVersedetails().get(0).getAdditionalChapterTitle());
            }

            HizbTable hizb = QuranDataManager.getInstance(getApplicationContext()).getHizbByAyah(QuranApplication.pages.get(position).getVersedetails().get(0).getVerseNumber(), QuranApplication.pages.get(position).getVersedetails().get(0).getChapterNumber());
            if (hizb != null)
                juzLabelView.setText(getResources().getString(R.string.Juz) + " : " + QuranDataManager.getInstance(appContext).toArabicDigits("" + hizb.getJuzNo()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void applyThemeColors(boolean skipRefresh) {
        final RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.reader_root_layout);
        // Night mode uses darkColor for the root background and lightColor for the header text.
        // Day mode uses lightBackgroundColor and darkColor. The page colour is kept in
        // currentBackgroundColor for the adapter.
        if (isNightMode) {
            this.currentBackgroundColor = QuranDataManager.getInstance(appContext).getColorCompat(R.color.bg_blue);
            layout.setBackgroundColor(darkColor);
            juzLabelView.setTextColor(lightColor);
            chapterTitleView.setTextColor(lightColor);
        } else {
            this.currentBackgroundColor = this.defaultPageColor;
            layout.setBackgroundColor(lightBackgroundColor);
            juzLabelView.setTextColor(darkColor);
            chapterTitleView.setTextColor(darkColor);
        }
        // Without this refresh the visible pages keep their old colours. The adapter must already
        // exist when skipRefresh is false.
        if (!skipRefresh)
            pageAdapter.k();
    }


    private void updateHeaderForPage(VersaWRTPage drawerPage) {
        try {
            if (AppPreferences.getInstance().isArabic()) {
                chapterTitleView.setText(drawerPage.getChapterTitle());
            } else {
                chapterTitleView.setText(drawerPage.getAdditionalChapterTitle());
            }
            HizbTable hizb = QuranDataManager.getInstance(getApplicationContext()).getHizbByAyah(drawerPage.getVerseNumber(), drawerPage.getChapterNumber());
            if (hizb != null)
                juzLabelView.setText(getResources().getString(R.string.Juz) + " : " + QuranDataManager.getInstance(appContext).toArabicDigits("" + hizb.getJuzNo()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar is hidden and the footer removed before the labels and the player are rebuilt.
     * The adapter is refreshed last, so the list draws with the new state.
     */
    private void refreshReader() {
        hideToolbar(true);
        footerLayout.setVisibility(View.GONE);
        updateMenuLabels();
        updateVerseDisplay(false);

        if (this.audioPlayer != null)
            this.audioPlayer.setup(this);

        updateHeaderLabels();

        if (layoutManager != null) {
            // Uses the layout manager's current position to bring the chapter title and juz label
            // up to date after the refresh.
            int position = layoutManager.Z1();
            updateHeaderForPosition(position);
        }
        if (pageAdapter != null)
            pageAdapter.k();
    }
}
