package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.card.FetchAppVersionFromGooglePlayStore;
import ae.soldavik.quraan.model.Recitation;
import ae.soldavik.quraan.model.VersaWRTPage;
import ae.soldavik.quraan.ratenow.RateNowActivity;
import callback.ActionListener;
import callback.ApiCallback;
import app.controller.FullscreenDrawer;
import app.controller.ReciterDrawer;
import app.controller.TranslationPopup;
import app.core.QuranDataManager;
import prefs.AppPreferences;
import service.DownloadServiceHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen Quran reader: page display, verse popups, bookmarks and
 * audio playback controls.
 */
@SuppressLint("LongLogTag")
public class FullscreenActivity extends AppCompatActivity {

    private static final String logTag;
    HashMap<String, VersaWRTPage> pageCache;
    ActivityResultLauncher<Intent> activityResultLauncher;
    VersaWRTPage currentPage;
    public static List<Recitation> recitations;
    public static ActionListener actionListener;
    ReciterDrawer playbackController;
    private TextView headerLabel;
    private TextView bottomLabelView;
    private TextView fromAyahHeaderText, audioAyahText;
    private TextView arabicTextView;
    private AlertDialog dialog;
    RecyclerView recyclerView;
    boolean isActivityVisible;
    public static boolean isMuted;
    public static boolean autoScrollEnabled;
    FullscreenDrawer audioPlayer;
    private RelativeLayout bookmarkButton;
    Typeface bodyTypeface, arabicTypeface;
    private LinearLayout audioBottomLayout;
    private LinearLayout colorFillerLayout;
    NotificationManager notificationManager;
    private Context appContext;
    private PopupWindow alarmPopup;
    private int pendingPage;
    private boolean isLoading;
    private int bottomBarState;
    private boolean hasPendingChange;
    int selectedIndex = 0;
    private InstallResultReceiver resultReceiver;
    private int currentAyahIndex;
    private int blueColor;
    private RelativeLayout mainLayout;
    private RelativeLayout loadingLayout;
    private double lastClickTime;
    private boolean isAlertActive;
    public DisplayMetrics displayMetrics;
    private int lastPlayedVerse;
    private PopupWindow longPressPopup;
    View contentView;
    private float touchY;
    private int lastScrollPosition;
    private Bitmap backgroundBitmap, ayahBannerBitmap;
    private RelativeLayout contentLayout;
    private boolean bookmarkEnabled;
    View alarmView;
    private int lastAyah, lastJuz;
    private final ActivityResultLauncher<Intent> settingsLauncher;

    /**
     * Finds the character under the touch point, applies the word span there, then runs the
     * highlight, toolbar or reader-mode logic for the touched verse.
     */
    private void onVerseTouch(View v, MotionEvent event, boolean isLongPress) {
        TextView textView = (TextView) v;
        Layout layout = textView.getLayout();

        int x = (int) event.getX();
        int y = (int) event.getY();
        int offset;
        // getLayout() is null until the TextView has been laid out. An early touch is then ignored
        // and no state changes.
        if (layout != null) {
            int line = layout.getLineForVertical(y);
            offset = layout.getOffsetForHorizontal(line, x);
            applyWordSpan(textView, offset);

            // The tag must hold an Integer verse index; a view with no tag throws on unboxing.
            int index = (int) v.getTag();
            // The old index is passed first so highlightVerse can clear the earlier verse before
            // marking the new one.
            highlightVerse(lastPlayedVerse, index);

            // While pageCache holds selected verses, a touch only hides the toolbar when bookmarks
            // are enabled; the long-press toggle is skipped.
            if (pageCache.size() > 0) {
                if (bookmarkEnabled) {
                    hideToolbar(true);
                }
            } else if (isLongPress) {
                // A second long press on the same chapter and verse as the last one switches
                // reader mode. A long press on a different verse shows the toolbar instead. A
                // lastAyah of 0 means no verse has been pressed yet, so the first press always
                // shows the toolbar.
                if ((lastAyah > 0) && (lastAyah == currentPage.getChapterNumber()) && (lastJuz == currentPage.getVerseNumber())) {
                    toggleReaderMode();
                } else {
                    showToolbar();
                }
                // The chapter and verse are stored only after the comparison above, so the next
                // long press is checked against this one.
                lastAyah = (currentPage.getChapterNumber());
                lastJuz = (currentPage.getVerseNumber());
            }
            // This is updated after highlightVerse so that call still sees the previous index.
            lastPlayedVerse = index;
            Log.i("index", "" + offset);
        }
    }

    private void openSettings(boolean alarm) {
        Intent goToSettings = new Intent(appContext, SettingsActivity.class);
        if (alarm) {
            // The ALARM extra is set only when requested; openSettingsFromAlarm passes false.
            goToSettings.putExtra("ALARM", true);
        }
        // Request code 6 marks a return from settings in the result handling.
        startActivityForResult(goToSettings, 6);
        if (alarmPopup != null) {
            alarmPopup.dismiss();
        }
    }

    private void showLongPressPopup(int pos) {
        try {
            hideToolbar(true);

            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = layoutInflater.inflate(R.layout.content_long_press, (ViewGroup) findViewById(R.id.popup_element));
            int width = displayMetrics.widthPixels;
            // The popup matches the list width once the RecyclerView exists, so it lines up with
            // the page and not the whole display, for example in landscape with side margins.
            if (recyclerView != null) {
                width = recyclerView.getWidth();
            }
            longPressPopup = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Each of the two popup rows is one EditText_Height plus 10 px, and the popup is
            // lifted by the height of both rows.
            int textHeight = (int) getResources().getDimension(R.dimen.EditText_Height) + 10;
            int popupHeight = 2 * textHeight;
            // Offset from the screen centre so the popup sits above the touched point
            int yPos = (int) touchY - displayMetrics.heightPixels / 2 - popupHeight;
            Log.e("y Position", "PopupHeight  y Position Land" + yPos + " Touch " + touchY);
            Log.e("y Position", "PopupHeight  y Position" + yPos);

            // The popup needs a background drawable, even an empty one, for outside touches to
            // dismiss it on older platform levels.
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
            listenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the row and its label run the same steps. Playback is stopped and reset
                    // before the bottom bar state changes, so showToolbar draws the audio bar for
                    // a stopped player.
                    hideLoading();
                    AppPreferences.getInstance().setAudioStop(1);
                    resetPlayback();

                    // A tag of 0 on the audio bar matches the play state that updatePlayIcon shows
                    // for a tag of 0.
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
                    showNotesDialog();
                    longPressPopup.dismiss();
                }
            });
            notesTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNotesDialog();
                    longPressPopup.dismiss();
                }
            });
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    private void showShareDialog(int pageNumber, String ayahText, String pageInfo) {
        try {
            // The page number, wrapped in Arabic numerals, is added to the shown text; pageInfo is
            // added only to the shared text.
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
     * Only RESULT_OK applies settings. Playback is stopped first because new settings can change
     * the reciter or the verse display the player depends on.
     */
    private void handleSettingsResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (QuranDataManager.getInstance(appContext).isPlaying()) {
                QuranDataManager.getInstance(appContext).setPlaying(false);
                updatePlayButton();
                stopPlayback();
            }
            applySettings();
            updateVerseDisplay(false);
        }
    }

    private void dismissAlarmPopupFromAdd(View view) {
        alarmPopup.dismiss();
    }

    private void showTutorialHint(View anchor, PopupWindow parentPopup) {
        TranslationPopup tooltip = TranslationPopup.getInstance(this);
        tooltip.show(this, anchor, parentPopup);
    }

    private void dismissAlarmPopupFromCancel(View view) {
        alarmPopup.dismiss();
    }

    /**
     * On the first run the tutorial is shown and the flag is set at once, so it shows only once.
     * On later runs the update check runs only when no rate prompt is shown.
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

    private void checkForUpdate() {
        new FetchAppVersionFromGooglePlayStore(this, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty result sends the flow on to the promo or settings step; any other
                // result or an error does nothing here.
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
     * With no current page, -1 and an empty title tell ReadPopActivity there is no position to
     * restore.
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
     * Returns early on a destroyed activity, or after the user accepted the alarm offer
     * (popupAlarm 1), or when there is no prayer time to suggest.
     */
    private void showAlarmPopup() {
        if (isDestroyed()) {
            return;
        }
        try {
            // The value 1 is set by openSettingsFromAlarm, so once the user goes to settings from
            // this popup it is not shown again.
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

            // A tap on the dimmed root area dismisses the popup the same way Cancel does.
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
     * Shows the loading overlay for about 500 ms on a background thread, then hides it on the UI
     * thread. An interrupted sleep only shortens the delay.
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
                        // View visibility must change on the UI thread, so the worker posts it
                        // back.
                        loadingLayout.setVisibility(View.GONE);
                    }
                });
            }
        };
        t.start();
    }

    private void clearHighlights() {
        // The page numbers are copied out before pageCache is cleared, because the map is needed
        // to find the highlighted rows but must be empty before they are redrawn.
        List<Integer> selectedPositionsCache = new ArrayList<>();
        for (Map.Entry<String, VersaWRTPage> entry : pageCache.entrySet()) {
            selectedPositionsCache.add(entry.getValue().getPageNumber());
        }
        pageCache.clear();
        for (Integer position : selectedPositionsCache) {
            // Page numbers start at 1 and list positions at 0, hence position - 1. An index of -1
            // means no verse is selected.
            highlightVerse(position - 1, -1);
        }
        mainLayout.setVisibility(View.GONE);
    }

    private void hideTopBar() {
        bookmarkButton.setTag(0);

        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.trans_top_out);
        colorFillerLayout.startAnimation(slideUp);
        QuranDataManager.getInstance(getApplicationContext())
                .setViewBackground(bottomLabelView, R.mipmap.color_drop);

        // The filler is hidden only when the slide-out ends; hiding it sooner would cut off the
        // animation.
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
                    // Opens this app's system details page through the launcher, so the result
                    // returns to the activity when the user comes back.
                    activityResultLauncher.launch(goToSettings);
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // After the notification prompt is declined, the tutorial or rate flow runs
                    // only if no alarm notification is active.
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

    private void updatePlayIcon() {
        // The audio button tag must be an Integer: 0 shows the play icon, any other value shows
        // the stop icon.
        if (((int) QuranApplication.audioButton.getTag()) == 0) {
            QuranDataManager.getInstance(getApplicationContext())
                    .setViewBackground(QuranApplication.audioButton, R.mipmap.q_audio_play);
        } else {
            QuranDataManager.getInstance(getApplicationContext())
                    .setViewBackground(QuranApplication.audioButton, R.mipmap.q_audio_stop);
        }
    }

    private void startModaAlert(String alertMessage, int chapterNumber, int pageNumber, String url2Num, int selectedIndex) {
        // Without storage permission the loading indicator is removed and no download starts.
        if (!QuranDataManager.ensureWriteStoragePermission(this)) {
            hideLoading();
            return;
        }
        try {
            // One receiver is created lazily and reused for every download request from this
            // activity.
            if (resultReceiver == null) {
                resultReceiver = new InstallResultReceiver(new Handler());
            }

            QuranDataManager.getInstance(getApplicationContext()).setPlaybackPosition(pageNumber, chapterNumber);
            Log.d("moda Alert", "Service Url thetr Temp Values " + QuranApplication.tempValue + " Page " + QuranApplication.tempPage + " There Moda Alert");

            // The download service is started only when it is not already running and a playback
            // controller exists.
            if (!QuranApplication.serviceRunning) {
                if (playbackController != null)
                    playbackController.startDownloadService();
            }

            // The flag is set before startDownload so the receiver sees an active alert even if a
            // result comes back at once.
            isAlertActive = true;
            DownloadServiceHelper.getInstance(this).startDownload(resultReceiver, url2Num, alertMessage, pageNumber, chapterNumber, selectedIndex);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    private void refreshCurrentPage() {
        try {
            // When the activity has no page yet, it falls back to the stored current verse page.
            // The header and icons update only when a page exists.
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

    private void resetPlayback() {
        // Records the start time for later click timing checks.
        lastClickTime = System.currentTimeMillis();
        // Tag 1 makes updatePlayIcon below show the stop icon while the chosen verse starts.
        QuranApplication.audioButton.setTag(1);
        // Any running playback is marked stopped before playSelectedAya starts the chosen verse,
        // so two sessions never overlap.
        if (QuranDataManager.getInstance(appContext).isPlaying()) {
            QuranDataManager.getInstance(appContext).setPlaying(false);
            updatePlayButton();
        }
        playSelectedAya(false);
        updatePlayIcon();
    }
}
