package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.customwidgetactions.SeekBarHint;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.controller.FullscreenDrawer;
import app.controller.ReciterDrawer;
import app.core.QuranDataManager;
import prefs.AppPreferences;
import listener.ActionListener;
import java.util.Calendar;
import java.util.HashMap;

import ui.versedetail.VerseDetailFragment;

// Reader screen: page list, colour modes, night mode and aya audio playback.
@SuppressLint("LongLogTag")
public class FullscreenActivity extends AppCompatActivity {

    private static final String logTag;
    public static boolean autoScrollEnabled;
    public static ActionListener audioDownloader;
    private TextView headerText, bottomLabelView, juzTabLabel, chapterTitleView, audioBarLabel, gotoLabel, menuTextView, visibleAyahView;
    private RelativeLayout progressLayout, nextPageLayout, bottomBar, contentLayout, bottomBar2, mainLayout;
    private RelativeLayout menuLayout, footerLayout2, audioPlayLayout, audioPreviousLayout, audioNextLayout;
    private RelativeLayout memorizeExitLayout, juzTabLayout, colorPaletteButton, indexButton, themeToggleLayout, playSelectionButton;
    private RelativeLayout memorizeOptionFirst, memorizeOptionSecond, memorizeOptionThird, memorizeOptionFourth;
    private RelativeLayout audioBarLayout, audioFocusLayout, fontBarLayout, bookmarkButton;
    private RelativeLayout footerLayout, nightModeButton;
    private int currentBackgroundColor, blueColor, darkBackgroundColor, maxFontSize, lastCenteredIndex, currentAyahIndex;
    int playingAyahIndex = -1, highlightedAyahIndex = -1, selectedIndex = 0, highlightEnd = 0;
    private Bitmap ayahBannerBitmap, pageBitmapFour, basmalahBitmap;
    private ImageView colorWhiteButton, colorLightGrayButton, colorGrayButton, colorBluePayalButton, colorGoldenButton;
    private ImageView colorGrayYellowButton, colorOrangeButton, colorGreenButton;
    private LinearLayout colorFillerLayout, bottomBar3;
    private View ayahInfoView;
    private TextView audioFocusText;
    private SeekBar fontSeekBar;
    private PopupWindow popupWindow;

    ActivityResultLauncher<Intent> activityResultLauncher;
    RecyclerView recyclerView;
    private PageAdapter pageAdapter;
    LinearLayoutManager layoutManager;
    private SeekBarHint pageSeekBar;
    private int lastScrollPosition, lastVisiblePosition, pendingPage, pendingPage2;
    HashMap<String, VersaWRTPage> pageCache;
    private boolean hasPendingChange, installInProgress, isFirstLoad;
    int highlightStartVerse;
    int bitmapSize;
    private float fontSize;
    Typeface arabicFont;
    private AlertDialog dialog1;
    private boolean isLoading;
    private double lastClickTime;
    private ActionListener audioManager;
    FullscreenDrawer audioPlayer;
    ReciterDrawer playbackController;
    private Context appContext;
    private final ActivityResultLauncher<Intent> pageSelectionLauncher;
    private boolean isNightMode;
    private int bottomBarState;
    private int audioStopMode;

    // Wires the click, touch and scroll listeners of the reader's controls.
    @TargetApi(23)
    private void setupListeners() {
        themeToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is read fresh before flipping it, so the field and the stored
                // value agree even if night mode was changed elsewhere.
                isNightMode = AppPreferences.getInstance().isNightMode();
                AppPreferences.getInstance().setNightMode(!isNightMode);
                applyNightModeIcon(true);
            }
        });
        colorGoldenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every colour swatch resets blueColor to the same resource before setting its own
                // background. Each handler must keep both assignments, and follow them with
                // selectColorMode and an adapter refresh, so existing pages redraw.
                blueColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_blue);
                currentBackgroundColor = QuranDataManager.getInstance(appContext).getColor2(R.color.bg_golden_yellow);
                // Mode numbers run 0 to 7, one per swatch: white 0, golden 1, gray-yellow 2, blue
                // 3, gray 4, orange 5, green 6, light gray 7.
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
        colorPaletteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The palette tag works as a two-state toggle, 0 closed and 1 open. In night mode
                // it never opens, but it can still be closed from state 1.
                if ((int) colorPaletteButton.getTag() == 0 && !isNightMode) {
                    colorPaletteButton.setTag(1);
                    colorFillerLayout.setVisibility(View.VISIBLE);
                    Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.trans_top_visible);
                    colorFillerLayout.startAnimation(loadAnimation);
                    QuranDataManager.getInstance(getApplicationContext()).setViewBackground(bottomLabelView, R.mipmap.color_drop_highlight);
                } else if ((int) colorPaletteButton.getTag() == 1) {
                    hideTopBar();
                }
            }
        });
        pageSeekBar.setListener(new SeekBarHint.OnHintListener() {
            @Override
            public String getHintText(SeekBarHint seekBarHint, int i) {
                // This hides the toolbar as a side effect while the bar is dragged. Returning null
                // means no hint text is shown.
                hideToolbar(false);
                return null;
            }

            @Override
            public void onTouchStart() {
            }

            @Override
            public void onTouchEnd() {
                hideToolbar(true);
                if (null != recyclerView) {
                    try {
                        // Scroll to the item corresponding to the SeekBar progress
                        int selectedPage = pageSeekBar.getProgress();
                        // No scroll happens if the chosen page is already on screen. This avoids
                        // jumping when the user releases the bar inside the current view.
                        if (layoutManager.findFirstVisibleItemPosition() <= pageSeekBar.getProgress() && layoutManager.findLastVisibleItemPosition() >= selectedPage) {

                        } else {
                            // Seek bar progress appears to be 1-based while adapter positions are
                            // 0-based, so progress N scrolls to position N-1. Progress 0 is
                            // clamped to position 0.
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
        indexButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), IndexActivty.class);
                // Request code 1 marks results from the index screen, and request code 5 marks
                // results from bookmarks.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slidein_up, R.anim.fadein);
            }
        });
        memorizeOptionFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemorizeAyahPopup(1);
            }
        });
        memorizeOptionSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemorizeAyahPopup(2);
            }
        });
        memorizeOptionThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemorizePopup(v, 3);
            }
        });
        memorizeOptionFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemorizePopup(v, 4);
            }
        });
        playSelectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback of a selection needs write storage permission. Without it the click is
                // dropped, and the permission helper decides what the user sees.
                if (!QuranDataManager.ensureWriteStoragePermission(FullscreenActivity.this)) {
                    return;
                }
                // While an install is in progress, every audio control only shows a toast and does
                // nothing else.
                if (installInProgress) {
                    Toast.makeText(getApplicationContext(), R.string.InProgress, Toast.LENGTH_SHORT).show();
                    return;
                }
                hideLoading();
                // Playback is stopped before the playing flag is read, so the toggle below always
                // starts from a stopped player.
                stopPlayback();
                if (QuranDataManager.getInstance(appContext).isPlaying()) {
                    stopPlayback();
                    QuranDataManager.getInstance(appContext).setPlaying(false);
                    updatePlayButton();
                } else {

                    QuranDataManager.getInstance(appContext).setPlaying(true);
                    // A new selection playback begins with the repeat count set back to 1.
                    QuranDataManager.getInstance(appContext).setCurrentSelectionRepeat(1);
                    hasPendingChange = true;
                    updateVerseDisplay(true);
                    // The tagged page is reset before playSelectedAya, so highlighting starts
                    // clean.
                    setTaggedPage(0);
                    playSelectedAya(false);
                }
            }
        });

        audioManager = new ActionListener() {

            @Override
            public void onSuccess(Object message) {
            }

            @Override
            public void onError(String errorMessage) {
            }
        };
        // The audio callback is stored in a public static field. Whatever holds it calls back into
        // this activity instance, including its views and adapter.
        audioDownloader = new ActionListener() {
            @Override
            public void onSuccess(Object message) {
                // Every callback first clears the playing index. Only the "segmented_audio" branch
                // sets it again, and the check at the end relies on that.
                playingAyahIndex = -1;
                String status = (String) message;
                Log.d("segmented_audio", "segmented_audio  begin- " + status);
                // A "finish" message ends one aya. If selection playback is active, it ends
                // through handlePlaybackEnd. Otherwise the stop mode decides what follows: 0 plays
                // on, 1 stops after this aya, 2 plays on while verses remain in the highlighted
                // chapter, 3 stops at the chapter's last verse, and any other value plays on.
                if (status.equals("finish")) {
                    if (QuranDataManager.getInstance(getApplicationContext()).isPlaying()) {
                        handlePlaybackEnd();
                    } else {
                        try {
                            if (AppPreferences.getInstance().getAudioStop() == 0) {
                                Log.d("scroll Moda", "scroll from Scroll play next Aya Audio stop ==0 playSelectedAya");
                                playNextAya(true);
                            } else if (AppPreferences.getInstance().getAudioStop() == 1) {
                                QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(0);
                                setTaggedPage(0);
                            } else if (AppPreferences.getInstance().getAudioStop() == 2) {
                                int selectedChapter = QuranDataManager.getInstance(getApplicationContext()).getHighlightedChapter();
                                int selectedVerse = QuranDataManager.getInstance(getApplicationContext()).getHighlightedVerse();
                                // This compares the highlighted verse to the chapter's ayah count.
                                // The verse is treated as 1-based, so the last verse equals the
                                // total and stops.
                                if (QuranDataManager.getInstance(getApplicationContext()).getSurahDetail(selectedChapter).getTotalAyah() > selectedVerse) {
                                    Log.d("scroll Moda", "scroll from Scroll play next Aya total aya >versa playSelectedAya");
                                    playNextAya(true);
                                } else {
                                    QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(0);
                                    setTaggedPage(0);
                                }
                            } else if (AppPreferences.getInstance().getAudioStop() == 3) {
                                boolean flag = QuranDataManager.getInstance(getApplicationContext()).isLastVerseOfChapter();
                                if (flag) {
                                    QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(0);
                                    setTaggedPage(0);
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
                        // The message is expected as "segmented_audio,<ayah>,<end>". If there are
                        // exactly two fields, parts[2] throws an ArrayIndexOutOfBoundsException,
                        // which is not caught here.
                        String[] parts = status.split(",");
                        if (parts.length > 1) {
                            int ayahIndex = Integer.parseInt(parts[1]);
                            highlightEnd = Integer.parseInt(parts[2]);

                            playingAyahIndex = ayahIndex;
                            // The list is redrawn only when the playing aya differs from both the
                            // highlighted aya and the selected index. A non-zero match means it is
                            // already shown and the redraw is skipped.
                            if (playingAyahIndex != 0 && playingAyahIndex == highlightedAyahIndex || selectedIndex != 0 && selectedIndex == playingAyahIndex) {

                            } else {
                                pageAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Any other message is treated as a stop. It clears the playing flag and the
                    // play status and resets the tagged page.
                    if (QuranDataManager.getInstance(getApplicationContext()).isPlaying()) {
                        QuranDataManager.getInstance(getApplicationContext()).setPlaying(false);
                        updatePlayButton();
                    }
                    QuranDataManager.getInstance(getApplicationContext()).setAudioPlayStatus(0);
                    setTaggedPage(0);
                }

                Log.d(logTag, "Hit Succes in interface");
                // With nothing playing, the selected index goes back to 0, which the redraw check
                // above treats as no selection.
                if (playingAyahIndex == -1) selectedIndex = 0;
            }

            @Override
            public void onError(String str) {
                // On error, playing stops and the tagged page resets. The play status is left as
                // it was.
                if (QuranDataManager.getInstance(getApplicationContext()).isPlaying()) {
                    QuranDataManager.getInstance(getApplicationContext()).setPlaying(false);
                    updatePlayButton();
                }
                setTaggedPage(0);
                Log.d(logTag, "Hit onError in interface");
            }
        };

        audioFocusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Auto-play status 1 means a saved position exists. Turning it off clears that
                // position to -1/-1, and turning it on saves the currently highlighted verse and
                // chapter.
                if (QuranDataManager.getInstance(getApplicationContext()).getAutoPlayStatus() == 1) {
                    QuranDataManager.getInstance(getApplicationContext()).saveBookmarkPosition(-1, -1);
                    QuranDataManager.getInstance(getApplicationContext()).setAutoPlayStatus(0);
                    audioFocusText.setTag(0);
                } else {
                    int pseudoVerse = QuranDataManager.getInstance(appContext).getHighlightedVerse();
                    int pseudoChapter = QuranDataManager.getInstance(appContext).getHighlightedChapter();
                    // The arguments are passed verse first, then chapter.
                    QuranDataManager.getInstance(getApplicationContext()).saveBookmarkPosition(pseudoVerse, pseudoChapter);
                    QuranDataManager.getInstance(getApplicationContext()).setAutoPlayStatus(1);
                    audioFocusText.setTag(1);
                }
                updateAutoFocusIcon();
            }
        });

        audioPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (installInProgress) {
                    Toast.makeText(getApplicationContext(), R.string.InProgress, Toast.LENGTH_SHORT).show();
                } else {
                    hideLoading();
                    // The shared play-state tag is 0 for stopped and 1 for playing. Pressing play
                    // while stopped starts fresh in stop mode 0, unless a control was pressed
                    // within the last second.
                    if ((int) QuranApplication.playStateView.getTag() == 0) {
                        // lastClickTime is updated only by next and previous, so play is debounced
                        // against those controls and not against itself.
                        if (System.currentTimeMillis() - lastClickTime <= 1000) {
                        } else {
                            AppPreferences.getInstance().setAudioStop(0);
                            resetPlayback();
                        }
                    } else if ((int) QuranApplication.playStateView.getTag() == 1) {
                        // The tag is cleared before playback stops, so other controls see the
                        // stopped state at once.
                        QuranApplication.playStateView.setTag(0);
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
        audioNextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (installInProgress) {
                    Toast.makeText(getApplicationContext(), R.string.InProgress, Toast.LENGTH_SHORT).show();
                } else {
                    hideLoading();
                    if ((int) QuranApplication.playStateView.getTag() == 1) {
                        // Clicks within 1000 ms of the last next or previous press are ignored.
                        // This keeps a double tap from skipping two ayas.
                        if (System.currentTimeMillis() - lastClickTime <= 1000) {

                        } else {
                            lastClickTime = System.currentTimeMillis();
                            if (QuranDataManager.getInstance(appContext).isPlaying()) {
                                QuranDataManager.getInstance(appContext).setPlaying(false);
                                updatePlayButton();
                            }

                            // Manual skipping forces stop mode 0, so playback keeps going after
                            // the skipped-to aya.
                            AppPreferences.getInstance().setAudioStop(0);
                            playNextAya(false);
                            updatePlayIcon();

                        }
                    } else {
                        AppPreferences.getInstance().setAudioStop(0);
                        lastClickTime = System.currentTimeMillis();
                        // From the stopped state, skipping marks playback as playing without the
                        // debounce check.
                        QuranApplication.playStateView.setTag(1);
                        playNextAya(false);
                        updatePlayIcon();
                    }
                }
            }
        });
        audioPreviousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (installInProgress) {
                    Toast.makeText(getApplicationContext(), R.string.InProgress, Toast.LENGTH_SHORT).show();
                } else {
                    hideLoading();
                    if ((int) QuranApplication.playStateView.getTag() == 1) {
                        // The previous button's background is cleared before stepping back.
                        QuranDataManager.getInstance(getApplicationContext()).setViewBackground(audioPreviousLayout, R.color.transparent);
                        if (System.currentTimeMillis() - lastClickTime <= 1000) {

                        } else {
                            lastClickTime = System.currentTimeMillis();
                            if (QuranDataManager.getInstance(appContext).isPlaying()) {
                                QuranDataManager.getInstance(appContext).setPlaying(false);
                                updatePlayButton();
                            }
                            AppPreferences.getInstance().setAudioStop(0);
                            // Stepping back is handled by resumeAudioAya, not a separate
                            // previous-aya call.
                            resumeAudioAya(false);
                            updatePlayIcon();

                        }
                    } else {
                        AppPreferences.getInstance().setAudioStop(0);
                        lastClickTime = System.currentTimeMillis();
                        QuranApplication.playStateView.setTag(1);
                        resumeAudioAya(false);
                        updatePlayIcon();
                    }
                }
            }
        });

        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playbackController != null) {
                    playbackController.openDrawer(true);
                    playbackController.refreshList();
                }
            }
        });

        memorizeExitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomButtonState(1, true);
                // After the bottom button state changes, bottomBarState is reset to 0.
                bottomBarState = 0;
            }
        });

        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomButtonState(2, true);
                bottomBarState = 0;
            }
        });

        bottomBar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playbackController != null) {
                    playbackController.openDrawer(true);
                    playbackController.refreshList();
                }
            }
        });

        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBookmark();
            }
        });
        nightModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The night mode button's tag 0 opens the menu and the main fragment. Any other
                // tag stops the player.
                if ((int) nightModeButton.getTag() == 0) {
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
        fontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The latest progress is cached because the size is applied only when the touch ends,
            // not on every change.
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
                // The same bar position maps to different sizes depending on isFirstLoad, so
                // toggling that flag changes the size a saved progress produces.
                if (isFirstLoad) {
                    if (progressValue > 0) {
                        // Font size is interpolated linearly from the bar's progress over a range
                        // of 20 steps. In the first-load branch, progress 10 gives a = 0.5 and
                        // fontSize = 30 + 100 * 0.5 = 80. Progress 0 gives the floor of 30, and
                        // progress 20 gives 130.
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
                        // Outside the first-load branch, the range is 12 to 72. Progress 10 gives
                        // 12 + 60 * 0.5 = 42, and progress 0 gives 12.
                        fontSize = 12 + 60 * a;
                        bitmapSize = (int) fontSize;
                    } else {
                        fontSize = 12 + 60 * 0.0F;
                        bitmapSize = (int) fontSize;
                    }
                }
                // The stored text size is the truncated int, not the float, so a value like 42.6
                // is saved as 42.
                AppPreferences.getInstance().setTextSize(bitmapSize);

                showLoadingBriefly();
                pageAdapter.notifyDataSetChanged();
            }
        });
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
                // Returning true consumes every touch, so this view never passes events to views
                // beneath it.
                return true;
            }
        });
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
        audioBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomButtonState(1, true);
            }
        });
        audioBarLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomButtonState(1, true);
            }
        });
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

        menuTextView.setOnClickListener(new View.OnClickListener() {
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
        fontBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new VerseDetailFragment();
                Bundle args = new Bundle();
                // The detail fragment is opened with tafseer off, replacing whatever is in the
                // content container.
                args.putBoolean("tafseer", false);
                fragment.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.ViewIds.contentFragment, fragment).commit();

                setBottomButtonState(3, true);

            }
        });

        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mainActivtyIntent = new Intent(appContext, BookMarksActivity.class);
                startActivityForResult(mainActivtyIntent, 5);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // pendingPage2 is a running sum of every vertical delta since the listener was
                // added. It is a pixel offset, not a page number, and it grows without bound over
                // a long session.
                pendingPage2 = pendingPage2 + dy;

                final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Scrolls of 20 pixels or less are ignored. This keeps small jitters from hiding
                // the toolbar or re-running verse lookup on every frame.
                if (Math.abs(dy) > 20) {
                    hideToolbar(true);
                    // The reference view and its starting offset are refreshed only when the first
                    // visible item changes, or when the header is still empty, so the first real
                    // scroll always primes them.
                    if (firstVisibleItem != lastVisiblePosition || headerText.getText().toString().length() == 0) {
                        lastScrollPosition = pendingPage2;
                        // findViewByPosition can return null if the item is not laid out. Nothing
                        // guards against that before findViewById is called on it.
                        final View firstVisibleView = recyclerView.getLayoutManager().findViewByPosition(firstVisibleItem);
                        // Items 0 to 2 use a different ayah text view id than later items. Looking
                        // up the wrong id here returns null and the next lines throw.
                        if (firstVisibleItem <= 2) {
                            visibleAyahView = firstVisibleView.findViewById(R.ViewIds.tvAyathFirst);
                        } else {
                            visibleAyahView = firstVisibleView.findViewById(R.ViewIds.tvAyath);

                        }

                    }
                    lastVisiblePosition = firstVisibleItem;
                    pendingPage = pendingPage2;
                    // scrollDistance2 is the number of pixels scrolled since the current first
                    // item became the reference. It is used below as a vertical position inside
                    // that item's text.
                    int scrollDistance2 = pendingPage - lastScrollPosition;

                    // When scrolling upward the distance is negative, so the view height is added
                    // to wrap it into the view. For example, -50 with a height of 800 becomes 750.
                    if (scrollDistance2 < 0) {
                        // visibleAyahView is only assigned inside the branch above. If that branch
                        // never ran, this call and the ones below throw.
                        scrollDistance2 = scrollDistance2 + visibleAyahView.getHeight();
                    }

                    // The tag records which adapter position the text view belongs to, so later
                    // lookups can map the offset back to a page.
                    visibleAyahView.setTag(firstVisibleItem);
                    Layout layout2 = visibleAyahView.getLayout();
                    if (layout2 != null) {
                        // The pixel distance is converted to a text line, then to a character
                        // offset at x = 2 on that line, which is near its start edge.
                        int line2 = layout2.getLineForVertical(scrollDistance2);
                        int textOffset2 = layout2.getOffsetForHorizontal(line2, 2);
                        // The extra 100 characters move the lookup past the line start, so the
                        // verse found is further into the visible text.
                        locateVerseAsync(visibleAyahView, textOffset2 + 100);
                    }

                }


            }
        });


    }
}
