/*
 * Runs the full-screen reader. The text of each page in QuranApplication.pages is built into one
 * spanned TextView by buildVerseText and shown in a RecyclerView through AyahListAdapter. Taps are
 * mapped from touch points to character offsets and then to verses, and the chosen verse is stored
 * as the highlighted chapter and verse in the QuranDataManager singleton. The panels, the header
 * and playback all read that highlight. Playback starts in playSelectedAya. It plays a local audio
 * file through the BackgroundPlayer service; when the file is missing, it downloads it and
 * InstallResultReceiver replays the verse once the download finishes. Playback events come back
 * through the static actionListener. onCreate binds the views and then posts initializeScreen,
 * which wires the listeners, attaches the adapter and loads the pages.
 */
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
import ae.soldavik.quraan.customwidgetactions.CustomTypefaceSpan;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import java.util.Calendar;
import ui.versedetail.VerseDetailFragment;
import ae.soldavik.quraan.model.UserDtlObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.core.ApiUrls;
import app.core.NotificationHelper;
import ae.soldavik.quraan.fenrelin.FenreLinActivity;
import ae.soldavik.quraan.model.BookMarkObject;
import ae.soldavik.quraan.services.BackgroundPlayer;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.BaseBundle;
import android.os.Build;
import android.view.Display;
import android.view.ScaleGestureDetector;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import api.ApiCallback;
import app.core.QuranDbHelper;
import app.quran.db.AudioSegment;
import app.quran.db.VerseAudioAdapter;
import dialog.LoadingDialog;
import gesture.GestureHelper;
import gesture.GestureManager;
import java.io.File;
import java.util.Locale;
import ae.soldavik.quraan.model.RequestObject;
import ae.soldavik.quraan.model.UpdateVerseList;
import ae.soldavik.quraan.model.VersionList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.google.gson.reflect.TypeToken;
import java.util.Date;
import java.util.Map;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import app.fenrelin.ui.VerseLoadTask;
import util.BitmapUtils;
import ae.soldavik.quraan.card.FetchAppVersionFromGooglePlayStore;
import ae.soldavik.quraan.ratenow.RateNowActivity;
import app.controller.TranslationPopup;
import app.download.FileDownloadManager;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import ae.soldavik.quraan.model.SurahDtl;
import androidx.appcompat.app.ActionBar;
import java.lang.reflect.Type;
import callbacks.ActionListener;
import app.core.LocaleContextWrapper;
import versedetail.ActiveViewHolder;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.ResultReceiver;
import android.view.WindowManager;
import ae.soldavik.quraan.services.DownloadService;

// Reader screen: page list, colour modes, night mode and aya audio playback.
/***
 * Displays the Quran text with bookmarking, search, verse information and recitation playback.
 */
/**
 * Full-screen Quran reader: page display, verse popups, bookmarks and
 * audio playback controls.
 */
@SuppressLint("LongLogTag")
public class FullscreenActivity extends AppCompatActivity {

    // Swallows every touch event on the list
    public class TouchBlocker implements RecyclerView.OnItemTouchListener {
        /**
         * Once onInterceptTouchEvent has claimed a gesture, its remaining events arrive here and
         * are dropped, so neither the list nor its rows react to them.
         */
        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent event) {}

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
            // Returning true claims every gesture before the RecyclerView or its children see it.
            // A list with this listener attached cannot be scrolled or tapped until the listener
            // is removed.
            return true;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    }

    /**
     * Static flag read in onPause: while it is true, leaving the screen locks the orientation to
     * portrait. onResume clears it and restores the user-chosen orientation.
     */
    public static boolean isMuted = false;
    /**
     * Static cache holding the recitation list of one chapter, filled by resolveRecitationUrl from
     * the server response. The chapter number of its first entry decides whether a lookup can
     * reuse it or must fetch again.
     */
    public static List<Recitation> recitations;
    /**
     * Menu drawer created in bindViews. The menu button opens it with showMainFragment, and
     * hideToolbar and stopPlayer close it.
     */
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
    private RelativeLayout repetationLevelBlack;
    private TextView arabicTextView;
    private RelativeLayout footerLayout;
    private TextView fromAyahHeaderText;
    private SeekBarHint pageSeekBar;
    /**
     * Background colour given to each page row in day mode by the adapter. The colour buttons and
     * applyThemeColors set it.
     */
    private int currentBackgroundColor;
    private boolean isTouched;
    private TextView selectionRepeatHeaderText;
    private TextView ayahRepeatHeaderText;
    private int highlightColor;
    private TextView memorizeReciterHeaderText;
    private TextView memorizeReciterNameText;
    ActivityResultLauncher<Intent> activityLauncher;
    int currentPageIndex;
    private ProgressBar audioProgressBar;
    /**
     * Verse page cached by updateVerseDisplay. When it is still null, the current verse page from
     * QuranDataManager is read into it on first use.
     */
    VersaWRTPage currentVersePage;
    NotificationManager notificationManager;
    LinearLayoutManager layoutManager;
    private boolean isPopUpShown;
    private View ayahInfoView;
    /**
     * Set by locateCurrentVerse to the length of the highlighted verse's own string in the
     * concatenated page text.
     */
    int selectedVerseStart;
    /**
     * Set by locateCurrentVerse to the length of all page text before the highlighted verse,
     * including the single leading space.
     */
    int selectedVerseOffset;
    private View overlayView;
    /**
     * True while the top and bottom toolbars are shown. hideToolbar clears it, showToolbar sets
     * it, and toggleReaderMode and onVerseTouch branch on it.
     */
    private boolean bookmarkEnabled;
    /**
     * Callback built by setupDownloadCallback for the chapter audio request. A "Success" result
     * plays the highlighted verse.
     */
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
     * Starts at -1; no shown code changes it.
     */
    int lastPlayedAyahIndex = -1;
    /**
     * Holds the colour onCreate reads from bg_light_blue. buildVerseText uses it as the background
     * span of the word currently being recited.
     */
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
    /**
     * A TouchBlocker created in the constructor. Adding it to the RecyclerView would freeze the
     * list; removing it would free the list again.
     */
    RecyclerView.OnItemTouchListener disableTouchListener;
    /**
     * Set by onNewIntent from the notification's "verseNo" extra and passed as the verse to
     * savePlaybackPosition. It is reset to -1 once the move is done. A value of -1 here and in
     * highlightStartVerse means there is no pending notification target.
     */
    int chapterIndex;
    private float fontValue;
    private double scrollRatio;
    private boolean isDownloadTriggerd;
    private boolean isNightMode;
    /**
     * Holds the white colour read in onCreate. In day mode applyThemeColors uses it for both the
     * root background and the page background.
     */
    private int lastCenteredIndex;
    private int selectionRepeat;
    private int ayahRepetition;
    /**
     * Character position in the verse text just after the last highlighted recited word. The next
     * word is searched from here. stopPlayback, playSelectedAya and the playback listener reset it
     * to 0.
     */
    int selectedIndex = 0;
    int highlightedVerseDiv;
    private boolean isBGChanged;
    private int seekStep;
    private int currentPageNo;
    /**
     * Set when memorize playback starts. The next updateVerseDisplay(true) then moves the
     * highlight to the start of the range and clears the flag, so the move happens once per start.
     */
    private boolean hasPendingChange;
    /**
     * Launcher for the memorize popups. It is registered in the constructor because registration
     * must happen before the activity reaches the started state, and each result goes to
     * handleSettingsResult.
     */
    private final ActivityResultLauncher<Intent> bookmarkLauncher;
    boolean isActivityRunning;

    /**
     * Field defaults are set here rather than in onCreate. initializeScreen and onCreate later
     * replace the sizes and colours with values derived from the screen and the preferences.
     */
    public FullscreenActivity() {
        isTablet = true;
        bottomBarVisibility = 0;
        screenWidth = 0;
        screenHeight = 0;
        actionBarHeight = 0;
        isCustomizeVisible = false;
        isAudioPlayScreenVisible = false;
        displayMetrics = new DisplayMetrics();
        disableTouchListener = new TouchBlocker();
        chapterIndex = -1;
        // Default page text size. initializeScreen raises it to 30 on large screens and then
        // replaces it with the saved size whenever one exists.
        bitmapSize = 20;
        fontValue = 20.0f;
        scrollRatio = 0.0;
        isDownloadTriggerd = false;
        isNightMode = false;
        lastCenteredIndex = -1;
        selectionRepeat = 0;
        ayahRepetition = 0;
        selectedIndex = 0;
        highlightedVerseDiv = -1;
        highlightStartVerse = -1;
        isBGChanged = false;
        seekStep = 50;
        currentPageNo = 0;
        // Ordered map of the verses selected for sharing, keyed by chapter, "aya" and verse; verse
        // 255 of chapter 2 becomes "2aya255". An empty map means no selection is open, and several
        // drawing and touch paths branch on that.
        pageCache = new LinkedHashMap<>();
        hasPendingChange = false;
        bookmarkLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::handleSettingsResult);
        isActivityRunning = false;
    }

    /**
     * Posts initializeScreen to the main thread's message queue 100 ms later, so the screen set-up
     * runs after onCreate, or the current onResume, has returned. onResume calls it again when the
     * page list is empty.
     */
    private void refreshDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initializeScreen();
            }
        }, 100);
    }

    /**
     * Flips the toolbars: hides them when shown, shows them when hidden.
     */
    private void toggleReaderMode() {
        if (bookmarkEnabled) {
            hideToolbar(true);
        } else {
            showToolbar();
        }
    }

    /**
     * Returns the bottom area to its closed state. Each panel's tag is set to 0, which
     * setBottomButtonState reads as closed. The font bar's listener is attached later in
     * setupListeners, so setting its progress to 3 here saves no text size.
     */
    private void resetAudioUi() {
        fontSeekBar.setProgress(3);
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
     * The icon's tag mirrors the state, 1 marked and 0 not marked. toggleBookmark reads this tag
     * to decide whether the next tap adds or removes the bookmark.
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
     * Reads the memorize range from QuranDataManager and repairs it in place. Missing values come
     * from the current chapter or 1, each end is clamped to its chapter's ayah count, and an end
     * before the start is moved to the start. The corrections are written back. The method then
     * fills the from and to labels and the repeat labels. Any failure is printed and leaves the
     * labels as they were.
     */
    private void updateVerseDisplay(boolean isFromPause) {
        try {
            int fromAyahNo = QuranDataManager.getInstance(appContext).getMemorizeFromAya();
            // getMemorizeChapter supplies the end ayah of the range here, and setMemorizeChapter
            // stores it.
            int toAyahNo = QuranDataManager.getInstance(appContext).getMemorizeChapter();
            int fromChapterNo = QuranDataManager.getInstance(appContext).getMemorizeFromChapter();
            int toChapterNo = QuranDataManager.getInstance(appContext).getMemorizeToChapter();
            int currentChapter = QuranDataManager.getInstance(appContext).getHighlightedChapter();

            if (currentVersePage == null) {
                currentVersePage = QuranDataManager.getInstance(getApplicationContext()).getCurrentVersePage();
            }
            VersaWRTPage queryPage = currentVersePage;
            if (queryPage == null)
                return;

            // A value of 0 or below means unset. Such values fall back to the chapter of the
            // current verse page, and the ayahs to 1.
            if (currentChapter <= 0) {
                currentChapter = queryPage.getChapterNumber();
            }
            if (fromChapterNo <= 0) fromChapterNo = currentChapter;
            if (toChapterNo <= 0) toChapterNo = currentChapter;
            if (fromAyahNo <= 0) fromAyahNo = 1;
            if (toAyahNo <= 0) toAyahNo = 1;
            int fromTotalAyah = QuranDataManager.getInstance(appContext).getSurahDetail(fromChapterNo).getTotalAyah();
            int toTotalAyah = QuranDataManager.getInstance(appContext).getSurahDetail(toChapterNo).getTotalAyah();

            // A start ayah beyond the chapter's length is pulled back to the last ayah and saved.
            // With 7 ayahs, a stored 10 becomes 7.
            if (fromAyahNo > fromTotalAyah) {
                QuranDataManager.getInstance(appContext).setMemorizeFromAya(fromTotalAyah);
                fromAyahNo = fromTotalAyah;
            }

            if (toAyahNo > toTotalAyah || toAyahNo < 1) {
                QuranDataManager.getInstance(appContext).setMemorizeChapter(toTotalAyah);
                toAyahNo = toTotalAyah;
            }

            // Encodes each end as chapter * 1000 + ayah so the two can be compared as one number.
            // For a range from 2:10 to 1:5, 1005 < 2010, so the end is reset to 2:10 and the range
            // covers one ayah.
            int anc = toChapterNo * 1000 + toAyahNo;
            int cof = fromChapterNo * 1000 + fromAyahNo;
            if (anc < cof) {
                QuranDataManager.getInstance(appContext).setMemorizeChapter(fromAyahNo);
                QuranDataManager.getInstance(appContext).setMemorizeToChapter(fromChapterNo);

                toAyahNo = fromAyahNo;
                toChapterNo = fromChapterNo;
            }

            // Only a call from the start button, where hasPendingChange was just set, moves the
            // highlight to the range start. Other calls only refresh the labels.
            if (isFromPause && hasPendingChange) {
                QuranDataManager.getInstance(appContext).setHighlightedVerse(fromAyahNo);
                QuranDataManager.getInstance(appContext).setHighlightedChapter(fromChapterNo);
                hasPendingChange = false;
            }
            if (pageAdapter != null)
                pageAdapter.notifyDataSetChanged();

            VersaWRTPage fromVersePage = QuranDataManager.getInstance(appContext).getVersaPage(fromAyahNo, fromChapterNo);
            SpannableStringBuilder text = new SpannableStringBuilder();
            // The padding spaces around the chapter title are part of the label. The typeface span
            // stops one character short of the end, and the inclusive end flag extends it over
            // that last character.
            SpannableString fromVerseText = new SpannableString("    " + fromVersePage.getChapterTitle() + "  ");
            fromVerseText.setSpan(new CustomTypefaceSpan("", arabicTypeface), 0, fromVerseText.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // The ayah number is shown in Arabic digits with the medium font.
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

    /**
     * Builds the callback for the chapter audio request and sends the request at once. An error
     * shows the no-connection toast; a "Success" result plays the highlighted verse and scrolls to
     * it. The isDownloadTriggerd flag is cleared again before the request goes out and by every
     * outcome of the callback.
     */
    private void setupDownloadCallback() {
        isDownloadTriggerd = true;
        downloadCallback = new ApiCallback() {
            @Override
            public void onError(String error, String message) {
                isDownloadTriggerd = false;
                Toast.makeText(getApplicationContext(), R.string.nointernetConnection, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(String... values) {
                String progress = values[0];
            }

            @Override
            public void onSuccess(String result) {
                try {
                    if (result.equals("Success")) {
                        isDownloadTriggerd = false;
                        playSelectedAya(true);
                    }
                } catch (Exception e) {
                    isDownloadTriggerd = false;
                }
            }
        };
        try {
            isDownloadTriggerd = false;
            downloadAudio();
        } catch (Exception e) {
            isDownloadTriggerd = false;
        }
    }

    // Fetches the selected reciter's audio list of the highlighted chapter; the result goes to downloadCallback.
    private void downloadAudio() {
        NotificationHelper.getInstance(getApplicationContext()).postReciterAudio(downloadCallback, Integer.parseInt(AppPreferences.getInstance().getReciterId()), QuranDataManager.getInstance(appContext).getHighlightedChapter());
    }

    /**
     * The memorize panel's start view shows the stop image while memorize playback runs and the
     * play image otherwise.
     */
    private void updatePlayButton() {
        if (QuranDataManager.getInstance(appContext).isPlaying()) {
            QuranDataManager.getInstance(appContext).setViewBackground(emptyText, R.mipmap.q_audio_stop);
        } else {
            QuranDataManager.getInstance(appContext).setViewBackground(emptyText, R.mipmap.q_audio_play);
        }
    }

    /**
     * Rebuilds the page's verses as one string, in the order title, marker code point, number,
     * marker code point, space, starting from a single space. For the highlighted verse it records
     * the verse string's length and the length of everything before it. If the first verse is
     * highlighted and its string has 20 characters, selectedVerseStart becomes 20 and
     * selectedVerseOffset becomes 1. Exceptions leave both fields unchanged.
     */
    final void locateCurrentVerse(int pageIndex) {
        try {
            List<VersaWRTPage> verseDetails = QuranApplication.pages.get(pageIndex).getVersedetails();
            new ArrayList<>();
            if (verseDetails.size() > 0) {
                String previousVerseStr = " ";
                for (int j = 0; j < verseDetails.size(); j++) {
                    String verseStr = verseDetails.get(j).getVerseTitle() +
                            QuranDataManager.getInstance(appContext).codePointToString(0xFD3F) +
                            verseDetails.get(j).getVerseNumber() +
                            QuranDataManager.getInstance(appContext).codePointToString(0xFD3E) + " ";

                    if ((QuranDataManager.getInstance(getApplicationContext()).getHighlightedVerse() == verseDetails.get(j).getVerseNumber())
                            && (QuranDataManager.getInstance(getApplicationContext()).getHighlightedChapter() == verseDetails.get(j).getChapterNumber())) {
                        selectedVerseStart = verseStr.length();
                        selectedVerseOffset = previousVerseStr.length();
                    }
                    previousVerseStr += verseStr;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Counts above 25 are shown as ∞ and the others in Arabic digits. A count of 26 shows ∞, while
     * 25 shows its digits. The same threshold, written as <= 25 below, applies to the ayah
     * repetition. The reciter name follows the app language.
     */
    private void applyRepeatLabels() {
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

    /**
     * Fills the header from the verse page QuranDataManager reports as current. The juz label
     * changes only when a hizb row is found for that verse, and any failure, such as no current
     * page, is swallowed.
     */
    private void updateHeaderFromPage() {
        try {
            VersaWRTPage drawerPage = QuranDataManager.getInstance(appContext).getCurrentVersePage();
            if (AppPreferences.getInstance().isArabic()) {
                chapterTitleView.setText(drawerPage.getChapterTitle());
            } else {
                chapterTitleView.setText(drawerPage.getAdditionalChapterTitle());
            }

            HizbTable hizb = QuranDataManager.getInstance(getApplicationContext()).getHizbByAyah(drawerPage.getVerseNumber(), drawerPage.getChapterNumber());
            if (hizb != null)
                juzLabelView.setText(getResources().getString(R.string.Juz) + " : " + QuranDataManager.getInstance(appContext).toArabicDigits("" + hizb.getJuzNo()));
        } catch (Exception e) {
        }
    }

    /**
     * Reloads the night mode preference into isNightMode and mirrors it in the button's tag and
     * icon. With true, applyThemeColors(false) also recolours the root and rebinds every page.
     */
    private void applyNightModeIcon(boolean updateHeader) {
        isNightMode = AppPreferences.getInstance().isNightMode();
        if (isNightMode) {
            nightModeButton.setTag(1);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(nightModeIcon, R.mipmap.nightmode_highlight);
            // The top bar is hidden in night mode only while the colour palette button's tag is 1.
            if ((int) bookmarkButton2.getTag() == 1) {
                hideTopBar();
            }
        } else {
            nightModeButton.setTag(0);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(nightModeIcon, R.mipmap.nightmode);
        }
        if (updateHeader)
            applyThemeColors(false);
    }

    /**
     * Shows the chapter title and juz of the first verse on the page at this list position. A
     * negative position, for example RecyclerView.NO_POSITION before layout, or one past the page
     * list returns without change.
     */
    private void updateHeaderForPosition(int position) {
        try {
            if (chapterTitleView == null || position < 0)
                return;

            ArrayList<PageWRT> pages = QuranApplication.pages;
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

    /**
     * With skipRefresh false, every bound page is redrawn so its background and text colours
     * follow the new mode. initializeScreen passes true because it attaches the adapter right
     * before this call.
     */
    private void applyThemeColors(boolean skipRefresh) {
        final RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.reader_root_layout);
        // Night mode uses darkBackgroundColor for the root background and highlightStart for the
        // header text. Day mode uses lastCenteredIndex and darkBackgroundColor. The page colour is
        // kept in currentBackgroundColor for the adapter.
        if (isNightMode) {
            this.currentBackgroundColor = QuranDataManager.getInstance(appContext).getColorCompat(R.color.bg_blue);
            layout.setBackgroundColor(darkBackgroundColor);
            juzLabelView.setTextColor(highlightStart);
            chapterTitleView.setTextColor(highlightStart);
        } else {
            this.currentBackgroundColor = this.lastCenteredIndex;
            layout.setBackgroundColor(lastCenteredIndex);
            juzLabelView.setTextColor(darkBackgroundColor);
            chapterTitleView.setTextColor(darkBackgroundColor);
        }
        if (!skipRefresh)
            pageAdapter.notifyDataSetChanged();
    }


    /**
     * Same header update as updateHeaderForPosition, but for a verse found by the scroll lookup.
     * locateVerseAsync calls it on the main thread.
     */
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
     * Re-applies language-dependent state: it hides the toolbars and the reciter dropdown,
     * relabels the menu and the memorize panel, re-runs the drawer's setup, and refreshes the
     * audio labels. It then sets the header from the first visible page and rebinds the list.
     * initializeScreen, handleSettingsResult and a language change in onResume call it.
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
            int position = layoutManager.findFirstVisibleItemPosition();
            updateHeaderForPosition(position);
        }
        if (pageAdapter != null)
            pageAdapter.notifyDataSetChanged();
    }

    private static final String logTag = "FullscreenActivity";
    /**
     * Static flag, true between onCreate or onResume and onPause, onDestroy or back. No shown code
     * reads it.
     */
    public static boolean autoScrollEnabled = false;
    private TextView bottomLabelView, visibleAyahView;
    private RelativeLayout nextPageLayout, contentLayout, bottomBar2, mainLayout;
    private LinearLayout bottomBar;
    private RelativeLayout footerLayout2;
    private RelativeLayout audioBarLayout, fontBarLayout;
    /**
     * darkBackgroundColor holds black, used as the night background and as the day text colour.
     * maxFontSize is the largest page text size, computed in initializeScreen from the screen
     * width.
     */
    private int blueColor, darkBackgroundColor, maxFontSize;
    /**
     * playingAyahIndex is the index of the word being recited, or -1 when none is.
     * highlightedAyahIndex is the last word drawn highlighted. highlightEnd is the third field of
     * a segmented_audio message.
     */
    int playingAyahIndex = -1, highlightedAyahIndex = -1, highlightEnd = 0;
    private Bitmap ayahBannerBitmap, pageBitmapFour;
    private TextView audioFocusText;
    private SeekBar fontSeekBar;
    private PopupWindow popupWindow;

    ActivityResultLauncher<Intent> activityResultLauncher;
    private int lastScrollPosition, lastVisiblePosition;
    int pendingPage;
    int pendingPage2;
    HashMap<String, VersaWRTPage> pageCache;
    /**
     * installInProgress is true from the start of playSelectedAya until its file is found or its
     * download reports back; while it is set, the play, next, previous and start buttons only show
     * the in-progress toast. isFirstLoad marks a large screen and selects the 30-based text size
     * range instead of the 12-based one.
     */
    private boolean installInProgress, isFirstLoad;
    /**
     * Set by onNewIntent from the notification's "chapterNo" extra and passed as the chapter to
     * savePlaybackPosition. Reset to -1 afterwards.
     */
    int highlightStartVerse;
    /**
     * Text size the pages are drawn with, in the units TextView.setTextSize takes by default. The
     * font bar, pinch zoom and saved preference all write it.
     */
    int bitmapSize;
    private float fontSize;
    private AlertDialog dialog1;
    private boolean isLoading = false;
    /**
     * Time of the last play, next or previous action in milliseconds. A second tap within 1000 ms
     * of it is ignored.
     */
    private double lastClickTime;
    private ActionListener audioManager;
    ReciterDrawer playbackController;
    /**
     * Last state passed to setBottomButtonState: 0 none, 1 audio, 2 memorize, 3 library and 4
     * bookmarks. showToolbar re-applies it so the open panel returns with the toolbars.
     */
    private int bottomBarState;
    private int audioStopMode;

    // Wires the click, touch and scroll listeners of the reader's controls.
    @TargetApi(23)
    private void setupListeners() {
        // Flips the stored night mode preference and re-applies icon and theme. applyNightModeIcon
        // re-reads the preference, so isNightMode ends up matching the new value.
        nightModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNightMode = AppPreferences.getInstance().isNightMode();
                AppPreferences.getInstance().setNightMode(!isNightMode);
                applyNightModeIcon(true);
            }
        });
        // Each of the eight colour buttons follows this pattern. It resets the highlight colour to
        // bg_blue, sets its own page background and marks its circle through selectColorMode:
        // golden 1, gray-yellow 2, blue 3, white 0, gray 4, orange 5, green 6, light gray 7. The
        // list is then rebound. The colour lasts only for this activity instance.
        colorGoldenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blueColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_blue);
                currentBackgroundColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_golden_yellow);
                selectColorMode(1);
                pageAdapter.notifyDataSetChanged();
            }
        });
        colorGrayYellowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blueColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_blue);
                currentBackgroundColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_gray_yellow);
                selectColorMode(2);
                pageAdapter.notifyDataSetChanged();
            }
        });
        colorBluePayalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blueColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_blue);
                currentBackgroundColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_blue_payal);
                selectColorMode(3);
                pageAdapter.notifyDataSetChanged();
            }
        });
        colorWhiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blueColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_blue);
                currentBackgroundColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_white);
                selectColorMode(0);
                pageAdapter.notifyDataSetChanged();
            }
        });
        colorGrayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blueColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_blue);
                currentBackgroundColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_gray);
                selectColorMode(4);
                pageAdapter.notifyDataSetChanged();
            }
        });
        colorOrangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blueColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_blue);
                currentBackgroundColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_orange);
                selectColorMode(5);
                pageAdapter.notifyDataSetChanged();
            }
        });
        colorGreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blueColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_blue);
                currentBackgroundColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_green_payal);
                selectColorMode(6);
                pageAdapter.notifyDataSetChanged();
            }
        });
        colorLightGrayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blueColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_blue);
                currentBackgroundColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_ligh_gray);
                selectColorMode(7);
                pageAdapter.notifyDataSetChanged();
            }
        });
        // The palette opens only when its tag is 0 and night mode is off; when it is open, a
        // second tap closes it through hideTopBar. In night mode a closed palette stays closed.
        bookmarkButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) bookmarkButton2.getTag() == 0 && !isNightMode) {
                    bookmarkButton2.setTag(1);
                    colorFillerLayout.setVisibility(View.VISIBLE);
                    Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.trans_top_visible);
                    colorFillerLayout.startAnimation(loadAnimation);
                    QuranDataManager.getInstance(getApplicationContext()).setViewBackground(bottomLabelView, R.mipmap.color_drop_highlight);
                } else if ((int) bookmarkButton2.getTag() == 1) {
                    hideTopBar();
                }
            }
        });
        // Producing a hint passes false, which hides the toolbars but keeps the page scroller on
        // screen while it is dragged. The null return leaves the hint text to SeekBarHint.
        pageSeekBar.setListener(new SeekBarHint.OnHintListener() {
            @Override
            public String getHintText(SeekBarHint seekBarHint, int i) {
                hideToolbar(false);
                return null;
            }

            @Override
            public void onTouchStart() {
            }

            // Hides the scroller and jumps only when the chosen page is not already visible.
            // Progress holds a 1-based page number, as set from the row tag in the adapter, so
            // progress 10 scrolls to position 9. Progress 0 goes to position 0.
            @Override
            public void onTouchEnd() {
                hideToolbar(true);
                if (null != recyclerView) {
                    try {
                        // Scroll to the item corresponding to the SeekBar progress
                        int selectedPage = pageSeekBar.getProgress();
                        if (layoutManager.findFirstVisibleItemPosition() <= pageSeekBar.getProgress() && layoutManager.findLastVisibleItemPosition() >= selectedPage) {

                        } else {
                            if (selectedPage > 0)
                                layoutManager.scrollToPosition(selectedPage - 1);
                            else
                                layoutManager.scrollToPosition(0);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Opens the index screen with request code 1. onActivityResult reads the surah, verse, juz
        // or page it returns.
        bottomInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), IndexActivty.class);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slidein_up, R.anim.fadein);
            }
        });
        // The four memorize fields open popups in request modes 1 and 2 (from and to ayah) and 3
        // and 4 (ayah and selection repetition). All four launch through bookmarkLauncher, so
        // their results reach handleSettingsResult.
        fontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemorizeAyahPopup(1);
            }
        });
        speedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemorizeAyahPopup(2);
            }
        });
        ayahRepetitionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemorizePopup(v, 3);
            }
        });
        lineSpacingUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemorizePopup(v, 4);
            }
        });
        // Start and stop for the memorize range. A running recitation is stopped first in both
        // cases. When starting, the repeat counter resets to 1 and the highlight moves to the
        // range start through hasPendingChange. The audio panel's play state is reset to 0, and
        // the first verse plays without scrolling.
        autoPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!QuranDataManager.ensureWriteStoragePermission(FullscreenActivity.this)) {
                    return;
                }
                if (installInProgress) {
                    Toast.makeText(getApplicationContext(), R.string.InProgress, Toast.LENGTH_SHORT).show();
                    return;
                }
                hideLoading();
                stopPlayback();
                if (QuranDataManager.getInstance(appContext).isPlaying()) {
                    stopPlayback();
                    QuranDataManager.getInstance(appContext).setPlaying(false);
                    updatePlayButton();
                } else {

                    QuranDataManager.getInstance(appContext).setPlaying(true);
                    QuranDataManager.getInstance(appContext).setCurrentSelectionRepeat(1);
                    hasPendingChange = true;
                    updateVerseDisplay(true);
                    setPlayState(0);
                    playSelectedAya(false);
                }
            }
        });

        // Listener with no actions; it is assigned but not passed anywhere in the shown code.
        audioManager = new ActionListener() {

            @Override
            public void onPlaybackEvent(String message) {
            }

            @Override
            public void onNotificationAction(String errorMessage) {
            }
        };
        // Kept in the static field actionListener. Its messages are "finish" at the end of a
        // verse, "segmented_audio,<word>,<end>" for word timing, and anything else, which stops
        // playback.
        actionListener = new ActionListener() {
            @Override
            public void onPlaybackEvent(String message) {
                // Cleared on every message, so only a segmented_audio message leaves a word index
                // set. At the end of this method, an index still at -1 also resets selectedIndex.
                playingAyahIndex = -1;
                String status = (String) message;
                Log.d("segmented_audio", "segmented_audio  begin- " + status);
                // A "finish" message ends one aya. If selection playback is active, it ends
                // through onVerseCompleted. Otherwise the stop mode decides what follows: 0 plays
                // on, 1 stops after this aya, 2 plays on while verses remain in the highlighted
                // chapter, 3 stops at the chapter's last verse, and any other value plays on.
                if (status.equals("finish")) {
                    if (QuranDataManager.getInstance(getApplicationContext()).isPlaying()) {
                        onVerseCompleted();
                    } else {
                        try {
                            if (AppPreferences.getInstance().getAudioStop() == 0) {
                                Log.d("scroll Moda", "scroll from Scroll play next Aya Audio stop ==0 playSelectedAya");
                                playNextAya(true);
                            } else if (AppPreferences.getInstance().getAudioStop() == 1) {
                                QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(0);
                                setPlayState(0);
                            } else if (AppPreferences.getInstance().getAudioStop() == 2) {
                                int selectedChapter = QuranDataManager.getInstance(getApplicationContext()).getHighlightedChapter();
                                int selectedVerse = QuranDataManager.getInstance(getApplicationContext()).getHighlightedVerse();
                                if (QuranDataManager.getInstance(getApplicationContext()).getSurahDetail(selectedChapter).getTotalAyah() > selectedVerse) {
                                    Log.d("scroll Moda", "scroll from Scroll play next Aya total aya >versa playSelectedAya");
                                    playNextAya(true);
                                } else {
                                    QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(0);
                                    setPlayState(0);
                                }
                            } else if (AppPreferences.getInstance().getAudioStop() == 3) {
                                boolean flag = QuranDataManager.getInstance(getApplicationContext()).isLastVerseOfChapter();
                                if (flag) {
                                    QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(0);
                                    setPlayState(0);
                                } else {
                                    Log.d("scroll Moda", "scroll from Scroll play next Aya next chapter false playSelectedAya");
                                    playNextAya(true);
                                }
                            } else {
                                Log.d("scroll Moda", "scroll from Scroll play next Aya Whole else playSelectedAya");
                                playNextAya(true);
                            }
                        } catch (Exception e) {
                            // Intentionally left empty
                        }
                    }

                } else if (status.contains("segmented_audio")) {
                    Log.d("segmented_audio", "segmented_audio - " + status);
                    try {
                        // For "segmented_audio,3,0", word 3 becomes the playing word and
                        // highlightEnd becomes 0. Number parse errors are printed and the message
                        // is dropped.
                        String[] parts = status.split(",");
                        if (parts.length > 1) {
                            int ayahIndex = Integer.parseInt(parts[1]);
                            highlightEnd = Integer.parseInt(parts[2]);

                            playingAyahIndex = ayahIndex;
                            // With && binding tighter than ||, no redraw happens when the word is
                            // already the highlighted one, or when selectedIndex equals the word
                            // index; both checks ignore 0. Otherwise every bound page is rebuilt
                            // to move the highlight.
                            if (playingAyahIndex != 0 && playingAyahIndex == highlightedAyahIndex || selectedIndex != 0 && selectedIndex == playingAyahIndex) {

                            } else {
                                pageAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Any other message ends playback: memorize mode stops and the audio panel
                    // shows play.
                    if (QuranDataManager.getInstance(getApplicationContext()).isPlaying()) {
                        QuranDataManager.getInstance(getApplicationContext()).setPlaying(false);
                        updatePlayButton();
                    }
                    QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(0);
                    setPlayState(0);
                }

                Log.d(logTag, "Hit Succes in interface");
                if (playingAyahIndex == -1) selectedIndex = 0;
            }

            @Override
            public void onNotificationAction(String str) {
                // On a notification action (pause or stop), playing stops and the tagged page
                // resets. The play status is left as
                // it was.
                if (QuranDataManager.getInstance(getApplicationContext()).isPlaying()) {
                    QuranDataManager.getInstance(getApplicationContext()).setPlaying(false);
                    updatePlayButton();
                }
                setPlayState(0);
                Log.d(logTag, "Hit onError in interface");
            }
        };

        // Toggles auto-focus, which makes playSelectedAya scroll to each verse. Turning it on
        // saves the highlighted verse as the bookmark position; turning it off clears that
        // position to -1, -1. The icon and tag follow the stored status.
        audioFocusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuranDataManager.getInstance(getApplicationContext()).getAutoPlayStatus() == 1) {
                    QuranDataManager.getInstance(getApplicationContext()).saveBookmarkPosition(-1, -1);
                    QuranDataManager.getInstance(getApplicationContext()).setAutoPlayStatus(0);
                    audioFocusText.setTag(0);
                } else {
                    int pseudoVerse = QuranDataManager.getInstance(appContext).getHighlightedVerse();
                    int pseudoChapter = QuranDataManager.getInstance(appContext).getHighlightedChapter();
                    QuranDataManager.getInstance(getApplicationContext()).saveBookmarkPosition(pseudoVerse, pseudoChapter);
                    QuranDataManager.getInstance(getApplicationContext()).setAutoPlayStatus(1);
                    audioFocusText.setTag(1);
                }
                updateAutoFocusIcon();
            }
        });

        // Play and stop in the audio panel, chosen by the play view's tag. Tag 0 plays the
        // highlighted verse in stop mode 0, which continues verse after verse, unless the last
        // action was under a second ago. Tag 1 resets to 0, ends memorize mode and stops the
        // service.
        audioPlayLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (installInProgress) {
                    Toast.makeText(getApplicationContext(), R.string.InProgress, Toast.LENGTH_SHORT).show();
                } else {
                    hideLoading();
                    if ((int) QuranApplication.audioPlayView.getTag() == 0) {
                        if (System.currentTimeMillis() - lastClickTime <= 1000) {
                        } else {
                            AppPreferences.getInstance().setAudioStop(0);
                            resetPlayback();
                        }
                    } else if ((int) QuranApplication.audioPlayView.getTag() == 1) {
                        QuranApplication.audioPlayView.setTag(0);
                        {
                            if (QuranDataManager.getInstance(appContext).isPlaying()) {
                                QuranDataManager.getInstance(appContext).setPlaying(false);
                                updatePlayButton();
                            }
                            stopPlayback();
                            updatePlayIcon();
                        }
                    }
                }
            }
        });
        // Next verse. When audio is already playing, the one-second debounce applies. From the
        // stopped state the first tap sets tag 1 and plays at once. Both paths switch to
        // continuous stop mode 0, and playing ends memorize mode.
        audioNextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (installInProgress) {
                    Toast.makeText(getApplicationContext(), R.string.InProgress, Toast.LENGTH_SHORT).show();
                } else {
                    hideLoading();
                    if ((int) QuranApplication.audioPlayView.getTag() == 1) {
                        if (System.currentTimeMillis() - lastClickTime <= 1000) {

                        } else {
                            lastClickTime = System.currentTimeMillis();
                            if (QuranDataManager.getInstance(appContext).isPlaying()) {
                                QuranDataManager.getInstance(appContext).setPlaying(false);
                                updatePlayButton();
                            }

                            AppPreferences.getInstance().setAudioStop(0);
                            playNextAya(false);
                            updatePlayIcon();

                        }
                    } else {
                        AppPreferences.getInstance().setAudioStop(0);
                        lastClickTime = System.currentTimeMillis();
                        QuranApplication.audioPlayView.setTag(1);
                        playNextAya(false);
                        updatePlayIcon();
                    }
                }
            }
        });
        // Previous verse, with the same rules as next, through resumeAudioAya. The button
        // background is cleared to transparent only when audio is already playing.
        audioPreviousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (installInProgress) {
                    Toast.makeText(getApplicationContext(), R.string.InProgress, Toast.LENGTH_SHORT).show();
                } else {
                    hideLoading();
                    if ((int) QuranApplication.audioPlayView.getTag() == 1) {
                        QuranDataManager.getInstance(getApplicationContext()).setViewBackground(audioPreviousLayout, R.color.transparent);
                        if (System.currentTimeMillis() - lastClickTime <= 1000) {

                        } else {
                            lastClickTime = System.currentTimeMillis();
                            if (QuranDataManager.getInstance(appContext).isPlaying()) {
                                QuranDataManager.getInstance(appContext).setPlaying(false);
                                updatePlayButton();
                            }
                            AppPreferences.getInstance().setAudioStop(0);
                            resumeAudioAya(false);
                            updatePlayIcon();

                        }
                    } else {
                        AppPreferences.getInstance().setAudioStop(0);
                        lastClickTime = System.currentTimeMillis();
                        QuranApplication.audioPlayView.setTag(1);
                        resumeAudioAya(false);
                        updatePlayIcon();
                    }
                }
            }
        });

        // The reciter row opens the reciter drawer and refreshes its list. The memorize reciter
        // row and bottomBar2 below do the same.
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playbackController != null) {
                    playbackController.openDrawer(true);
                    playbackController.refreshList();
                }
            }
        });

        // Passes state 1 with override, which closes the audio panel when its tag is 1, then
        // records that no panel is open.
        audioExitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomButtonState(1, true);
                bottomBarState = 0;
            }
        });

        memorizeExitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomButtonState(2, true);
                bottomBarState = 0;
            }
        });

        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playbackController != null) {
                    playbackController.openDrawer(true);
                    playbackController.refreshList();
                }
            }
        });

        bookmarkMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBookmark();
            }
        });
        // The menu tag is 0 when closed. Opening sets it to 1 and shows the drawer's main
        // fragment; a second tap closes the drawer through stopPlayer.
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) menuLayout.getTag() == 0) {
                    setMenuIconState(true);
                    if (audioPlayer != null)
                        audioPlayer.showMainFragment();
                } else {

                    stopPlayer();
                }
            }
        });
        nextPageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReadPop();
            }
        });

        bottomBar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playbackController != null) {
                    playbackController.openDrawer(true);
                    playbackController.refreshList();
                }
            }
        });
        // Only a released thumb applies a size. On large screens the progress maps to 30 + 100 * p
        // / 20, so p = 3 gives 45; otherwise to 12 + 60 * p / 20, so p = 3 gives 21. The size is
        // saved, a brief spinner shows, and all pages redraw.
        fontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressValue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                progressValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isFirstLoad) {
                    if (progressValue > 0) {
                        float a = (float) (progressValue) / (float) (20);
                        fontSize = 30 + 100 * a;
                        bitmapSize = (int) fontSize;
                    } else {
                        fontSize = 30 + 100 * 0.0F;
                        bitmapSize = (int) fontSize;
                    }
                } else {
                    if (progressValue > 0) {
                        float a = (float) (progressValue) / (float) (20);
                        fontSize = 12 + 60 * a;
                        bitmapSize = (int) fontSize;
                    } else {
                        fontSize = 12 + 60 * 0.0F;
                        bitmapSize = (int) fontSize;
                    }
                }
                AppPreferences.getInstance().setTextSize(bitmapSize);

                showLoadingBriefly();
                pageAdapter.notifyDataSetChanged();
            }
        });
        // Times each touch on the verse detail area and consumes it, so the views behind receive
        // nothing. ACTION_DOWN records the time.
        ayahInfoView.setOnTouchListener(new View.OnTouchListener() {
            private long touchStartTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    touchStartTime = Calendar.getInstance().getTimeInMillis();
                } else if (action == MotionEvent.ACTION_UP && Calendar.getInstance().getTimeInMillis() - touchStartTime < 200L) {
                    // A short tap brings the toolbar back
                    showToolbar();
                }
                return true;
            }
        });
        // The read button and its label both open the verse info popup, or show a hint toast when
        // no verse is current.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAyaInfo();
            }
        });
        gotoLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAyaInfo();
            }
        });
        // The audio button and its label toggle the audio panel. The override flag makes the tap
        // close a panel that is open.
        audioBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomButtonState(1, true);
            }
        });
        audioTabLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomButtonState(1, true);
            }
        });
        // The memorize button and its label toggle the memorize panel, which needs a current verse
        // to open.
        juzTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomButtonState(2, true);
            }
        });
        juzTabLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomButtonState(2, true);
            }
        });

        // Search opens the index screen in direct search mode, with its result handled under
        // request code 1.
        menuLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        footerLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        // Puts a verse detail fragment with "tafseer" set to false into the content area. State 3
        // then shows that area and hides the font bar and bookmark menu.
        fontBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new VerseDetailFragment();
                Bundle args = new Bundle();
                args.putBoolean("tafseer", false);
                fragment.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.id.contentFragment, fragment).commit();

                setBottomButtonState(3, true);

            }
        });

        // Request code 5: a chosen bookmark comes back to handleBookmarkIntent.
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mainActivtyIntent = new Intent(appContext, BookMarksActivity.class);
                startActivityForResult(mainActivtyIntent, 5);
            }
        });

        // Tracks the list's total vertical scroll in pendingPage2. The vertical offset scrolled
        // inside the first visible page is turned into a character offset and then into a verse,
        // which keeps the header in step. Only moves larger than 20 px per event count. The same
        // listener is removed during pinch zoom and added back afterwards.
        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                pendingPage2 = pendingPage2 + dy;

                final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (Math.abs(dy) > 20) {
                    hideToolbar(true);
                    // The reference view and its starting offset are refreshed when none is held
                    // yet (the first scroll primes them), when the first visible item changes, or
                    // when the header is still empty.
                    if (visibleAyahView == null || firstVisibleItem != lastVisiblePosition || chapterTitleView.getText().toString().length() == 0) {
                        lastScrollPosition = pendingPage2;
                        final View firstVisibleView = recyclerView.getLayoutManager().findViewByPosition(firstVisibleItem);
                        if (firstVisibleItem <= 2) {
                            visibleAyahView = firstVisibleView.findViewById(R.id.tvAyathFirst);
                        } else {
                            visibleAyahView = firstVisibleView.findViewById(R.id.tvAyath);

                        }

                    }
                    lastVisiblePosition = firstVisibleItem;
                    pendingPage = pendingPage2;
                    // Distance scrolled since the reference view was chosen. If the reference was
                    // chosen at a total of 1000 px and the total is now 1300, the lookup reads the
                    // line at 300 px inside the view.
                    int scrollDistance2 = pendingPage - lastScrollPosition;

                    if (scrollDistance2 < 0) {
                        // A negative distance is taken from the bottom of the view by adding its
                        // height.
                        scrollDistance2 = scrollDistance2 + visibleAyahView.getHeight();
                    }

                    visibleAyahView.setTag(firstVisibleItem);
                    Layout layout2 = visibleAyahView.getLayout();
                    if (layout2 != null) {
                        // The vertical distance gives a line and x = 2 gives its first character.
                        // The offset is then pushed 100 characters further before the verse
                        // lookup, which runs off the main thread.
                        int line2 = layout2.getLineForVertical(scrollDistance2);
                        int textOffset2 = layout2.getOffsetForHorizontal(line2, 2);
                        locateVerseAsync(visibleAyahView, textOffset2 + 100);
                    }

                }


            }
        });


    }

    private RelativeLayout controlsLayout;

    private TextView cancelText;
    private TextView shareText;
    private LinearLayout bottomControls;
    private RelativeLayout fontLayout;
    private RelativeLayout lineSpacingUpButton;
    private RelativeLayout autoPlayLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout speedLayout;
    private RelativeLayout audioPlayLayout2;

    private RelativeLayout bottomInfoLayout;

    private RelativeLayout bookmarkButton2;
    private RelativeLayout bookmarkMenuLayout;
    private TextView audioTabLabel;
    private TextView audioAyahText;
    private TextView audioSurahText;
    private TextView audioReciterHeaderText;
    private TextView audioReciterNameText;
    private View fullscreenContentControls;
    private ProgressBar progressBar;
    private ProgressBar loadingBar;
    private ProgressBar dataLoadingBar;
    private int colorMode;
    private Bitmap bitmap;

    /**
     * Ends memorize and audio playback so the next verse uses the newly chosen reciter. With
     * syncReciters true, the fetched flag is cleared and the recitation list of the chosen reciter
     * is synced again.
     */
    private void updateReciterDataAfterDrawer(boolean syncReciters) {
        if (QuranDataManager.getInstance(appContext).isPlaying()) {
            QuranDataManager.getInstance(appContext).setPlaying(false);
            updatePlayButton();
            stopPlayback();
        }
        resetPlayback2();
        if (syncReciters) {
            int id = Integer.parseInt(AppPreferences.getInstance().getReciterId());
            QuranApplication.recitationListFetched = false;
            Log.d("lastFetchedChapter","lastFetchedChapter updateReciterDataAfterDrawer syncRecitationList rectrId" + id);
            QuranDataManager.getInstance(getApplicationContext()).syncRecitations(id);
        }
    }

    /**
     * Removes the highlighted verse's bookmark on the server for the signed-in user. A "true"
     * reply reloads the whole bookmark list through syncBookmarks(0); any other reply or an error
     * shows the no-connection toast.
     */
    private void syncUserProgress() {
        // The same dialog object is reused between calls. Every path, including the early return
        // below, dismisses it.
        loadingDialog = QuranDataManager.getInstance(getApplicationContext())
                .showMessageDialogReuse(FullscreenActivity.this, loadingDialog,
                        getString(R.string.PleaseWait));
        VersaWRTPage verse = null;
        try {
            verse = QuranDataManager.getInstance(appContext).getVersaPage(
                    QuranDataManager.getInstance(appContext).getHighlightedVerse(),
                    QuranDataManager.getInstance(appContext).getHighlightedChapter());
        } catch (Exception ignored) {}
        // On this early return the wait dialog shown above is dismissed, as no callback will run.
        if (verse == null) {
            loadingDialog.dismiss();
            return;
        }

        UserDtlObject dl = new UserDtlObject();
        dl.setEmailID(QuranDataManager.getInstance(getApplicationContext()).getEmailId());
        dl.setAudibleBookId("1");
        dl.setChapterNo(verse.getChapterNumber());
        dl.setVerseNo(verse.getVerseNumber());

        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if (response.equals("true")) {
                    syncBookmarks(0);
                } else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.nointernetConnection),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgressUpdate(String... values) {}

            @Override
            public void onError(String invalid_compression, String error) {
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.nointernetConnection),
                        Toast.LENGTH_SHORT).show();
            }
        };
        NotificationHelper.getInstance(FullscreenActivity.this).postUserDetails(
                callback, ApiUrls.deleteBookmarkByVerseUrl, dl);
    }

    /**
     * Binds the page adapter. Page data comes from QuranApplication.pages, so the list is empty
     * until loadPages has filled it.
     */
    private void setupSurahList() {
        pageAdapter = new AyahListAdapter(this);
        recyclerView.setAdapter(pageAdapter);
    }

    /**
     * Binds every view and applies fonts, colours and listeners. The order matters:
     * selectColorMode needs the colour buttons, and updateHeaderLabels, resetAudioUi and
     * applyNightModeIcon need the audio views bound first. The drawers are created last, once all
     * views exist.
     */
    private void bindViews() {
        fullscreenContentControls = findViewById(R.id.fullscreen_content_controls);
        ayahInfoView = findViewById(R.id.contentFragment);
        searchLayout = findViewById(R.id.TopLayout);
        mainLayout = findViewById(R.id.lvShareBanner);
        shareText = findViewById(R.id.tvBannerShare);
        cancelText = findViewById(R.id.tvBannerCancel);
        // The share banner stays hidden until shareVerse opens a selection, and clearHighlights
        // hides it again.
        mainLayout.setVisibility(View.GONE);
        contentLayout = findViewById(R.id.rvReadButton);
        audioBarLayout = findViewById(R.id.rvAudioButton);
        juzTabLayout = findViewById(R.id.rvMemoryButton);
        bookmarkButton = findViewById(R.id.rvBookMarkButton);
        fontBarLayout = findViewById(R.id.rvLibraryButton);
        footerLayout2 = findViewById(R.id.rvSearchButton);
        menuLayout = findViewById(R.id.rvMenu);
        // Menu tag 0 means the drawer is closed, as the menu click handler and hideToolbar read
        // it.
        menuLayout.setTag(0);
        menuTextView = findViewById(R.id.tvMenu);
        juzTabLabel = findViewById(R.id.btnMemory_text);
        gotoLabel = findViewById(R.id.btnRead_text);
        audioTabLabel = findViewById(R.id.btnAudio_text);
        menuLabel = findViewById(R.id.btnSerach_text);
        bottomBar2 = findViewById(R.id.rvRecitier);
        loadingLayout = findViewById(R.id.rvProgressBar);
        recyclerView = findViewById(R.id.rlvSurahList);
        pageSeekBar = findViewById(R.id.rvSeekBarhint);
        controlsLayout = findViewById(R.id.contentmenu_pageScroll);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        chapterTitleView = findViewById(R.id.tvPageNumber);
        juzLabelView = findViewById(R.id.tvStickyJuzNo);
        bottomInfoLayout = findViewById(R.id.rvIndexList);
        progressLayout = findViewById(R.id.rvQuraanLyout);
        audioPlayLayout = findViewById(R.id.lvContent_bottom_reader);
        audioBottomLayout = findViewById(R.id.lvContent_bottom_audio);
        infoLayout = findViewById(R.id.lvContent_bottom_memorize);
        nextPageLayout = findViewById(R.id.rvReadSurah);
        bookmarkMenuLayout = findViewById(R.id.rvBookMarkMenu);
        bookmarkButton2 = findViewById(R.id.rvFillBackGround);
        // Palette tag 0 means closed; bookmarkButton2's click handler, applyNightModeIcon and
        // hideToolbar all read it.
        bookmarkButton2.setTag(0);
        nightModeButton = findViewById(R.id.rvNighMode);
        bottomControls = findViewById(R.id.rvSeekBar);
        bookmarkIcon = findViewById(R.id.tvBookMarkMenu);
        bottomLabelView = findViewById(R.id.tvFillBackGround);
        nightModeIcon = findViewById(R.id.tvNightMode);
        colorFillerLayout = findViewById(R.id.lvColorFiller);
        colorGoldenButton = findViewById(R.id.imgYellow);
        colorGrayYellowButton = findViewById(R.id.imggrayYellow);
        colorBluePayalButton = findViewById(R.id.imgbluePayal);
        colorWhiteButton = findViewById(R.id.imgWhite);
        colorGrayButton = findViewById(R.id.imggray);
        colorOrangeButton = findViewById(R.id.imgOrange);
        colorGreenButton = findViewById(R.id.imgGreenPayal);
        colorLightGrayButton = findViewById(R.id.imgLightGray);
        // colorMode still has its default of 0 here, so the white circle starts marked.
        selectColorMode(colorMode);
        bookmarkIcon.setTag(0);
        nightModeButton.setTag(0);
        audioFocusText = findViewById(R.id.tvAudioFocus);
        // Carry the play state tag of the previous play view over to the new one.
        int playState;
        try {
            playState = QuranApplication.audioPlayView != null && QuranApplication.audioPlayView.getTag() != null ?
                    (int) QuranApplication.audioPlayView.getTag() : 0;
        } catch (Exception e) {
            QuranApplication.audioPlayView.setTag(0);
            playState = 0;
        }
        // The play view is shared through QuranApplication, so methods here and other classes read
        // the same view and its tag of 0 stopped or 1 playing.
        QuranApplication.audioPlayView = findViewById(R.id.tvAudioPlay);
        QuranApplication.audioPlayView.setTag(playState);
        fontSeekBar = findViewById(R.id.sBMain);
        audioPlayLayout2 = findViewById(R.id.rvAudioPlay);
        audioFocusLayout = findViewById(R.id.rvAudioFocus);
        audioPreviousLayout = findViewById(R.id.rvAudioPrevious);
        audioNextLayout = findViewById(R.id.rvAudioNext);
        audioExitLayout = findViewById(R.id.rvAudioExit);
        footerLayout = findViewById(R.id.rvReciterDropDown);
        audioReciterNameText = findViewById(R.id.tvAudioReciterName);
        audioReciterHeaderText = findViewById(R.id.tvAudio_reciterHeade);
        audioAyahText = findViewById(R.id.tvAudioAyah);
        audioSurahText = findViewById(R.id.tvAudioSurah);
        loadingBar = findViewById(R.id.pbLoadingAudioMenu);
        // Both loading spinners start hidden. startRecitation shows one while a download runs, and
        // hideLoading or resetLoadingState hides it again.
        loadingBar.setVisibility(View.GONE);
        audioReciterNameText.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        audioReciterHeaderText.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        audioAyahText.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        audioSurahText.setTypeface(arabicTypeface);
        juzLabelView.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        chapterTitleView.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        shareText.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        cancelText.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        updateHeaderLabels();
        resetAudioUi();
        applyNightModeIcon(false);
        fontLayout = findViewById(R.id.rvFromAyah);
        speedLayout = findViewById(R.id.rvToAya);
        ayahRepetitionLayout = findViewById(R.id.rvAyahRepetation);
        lineSpacingUpButton = findViewById(R.id.rvSelectionRepeat);
        autoPlayLayout = findViewById(R.id.rvStart);
        memorizeExitLayout = findViewById(R.id.rvMemorizeExit);
        bottomBar = findViewById(R.id.lvMemorizeReciter);
        fromAyahText = findViewById(R.id.tvFromAyah);
        secondVerseTextView = findViewById(R.id.tvToAyah);
        ayahRepeatView = findViewById(R.id.tvAyaRepetation);
        repeatCountView = findViewById(R.id.tvSelectionRepeat);
        selectionRepeatHeaderText = findViewById(R.id.tvSelectionRepeatH);
        ayahRepeatHeaderText = findViewById(R.id.tvSAyahRepeatH);
        memorizeReciterHeaderText = findViewById(R.id.tvMemorize_reciterHeader);
        memorizeReciterNameText = findViewById(R.id.tvMemorizeReciterName);
        dataLoadingBar = findViewById(R.id.pbLoadingMemorizeMenu);
        dataLoadingBar.setVisibility(View.GONE);
        selectionRepeatHeaderText.setText(
                getResources().getString(R.string.SelectionRepeatation));
        ayahRepeatHeaderText.setText(
                getResources().getString(R.string.AyahRepeatation));
        arabicTextView = findViewById(R.id.tvToAyahH);
        fromAyahHeaderText = findViewById(R.id.tvFromAyahH);
        emptyText = findViewById(R.id.tvStart);
        progressBar = findViewById(R.id.pbProgress);
        juzTabLabel.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        gotoLabel.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        audioTabLabel.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        menuLabel.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        ayahRepeatView.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        repeatCountView.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        fromAyahText.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        secondVerseTextView.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        fromAyahHeaderText.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        arabicTextView.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        selectionRepeatHeaderText.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        ayahRepeatHeaderText.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        // Fills the memorize labels once the views above are bound.
        applyRepeatLabels();
        updatePlayButton();
        // The drawers are created after every view exists because their init and setup receive
        // this activity.
        playbackController = new ReciterDrawer(this);
        playbackController.init(this);
        audioPlayer = new FullscreenDrawer(this);
        audioPlayer.setup(this);
        // Passes the selected verses to the video screen as the JSON form of pageCache, then
        // clears the selection and hides the banner. Without storage permission nothing happens;
        // the permission helper's own handling applies.
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuranDataManager.ensureWriteStoragePermission(FullscreenActivity.this)) {
                    Intent share = new Intent(FullscreenActivity.this,
                            VideoCreateActivity.class);
                    Gson gson = new Gson();
                    share.putExtra("mapShareAyas", gson.toJson(pageCache));
                    startActivity(share);
                    clearHighlights();
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHighlights();
            }
        });
    }
    private TextView titleView;
    private Bitmap backgroundBitmap2;
    VersaWRTPage currentPage;
    private boolean cachedNightFlag;
    private int lastPage;
    public DisplayMetrics displayMetrics;
    RecyclerView.OnScrollListener scrollListener;
    private int pendingPage4;
    boolean isActivityVisible;

    /**
     * Screen set-up, run 100 ms after onCreate and again from onResume when the pages are missing.
     * It loads the header and marker bitmaps and sizes the text. It then asks for notification
     * permission or shows the tutorial and rate flow. It refreshes the reader, wires the
     * listeners, attaches the adapter, starts the data syncs and installs pinch zoom. Finally it
     * handles any launch intent.
     */
    private void initializeScreen() {

        appContext = this;

        // Marks the toolbars as shown so the hideToolbar call inside refreshReader runs its hiding
        // branch and leaves the flag false.
        bookmarkEnabled = true;

        Resources resources = getApplicationContext().getResources();

        backgroundBitmap = BitmapFactory.decodeResource(resources, R.mipmap.surahheader);

        backgroundBitmap2 = BitmapFactory.decodeResource(resources, R.mipmap.surahheader);

        basmalahBitmap = BitmapFactory.decodeResource(resources, R.drawable.basmalah_normal);
        // Tinted copies of the marker bitmap used by createVerseNumberSpan: the white one in night
        // mode and the blue one for a selected verse.
        pageBitmapFour = createWhiteBasmalah();

        ayahBannerBitmap = createBluePageBitmap();

        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        int SDK_INT = Build.VERSION.SDK_INT;
        display.getSize(size);
        int width = size.x;
        QuranApplication.screenWidth = width;

        // Largest text size that keeps the marker image within the screen. A 1080 px wide screen
        // and a 500 px bitmap give 35 * 1080 / (500 + 100) = 63.
        maxFontSize = (int) ((float) (35 * width) / (basmalahBitmap.getWidth() + (basmalahBitmap.getWidth() / 5)));
        if (QuranDataManager.detectLargeScreen(getApplicationContext())) {
            isFirstLoad = true;
            bitmapSize = 30;
            fontSize = 30.0F;
        }
        else {
            isFirstLoad = false;
        }
        // The size saved by the font bar or a pinch, read back in onCreate (0 when none was
        // saved), is the one the pages draw with.
        if (textSize > 0) bitmapSize = textSize;
        // From API 33 notifications need a runtime permission. When it is already granted, the
        // tutorial or rate flow runs now. Otherwise the request uses code 135, and
        // onRequestPermissionsResult continues the flow. Launches from an alarm notification skip
        // the flow.
        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(FullscreenActivity.this, android.Manifest.permission.POST_NOTIFICATIONS) == 0) {

                if (!hasAlarmNotification()) showTutorialOrRate();
            } else {
                ActivityCompat.requestPermissions(FullscreenActivity.this, new String[] { android.Manifest.permission.POST_NOTIFICATIONS }, 135);
            }
        }
        else {
            if (!hasAlarmNotification()) showTutorialOrRate();
        }

        // Opens the database helper early. A failure here is ignored, so later queries meet it
        // instead.
        try { QuranDbHelper.getInstance(getApplicationContext()); } catch (Exception exception) {}

        lastScrollPosition = 0;
        // Stores the current language flag. onResume and applyLocaleChange compare the preference
        // against it to detect a change of language.
        cachedNightFlag = AppPreferences.getInstance().isArabic();
        refreshReader();
        setupListeners();

        resetPlaybackState();

        setupSurahList();
        applyThemeColors(true);
        loadSurahList();
        initIfNeeded();
        ensureHizbData();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        currentPageIndex = display.getRotation(); //get rotation status

        //set gesture helper on activity
        GestureManager.getInstance().init(getApplicationContext());
        // Pinch zoom changes the text size while the gesture runs. It acts only when
        // dispatchTouchEvent has seen a second pointer and set isActivityVisible. The list is
        // scaled visually during the gesture, and the real size is applied once at the end.
        GestureHelper.ScaleListener scaleListener = new GestureHelper.ScaleListener() {
            int lastTextSize = 20;
            int tempTextSize = 20;
            float diffY = 0;
            float previousSpanVal = 0;
            boolean scrollHappen = false;

            @Override
            public void onScaleBegin(ScaleGestureDetector detector) {
                if (!isActivityVisible)
                    return;
                diffY = detector.getCurrentSpan();
                previousSpanVal = detector.getPreviousSpan();
                scrollHappen = false;
                // The scroll listener is removed during the pinch so the header lookup does not
                // run on the scale changes, and the starting size is kept in tempTextSize.
                recyclerView.removeOnScrollListener(scrollListener);

                //set starting text size of screen
                tempTextSize = bitmapSize;
            }

            @Override
            public void onScale(ScaleGestureDetector detector, boolean scrollStatus) {
                if (!isActivityVisible)
                    return;
                // difference of the span from the start of the gesture
                float diffY1 = diffY - detector.getCurrentSpan();
                float diff = Math.abs(diffY1);
                int widthPixels = displayMetrics.widthPixels;

                // span distance for one text size step
                float scrollDiff = widthPixels / 60;
                float reverseScale = diffY1 / widthPixels * 5.0F;
                Log.e(logTag + " pin", "diff Span - " + reverseScale);
                if (diff > 3.0F * scrollDiff)
                    scrollHappen = true;

                // increase/ decrease size
                float steps = diff / scrollDiff;
                // Spreading 180 px on 1080 px gives reverseScale about -0.83, a factor of about
                // 1.83 and 10 steps, so the size grows by 10. Pinching 180 px gives 0.83, and
                // halving it gives a factor of about 0.58 and a size 10 smaller.
                float factor = 1 - reverseScale;
                if (reverseScale > 0) {
                    factor = 1 - reverseScale / 2;
                }
                if (factor > 0 && scrollHappen) {
                    lastTextSize = bitmapSize;
                    Log.e(logTag + " pin", "scale factore - " + factor);
                    if (reverseScale < 0) {
                        Log.e(logTag + " pin", "scale increment Scale Out- " + steps);
                        bitmapSize = tempTextSize + (int) steps;
                    } else {
                        Log.e(logTag + " pin", "scale increment scaleIn - " + steps);
                        bitmapSize = tempTextSize - (int) steps;
                    }
                    Log.e(logTag + " pin", "scale Text Size - " + bitmapSize);
                    // The size is clamped to 30 on large screens or 12 otherwise, and to
                    // maxFontSize at the top. The list is scaled visually only while the size is
                    // strictly between these limits.
                    if (isFirstLoad) {
                        if (bitmapSize <= 30) {
                            bitmapSize = 30;

                        } else {
                            if (bitmapSize > maxFontSize) {
                                bitmapSize = maxFontSize;
                            } else {
                                recyclerView.setScaleX(factor);
                                recyclerView.setScaleY(factor);
                            }
                        }
                    }
                    else {

                        if (bitmapSize <= 12) {
                            bitmapSize = 12;

                        } else {
                            if (bitmapSize > maxFontSize) {
                                bitmapSize = maxFontSize;
                            } else {
                                recyclerView.setScaleX(factor);
                                recyclerView.setScaleY(factor);
                            }
                        }
                    }
                }

            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Runs only for a pinch that began with two pointers, and clears the flag so the
                // next gesture needs a second pointer again.
                if (isActivityVisible) {
                    isActivityVisible = false;

                    // map the text size onto the seek bar range
                    if (isFirstLoad) {
                        if (tempTextSize != bitmapSize && lastTextSize > 30 && lastTextSize < maxFontSize) {
                            showLoadingBriefly();
                        }

                        // Maps the size back onto the font bar: (size - 30) * 20 / 70 on large
                        // screens, so 65 gives 10, and (size - 12) * 20 / 48 otherwise, so 36
                        // gives 10.
                        float textSizeStep = bitmapSize - 30;
                        float listValue = (textSizeStep * 20) / 70;

                        fontSeekBar.setProgress((int) listValue);
                    }
                    else {
                        if (tempTextSize != bitmapSize && lastTextSize > 12 && lastTextSize < maxFontSize) {
                            showLoadingBriefly();
                        }

                        float textSizeStep = bitmapSize - 12;
                        float listValue = (textSizeStep * 20) / 48;
                        fontSeekBar.setProgress((int) listValue);
                    }
                    // Scale is reset to 1 before the rebind so the pages draw at the new real
                    // size. The scroll listener returns and the size is saved for the next launch.
                    recyclerView.setScaleX(1);
                    recyclerView.setScaleY(1);
                    pageAdapter.notifyDataSetChanged();

                    recyclerView.addOnScrollListener(scrollListener);
                    AppPreferences.getInstance().setTextSize(bitmapSize);
                }
            }
        };

        GestureManager.getInstance().attach(appContext, scaleListener);

        openBookmarkFromIntent();

        // Runs the launch intent through the same handler as later intents, which may set a
        // notification target or open alarm settings.
        onNewIntent(getIntent());
        // With no notification target pending, the normal path loads the pages and restores the
        // saved position.
        if ((highlightStartVerse == -1) && (chapterIndex == -1)) {
            ensureDataLoaded();
        }
    }

    /**
     * Closes the panels by passing state 0, then moves to the verse and chapter in the extras.
     * When both are missing, savePlaybackPosition falls back to 1:1.
     */
    private void handleBookmarkIntent(Intent intent) {
        setBottomButtonState(0, false);
        int verseNumber = intent.getIntExtra("VERSE_NUMBER", -1);
        int chapterNumber = intent.getIntExtra("CHAPTER_NUMBER", -1);
        savePlaybackPosition(verseNumber, chapterNumber);
    }

    /**
     * moveToNextAyah advances the highlighted verse. When it returns false, no verse follows, so
     * playback stops and the play view returns to 0. Exceptions stop the chain silently.
     */
    private void playNextAya(Boolean scrollPosition) {
        try {
            if (QuranDataManager.getInstance(getApplicationContext()).moveToNextAyah()) {
                pageAdapter.notifyDataSetChanged();
                Log.d("scroll Moda", "scroll from Scroll play next Aya playSelectedAya");
                playSelectedAya(scrollPosition);
            } else {
                QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(0);
                setPlayState(0);
                stopPlayback();
            }

        } catch (Exception exception) {}
    }

    /**
     * True only when the launch intent has a "NotificationType" extra equal to "ALARM".
     */
    private boolean hasAlarmNotification() {
        BaseBundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("NotificationType")) {
            String notificationType = extras.getString("NotificationType");
            return notificationType.equals("ALARM");
        }
        else
            return false;
    }

    /**
     * Steps the highlight back one verse and plays it. At the first verse the play status and tag
     * are reset instead.
     */
    private void resumeAudioAya(Boolean scrollPosition) {
        try {
            if (QuranDataManager.getInstance(getApplicationContext()).moveToPreviousAyah()) {
                pageAdapter.notifyDataSetChanged();
                playSelectedAya(scrollPosition);
            } else {
                QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(0);
                setPlayState(0);
            }
        } catch (Exception exception) {}
    }

    /**
     * The icon tag decides whether to add or remove. Both directions update the verse's stored
     * bookmark flag first. A signed-in user, one with a non-empty email, is then synced with the
     * server; a guest has a local bookmark row created or deleted.
     */
    private void toggleBookmark() { //used to update the bookmark icon and to update the accompanying values
        try {
            if (((Integer) bookmarkIcon.getTag()) == 0) {
                updateBookmarkIcon(1); //sets bookmark active icon

                //update modal to mark it as bookmarked
                QuranDataManager.getInstance(getApplicationContext()).updateVerseBookmark(1, AppPreferences.getInstance().getFormattedDate(),
                        QuranDataManager.getInstance(appContext).getHighlightedVerse(),
                        QuranDataManager.getInstance(appContext).getHighlightedChapter());

                if (QuranDataManager.getInstance(getApplicationContext()).getEmailId().length() > 0) {
                    submitBookmark();
                }
                else {

                    BookMarkObject bookMarkObject = new BookMarkObject();
                    bookMarkObject.setSubscriptionId(1);
                    bookMarkObject.setAudibleBookId(1);
                    bookMarkObject.setBookmarkTypeId(1);
                    bookMarkObject.setComments("GuestUser");
                    bookMarkObject.setChapterId(QuranDataManager.getInstance(appContext).getHighlightedChapter());
                    bookMarkObject.setVerseId(QuranDataManager.getInstance(appContext).getHighlightedVerse());
                    bookMarkObject.setActive(true);
                    // The timestamp fields are not zero-padded, so single-digit months, days and
                    // minutes appear as one digit.
                    Calendar now = Calendar.getInstance();
                    // Calendar.MONTH is zero-based, hence the +1.
                    String text = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" +
                            now.get(Calendar.DAY_OF_MONTH) + "T" +
                            now.get(Calendar.HOUR_OF_DAY) + ":" +
                            now.get(Calendar.MINUTE) + ":" +
                            now.get(Calendar.SECOND);

                    bookMarkObject.setBookmarkedOn(text);
                    QuranDataManager.getInstance(appContext).insertBookmark(bookMarkObject);
                }

            }
            else { // bookmark is active

                updateBookmarkIcon(0);
                //update modal to unmark the bookmark
                QuranDataManager.getInstance(getApplicationContext()).updateVerseBookmark(0, AppPreferences.getInstance().getFormattedDate(),
                        QuranDataManager.getInstance(appContext).getHighlightedVerse(),
                        QuranDataManager.getInstance(appContext).getHighlightedChapter());

                if (QuranDataManager.getInstance(getApplicationContext()).getEmailId().length() > 0) {
                    syncUserProgress();
                }
                else {
                    QuranDataManager.getInstance(appContext).deleteBookmark(QuranDataManager.getInstance(appContext).getHighlightedVerse(), QuranDataManager.getInstance(appContext).getHighlightedChapter());
                }
            }
        } catch (Exception exception) { exception.printStackTrace(); }
    }

    /**
     * Plays the highlighted verse. It looks for the downloaded file under
     * storage/reciter/chapter/verse/verse.m. When the file exists, the BackgroundPlayer service
     * starts with it; when it does not, a download starts and InstallResultReceiver calls back
     * here. installInProgress stays true while the download runs, and memorize mode passes the
     * remaining repetition count to the service.
     */
    private void playSelectedAya(boolean scrollToPosition) {

        boolean writeGranted = QuranDataManager.ensureWriteStoragePermission(this);

        // Without write permission nothing can be stored or read, so all playback state is reset
        // and the method returns.
        if (!writeGranted) {
            installInProgress = false;
            stopPlayback();
            if (QuranDataManager.getInstance(getApplicationContext()).isPlaying()) {
                QuranDataManager.getInstance(getApplicationContext()).setPlaying(false);
                updatePlayButton();
            }
            setPlayState(0);
            return;
        }
        else {
            installInProgress = true;
        }

        int verseNumber = 0;
        int chapterNumber = 0;
        Boolean fileFound = false;
        String reciterTag = AppPreferences.getInstance().getReciterId(); // reciter id

        chapterNumber = QuranDataManager.getInstance(getApplicationContext()).getHighlightedChapter();
        verseNumber = QuranDataManager.getInstance(getApplicationContext()).getHighlightedVerse();
        // A highlighted chapter or verse of 0 means no verse has been chosen, so the method stops.
        if ((chapterNumber == 0) || (verseNumber == 0)) {
            installInProgress = false;
            stopPlayback();
            return;
        }

        String filePath = "";
        if (QuranDataManager.getInstance(getApplicationContext()).getAutoPlayStatus() == 1) {
            Log.d("scroll Moda", "scroll from selected aya");
            scrollToPageForVerse(verseNumber, chapterNumber);
        }
        // Any running playback is stopped before the new verse. This also clears the word
        // highlighting state.
        stopPlayback();
        if (QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath().isEmpty()) {
            Log.d("moda Alert", "file path media not path moda" + filePath + "Moda Alert");

            fileFound = false;
        } else {
            Log.d("moda Alert", "file path media path moda" + filePath + "Moda Alert");
            // With reciter "7" and verse 255 of chapter 2, the path is <storage>/7/2/255/255.m.
            filePath = QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath() + "/" + reciterTag + "/" + chapterNumber + "/" + verseNumber + "/" + verseNumber + ".m";

            if (new File(filePath).exists()) {
                fileFound = true;
                final int reciter = Integer.parseInt(reciterTag);
                // A found file queues its chapter for the reciter once and marks that recitation
                // row downloaded. A failed lookup of the row is only printed.
                if (!QuranDataManager.getInstance(getApplicationContext()).isSurahQueuedForDownload(chapterNumber, reciter)) {
                    QuranDataManager.getInstance(getApplicationContext()).addToSavedDownloadQueue(chapterNumber, reciter);

                }
                try {
                    QuranDataManager.getInstance(getApplicationContext()).updateRecitationDownloaded(1, QuranDataManager.getInstance(getApplicationContext()).findRecitationByVerse(reciter, verseNumber, chapterNumber).getId());
                }
                catch (Exception exception) { exception.printStackTrace(); }

            } else {
                filePath = "";
                fileFound = false;
            }
        }
        Log.d("moda Alert", "file path " + filePath + "Moda Alert");
        if (!fileFound) {
            Log.d("moda Alert", "file path not exist" + filePath + "Moda Alert");
            if (!QuranDataManager.isNetworkAvailable(appContext)) {
                installInProgress = false;
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.nointernetConnection), Toast.LENGTH_SHORT).show();
            } else {
                try {

                    Recitation recitation = QuranDataManager.getInstance(getApplicationContext()).findRecitationByVerseNumber(Integer.parseInt(reciterTag), chapterNumber, verseNumber);
                    String downloadUrl = "";
                    if (recitation != null) {
                        downloadUrl = recitation.getRecitationURL();
                    }
                    else {
                        // No stored recitation and no synced list: a sync is started for the
                        // current reciter and the download goes ahead with an empty URL, which
                        // startRecitation resolves.
                        if (!QuranApplication.recitationsSynced) {
                            int rectrId = Integer.parseInt(AppPreferences.getInstance().getReciterId());
                            Log.d("lastFetchedChapter", "lastFetchedChapter PLay selected aya  syncRecitationList rectrId" + rectrId);
                            QuranDataManager.getInstance(appContext).syncRecitations(rectrId);
                        }
                    }

                    // currentPage supplies the chapter title. If it is null this line throws, and
                    // the catch below clears the in-progress flag and shows the not-available
                    // toast.
                    String message = AppPreferences.getInstance().isArabic() ? (getString(R.string.audio_for_surah_not_available) + " " + currentPage.getChapterTitle() + " ؟") :
                            (getString(R.string.audio_for_surah_not_available) + " " + currentPage.getAdditionalChapterTitle() + " is not available. " + getString(R.string.DoUDownloadAndPlay));

                    // The reciter, chapter, verse and URL arguments decide how startRecitation
                    // downloads; an empty URL makes it look one up first.
                    startRecitation(getString(R.string.Download), message,
                            getString(R.string.Download), getResources().getString(R.string.No), "", 4, reciterTag, chapterNumber, verseNumber,
                            downloadUrl);

                } catch (Exception ex) {
                    installInProgress = false;
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.AudioFileNotavailable), Toast.LENGTH_SHORT).show();
                }

            }
        }
        else {
            installInProgress = false;
        }
        int repitition = 0;
        if (QuranDataManager.getInstance(getApplicationContext()).isPlaying() && QuranDataManager.getInstance(getApplicationContext()).getAyahRepetition() > 0) { // if repetition is enabled decrease repetition count for current aya
            // With a repetition setting of 3, the service receives 2 as its repeat count.
            repitition = QuranDataManager.getInstance(getApplicationContext()).getAyahRepetition();
            repitition--;
        }
        if (!filePath.isEmpty()) {
            MediaPlayer mp = BackgroundPlayer.mediaPlayer;

            // The shared media player is reset when still playing, so two verses do not overlap.
            if (mp != null && mp.isPlaying()) {
                mp.reset();
            }
            lastClickTime = System.currentTimeMillis();
            Intent intent = new Intent(getApplicationContext(), BackgroundPlayer.class);
            intent.putExtra("web_url", filePath);
            // Timing rows are keyed by chapter:verse, such as "2:255", together with the reciter
            // id.
            String verseKey = chapterNumber + ":" + verseNumber;
            playingAyahIndex = -1;
            highlightedAyahIndex = -1;
            AudioSegment audioSegment = (AudioSegment) SQLite.select()
                    .from(AudioSegment.class)
                    .where(VerseAudioAdapter.verseKeyProperty.eq(verseKey))
                    .and(VerseAudioAdapter.reciterIdProperty.eq(reciterTag))
                    .querySingle();
            selectedIndex = 0;
            if (audioSegment != null) {
                // With word timings found, word 0 is marked as playing and the timings go to the
                // service, which reports words back as segmented_audio messages.
                playingAyahIndex = 0;
                intent.putExtra("segmented_audio_data", audioSegment.segmentedStrings);
            }

            intent.putExtra("verse_number", verseNumber);
            intent.putExtra("chapter_number", chapterNumber);
            intent.putExtra("reciter_id", reciterTag);
            intent.putExtra("ayadtl", getResources().getString(R.string.Surah) + " : " + QuranDataManager.getInstance(getApplicationContext()).toArabicDigits("" + chapterNumber) + "  -  \t" + getResources().getString(R.string.Ayah) + " : " + QuranDataManager.getInstance(getApplicationContext()).toArabicDigits("" + verseNumber));
            intent.putExtra("repeatcount", repitition);
            QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(1);
            getApplicationContext().startService(intent);
        }
        else {
            // On this branch no file is playing. Memorize mode stops only when there is no
            // network; while a download is pending, it stays on for the replay.
            if (QuranDataManager.getInstance(getApplicationContext()).isPlaying() && !QuranDataManager.isNetworkAvailable(appContext)) {
                QuranDataManager.getInstance(getApplicationContext()).setPlaying(false);
                updatePlayButton();
            }
            setPlayState(0);
        }

    }

    /**
     * Returns at once when the language preference still matches the stored flag. Otherwise it
     * updates the resource locale to "ar" or "en" and recreates the activity so every string
     * reloads.
     */
    private void applyLocaleChange() {
        if (cachedNightFlag == AppPreferences.getInstance().isArabic()) return;
        cachedNightFlag = AppPreferences.getInstance().isArabic();
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        android.content.res.Configuration config = resources.getConfiguration();
        config.locale = new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en");
        resources.updateConfiguration(config, dm);
        onConfigurationChanged(config);
        recreate();
    }

    /**
     * Posts the highlighted verse as a bookmark of the signed-in user.
     */
    private void submitBookmark() {

        // Reuses the single progress dialog; each exit path below dismisses it.
        loadingDialog = QuranDataManager.getInstance(getApplicationContext()).showMessageDialogReuse(FullscreenActivity.this, loadingDialog, getString(R.string.PleaseWait));
        VersaWRTPage page = null;
        try {
            page = QuranDataManager.getInstance(appContext).getVersaPage(QuranDataManager.getInstance(appContext).getHighlightedVerse(), QuranDataManager.getInstance(appContext).getHighlightedChapter());
        } catch (Exception e) {}
        // Without a highlighted verse page, the progress dialog is closed and the method returns
        // early.
        if (page == null) {
            loadingDialog.dismiss();
            return;
        }
        UserDtlObject userDtlObjectt = new UserDtlObject();
        userDtlObjectt.setEmail(QuranDataManager.getInstance(getApplicationContext()).getEmailId());
        userDtlObjectt.setAudibleBookId("1");

        userDtlObjectt.setBookmarkTypeId(1);
        // The server bookmark carries type 1 and a fixed comment; chapter and verse come from the
        // stored copy of the highlighted verse.
        userDtlObjectt.setComments("from android app");

        userDtlObjectt.setChapterId(page.getChapterNumber());
        userDtlObjectt.setVerseId(page.getVerseNumber());

        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();

                if (response.equals("true")) {
                    // A "true" reply reloads all bookmarks with mode 1, which also turns the icon
                    // on and saves the verse as the bookmark position.
                    syncBookmarks(1);
                }
                else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.nointernetConnection), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error, String errorCode) {
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.nointernetConnection), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(String... progresss) {

            }
        };

        NotificationHelper.getInstance(this).postUserDetails(apiCallback, ApiUrls.postBookmarkUrl, userDtlObjectt);

    }

    /**
     * If FenreLinActivity has requested an exit, the alarm popup shows at once. Otherwise verse
     * data is loaded first, and its error or empty result shows the popup.
     */
    private void showPromoOrSettings() {

        if (FenreLinActivity.exitRequested)
            showAlarmPopup();
        else {
            loadVerseData();
        }
    }

    /**
     * Resets lastPage to 0, then opens the read popup for the current verse. When no verse can be
     * found, it shows a hint toast. The list is rebound either way.
     */
    private void showAyaInfo() {
        lastPage = 0;
        if (currentPage == null)
            currentPage = QuranDataManager.getInstance(appContext).getCurrentVersePage();
        if (currentPage != null) {
            openReadPop();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.SelectanAyaForInfo), Toast.LENGTH_SHORT).show();
        }
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only launches marked "PAGE_OPENED_FROM_BOOKMARKS" jump to the verse in the extras.
     */
    private void openBookmarkFromIntent() {
        try {
            Intent bookmarks_intent = getIntent();
            Bundle bookmark_bundle = bookmarks_intent.getExtras();
            if (bookmark_bundle != null && bookmark_bundle.getBoolean("PAGE_OPENED_FROM_BOOKMARKS", false) == true) {
                handleBookmarkIntent(getIntent());
            }
        } catch (Exception exception) { exception.printStackTrace(); }
    }

    /**
     * Resets lastPage to 0, then opens the index in direct search mode; the result returns under
     * request code 1.
     */
    private void openSearch() {
        lastPage = 0;
        Intent intent = new Intent(getBaseContext(), IndexActivty.class);
        intent.putExtra("directSearch", true);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slidein_up, R.anim.fadein);
    }
    View middleDivider;
    private AyahListAdapter ayahRecyclerAdapter;
    private boolean isAlertActive;
    private int lastPlayedPage;
    private boolean isDataReady;

    /**
     * Fetches the list of text versions. It picks the entry whose date equals the stored update
     * date as current, and the entry with the newest date as latest. For entries A, B and C where
     * B is newest and A matches the stored date, current is A and latest is B. With no stored
     * date, a fixed fallback entry is used as current. Errors are printed and nothing is updated.
     */
    private void fetchVersionList(){
        NotificationHelper.getInstance(getApplicationContext()).postRequestObject(new ApiCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
            }
            @Override
            public void onProgressUpdate(String... progress) {

            }
            @Override
            public void onSuccess(String result) {
                try{
                    List<VersionList> versions = new Gson().fromJson(result,
                            new TypeToken<List<VersionList>>(){}.getType());

                    if(versions != null && versions.size()>0){
                        String date = QuranDataManager.getInstance(FullscreenActivity.this.appContext).getUpdatedDate();

                        VersionList currentVersion = null;

                        Date currentDate;

                        if(date!=null && !date.isEmpty()){
                            currentDate = QuranDataManager.parseDateTime(date);
                        }else {
                            currentDate = null;
                        }

                        VersionList latestVersion = null;
                        Date updatedDate = null;

                        for(VersionList version : versions){
                         Date tempDate =  QuranDataManager.parseDateTime(version.getUpdatedOn());
                         if(currentDate!=null){

                             if(tempDate.compareTo(currentDate)==0){
                                 currentVersion = version;
                             }
                             if(updatedDate==null || tempDate.compareTo(updatedDate) > 0){
                                 latestVersion = version;
                                 updatedDate = tempDate;
                             }
                         }else {
                             if(updatedDate==null || tempDate.compareTo(updatedDate) > 0){
                                 latestVersion = version;
                                 updatedDate = tempDate;
                             }
                             // no stored update date yet: compare against the bundled data version
                             currentVersion = new VersionList();
                             currentVersion.setId(34);
                             currentVersion.setUpdatedOn("28-02-2018 14:41");
                         }
                        }
                       FullscreenActivity.this.checkVerseUpdates(currentVersion,latestVersion);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, ApiUrls.versionListUrl,new RequestObject());
    }

    /**
     * Registered from onCreate, before the activity starts, as launchers must be. Returning from
     * the app settings page continues with the tutorial or rate flow unless the launch came from
     * an alarm.
     */
    private void createActivityResultLauncher() {
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        if (!FullscreenActivity.this.hasAlarmNotification()) {
                            FullscreenActivity.this.showTutorialOrRate();
                        }
                    }
                }
        );
    }

    /**
     * Rebuilds the text of the page at this list position with no tap offset, which redraws or
     * clears its highlight. Nothing happens for a negative position, for the page that was just
     * tapped, or for a page that is off screen.
     */
    private void updateHighlightedView(int index, int previousIndex) {
        if(index < 0 || index == previousIndex) {
            return;
        }
        View view = recyclerView.getLayoutManager().findViewByPosition(index);
        if(view!=null)
        {
            TextView textView;
            int position = index ;
            if(position<=2) {
                textView = (TextView) view.findViewById(R.id.tvAyathFirst);
            }else {
                textView = (TextView) view.findViewById(R.id.tvAyath);
            }
            buildVerseText(textView,0);
        }

    }

    private void resetLoadingState(){
        isAlertActive = false;
        loadingBar.setVisibility(View.GONE);
        dataLoadingBar.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        QuranApplication.audioPlayView.setVisibility(View.VISIBLE);
    }

    /**
     * This rebuilds the spanned text of one page view. The view tag must hold the page's index in
     * QuranApplication.pages. The index is a tap offset in characters, or 0 to restore the
     * stored highlight. Any exception is printed and the view keeps its old text.
     */
    private void buildVerseText(TextView view,int index) {
        try {
            view.getMeasuredWidth();
            // The tag is the page index set by the adapter; a missing or non-integer tag throws
            // and is caught below.
            int tag = (Integer) view.getTag();

            List<VersaWRTPage> versaPages = QuranApplication.pages.get(tag).getVersedetails();

            List<Integer> verseEndOffsets = new ArrayList<>();


            if (versaPages.size() > 0) {

                SpannableStringBuilder builder = new SpannableStringBuilder();

                // Length of the text built so far. Verse k occupies the range (offset, verseEnd],
                // and a tap offset inside that range selects the verse.
                int offset = 0;

                for (int k = 0; k < versaPages.size(); k++) {
                    String s = QuranDataManager.getInstance(getApplicationContext()).toArabicNumerals(versaPages.get(k).getVerseNumber());

                    s.length();

                    String t = versaPages.get(k).getVerseTitle();


                    SpannableString bismSpnnable = new SpannableString("");

                    if(versaPages.get(k).getVerseNumber()==1){
                        int chapter = versaPages.get(k).getChapterNumber();
                    }

                    // Verse 1 of any chapter except chapter 1 gets the opening formula as a
                    // separate image span, except in chapter 9. In every such chapter, including
                    // 9, the formula is removed from the verse text.
                    if (versaPages.get(k).getVerseNumber() == 1 && versaPages.get(k).getChapterNumber() != 1) {

                        if (versaPages.get(k).getChapterNumber() != 9) {

                            bismSpnnable = createVerseNumberSpan("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650", false,false);

                        }

                        // strip the opening formula in its different spellings from the verse text;
                        // what is left of the verse keeps its own marks
                        t = QuranDataManager.removeDiacritics(t).replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "");
                        t = QuranDataManager.removeDiacritics(t).replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "");
                        t = QuranDataManager.removeDiacritics(t).replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "");
                        t = QuranDataManager.removeDiacritics(t).replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "");
                        t = QuranDataManager.removeDiacritics(t).replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u064a\u0645\u0650"), "");
                        t = QuranDataManager.markedEnd(versaPages.get(k).getVerseTitle(), t);

                    }

                    // Each space becomes three to widen word gaps. findVerseAtOffset widens the
                    // same way so its offsets line up with this text.
                    String verseTitle = t.replaceAll(" ","   ");

                    SpannableString surahSpnnable = new SpannableString(verseTitle + " ");

                    SpannableString header = new SpannableString("");


                    // A verse 1 is preceded by its chapter title drawn as a header image. When it
                    // is not the first text on the page, the title gets a leading newline and the
                    // image starts after it. For a title X, "\nX\n" carries the image on [1, 2).
                    if (versaPages.get(k).getVerseNumber() == 1) {
                        String headerText;
                        int startHeader;
                        if (offset != 0) {
                            headerText = "\n" + versaPages.get(k).getChapterTitle() + "\n";
                            startHeader = 1;
                        } else {
                            headerText = versaPages.get(k).getChapterTitle() + "\n";
                            startHeader = 0;
                        }
                        header = new SpannableString(headerText);

                        Bitmap bitmap;
                        // The first three pages pass true to the header drawing; the other pages
                        // pass false.
                        if(tag<=2) {
                            bitmap = BitmapUtils.createHeaderBitmap(arabicTypeface2, getCurrentBitmap(), bitmapSize, headerText, true);
                        }else{
                            bitmap = BitmapUtils.createHeaderBitmap(arabicTypeface2, getCurrentBitmap(), bitmapSize, headerText, false);
                        }
                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
                        header.setSpan(imageSpan, startHeader, header.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        CustomTypefaceSpan arabicSpan = new CustomTypefaceSpan("",QuranDataManager.getInstance(getApplicationContext()).getHeavyFont());

                        header.setSpan(arabicSpan, 0, header.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    // Verse 1 of chapter 1 is itself the formula, so its text is replaced by the
                    // inline formula image.
                    if (versaPages.get(k).getVerseNumber() == 1 && versaPages.get(k).getChapterNumber() == 1) {
                        surahSpnnable = createVerseNumberSpan("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650", false, true);

                    }



                    BookMarkObject bm = QuranDataManager.getInstance(appContext).getStickyNote(versaPages.get(k).getVerseNumber(), versaPages.get(k).getChapterNumber());
                    boolean isBookmarked = false;


                    if (bm != null) {

                        isBookmarked = true;
                    }

                    new SpannableString("");

                    // The verse marker is a space, a code point, the verse number, a second code
                    // point and two spaces. For a bookmarked verse the first trailing space
                    // becomes "*", which later carries the orange dot image.
                    String ayaNoBuilder = " " + QuranDataManager.getInstance(appContext).codePointToString(64831) + s + QuranDataManager.getInstance(appContext).codePointToString(64830) + "  ";

                    if (isBookmarked) {
                        ayaNoBuilder = " " + QuranDataManager.getInstance(appContext).codePointToString(64831) + s + QuranDataManager.getInstance(appContext).codePointToString(64830) + "* ";
                    }



                    SpannableString ayaNo;

                    if (versaPages.get(k).getVerseNumber() == 1 && versaPages.get(k).getChapterNumber() == 1) {
                        String finalayaNoBuilder = " " + QuranDataManager.getInstance(appContext).codePointToString(64831) + s + QuranDataManager.getInstance(appContext).codePointToString(64830) + " \n";

                        if (isBookmarked) {
                            finalayaNoBuilder = " " + QuranDataManager.getInstance(appContext).codePointToString(64831) + s + QuranDataManager.getInstance(appContext).codePointToString(64830) + "*\n";
                        }

                        ayaNo = new SpannableString(finalayaNoBuilder);
                        CustomTypefaceSpan arabicSpan = new CustomTypefaceSpan("", bodyTypeface);
                        ayaNo.setSpan(arabicSpan, 0, ayaNo.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    } else {
                        ayaNo = new SpannableString(ayaNoBuilder);
                        CustomTypefaceSpan arabicSpan = new CustomTypefaceSpan("", bodyTypeface);
                        ayaNo.setSpan(arabicSpan, 0, ayaNo.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


                    }


                    // Before a header that is not the first text on the page, the running offset
                    // is counted one character less.
                    if (header.length() > 0 && offset > 1) {
                        offset--;
                    }

                    // For a first verse with no header, a 40-character text and a 6-character
                    // marker, verseEnd is 46. A tap at offset 30 falls in (0, 46] and selects it.
                    int verseEnd = header.length() + offset + verseTitle.length() + ayaNo.length() + bismSpnnable.length();

                    boolean ishighlightPresent;

                    // A tap offset of 0 is never a tap. 0 is what rebinds pass to redraw the
                    // stored highlight in the else branch.
                    if (index > 0 && index > offset && index <= verseEnd) {

                        surahSpnnable.setSpan(new ForegroundColorSpan(blueColor), 0, surahSpnnable.length(), 0);

                        if (versaPages.get(k).getVerseNumber() == 1 && versaPages.get(k).getChapterNumber() == 1) {
                            surahSpnnable = createVerseNumberSpan("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650", true,true);
                        }

                        // The tapped verse becomes the highlighted chapter, page and verse that
                        // the panels, the bookmark button and playback all read.
                        QuranDataManager.getInstance(getApplicationContext()).setHighlightedChapter(versaPages.get(k).getChapterNumber());
                        QuranDataManager.getInstance(getApplicationContext()).setHighlightedPage(versaPages.get(k).getPageNumber());
                        QuranDataManager.getInstance(getApplicationContext()).setHighlightedVerse(versaPages.get(k).getVerseNumber());

                        if (isBookmarked) {

                            // a tap near the end of the verse hits the bookmark marker
                            int isBookMarkStart = verseEnd - (header.length() + bismSpnnable.length() + 20);

                            if (index > isBookMarkStart) {

                                showNotesPopup(bm);

                            }
                        }

                        currentPage = versaPages.get(k);

                        // Taps are only cached while a selection is open (shareVerse starts
                        // one), so an empty pageCache stays empty through this path.
                        if(pageCache.size()>0){
                            pageCache.put(currentPage.getChapterNumber() + "aya" + currentPage.getVerseNumber(), currentPage);
                        }

                        boolean map = QuranDataManager.getInstance(getApplicationContext()).hasBookmark(versaPages.get(k).getVerseNumber(), versaPages.get(k).getChapterNumber());
                        updateBookmarkIcon(map ? 1 : 0);
                        updateHeaderLabels();
                        ishighlightPresent = true;
                    }else{
                        // In restore mode, the stored highlighted verse is drawn selected. While
                        // word timing is active, only the word being recited gets a background.
                        if(index==0 && QuranDataManager.getInstance(getApplicationContext()).getHighlightedVerse()==versaPages.get(k).getVerseNumber()
                        && QuranDataManager.getInstance(getApplicationContext()).getHighlightedChapter()==versaPages.get(k).getChapterNumber()){

                            if(playingAyahIndex >=0){
                                // At the start of a verse 1, before any word has ended, the
                                // formula image is drawn selected instead of a word.
                                if(versaPages.get(k).getVerseNumber()==1 && playingAyahIndex==0 && highlightEnd==0){
                                    bismSpnnable = createVerseNumberSpan("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650", true, (versaPages.get(k).getChapterNumber() == 1));
                                }else{
                                    // highlight the word currently being recited
                                    String[] words = verseTitle.replaceAll("\u06de ","").trim().split("\\s+");
                                    String myWord  = words[playingAyahIndex];


                                    int start =0;

                                    if(playingAyahIndex>0){
                                        start = selectedIndex;
                                    }


                                    // If word 0 is at characters 0 to 3, selectedIndex becomes 3
                                    // for the next search, and the background is widened by two
                                    // characters on each side where the text allows, here to 0 to
                                    // 5.
                                    int newStart = verseTitle.indexOf(myWord,start);

                                    int newEnd =  newStart+myWord.length();

                                    highlightedAyahIndex = playingAyahIndex;
                                    selectedIndex = newEnd;

                                    BackgroundColorSpan spanBackgroundColor = new BackgroundColorSpan(currentAyahIndex);


                                    int range = 2;
                                    if(newStart>range){
                                        newStart = newStart - range;
                                    }

                                    if(newEnd<surahSpnnable.length()-range){
                                        newEnd = newEnd + range;
                                    }

                                        surahSpnnable.setSpan(spanBackgroundColor, newStart, newEnd, 0);
                                        surahSpnnable.setSpan(new ForegroundColorSpan(blueColor), 0, surahSpnnable.length(), 0);

                                }
                            }else{
                                surahSpnnable.setSpan(new ForegroundColorSpan(blueColor), 0, surahSpnnable.length(), 0);
                            }


                            if(versaPages.get(k).getVerseNumber()==1 && versaPages.get(k).getChapterNumber()==1){
                                surahSpnnable = createVerseNumberSpan("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650", true,true);
                            }

                            // The stored copy of the verse replaces the list entry, and the
                            // bookmark icon follows that verse.
                            lastPlayedPage = versaPages.get(k).getPageNumber()-1;
                            currentPage = versaPages.get(k);
                            versaPages.set(k,findStoredPage(versaPages.get(k)));
                            updateHeaderLabels();

                            boolean map = QuranDataManager.getInstance(getApplicationContext()).hasBookmark(versaPages.get(k).getVerseNumber(), versaPages.get(k).getChapterNumber());
                            updateBookmarkIcon(map ? 1 : 0);
                            ishighlightPresent = true;

                        } else {
                            ishighlightPresent = false;
                        }

                        // While a selection is open, every verse in pageCache is drawn in the
                        // highlight colour.
                        if(pageCache.size()>0){

                            for(Map.Entry<String, VersaWRTPage> entry: pageCache.entrySet()){
                                VersaWRTPage vpage = entry.getValue();
                                if(vpage.getVerseNumber()==versaPages.get(k).getVerseNumber() && vpage.getChapterNumber()==versaPages.get(k).getChapterNumber()) {
                                    surahSpnnable.setSpan(new ForegroundColorSpan(blueColor), 0, surahSpnnable.length(), 0);
                                    if(versaPages.get(k).getVerseNumber()==1 && versaPages.get(k).getChapterNumber()==1){
                                        surahSpnnable = createVerseNumberSpan("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650", true,true);
                                    }
                                    ishighlightPresent = true;
                                }
                            }

                        }


                    }


                    verseEnd--;

                    verseEndOffsets.add(verseEnd);

                    // The Quran font covers the verse text except its last character, a trailing
                    // space or newline.
                    CustomTypefaceSpan arabicSpan = new CustomTypefaceSpan("", arabicFont);
                    surahSpnnable.setSpan(arabicSpan, 0, surahSpnnable.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);



                    builder.append(header);
                    builder.append(bismSpnnable);
                    builder.append(surahSpnnable);


                    // The marker is coloured with its verse unless a word-by-word highlight is
                    // active.
                    if (ishighlightPresent && playingAyahIndex < 0) {
                        ayaNo.setSpan(new ForegroundColorSpan(blueColor), 0, ayaNo.length() - 1, 0);
                    }

                    if (isBookmarked) {

                        // The orange bookmark dot is drawn on the "*" only while no share
                        // selection is open.
                        if(pageCache==null || pageCache.size()==0){
                            Drawable myDrawable = getResources().getDrawable(R.drawable.circle_orange_padding_bottom, getTheme());
                            myDrawable.setBounds(0, 0, 32, 32);

                            ImageSpan imageSpan = new ImageSpan(myDrawable, DynamicDrawableSpan.ALIGN_BASELINE);
                            ayaNo.setSpan(imageSpan, ayaNo.length() - 2, ayaNo.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }

                    builder.append(ayaNo);

                    // The next verse's range starts at the current length of the whole text.
                    offset = builder.length();

                }

                // The text size is set before the text, so every page uses the current zoom level.
                view.setTextSize(bitmapSize);
                view.setText(builder, TextView.BufferType.SPANNABLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the new verse texts and the version date on a background thread, then rebuilds all
     * pages on the main thread. The rebuild runs even when the write fails.
     */
    private void saveUpdatedVerses(List<UpdateVerseList> result,VersionList versionList){
        new Thread() {
            @Override
            public void run() {
                try {
                    for(UpdateVerseList list : result){
                        QuranDataManager.getInstance(FullscreenActivity.this.getApplicationContext()).updateVerseTitle(list.getVerseNumber(), list.getChapterNumber(), list.getVerseTitle());
                    }
                    QuranDataManager.getInstance(FullscreenActivity.this.appContext).setUpdatedDate(versionList.getUpdatedOn());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                FullscreenActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FullscreenActivity.this.loadPages(true);
                    }
                });
            }
        }.start();
    }

    /**
     * When the data is not marked ready, the chapter audio request is sent first. The pages are
     * then loaded without a forced rebuild.
     */
    private void ensureDataLoaded() {
        if (!isDataReady) {
            setupDownloadCallback();
        }
        loadPages(false);
    }

    /**
     * SRC_IN keeps each pixel's alpha but replaces its colour, so the result is the marker shape
     * filled with the given colour.
     */
    private Bitmap createBluePageBitmap() {
        Paint paint = new Paint();
        ColorFilter filter = new PorterDuffColorFilter (Color.parseColor("#1157A8") ,PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        Bitmap resultBitmap = Bitmap.createBitmap(basmalahBitmap.getWidth(),basmalahBitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(basmalahBitmap,0.0F,0.0F,paint);
        return resultBitmap;
    }

    /**
     * Moves to the saved bookmark position; a missing one falls back to 1:1 in
     * savePlaybackPosition.
     */
    private void restorePlaybackPosition() {
        savePlaybackPosition(QuranDataManager.getInstance(getApplicationContext()).getBookmarkVerse(), QuranDataManager.getInstance(getApplicationContext()).getBookmarkChapter());
    }

    private Bitmap createWhiteBasmalah() {
        Paint paint = new Paint();
        ColorFilter filter = new PorterDuffColorFilter (Color.parseColor("#ffffff") ,PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        Bitmap resultBitmap = Bitmap.createBitmap(basmalahBitmap.getWidth(),basmalahBitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(basmalahBitmap,0.0F,0.0F,paint);
        return resultBitmap;
    }

    /**
     * Callers pass the verse first and the chapter second, matching getVersaPage(verse, chapter)
     * as it is called elsewhere. The list position is the 1-based page number minus 1, and
     * failures are ignored.
     */
    private void scrollToPageForVerse(int surahIndex,int ayaIndex) {
        try {
            int pageNumber = QuranDataManager.getInstance(getApplicationContext()).getVersaPage(surahIndex,ayaIndex).getPageNumber();
            int pageIndex = pageNumber - 1;
            scrollToPage(pageIndex);
        }catch (Exception ex){

        }
    }
    private PopupWindow notesPopup;
    private TextView headerLabel;
    View notesView;
    private AlertDialog dialog;
    private int lastJuz;
    private boolean layoutReady;
    private boolean scrolling;
    private boolean hasServiceUrl;
    private int highlightStart;

    // Looks up the recitation URL of a verse in the cached chapter list, fetching the chapter's list first if needed.
    private void resolveRecitationUrl(final String reciterId, final int chapter, final int verse) {
        Log.d("moda Alert", "file path get meadia urlModa Alert");
        Log.d("DownloadMedia", "DownloadMedia -getMediaUrl");
        // The cache is reused only when it holds the requested chapter. Otherwise the list is
        // fetched, each entry gets the chapter number mapped from its chapter id, the list is
        // saved, and this method runs again with the cached list.
        if (FullscreenActivity.recitations == null || FullscreenActivity.recitations.get(0).getChapterNumber() != chapter) {
            Log.d("DownloadMedia", "DownloadMedia -getMediaUrl tempInstantRecitationChapter else inside");
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        FullscreenActivity.recitations = (List) new Gson().fromJson(response, new TypeToken<List<Recitation>>() {
                        }.getType());
                        int chapterNumberBySurahId = QuranDataManager.getInstance(FullscreenActivity.this.appContext).getChapterNumberBySurahId(FullscreenActivity.recitations.get(0).getChapterId());
                        if (chapterNumberBySurahId > 0) {
                            for (int index = 0; index < FullscreenActivity.recitations.size(); index++) {
                                FullscreenActivity.recitations.get(index).setChapterNumber(chapterNumberBySurahId);
                            }
                            Log.d("Recitation Status", "Got recitation list and chapterNo  FullSreen:" + chapterNumberBySurahId);
                            QuranDataManager.getInstance(FullscreenActivity.this.appContext).saveRecitations(FullscreenActivity.recitations, chapterNumberBySurahId);
                            FullscreenActivity.this.resolveRecitationUrl(reciterId, chapter, verse);
                        }
                    } catch (Exception e) {
                        FullscreenActivity.this.resetLoadingState();
                    }
                }

                @Override
                public void onError(String message, String code) {
                    FullscreenActivity.this.resetLoadingState();
                }

                @Override
                public void onProgressUpdate(String... values) {
                }
            };
            NotificationHelper.getInstance(getApplicationContext()).postReciterAudio(callback, Integer.parseInt(reciterId), chapter);
            return;
        }
        Log.d("DownloadMedia", "DownloadMedia -getMediaUrl tempInstantRecitationChapter inside");
        // Position counts entries from 1 and becomes the download's selected index.
        int position = 0;
        for (Recitation recitation : FullscreenActivity.recitations) {
            position++;
            if (recitation != null && recitation.getVerseNumber() == verse) {
                Log.d("moda Alert", "file path get meadia url downloadModa Alert");
                startModaAlert(reciterId, chapter, verse, recitation.getRecitationURL(), position);
                return;
            }
        }
        // No entry matched, so position equals the list size and the lookup moves on to verse 1 of
        // the next chapter, up to chapter 114.
        if (position == FullscreenActivity.recitations.size() && chapter < 114) {
            resolveRecitationUrl(reciterId, chapter + 1, 1);
        }
        // The download service is started here only when downloads are not allowed in the app and
        // a reciter drawer exists.
        if (QuranApplication.downloadsAllowed || this.playbackController == null) {
            return;
        }
        this.playbackController.startDownloadService();
    }

    /**
     * Scrolls to the page position, aligns its top with the offset call and then starts
     * VerseScrollThread for the same position.
     */
    private void scrollToPage(int inputLine) {
        this.layoutManager.scrollToPosition(inputLine);
        Thread threadVerseScrollThread = new VerseScrollThread(this, inputLine);
        this.layoutManager.scrollToPositionWithOffset(inputLine, 0);
        threadVerseScrollThread.start();
    }

    /**
     * Loads verse data in the background. An error or an empty reply shows the alarm suggestion
     * popup.
     */
    private void loadVerseData() {
        new VerseLoadTask(this, new ApiCallback() {
            @Override
            public void onError(String message, String code) {
                FullscreenActivity.this.showAlarmPopup();
            }

            @Override
            public void onProgressUpdate(String... values) {
            }

            @Override
            public void onSuccess(String response) {
                if (response.isEmpty()) {
                    FullscreenActivity.this.showAlarmPopup();
                }
            }
        }).start();
    }

    // Prefers the locally stored copy of the verse, if there is one.
    private VersaWRTPage findStoredPage(VersaWRTPage page) throws Exception {
        VersaWRTPage storedPage = QuranDataManager.getInstance(getApplicationContext()).getVersaPage(page.getVerseNumber(), page.getChapterNumber());
        if (storedPage != null) {
            return storedPage;
        }
        return page;
    }

    /**
     * Tag 0 means stopped and 1 playing. The icon is redrawn from the tag.
     */
    private void setPlayState(int state) {
        QuranApplication.audioPlayView.setTag(Integer.valueOf(state));
        updatePlayIcon();
    }

    /**
     * Clears the stored playback state and turns off resume. Errors are printed and ignored.
     */
    private void resetPlaybackState() {
        try {
            QuranDataManager.getInstance(getApplicationContext()).clearPlaybackState();
            QuranDataManager.getInstance(getApplicationContext()).setResumePlayback(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds the verse number marker as an image span drawn on the marker bitmap.
    private SpannableString createVerseNumberSpan(String text, boolean selected, boolean inline) {
        // The text is wrapped in newlines, or ends in a space when inline. An ImageSpan with
        // ALIGN_BASELINE (1) and flag 17, SPAN_INCLUSIVE_EXCLUSIVE, covers everything except the
        // last character. The image is drawn on the blue bitmap when selected, or on the white or
        // normal bitmap by night mode.
        SpannableString string = new SpannableString("\n" + text + (inline ? " " : "\n"));
        Bitmap bitmap = selected
                ? BitmapUtils.drawTextOnBitmap(this.arabicTypeface2, this.ayahBannerBitmap, this.bitmapSize)
                : BitmapUtils.drawTextOnBitmap(this.arabicTypeface2, this.isNightMode ? this.pageBitmapFour : this.basmalahBitmap, this.bitmapSize);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        string.setSpan(new ImageSpan(drawable, 1), 0, string.length() - 1, 17);
        return string;
    }

    private void shareVerse() {
        // Share also starts a selection: the verse is held in pageCache and drawn selected, and the
        // share banner shows, so later taps add verses and the banner's share makes their video.
        pageCache.put(currentPage.getChapterNumber() + "aya" + currentPage.getVerseNumber(), currentPage);
        updateHighlightedView(currentPage.getPageNumber() - 1, -1);
        mainLayout.setVisibility(View.VISIBLE);
        try {
            // Looks up the recitation of reciter 1 for the share text. If that lookup fails, the
            // exception is printed and no dialog opens, but the selection stays.
            Recitation recitation = QuranDataManager.getInstance(getApplicationContext()).findRecitationByVerseNumber(Integer.parseInt("1"), this.currentPage.getChapterNumber(), this.currentPage.getVerseNumber());
            showShareDialog(this.currentPage.getVerseNumber(), this.currentPage.getVerseTitle(), "\nVia Quraan App\nhttps://play.google.com/store/apps/details?id=ae.soldavik.quraan\n" + recitation.getRecitationURL());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces all local bookmarks with the server's list for the signed-in user. Mode 1 also
     * saves the highlighted verse as the bookmark position, and both modes set the bookmark icon
     * to the mode.
     */
    private void syncBookmarks(final int rResult) {
        this.loadingDialog = QuranDataManager.getInstance(getApplicationContext()).showMessageDialogReuse(this, this.loadingDialog, getString(R.string.PleaseWait));
        UserDtlObject userDtlObject = new UserDtlObject();
        userDtlObject.setEmailID(QuranDataManager.getInstance(getApplicationContext()).getEmailId());
        userDtlObject.setAudibleBookId("1");
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onProgressUpdate(String... values) {
            }

            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed before parsing.
                FullscreenActivity.this.loadingDialog.dismiss();
                List list;
                try {
                    list = (List) new Gson().fromJson(response, new TypeToken<List<BookMarkObject>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    list = null;
                }
                // A null or unparsable list leaves local bookmarks untouched. Failures while
                // storing are ignored.
                if (list != null) {
                    try {
                        FullscreenActivity.this.updateBookmarkIcon(rResult);
                        if (rResult == 1) {
                            QuranDataManager.getInstance(FullscreenActivity.this.appContext).deleteAllBookmarks();
                            QuranDataManager.getInstance(FullscreenActivity.this.appContext).insertBookmarks((ArrayList) list);
                            QuranDataManager.getInstance(FullscreenActivity.this.getApplicationContext()).saveBookmarkPosition(QuranDataManager.getInstance(FullscreenActivity.this.appContext).getHighlightedVerse(), QuranDataManager.getInstance(FullscreenActivity.this.appContext).getHighlightedChapter());
                        } else {
                            QuranDataManager.getInstance(FullscreenActivity.this.appContext).deleteAllBookmarks();
                            QuranDataManager.getInstance(FullscreenActivity.this.appContext).insertBookmarks((ArrayList) list);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(String message, String code) {
                FullscreenActivity.this.loadingDialog.dismiss();
            }
        };
        NotificationHelper.getInstance(this).postUserDetails(callback, ApiUrls.bookmarkListUrl, userDtlObject);
    }

    /**
     * Asks the server for verse texts changed since the current version. A non-empty reply is
     * written through saveUpdatedVerses, and errors are ignored.
     */
    private void checkVerseUpdates(final VersionList versionList, final VersionList versionList2) {
        RequestObject requestObject = new RequestObject();
        // Without a current version, the request goes out with no version id. versionList2 is only
        // passed on to saveUpdatedVerses.
        if (versionList != null) {
            requestObject.setCurrentVersionId(versionList.getId());
        }
        NotificationHelper.getInstance(getApplicationContext()).postRequestObject(new ApiCallback() {
            @Override
            public void onProgressUpdate(String... values) {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    List list = (List) new Gson().fromJson(response, new TypeToken<List<UpdateVerseList>>() {
                    }.getType());
                    if (list == null || list.size() <= 0) {
                        Log.d("updated verse", "updated verseList no verse to update ");
                    } else {
                        FullscreenActivity.this.saveUpdatedVerses(list, versionList2);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String message, String code) {
            }
        }, ApiUrls.updateListUrl, requestObject);
    }

    // Walks the page's verses, adding up the lengths of their text as laid out, to find the verse at a character offset.
    private VersaWRTPage findVerseAtOffset(TextView inputText, int inputLine) {
        // Repeats the layout of buildVerseText to map a character offset back to a verse without
        // drawing. The formula text is counted outside the running total by subtracting its length
        // from the offset. It returns null when no verse range contains the offset.
        try {
            // The view's tag must hold the page index into QuranApplication.pages. Any
            // lookup or cast failure is caught and yields null.
            int pageIndex = (Integer) inputText.getTag();
            List<VersaWRTPage> verseDetails = QuranApplication.pages.get(pageIndex).getVersedetails();
            new ArrayList<>();
            if (verseDetails.size() > 0) {
                new SpannableStringBuilder();
                int verseIndex = 0;
                int charCount = 0;
                while (verseIndex < verseDetails.size()) {
                    String arabicNumerals = QuranDataManager.getInstance(getApplicationContext()).toArabicNumerals(verseDetails.get(verseIndex).getVerseNumber());
                    arabicNumerals.length();
                    String verseTitle = verseDetails.get(verseIndex).getVerseTitle();
                    SpannableString basmalahText = new SpannableString("");
                    if (verseDetails.get(verseIndex).getVerseNumber() == 1 && verseDetails.get(verseIndex).getChapterNumber() != 1) {
                        if (verseDetails.get(verseIndex).getChapterNumber() != 9) {
                            basmalahText = new SpannableString("\n" + "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650");
                        }
                        verseTitle = QuranDataManager.removeDiacritics(QuranDataManager.removeDiacritics(QuranDataManager.removeDiacritics(QuranDataManager.removeDiacritics(QuranDataManager.removeDiacritics(QuranDataManager.removeDiacritics(verseTitle)
                                .replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), ""))
                                .replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "\n"))
                                .replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "\n"))
                                .replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "\n"))
                                .replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "\n"))
                                .replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u064a\u0645\u0650"), "\n");
                        // as on the page, what is left of the verse is counted as it is written
                        verseTitle = QuranDataManager.markedEnd(verseDetails.get(verseIndex).getVerseTitle(), verseTitle);
                    }
                    String spacedTitle = verseTitle.replaceAll(" ", "   ");
                    SpannableString chapterText = new SpannableString("");
                    if (verseDetails.get(verseIndex).getVerseNumber() == 1) {
                        String chapterHeading = charCount != 0 ? "\n" + verseDetails.get(verseIndex).getChapterTitle() + "\n" : verseDetails.get(verseIndex).getChapterTitle() + "\n";
                        chapterText = new SpannableString(chapterHeading);
                    }
                    new SpannableString("");
                    // The marker counted here has seven leading and four trailing spaces. Verse 1
                    // of chapter 1 adds a newline.
                    String markerText = "       " + QuranDataManager.getInstance(this.appContext).codePointToString(64831) + arabicNumerals + QuranDataManager.getInstance(this.appContext).codePointToString(64830) + "    ";
                    SpannableString verseMarker;
                    if (verseDetails.get(verseIndex).getVerseNumber() == 1 && verseDetails.get(verseIndex).getChapterNumber() == 1) {
                        String firstMarkerText = "       " + QuranDataManager.getInstance(this.appContext).codePointToString(64831) + arabicNumerals + QuranDataManager.getInstance(this.appContext).codePointToString(64830) + "    \n";
                        verseMarker = new SpannableString(firstMarkerText);
                    } else {
                        verseMarker = new SpannableString(markerText);
                    }
                    // If the offset is 500 and the formula text is shorter, the offset drops by
                    // its length. If it would fall below 0, it becomes 1 so it still matches the
                    // first verse.
                    if (inputLine > 0) {
                        inputLine -= basmalahText.length();
                        if (inputLine < 0) {
                            inputLine = 1;
                        }
                    }
                    int endOffset = chapterText.length() + charCount + spacedTitle.length() + verseMarker.length();
                    if (inputLine > 0 && inputLine > charCount && inputLine <= endOffset) {
                        return verseDetails.get(verseIndex);
                    }
                    verseIndex++;
                    charCount = endOffset;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The verse lookup runs on a new thread, and the header update is posted back to the main
     * thread. A null result leaves the header unchanged.
     */
    private void locateVerseAsync(final TextView inputText, final int inputLine) {
        new Thread() {
            @Override
            public void run() {
                try {
                    final VersaWRTPage verseAtOffset = FullscreenActivity.this.findVerseAtOffset(inputText, inputLine);
                    FullscreenActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (verseAtOffset != null) {
                                FullscreenActivity.this.updateHeaderForPage(verseAtOffset);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Both bitmaps are decoded from the same resource; night mode selects the second.
     */
    private Bitmap getCurrentBitmap() {
        return this.isNightMode ? this.backgroundBitmap2 : this.backgroundBitmap;
    }

    private void startRecitation(String chapterTitle, String verseTitle, String reciterName, String audioPath, String displayText, int index, String reciterId, int chapter, int verse, String serviceUrl) {
        if (QuranDataManager.getInstance(getApplicationContext()).isPlaybackActive()) {
            // While playback is active the memorize panel's spinner replaces its play icon;
            // otherwise the audio panel's spinner replaces the play button. 0 is VISIBLE and 8 is
            // GONE.
            this.dataLoadingBar.setVisibility(0);
            this.emptyText.setVisibility(8);
        } else {
            this.loadingBar.setVisibility(0);
            QuranApplication.audioPlayView.setVisibility(8);
        }
        // A known URL starts the download directly with selected index -1. Without one,
        // resolveRecitationUrl looks it up first.
        if (!serviceUrl.isEmpty()) {
            Log.d("moda Alert", "Service Url There Moda Alert");
            startModaAlert(reciterId, chapter, verse, serviceUrl, -1);
        } else {
            Log.d("moda Alert", "Service Url nooot There Moda Alert");
            resolveRecitationUrl(reciterId, chapter, verse);
            this.hasServiceUrl = false;
        }
    }

    // Opens the notes popup for the current verse's bookmark, or for a new one if there is none yet.
    private void showBookmarkNotes() {
        try {
            int chapter = QuranDataManager.getInstance(this.appContext).getHighlightedChapter();
            int verse = QuranDataManager.getInstance(this.appContext).getHighlightedVerse();
            BookMarkObject bookmark = QuranDataManager.getInstance(this.appContext).findBookmark(verse, chapter);
            if (bookmark != null) {
                showNotesPopup(bookmark);
            } else {
                BookMarkObject newBookmark = new BookMarkObject();
                newBookmark.setSubscriptionId(1);
                newBookmark.setAudibleBookId(1);
                newBookmark.setBookmarkTypeId(1);
                newBookmark.setComments("");
                newBookmark.setChapterId(chapter);
                newBookmark.setVerseId(verse);
                newBookmark.setActive(Boolean.TRUE);
                Calendar instance = Calendar.getInstance();
                newBookmark.setBookmarkedOn(instance.get(1) + "-" + (instance.get(2) + 1) + "-" + instance.get(5) + "T"
                        + instance.get(11) + ":" + instance.get(12) + ":" + instance.get(13));
                showNotesPopup(newBookmark);
            }
        } catch (Exception e) {
        }
    }

    // Continues to the next verse, repeats the selected range or stops once a verse has finished playing.
    private void onVerseCompleted() {
        // Compares chapter * 1000 + verse with the range end. For highlighted 2:5 and end 2:7,
        // 2005 < 2007, so the next verse plays. In auto play mode 1, the next verse waits the
        // configured delay on a background thread and plays only if memorize mode is still active.
        int verseNumber = QuranDataManager.getInstance(getApplicationContext()).getCurrentVersePage().getVerseNumber();
        if (QuranDataManager.getInstance(getApplicationContext()).getHighlightedChapter() * 1000 + verseNumber
                < QuranDataManager.getInstance(getApplicationContext()).getEndChapter() * 1000 + QuranDataManager.getInstance(getApplicationContext()).getEndVerse()) {
            if (QuranDataManager.getInstance(this.appContext).getAutoPlayMode() == 1) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(QuranDataManager.getInstance(FullscreenActivity.this.appContext).getVerseDelay());
                        } catch (Exception e) {
                        }
                        FullscreenActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (QuranDataManager.getInstance(FullscreenActivity.this.appContext).isPlaybackActive()
                                        && QuranDataManager.getInstance(FullscreenActivity.this.appContext).getAutoPlayMode() == 1) {
                                    FullscreenActivity.this.playNextAya(Boolean.TRUE);
                                }
                            }
                        });
                    }
                }.start();
            } else {
                playNextAya(Boolean.TRUE);
            }
        } else if (verseNumber == QuranDataManager.getInstance(this.appContext).getEndVerse()
                && QuranDataManager.getInstance(this.appContext).getRepeatCount() > QuranDataManager.getInstance(this.appContext).getCurrentRepeat()) {
            Log.d("aya Infinite", "" + QuranDataManager.getInstance(this.appContext).getRepeatCount());
            if (QuranDataManager.getInstance(this.appContext).getRepeatCount() < 26) {
                QuranDataManager.getInstance(this.appContext).setCurrentRepeat(QuranDataManager.getInstance(this.appContext).getCurrentRepeat() + 1);
            }
            if (QuranDataManager.getInstance(this.appContext).getStartChapter() > 0) {
                QuranDataManager.getInstance(getApplicationContext()).setHighlightedChapter(QuranDataManager.getInstance(this.appContext).getStartChapter());
            }
            QuranDataManager.getInstance(this.appContext).setHighlightedVerse(QuranDataManager.getInstance(this.appContext).getStartVerse());
            if (QuranDataManager.getInstance(this.appContext).getAutoPlayMode() == 1) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(QuranDataManager.getInstance(FullscreenActivity.this.appContext).getVerseDelay());
                        } catch (Exception e) {
                        }
                        FullscreenActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (QuranDataManager.getInstance(FullscreenActivity.this.appContext).isPlaybackActive()
                                        && QuranDataManager.getInstance(FullscreenActivity.this.appContext).getAutoPlayMode() == 1) {
                                    FullscreenActivity.this.playSelectedAya(true);
                                }
                            }
                        });
                    }
                }.start();
            } else {
                playSelectedAya(true);
            }
        } else {
            // Range and repeats are done, so memorize mode ends and its index resets to 0.
            QuranDataManager.getInstance(getApplicationContext()).setPlaybackActive(false);
            updatePlayButton();
            QuranDataManager.getInstance(getApplicationContext()).setPlaybackIndex(0);
        }
    }

    // Shows a popup to edit the bookmark's note; saving an empty note removes the bookmark.
    private void showNotesPopup(final BookMarkObject bookmark) {
        try {
            hideToolbar(true);
            this.notesView = ((LayoutInflater) getSystemService("layout_inflater"))
                    .inflate(R.layout.content_notes, (ViewGroup) findViewById(R.id.popup_notes));
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. With focusable true, the note field can
            // take the keyboard.
            this.notesPopup = new PopupWindow(this.notesView, -1, -2, true);
            this.notesPopup.setBackgroundDrawable(new BitmapDrawable());
            // The background drawable together with setOutsideTouchable lets a touch outside close
            // the popup; gravity 17 is CENTER.
            this.notesPopup.setOutsideTouchable(true);
            this.notesPopup.showAtLocation(this.notesView, 17, 0, 0);
            TextView titleView = (TextView) this.notesView.findViewById(R.id.tvNotesTitle);
            final EditText notesInput = (EditText) this.notesView.findViewById(R.id.etNotes);
            Button addButton = (Button) this.notesView.findViewById(R.id.btnAdd);
            Button cancelButton = (Button) this.notesView.findViewById(R.id.btnCancel);
            titleView.setTypeface(QuranDataManager.getInstance(this.appContext).getHeavyFont());
            notesInput.setTypeface(QuranDataManager.getInstance(this.appContext).getMediumFont());
            addButton.setTypeface(QuranDataManager.getInstance(this.appContext).getHeavyFont());
            cancelButton.setTypeface(QuranDataManager.getInstance(this.appContext).getHeavyFont());
            notesInput.setText(bookmark.getComments());
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FullscreenActivity.this.notesPopup.dismiss();
                }
            });
            // Non-empty text saves the note; empty text deletes the bookmark by verse and chapter.
            // The popup closes in both cases.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (notesInput.getText().toString().length() > 0) {
                            bookmark.setComments(notesInput.getText().toString());
                            QuranDataManager.getInstance(FullscreenActivity.this.appContext).saveBookmark(bookmark);
                            if (FullscreenActivity.this.pageAdapter != null) {
                                FullscreenActivity.this.pageAdapter.notifyDataSetChanged();
                            }
                        } else {
                            QuranDataManager.getInstance(FullscreenActivity.this.appContext).deleteBookmark(bookmark.getVerseId(), bookmark.getChapterId());
                            if (FullscreenActivity.this.pageAdapter != null) {
                                FullscreenActivity.this.pageAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                    }
                    FullscreenActivity.this.notesPopup.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static ActionListener actionListener;
    private PopupWindow alarmPopup;
    private InstallResultReceiver resultReceiver;
    private int lastPlayedVerse;
    private float touchY;
    private int lastAyah;

    /**
     * Turns the touch point into a character offset through the text layout and rebuilds the page
     * with it, which selects the tapped verse. The page tapped before it is then redrawn without a
     * highlight. The adapter passes true for taps under 200 ms.
     */
    private void onVerseTouch(View v, MotionEvent event, boolean isLongPress) {
        TextView textView = (TextView) v;
        Layout layout = textView.getLayout();

        int x = (int) event.getX();
        int y = (int) event.getY();
        int offset;
        if (layout != null) {
            int line = layout.getLineForVertical(y);
            offset = layout.getOffsetForHorizontal(line, x);
            buildVerseText(textView, offset);

            int index = (int) v.getTag();
            updateHighlightedView(lastPlayedVerse, index);

            // While a share selection is open, taps only add verses and hide the toolbars.
            if (pageCache.size() > 0) {
                if (bookmarkEnabled) {
                    hideToolbar(true);
                }
            } else if (isLongPress) {
                // lastAyah and lastJuz hold the chapter and verse of the previous tap. Tapping the
                // same verse twice toggles the toolbars; tapping a different verse shows them.
                if ((lastAyah > 0) && (lastAyah == currentPage.getChapterNumber()) && (lastJuz == currentPage.getVerseNumber())) {
                    toggleReaderMode();
                } else {
                    showToolbar();
                }
                lastAyah = (currentPage.getChapterNumber());
                lastJuz = (currentPage.getVerseNumber());
            }
            lastPlayedVerse = index;
            Log.i("index", "" + offset);
        }
    }

    /**
     * Request code 6. A result there may log out, or it triggers a language check, and the alarm
     * popup closes.
     */
    private void openSettings(boolean alarm) {
        Intent goToSettings = new Intent(appContext, SettingsActivity.class);
        if (alarm) {
            goToSettings.putExtra("ALARM", true);
        }
        startActivityForResult(goToSettings, 6);
        if (alarmPopup != null) {
            alarmPopup.dismiss();
        }
    }

    /**
     * Builds the verse action popup as wide as the list. It is placed relative to the screen
     * centre so it sits above the touch: with touchY 1200, a 2000 px screen and a 120 px popup,
     * yPos is 1200 - 1000 - 120 = 80.
     */
    private void showLongPressPopup(int pos) {
        try {
            hideToolbar(true);

            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = layoutInflater.inflate(R.layout.content_long_press, (ViewGroup) findViewById(R.id.popup_element));
            int width = displayMetrics.widthPixels;
            if (recyclerView != null) {
                width = recyclerView.getWidth();
            }
            longPressPopup = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            int textHeight = (int) getResources().getDimension(R.dimen.EditText_Height) + 10;
            int popupHeight = 2 * textHeight;
            // Offset from the screen centre so the popup sits above the touched point
            int yPos = (int) touchY - displayMetrics.heightPixels / 2 - popupHeight;
            Log.e("y Position", "PopupHeight  y Position Land" + yPos + " Touch " + touchY);
            Log.e("y Position", "PopupHeight  y Position" + yPos);

            longPressPopup.setBackgroundDrawable(new BitmapDrawable());
            longPressPopup.setOutsideTouchable(true);
            longPressPopup.showAtLocation(contentView, Gravity.CENTER, 0, yPos);

            TextView shareTextView = contentView.findViewById(R.id.tvhradPressShare);
            TextView copyTextView = contentView.findViewById(R.id.tvhradPressCopy);
            TextView tafseerTextView = contentView.findViewById(R.id.tvhradPressTafseer);
            TextView listenTextView = contentView.findViewById(R.id.tvhradPressListen);
            TextView notesTextView = contentView.findViewById(R.id.tvhradPressSave);
            ImageView bookmarkImageView = contentView.findViewById(R.id.bookmark_aya);
            RelativeLayout shareLayout = contentView.findViewById(R.id.tvhradPressShare_relative);
            RelativeLayout copyLayout = contentView.findViewById(R.id.tvhradPressCopy_relative);
            RelativeLayout tafseerLayout = contentView.findViewById(R.id.tvhradPressTafseer_relative);
            RelativeLayout listenLayout = contentView.findViewById(R.id.tvhradPressListen_relative);
            RelativeLayout notesLayout = contentView.findViewById(R.id.tvhradPressSave_relative);

            shareTextView.setText(getResources().getString(R.string.Share));
            copyTextView.setText(getResources().getString(R.string.Copy));
            tafseerTextView.setText(getResources().getString(R.string.Translation));
            listenTextView.setText(getResources().getString(R.string.play));
            notesTextView.setText(getResources().getString(R.string.notes));

            shareTextView.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
            copyTextView.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
            tafseerTextView.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
            listenTextView.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
            notesTextView.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());

            shareTextView.setSelected(true);
            copyTextView.setSelected(true);
            tafseerTextView.setSelected(true);
            listenTextView.setSelected(true);
            notesTextView.setSelected(true);

            // The bookmark image reflects whether the tapped verse already has a bookmark.
            boolean verseBookmark = QuranDataManager.getInstance(getApplicationContext())
                    .hasBookmark(currentPage.getVerseNumber(),
                            currentPage.getChapterNumber());
            if (verseBookmark) {
                bookmarkImageView.setImageResource(R.mipmap.bookmark_aya_high);
            } else {
                bookmarkImageView.setImageResource(R.mipmap.bookmark_aya);
            }

            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareVerse();
                    longPressPopup.dismiss();
                }
            });
            shareTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareVerse();
                    longPressPopup.dismiss();
                }
            });
            copyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService
                            (Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData
                            .newPlainText(getResources().getString(R.string.app_name), currentPage.getVerseTitle());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(appContext, R.string.CopiedToClipBoard, Toast.LENGTH_LONG).show();
                    longPressPopup.dismiss();
                }
            });
            copyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService
                            (Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData
                            .newPlainText(getResources().getString(R.string.app_name), currentPage.getVerseTitle());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(appContext, R.string.CopiedToClipBoard, Toast.LENGTH_LONG).show();
                    longPressPopup.dismiss();
                }
            });
            // Translation shows the translation tooltip over the action popup and greys its row.
            tafseerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuranDataManager.getInstance(appContext).setViewBackground(tafseerLayout, R.color.gray_light);
                    showTutorialHint(contentView, longPressPopup);
                }
            });
            tafseerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuranDataManager.getInstance(appContext).setViewBackground(tafseerLayout, R.color.gray_light);
                    showTutorialHint(contentView, longPressPopup);
                }
            });
            // Listen plays the verse in stop mode 1, which ends after this verse. State 1 makes
            // showToolbar open the audio panel.
            listenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideLoading();
                    AppPreferences.getInstance().setAudioStop(1);
                    resetPlayback();

                    audioBottomLayout.setTag(0);
                    bottomBarState = 1;
                    showToolbar();
                    longPressPopup.dismiss();
                }
            });
            listenTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideLoading();
                    AppPreferences.getInstance().setAudioStop(1);
                    resetPlayback();

                    audioBottomLayout.setTag(0);
                    bottomBarState = 1;
                    showToolbar();
                    longPressPopup.dismiss();
                }
            });
            notesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBookmarkNotes();
                    longPressPopup.dismiss();
                }
            });
            notesTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBookmarkNotes();
                    longPressPopup.dismiss();
                }
            });
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * shareVerse passes the verse number as pageNumber. It is appended in wrapped Arabic form to
     * the verse text, and the share button adds the footer text passed in pageInfo.
     */
    private void showShareDialog(int pageNumber, String ayahText, String pageInfo) {
        try {
            final String d = "  " + QuranDataManager.getInstance(appContext).wrapArabicNumber(pageNumber);
            ayahText = ayahText + d;
            View view = LayoutInflater.from(appContext).inflate(R.layout.reader_share_view, null, false);
            final TextView shareTitle = view.findViewById(R.id.shareTitle);
            shareTitle.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
            final TextView shareMessage = view.findViewById(R.id.shareMessage);
            shareMessage.setTypeface(bodyTypeface);
            shareMessage.setText(ayahText);

            final TextView shareButton = view.findViewById(R.id.shareButton);
            shareButton.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
            final String finalAyahText = ayahText;
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuranDataManager.getInstance(getApplicationContext()).shareText(finalAyahText + pageInfo, FullscreenActivity.this);
                }
            });
            new AlertDialog.Builder(appContext)
                    .setView(view)
                    .setIcon(R.mipmap.ic_launcher)
                    .show();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK from a memorize popup applies: memorize playback stops, the reader refreshes
     * and the range labels are rebuilt.
     */
    private void handleSettingsResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (QuranDataManager.getInstance(appContext).isPlaying()) {
                QuranDataManager.getInstance(appContext).setPlaying(false);
                updatePlayButton();
                stopPlayback();
            }
            refreshReader();
            updateVerseDisplay(false);
        }
    }

    private void dismissAlarmPopupFromAdd(View view) {
        alarmPopup.dismiss();
    }

    private void showTutorialHint(View anchor, PopupWindow parentPopup) {
        TranslationPopup tooltip = TranslationPopup.getInstance(this);
        tooltip.show2(this, anchor, parentPopup);
    }

    private void dismissAlarmPopupFromCancel(View view) {
        alarmPopup.dismiss();
    }

    /**
     * The first run shows the tutorial and counts toward the rate prompt. Later runs go on to the
     * update check only when no rate prompt is due.
     */
    private void showTutorialOrRate() {
        if (!AppPreferences.getInstance().isTutorialStart()) {
            startActivity(new Intent(this, TutorialActivity.class));
            AppPreferences.getInstance().setTutorialStart(true);
            RateNowActivity.incrementRateStatus(this);
        } else {
            if (!RateNowActivity.shouldShowRatePrompt(this)) {
                checkForUpdate();
            }
        }
    }

    private void openSettingsFromAlarm(View view) {
        AppPreferences.getInstance().setPopupAlarm(1);
        openSettings(false);
    }

    /**
     * An empty result from the version fetch continues to the promotion step; errors end the flow.
     */
    private void checkForUpdate() {
        new FetchAppVersionFromGooglePlayStore(this, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (result.isEmpty()) {
                    showPromoOrSettings();
                }
            }

            @Override
            public void onProgressUpdate(String... progress_) {
            }

            @Override
            public void onError(String error, String details) {
            }
        });
    }

    /**
     * Passes the current verse's chapter, title, verse and page, or -1 and an empty title when
     * there is none. Results return under request code 1.
     */
    private void openReadPop() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Intent intent = new Intent(getBaseContext(), ReadPopActivity.class);
        if (currentPage != null) {
            intent.putExtra("chapterNo", currentPage.getChapterNumber());
            intent.putExtra("chapterTitle", currentPage.getChapterTitle());
            intent.putExtra("versaNo", currentPage.getVerseNumber());
            intent.putExtra("pageNo", currentPage.getPageNumber());
        } else {
            intent.putExtra("chapterNo", -1);
            intent.putExtra("chapterTitle", "");
            intent.putExtra("versaNo", -1);
            intent.putExtra("pageNo", -1);
        }
        startActivityForResult(intent, 1);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_in);
    }

    /**
     * Shows nothing if the activity is gone, if the popup was already answered (preference 1), or
     * if there is no missing alarm suggestion.
     */
    private void showAlarmPopup() {
        if (isDestroyed()) {
            return;
        }
        try {
            if (AppPreferences.getInstance().getPopupAlarm() == 1) {
                return;
            }

            String prayerTime = QuranDataManager.getInstance(appContext).getMissingAlarmSuggestion();
            if (prayerTime == null || prayerTime.isEmpty()) {
                return;
            }
            hideToolbar(true);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            alarmView = layoutInflater.inflate(R.layout.content_popup_alarms, (ViewGroup) findViewById(R.id.popup_alarms));
            alarmPopup = new PopupWindow(alarmView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            alarmPopup.setBackgroundDrawable(new BitmapDrawable());
            alarmPopup.setOutsideTouchable(true);
            alarmPopup.showAtLocation(alarmView, Gravity.CENTER, 0, 0);

            TextView alarmDetail = alarmView.findViewById(R.id.tvAlarmDtl);
            Button addAlarmButton = alarmView.findViewById(R.id.btnAdd);
            Button cancelButton = alarmView.findViewById(R.id.btnCancel);
            View alarmRoot = alarmView.findViewById(R.id.popup_alarms);

            Typeface heavyFont = QuranDataManager.getInstance(appContext).getHeavyFont();
            alarmDetail.setTypeface(QuranDataManager.getInstance(appContext).getMediumFont());
            addAlarmButton.setTypeface(heavyFont);
            cancelButton.setTypeface(heavyFont);
            alarmDetail.setText(prayerTime);

            // A tap anywhere on the popup root or on cancel closes it; add opens settings and
            // marks it answered.
            alarmRoot.setOnClickListener(this::dismissAlarmPopupFromAdd);
            cancelButton.setOnClickListener(this::dismissAlarmPopupFromCancel);
            addAlarmButton.setOnClickListener(this::openSettingsFromAlarm);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    private void stopPlayer() {
        if (audioPlayer != null) {
            audioPlayer.closeDrawer();
        }
    }

    /**
     * Shows the loading overlay for 500 ms using a sleeping background thread.
     */
    private void showLoadingBriefly() {
        loadingLayout.setVisibility(View.VISIBLE);
        Thread t = new Thread() {
            public void run() {
                try {
                    sleep(500);
                } catch (Exception e) {
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                    }
                });
            }
        };
        t.start();
    }

    /**
     * Collects the page numbers before clearing, since each page must be redrawn after the cache
     * is empty for its selection colour to go. Page numbers are 1-based, so position is page - 1.
     */
    private void clearHighlights() {
        List<Integer> selectedPositionsCache = new ArrayList<>();
        for (Map.Entry<String, VersaWRTPage> entry : pageCache.entrySet()) {
            selectedPositionsCache.add(entry.getValue().getPageNumber());
        }
        pageCache.clear();
        for (Integer position : selectedPositionsCache) {
            updateHighlightedView(position - 1, -1);
        }
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * Tag 0 is set first so a second call does not start the animation again. The palette becomes
     * GONE only when the slide-out animation ends.
     */
    private void hideTopBar() {
        bookmarkButton2.setTag(0);

        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.trans_top_out);
        colorFillerLayout.startAnimation(slideUp);
        QuranDataManager.getInstance(getApplicationContext())
                .setViewBackground(bottomLabelView, R.mipmap.color_drop);

        slideUp.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation slideUp) {
            }

            public void onAnimationRepeat(Animation slideUp) {
            }

            public void onAnimationEnd(Animation slideUp) {
                colorFillerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Allow opens this app's settings page through activityResultLauncher, whose result continues
     * the tutorial flow. Cancel continues the flow at once unless the launch came from an alarm.
     */
    private void showNotificationDialog() {
        try {
            View view = LayoutInflater.from(appContext).inflate(R.layout.enable_notification, null, false);

            final TextView shareTitle = view.findViewById(R.id.shareTitle);
            shareTitle.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
            shareTitle.setText(R.string.notifications);

            final TextView shareMessage = view.findViewById(R.id.shareMessage);
            shareMessage.setTypeface(bodyTypeface);
            shareMessage.setText(R.string.please_enable_notification_permissions_to_receive_alerts_play_audio_in_the_background_and_control_playback);

            final TextView okButton = view.findViewById(R.id.allow);
            okButton.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
            final TextView cancelButton = view.findViewById(R.id.cancel);
            cancelButton.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Intent goToSettings = new Intent();
                    Uri uri;
                    goToSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    uri = Uri.fromParts("package", getPackageName(), null);
                    goToSettings.setData(uri);
                    activityResultLauncher.launch(goToSettings);
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (!hasAlarmNotification()) {
                        showTutorialOrRate();
                    }
                }
            });

            dialog = new AlertDialog.Builder(appContext)
                    .setView(view)
                    .setIcon(R.mipmap.ic_launcher)
                    .show();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * The audio panel's icon mirrors the play view tag: play when 0, stop otherwise.
     */
    private void updatePlayIcon() {
        if (((int) QuranApplication.audioPlayView.getTag()) == 0) {
            QuranDataManager.getInstance(getApplicationContext())
                    .setViewBackground(QuranApplication.audioPlayView, R.mipmap.q_audio_play);
        } else {
            QuranDataManager.getInstance(getApplicationContext())
                    .setViewBackground(QuranApplication.audioPlayView, R.mipmap.q_audio_stop);
        }
    }

    /**
     * Callers pass the reciter id first and the verse in pageNumber. The verse is stored as the
     * playback position, the download service is started if it is not running, and the file
     * download is handed to FileDownloadManager. InstallResultReceiver receives the result, and
     * isAlertActive lets hideLoading restore the controls.
     */
    private void startModaAlert(String alertMessage, int chapterNumber, int pageNumber, String url2Num, int selectedIndex) {
        if (!QuranDataManager.ensureWriteStoragePermission(this)) {
            hideLoading();
            return;
        }
        try {
            if (resultReceiver == null) {
                resultReceiver = new InstallResultReceiver(new Handler());
            }

            QuranDataManager.getInstance(getApplicationContext()).setPlaybackPosition(pageNumber, chapterNumber);
            Log.d("moda Alert", "Service Url thetr Temp Values " + QuranApplication.tempValue + " Page " + QuranApplication.tempPage + " There Moda Alert");

            if (!QuranApplication.serviceRunning) {
                if (playbackController != null)
                    playbackController.startDownloadService();
            }

            isAlertActive = true;
            FileDownloadManager.getInstance(this).startDownload(resultReceiver, url2Num, alertMessage, pageNumber, chapterNumber, selectedIndex);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Refreshes the audio panel labels and icons when a current verse exists. Errors are printed.
     */
    private void refreshCurrentPage() {
        try {
            if (currentPage == null) {
                currentPage = QuranDataManager.getInstance(appContext).getCurrentVersePage();
            }
            if (currentPage != null) {
                updateHeaderLabels();
                updateAutoFocusIcon();
                updatePlayIcon();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Sets the play tag to 1 before playing, so a successful start keeps the stop icon. A failed
     * start inside playSelectedAya resets the tag and the icon shows play. Memorize mode is turned
     * off first.
     */
    private void resetPlayback() {
        lastClickTime = System.currentTimeMillis();
        QuranApplication.audioPlayView.setTag(1);
        if (QuranDataManager.getInstance(appContext).isPlaying()) {
            QuranDataManager.getInstance(appContext).setPlaying(false);
            updatePlayButton();
        }
        playSelectedAya(false);
        updatePlayIcon();
    }
    // ─── DATA MODEL ───────────────────────────────────────────────────────────



    // ─── SCROLL / HIGHLIGHT STATE ──────────────────────────────────────────────


    // ─── UI STATE ──────────────────────────────────────────────────────────────



    // Visibility state: true when top+bottom toolbars are shown

    ActivityResultLauncher<Intent> resultLauncher;

    // ─── HEADER PLAYBACK LABELS ────────────────────────────────────────────────

    private void updateHeaderLabels() {

        // Shows the reciter name in the app language, the current verse number and the chapter
        // title. The two verse fields are cleared when no verse is current.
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
        // Cancels the playback notification, stops the player service and resets the word
        // highlight state, so the next verse starts clean.
        notificationManager.cancel(3232);
        Intent recitationService = new Intent(getApplicationContext(), BackgroundPlayer.class);
        getApplicationContext().stopService(recitationService);

        QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(0);
        playingAyahIndex = -1;
        highlightedAyahIndex = -1;
        selectedIndex = 0;

    }



    // ─── UI HELPERS ────────────────────────────────────────────────────────────





    private void updateAutoFocusIcon() {
        // The icon and tag follow the stored auto-focus status: dim when 0, lit otherwise.
        if (QuranDataManager.getInstance(getApplicationContext()).getAutoPlayStatus()==0) {
            audioFocusText.setTag(0);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(audioFocusText, R.mipmap.q_autofocus_dim);
        } else {
            audioFocusText.setTag(1);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(audioFocusText, R.mipmap.q_autofocus);
        }
    }



    /**
     * Posted to the main thread so it can be called from the download receiver. It only undoes
     * what startRecitation showed, and only while a download alert is active.
     */
    private void hideLoading() {
        if (appContext != null && !isDestroyed()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAlertActive) {
                        LoadingDialog.getInstance(appContext).hide();
                        isAlertActive = false;
                        emptyText.setVisibility(View.VISIBLE);
                        QuranApplication.audioPlayView.setVisibility(View.VISIBLE);
                        loadingBar.setVisibility(View.GONE);
                        dataLoadingBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Reuses the loaded pages unless notify forces a rebuild. A rebuild runs on a background
     * thread, and a failure there restarts the app. With no notification target, the saved
     * bookmark position is restored, after first storing the highlighted verse as that position
     * when audio is playing. Otherwise the list moves to the target, which is then cleared.
     */
    private void loadPages(boolean notify) {
        if (QuranApplication.pages != null && QuranApplication.pages.size() != 0 && !notify) {

            pageAdapter.notifyDataSetChanged();
            if (highlightStartVerse == -1) {
                if ((Integer) QuranApplication.audioPlayView.getTag() > 0) {
                    QuranDataManager.getInstance(getApplicationContext()).saveBookmarkPosition(QuranDataManager.getInstance(appContext).getHighlightedVerse(), QuranDataManager.getInstance(appContext).getHighlightedChapter());
                }
                restorePlaybackPosition();
                updateAutoFocusIcon();
            } else {
                savePlaybackPosition(chapterIndex, highlightStartVerse);
                chapterIndex = -1;
                highlightStartVerse = -1;
            }
            progressBar.setVisibility(View.GONE);
        } else {
            new Thread() {
                public void run() {
                    try {
                        QuranApplication.pages = QuranDataManager.getInstance(getApplicationContext()).buildPages();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (appContext != null) {
                            QuranDataManager.restartApp(appContext);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pageAdapter.notifyDataSetChanged();
                            if (highlightStartVerse == -1) {
                                if ((Integer) QuranApplication.audioPlayView.getTag() > 0) {
                                    QuranDataManager.getInstance(getApplicationContext()).saveBookmarkPosition(QuranDataManager.getInstance(appContext).getHighlightedVerse(), QuranDataManager.getInstance(appContext).getHighlightedChapter());
                                }
                                restorePlaybackPosition();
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

    /**
     * Stops audio only when the play tag is 1, and closes the menu drawer.
     */
    private void resetPlayback2() {
        if ((Integer) QuranApplication.audioPlayView.getTag() == 1) {
            QuranApplication.audioPlayView.setTag(0);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(audioPlayLayout2, R.color.transparent);
            stopPlayback();
            stopPlayer();
        }
    }

    /**
     * Starts the version check only when the data is not marked ready; errors are ignored.
     */
    private void initIfNeeded() {
        try {
            if (!isDataReady) {
                fetchVersionList();
            }
        } catch (Exception e) {
        }
    }

    private void updateMenuLabels() {

        juzTabLabel.setText(this.getResources().getString(R.string.Memorization));
        gotoLabel.setText(this.getResources().getString(R.string.Goto));

        audioTabLabel.setText(this.getResources().getString(R.string.play));
        menuLabel.setText(this.getResources().getString(R.string.search));


        juzTabLabel.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        gotoLabel.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        audioTabLabel.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        menuLabel.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());




    }

    /**
     * Seeds the hizb table when it is empty, so juz labels and juz navigation have data.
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
     * Marks exactly one circle by its mode number and resets the other seven. An unknown mode
     * marks white, like mode 0.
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
     * A complete surah table has exactly 114 rows. In that case only the recitations of the
     * current reciter are synced. Otherwise the chapter list is fetched and replaces the table
     * only when it also has 114 entries.
     */
    private void loadSurahList() {

        try {
            List<SurahDtl> surahList = QuranDataManager.getInstance(getApplicationContext()).getAllSurahs(SurahDtl.class);
            if (surahList != null && surahList.size() == 114) {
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
     * Menu tag 1 with the dim icon means the drawer is open; 0 with the normal icon means closed.
     */
    public void setMenuIconState(boolean expanded) {
        if (expanded) {
            menuLayout.setTag(1);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(menuTextView, R.mipmap.menu_icon_dim);
        } else {
            menuLayout.setTag(0);
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(menuTextView, R.mipmap.menu_icon);
        }
    }

    /**
     * Null checks allow this to be called before bindViews has run. Both reciter labels follow the
     * app language.
     */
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
     * When both values are 0 or below, the target becomes verse 1 of chapter 1. The list scrolls
     * to the verse's page, the verse becomes the highlight, and the header and list refresh.
     * Errors are ignored.
     */
    public void savePlaybackPosition(int verseNumber, int chapterId) {
        if (chapterId > 0 || verseNumber > 0) {
        } else {
            chapterId = 1;
            verseNumber = 1;
        }
        try {
            scrollToPageForVerse(verseNumber, chapterId);
            QuranDataManager.getInstance(getApplicationContext()).setHighlightedVerse(verseNumber);
            QuranDataManager.getInstance(getApplicationContext()).setHighlightedChapter(chapterId);
            updateHeaderFromPage();
            pageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Resets playback without syncing reciters; the result code is not read.
     */
    public void hideOverlay(int result) {
        updateReciterDataAfterDrawer(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the stored language, so resources load as Arabic or English
        // before onCreate.
        super.attachBaseContext(
                LocaleContextWrapper.wrap(
                        newBase,
                        new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en")
                )
        );
    }

    /**
     * Opens the ayah range picker in the given mode; the result arrives in handleSettingsResult.
     */
    public void openMemorizeAyahPopup(int resultType) {

        Intent activity = new Intent(getBaseContext(), MemorizeAyahSuraPopActivity.class);
        activity.putExtra("requestMode", resultType);
        bookmarkLauncher.launch(activity);


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The last touch y is kept for placing the long-press popup.
        touchY = ev.getY();

        int pointerIndex = ev.getActionIndex();
        int action = ev.getAction();

        // An action index of 1 means a second finger has come down, which enables pinch handling
        // until onScaleEnd clears it. Every event also goes to GestureManager before normal
        // dispatch.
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
        GestureManager.getInstance().onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the repetition picker in the given mode; the result arrives in handleSettingsResult.
     */
    public void openMemorizePopup(View v, int resultType) {


        Intent activity = new Intent(getBaseContext(), MemorizePopActivity.class);
        activity.putExtra("requestMode", resultType);
        bookmarkLauncher.launch(activity);


    }


    // ─── VISIBILITY TOGGLE ─────────────────────────────────────────────────────

    public void hideToolbar(boolean forceHide) {

        // forceHide also hides the page scroller. The rest runs only while the toolbars are shown.
        // It closes the menu drawer and palette when open, slides both bars out, makes them GONE
        // at the end of the animation and clears the shown flag.
        if (forceHide) {
            controlsLayout.setVisibility(View.GONE);
            pageSeekBar.setVisibility(View.GONE);
        }
        if (bookmarkEnabled) {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.hide();
            }

            if ((Integer) menuLayout.getTag() == 1) {
                audioPlayer.closeDrawer();
            }
            if ((Integer) bookmarkButton2.getTag() == 1) {
                hideTopBar();
            }
            Animation topToolbarFadeOut = AnimationUtils.loadAnimation(this, R.anim.trans_top_out);
            searchLayout.startAnimation(topToolbarFadeOut);
            Animation bottomToolbarFadeOut = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_out);
            fullscreenContentControls.startAnimation(bottomToolbarFadeOut);
            bottomToolbarFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    fullscreenContentControls.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            if (ActiveViewHolder.activeView != null) {
                ActiveViewHolder.activeView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.border));
            }

            bookmarkEnabled = false;
        }

    }

    @SuppressLint("InlinedApi")
    public void showToolbar() {

        Log.d("Show Tool Bar", " Show Tool Bar");


        // The page scroller is hidden every time. The bars slide in only if they were hidden, and
        // the last panel state is then re-applied.
        controlsLayout.setVisibility(View.GONE);

        pageSeekBar.setVisibility(View.GONE);


        if (!bookmarkEnabled) {
            bookmarkEnabled = true;

            fullscreenContentControls.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.trans_top_visible);
            searchLayout.startAnimation(anim);


            Animation bottomToolbarFadeIn = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_visible);
            fullscreenContentControls.startAnimation(bottomToolbarFadeIn);
        }

        if (ActiveViewHolder.activeView != null) {
            ActiveViewHolder.activeView.setBackgroundColor(getResources().getColor(R.color.bg_white));
        }

        setBottomButtonState(bottomBarState, false);
    }
    // Global state


    // Core managers and controllers


    // ================= CONTROLS & HEADER =================


    private TextView titleText;

    // ================= STATES =================

    private int permissionRequestCount;
    int displayRotation;
    int textSize;

    // ================= THEME =================


    // ================= RECYCLER =================



    // ================= VERSE DATA =================


    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 726, 727 and 728 continue the start-up prompts. Code 6 is settings. Code 1
        // covers the index, search and read popup; 2 is the reciter choice and 5 the bookmark
        // list.
        if (requestCode == 727) {
            checkForUpdate();
        } else if (requestCode == 726) {
            showAlarmPopup();
        } else if (requestCode == 728) {
            showPromoOrSettings();
        } else if (requestCode == 6 && resultCode == RESULT_OK) {

            // A logout result opens login and closes this screen. A login result, or any other
            // settings result, triggers the language check.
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
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                if (data.hasExtra("BookMarkOnly")) {
                    handleBookmarkIntent(data);
                }

                // Navigation ends memorize playback and resets stored playback state. The audio
                // panel closes, and no panel state is recorded.
                if (QuranDataManager.getInstance(appContext).isPlaying()) {
                    QuranDataManager.getInstance(appContext).setPlaying(false);

                    updatePlayButton();
                    stopPlayback();

                    setBottomButtonState(1, true);

                }

                resetPlaybackState();

                setBottomButtonState(1, true);

                bottomBarState = 0;

                int chapterNo = 0, verseNo = 0, jazNo = 0, pageNo = 0;

                chapterNo = data.getIntExtra("surahNumber", -1);


                verseNo = data.getIntExtra("versaNo", -1);
                jazNo = data.getIntExtra("JuzNo", -1);
                pageNo = data.getIntExtra("pageNumber", -1);

                if (chapterNo > 0 && verseNo > 0) {
                    savePlaybackPosition(verseNo, chapterNo);

                } else if (chapterNo > 0) {
                    savePlaybackPosition(1, chapterNo);

                } else {
                    try {
                        if (pageNo > 0) {
                            PageWRT pageCls = QuranApplication.pages.get(pageNo - 1);
                            VersaWRTPage vCls = (VersaWRTPage) pageCls.getVersedetails().get(0);
                            chapterNo = vCls.getChapterNumber();
                            verseNo = vCls.getVerseNumber();
                            savePlaybackPosition(verseNo, chapterNo);
                        } else if (jazNo > 0) {
                            // chapter * 1000 + verse of the juz's first hizb
                            int code = QuranDataManager.getInstance(getApplicationContext()).getMinHizbStartByJuz(jazNo);
                            if (code > 0) {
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
            // Runs after every result with code 1, whatever the result code.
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


    /**
     * Receives the download result for the verse playSelectedAya requested. Any result clears the
     * in-progress flag. Success hides the spinner and plays the verse: memorize mode refreshes its
     * range labels and sets play tag 0, and audio mode sets tag 1. Any other result only hides the
     * spinner.
     */
    private class InstallResultReceiver extends ResultReceiver {

        public InstallResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            installInProgress = false;

            if (resultCode == DownloadService.UPDATE_PROGRESS) {

                try {
                    Log.d("Moda install", "Moda install playSelected ");
                    hideLoading();
                    playSelectedAya(true);
                    if (QuranDataManager.getInstance(getApplicationContext()).isPlaying()) {
                        updateVerseDisplay(true);
                        setPlayState(0);

                    } else {
                        QuranApplication.audioPlayView.setTag(1);

                        updatePlayIcon();
                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                }

            } else {
                Log.d("Moda install", "Moda install Reswet ");
                hideLoading();
            }
        }
    }

    /**
     * Clears the exit request and the auto scroll flag before the normal back handling.
     */
    @Override
    public void onBackPressed() {
        FenreLinActivity.exitRequested = false;
        autoScrollEnabled = false;
        super.onBackPressed();
    }

    /**
     * Refreshes metrics and rotation. The long-press popup is closed because its position was
     * computed for the old size. Rows are rebound so the first pages' widths, 70% and 80% of the
     * screen, are recomputed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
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
        // Keeps the screen on while reading.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        arabicFont = QuranDataManager.getInstance(appContext).getQuranFontAsset();
        bodyTypeface = QuranDataManager.getInstance(appContext).getQuranFont();

        chapterFont=QuranDataManager.getInstance(getApplicationContext()).getRegularFont();

        arabicTypeface = QuranDataManager.getInstance(getApplicationContext()).loadArabicMediumFont();
        arabicTypeface2 = QuranDataManager.getInstance(getApplicationContext()).getArabicBoldFont();

        isNightMode = AppPreferences.getInstance().isNightMode();

        // Colour roles: highlightStart is white for night text, darkBackgroundColor black,
        // lastCenteredIndex white for the day background, blueColor the highlight, and
        // currentAyahIndex light blue for the recited word.
        highlightStart = QuranDataManager.getInstance(appContext).getColor2(R.color.white);
        darkBackgroundColor = QuranDataManager.getInstance(appContext).getColor2(R.color.black);
        lastCenteredIndex = QuranDataManager.getInstance(appContext).getColor2(R.color.white);
        blueColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_blue);
        currentAyahIndex = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_light_blue);
        currentBackgroundColor = blueColor;

        notificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        // Registered before setContentView, while the activity is still being created, as
        // launchers require.
        createActivityResultLauncher();
        QuranDataManager.getInstance(this);
        QuranDataManager.applyLocale(this);

        setContentView(R.layout.activity_fullscreen);

        autoScrollEnabled = true;

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
            actionBar.hide();

        // Marks the first onResume after creation so it does not post a second initializeScreen.
        isLoading = true;

        bindViews();

        refreshDelayed();


        // Read after refreshDelayed but before its 100 ms delay ends, so initializeScreen sees the
        // saved size.
        textSize = AppPreferences.getInstance().getTextSize();
    }

    @Override
    protected void onDestroy() {


        // The thank-you notification is shown on every destroy, including a recreate for a
        // language change.
        super.onDestroy();
        Log.d("FullScreen OnDestroy", "FullScreen OnDestroy");
        autoScrollEnabled = false;
        if (longPressPopup != null) {

            longPressPopup.dismiss();
        }
        QuranDataManager.getInstance(appContext).showThankYouNotification();
    }


    @Override
    @SuppressLint("MissingSuperCall")
    public void onNewIntent(Intent intent) {
        // An ALARM notification opens settings with the alarm flag. Other notification types carry
        // a chapter and verse target, which is applied at once if the pages and list exist, or
        // otherwise by loadPages later.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Log.d("FullscreenActivity", "onNewIntent");
            if (bundle.containsKey("NotificationType")) {

                if (bundle.getString("NotificationType").equals("ALARM")) {
                    openSettings(true);
                } else {
                    highlightStartVerse = bundle.getInt("chapterNo");
                    chapterIndex = bundle.getInt("verseNo");
                    Log.d("Notification", "Modaaa Ayas" + highlightStartVerse + " mod " + chapterIndex);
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
        // Portrait is locked only when isMuted is set. With auto-focus on, the highlighted verse
        // is saved as the bookmark position for the next start; otherwise that position is cleared
        // to -1, -1.
        if (isMuted) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        autoScrollEnabled = false;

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

            // Request code 1: each grant creates the storage directory. The first denial counts
            // the refusal, up to 4, and stops checking.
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

            // Request code 135 comes from initializeScreen. A grant continues the tutorial flow,
            // and a refusal shows the dialog that leads to settings.
            case 135: {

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

        // The first resume after onCreate only clears isLoading. Later resumes repeat the set-up
        // if the page list has gone.
        if (!isLoading) {
            if (QuranApplication.pages == null || QuranApplication.pages.size() == 0) {
                refreshDelayed();
            }
        } else {
            isLoading = false;
        }


        // A language change made elsewhere relabels the reader, and a night mode change recolours
        // it.
        if (cachedNightFlag != AppPreferences.getInstance().isArabic()) {
            cachedNightFlag = AppPreferences.getInstance().isArabic();
            refreshReader();
        }

        if (AppPreferences.getInstance().isNightMode() != isNightMode) {
            isNightMode = AppPreferences.getInstance().isNightMode();
            applyThemeColors(false);
        }

        super.onResume();
    }


    @Override
    protected void onStart() {

        super.onStart();

    }

    /**
     * Each panel's tag is 1 when open and 0 when closed. The requested panel toggles; while audio
     * or memorize playback is running and override is false, it is kept open instead. The other
     * panels collapse. States 3 and 4 also light their buttons and show the verse detail area
     * instead of the font bar.
     */
    public void setBottomButtonState(final int buttonState, final boolean overrideState) {
        bottomBarState = buttonState;
        Log.d("Bottom Bar", "Bottom barButton state  " + bottomBarState + "  QuranApplication.audioPlayView  " + QuranApplication.audioPlayView.getTag());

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
            if ((int) QuranApplication.audioPlayView.getTag() == 1 && !overrideState) {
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


            // While memorize playback runs, the panel opens without animation. Opening it from
            // idle needs a current verse, otherwise a hint toast appears.
            if (QuranDataManager.getInstance(appContext).isPlaying() && !overrideState) {
                infoLayout.setVisibility(View.VISIBLE);
                infoLayout.setTag(1);
                updateVerseDisplay(false);
            } else if ((int) infoLayout.getTag() == 0) {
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
     * One row per page in QuranApplication.pages, with a count of 0 until the pages load. Rows 0
     * to 2 draw in the first-screen text view, at 70%, 70% and 80% of the screen width; later rows
     * use the normal view.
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
                // Both text views carry the page index, which buildVerseText, findVerseAtOffset
                // and onVerseTouch read.
                holder.ayahText.setTag(position);
                holder.ayahFirstText.setTag(position);
                holder.ayahFirstText.setTag(position);

                if (position == 0) {
                    holder.ayahFirstText.setVisibility(View.VISIBLE);
                    holder.firstScreenLayout.setVisibility(View.VISIBLE);
                    holder.ayahText.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = holder.ayahFirstText.getLayoutParams();
                    layoutParams.width = (displayMetrics.widthPixels * 7) / 10;
                    holder.ayahFirstText.setLayoutParams(layoutParams);
                    buildVerseText(holder.ayahFirstText, 0);
                } else if (position == 1) {
                    holder.ayahFirstText.setVisibility(View.VISIBLE);
                    holder.firstScreenLayout.setVisibility(View.VISIBLE);
                    holder.ayahText.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = holder.ayahFirstText.getLayoutParams();
                    layoutParams.width = (displayMetrics.widthPixels * 7) / 10;
                    holder.ayahFirstText.setLayoutParams(layoutParams);
                    buildVerseText(holder.ayahFirstText, 0);
                } else if (position == 2) {
                    holder.ayahFirstText.setVisibility(View.VISIBLE);
                    holder.firstScreenLayout.setVisibility(View.VISIBLE);
                    holder.ayahText.setVisibility(View.GONE);
                    buildVerseText(holder.ayahFirstText, 0);
                    ViewGroup.LayoutParams layoutParams = holder.ayahFirstText.getLayoutParams();
                    layoutParams.width = (displayMetrics.widthPixels * 8) / 10;
                    holder.ayahFirstText.setLayoutParams(layoutParams);
                } else {
                    holder.ayahFirstText.setVisibility(View.GONE);
                    holder.firstScreenLayout.setVisibility(View.GONE);
                    holder.ayahText.setVisibility(View.VISIBLE);
                    buildVerseText(holder.ayahText, 0);
                }


                // Page numbers are 1-based and shown in Arabic digits.
                holder.pageNumberText.setText(QuranDataManager.getInstance(getApplicationContext()).toArabicDigits("" + (position + 1)));


                // The tag holds the page number, which sets the page scroller's progress when the
                // number is tapped.
                holder.pageScrollLayout.setTag(position + 1);

                // When no playback runs, a release under 200 ms is a tap that selects a verse.
                // Holding past 500 ms, checked on release and on every move, selects the verse and
                // opens the action popup once. During playback, a tap toggles the toolbars and a
                // long hold shows them. Every event is consumed.
                holder.ayahText.setOnTouchListener(new View.OnTouchListener() {

                    private long downTime;
                    private boolean longPressFired = false;

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {


                        if (!QuranDataManager.getInstance(context).isPlaying() && (Integer) QuranApplication.audioPlayView.getTag() == 0) {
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


                // Tapping the page number hides the toolbars and shows the page scroller set to
                // this page.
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

                // Same touch rules as the normal text view, for the first three pages.
                holder.ayahFirstText.setOnTouchListener(new View.OnTouchListener() {

                    private long downTime;
                    private boolean longPressFired = false;

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {


                        if (!QuranDataManager.getInstance(context).isPlaying() && (Integer) QuranApplication.audioPlayView.getTag() == 0) {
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


                // Night mode draws white text on black. Day mode draws black text on the chosen
                // page colour.
                if (isNightMode) {

                    holder.parentLayout.setBackgroundColor(darkBackgroundColor);
                    holder.ayahText.setTextColor(highlightStart);
                    holder.ayahFirstText.setTextColor(highlightStart);
                    holder.pageNumberText.setTextColor(highlightStart);
                } else {
                    holder.parentLayout.setBackgroundColor(currentBackgroundColor);
                    holder.ayahText.setTextColor(darkBackgroundColor);
                    holder.ayahFirstText.setTextColor(darkBackgroundColor);
                    holder.pageNumberText.setTextColor(darkBackgroundColor);
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Holds the row's views, looked up once per created row.
         */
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
     * Behaves like TouchBlocker. Attached to a RecyclerView, it swallows every gesture.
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
