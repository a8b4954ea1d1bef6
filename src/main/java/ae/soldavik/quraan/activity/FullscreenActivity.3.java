package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.customwidgetactions.SeekBarHint;
import ae.soldavik.quraan.model.UserDtlObject;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.controller.FullscreenDrawer;
import app.controller.ReciterDrawer;
import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.core.QuranDataManager;

import java.util.HashMap;

import prefs.AppPreferences;

import listeners.ActionListener;
import listeners.ApiCallback;

import dialogs.LoadingDialog;

@SuppressLint("LongLogTag")
public class FullscreenActivity extends AppCompatActivity {

    public static boolean autoScrollEnabled = false;
    private static final String logTag;

    ReciterDrawer playbackController;
    FullscreenDrawer audioPlayer;

    private RelativeLayout controlsLayout;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    private boolean isLoading = false;

    int selectedIndex = 0;

    private LoadingDialog loadingDialog;

    private TextView fromAyahText;
    private TextView secondVerseTextView;
    private TextView ayahRepeatView;
    private TextView repeatCountView;
    private TextView selectionRepeatHeaderText;
    private TextView ayahRepeatHeaderText;
    private TextView audioFocusText;

    private TextView cancelText;
    private TextView fromAyahHeaderText;
    private TextView arabicTextView;
    private TextView shareText;
    private RelativeLayout audioExitLayout;
    private RelativeLayout audioBarLayout;
    private RelativeLayout juzTabLayout;
    private RelativeLayout bottomBar2;
    private LinearLayout bottomControls;
    private RelativeLayout bookmarkButton;
    private RelativeLayout audioNextLayout;

    private RelativeLayout progressLayout;
    private RelativeLayout contentLayout;
    public static ActionListener audioDownloader;
    private LinearLayout colorFillerLayout;
    private RelativeLayout mainLayout;
    private RelativeLayout fontBarLayout;
    private RelativeLayout fontLayout;
    private RelativeLayout footerLayout;
    private RelativeLayout footerLayout2;
    private RelativeLayout ayahRepetitionLayout;
    private RelativeLayout lineSpacingUpButton;
    private RelativeLayout autoPlayLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout memorizeExitLayout;
    private RelativeLayout speedLayout;
    private RelativeLayout audioPreviousLayout;
    private RelativeLayout audioPlayLayout2;
    private RelativeLayout audioFocusLayout;

    private RelativeLayout bottomInfoLayout;

    private RelativeLayout nextPageLayout;

    private RelativeLayout bookmarkButton2;
    private RelativeLayout bookmarkMenuLayout;

    private RelativeLayout nightModeButton;

    private LinearLayout audioPlayLayout;
    private LinearLayout infoLayout;
    private LinearLayout audioBottomLayout;
    private LinearLayout bottomBar;
    private RelativeLayout menuLayout;
    private TextView chapterTitleView;
    private TextView juzLabelView;
    private TextView nightModeIcon;
    private TextView menuTextView;
    private TextView juzTabLabel;
    private TextView gotoLabel;
    private TextView audioTabLabel;
    private TextView menuLabel;
    private TextView bottomLabelView;

    private TextView bookmarkIcon;
    private SeekBar fontSeekBar;
    private SeekBarHint pageSeekBar;

    private ImageView colorGoldenButton;
    private ImageView colorGrayYellowButton;
    private ImageView colorBluePayalButton;
    private ImageView colorWhiteButton;
    private ImageView colorGrayButton;
    private ImageView colorOrangeButton;
    private ImageView colorGreenButton;
    private ImageView colorLightGrayButton;

    private TextView emptyText;
    private TextView audioAyahText;
    private TextView audioSurahText;
    private TextView audioReciterHeaderText;
    private TextView memorizeReciterHeaderText;
    private TextView memorizeReciterNameText;
    private TextView audioReciterNameText;
    private View fullscreenContentControls;
    private View ayahInfoView;
    private ProgressBar progressBar;
    private ProgressBar loadingBar;
    private ProgressBar dataLoadingBar;
    private final boolean isTablet;
    private int blueColor;
    Typeface arabicTypeface;
    private Context appContext;
    private RelativeLayout searchLayout;
    private int colorMode;
    HashMap<String, VersaWRTPage> pageCache;
    private AyahListAdapter pageAdapter;
    private Bitmap bitmap;

    /**
     * Playback is stopped whenever the drawer changes the reciter, because the running audio
     * belongs to the old selection. resetPlayback2 runs even when nothing was playing. Reciters
     * are only synced again when syncReciters is true.
     */
    private void updateReciterDataAfterDrawer(boolean syncReciters) {
        if (QuranDataManager.getInstance(appContext).isPlaying()) {
            // The playing flag is cleared before updatePlayButton, so the button redraws in the
            // stopped state before stopPlayback runs.
            QuranDataManager.getInstance(appContext).setPlaying(false);
            updatePlayButton();
            stopPlayback();
        }
        resetPlayback2();
        if (syncReciters) {
            // The stored reciter id must be a numeric string, or parseInt throws
            // NumberFormatException and the sync never starts.
            int id = Integer.parseInt(AppPreferences.getInstance().getReciterId());
            // The flag is cleared before the sync is requested, so the recitation list counts as
            // not fetched until the new data arrives.
            QuranApplication.recitationListFetched = false;
            Log.d("lastFetchedChapter","lastFetchedChapter updateReciterDataAfterDrawer syncRecitationList rectrId" + id);
            QuranDataManager.getInstance(getApplicationContext()).syncRecitations(id);
        }
    }

    /**
     * Posts the highlighted verse for the current user, and on a "true" reply goes on to
     * syncBookmarks(0). Any other reply or an error shows the no connection message.
     */
    private void syncUserProgress() {
        // The wait dialog is reused across calls, so repeated calls do not stack dialogs.
        loadingDialog = QuranDataManager.getInstance(getApplicationContext())
                .showMessageDialogReuse(FullscreenActivity.this, loadingDialog,
                        getString(R.string.PleaseWait));
        VersaWRTPage verse = null;
        // A failed lookup is treated the same as a missing verse.
        try {
            verse = QuranDataManager.getInstance(appContext).getVersaPage(
                    QuranDataManager.getInstance(appContext).getHighlightedVerse(),
                    QuranDataManager.getInstance(appContext).getHighlightedChapter());
        } catch (Exception ignored) {}
        // On this early return the wait dialog shown above stays open, because only the callback
        // dismisses it.
        if (verse == null) return;

        UserDtlObject dl = new UserDtlObject();
        dl.setEmailID(QuranDataManager.getInstance(getApplicationContext()).getEmailId());
        // The book id is sent as the fixed string "1".
        dl.setAudibleBookId("1");
        dl.setChapterNo(verse.getChapterNumber());
        dl.setVerseNo(verse.getVerseNumber());

        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed before the reply is checked, so it closes on success and
                // on failure alike.
                loadingDialog.dismiss();
                // Only the exact body "true" counts as success. A null response would throw here.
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
        // The request goes to deleteBookmarkByVerseUrl, so the verse details above act as the key
        // for the bookmark to remove.
        NotificationHelper.getInstance(FullscreenActivity.this).postUserDetails(
                callback, ApiUrls.deleteBookmarkByVerseUrl, dl);
    }

    /**
     * Builds a fresh adapter on every call, replacing any earlier one on the recycler view.
     */
    private void setupSurahList() {
        pageAdapter = new AyahListAdapter(this);
        recyclerView.setAdapter(pageAdapter);
    }

    /**
     * Binds every view and applies fonts, colours and listeners. The order matters:
     * selectColorMode needs the colour buttons, and updateHeaderLabels, initAudioPanel and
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
        // The share banner starts hidden and only shows once verses are selected.
        mainLayout.setVisibility(View.GONE);
        contentLayout = findViewById(R.id.rvReadButton);
        audioBarLayout = findViewById(R.id.rvAudioButton);
        juzTabLayout = findViewById(R.id.rvMemoryButton);
        bookmarkButton = findViewById(R.id.rvBookMarkButton);
        fontBarLayout = findViewById(R.id.rvLibraryButton);
        footerLayout2 = findViewById(R.id.rvSearchButton);
        menuLayout = findViewById(R.id.rvMenu);
        // Toggle layouts get an int tag of 0 as their starting state, and the handlers elsewhere
        // read that tag back as an int.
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
        // The layout manager has to be attached before any adapter is set, or the list does not
        // lay out.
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
        // colorMode is applied only after all eight colour buttons are bound.
        selectColorMode(colorMode);
        bookmarkIcon.setTag(0);
        nightModeButton.setTag(0);
        audioFocusText = findViewById(R.id.tvAudioFocus);
        // Carry the play state tag of the previous play view over to the new one.
        int playState;
        // If the previous view's tag is not an Integer the cast throws; the catch resets that old
        // view's tag to 0 and starts the new view from 0 as well.
        try {
            playState = QuranApplication.audioPlayView != null && QuranApplication.audioPlayView.getTag() != null ?
                    (int) QuranApplication.audioPlayView.getTag() : 0;
        } catch (Exception e) {
            QuranApplication.audioPlayView.setTag(0);
            playState = 0;
        }
        // The shared play view is replaced only after its old tag has been read, so the play state
        // survives recreating this activity; reading after the swap would always see the fresh
        // view's tag.
        QuranApplication.audioPlayView = findViewById(R.id.tvAudioPlay);
        // The tag holds the play state as an int, and updatePlayButton runs further down in this
        // method, after the tag is set here.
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
        loadingBar.setVisibility(View.GONE);
        audioReciterNameText.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        audioReciterHeaderText.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        audioAyahText.setTypeface(
                QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        // The surah name uses the Arabic typeface, while the other labels use the shared medium
        // font.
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
        initAudioPanel();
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
        // The repeat labels are filled in only after all memorize views are bound.
        applyRepeatLabels();
        updatePlayButton();
        // Both drawers get this activity after every view is bound, so they can reach the views
        // during setup.
        playbackController = new ReciterDrawer(this);
        playbackController.init(this);
        audioPlayer = new FullscreenDrawer(this);
        audioPlayer.setup(this);
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing goes ahead only when write storage permission is already held. Otherwise
                // the click does nothing here.
                if (QuranDataManager.ensureWriteStoragePermission(FullscreenActivity.this)) {
                    Intent share = new Intent(FullscreenActivity.this,
                            VideoCreateActivity.class);
                    Gson gson = new Gson();
                    // The page cache goes to the next screen as JSON under "mapShareAyas". That
                    // screen has to parse it with the same VersaWRTPage shape.
                    share.putExtra("mapShareAyas", gson.toJson(pageCache));
                    startActivity(share);
                    // Highlights are cleared only after the share activity has been started, so
                    // the selection is sent before it is reset.
                    clearHighlights();
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only clears the highlighted verses; it starts no other action.
                clearHighlights();
            }
        });
    }

}
