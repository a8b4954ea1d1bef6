package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.BookMarkObject;
import ae.soldavik.quraan.model.Recitation;
import ae.soldavik.quraan.model.RequestObject;
import ae.soldavik.quraan.model.UpdateVerseList;
import ae.soldavik.quraan.model.UserDtlObject;
import ae.soldavik.quraan.model.VersaWRTPage;
import ae.soldavik.quraan.model.VersionList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.controller.FullscreenDrawer;
import app.controller.ReciterDrawer;
import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.core.QuranDataManager;
import network.ApiCallback;
import app.fenrelin.ui.VerseLoadTask;
import ui.LoadingDialog;
import util.BitmapUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint("LongLogTag")
public class FullscreenActivity extends AppCompatActivity {

    private static final String logTag;
    public static boolean autoScrollEnabled;
    public static List<Recitation> recitations;
    FullscreenDrawer audioPlayer;
    Typeface arabicTypeface2;
    private PopupWindow notesPopup;
    private ProgressBar playLoadingBar;
    private LoadingDialog loadingDialog;
    private RelativeLayout mainLayout;
    private TextView headerLabel;
    View notesView;
    private Bitmap backgroundBitmap;
    private Bitmap backgroundBitmap2;
    private TextView fromAyahHeaderText;
    private Bitmap dayMarkerBitmap;
    private Bitmap selectedMarkerBitmap;
    private Bitmap nightMarkerBitmap;
    private AyahListAdapter pageAdapter;
    private RelativeLayout bottomBar2;
    private RelativeLayout bookmarkButton2;
    private TextView playIconText;
    private int currentBackgroundColor;
    private RelativeLayout nextPageLayout;
    private TextView arabicTextView;
    private int darkBackgroundColor;
    private TextView cancelText;
    private int colorMode;
    private int maxFontSize;
    private boolean isLoading;
    private ProgressBar headerLoadingBar;
    VersaWRTPage currentPage;
    LinearLayoutManager layoutManager;
    private View bottomToolbar;
    private androidx.appcompat.app.c_2 dialog;
    private Context appContext;
    private RelativeLayout progressLayout;
    private TextView emptyText;
    ReciterDrawer playbackController;
    private int lastJuz;
    private int lastPage;
    private boolean layoutReady;
    private boolean scrolling;
    public DisplayMetrics displayMetrics;
    RecyclerView.t_2 scrollListener;
    int bitmapSize;
    private boolean isNightMode;
    private int lastCenteredIndex;
    int pendingPage;
    int pendingPage2;
    private boolean hasServiceUrl;
    private int highlightStart;
    private int highlightEnd;
    HashMap<String, VersaWRTPage> pageCache;

    // Looks up the recitation URL of a verse in the cached chapter list, fetching the chapter's list first if needed.
    private void resolveRecitationUrl(final String reciterId, final int chapter, final int verse) {
        Log.d("moda Alert", "file path get meadia urlModa Alert");
        Log.d("DownloadMedia", "DownloadMedia -getMediaUrl");
        // The cached list is reused only when its first entry is in the requested chapter. A null
        // list, or one from another chapter, is fetched again for that chapter.
        if (FullscreenActivity.recitations == null || FullscreenActivity.recitations.get(0).getChapterNumber() != chapter) {
            Log.d("DownloadMedia", "DownloadMedia -getMediaUrl tempInstantRecitationChapter else inside");
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // The fetched list replaces the shared static cache for every instance of
                        // this activity.
                        FullscreenActivity.recitations = (List) new Gson().fromJson(response, new TypeToken<List<Recitation>>() {
                        }.getType());
                        int chapterNumberBySurahId = QuranDataManager.getInstance(FullscreenActivity.this.appContext).getChapterNumberBySurahId(FullscreenActivity.recitations.get(0).getChapterId());
                        // Each entry is given the chapter number derived from its surah id before
                        // the list is saved. The method then runs again and finds the verse in the
                        // fresh cache. A non-positive chapter number leaves the request without a
                        // retry or an error callback.
                        if (chapterNumberBySurahId > 0) {
                            for (int index = 0; index < FullscreenActivity.recitations.size(); index++) {
                                FullscreenActivity.recitations.get(index).setChapterNumber(chapterNumberBySurahId);
                            }
                            Log.d("Recitation Status", "Got recitation list and chapterNo  FullSreen:" + chapterNumberBySurahId);
                            QuranDataManager.getInstance(FullscreenActivity.this.appContext).saveRecitations(FullscreenActivity.recitations, chapterNumberBySurahId);
                            FullscreenActivity.this.resolveRecitationUrl(reciterId, chapter, verse);
                        }
                    } catch (Exception e) {
                        FullscreenActivity.this.onRecitationLoadFailed();
                    }
                }

                @Override
                public void onError(String message, String code) {
                    FullscreenActivity.this.onRecitationLoadFailed();
                }

                @Override
                public void onProgressUpdate(String... values) {
                }
            };
            NotificationHelper.getInstance(getApplicationContext()).postReciterAudio(callback, Integer.parseInt(reciterId), chapter);
            return;
        }
        Log.d("DownloadMedia", "DownloadMedia -getMediaUrl tempInstantRecitationChapter inside");
        int position = 0;
        for (Recitation recitation : FullscreenActivity.recitations) {
            // The position is 1-based: it is counted before the match is checked.
            position++;
            if (recitation != null && recitation.getVerseNumber() == verse) {
                Log.d("moda Alert", "file path get meadia url downloadModa Alert");
                startModaAlert(reciterId, chapter, verse, recitation.getRecitationURL(), position);
                return;
            }
        }
        // When no verse in the cached chapter matches, the method moves on to verse 1 of the next
        // chapter, stopping after chapter 114.
        if (position == FullscreenActivity.recitations.size() && chapter < 114) {
            resolveRecitationUrl(reciterId, chapter + 1, 1);
        }
        // The download service is only started when downloads are not allowed and a playback
        // controller exists.
        if (QuranApplication.downloadsAllowed || this.playbackController == null) {
            return;
        }
        this.playbackController.startDownloadService();
    }

    private void scrollToPage(int inputLine) {
        this.layoutManager.x1(inputLine);
        // The scroll request is issued before the thread is started, so the thread runs after the
        // layout manager has been given the target.
        Thread threadVerseScrollThread = new VerseScrollThread(this, inputLine);
        this.layoutManager.A2(inputLine, 0);
        threadVerseScrollThread.start();
    }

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
                // Only an empty response counts as a failure here. Any other content is left to
                // the task.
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

    private void setPlayState(int state) {
        // The state is kept as the shared play button's tag, and updatePlayIcon reads it from
        // there.
        QuranApplication.playPauseButton.setTag(Integer.valueOf(state));
        updatePlayIcon();
    }

    private void resetPlaybackState() {
        // Both calls share one try, so a failure while clearing the state also skips resetting the
        // resume flag.
        try {
            QuranDataManager.getInstance(getApplicationContext()).clearPlaybackState();
            QuranDataManager.getInstance(getApplicationContext()).setResumePlayback(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds the verse number marker as an image span drawn on the marker bitmap.
    private SpannableString createVerseNumberSpan(String text, boolean selected, boolean inline) {
        // An inline marker ends in a space and keeps the text flowing. Otherwise the marker sits
        // on its own line.
        SpannableString string = new SpannableString("\n" + text + (inline ? " " : "\n"));
        Bitmap bitmap = selected
                ? BitmapUtils.drawTextOnBitmap(this.arabicTypeface2, this.selectedMarkerBitmap, this.bitmapSize)
                : BitmapUtils.drawTextOnBitmap(this.arabicTypeface2, this.isNightMode ? this.nightMarkerBitmap : this.dayMarkerBitmap, this.bitmapSize);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The image span covers everything except the trailing space or newline, so that character
        // still separates or breaks lines. Alignment 1 is baseline, and flag 17 is
        // inclusive-exclusive.
        string.setSpan(new ImageSpan(drawable, 1), 0, string.length() - 1, 17);
        return string;
    }

    private void shareVerse() {
        try {
            // Recitations are looked up for reciter id 1 only. A missing recitation throws and is
            // caught, so no share dialog is shown.
            Recitation recitation = QuranDataManager.getInstance(getApplicationContext()).findRecitationByVerseNumber(Integer.parseInt("1"), this.currentPage.getChapterNumber(), this.currentPage.getVerseNumber());
            showShareDialog(this.currentPage.getVerseNumber(), this.currentPage.getVerseTitle(), "\nVia Quraan App\nhttps://play.google.com/store/apps/details?id=ae.soldavik.quraan\n" + recitation.getRecitationURL());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
                // The dialog is dismissed before parsing, so it closes even if parsing throws.
                FullscreenActivity.this.loadingDialog.dismiss();
                List list = (List) new Gson().fromJson(response, new TypeToken<List<BookMarkObject>>() {
                }.getType());
                // A null list leaves local bookmarks untouched. Failures while storing are
                // ignored.
                if (list != null) {
                    try {
                        FullscreenActivity.this.updateBookmarkIcon(rResult);
                        // Result 1 also stores the highlighted verse and chapter as the bookmark
                        // position. Both branches replace all local bookmarks with the server
                        // list.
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

    private void checkVerseUpdates(final VersionList versionList, final VersionList versionList2) {
        RequestObject requestObject = new RequestObject();
        // Without a current version, the request goes out with no version id. versionList2 is only
        // passed on to applyVerseUpdates.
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
                    // An empty or missing list means nothing needs updating. Parse errors and
                    // network errors are ignored.
                    if (list == null || list.size() <= 0) {
                        Log.d("updated verse", "updated verseList no verse to update ");
                    } else {
                        FullscreenActivity.this.applyVerseUpdates(list, versionList2);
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
        try {
            // The view's tag must hold the page index into QuranApplication.chapterList. Any
            // lookup or cast failure is caught and yields null.
            int pageIndex = (Integer) inputText.getTag();
            List<VersaWRTPage> verseDetails = QuranApplication.chapterList.get(pageIndex).getVersedetails();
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
                    // Opening-line text is only added for verse 1 of chapters other than 1 and 9.
                    // The title is still cleaned for chapter 9.
                    if (verseDetails.get(verseIndex).getVerseNumber() == 1 && verseDetails.get(verseIndex).getChapterNumber() != 1) {
                        if (verseDetails.get(verseIndex).getChapterNumber() != 9) {
                            basmalahText = new SpannableString("\n" + "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650");
                        }
                        // Diacritics are stripped before and after each replacement, so every
                        // variant of the opening line matches in either form. Only the first
                        // variant is removed outright; the others become a newline, which keeps
                        // one character in the count.
                        verseTitle = QuranDataManager.removeDiacritics(QuranDataManager.removeDiacritics(QuranDataManager.removeDiacritics(QuranDataManager.removeDiacritics(QuranDataManager.removeDiacritics(QuranDataManager.removeDiacritics(verseTitle)
                                .replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), ""))
                                .replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "\n"))
                                .replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "\n"))
                                .replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "\n"))
                                .replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "\n"))
                                .replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u064a\u0645\u0650"), "\n");
                    }
                    // Each space is tripled to match the spacing of the displayed text. Without
                    // this, every later offset would drift.
                    String spacedTitle = verseTitle.replaceAll(" ", "   ");
                    SpannableString chapterText = new SpannableString("");
                    if (verseDetails.get(verseIndex).getVerseNumber() == 1) {
                        // Only a heading that is not at the very start of the page gets a leading
                        // newline, matching how the text is laid out.
                        String chapterHeading = charCount != 0 ? "\n" + verseDetails.get(verseIndex).getChapterTitle() + "\n" : verseDetails.get(verseIndex).getChapterTitle() + "\n";
                        chapterText = new SpannableString(chapterHeading);
                    }
                    new SpannableString("");
                    String markerText = "       " + QuranDataManager.getInstance(this.appContext).codePointToString(64831) + arabicNumerals + QuranDataManager.getInstance(this.appContext).codePointToString(64830) + "    ";
                    SpannableString verseMarker;
                    // The first verse of chapter 1 ends its marker with a newline, so its marker
                    // is one character longer than the others.
                    if (verseDetails.get(verseIndex).getVerseNumber() == 1 && verseDetails.get(verseIndex).getChapterNumber() == 1) {
                        String firstMarkerText = "       " + QuranDataManager.getInstance(this.appContext).codePointToString(64831) + arabicNumerals + QuranDataManager.getInstance(this.appContext).codePointToString(64830) + "    \n";
                        verseMarker = new SpannableString(firstMarkerText);
                    } else {
                        verseMarker = new SpannableString(markerText);
                    }
                    // Basmalah text is counted by taking it off the offset rather than adding it
                    // to the range. If that pushes the offset below zero, it is clamped to 1 so
                    // that it still falls on the first verse checked.
                    if (inputLine > 0) {
                        inputLine -= basmalahText.length();
                        if (inputLine < 0) {
                            inputLine = 1;
                        }
                    }
                    // The verse's range ends after its chapter heading, spaced text and marker.
                    // For example, with charCount 40, a 10-character heading, a 30-character title
                    // and a 14-character marker, endOffset is 94.
                    int endOffset = chapterText.length() + charCount + spacedTitle.length() + verseMarker.length();
                    // A verse owns offsets in (charCount, endOffset], so an offset equal to a
                    // boundary belongs to the earlier verse. An offset of 0 or less never matches,
                    // and the method then returns null.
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

    private void locateVerseAsync(final TextView inputText, final int inputLine) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The verse lookup runs off the UI thread, and the header is only updated back
                    // on the UI thread. When no verse is found, the header is left unchanged.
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

    private Bitmap getCurrentBitmap() {
        // Night mode selects the second background bitmap.
        return this.isNightMode ? this.backgroundBitmap2 : this.backgroundBitmap;
    }

    private void startRecitation(String chapterTitle, String verseTitle, String reciterName, String audioPath, String displayText, int index, String reciterId, int chapter, int verse, String serviceUrl) {
        if (QuranDataManager.getInstance(getApplicationContext()).isPlaybackActive()) {
            // While playback is active the header spinner replaces the play icon; otherwise the
            // bottom spinner replaces the play button. 0 is VISIBLE and 8 is GONE.
            this.headerLoadingBar.setVisibility(0);
            this.playIconText.setVisibility(8);
        } else {
            this.playLoadingBar.setVisibility(0);
            QuranApplication.playPauseButton.setVisibility(8);
        }
        // A non-empty service URL is used directly with position -1. Otherwise the URL is looked
        // up per verse and the service-URL flag is cleared.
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
                // A new bookmark is only built in memory here. It is stored only if a non-empty
                // note is saved in the popup.
                newBookmark.setSubscriptionId(1);
                newBookmark.setAudibleBookId(1);
                newBookmark.setBookmarkTypeId(1);
                newBookmark.setComments("");
                newBookmark.setChapterId(chapter);
                newBookmark.setVerseId(verse);
                newBookmark.setActive(Boolean.TRUE);
                Calendar instance = Calendar.getInstance();
                // Calendar months are zero-based, hence the +1. The parts are not zero-padded; for
                // example, 9 March at 7:05:03 yields "-3-9T7:5:3" after the year.
                newBookmark.setBookmarkedOn(instance.get(1) + "-" + (instance.get(2) + 1) + "-" + instance.get(5) + "T"
                        + instance.get(11) + ":" + instance.get(12) + ":" + instance.get(13));
                showNotesPopup(newBookmark);
            }
        } catch (Exception e) {
        }
    }

    // Continues to the next verse, repeats the selected range or stops once a verse has finished playing.
    private void onVerseCompleted() {
        int verseNumber = QuranDataManager.getInstance(getApplicationContext()).getCurrentVersePage().getVerseNumber();
        // Positions are compared as chapter * 1000 + verse. For example, chapter 2 verse 255 gives
        // 2255, which is below an end of chapter 3 verse 5 (3005). This relies on verse numbers
        // staying below 1000.
        if (QuranDataManager.getInstance(getApplicationContext()).getHighlightedChapter() * 1000 + verseNumber
                < QuranDataManager.getInstance(getApplicationContext()).getEndChapter() * 1000 + QuranDataManager.getInstance(getApplicationContext()).getEndVerse()) {
            // In auto-play mode 1, the next verse starts after the configured delay on a
            // background thread. Other modes continue at once.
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
                                // Playback may have been stopped or the mode changed during the
                                // delay, so both are checked again on the UI thread before
                                // continuing.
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
            // The repeat counter only advances for counts below 26. At 26 or more it stays put, so
            // the range keeps repeating for as long as the condition holds.
            if (QuranDataManager.getInstance(this.appContext).getRepeatCount() < 26) {
                QuranDataManager.getInstance(this.appContext).setCurrentRepeat(QuranDataManager.getInstance(this.appContext).getCurrentRepeat() + 1);
            }
            // The start chapter is only applied when it is set above zero. Otherwise the
            // highlighted chapter is left as is and only the verse is reset.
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
                                    FullscreenActivity.this.playNextAya(Boolean.TRUE);
                                }
                            }
                        });
                    }
                }.start();
            } else {
                playSelectedAya(true);
            }
        } else {
            // Past the end of the range, playback stops and the index returns to 0.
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
            // The popup is full width (-1), content height (-2) and focusable, so the note field
            // can take input.
            this.notesPopup = new PopupWindow(this.notesView, -1, -2, true);
            // A background drawable is set so that outside touches can dismiss the popup.
            this.notesPopup.setBackgroundDrawable(new BitmapDrawable());
            this.notesPopup.setOutsideTouchable(true);
            // Gravity 17 centres the popup on the screen.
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
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // An empty note deletes the bookmark for this verse and chapter instead of
                        // saving it. The list is refreshed either way, and the popup always
                        // closes, even after a failure.
                        if (notesInput.getText().toString().length() > 0) {
                            bookmark.setComments(notesInput.getText().toString());
                            QuranDataManager.getInstance(FullscreenActivity.this.appContext).saveBookmark(bookmark);
                            if (FullscreenActivity.this.pageAdapter != null) {
                                FullscreenActivity.this.pageAdapter.k();
                            }
                        } else {
                            QuranDataManager.getInstance(FullscreenActivity.this.appContext).deleteBookmark(bookmark.getVerseId(), bookmark.getChapterId());
                            if (FullscreenActivity.this.pageAdapter != null) {
                                FullscreenActivity.this.pageAdapter.k();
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
}
