package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.fenrelin.FenreLinActivity;
import ae.soldavik.quraan.model.BookMarkObject;
import ae.soldavik.quraan.model.Recitation;
import ae.soldavik.quraan.model.UserDtlObject;
import ae.soldavik.quraan.model.VersaWRTPage;
import ae.soldavik.quraan.services.BackgroundPlayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import api.ApiCallback;
import app.controller.ReciterDrawer;
import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.core.QuranDataManager;
import app.core.QuranDbHelper;
import app.quran.db.AudioSegment;
import app.quran.db.VerseAudioAdapter;
import dialog.LoadingDialog;
import gesture.GestureHelper;
import gesture.GestureManager;
import prefs.AppPreferences;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/***
 * Displays the Quran text with bookmarking, search, verse information and recitation playback.
 */
@SuppressLint("LongLogTag")
public class FullscreenActivity extends AppCompatActivity {

    private static final String logTag;
    public static boolean autoScrollEnabled;
    private ProgressBar progressBar;
    private LoadingDialog loadingDialog;
    private RelativeLayout bottomBar2;
    private RelativeLayout footerLayout2;
    private TextView titleView;
    private TextView ayahTextView;
    View contentView;
    private Bitmap backgroundBitmap;
    private Bitmap backgroundBitmap2;
    private TextView bookmarkIcon;
    private Bitmap basmalahBitmap;
    private TextView shareText;
    private Bitmap pageBitmapFour;
    private Bitmap ayahBannerBitmap;
    private LinearLayout bottomBar;
    RecyclerView recyclerView;
    private AyahListAdapter pageAdapter;
    private RelativeLayout bookmarkButton;
    private RelativeLayout progressLayout;
    private boolean isLoading;
    int currentPageIndex;
    private ProgressBar dataLoadingBar;
    VersaWRTPage currentPage;
    private boolean cachedNightFlag;
    private SeekBar fontSeekBar;
    private boolean bookmarkEnabled;
    private Context appContext;
    private TextView headerText;
    ReciterDrawer playbackController;
    int playingAyahIndex = -1;
    int highlightedAyahIndex = -1;
    int selectedIndex = 0;
    private final boolean isTablet;
    private int lastPage;
    private int lastScrollPosition;
    private boolean isFirstLoad;
    public DisplayMetrics displayMetrics;
    RecyclerView.t_2 scrollListener;
    int bitmapSize;
    private float fontSize;
    private double lastClickTime;
    private int pendingPage;
    private int pendingPage2;
    private int pendingPage4;
    int highlightStartVerse;
    int chapterIndex;
    private boolean installInProgress;
    private int maxFontSize;
    HashMap<String, VersaWRTPage> pageCache;
    boolean isActivityVisible;

    private void initializeScreen() {

        appContext = this;

        bookmarkEnabled = true;

        Resources resources = getApplicationContext().getResources();

        backgroundBitmap = BitmapFactory.decodeResource(resources, R.mipmap.surahheader);

        backgroundBitmap2 = BitmapFactory.decodeResource(resources, R.mipmap.surahheader);

        basmalahBitmap = BitmapFactory.decodeResource(resources, R.drawable.basmalah_normal);
        pageBitmapFour = createBasmalahBitmap();

        ayahBannerBitmap = createAyahBannerBitmap();

        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        int SDK_INT = Build.VERSION.SDK_INT;
        display.getSize(size);
        int width = size.x;
        QuranApplication.screenWidth = width;

        // Upper bound for the pinch-zoom text size, scaled to the screen width relative to the
        // basmalah image plus a fifth. For example, with a 1080 px screen and a 300 px wide image:
        // 35 * 1080 / (300 + 60) = 105.
        maxFontSize = (int) ((float) (35 * width) / (basmalahBitmap.getWidth() + (basmalahBitmap.getWidth() / 5)));
        // Large screens start at size 30, and 30 is also the lower bound used for them in onScale
        // and onScaleEnd. Other screens use 12 as the lower bound.
        if (QuranDataManager.detectLargeScreen(getApplicationContext())) {
            isFirstLoad = true;
            bitmapSize = 30;
            fontSize = 30.0F;
        }
        else {
            isFirstLoad = false;
        }
        // On Android 13 and later, notifications need a runtime permission. The tutorial or rating
        // prompt is only shown once that permission is already granted; otherwise the permission
        // is requested with request code 135.
        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(FullscreenActivity.this, android.Manifest.permission.POST_NOTIFICATIONS) == 0) {

                // A launch that came from an alarm notification skips the tutorial or rating
                // prompt.
                if (!hasAlarmNotification()) showTutorialOrRate();
            } else {
                ActivityCompat.requestPermissions(FullscreenActivity.this, new String[] { android.Manifest.permission.POST_NOTIFICATIONS }, 135);
            }
        }
        else {
            if (!hasAlarmNotification()) showTutorialOrRate();
        }

        // Creates the database helper early. Any failure is ignored, so the screen still opens.
        try { QuranDbHelper.getInstance(getApplicationContext()); } catch (Exception exception) {}

        lastScrollPosition = 0;
        // Holds the language flag seen at startup, so applyLocaleChange only recreates the
        // activity when the flag has actually changed.
        cachedNightFlag = AppPreferences.getInstance().isArabic();
        refreshReader();
        setupListeners();

        resetPlaybackState();

        setupSurahList();
        applyThemeColors(true);
        loadSurahList();
        initIfNeeded();
        ensureHizbData();

        // Fills the shared metrics object. The pinch listener reads widthPixels from it to size
        // each text step.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // This field holds the display rotation constant, not a page index.
        currentPageIndex = display.getRotation(); //get rotation status

        //set gesture helper on activity
        GestureManager.getInstance().init(getApplicationContext());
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
                // The span at the start of the gesture is kept as the reference. Each step is
                // measured against it, not against the previous event.
                diffY = detector.getCurrentSpan();
                previousSpanVal = detector.getPreviousSpan();
                scrollHappen = false;
                // Removes the scroll listener while the pinch runs. onScaleEnd adds it back.
                recyclerView.k(scrollListener);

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
                // Span change as a fraction of the screen width, times 5. Used only for the live
                // preview scaling of the list.
                float reverseScale = diffY1 / widthPixels * 5.0F;
                Log.e(logTag + " pin", "diff Span - " + reverseScale);
                // Nothing changes until the fingers have moved more than three steps. This keeps
                // small jitters from resizing the text.
                if (diff > 3.0F * scrollDiff)
                    scrollHappen = true;

                // increase/ decrease size
                float steps = diff / scrollDiff;
                float factor = 1 - reverseScale;
                // Shrinking is damped to half speed, so the factor falls more slowly than it
                // grows.
                if (reverseScale > 0) {
                    factor = 1 - reverseScale / 2;
                }
                // A factor of zero or less would collapse or flip the view, so those events are
                // ignored.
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
                    // Clamps the size to [30, maxFontSize] on large screens and [12, maxFontSize]
                    // elsewhere. The live preview scaling is only applied while the size is inside
                    // the range.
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
                if (isActivityVisible) {
                    // The visibility flag is cleared here. The next pinch is ignored until the
                    // flag is set again.
                    isActivityVisible = false;

                    // map the text size onto the seek bar range
                    if (isFirstLoad) {
                        // The brief loading indicator only shows when the size really changed and
                        // the previous size was strictly inside the allowed range.
                        if (tempTextSize != bitmapSize && lastTextSize > 30 && lastTextSize < maxFontSize) {
                            showLoadingBriefly();
                        }

                        float textSizeStep = bitmapSize - 30;
                        // Maps the range 30 to 100 onto seek bar progress 0 to 20. For example,
                        // size 65 gives (35 * 20) / 70 = 10.
                        float listValue = (textSizeStep * 20) / 70;

                        fontSeekBar.setProgress((int) listValue);
                    }
                    else {
                        if (tempTextSize != bitmapSize && lastTextSize > 12 && lastTextSize < maxFontSize) {
                            showLoadingBriefly();
                        }

                        float textSizeStep = bitmapSize - 12;
                        // Maps the range 12 to 60 onto seek bar progress 0 to 20. For example,
                        // size 36 gives (24 * 20) / 48 = 10.
                        float listValue = (textSizeStep * 20) / 48;
                        fontSeekBar.setProgress((int) listValue);
                    }
                    // Clears the preview scaling before the adapter redraws at the new text size.
                    // Otherwise the scale would be applied twice.
                    recyclerView.setScaleX(1);
                    recyclerView.setScaleY(1);
                    pageAdapter.k();

                    recyclerView.Z0(scrollListener);
                    // Saves the new size so it is used the next time the screen opens.
                    AppPreferences.getInstance().setTextSize(bitmapSize);
                }
            }
        };

        GestureManager.getInstance().attach(appContext, scaleListener);

        openBookmarkFromIntent();

        // Handles the launch intent the same way as a new one. The default page is only shown when
        // that intent selected no verse or chapter.
        onNewIntent(getIntent());
        if ((highlightStartVerse == -1) && (chapterIndex == -1)) {
            showInitialPage();
        }
    }

    private void handleBookmarkIntent(Intent intent) {
        // Opens the verse and chapter given by the bookmark screen. A missing extra arrives as -1.
        setBottomButtonState(0, false);
        int verseNumber = intent.getIntExtra("VERSE_NUMBER", -1);
        int chapterNumber = intent.getIntExtra("CHAPTER_NUMBER", -1);
        savePlaybackPosition(verseNumber, chapterNumber);
    }

    private void playNextAya(Boolean scrollPosition) {
        try {
            // When there is no next verse, playback stops and the audio status is reset.
            if (QuranDataManager.getInstance(getApplicationContext()).moveToNextAyah()) {
                pageAdapter.k();
                Log.d("scroll Moda", "scroll from Scroll play next Aya playSelectedAya");
                playSelectedAya(scrollPosition);
            } else {
                QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(0);
                setTaggedPage(0);
                stopPlayback();
            }

        } catch (Exception exception) {}
    }

    private boolean hasAlarmNotification() {
        BaseBundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("NotificationType")) {
            String notificationType = extras.getString("NotificationType");
            // Throws if the NotificationType extra is present but null.
            return notificationType.equals("ALARM");
        }
        else
            return false;
    }

    private void resumeAudioAya(Boolean scrollPosition) {
        try {
            if (QuranDataManager.getInstance(getApplicationContext()).moveToPreviousAyah()) {
                pageAdapter.k();
                playSelectedAya(scrollPosition);
            } else {
                QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(0);
                setTaggedPage(0);
            }
        } catch (Exception exception) {}
    }

    private void toggleBookmark() { //used to update the bookmark icon and to update the accompanying values
        try {
            // The icon tag records the state: 0 means not bookmarked, 1 means bookmarked.
            if (((Integer) bookmarkIcon.getTag()) == 0) {
                updateBookmarkIcon(1); //sets bookmark active icon

                //update modal to mark it as bookmarked
                QuranDataManager.getInstance(getApplicationContext()).updateVerseBookmark(1, AppPreferences.getInstance().getFormattedDate(),
                        QuranDataManager.getInstance(appContext).getHighlightedVerse(),
                        QuranDataManager.getInstance(appContext).getHighlightedChapter());

                // A stored email means a signed-in user, whose bookmarks go through the server.
                // Guests' bookmarks are only kept in the local database.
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
                    Calendar now = Calendar.getInstance();
                    // Calendar.MONTH is zero-based and HOUR uses a 12-hour clock. The last field
                    // is milliseconds, not seconds, so this string is not an ISO timestamp.
                    String text = now.get(Calendar.YEAR) + "-" + now.get(Calendar.MONTH) + "-" +
                            now.get(Calendar.DAY_OF_MONTH) + "T" +
                            now.get(Calendar.HOUR) + ":" +
                            now.get(Calendar.MINUTE) + ":" +
                            now.get(Calendar.MILLISECOND);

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

    private void playSelectedAya(boolean scrollToPosition) {

        // Without storage permission, all playback state is cleared and nothing is played.
        boolean writeGranted = QuranDataManager.ensureWriteStoragePermission(this);

        if (!writeGranted) {
            installInProgress = false;
            stopPlayback();
            if (QuranDataManager.getInstance(getApplicationContext()).isPlaying()) {
                QuranDataManager.getInstance(getApplicationContext()).setPlaying(false);
                updatePlayButton();
            }
            setTaggedPage(0);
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
        // Verse and chapter numbers start at 1. Zero means no verse is highlighted, so playback
        // stops.
        if ((chapterNumber == 0) || (verseNumber == 0)) {
            installInProgress = false;
            stopPlayback();
            return;
        }

        String filePath = "";
        // In auto-play mode, the list follows the verse that is being played.
        if (QuranDataManager.getInstance(getApplicationContext()).getAutoPlayStatus() == 1) {
            Log.d("scroll Moda", "scroll from selected aya");
            scrollToPosition(verseNumber, chapterNumber);
        }
        stopPlayback();
        if (QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath().isEmpty()) {
            Log.d("moda Alert", "file path media not path moda" + filePath + "Moda Alert");

            fileFound = false;
        } else {
            Log.d("moda Alert", "file path media path moda" + filePath + "Moda Alert");
            // Local audio path format: base/reciter/chapter/verse/verse.m. For example,
            // .../7/2/255/255.m.
            filePath = QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath() + "/" + reciterTag + "/" + chapterNumber + "/" + verseNumber + "/" + verseNumber + ".m";

            if (new File(filePath).exists()) {
                fileFound = true;
                // Throws NumberFormatException if the reciter id is not numeric. Nothing here
                // catches that exception.
                final int reciter = Integer.parseInt(reciterTag);
                // A locally found file also registers its surah in the saved download queue and
                // marks the recitation as downloaded.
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
                        // When no recitation row exists yet and none have been synced, the list is
                        // fetched for the next attempt. The download URL stays empty for this
                        // call.
                        if (!QuranApplication.recitationsSynced) {
                            int rectrId = Integer.parseInt(AppPreferences.getInstance().getReciterId());
                            Log.d("lastFetchedChapter", "lastFetchedChapter PLay selected aya  syncRecitationList rectrId" + rectrId);
                            QuranDataManager.getInstance(appContext).syncRecitations(rectrId);
                        }
                    }

                    String message = AppPreferences.getInstance().isArabic() ? (getString(R.string.audio_for_surah_not_available) + " " + currentPage.getChapterTitle() + " ؟") :
                            (getString(R.string.audio_for_surah_not_available) + " " + currentPage.getAdditionalChapterTitle() + " is not available. " + getString(R.string.DoUDownloadAndPlay));

                    startRecitationPlayback(getString(R.string.Download), message,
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
        // Each replay of a repeated verse uses up one count. The remaining count is passed on to
        // the player service.
        if (QuranDataManager.getInstance(getApplicationContext()).isPlaying() && QuranDataManager.getInstance(getApplicationContext()).getAyahRepetition() > 0) { // if repetition is enabled decrease repetition count for current aya
            repitition = QuranDataManager.getInstance(getApplicationContext()).getAyahRepetition();
            repitition--;
        }
        if (!filePath.isEmpty()) {
            MediaPlayer mp = BackgroundPlayer.mediaPlayer;

            // Resets a player that is still playing, so two verses never sound at once.
            if (mp != null && mp.isPlaying()) {
                mp.reset();
            }
            lastClickTime = System.currentTimeMillis();
            Intent intent = new Intent(getApplicationContext(), BackgroundPlayer.class);
            intent.putExtra("web_url", filePath);
            String verseKey = chapterNumber + ":" + verseNumber;
            // -1 means no word highlighting. It is set to 0 only when timed segments exist for
            // this verse and reciter.
            playingAyahIndex = -1;
            highlightedAyahIndex = -1;
            AudioSegment audioSegment = (AudioSegment) SQLite.select()
                    .from(AudioSegment.class)
                    .where(VerseAudioAdapter.verseKeyProperty.eq(verseKey))
                    .and(VerseAudioAdapter.reciterIdProperty.eq(reciterTag))
                    .querySingle();
            selectedIndex = 0;
            if (audioSegment != null) {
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
            // Playback is marked stopped only when offline. While online, the download prompt may
            // still start playback.
            if (QuranDataManager.getInstance(getApplicationContext()).isPlaying() && !QuranDataManager.isNetworkAvailable(appContext)) {
                QuranDataManager.getInstance(getApplicationContext()).setPlaying(false);
                updatePlayButton();
            }
            setTaggedPage(0);
        }

    }

    private void applyLocaleChange() {
        if (cachedNightFlag == AppPreferences.getInstance().isArabic()) return;
        cachedNightFlag = AppPreferences.getInstance().isArabic();
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        android.content.res.Configuration config = resources.getConfiguration();
        // Changes the locale of the existing configuration in place. recreate then rebuilds the
        // screen with the new strings.
        config.locale = new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en");
        resources.updateConfiguration(config, dm);
        onConfigurationChanged(config);
        recreate();
    }

    /**
     * Posts the highlighted verse as a bookmark of the signed-in user.
     */
    private void submitBookmark() {

        loadingDialog = QuranDataManager.getInstance(getApplicationContext()).showMessageDialogReuse(FullscreenActivity.this, loadingDialog, getString(R.string.PleaseWait));
        VersaWRTPage page = null;
        try {
            page = QuranDataManager.getInstance(appContext).getVersaPage(QuranDataManager.getInstance(appContext).getHighlightedVerse(), QuranDataManager.getInstance(appContext).getHighlightedChapter());
        } catch (Exception e) {}
        // Without a highlighted verse page, the method returns early and the progress dialog stays
        // open.
        if (page == null) {
            return;
        }
        UserDtlObject userDtlObjectt = new UserDtlObject();
        userDtlObjectt.setEmail(QuranDataManager.getInstance(getApplicationContext()).getEmailId());
        userDtlObjectt.setAudibleBookId("1");

        userDtlObjectt.setBookmarkTypeId(1);
        userDtlObjectt.setComments("from android app");

        userDtlObjectt.setChapterId(page.getChapterNumber());
        userDtlObjectt.setVerseId(page.getVerseNumber());

        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();

                // The server reports success as the literal text "true". Any other reply is shown
                // as a connection error.
                if (response.equals("true")) {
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

    private void showPromoOrSettings() {

        if (FenreLinActivity.exitRequested)
            showAlarmPopup();
        else {
            fetchVerseData();
        }
    }

    private void showAyaInfo() {
        // Resetting lastPage here is also done by openSearch before it leaves the reader.
        lastPage = 0;
        if (currentPage == null)
            currentPage = QuranDataManager.getInstance(appContext).getCurrentVersePage();
        if (currentPage != null) {
            openReadPop();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.SelectanAyaForInfo), Toast.LENGTH_SHORT).show();
        }
        if (pageAdapter != null) {
            pageAdapter.k();
        }
    }

    private void openBookmarkFromIntent() {
        try {
            Intent bookmarks_intent = getIntent();
            Bundle bookmark_bundle = bookmarks_intent.getExtras();
            if (bookmark_bundle != null && bookmark_bundle.getBoolean("PAGE_OPENED_FROM_BOOKMARKS", false) == true) {
                handleBookmarkIntent(getIntent());
            }
        } catch (Exception exception) { exception.printStackTrace(); }
    }

    private void openSearch() {
        lastPage = 0;
        Intent intent = new Intent(getBaseContext(), IndexActivty.class);
        intent.putExtra("directSearch", true);
        // Request code 1 identifies the search result that comes back to this activity.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slidein_up, R.anim.fadein);
    }

}
