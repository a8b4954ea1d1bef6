/*
 * Turns one or more Quran verses, passed as JSON in the launching intent, into a video that can be
 * saved or shared. Each verse is previewed over a chosen background with three draggable,
 * recolorable text overlays, and its recitation audio is downloaded and can be played against a
 * seek bar. Per-verse choices live in maps keyed by the verse's position in ayahPages, and
 * showAyah reapplies them whenever currentIndex changes. Audio downloads and translation lookups
 * each walk the verse list with their own index, moving on from callbacks. Export runs
 * startExport, then renderVideo once per frame into a 16 fps encoder, then processVideo to add the
 * audio; with several verses, mergeAllVideos joins the per-verse files before the result is saved
 * or shared.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.customwidgetactions.ABHUserResizeTextViewOld;
import ae.soldavik.quraan.model.Recitation;
import ae.soldavik.quraan.model.TranslationWRTPage;
import ae.soldavik.quraan.model.TranslatorObject;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VersesAdapter;
import app.adapter.ColorPickerAdapter;
import app.adapter.VideoBackgroundAdapter;
import app.controller.TranslationPopup;
import app.core.LocaleContextWrapper;
import app.core.NotificationHelper;
import app.core.QuranDataManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.download.FileDownloadManager;

import org.jcodec.api.SequenceEncoder;

import org.jcodec.scale.BitmapUtil;

import prefs.AppPreferences;

import listener.ActionListener;
import api.ApiCallback;

import videokit.VideoKit;
import videokit.VideoListener;
import videokit.VideoSegment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.FutureTask;
import ae.soldavik.quraan.services.DownloadService;

/**
 * Activity that is also the touch listener for the three text overlays, so onTouch receives drags
 * for whichever overlay is touched and moves it by changing its margins.
 */
public class VideoCreateActivity extends AppCompatActivity implements View.OnTouchListener {
    private SeekBar seekBar;
    /**
     * Kept in fields so onDestroy can remove the pending progress poll from the handler that last
     * scheduled it.
     */
    private Runnable progressRunnable;
    private Handler handler;
    int screenHeight, screenWidth;
    /**
     * Verses in the order of the intent's JSON map; every index-keyed map, currentIndex,
     * downloadIndex and translationIndex refer to positions in this list.
     */
    ArrayList<VersaWRTPage> ayahPages = new ArrayList<>();
    private RecyclerView bgRecyclerView, ayaRecyclerView, colorRecyclerView;
    ImageView shareButton, backButton, downloadButton;
    Context context;
    ArrayList<Integer> bgResIds = new ArrayList<>();
    ArrayList<String> bgLabels = new ArrayList<>();
    ArrayList<Bitmap> bitmaps = new ArrayList<>();

    private VideoBackgroundAdapter bgAdapter;
    private VersesAdapter ayaAdapter;
    ColorPickerAdapter colorAdapter;

    /**
     * Created on the first download and reused for every later one, so all download results come
     * back through one receiver.
     */
    private AudioDownloadReceiver downloadReceiver;
    /**
     * One player for the verse at currentIndex; loadPlayer replaces it on each verse change, and
     * onDestroy releases it and sets it to null, which the progress poll checks.
     */
    private MediaPlayer mediaPlayer;
    private int reciterId;
    /**
     * downloadIndex is the first verse whose audio file is not yet confirmed on disk; it equals
     * ayahPages.size() only after every file exists, and both export paths refuse to start before
     * that. translationIndex plays the same role for translations.
     */
    private int downloadIndex = 0, translationIndex = 0;
    ArrayList<TranslatorObject> translators;
    /**
     * Last percentage pushed to the seek bar; starting at -1 makes the first poll always push a
     * value, since a real percentage is never negative.
     */
    private int lastProgress = -1;
    /**
     * frameCount counts frames of the current verse and restarts at 0 in startExport; framesDone
     * counts frames across all verses; totalFrames is the estimate used for the percentage text,
     * and stays 0 on the share path, which shows 0 %.
     */
    int frameCount = 0, totalFrames = 0, framesDone = 0;
    /**
     * Silent video of the verse being rendered; processVideo deletes it once its audio has been
     * merged in.
     */
    File tempVideoFile;
    /**
     * Last finished export; the share button reuses it as long as the file still exists.
     */
    File savedVideoFile;
    ImageView playButton;
    private TextView progressInfo;
    private ProgressBar audioProgress;

    private RelativeLayout videoCreateLayout, topControlLayout, bgListLayout, mainLayout, mediaSliderLayout;
    /**
     * New encoder for each verse, created in startExport and finished by renderVideo after that
     * verse's last frame.
     */
    SequenceEncoder videoWriter;
    /**
     * True only between onPrepared and the next stopPlayer; playVideo starts playback only while
     * it is true.
     */
    boolean playerPrepared;
    /**
     * Density-scaled 50 from onCreate; used for the default overlay positions and as the radius of
     * the bottom-right zone checked in onTouch.
     */
    int ayahMargin;
    private ABHUserResizeTextViewOld ayahText;
    private ABHUserResizeTextViewOld translationText;
    private ABHUserResizeTextViewOld chapterTitleText;
    HashMap<String, VersaWRTPage> ayahMap;

    /**
     * Saved overlay params keyed by a view prefix plus verse index, for example "tvAyah2"; filled
     * by saveLayoutParams and read by showAyah.
     */
    HashMap<String, RelativeLayout.LayoutParams> layoutParamsMap = new HashMap<>();
    /**
     * Verse index to position in bgResIds; a verse with no entry uses position 0.
     */
    HashMap<Integer, Integer> bgSelection = new HashMap<>();
    /**
     * Verse index to text color, one map per overlay; a verse with no entry gets white in
     * showAyah.
     */
    HashMap<Integer, Integer> ayahColors = new HashMap<>();
    HashMap<Integer, Integer> translationColors = new HashMap<>();
    HashMap<Integer, Integer> chapterColors = new HashMap<>();
    /**
     * noneState is used as the tag key on the play button and playState or idleState as its value.
     */
    private final int noneState = -1;
    private final int playState = 1;
    private final int idleState = 0;

    /**
     * Verse being shown and, during export, the verse being rendered.
     */
    int currentIndex = 0;

    private final int initialStep = 0;
    ImageView previewImage;
    /**
     * Distance from the finger to the overlay's left and top margins at ACTION_DOWN, so a drag
     * keeps the same grab point.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    private int touchStartY;
    /**
     * Replaced in onCreate by a density-scaled 10; vertical movement beyond it counts as a drag in
     * onTouch.
     */
    int touchSlop = 10;
    /**
     * Overlay whose color the picker changes: 0 verse text, 1 translation, 2 chapter title, -1
     * none.
     */
    int editingTarget = -1;
    private LinearLayout colorFiller;
    private TextView doneText;

    /**
     * Wires the verse and background lists and the buttons; it needs the overlays found in
     * onCreate and a non-empty ayahPages, since showAyah(0) reads both.
     */
    private void initViews() {
        bgRecyclerView = findViewById(R.id.rcvBgList);
        ayaRecyclerView = findViewById(R.id.rcvAyaList);
        downloadButton = findViewById(R.id.imgDownload);
        shareButton = findViewById(R.id.imgShare);
        backButton = findViewById(R.id.imgBack);
        previewImage = findViewById(R.id.imageView);
        // bgResIds is still the empty initial list here, so this call applies colors, positions
        // and text but loads no background image.
        showAyah(0);
        // The back arrow is turned around for the left-to-right English layout and left as is for
        // Arabic.
        if (AppPreferences.getInstance().isArabic()) {
            backButton.setRotation(0);
        } else {
            backButton.setRotation(180);
        }
        LinearLayoutManager bgLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager ayaLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bgRecyclerView.setLayoutManager(bgLayoutManager);
        ayaRecyclerView.setLayoutManager(ayaLayoutManager);
        bgResIds = getBackgroundIds();
        bgAdapter = new VideoBackgroundAdapter(bgResIds, bgLabels, this, new ActionListener() {
            @Override
            public void onAction(Object data) {
                // data is the tapped background's position; it is recorded for the current verse
                // first, so showAyah restores it when the user comes back to this verse.
                int bgSelected = (int) data;
                bgSelection.put(currentIndex, bgSelected);
                loadBackground(bgSelected);
            }

            @Override
            public void onMessage(String msg) {

            }
        });
        bgRecyclerView.setAdapter(bgAdapter);
        ayaAdapter = new VersesAdapter(ayahPages, this, new ActionListener() {
            @Override
            public void onAction(Object data) {
                int index = (int) data;
                // Saved before currentIndex changes, so the overlay positions are filed under the
                // verse being left rather than the one being opened.
                saveLayoutParams();
                currentIndex = index;
                // Playback belongs to the old verse, so it stops and the bar returns to 0 before
                // showAyah loads the new verse's audio.
                if (mediaPlayer != null) {
                    stopPlayer();
                    seekBar.setProgress(0);
                }
                showAyah(currentIndex);
            }

            @Override
            public void onMessage(String msg) {

            }
        });
        ayaRecyclerView.setAdapter(ayaAdapter);

        albumButton.setOnClickListener(v ->
                {
                    // Request code 1 is the one onActivityResult checks before using the picked
                    // image.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                }
        );

        backButton.setOnClickListener(v -> onBackPressed());
        shareButton.setOnClickListener(v -> {
            saveLayoutParams();
            // A finished export is shared again as is; otherwise the whole export runs from the
            // first verse with sharing at the end. The share path leaves totalFrames at 0.
            if (savedVideoFile == null || !savedVideoFile.exists()) {
                currentIndex = 0;
                framesDone = 0;
                totalFrames = 0;
                startExport(true);
            } else {
                shareVideo();
            }
        });
        downloadButton.setOnClickListener(v ->
        {
            saveLayoutParams();
            // Saving always renders again from the first verse, even when an earlier export
            // exists.
            currentIndex = 0;
            framesDone = 0;
            // downloadIndex below the list size means at least one verse's audio is not yet
            // confirmed on disk, so no video can be made.
            if (downloadIndex < ayahPages.size()) {
                Toast.makeText(getApplicationContext(), R.string.failed_to_get_audio_translations, Toast.LENGTH_SHORT).show();
                showEditControls();
                return;
            }
            // Sums every verse's frame count up front so renderVideo can show an overall
            // percentage.
            totalFrames = estimateTotalFrames();
            startExport(false);
        });
    }

    /**
     * With isFromSeek false, seekPlayer never moves playback; it acts only when mediaPlayer is
     * null, resetting the bar and icon.
     */
    private void updateProgress(int progress) {
        seekBar.setProgress(progress);
        seekPlayer(progress, false);
    }

    /**
     * Adds the verse recitation at audioPath to the silent video and then moves the export on: to
     * the next verse, to the merge of all verses, or to saving.
     */
    private void processVideo(String videoPath, String outputPath, boolean isShare, String audioPath) {
        VideoKit.mergeAudio(videoPath, audioPath, outputPath, 1, 0.7f, new VideoListener() {
            @Override
            public void onSuccess() {
                // The follow-up runs on the UI thread because startExport and onVideoSaved change
                // views.
                runOnUiThread(() ->
                {
                    // The silent video is no longer needed once its audio-merged copy exists at
                    // outputPath.
                    File fdelete = new File(videoPath);
                    boolean deleted = fdelete.delete();
                    Log.d("videoFileDeleyte", "videoFileDeleyte " + deleted);
                    // With three verses, indexes 0 and 1 go on to the next verse, index 2 merges
                    // all files; a single verse skips merging and saves outputPath, which
                    // renderVideo already named by timestamp.
                    if (currentIndex < ayahPages.size() - 1) {
                        currentIndex++;
                        startExport(isShare);
                    } else if (ayahPages.size() > 1) {
                        mergeAllVideos(isShare);
                    } else {
                        onVideoSaved(isShare, outputPath);
                    }
                    Log.d("EnthavoEntho", "EnthavoEnthoooooo Successs deleted - " + deleted);

                });

            }

            @Override
            public void onFailure() {
                // Restores the editing controls so the user can try again.
                showEditControls();
                Toast.makeText(getApplicationContext(), R.string.failed_to_save_video, Toast.LENGTH_SHORT).show();
                Log.d("EnthavoEntho", "EnthavoEnthoooooo fauilure");
            }

            @Override
            public void onProgress(float v) {

                Log.d("EnthavoEntho", "EnthavoEnthoooooo progress" + v);
            }
        });
    }

    /**
     * Switches the icon to idle first, so the button shows idle even if pause throws.
     */
    private void pausePlayback() {
        try {
            setPlayIcon(idleState);
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives DownloadService results on the thread of the handler it was created with; only
     * UPDATE_PROGRESS triggers anything.
     */
    private class AudioDownloadReceiver extends ResultReceiver {
        public AudioDownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            Log.d("modaa ayaDownload ", "modaa ayaDownload  DownloadReceiver resultCode " + resultCode);

            // Runs the download walk again, which checks the same verse index; once its file is on
            // disk the walk moves on to the next verse.
            if (resultCode == DownloadService.UPDATE_PROGRESS) {
                try {
                    downloadNextAudio();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Polls the player every 500 ms and mirrors its position on the seek bar until playback stops.
     */
    private void startProgressUpdates() {
        try {
            //live progress.
            if (mediaPlayer == null)
                return;
            // A new handler on the calling thread's looper; only the latest one is kept for
            // onDestroy to clear.
            handler = new Handler();
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    // onDestroy releases the player and clears the field
                    if (mediaPlayer == null)
                        return;
                    int progress = 0;
                    if (mediaPlayer.getDuration() > 0) {
                        // Position as a whole percentage of the duration, for example 3000 ms of
                        // 12000 ms gives 25; a duration of 0 or less leaves it at 0.
                        progress = (mediaPlayer.getCurrentPosition() * 100) / mediaPlayer.getDuration();
                    }
                    // The bar is only updated when the whole percentage changes, not on every
                    // poll.
                    if (progress != lastProgress) {
                        updateProgress(progress);
                        lastProgress = progress;
                    }
                    if (mediaPlayer.isPlaying()) {
                        //repeat next time.
                        handler.postDelayed(this, 500);
                    } else {
                        // When playback has ended or been paused, the last value is pushed once
                        // more and the icon returns to idle, and the poll is not posted again.
                        updateProgress(lastProgress);
                        pausePlayback();
                    }
                }
            };
            handler.postDelayed(progressRunnable, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and resets the player without releasing it; playerPrepared is cleared first so
     * playVideo cannot start a player that is being reset.
     */
    private void stopPlayer() {
        try {
            playerPrepared = false;
            setPlayIcon(idleState);
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current margins of the three overlays under currentIndex so showAyah can put them
     * back for this verse.
     */
    private void saveLayoutParams() {

        // These live params are what onTouch changes in place while dragging; new objects are
        // stored so later drags do not alter the saved snapshot.
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) ayahText.getLayoutParams();
        RelativeLayout.LayoutParams owner1 = (RelativeLayout.LayoutParams) translationText.getLayoutParams();
        RelativeLayout.LayoutParams owner2 = (RelativeLayout.LayoutParams) chapterTitleText.getLayoutParams();
        RelativeLayout.LayoutParams ayahTextLayoutParams = new RelativeLayout.LayoutParams(ayahText.getLayoutParams());
        ayahTextLayoutParams.leftMargin = lParams.leftMargin;
        ayahTextLayoutParams.topMargin = lParams.topMargin;
        ayahTextLayoutParams.rightMargin = lParams.rightMargin;
        ayahTextLayoutParams.bottomMargin = lParams.bottomMargin;
        RelativeLayout.LayoutParams owner1Params = new RelativeLayout.LayoutParams(translationText.getLayoutParams());
        owner1Params.leftMargin = owner1.leftMargin;
        owner1Params.topMargin = owner1.topMargin;
        owner1Params.rightMargin = owner1.rightMargin;
        owner1Params.bottomMargin = owner1.bottomMargin;

        RelativeLayout.LayoutParams owner2Params = new RelativeLayout.LayoutParams(chapterTitleText.getLayoutParams());
        owner2Params.leftMargin = owner2.leftMargin;
        owner2Params.topMargin = owner2.topMargin;
        owner2Params.rightMargin = owner2.rightMargin;
        owner2Params.bottomMargin = owner2.bottomMargin;
        // Keys combine a view prefix and the verse index, for example "tvAyah0", "tvTransaction0"
        // and "tvChapterTitle0" for the first verse.
        layoutParamsMap.put("tvAyah" + currentIndex, ayahTextLayoutParams);
        layoutParamsMap.put("tvTransaction" + currentIndex, owner1Params);
        layoutParamsMap.put("tvChapterTitle" + currentIndex, owner2Params);
    }

    /**
     * Grows the verse text with render progress on the UI thread: progress 0 gives scale 0, 50
     * gives 1.0, and 55 or more is held at 1.1.
     */
    private void setPreviewScale(float progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float scaleFactor = progress / 50;
                if (scaleFactor > 1.1) {
                    ayahText.setScaleX(1.1f);
                    ayahText.setScaleY(1.1f);
                } else {
                    ayahText.setScaleX(scaleFactor);
                    ayahText.setScaleY(scaleFactor);
                }
            }
        });
    }

    /**
     * Offers savedVideoFile to other apps as an mp4 through a FileProvider content URI; exceptions
     * such as a file outside the provider's paths are caught and nothing is shared.
     */
    private void shareVideo() {
        try {
            if (savedVideoFile != null && savedVideoFile.exists()) {
                // Construct a ShareIntent with link to the video
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "ae.soldavik.quraan.provider", savedVideoFile));

                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name));
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.Share)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final step of an export: remembers the file for later shares, restores the controls, then
     * shares or reports the path.
     */
    final void onVideoSaved(boolean share, String path) {
        Log.d("ConsolPath", "ConsolePath  " + path);

        savedVideoFile = new File(path);
        showEditControls();
        if (share) {
            shareVideo();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.video_saved_to_photo_gallery) + " - " + path, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the spinner in place of the seek bar while audio is missing or still preparing.
     */
    private void showLoading() {
        audioProgress.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.GONE);
    }

    /**
     * Shows the seek bar in place of the spinner once the player can play.
     */
    private void showPlayer() {
        audioProgress.setVisibility(View.GONE);
        seekBar.setVisibility(View.VISIBLE);
    }

    /**
     * Applies everything saved for the verse at index to the preview (background, colors, overlay
     * positions and texts) and then loads that verse's audio.
     */
    private void showAyah(int index) {
        Integer bgSelectedIndex = bgSelection.get(index);
        // A verse with no background choice uses the first background.
        if (bgSelectedIndex == null) {
            bgSelectedIndex = 0;
        }
        if (bgResIds != null && bgResIds.size() > bgSelectedIndex)
            Glide.with(previewImage.getContext()).load(bgResIds.get(bgSelectedIndex)).into(previewImage);
        Integer ayahColor = ayahColors.get(index);
        // A verse with no color choice shows white text.
        if (ayahColor == null) {
            ayahColor = getResources().getColor(R.color.white);
        }
        if (ayahColor != null) {
            ayahText.setTextColor(ayahColor);
        }
        Integer translationColor = translationColors.get(index);
        if (translationColor == null) {
            translationColor = getResources().getColor(R.color.white);
        }
        if (translationColor != null) {
            translationText.setTextColor(translationColor);
        }
        Integer chapterColor = chapterColors.get(index);
        if (chapterColor == null) {
            chapterColor = getResources().getColor(R.color.white);
        }
        if (chapterColor != null) {
            chapterTitleText.setTextColor(chapterColor);
        }


        RelativeLayout.LayoutParams ayahTextLayoutParams = layoutParamsMap.get("tvAyah" + index);

        // A saved position is reused as is; otherwise a default position is applied after the
        // view's next layout pass.
        if (ayahTextLayoutParams != null) {
            ayahText.setLayoutParams(ayahTextLayoutParams);
        } else {
            ayahText.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) ayahText.getLayoutParams());
                    // Default verse text position: left inset ayahMargin, top three times that,
                    // for example 100 and 300 px when ayahMargin is 100.
                    lParams.setMargins(ayahMargin, ayahMargin * 3, lParams.rightMargin, lParams.bottomMargin);
                    ayahText.setLayoutParams(lParams);
                }
            });
        }

        RelativeLayout.LayoutParams translationTextLayoutParams = layoutParamsMap.get("tvTransaction" + index);
        if (translationTextLayoutParams != null) {
            translationText.setLayoutParams(translationTextLayoutParams);
        } else {
            translationText.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) translationText.getLayoutParams());
                    // Default translation position starts halfway down the screen, for example top
                    // 960 px on a 1920 px screen.
                    lParams.setMargins(ayahMargin, screenHeight / 2, lParams.rightMargin, lParams.bottomMargin);
                    translationText.setLayoutParams(lParams);
                }
            });
        }
        RelativeLayout.LayoutParams chapterTitleTextLayoutParams = layoutParamsMap.get("tvChapterTitle" + index);
        if (chapterTitleTextLayoutParams != null) {
            chapterTitleText.setLayoutParams(chapterTitleTextLayoutParams);
        } else {
            chapterTitleText.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) chapterTitleText.getLayoutParams());
                    // Default chapter title position: a third across the screen minus half the
                    // title width, and five ayahMargins above the screen bottom, for example 1920
                    // minus 500, so 1420 px.
                    lParams.setMargins(screenWidth / 3 - (lParams.width / 2), screenHeight - ayahMargin * 5, lParams.rightMargin, lParams.bottomMargin);
                    chapterTitleText.setLayoutParams(lParams);
                }
            });
        }
        // Asks for a new layout so the restored params and texts take effect before the next draw
        // or capture.
        ayahText.requestLayout();
        translationText.requestLayout();
        chapterTitleText.requestLayout();
        mainLayout.requestLayout();
        // Leaves no overlay in edit mode after a verse change.
        ayahText.setEdit(false);
        translationText.setEdit(false);
        chapterTitleText.setEdit(false);

        ayahText.setText(ayahPages.get(index).getVerseTitle());
        // Only the first translation entry of the verse is shown.
        if (ayahPages.get(index).getTranslation() != null && ayahPages.get(index).getTranslation().size() > 0) {

            translationText.setText(ayahPages.get(index).getTranslation().get(0).getTranslationText());
        }
        // Label is the localized name followed by chapter:verse, for example the name then "
        // 2:255".
        chapterTitleText.setText(getResources().getString(R.string.quraan) + " " + ayahPages.get(index).getChapterNumber() + ":" + ayahPages.get(index).getVerseNumber());

        // Loads this verse's audio; this also stops any playback of the previous verse.
        loadPlayer();
    }

    /**
     * Renders one frame per call on a new worker thread and either schedules the next call or
     * finishes the verse and hands it to processVideo.
     */
    final void renderVideo(boolean share) {
        try {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Blocks this worker until the UI thread has drawn mainLayout into a
                        // bitmap.
                        Bitmap screenshot = captureLayout();
                        // Frames are half the layout's size in each direction; mergeAllVideos uses
                        // the same half size for its output.
                        videoWriter.encodeNativeFrame(BitmapUtil.fromBitmap(Bitmap.createScaledBitmap(screenshot, mainLayout.getWidth() / 2, mainLayout.getHeight() / 2, false)));
                        String cacheDir = QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath();
                        // Same path scheme as downloadNextAudio: storage, reciter, chapter, verse
                        // folder, then verse number with ".m".
                        String url = cacheDir + "/" + reciterId + "/" + ayahPages.get(currentIndex).getChapterNumber() + "/" + ayahPages.get(currentIndex).getVerseNumber() + "/" + ayahPages.get(currentIndex).getVerseNumber() + ".m";
                        Uri uri = Uri.parse(url);
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        mmr.setDataSource(getApplicationContext(), uri);
                        final String durationStr = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                        mmr.release();
                        // One second is added after the recitation, for example 4000 ms of audio
                        // gives 5000; verse 1 of any chapter other than 1 gets another 6087 ms, so
                        // 11087.
                        int duration = Integer.parseInt(durationStr) + 1000;
                        if (ayahPages.get(currentIndex).getChapterNumber() != 1 && ayahPages.get(currentIndex).getVerseNumber() == 1) {
                            duration = duration + 6087;
                        }
                        // A non-positive duration ends the export and restores the controls.
                        if (duration <= 0) {
                            showEditControls();
                            return;
                        }
                        // the encoder writes 16 frames per second of audio
                        float progress = ((frameCount * 1000 * 100) / (duration * 16));
                        // Capped so setPreviewScale never gets more than 100.
                        if (progress > 100) {
                            progress = 100;
                        }
                        // Overall percentage across all verses, for example 50 of 200 frames gives
                        // 25; held at 99 so 100 is never shown before saving ends.
                        int ayahProgress = totalFrames > 0 ? (framesDone * 100 / totalFrames) : 0;
                        if (ayahProgress >= 99) {
                            ayahProgress = 99;
                        }
                        final String currentAyahProgress = getResources().getString(R.string.creating_video) + " " + ayahProgress + " % ";
                        setProgressText(currentAyahProgress);
                        setPreviewScale(progress);
                        // Frame limit is duration times 16 over 1000, for example 80 for 5000 ms;
                        // the frame is encoded before this check, so calls with frameCount 0 to 81
                        // each write one, 82 frames in all.
                        if (frameCount <= (duration * 16) / 1000) {
                            // Each frame is rendered in a new worker thread started from the UI
                            // thread via scheduleRender, and captureLayout draws it on the UI
                            // thread. This way captureLayout sees the layout after the previous
                            // frame's scale change has been applied.
                            scheduleRender(share);
                            // Both counters grow once per scheduled frame; frameCount drives this
                            // verse's limit and framesDone the overall percentage.
                            frameCount++;
                            framesDone++;
                        } else {
                            // Closes the encoder so tempVideoFile holds a complete video before
                            // the audio is added.
                            videoWriter.finish();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Per-verse file name such as "2ayahNO255"; mergeAllVideos
                                    // builds the same names to find and later delete these files.
                                    String exportVideoName = ayahPages.get(currentIndex).getChapterNumber() + "ayahNO" + ayahPages.get(currentIndex).getVerseNumber();
                                    if (ayahPages.size() == 1) {
                                        // A single verse is never merged, so it gets its final
                                        // timestamp name here.
                                        exportVideoName = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss").format(new Date());
                                    }
                                    String savePath = QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath() + "/" + exportVideoName + ".mp4";
                                    if (tempVideoFile.exists()) {
                                        // The verse's recitation file at url becomes the audio
                                        // track of the saved file.
                                        processVideo(tempVideoFile.getAbsolutePath(), savePath, share, url);
                                    } else {
                                        showEditControls();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while rendering, including a failed capture or unreadable
                        // duration, ends the export on the UI thread with a message.
                        runOnUiThread(() -> {
                            showEditControls();
                            Toast.makeText(getApplicationContext(), R.string.failed_to_save_video, Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            }.start();
        } catch (Exception e) {
            // Reached only if the worker thread itself cannot be started.
            showEditControls();
            Toast.makeText(getApplicationContext(), R.string.failed_to_save_video, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Can be called from the render worker, so the text is set on the UI thread.
     */
    private void setProgressText(String currentAyahProgress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressInfo.setText(currentAyahProgress);
            }
        });
    }

    /**
     * Maps a 0 to 100 bar value to a position, for example 25 of a 12000 ms duration gives 3000
     * ms; the product is taken in long so it cannot overflow int.
     */
    private void seekPlayer(int progress, boolean isFromSeek) {
        if (mediaPlayer == null) {
            seekBar.setProgress(0);
            setPlayIcon(idleState);
            return;
        }
        long duration = ((long) mediaPlayer.getDuration());
        long newPosition = (duration * progress) / 100;
        if (isFromSeek) {
            mediaPlayer.seekTo((int) newPosition);
        }
    }

    /**
     * Starts playback only when the player is prepared; otherwise it shows the spinner and waits,
     * since onPrepared shows the bar but does not start playback.
     */
    private void playVideo() {
        try {
            if (mediaPlayer != null && playerPrepared) {
                showPlayer();
                setPlayIcon(playState);
                mediaPlayer.start();
                startProgressUpdates();
            } else {
                showLoading();
                setPlayIcon(idleState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Brings back the editing controls and hides the export progress view; used at the end of
     * every export, failed or not.
     */
    final void showEditControls() {
        topControlLayout.setVisibility(View.VISIBLE);
        bgListLayout.setVisibility(View.VISIBLE);
        mediaSliderLayout.setVisibility(View.VISIBLE);
        videoCreateLayout.setVisibility(View.GONE);
    }

    /**
     * Only positions 0 to 9 load, matching the ten entries of getBackgroundIds.
     */
    private void loadBackground(int selectedItem) {
        if (selectedItem < 10) {
            Glide.with(previewImage.getContext()).load(bgResIds.get(selectedItem)).into(previewImage);
        }
    }

    /**
     * Stores the state in the button's tag under key noneState as well as changing the icon; the
     * play button's click listener reads that tag to decide between play and pause.
     */
    private void setPlayIcon(int state) {
        if (state == playState) {
            playButton.setImageResource(R.mipmap.play_active);
            playButton.setTag(noneState, playState);
        } else {
            playButton.setImageResource(R.mipmap.play_in_actice);
            playButton.setTag(noneState, idleState);
        }
    }

    /**
     * Makes sure each verse's audio file exists, one verse at a time from downloadIndex; existing
     * files advance at once, a missing one starts a download and waits for the receiver to call
     * back.
     */
    private void downloadNextAudio() {
        try {
            if (downloadIndex < ayahPages.size()) {
                VersaWRTPage versaWRTPage = ayahPages.get(downloadIndex);
                Log.d("modaa ayaDownload ", "modaa ayaDownload  " + versaWRTPage.getChapterNumber() + "  ayah  " + versaWRTPage.getVerseNumber());

                // With no storage path nothing is checked and downloadIndex stays where it is.
                if (QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath().length() > 0) {
                    String url = QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath() + "/" + reciterId + "/" + versaWRTPage.getChapterNumber() + "/" + versaWRTPage.getVerseNumber() + "/" + versaWRTPage.getVerseNumber() + ".m";
                    Log.d("modaa ayaDownload ", "modaa ayaDownload  file path " + url);
                    File file = new File(url);
                    if (file.exists()) {
                        Log.d("modaa ayaDownload ", "modaa ayaDownload  file path " + url + " Exist");
                        // The open verse's player is loaded as soon as its file is confirmed,
                        // which replaces the spinner shown by loadPlayer.
                        if (downloadIndex == currentIndex) {
                            loadPlayer();
                        }
                        downloadIndex++;
                        // Recurses once per verse whose file already exists, so a fully cached
                        // list completes within this one call.
                        downloadNextAudio();
                    } else {
                        Log.d("modaa ayaDownload ", "modaa ayaDownload  file path " + url + " nooooot  Exist");

                        // A missing file needs its recitation record to know the download URL for
                        // this reciter and verse.
                        Recitation objRecitation = QuranDataManager.getInstance(getApplicationContext()).findRecitationByVerseNumber(reciterId, versaWRTPage.getChapterNumber(), versaWRTPage.getVerseNumber());
                        if (objRecitation != null) {
                            Log.d("modaa ayaDownload ", "modaa ayaDownload  file path objRecitation  not null ");
                            String downloadAudioUrl = objRecitation.getRecitationURL();
                            if (downloadReceiver == null) {
                                // The handler binds to the calling thread's looper, so download
                                // results run there.
                                downloadReceiver = new AudioDownloadReceiver(new Handler());
                            }
                            // The receiver's callback runs this method again for the same index
                            // after the download reports back.
                            FileDownloadManager.getInstance(this).startDownload(downloadReceiver, downloadAudioUrl, reciterId + "", versaWRTPage.getVerseNumber(), versaWRTPage.getChapterNumber(), -1);
                        } else {
                            Log.d("modaa ayaDownload ", "modaa ayaDownload  file path objRecitation  iiiiis null ");
                            // With no recitation record, a sync is started unless one is already
                            // running; the walk stays at this index until downloadNextAudio is
                            // called again.
                            if (!QuranApplication.isSyncingRecitations) {
                                QuranDataManager.getInstance(context).syncRecitations(reciterId);
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the player with one for the current verse's file and prepares it in the background;
     * a missing file only shows the spinner.
     */
    private void loadPlayer() {
        try {

            VersaWRTPage versaWRTPage = ayahPages.get(currentIndex);
            String url;
            if (QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath().length() > 0) {
                url = QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath() + "/" + reciterId + "/" + versaWRTPage.getChapterNumber() + "/" + versaWRTPage.getVerseNumber() + "/" + versaWRTPage.getVerseNumber() + ".m";
            } else {
                // With no storage path the player is left as it was.
                return;
            }
            File file = new File(url);
            // Both branches show the spinner; when the file exists it stays until onPrepared shows
            // the seek bar.
            if (file.exists()) {
                showLoading();
            } else {
                showLoading();
                return;
            }

            // The previous player is reset and released before a new instance is made, and
            // playerPrepared becomes true again only in onPrepared.
            stopPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }

            // initialize the player for the downloaded recitation file
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playerPrepared = true;
                    showPlayer();
                }
            });
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills translations one ayah at a time. An ayah with no stored translation triggers a network
     * request whose success re-enters here for the same index and whose error moves on to the
     * next index. If requestTranslation returns early, or no translators exist, the walk stops at
     * that ayah.
     */
    private void loadTranslations() {
        try {
            // Ends the walk once every verse has been handled.
            if (translationIndex >= ayahPages.size()) {
                return;
            }

            VersaWRTPage versaWRTPage = ayahPages.get(translationIndex);
            // Asks the data manager for stored translations of this verse, passing 1 as the third
            // argument.
            ArrayList<TranslationWRTPage> translationsWRTPageList = QuranDataManager.getInstance(context).getTranslationPagesForTranslator(versaWRTPage.getVerseNumber(), versaWRTPage.getChapterId(), 1);
            if (translationsWRTPageList != null && translationsWRTPageList.size() > 0) {
                ayahPages.get(translationIndex).setTranslation(translationsWRTPageList);

                // Refreshes the preview only if the translated verse is the one on screen.
                if (currentIndex == translationIndex) {
                    showAyah(currentIndex);
                }
                translationIndex++;
                loadTranslations();
            } else {
                // The translators list is fetched once and kept; the request itself always uses
                // the first translator that getAllTranslators returns.
                if (translators != null && translators.size() > 0) {
                    requestTranslation(versaWRTPage, QuranDataManager.getInstance(context).getAllTranslators().get(0));
                } else {
                    translators = QuranDataManager.getInstance(context).getAllTranslators();
                    if (translators != null && translators.size() > 0) {
                        requestTranslation(versaWRTPage, QuranDataManager.getInstance(context).getAllTranslators().get(0));
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches one verse's translation over the network; it does nothing unless
     * AppPreferences.isPlaying returns true.
     */
    private void requestTranslation(final VersaWRTPage objVerse, final TranslatorObject translatorObject) {
        if (!AppPreferences.getInstance().isPlaying()) {
            return;
        }
        //Showprogress
        TranslationPopup.getInstance(context).showProgress();
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onError(String message, String description) {
                // A failed request skips this verse so the walk can go on.
                translationIndex++;
                loadTranslations();
            }

            @Override
            public void onProgressUpdate(String... progress) {
            }

            @Override
            public void onSuccess(String message) {
                try {

                    // translationIndex is not advanced here, so loadTranslations reads the same
                    // verse again and should now find the stored translation.
                    loadTranslations();

                } catch (Exception e) {
                }
            }
        };
        NotificationHelper.getInstance(context).postVersesWithTranslator(apiCallback, objVerse, translatorObject);
    }

    /**
     * Sets up the color strip; a picked color applies to the overlay named by editingTarget and is
     * remembered for the current verse.
     */
    private void initColorList() {
        colorRecyclerView = findViewById(R.id.rcvColorList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorRecyclerView.setLayoutManager(layoutManager);
        colorAdapter = new ColorPickerAdapter(this, new ActionListener() {
            @Override
            public void onAction(Object data) {
                int selectedItem = (int) data;
                Integer fontColor = ContextCompat.getColor(context, R.color.white);
                // Positions 0 to 6 map to fixed colors; any other position keeps white.
                switch (selectedItem) {
                    case 0:
                        fontColor = ContextCompat.getColor(context, R.color.white);
                        break;
                    case 1:
                        fontColor = ContextCompat.getColor(context, R.color.black);
                        break;
                    case 2:
                        fontColor = ContextCompat.getColor(context, R.color.blue_text_select);
                        break;
                    case 3:
                        fontColor = ContextCompat.getColor(context, R.color.red_text_select);
                        break;
                    case 4:
                        fontColor = ContextCompat.getColor(context, R.color.yellow_text_select);
                        break;
                    case 5:
                        fontColor = ContextCompat.getColor(context, R.color.pink_text_select);
                        break;
                    case 6:
                        fontColor = ContextCompat.getColor(context, R.color.green_text_select);
                        break;
                }
                // With no overlay in edit mode, editingTarget is -1 and the pick changes nothing.
                if (editingTarget == 0) {
                    ayahColors.put(currentIndex, fontColor);
                    ayahText.setTextColor(fontColor);
                } else if (editingTarget == 1) {
                    translationColors.put(currentIndex, fontColor);
                    translationText.setTextColor(fontColor);
                } else if (editingTarget == 2) {
                    chapterColors.put(currentIndex, fontColor);
                    chapterTitleText.setTextColor(fontColor);
                }
            }

            @Override
            public void onMessage(String msg) {

            }
        });
        colorRecyclerView.setAdapter(colorAdapter);
    }

    /**
     * Fixed list of ten backgrounds; positions in bgSelection and the bound in loadBackground
     * refer to this order.
     */
    private ArrayList<Integer> getBackgroundIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.aya_video_1);
        ids.add(R.mipmap.aya_video_2);
        ids.add(R.mipmap.aya_video_3);
        ids.add(R.mipmap.aya_video_4);
        ids.add(R.mipmap.aya_video_5);
        ids.add(R.mipmap.aya_video_6);
        ids.add(R.mipmap.aya_video_7);
        ids.add(R.mipmap.aya_video_8);
        ids.add(R.mipmap.aya_video_9);
        ids.add(R.mipmap.aya_video_10);
        return ids;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in Arabic or English from the stored preference so resources load
        // in that language.
        String language = AppPreferences.getInstance().isArabic() ? "ar" : "en";
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, new Locale(language)));
    }

    ImageView albumButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            String[] filePath = {MediaStore.Images.Media.DATA};
            // Reads the picked image's file path from the MediaStore DATA column of the first row.
            Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePath[0]);
            String picturePath = c.getString(columnIndex);
            c.close();
            Bitmap thumbnail = (BitmapFactory.decodeFile(picturePath));
            // The picked image is set on previewImage directly and is not recorded in bgSelection.
            BitmapDrawable background = new BitmapDrawable(thumbnail);
            previewImage.setImageDrawable(background);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView for the no-title window feature to apply.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        QuranDataManager.getInstance(this);
        QuranDataManager.applyLocale(this);
        setContentView(R.layout.activity_video_share);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        context = this;
        // ayahMargin and touchSlop are scaled by screen density, so the default positions and drag
        // threshold keep the same physical size on all screens.
        ayahMargin = (int) QuranDataManager.getInstance(this).scaleFloatToDensity(50);
        touchSlop = (int) QuranDataManager.getInstance(context).scaleFloatToDensity(10);
        ayahText = ((ABHUserResizeTextViewOld) findViewById(R.id.tvAyah));
        translationText = ((ABHUserResizeTextViewOld) findViewById(R.id.tvTransaction));
        chapterTitleText = ((ABHUserResizeTextViewOld) findViewById(R.id.tvChapterTitle));
        topControlLayout = findViewById(R.id.rvTopControl);
        videoCreateLayout = ((RelativeLayout) findViewById(R.id.rvVideoCreate));
        progressInfo = ((TextView) findViewById(R.id.tvProgressInfo));
        albumButton = findViewById(R.id.imgAlbumbtn);
        // The overlay reports 1 when it enters edit mode: the other two leave edit mode, the color
        // panel opens and this overlay becomes the color target; any other value closes the panel
        // and clears the target only if it was this overlay.
        ayahText.setListener(new ActionListener() {
            @Override
            public void onAction(Object data) {
                if ((Integer) data == 1) {
                    translationText.setEdit(false);
                    chapterTitleText.setEdit(false);
                    toggleColorPanel(true);
                    editingTarget = 0;
                } else {
                    toggleColorPanel(false);
                    if (editingTarget == 0) {
                        editingTarget = -1;
                    }
                }
            }

            @Override
            public void onMessage(String msg) {

            }
        });
        translationText.setListener(new ActionListener() {
            @Override
            public void onAction(Object data) {

                if ((Integer) data == 1) {
                    ayahText.setEdit(false);
                    chapterTitleText.setEdit(false);
                    toggleColorPanel(true);
                    editingTarget = 1;
                } else {
                    toggleColorPanel(false);
                    if (editingTarget == 1) {
                        editingTarget = -1;
                    }
                }
            }

            @Override
            public void onMessage(String msg) {

            }
        });
        chapterTitleText.setListener(new ActionListener() {
            @Override
            public void onAction(Object data) {

                if ((Integer) data == 1) {
                    ayahText.setEdit(false);
                    translationText.setEdit(false);
                    toggleColorPanel(true);
                    editingTarget = 2;
                } else {
                    toggleColorPanel(false);
                    if (editingTarget == 2) {
                        editingTarget = -1;
                    }
                }
            }

            @Override
            public void onMessage(String msg) {

            }
        });
        playButton = (ImageView) findViewById(R.id.imgMute);
        seekBar = (SeekBar) findViewById(R.id.seekBar_slider);
        audioProgress = (ProgressBar) findViewById(R.id.pbAudioProgress);
        bgListLayout = (RelativeLayout) findViewById(R.id.rvBgList);
        mainLayout = (RelativeLayout) findViewById(R.id.rvMain);
        mediaSliderLayout = (RelativeLayout) findViewById(R.id.rvMediaSliderMain);
        colorFiller = findViewById(R.id.lvColorFiller);
        doneText = findViewById(R.id.tvDone);
        initColorList();
        // Draws the layout's cache once before any export capture.
        mainLayout.buildDrawingCache();
        ayahText.setOnTouchListener(this);
        translationText.setOnTouchListener(this);
        chapterTitleText.setOnTouchListener(this);
        ayahText.setTypeface(QuranDataManager.getInstance(context).getQuranFontAsset());
        translationText.setTypeface(QuranDataManager.getInstance(context).getGothamMediumFont());
        chapterTitleText.setTypeface(QuranDataManager.getInstance(context).getHeavyFont());
        progressInfo.setTypeface(QuranDataManager.getInstance(context).getMediumFont());
        doneText.setTypeface(QuranDataManager.getInstance(context).getMediumFont());

        // Reciter id from preferences; it picks both the audio folder and the recitation records.
        reciterId = Integer.parseInt(AppPreferences.getInstance().getReciterId());

        context = this;

        if (getIntent().hasExtra("mapShareAyas")) {
            String mapShareAyahsString = getIntent().getStringExtra("mapShareAyas");
            Gson gson = new Gson();
            // A LinkedHashMap keeps the JSON's entry order, so ayahPages follows that order.
            ayahMap = gson.fromJson(mapShareAyahsString, new TypeToken<LinkedHashMap<String, VersaWRTPage>>() {
            }.getType());
        }
        if (ayahMap.size() > 0) {
            for (Map.Entry<String, VersaWRTPage> entry : ayahMap.entrySet()) {
                VersaWRTPage ayahObject = entry.getValue();
                ayahPages.add(ayahObject);
            }
            if (ayahPages.size() > 0) {
                // initViews comes first because it sets up the adapters; the download walk,
                // translation walk and player load then fill in audio and text for the current
                // verse.
                initViews();
                downloadNextAudio();
                loadTranslations();
                loadPlayer();

            }
        }

        doneText.setOnClickListener(v -> {
            toggleColorPanel(false);
        });
        // Starts in idle so the first tap plays.
        playButton.setTag(noneState, idleState);
        playButton.setOnClickListener(v ->
        {
            // The tag written by setPlayIcon decides whether a tap plays or pauses.
            if ((Integer) playButton.getTag(noneState) == idleState) {
                playVideo();
            } else {
                pausePlayback();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Playback only jumps when the user lets go of the bar, not while dragging.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                seekPlayer(progress, true);
            }
        });
    }

    /**
     * Drags an overlay by its margins; always returns false so the overlay's own touch handling
     * still runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int X = (int) event.getX();
        final int Y = (int) event.getY();
        // Distance from the touch to the view's bottom-right corner; for example with ayahMargin
        // 100, a touch 60 px left and 60 px above the corner is about 85 px away, which is inside
        // the zone.
        if ((Math.sqrt((view.getWidth() - X) * (view.getWidth() - X) + (view.getHeight() - Y) * (view.getHeight() - Y))) < ayahMargin) {
            if ((touchStartY - event.getY() > touchSlop) || ((touchStartY - event.getY() < -touchSlop))) {
                // touches near the bottom-right corner are left to the view's own resizing
                return false;
            }
        }
        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Records where the drag started and how far the finger is from the view's left
                // and top margins.
                touchStartY = (int) event.getY();
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                touchOffsetX = rawX - lParams.leftMargin;
                touchOffsetY = rawY - lParams.topMargin;

                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // The view follows the finger, for example grabbed at rawX 300 with leftMargin 100
                // gives offset 200, and moving to rawX 350 gives leftMargin 150.
                layoutParams.leftMargin = rawX - touchOffsetX;
                layoutParams.topMargin = rawY - touchOffsetY;
                view.setLayoutParams(layoutParams);
                break;


        }
        super.onTouchEvent(event);
        // Redraws the parent so the moved overlay shows at once.
        mainLayout.invalidate();
        return false;
    }

    /**
     * Stops the progress poll and frees the player; setting the field to null also stops a poll
     * that is already running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Draws mainLayout into a full-size ARGB_8888 bitmap on the UI thread; called from a worker,
     * it runs itself on the UI thread and waits for the result.
     */
    public Bitmap captureLayout() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FutureTask<Bitmap> task = new FutureTask<>(this::captureLayout);
            runOnUiThread(task);
            try {
                // A capture failure on the UI thread arrives here wrapped and is thrown again as a
                // RuntimeException for renderVideo to catch.
                return task.get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Lets draw the image to "Bitmap"

        Bitmap imageBitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas imageCanvas = new Canvas(imageBitmap);
        mainLayout.draw(imageCanvas);
        return imageBitmap;
    }

    /**
     * Starts rendering the verse at currentIndex; processVideo calls it again for each following
     * verse.
     */
    final void startExport(boolean isShare) {
        frameCount = 0;
        // The verse text starts at scale 0 and grows as frames are rendered.
        setPreviewScale(0);
        // Restores this verse's background, colors and positions before capture; this also reloads
        // its audio, which stops playback.
        showAyah(currentIndex);
        if (ayahPages.size() <= currentIndex) {
            return;
        }
        // Same audio check as the download button, repeated for the share path and for later
        // verses.
        if (downloadIndex < ayahPages.size()) {
            Toast.makeText(getApplicationContext(), R.string.failed_to_get_audio_translations, Toast.LENGTH_SHORT).show();
            showEditControls();
            return;
        }
        topControlLayout.setVisibility(View.GONE);
        bgListLayout.setVisibility(View.GONE);
        mediaSliderLayout.setVisibility(View.GONE);
        File tempDirectory = new File(QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath());
        // A file named temp.mp4 in the storage folder is reused if present; otherwise a temp file
        // with a generated name is made in that folder.
        tempVideoFile = new File(QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath() + "/temp.mp4");
        try {
            if (!tempVideoFile.exists()) {
                tempVideoFile = File.createTempFile("temp", ".mp4", tempDirectory);
            }
            // 16 frames per second, matching the duration times 16 over 1000 frame count used in
            // renderVideo and estimateTotalFrames.
            videoWriter = SequenceEncoder.createSequenceEncoder(tempVideoFile, 16);
            videoCreateLayout.setVisibility(View.VISIBLE);
            mainLayout.buildDrawingCache();
            renderVideo(isShare);
        } catch (Exception e) {
            showEditControls();
            Toast.makeText(getApplicationContext(), R.string.failed_to_save_video, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Joins the per-verse videos, in ayahPages order, into one timestamp-named file, then deletes
     * the parts and saves or shares the result.
     */
    final void mergeAllVideos(boolean isShare) {
        setProgressText("");
        ArrayList<VideoSegment> filePaths = new ArrayList<>();
        for (VersaWRTPage page : ayahPages) {
            // Same naming as renderVideo, so each segment points at the file that verse's
            // processVideo wrote.
            String exportVideoName = page.getChapterNumber() + "ayahNO" + page.getVerseNumber();
            String path = QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath() + "/" + exportVideoName + ".mp4";
            filePaths.add(new VideoSegment(path));
        }

        String exportVideoName = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss").format(new Date());
        String path = QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath() + "/" + exportVideoName + ".mp4";
        VideoKit.OutputOptions inputVideoOptions = new VideoKit.OutputOptions(path);
        // Half of the layout size, matching the frames renderVideo encoded.
        inputVideoOptions.setWidth(mainLayout.getWidth() / 2);
        inputVideoOptions.setHeight(mainLayout.getHeight() / 2);
        inputVideoOptions.frameRate = 30;
        inputVideoOptions.keyFrameInterval = 10;
        VideoKit.mergeVideos(context, filePaths, inputVideoOptions, new VideoListener() {
            @Override
            public void onSuccess() {
                // Per-verse parts are removed once the joined file exists.
                for (VersaWRTPage page : ayahPages) {
                    String exportVideoName = page.getChapterNumber() + "ayahNO" + page.getVerseNumber();
                    String path = QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath() + "/" + exportVideoName + ".mp4";
                    File deletefile = new File(path);
                    deletefile.delete();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // path here is the merged output declared in mergeAllVideos; the loop's
                        // own path ends with the loop.
                        onVideoSaved(isShare, path);
                    }
                });
            }

            @Override
            public void onFailure() {
                showEditControls();
                Toast.makeText(getApplicationContext(), R.string.failed_to_save_video, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(float v) {
                Log.d("ConsoleProgress", "ConsoleProgress  " + v);
            }
        });
    }

    /**
     * Runs on the UI thread and posts renderVideo to the UI looper, so the next frame's worker
     * starts only after UI work already queued, such as the last scale change.
     */
    private class RenderScheduler implements Runnable {
        RenderScheduler(boolean isShare) {
            this.isShare = isShare;
        }

        boolean isShare;

        @Override
        public void run() {
            // Created while on the UI thread, so the handler uses the main looper.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    renderVideo(isShare);
                }
            };
            handler.postDelayed(r, 0);
        }
    }

    /**
     * Called from the render worker; the next frame's renderVideo starts from the UI thread
     * through RenderScheduler.
     */
    private void scheduleRender(boolean isShare) {
        this.runOnUiThread(new RenderScheduler(isShare));
    }

    /**
     * The color panel and the top controls share the space, so showing one hides the other.
     */
    private void toggleColorPanel(boolean isShow) {
        if (isShow) {
            colorFiller.setVisibility(View.VISIBLE);
            topControlLayout.setVisibility(View.GONE);
        } else {
            colorFiller.setVisibility(View.GONE);
            topControlLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds up the frames renderVideo will write for all verses from each audio file's duration
     * plus one second, for example 4000 ms gives 5000 times 16 over 1000, 80 frames.
     */
    public int estimateTotalFrames() {
        int totalFrames = 0;
        for (VersaWRTPage page : ayahPages) {
            Uri uri = Uri.parse(QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath() + "/" + reciterId + "/" + page.getChapterNumber() + "/" + page.getVerseNumber() + "/" + page.getVerseNumber() + ".m");
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(getApplicationContext(), uri);
            final String durationStr = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                // The retriever is released as soon as the duration has been read, whatever
                // happens with the parsing below.
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            int duration = Integer.parseInt(durationStr) + 1000;
            totalFrames = totalFrames + ((duration * 16) / 1000);
        }
        return totalFrames;
    }
}
