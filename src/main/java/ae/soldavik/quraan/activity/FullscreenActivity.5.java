package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.BookMarkObject;
import ae.soldavik.quraan.model.RequestObject;
import ae.soldavik.quraan.model.UpdateVerseList;
import ae.soldavik.quraan.model.VersaWRTPage;
import ae.soldavik.quraan.model.VersionList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.core.QuranDataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import spans.BitmapUtils;
import spans.CustomTypefaceSpan;
import listeners.ActionListener;
import listeners.ApiCallback;

@SuppressLint("LongLogTag")
public class FullscreenActivity extends AppCompatActivity {
    public static boolean autoScrollEnabled;
    public static ActionListener audioDownloader;
    Typeface arabicTypeface2;
    private ProgressBar loadingBar;
    private TextView gotoLabel;
    View middleDivider;
    View alarmView;
    private Bitmap backgroundBitmap;
    private Bitmap backgroundBitmap2;
    private Bitmap basmalahBitmap;
    private Bitmap pageBitmapFour;
    RecyclerView recyclerView;
    private AyahListAdapter ayahRecyclerAdapter;
    private TextView emptyText;
    private int currentAyahIndex;
    private int highlightTextColor;
    private boolean hasPendingChange;
    private int wordHighlightColor;
    private TextView memorizeReciterNameText;
    ActivityResultLauncher<Intent> activityResultLauncher;
    private ProgressBar dataLoadingBar;
    VersaWRTPage currentPage;
    private Context appContext;
    Typeface arabicFont;
    Typeface bodyTypeface;
    int playingAyahIndex = -1;
    int highlightedAyahIndex = -1;
    int selectedIndex = 0;
    int highlightEnd = 0;
    private boolean isAlertActive;
    private int lastPlayedPage;
    int bitmapSize;
    private boolean isDataReady;
    private int lastScrollPosition;
    int chapterIndex;
    private int lastCenteredIndex;
    private int maxFontSize;
    HashMap<String, VersaWRTPage> pageCache;
    private boolean isLoading;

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
                    // The response is parsed as a JSON array of VersionList. A parse failure goes
                    // to the catch, and no update check runs.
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

                        // The version whose date equals the stored date is taken as current, and
                        // the newest date is taken as latest. Dates are compared by value, and a
                        // null parse result throws.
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

    private void createActivityResultLauncher() {
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        // When the launched activity returns, the tutorial or rate prompt is shown
                        // only if no alarm notification is pending.
                        if (!FullscreenActivity.this.hasAlarmNotification()) {
                            FullscreenActivity.this.showTutorialOrRate();
                        }
                    }
                }
        );
    }

    /**
     * Nothing is redrawn for a negative index or an unchanged one. Views that are off screen
     * return null and are skipped, and they get rebuilt when they are bound.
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
            // Positions 0–2 use a different layout, so their text view has a different id.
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
        QuranApplication.floatingView.setVisibility(View.VISIBLE);
    }

    /**
     * This rebuilds the spanned text of one page view. The view tag must hold the page's index in
     * QuranApplication.pageList. The index is a tap offset in characters, or 0 to restore the
     * stored highlight. Any exception is printed and the view keeps its old text.
     */
    private void buildVerseText(TextView view,int index) {
        try {
            view.getMeasuredWidth();
            int tag = (Integer) view.getTag();

            List<VersaWRTPage> versaPages = QuranApplication.pageList.get(tag).getVersedetails();

            List<Integer> verseEndOffsets = new ArrayList<>();


            if (versaPages.size() > 0) {

                SpannableStringBuilder builder = new SpannableStringBuilder();

                int offset = 0;

                for (int k = 0; k < versaPages.size(); k++) {
                    String s = QuranDataManager.getInstance(getApplicationContext()).toArabicNumerals(versaPages.get(k).getVerseNumber());

                    s.length();

                    String t = versaPages.get(k).getVerseTitle();


                    SpannableString bismSpnnable = new SpannableString("");

                    if(versaPages.get(k).getVerseNumber()==1){
                        int chapter = versaPages.get(k).getChapterNumber();
                    }

                    // Verse 1 of every chapter except chapter 1 gets the opening formula as a
                    // separate span, but chapter 9 does not. Chapter 1 keeps it as the verse text
                    // itself (see below).
                    if (versaPages.get(k).getVerseNumber() == 1 && versaPages.get(k).getChapterNumber() != 1) {

                        if (versaPages.get(k).getChapterNumber() != 9) {

                            bismSpnnable = buildVerseSpan("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650", false,false);

                        }

                        // strip the opening formula in its different spellings from the verse text
                        t = QuranDataManager.removeDiacritics(t).replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "");
                        t = QuranDataManager.removeDiacritics(t).replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "");
                        t = QuranDataManager.removeDiacritics(t).replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "");
                        t = QuranDataManager.removeDiacritics(t).replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650"), "");
                        t = QuranDataManager.removeDiacritics(t).replace(QuranDataManager.removeDiacritics("\u0628\u0650\u0633\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u064a\u0645\u0650"), "");

                    }

                    // Single spaces become triple spaces to widen word gaps. Every offset below is
                    // measured on this widened text.
                    String verseTitle = t.replaceAll(" ","   ");

                    SpannableString surahSpnnable = new SpannableString(verseTitle + " ");

                    SpannableString header = new SpannableString("");


                    if (versaPages.get(k).getVerseNumber() == 1) {
                        String headerText;
                        int startHeader;
                        // A chapter that does not start the page gets a leading newline. The image
                        // span then starts at 1 so that newline stays plain text.
                        if (offset != 0) {
                            headerText = "\n" + versaPages.get(k).getChapterTitle() + "\n";
                            startHeader = 1;
                        } else {
                            headerText = versaPages.get(k).getChapterTitle() + "\n";
                            startHeader = 0;
                        }
                        header = new SpannableString(headerText);

                        Bitmap bitmap;
                        // The first three list positions use the alternate header style, matching
                        // the tvAyathFirst layout chosen in updateHighlightedView.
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

                    if (versaPages.get(k).getVerseNumber() == 1 && versaPages.get(k).getChapterNumber() == 1) {
                        surahSpnnable = buildVerseSpan("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650", false, true);

                    }



                    BookMarkObject bm = QuranDataManager.getInstance(appContext).getStickyNote(versaPages.get(k).getVerseNumber(), versaPages.get(k).getChapterNumber());
                    boolean isBookmarked = false;


                    if (bm != null) {

                        isBookmarked = true;
                    }

                    new SpannableString("");

                    // The verse number is wrapped between the two code points that
                    // codePointToString returns. When the verse is bookmarked, the trailing space
                    // becomes "*".
                    String ayaNoBuilder = " " + QuranDataManager.getInstance(appContext).codePointToString(64831) + s + QuranDataManager.getInstance(appContext).codePointToString(64830) + "  ";

                    if (isBookmarked) {
                        ayaNoBuilder = " " + QuranDataManager.getInstance(appContext).codePointToString(64831) + s + QuranDataManager.getInstance(appContext).codePointToString(64830) + "* ";
                    }



                    SpannableString ayaNo;

                    // The ending of verse 1 of chapter 1 uses a newline instead of the trailing
                    // space, so the next verse starts on a new line.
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


                    // When a header follows earlier verses, its text begins with a newline, so the
                    // running offset is pulled back by one. Otherwise the header would count that
                    // newline twice.
                    if (header.length() > 0 && offset > 1) {
                        offset--;
                    }

                    // Character offset in the builder where this verse's text ends, counted from
                    // the builder length before this verse plus its header, opening formula, title
                    // and number marker. The tap position index is compared against it to find the
                    // verse that was touched.
                    int verseEnd = header.length() + offset + verseTitle.length() + ayaNo.length() + bismSpnnable.length();

                    boolean ishighlightPresent;

                    // An index of 0 means no tap. A positive index inside (offset, verseEnd] picks
                    // this verse as the tapped one: its text is recolored, and it becomes the
                    // highlighted chapter, page and verse.
                    if (index > 0 && index > offset && index <= verseEnd) {

                        surahSpnnable.setSpan(new ForegroundColorSpan(highlightTextColor), 0, surahSpnnable.length(), 0);

                        if (versaPages.get(k).getVerseNumber() == 1 && versaPages.get(k).getChapterNumber() == 1) {
                            surahSpnnable = buildVerseSpan("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650", true,true);
                        }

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

                        // Taps are only cached when the cache already holds entries, so an empty
                        // pageCache stays empty through this path.
                        if(pageCache.size()>0){
                            pageCache.put(currentPage.getChapterNumber() + "aya" + currentPage.getVerseNumber(), currentPage);
                        }

                        boolean map = QuranDataManager.getInstance(getApplicationContext()).hasBookmark(versaPages.get(k).getVerseNumber(), versaPages.get(k).getChapterNumber());
                        updateBookmarkIcon(map ? 1 : 0);
                        updateHeaderLabels();
                        ishighlightPresent = true;
                    }else{
                        // With no tap (index 0), the verse stored as highlighted is styled again,
                        // so the highlight survives a rebuild of the text.
                        if(index==0 && QuranDataManager.getInstance(getApplicationContext()).getHighlightedVerse()==versaPages.get(k).getVerseNumber()
                        && QuranDataManager.getInstance(getApplicationContext()).getHighlightedChapter()==versaPages.get(k).getChapterNumber()){

                            // playingAyahIndex is a word index inside the verse while recitation
                            // runs. A negative value means nothing is playing, and the whole verse
                            // is colored.
                            if(playingAyahIndex >=0){
                                // Word 0 of verse 1, with highlightEnd at 0, stands for the
                                // opening formula, so only that span is highlighted.
                                if(versaPages.get(k).getVerseNumber()==1 && playingAyahIndex==0 && highlightEnd==0){
                                    bismSpnnable = buildVerseSpan("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650", true, (versaPages.get(k).getChapterNumber() == 1));
                                }else{
                                    // highlight the word currently being recited
                                    String[] words = verseTitle.replaceAll("\u06de ","").trim().split("\\s+");
                                    // This throws ArrayIndexOutOfBounds when playingAyahIndex is
                                    // not below the word count. The outer catch then drops the
                                    // whole rebuild.
                                    String myWord  = words[playingAyahIndex];


                                    int start =0;

                                    if(playingAyahIndex>0){
                                        // The search for later words resumes after the previous
                                        // word's end, so a repeated word is matched in reading
                                        // order and not at its first occurrence.
                                        start = selectedIndex;
                                    }


                                    // indexOf returns -1 if the word is not found. The ±2 widening
                                    // below then turns that into a span of -1..len+1.
                                    int newStart = verseTitle.indexOf(myWord,start);

                                    int newEnd =  newStart+myWord.length();

                                    highlightedAyahIndex = playingAyahIndex;
                                    selectedIndex = newEnd;

                                    BackgroundColorSpan spanBackgroundColor = new BackgroundColorSpan(wordHighlightColor);


                                    // The highlight is widened by two characters on each side,
                                    // clamped so it never starts before 0 or runs past the span's
                                    // last 2 characters. For example, a word at 10..15 in a
                                    // 40-character span becomes 8..17.
                                    int range = 2;
                                    if(newStart>range){
                                        newStart = newStart - range;
                                    }

                                    if(newEnd<surahSpnnable.length()-range){
                                        newEnd = newEnd + range;
                                    }

                                        surahSpnnable.setSpan(spanBackgroundColor, newStart, newEnd, 0);
                                        surahSpnnable.setSpan(new ForegroundColorSpan(highlightTextColor), 0, surahSpnnable.length(), 0);

                                }
                            }else{
                                surahSpnnable.setSpan(new ForegroundColorSpan(highlightTextColor), 0, surahSpnnable.length(), 0);
                            }


                            if(versaPages.get(k).getVerseNumber()==1 && versaPages.get(k).getChapterNumber()==1){
                                surahSpnnable = buildVerseSpan("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650", true,true);
                            }

                            lastPlayedPage = versaPages.get(k).getPageNumber()-1;
                            currentPage = versaPages.get(k);
                            // The current entry is replaced with the stored copy of the page, so
                            // the styling that follows reads the stored record.
                            versaPages.set(k,findStoredPage(versaPages.get(k)));
                            updateHeaderLabels();

                            boolean map = QuranDataManager.getInstance(getApplicationContext()).hasBookmark(versaPages.get(k).getVerseNumber(), versaPages.get(k).getChapterNumber());
                            updateBookmarkIcon(map ? 1 : 0);
                            ishighlightPresent = true;

                        } else {
                            ishighlightPresent = false;
                        }

                        if(pageCache.size()>0){

                            // Every verse held in pageCache is drawn in the highlight color, so
                            // several tapped verses can stay marked at once.
                            for(Map.Entry<String, VersaWRTPage> entry: pageCache.entrySet()){
                                VersaWRTPage vpage = entry.getValue();
                                if(vpage.getVerseNumber()==versaPages.get(k).getVerseNumber() && vpage.getChapterNumber()==versaPages.get(k).getChapterNumber()) {
                                    surahSpnnable.setSpan(new ForegroundColorSpan(highlightTextColor), 0, surahSpnnable.length(), 0);
                                    if(versaPages.get(k).getVerseNumber()==1 && versaPages.get(k).getChapterNumber()==1){
                                        surahSpnnable = buildVerseSpan("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650", true,true);
                                    }
                                    ishighlightPresent = true;
                                }
                            }

                        }


                    }


                    // The stored end is one less than verseEnd, which makes it an inclusive last
                    // index.
                    verseEnd--;

                    verseEndOffsets.add(verseEnd);

                    CustomTypefaceSpan arabicSpan = new CustomTypefaceSpan("", arabicFont);
                    surahSpnnable.setSpan(arabicSpan, 0, surahSpnnable.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);



                    builder.append(header);
                    builder.append(bismSpnnable);
                    builder.append(surahSpnnable);


                    // The number marker is colored only when nothing is playing, so word-by-word
                    // recitation highlights the text alone.
                    if (ishighlightPresent && playingAyahIndex < 0) {
                        ayaNo.setSpan(new ForegroundColorSpan(highlightTextColor), 0, ayaNo.length() - 1, 0);
                    }

                    if (isBookmarked) {

                        // The bookmark dot drawable covers the character before the trailing
                        // space. It is drawn only while pageCache is empty; otherwise only the "*"
                        // marks the bookmark.
                        if(pageCache==null || pageCache.size()==0){
                            Drawable myDrawable = getResources().getDrawable(R.drawable.circle_orange_padding_bottom, getTheme());
                            myDrawable.setBounds(0, 0, 32, 32);

                            ImageSpan imageSpan = new ImageSpan(myDrawable, DynamicDrawableSpan.ALIGN_BASELINE);
                            ayaNo.setSpan(imageSpan, ayaNo.length() - 2, ayaNo.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }

                    builder.append(ayaNo);

                    // The offset becomes the builder length, which is where the next verse starts.
                    offset = builder.length();

                }

                view.setTextSize(bitmapSize);
                view.setText(builder, TextView.BufferType.SPANNABLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void saveUpdatedVerses(List<UpdateVerseList> result,VersionList versionList){
        // The verse titles are written off the UI thread. Pages reload on the UI thread even if
        // the write fails partway, and then the update date is not saved, so the next check
        // repeats the update.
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

    private void ensureDataLoaded() {
        if (!isDataReady) {
            startRecitationDownload();
        }
        // Pages load whether or not the data is ready; the recitation download only starts when it
        // is not.
        loadPages(false);
    }

    private Bitmap createBluePageBitmap() {
        Paint paint = new Paint();
        // SRC_IN keeps the basmalah's alpha and replaces its color, so the shape is tinted solid
        // blue. The next method does the same in white.
        ColorFilter filter = new PorterDuffColorFilter (Color.parseColor("#1157A8") ,PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        Bitmap resultBitmap = Bitmap.createBitmap(basmalahBitmap.getWidth(),basmalahBitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(basmalahBitmap,0.0F,0.0F,paint);
        return resultBitmap;
    }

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
     * Page numbers are 1-based and scroll positions are 0-based. Any lookup failure, such as an
     * unknown verse, is silently ignored.
     */
    private void scrollToPageForVerse(int surahIndex,int ayaIndex) {
        try {
            int pageNumber = QuranDataManager.getInstance(getApplicationContext()).getVersaPage(surahIndex,ayaIndex).getPageNumber();
            int pageIndex = pageNumber - 1;
            scrollToPage(pageIndex);
        }catch (Exception ex){

        }
    }
}
