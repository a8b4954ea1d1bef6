/*
 * Shows the user's bookmarked verses in a swipe list that can be searched, put in chapter order or
 * left in stored order, and trimmed by swiping to delete. populateList reads bookmarks from
 * QuranDataManager and turns each one into a VersaWRTPage held in allPages. It then copies them
 * into visiblePages, which the adapter shows and which every click position indexes. The search
 * box narrows visiblePages through filterPages, and the two radio buttons choose the order through
 * the tag on surahButton. A tap returns the chosen verse and chapter as the activity result. With
 * an email id set, a delete goes to the server and the whole list is then resynced from it.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.BookMarkObject;
import ae.soldavik.quraan.model.UserDtlObject;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.BookmarkAdapter;
import app.core.ApiUrls;
import app.core.CrashHandler;
import app.core.LocaleContextWrapper;
import app.core.NotificationHelper;
import app.core.QuranDataManager;
import dialog.LoadingDialog;
import api.ApiCallback;
import prefs.AppPreferences;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class BookMarksActivity extends AppCompatActivity {

    /**
     * Header title view.
     */
    TextView pageTitleView;

    private final String className = this.getClass().getName();

    /**
     * Bookmark records as last read from the data manager; only populateList refills it.
     */
    List<BookMarkObject> bookmarks;
    /**
     * Every bookmarked page in stored order. filterPages searches this list, so it keeps all rows
     * while a filter hides some.
     */
    List<VersaWRTPage> allPages;
    /**
     * Rows the adapter currently shows, after sorting and filtering. List positions from taps and
     * swipe menus index into this list, not into allPages.
     */
    List<VersaWRTPage> visiblePages;
    private Context context;
    /**
     * Read from the OPEN_READER_PAGE extra. When true, the result intent also names
     * FullscreenActivity.
     */
    boolean openReaderPage = false;
    SwipeMenuListView listView;
    BookmarkAdapter adapter;
    ProgressBar progressBar;

    LinearLayout titleHeader;
    private RadioButton ayaButton;
    private RadioButton surahButton;

    private SwipeMenuCreator menuCreator;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetches the shared data manager before any view setup, because the fonts and bookmark
        // data used below are read from it.
        QuranDataManager.getInstance(this);
        QuranDataManager.applyLocale(this);

        setContentView(R.layout.activity_bookmarks);

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        context = this;
        // When there are no extras, getExtras returns null and the getBoolean call throws; the
        // catch leaves openReaderPage false.
        try {
            Bundle b = getIntent().getExtras();
            openReaderPage = b.getBoolean("OPEN_READER_PAGE", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        pageTitleView = findViewById(R.id.page_title);
        pageTitleView.setText(getString(R.string.BookMarks));

        TextView pageNoHeader = findViewById(R.id.tvPageNoHdr);
        TextView chapterHeader = findViewById(R.id.chapterHdr);
        TextView verseHeader = findViewById(R.id.verseHdr);
        titleHeader = findViewById(R.id.titleHdr);
        ayaButton = findViewById(R.id.btnAya);
        surahButton = findViewById(R.id.btnSurah);
        // Tag 1 means sort by chapter and tag 0 means keep the stored order. populateList reads
        // this tag, so it must be set before the first populateList call.
        surahButton.setTag(1);
        AutoCompleteTextView autoCompleteTextView = findViewById(R.id.autocompleteView);

        pageTitleView.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        pageNoHeader.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        chapterHeader.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        verseHeader.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        ayaButton.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        surahButton.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());

        ImageView NavBack = findViewById(R.id.navigate_back);

        NavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookMarksActivity.this.finish();
            }
        });

        listView = (SwipeMenuListView) findViewById(R.id.list);
        progressBar = findViewById(R.id.progressBar);

        autoCompleteTextView.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());

        // Refilters on every edit, so each keystroke rebuilds visiblePages from allPages.
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                filterPages(s.toString());
            }
        });

        // Each button sets its own order, so pressing the button already selected keeps that order.
        surahButton.setOnClickListener(v -> {
            surahButton.setTag(1);
            populateList();

            // In chapter order the column title header is hidden; the aya button shows it again.
            titleHeader.setVisibility(View.GONE);
        });

        ayaButton.setOnClickListener(v -> {
            surahButton.setTag(0);
            populateList();
            titleHeader.setVisibility(View.VISIBLE);
        });

        // step 1. create a MenuCreator
        menuCreator = new SwipeMenuCreator() {
            // Builds one swipe action per row: a 90 dp red delete item at menu index 0, which the
            // click listener below treats as delete.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xDF,
                        0x2D, 0x2D)));
                // set item width
                deleteItem.setWidth(dpToPixels(90));
                // set a icon
                deleteItem.setIcon(R.drawable.q_delete);
                // add to menu
                menu.addMenuItem(deleteItem);

                // "notification" item is built but not added to the menu
                SwipeMenuItem notificationItem = new SwipeMenuItem(
                        context);
                // set item background
                notificationItem.setBackground(new ColorDrawable(Color.rgb(0xF7,
                        0x99, 0x13)));
                // set item width
                notificationItem.setWidth(dpToPixels(90));
                // set a icon
                notificationItem.setIcon(R.drawable.q_notification);

            }
        };
        // set creator
        listView.setMenuCreator(menuCreator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The index counts items in the order they were added to the menu, so 0 is the
                // delete item and any other index does nothing.
                switch (index) {
                    case 0:
                        // Delete
                        try {
                            // With a stored email id the delete goes to the server. Otherwise the
                            // local bookmark is removed and the list is rebuilt, which shows all
                            // bookmarks again even if search text remains.
                            if (QuranDataManager.getInstance(getApplicationContext()).getEmailId().length() > 0) {
                                deleteBookmarkRemote(position);
                            } else {
                                // Position indexes the rows as shown (sorted and filtered).
                                QuranDataManager.getInstance(context).deleteBookmark(visiblePages.get(position).getVerseNumber(), visiblePages.get(position).getChapterNumber());
                                populateList();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
                // Returning false lets the swipe list close the menu after the click.
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while playback is running.
                if (!QuranDataManager.getInstance(context).isPlaying()) {
                    // Without OPEN_READER_PAGE the intent holds only the extras. With it, the
                    // intent also names FullscreenActivity, but this code only returns it as the
                    // result and never starts it.
                    Intent intent = new Intent();
                    if (openReaderPage) {
                        intent = new Intent(context, FullscreenActivity.class);
                    }

                    intent.putExtra("VERSE_NUMBER", visiblePages.get(position).getVerseNumber());
                    intent.putExtra("CHAPTER_NUMBER", visiblePages.get(position).getChapterNumber());
                    // The result is set before leaving so that it travels back to the starting
                    // activity when this one finishes.
                    setResult(RESULT_OK, intent);
                    BookMarksActivity.this.onBackPressed();
                }
            }
        });

        populateList();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before any resources load, choosing Arabic or English from the
        // saved preference.
        Locale locale = new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en");
        Context wrappedContext = LocaleContextWrapper.wrap(newBase, locale);
        super.attachBaseContext(wrappedContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the title text and has the adapter redraw its current rows; bookmarks are not
        // reloaded from storage here.
        pageTitleView.setText(getString(R.string.BookMarks));
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Asks the server to delete the bookmark on the given visible row. The request carries the
     * email id, book id "1", and the chapter and verse of the page looked up again from the data
     * manager. A reply of exactly "true" calls syncBookmarks, which reloads the list from the
     * server. Any other reply, or an error, shows the no-connection toast. Local storage is not
     * changed here directly.
     */
    private void deleteBookmarkRemote(final int position) {
        progressDialog = QuranDataManager.getInstance(getApplicationContext()).showMessageDialogReuse(this, progressDialog, getString(R.string.PleaseWait));
        VersaWRTPage page = null;
        try {
            page = QuranDataManager.getInstance(context).getVersaPage(visiblePages.get(position).getVerseNumber(), visiblePages.get(position).getChapterNumber());
        } catch (Exception ex) {
        }
        // If the page cannot be found, nothing is sent and the method returns.
        if (page == null) {
            return;
        }
        UserDtlObject userDtlObject = new UserDtlObject();
        userDtlObject.setEmailID(QuranDataManager.getInstance(getApplicationContext()).getEmailId());
        userDtlObject.setAudibleBookId("1");
        userDtlObject.setChapterNo(page.getChapterNumber());
        userDtlObject.setVerseNo(page.getVerseNumber());
        ApiCallback responseCallback = new ApiCallback() {
            @Override
            public void onError(String url, String errorMsg) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.nointernetConnection), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String responseString) {
                progressDialog.dismiss();
                if (responseString.equals("true")) {
                    syncBookmarks();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.nointernetConnection), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgressUpdate(String... progress) {

            }
        };
        NotificationHelper.getInstance(this)
                .postUserDetails(responseCallback, ApiUrls.deleteBookmarkByVerseUrl, userDtlObject);
    }


    /**
     * Converts density-independent pixels to whole pixels, truncating any fraction; for example,
     * 90 dp at a density of 2.0 gives 180 px.
     */
    private int dpToPixels(int dp) {
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    /**
     * Uses a case-sensitive substring match against the diacritic title and the chapter title, and
     * an empty string restores every page. Results follow allPages, so they keep stored order and
     * are not re-sorted in chapter mode.
     */
    private void filterPages(String value) {
        // The list cleared here is the one the adapter currently holds; a new list is then built
        // and handed to the adapter.
        visiblePages.clear();
        visiblePages = new ArrayList<>();
        if (value.length() == 0) {
            visiblePages.addAll(allPages);
        } else {
            for (VersaWRTPage page : allPages) {
                if (page.getDiacriticTitle().contains(value)
                        || page.getChapterTitle().contains(value)
                ) {
                    visiblePages.add(page);
                }
            }
        }
        // The adapter is null only until populateList first succeeds; before that, the filtered
        // rows live only in visiblePages.
        if (adapter != null) {
            adapter.pages = visiblePages;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Downloads the full bookmark list for the stored email id and book id "1". A parsable reply
     * replaces every local bookmark before the list is rebuilt. An error only dismisses the
     * dialog.
     */
    private void syncBookmarks() {
        progressDialog = QuranDataManager.getInstance(getApplicationContext()).showMessageDialogReuse(this, progressDialog, getString(R.string.PleaseWait));
        UserDtlObject userDtlObject = new UserDtlObject();
        userDtlObject.setEmailID(QuranDataManager.getInstance(getApplicationContext()).getEmailId());
        userDtlObject.setAudibleBookId("1");
        ApiCallback responseCallback = new ApiCallback() {
            @Override
            public void onError(String url, String errorMsg) {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String responseString) {
                progressDialog.dismiss();
                Gson gson = new Gson();
                List<BookMarkObject> highLightObjectList;
                try {
                    highLightObjectList = gson.fromJson(responseString, new TypeToken<List<BookMarkObject>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    highLightObjectList = null;
                }
                // A null result, for example from an empty body or one that is not JSON, keeps the
                // local bookmarks. Any non-null list, even an empty one, replaces them all.
                if (highLightObjectList != null) { // If bookmarks exists on server
                    try {
                        QuranDataManager.getInstance(context).deleteAllBookmarks();
                        // Gson builds an ArrayList for a List target by default, which this cast
                        // relies on.
                        QuranDataManager.getInstance(context).insertBookmarks((ArrayList<BookMarkObject>) highLightObjectList);
                        populateList();
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void onProgressUpdate(String... progress) {

            }
        };
        NotificationHelper.getInstance(this)
                .postUserDetails(responseCallback, ApiUrls.bookmarkListUrl, userDtlObject);
    }

    /**
     * Rebuilds everything from storage: new allPages and visiblePages, a new adapter and the
     * divider style. Because of this, a search filter no longer applies to the rows even while the
     * search box still holds text. Any exception, such as a bookmark with no matching page, is
     * logged and leaves the previous adapter and the progress bar as they were.
     */
    private void populateList() {
        try {
            bookmarks = QuranDataManager.getInstance(context).getAllBookmarks();
            allPages = new ArrayList<>();
            visiblePages = new ArrayList<>();

            for (BookMarkObject bookMarkObject : bookmarks) {
                VersaWRTPage versaWRTPage = QuranDataManager.getInstance(context).getVersaPage(bookMarkObject.getVerseId(), bookMarkObject.getChapterId());
                // Carries the bookmark time on the page object that is handed to the adapter.
                versaWRTPage.bookmarkdate = bookMarkObject.getBookmarkedOn();
                allPages.add(versaWRTPage);
            }
            visiblePages.addAll(allPages);

            // Tag 1 from the surah button means chapter order; 0 keeps the order that
            // getAllBookmarks returned.
            int sortKey = (Integer) surahButton.getTag();
            if (sortKey == 1) {
                // Collections.sort is stable, so bookmarks within one chapter keep their stored
                // order. For example, chapters 18, 2, 18 become 2, 18, 18, with the two chapter 18
                // rows in their earlier order.
                Collections.sort(visiblePages, new Comparator<VersaWRTPage>() {
                    @Override
                    public int compare(final VersaWRTPage object1, final VersaWRTPage object2) {
                        return object1.getChapterNumber() - object2.getChapterNumber();
                    }

                });
            }

            // The sort key is passed to the adapter along with the rows.
            adapter = new BookmarkAdapter(context, visiblePages, sortKey);

            // Chapter order drops the dividers; stored order uses 1 px dividers.
            if (sortKey == 1) {
                listView.setDividerHeight(0);
            } else {
                listView.setDividerHeight(1);
            }

            listView.setAdapter(adapter);
            // The spinner is hidden only once the adapter is attached.
            progressBar.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
