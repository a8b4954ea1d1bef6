/*
 * Shows an index screen with a surah list, a juz or hizb list built from one hizb table, and a
 * search panel over verse pages and chapters; a tapped row returns its target to the caller
 * through setResult and onBackPressed. onCreate loads surahs and hizbs, builds the adapters and
 * starts the download receiver. Surah rows get their download look from DownloadStateChecker
 * threads, and juz or hizb rows get their labels from JuzLabelLoader and HizbLabelLoader threads;
 * all of these read the shared surahs2, hizbs and recitations fields. The recitations list, filled
 * by refreshDownloadStatus, drives the download-all button, each row's look and which chapters
 * download-all queues.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.HizbTable;
import ae.soldavik.quraan.model.Recitation;
import ae.soldavik.quraan.model.ReciteritemObject;
import ae.soldavik.quraan.model.SurahDtl;
import ae.soldavik.quraan.model.VersaWRTPage;
import ae.soldavik.quraan.services.ContinuousDownloadService;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChapterSearchAdapter;
import app.adapter.VerseSearchAdapter;
import app.controller.IndexDrawer;
import app.core.LocaleContextWrapper;
import app.core.QuranDataManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import prefs.AppPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import de.halfbit.pinnedsection.PinnedSectionListView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Listens to both segmented groups itself through onCheckedChanged, which tells list tabs from
 * search tabs by button id.
 */
public class IndexActivty extends BaseDownloadActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set to this activity in onCreate before any loader thread starts or any name lookup runs;
     * the adapters, the name lookups and the background loaders all use it.
     */
    Context context;
    ImageView menuButton;
    private SegmentedGroup segmentedGroup;
    private SegmentedGroup segmentedSearchGroup;
    private ImageView navigateBackButton;
    private RecyclerView juzRecycler;
    private RecyclerView surahRecycler;
    private SurahListAdapter surahAdapter;
    private JuzListAdapter juzAdapter;
    private ProgressBar progressBar;
    TextView listTitle;
    ImageView profileImage;
    RelativeLayout reciterLayout;
    RelativeLayout searchResultsLayout;

    /**
     * Lowercased text of the current query, kept so that a switch between the verse and chapter
     * search tabs can reapply it.
     */
    String searchQuery = "";
    ImageView downloadAllButton;
    ProgressBar downloadAllProgress;
    /**
     * Language in effect when the screen was built; applyLanguageChange compares the preference
     * against it to decide whether to recreate.
     */
    private boolean isArabic;
    /**
     * Filled by refreshDownloadStatus from getUndownloadedRecitations for the current reciter.
     * hasRecitation scans it, so it decides which chapters download-all queues and how each surah
     * row is styled.
     */
    List<Recitation> recitations;
    /**
     * Copy of the download-all preference; 1 makes refreshDownloadStatus show the spinner instead
     * of the button while recitations is non-empty.
     */
    private int downloadStatus;
    SearchView searchView;
    TextView searchPlaceholder;
    private RadioButton radioJuz;
    private RadioButton radioSurah;
    private RadioButton radioJuzSearch;
    private RadioButton radioSurahSearch;
    private RadioButton radioHizb;
    /**
     * Last value refreshBookmarks took from getMinDownloadedChapter, or 0; that method toggles it
     * between the two.
     */
    private int bookmarkCount;
    RelativeLayout searchLayout;
    TextView juzNumberHeading;
    TextView juzNameHeading;
    TextView surahNumberHeading;
    TextView surahNameHeading;
    PinnedSectionListView verseList;
    PinnedSectionListView chapterList;

    /**
     * Rows shown by SurahListAdapter. DownloadStateChecker threads read it by position, and
     * resetSearch replaces it with a copy of allSurahs.
     */
    List<SurahDtl> surahs2;
    VerseSearchAdapter verseAdapter;
    private ArrayList<VersaWRTPage> versePages;
    ChapterSearchAdapter chapterAdapter;
    /**
     * 0 for surahs, 1 for juz, 2 for hizb; updateHeadings picks the column headings from it.
     */
    private int listMode;

    /**
     * 60 scaled to screen density, set in onCreate.
     */
    int itemHeight;

    /**
     * True when the caller opens this screen straight into search. onCreate then skips the hizb
     * list, the list adapters and the download receiver, and closing the search field leaves the
     * screen.
     */
    private boolean directSearch = false;

    private String[] surahPages;
    /**
     * Full surah list captured in onCreate; resetSearch copies it back into surahs2.
     */
    private final ArrayList<SurahDtl> allSurahs = new ArrayList<>();
    /**
     * Full hizb list with juz and hizb names attached, captured in onCreate for resetSearch.
     */
    private ArrayList<HizbTable> allHizbs = new ArrayList<>();
    private String reciterName = "Surah/Juz List";
    private final int initialTab = 0;
    /**
     * 0 sends the query to the verse adapter; 1, the start value, sends it to the chapter adapter.
     */
    private int searchTab = 1;
    /**
     * Makes JuzListAdapter show one row per hizb instead of one row per pair.
     */
    private boolean hizbMode = false;
    ReciteritemObject reciter;
    /**
     * Hizb rows in table order, where two consecutive entries form one juz; the juz adapter and
     * both label loaders index into it.
     */
    ArrayList<HizbTable> hizbs;
    /**
     * Creates the result receiver once and reuses it, so repeated calls from onCreate and the
     * permission result hand the same receiver to the continuous download service.
     */
    private void registerDownloadReceiver() {
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadResultReceiver(new Handler());
        }
        ContinuousDownloadService.getInstance(this).startContinuousDownload(downloadReceiver);
    }

    private void applyLanguageChange() {
        // Acts only when the saved language differs from the one this screen was built with, so a
        // call with no change does not recreate.
        if (isArabic != AppPreferences.getInstance().isArabic()) {
            isArabic = AppPreferences.getInstance().isArabic();

            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            // Sets the resource locale to Arabic or English before recreating; attachBaseContext
            // applies the same choice to the new instance's base context.
            config.locale = new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en");
            resources.updateConfiguration(config, metrics);
            onConfigurationChanged(config);
            recreate();
        }
    }

    /**
     * Linear scan of recitations for a chapter number; a null or empty list gives false.
     */
    final boolean hasRecitation(int chapterNumber) {
        if (recitations != null && recitations.size() > 0) {
            for (Recitation recitation : recitations) {
                if (recitation.getChapterNumber() == chapterNumber) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the saved reciter id into reciterId; if the stored value is not a number, reciterId
     * keeps its previous value.
     */
    private void loadLastChapter() {
        try {
            reciterId = Integer.parseInt(AppPreferences.getInstance().getReciterId());
        } catch (Exception ex) {
        }


    }

    /**
     * Only closes the index drawer; the menu button calls it while its tag is 1.
     */
    private void clearDownloadQueue() {
        IndexDrawer.getInstance(getApplicationContext()).closeDrawer();
    }

    private void initReadCounts() {
        // One entry per surah
        for (int index = 0; index < 114; ++index) {
            downloadedChapters[index] = 0;
        }

        // SurahListAdapter reads this array by list position, so it needs an entry for every surah
        // row.
        surahPages = getResources().getStringArray(R.array.surah_pages);
    }

    /**
     * Each bind starts a new thread, and the loader posts its result back to the UI thread.
     */
    private void loadHizbLabels(final TextView pageNumberField, final TextView juzField, final int index) {
        new HizbLabelLoader(this, index, pageNumberField, juzField).start();
    }

    private void loadJuzLabels(final TextView pageNumberField, final TextView juzField, final int index) {
        new JuzLabelLoader(this, index, pageNumberField, juzField).start();
    }

    /**
     * Acts only when reciterDetails were passed in. It shows the reciter header in place of the
     * search results area, loads the thumbnail with a placeholder, and picks the Arabic or English
     * title from the language preference.
     */
    private void showReciterHeader() {
        if (reciter != null) {
            reciterLayout.setVisibility(View.VISIBLE);
            searchResultsLayout.setVisibility(View.GONE);
            if (reciter.getThumbURL() != null && !reciter.getThumbURL().isEmpty()) {
                Picasso.get().load(reciter.getThumbURL()).placeholder(R.drawable.circle_blue_payal).into(profileImage);
            }

            // The Arabic title being non-empty gates both branches, including the English one.
            if (!reciter.getReciterTitle().isEmpty()) {
                if (AppPreferences.getInstance().isArabic()) {
                    listTitle.setText("" + reciter.getReciterTitle());
                } else {
                    listTitle.setText("" + reciter.getReciterTitleEn());
                }
            }
        }
    }
    /**
     * Reloads surahs2 on a background thread, then builds the chapter search adapter on the UI
     * thread.
     */
    private void loadSurahs() {
        new Thread() {
            final boolean ready = false;

            @Override
            public void run() {
                try {
                    // Both checks read surahs2 as it stands when the thread runs. onCreate assigns
                    // it only after initViews has started this thread, and with no list the
                    // chapter search adapter is not set.
                    if (surahs2 != null) {
                        if (surahs2.size() > 0) {
                            surahs2 = QuranDataManager.getInstance(context).getAllSurahs(SurahDtl.class);
                        }
                    }
                } catch (Exception ex) {
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (surahs2 != null) {
                            if (surahs2.size() > 0) {
                                chapterAdapter = new ChapterSearchAdapter(context, surahs2);
                                chapterList.setAdapter(chapterAdapter);
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Loads every verse page on a background thread, then attaches the verse search adapter on the
     * UI thread.
     */
    private void loadVersePages() {
        new Thread() {
            final boolean ready = false;

            @Override
            public void run() {
                try {
                    versePages = QuranDataManager.getInstance(context).getVersaPages();

                } catch (Exception ex) {
                    // A failed load restarts the app through QuranDataManager when a context is
                    // available.
                    if (context != null) {
                        QuranDataManager.restartApp(context);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (versePages != null) {
                            if (versePages.size() > 0) {
                                verseAdapter = new VerseSearchAdapter(IndexActivty.this, versePages);
                            }
                        }
                        // Set even when no pages loaded, in which case verseAdapter may still be
                        // null.
                        verseList.setAdapter(verseAdapter);
                        // A direct-search launch opens the search field once the verse data is
                        // attached.
                        if (directSearch) {
                            showSearch(false);
                        }

                    }
                });
            }
        }.start();
    }


    /**
     * Binds views, fonts and listeners, then starts the verse-page and surah loader threads.
     * onCreate calls it after initReadCounts and before surahs2 and hizbs are loaded.
     */
    private void initViews() {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) findViewById(R.id.searchView);
        searchPlaceholder = (TextView) findViewById(R.id.tvSearchPlaceHolder);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        radioJuz = (RadioButton) findViewById(R.id.button21);
        radioSurah = (RadioButton) findViewById(R.id.button22);
        radioHizb = (RadioButton) findViewById(R.id.button23);
        radioJuzSearch = (RadioButton) findViewById(R.id.button212);
        radioSurahSearch = (RadioButton) findViewById(R.id.button222);
        TextView pageTitle = (TextView) findViewById(R.id.page_title);
        reciterLayout = (RelativeLayout) findViewById(R.id.reciterLayout);
        searchResultsLayout = (RelativeLayout) findViewById(R.id.rv_search);
        downloadAllButton = (ImageView) findViewById(R.id.img_downloadAll);
        downloadAllProgress = (ProgressBar) findViewById(R.id.pbProgress_all);
        profileImage = (ImageView) findViewById(R.id.profile_image);
        listTitle = (TextView) findViewById(R.id.listTV);
        listTitle.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        TextView surahNumContent = (TextView) findViewById(R.id.surahNumberHeading);
        TextView surahNameContent = (TextView) findViewById(R.id.surahNameHeading);

        surahNumContent.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        surahNameContent.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        radioJuz.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        radioHizb.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        radioSurah.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        radioJuzSearch.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        radioSurahSearch.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        pageTitle.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());

        searchPlaceholder.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());

        TextView searchSrcText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchSrcText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        // TextView.setTextSize with a single argument takes scaled pixels.
        searchSrcText.setTextSize(13);

        EditText searchText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // An empty query only shows the placeholder; the search layout and segmented group
                // stay as they were.
                if (query.length() == 0) {
                    if (directSearch) {
                        query = "";
                    }

                    searchPlaceholder.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    segmentedGroup.setVisibility(View.INVISIBLE);
                    searchPlaceholder.setVisibility(View.GONE);

                }
                // Lowercased with the default locale and stored in searchQuery, so later tab
                // switches reapply the same term.
                String term = query.toLowerCase(Locale.getDefault());
                searchQuery = term;
                // searchTab picks which adapter receives the term; the other adapter keeps its
                // previous filter until its tab is chosen, which reapplies searchQuery.
                if (searchTab == 0) {
                    if (verseAdapter != null) {
                        verseAdapter.search(term);
                    }
                } else {
                    if (chapterAdapter != null) {
                        chapterAdapter.filter(term);
                    }
                }
                // Returning false lets SearchView carry out its default handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });

        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // In direct-search mode closing the field leaves the screen; otherwise the list
                // tabs come back.
                if (directSearch) {
                    onBackPressed();
                } else {
                    searchLayout.setVisibility(View.INVISIBLE);
                    segmentedGroup.setVisibility(View.VISIBLE);
                    searchPlaceholder.setVisibility(View.VISIBLE);
                }
                // false lets SearchView go on with its own close handling.
                return false;
            }
        });
        // Shows the screen progress bar while a thread queues each chapter from 1 to 114 that
        // hasRecitation reports, resumes downloads and stores download-all as 1. The UI step then
        // refreshes the button and rows and hides the bar. An exception stops the queueing, but
        // the UI step still runs.
        downloadAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                if (downloadReceiver == null) {
                    downloadReceiver = new DownloadResultReceiver(new Handler());
                }
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            for (int index = 1; index <= 114; ++index) {
                                if (hasRecitation(index)) {
                                    QuranDataManager.getInstance(getApplicationContext()).addToSavedDownloadQueue(index, reciterId);
                                }
                            }
                            resumeDownloads(surahs2);
                            // Stored after queueing, so refreshDownloadStatus then shows the
                            // spinner in place of the button while recitations is non-empty.
                            AppPreferences.getInstance().setDownloadAll(1);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshDownloadStatus();
                                surahAdapter.refresh();
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }.start();
            }
        });
        // A tap on the search icon calls showSearch(true), which leaves expansion to SearchView; a
        // tap elsewhere on the view calls showSearch(false), which expands it here.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch(true);
                Log.d("CLICKModa", "CLICKModa");
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch(false);

            }
        });
        juzNumberHeading = (TextView) findViewById(R.id.juzNumberHeading);
        juzNameHeading = (TextView) findViewById(R.id.juzNameHeading);
        surahNumberHeading = (TextView) findViewById(R.id.surahNumberHeading);
        surahNameHeading = (TextView) findViewById(R.id.surahNameHeading);
        juzNumberHeading.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        juzNameHeading.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        surahNumberHeading.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
        surahNameHeading.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());

        ImageView bookmarksButton = (ImageView) findViewById(R.id.btnBookMark);
        bookmarksButton.setVisibility(View.VISIBLE);
        bookmarksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myBookmarkIntent = new Intent(context, BookMarksActivity.class);
                // Request code 5 is matched in onActivityResult, which forwards the chosen
                // bookmark to this screen's caller.
                startActivityForResult(myBookmarkIntent, 5);

            }
        });
        menuButton = (ImageView) findViewById(R.id.imgMenu);
        menuButton.setVisibility(View.VISIBLE);
        // Tag 0 means the next tap opens the drawer; the click listener casts the tag to Integer,
        // so it must be set before any tap.
        menuButton.setTag(0);
        IndexDrawer.getInstance(this).setup(this);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isDestroyed()) {
                    return;
                }

                // Tag 0 dims the icon, sets the tag to 1 and opens the drawer's main fragment; tag
                // 1 closes the drawer through clearDownloadQueue.
                if ((Integer) menuButton.getTag() == 0) {
                    setMenuIcon(true);
                    IndexDrawer.getInstance(getApplicationContext()).showMainFragment();
                } else {
                    clearDownloadQueue();
                }
            }
        });

        segmentedSearchGroup = (SegmentedGroup) findViewById(R.id.segmented_search);
        segmentedGroup = (SegmentedGroup) findViewById(R.id.segmented);
        // Both groups report to onCheckedChanged, which tells them apart by button id.
        segmentedGroup.setOnCheckedChangeListener(this);
        segmentedSearchGroup.setOnCheckedChangeListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        navigateBackButton = (ImageView) findViewById(R.id.navigate_back);
        navigateBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView indexHeading = (TextView) findViewById(R.id.page_title);
        indexHeading.setText(getResources().getString(R.string.Index));
        indexHeading.setTypeface(QuranDataManager.getInstance(this).getMediumFont());

        surahRecycler = (RecyclerView) findViewById(R.id.recycler_view_surah);
        surahRecycler.setLayoutManager(new LinearLayoutManager(this));
        surahRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));

        verseList = (PinnedSectionListView) findViewById(R.id.pinnedSectionListView_verse);
        chapterList = (PinnedSectionListView) findViewById(R.id.pinnedSectionListView_chapeter);

        juzRecycler = (RecyclerView) findViewById(R.id.recycler_view_juz);
        juzRecycler.setLayoutManager(new LinearLayoutManager(this));
        juzRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));

        // These threads set verseAdapter and chapterAdapter later on the UI thread, which is why
        // the search listeners above check them for null.
        loadVersePages();
        loadSurahs();


    }

    /**
     * Clears the query and focus, restores surahs2 and hizbs from the full snapshots taken in
     * onCreate, and redraws both lists.
     */
    private void resetSearch() {
        if (searchView != null) {

            // false updates the text without submitting it.
            searchView.setQuery("", false);
            searchView.clearFocus();

        }
        // Lists are replaced only if they already exist, and with fresh copies, so later changes
        // to surahs2 or hizbs do not alter the snapshot lists.
        if (surahs2 != null) {
            if (allSurahs != null) {
                surahs2 = new ArrayList<SurahDtl>();
                surahs2.addAll(allSurahs);
            }


        }
        if (surahAdapter != null) {
            surahAdapter.refresh();
        }

        if (hizbs != null) {
            if (allHizbs != null) {
                hizbs = new ArrayList<HizbTable>();
                hizbs.addAll(allHizbs);
            }


        }
        if (juzAdapter != null) {
            juzAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Mode 0 shows the surah number and name headings. Modes 1 and 2 show the page-index heading
     * with Juzs or Hizb as the name heading. juzNameHeading is hidden in mode 0 and left alone in
     * the other modes.
     */
    private void updateHeadings() {
        if (listMode == 0) {
            juzNumberHeading.setVisibility(View.INVISIBLE);
            juzNameHeading.setVisibility(View.INVISIBLE);
            surahNumberHeading.setVisibility(View.VISIBLE);
            surahNameHeading.setVisibility(View.VISIBLE);
            surahNameHeading.setText(getResources().getString(R.string.surah_name));
        } else if(listMode == 1) {
            juzNumberHeading.setVisibility(View.VISIBLE);
            surahNumberHeading.setVisibility(View.INVISIBLE);
            surahNameHeading.setVisibility(View.VISIBLE);
            juzNumberHeading.setText(getResources().getString(R.string.page_index));
            surahNameHeading.setText(getResources().getString(R.string.Juzs));
        } else if (listMode == 2) {
            juzNumberHeading.setVisibility(View.VISIBLE);
            surahNumberHeading.setVisibility(View.INVISIBLE);
            surahNameHeading.setVisibility(View.VISIBLE);
            juzNumberHeading.setText(getResources().getString(R.string.page_index));
            surahNameHeading.setText(getResources().getString(R.string.Hizb));

        }
    }

    /**
     * isIcon is true when SearchView is expanding itself after an icon tap; otherwise the field is
     * expanded here. With an empty query both adapters get an empty term, so neither keeps an old
     * filter.
     */
    private void showSearch(boolean isIcon) {
        if(!isIcon){
            searchView.setIconified(false);
        }


        searchLayout.setVisibility(View.VISIBLE);
        searchPlaceholder.setVisibility(View.VISIBLE);
        if (searchQuery.length() == 0) {
            if (verseAdapter != null) {
                verseAdapter.search("");
            }
            if (chapterAdapter != null) {
                chapterAdapter.filter("");
            }
        }

    }

    /**
     * Reloads recitations for reciterId and sets the download-all control. A non-empty list shows
     * the spinner when download-all is 1 and the download icon otherwise; an empty or null list
     * shows the downloaded icon. surahAdapter.refresh calls this before rebinding, so
     * hasRecitation reads a renewed list.
     */
    private void refreshDownloadStatus() {
        try {
            recitations = QuranDataManager.getInstance(this).getUndownloadedRecitations(reciterId);
            downloadStatus = AppPreferences.getInstance().getDownloadAll();
            if (recitations != null && recitations.size() > 0) {
                if (downloadStatus == 1) {
                    downloadAllButton.setVisibility(View.GONE);
                    downloadAllProgress.setVisibility(View.VISIBLE);
                } else {
                    downloadAllButton.setVisibility(View.VISIBLE);
                    downloadAllProgress.setVisibility(View.GONE);
                    downloadAllButton.setImageResource(R.mipmap.downloadicon);
                }
            } else {
                downloadAllButton.setVisibility(View.VISIBLE);
                downloadAllProgress.setVisibility(View.GONE);
                downloadAllButton.setImageResource(R.mipmap.downloadedicon);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Starts one DownloadStateChecker thread per bind; position indexes both surahs2 and
     * downloadedChapters.
     */
    private void loadDownloadState(final ImageView downloadIcon, final ProgressBar downloadProgress, final int position, final TextView numberField, final TextView indexField, final TextView englishField, final TextView arabicField) {
        new DownloadStateChecker(this, position, downloadIcon, downloadProgress, numberField, indexField, englishField, arabicField).start();
    }

    /**
     * Rebinding the surah rows also reloads recitations, so finished chapters change their look.
     */
    @Override
    public void onDownloadFinished() {
        if (surahAdapter != null) {
            surahAdapter.refresh();
        }
    }

    /**
     * Runs before onCreate, so resources loaded afterwards use the saved language;
     * applyLanguageChange relies on this when it recreates.
     */
    @Override
    protected void attachBaseContext(Context baseContext) {
        final String chosenLanguage = AppPreferences.getInstance().isArabic() ? "ar" : "en";
        super.attachBaseContext(LocaleContextWrapper.wrap(baseContext, new Locale(chosenLanguage)));
    }

    /**
     * Resolves the string resource named h followed by the position, such as h3 for position 3.
     * With no such resource, getIdentifier returns 0 and getString throws
     * Resources.NotFoundException to the caller; in onCreate the surrounding catch takes it.
     */
    public String getHizbName(int pos) {
        final String hizbString = "h" + pos;
        final String packageName = context.getPackageName();
        final int resId = context.getResources().getIdentifier(hizbString, "string", packageName);
        final String value = context.getString(resId);
        return value;
    }

    /**
     * Same lookup with the j prefix; onCreate passes juz numbers starting at 1.
     */
    public String getJuzName(int pos) {
        final String hizbString = "j" + pos;
        final String packageName = context.getPackageName();
        final int resId = context.getResources().getIdentifier(hizbString, "string", packageName);
        final String value = context.getString(resId);
        return value;
    }

    /**
     * Request 5 is the bookmarks screen: on success it forwards that screen's verse and chapter,
     * defaulting to -1, with BookMarkOnly true, then closes. Request 6 opens the login screen and
     * finishes on logout. It reapplies the language preference after a successful login or any
     * result that is not OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == RESULT_OK) {

            Intent returnIntent = new Intent();
            returnIntent.putExtra("BookMarkOnly", true);
            returnIntent.putExtra("VERSE_NUMBER", data.getIntExtra("VERSE_NUMBER", -1));
            returnIntent.putExtra("CHAPTER_NUMBER", data.getIntExtra("CHAPTER_NUMBER", -1));
            setResult(RESULT_OK, returnIntent);
            onBackPressed();


        } else if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("logout")) {
                    boolean logout = data.getBooleanExtra("logout", false);
                    if (logout) {
                        Intent login = new Intent(getBaseContext(), LoginActivity.class);
                        startActivity(login);
                        finish();
                    }
                }
                if (data.hasExtra("loginSuccess")) {
                    boolean loginSuccess = data.getBooleanExtra("loginSuccess", false);
                    if (loginSuccess) {
                        applyLanguageChange();
                    }
                }
            } else {
                applyLanguageChange();
            }
        }
    }

    /**
     * button21, button22 and button23 switch the list to juz (listMode 1), surah (0) or hizb (2).
     * Each resets the search, swaps the visible recycler and refreshes the headings; juz and hizb
     * share one recycler and differ only by hizbMode. button222 and button212 pick the verse
     * (searchTab 0) or chapter (1) result list and reapply the stored query.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.button21:
                listMode=1;
                resetSearch();
                surahRecycler.setVisibility(View.GONE);
                juzRecycler.setVisibility(View.VISIBLE);
                // Set before notifyDataSetChanged so that the juz adapter counts and binds pairs,
                // not single hizbs.
                hizbMode = false;
                juzAdapter.notifyDataSetChanged();
                refreshBookmarks(0);
                updateHeadings();
                break;
            case R.id.button22:
                listMode=0;
                resetSearch();

                surahRecycler.setVisibility(View.VISIBLE);
                juzRecycler.setVisibility(View.GONE);
                refreshBookmarks(0);
                updateHeadings();
                break;
            case R.id.button23:
                hizbMode = true;
                listMode=2;
                resetSearch();
                surahRecycler.setVisibility(View.GONE);
                juzRecycler.setVisibility(View.VISIBLE);
                juzAdapter.notifyDataSetChanged();
                refreshBookmarks(0);
                updateHeadings();
                break;
            case R.id.button222:
                searchTab = 0;
                verseList.setVisibility(View.VISIBLE);
                chapterList.setVisibility(View.GONE);
                if (verseAdapter != null) {
                    verseAdapter.search(searchQuery);
                }
                break;
            case R.id.button212:
                searchTab = 1;
                verseList.setVisibility(View.GONE);
                chapterList.setVisibility(View.VISIBLE);
                if (chapterAdapter != null) {
                    chapterAdapter.filter(searchQuery);
                }
                break;
        }

    }

    /**
     * Order matters here. context is set before any loader thread or name lookup reads it, and
     * initReadCounts fills surahPages before rows bind. initViews starts the search loaders, and
     * loadLastChapter sets reciterId before refreshDownloadStatus and resumeDownloads use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QuranDataManager.getInstance(this);
        QuranDataManager.applyLocale(this);

        setContentView(R.layout.activity_reciter_list_index);

        context = this;
        // 60 scaled by screen density.
        itemHeight = (int) QuranDataManager.getInstance(this).scaleFloatToDensity(60.0f);

        Intent passedIntent;
        passedIntent = getIntent();

        Bundle details = passedIntent.getExtras();
        if (details != null) {
            reciterName = details.getString("RECITER_NAME");
        }

        isArabic = AppPreferences.getInstance().isArabic();
        try {

            // True only when the extra is present and set to true.
            directSearch = getIntent().hasExtra("directSearch") && getIntent().getBooleanExtra("directSearch", false);
            if( getIntent().hasExtra("reciterDetails" )){
                if (getIntent().getStringExtra("reciterDetails") != null) {
                    // Parses the reciterDetails JSON with Gson; an absent or null extra leaves
                    // reciter null, so showReciterHeader does nothing.
                    Type type = new TypeToken<ReciteritemObject>() {
                    }.getType();
                    reciter = new Gson().fromJson(getIntent().getStringExtra("reciterDetails"), type);
                }
                else {
                    reciter = null;
                }
            }
            else {
                reciter = null;
            }
            initReadCounts();
            initViews();

            loadLastChapter();

            showReciterHeader();

            // Recitations are synced for the saved reciter only while the application flag says
            // they have not been. A reciter id that is not a number throws into the catch below
            // and skips the rest of this setup.
            if (!QuranApplication.recitationsSynced) {
                int finalReciterId = Integer.parseInt(AppPreferences.getInstance().getReciterId());
                Log.d("lastFetchedChapter", "lastFetchedChapter onCreate INndex  syncRecitationList rectrId" + finalReciterId);
                QuranDataManager.getInstance(context).syncRecitations(finalReciterId);
            }

            listMode = 0;
            // Loaded after initViews, so the loadSurahs thread started there may still see surahs2
            // as null.
            surahs2 = QuranDataManager.getInstance(this).getAllSurahs(SurahDtl.class);

            refreshDownloadStatus();
            if (surahs2 != null) {
                // Snapshot that resetSearch copies back.
                allSurahs.addAll(surahs2);
            }
            // Resumes queued downloads for the loaded surahs before the lists are built.
            resumeDownloads(surahs2);
            // A direct-search launch stops here, with no hizb list, no list adapters and no
            // download receiver.
            if (!directSearch) {
                hizbs = new ArrayList<>();
                List<HizbTable> recordsList = QuranDataManager.getInstance(getApplicationContext()).getAllHizbs();
                Log.d("HizbTableSize", "Size" + recordsList.size());
                int indexx = 0;
                for (indexx = 0; indexx < recordsList.size(); indexx++) {
                    hizbs.add(recordsList.get(indexx));
                }
                // Each juz spans two consecutive hizbs
                int index = 0;
                for (HizbTable hizb : hizbs) {
                    Log.d("mHizbList", "Size" + hizbs.size() + " index " + index);
                    index++;
                    // index is 1-based after the increment. Hizbs 1 and 2 both get juz 1 (1/2+1
                    // and 2/2), and hizbs 3 and 4 get juz 2, so each odd hizb and the even one
                    // after it share a juz name.
                    if (index % 2 != 0) {
                        hizb.setJuzName(getJuzName((index / 2) + 1));
                    } else {
                        hizb.setJuzName(getJuzName((index / 2)));
                    }
                    // Hizb names come from the resources h1, h2 and so on, in table order.
                    hizb.setHizbName(getHizbName(index));
                }
                // Snapshot taken after the names are attached, so resetSearch restores named
                // entries.
                if (hizbs != null) {
                    allHizbs = new ArrayList<>();
                    allHizbs.addAll(hizbs);
                }
                updateHeadings();
                surahAdapter = new SurahListAdapter(this);
                surahRecycler.setAdapter(surahAdapter);

                juzAdapter = new JuzListAdapter(this);
                juzRecycler.setAdapter(juzAdapter);
                if (surahRecycler != null) {
                    // The counter holds the last chapter opened from this list; minus one gives
                    // its zero-based row.
                    if (AppPreferences.getInstance().getCounter() > 0) {
                        surahRecycler.scrollToPosition(AppPreferences.getInstance().getCounter() - 1);
                    }
                }

                // With a storage directory already set, the receiver starts at once; otherwise it
                // starts only if the write-permission check passes. onRequestPermissionsResult
                // starts it whatever the answer.
                if (QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath().length() > 0) {
                    registerDownloadReceiver();
                } else {
                    if (QuranDataManager.getInstance(getApplicationContext()).checkWriteStoragePermission(this)) {
                        registerDownloadReceiver();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        QuranApplication application = (QuranApplication) getApplication();
    }

    /**
     * Only the first result is read, and the receiver is registered whether or not permission was
     * granted; on denial a toast shows the DownloadingInternalMemory message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            registerDownloadReceiver();
        } else {
            registerDownloadReceiver();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.DownloadingInternalMemory), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Redraws the chapter search results; does nothing before loadSurahs has built the adapter.
     */
    public void refreshChapterList() {
        if (chapterAdapter != null) {
            chapterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the menu button's tag and image in step: true gives tag 1 and the dim icon, false
     * gives tag 0 and the normal icon. It is the only method here that changes the tag after
     * setup.
     */
    public void setMenuIcon(boolean clicked) {


        if (clicked) {
            menuButton.setTag(1);
            menuButton.setImageResource(R.mipmap.menu_icon_dim);
        } else {
            menuButton.setTag(0);
            menuButton.setImageResource(R.mipmap.menu_icon);
        }
    }

    /**
     * Compares getMinDownloadedChapter for the current reciter with bookmarkCount. If the minimum
     * is larger, bookmarkCount toggles (from 0 it takes the minimum, otherwise it returns to 0)
     * and the list is refreshed and scrolled. Example: with bookmarkCount 0 and a minimum of 5, it
     * becomes 5. A later call with 5 refreshes only if status is 100. A minimum of 7 then resets
     * it to 0.
     */
    public void refreshBookmarks(int status) {
        try {
            int finalReciterId = reciterId;
            int minchapter = QuranDataManager.getInstance(getApplicationContext()).getMinDownloadedChapter("" + finalReciterId);
            if (minchapter > bookmarkCount) {
                if (bookmarkCount == 0) {
                    bookmarkCount = minchapter;
                } else {
                    bookmarkCount = 0;
                }
                if (surahAdapter != null) {
                    surahAdapter.refresh();
                }

                if (surahRecycler != null) {
                    if (AppPreferences.getInstance().getCounter() > 0) {
                        surahRecycler.scrollToPosition(AppPreferences.getInstance().getCounter() - 1);
                    }
                }

            } else if (status == 100) {
                // Reached when the minimum did not grow; status 100 forces the same refresh and
                // scroll.
                if (surahAdapter != null) {
                    surahAdapter.refresh();
                }

                if (surahRecycler != null) {
                    if (AppPreferences.getInstance().getCounter() > 0) {
                        surahRecycler.scrollToPosition(AppPreferences.getInstance().getCounter() - 1);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Serves both the juz and the hizb list from hizbs. hizbMode picks one row per hizb or one per
     * pair, and each row returns its target to the caller.
     */
    public class JuzListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;

        public JuzListAdapter(final Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            if (hizbs != null) {
                if (hizbs.size() > 0) {
                    if (hizbMode) {
                        return hizbs.size();
                    } else {
                        // Two hizbs per juz row: 4 hizbs give 2 rows, and an odd last hizb adds
                        // none.
                        return hizbs.size() / 2;
                    }
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            try {
                JuzViewHolder juzViewHolder = (JuzViewHolder) holder;

                // Labels load on a separate thread per bind; the row stores its position as a tag
                // for the click handler.
                if (hizbMode) {
                    loadHizbLabels(juzViewHolder.numberText, juzViewHolder.nameText, position);
                } else {
                    loadJuzLabels(juzViewHolder.numberText, juzViewHolder.nameText, position);
                }
                juzViewHolder.rootLayout.setTag(position);
                juzViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        int pos = (int) arg0.getTag();

                        // A hizb row resolves its starting verse to a page and returns that
                        // chapter and verse, with JuzNo and pageNumber at -1; if the lookup
                        // throws, the screen stays open.
                        if (hizbMode) {

                            try {
                                // fromAyah encodes chapter * 1000 + verse
                                int fromVerse = hizbs.get(pos).getFromAyah() % 1000;
                                int fromChapter = hizbs.get(pos).getFromAyah() / 1000;

                                VersaWRTPage versaWRTPage = QuranDataManager.getInstance(getApplicationContext()).getVersaPage(fromVerse, fromChapter);
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("surahNumber", versaWRTPage.getChapterNumber());
                                returnIntent.putExtra("versaNo", (versaWRTPage.getVerseNumber()));
                                returnIntent.putExtra("JuzNo", -1);
                                returnIntent.putExtra("pageNumber", -1);
                                setResult(RESULT_OK, returnIntent);
                                onBackPressed();
                            } catch (Exception ex) {

                            }
                        } else {
                            // Row pos takes the juz number from the second hizb of its pair, index
                            // pos*2+1, so row 2 reads hizb 5. Only JuzNo is returned; the other
                            // fields are -1.
                            int juzNumber = hizbs.get(pos * 2 + 1).getJuzNo();
                            Log.e("IndexActivity", "juzNumber - " + juzNumber);
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("surahNumber", -1);
                            returnIntent.putExtra("versaNo", -1);
                            returnIntent.putExtra("JuzNo", juzNumber);
                            returnIntent.putExtra("pageNumber", -1);
                            setResult(RESULT_OK, returnIntent);
                            onBackPressed();
                        }

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int position) {
            final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            final View view = inflater.inflate(R.layout.row_index_juz_list, null);
            return new JuzViewHolder(view);
        }

        private class JuzViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rootLayout;
            private final TextView numberText;
            private final TextView nameText;

            private JuzViewHolder(final View view) {
                super(view);
                this.rootLayout = (RelativeLayout) view.findViewById(R.id.juzListRootLayout);
                numberText = (TextView) view.findViewById(R.id.juzNumber);
                nameText = (TextView) view.findViewById(R.id.juzName);
                numberText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
                nameText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
            }
        }
    }

    /**
     * One row per entry of surahs2, showing titles, a revelation icon, the page from surahPages
     * and a download control. Each row's download look is set later by DownloadStateChecker.
     */
    public class SurahListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Activity activity;


        public SurahListAdapter(final Activity activity) {
            this.activity = activity;

        }

        @Override
        public int getItemCount() {

            if (surahs2 != null) {
                if (surahs2.size() > 0) {
                    return surahs2.size();
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            try {
                SurahViewHolder surahViewHolder = (SurahViewHolder) holder;
                final SurahDtl surah = surahs2.get(position);
                surahViewHolder.numberText.setText("" + (surah.getChapterNumber()));
                surahViewHolder.titleText.setText(surah.getAdditionalChapterTitle());
                surahViewHolder.nameText.setText(surah.getChapterTitle());
                surahViewHolder.alternateTitleText.setText(surah.getAlternativeLanguageChapterTitle().toUpperCase());
                loadDownloadState(surahViewHolder.downloadIcon, surahViewHolder.downloadProgress, position, surahViewHolder.numberText, surahViewHolder.titleText, surahViewHolder.nameText, surahViewHolder.alternateTitleText);

                // Any revelation value other than Meccan gets the medina icon.
                if (surah.getRevelation().equals("Meccan")) {
                    surahViewHolder.revelationIcon.setImageResource(R.mipmap.kabaicon);
                } else {
                    surahViewHolder.revelationIcon.setImageResource(R.mipmap.medina);
                }
                // surahPages is read by list position, not by chapter number.
                surahViewHolder.pageText.setText("" + surahPages[position]);
                surahViewHolder.downloadLayout.setTag(position);

                surahViewHolder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without storage permission the tap does nothing further here. Otherwise
                        // chapter pos+1 is queued for the current reciter (row 0 queues chapter
                        // 1), and downloads resume before the rows refresh.
                        if (!QuranDataManager.ensureWriteStoragePermission(activity)) {

                        } else {
                            int pos = (int) v.getTag();
                            QuranDataManager.getInstance(getApplicationContext()).addToSavedDownloadQueue(pos + 1, reciterId);
                            resumeDownloads(surahs2);
                            surahAdapter.refresh();
                        }

                    }

                });

                surahViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Returns the surah's chapter number with verse 1, and JuzNo and
                        // pageNumber at -1. It also saves the chapter as the counter that onCreate
                        // and refreshBookmarks scroll to.
                        int pos = surah.getChapterNumber();
                        Log.e("IndexActivity", "chapterNumber - " + pos);
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("surahNumber", pos);
                        returnIntent.putExtra("versaNo", 1);
                        returnIntent.putExtra("JuzNo", -1);
                        returnIntent.putExtra("pageNumber", -1);
                        AppPreferences.getInstance().setCounter(pos);
                        setResult(RESULT_OK, returnIntent);
                        onBackPressed();


                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int position) {
            final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            final View view = inflater.inflate(R.layout.row_index_surah_list, null);
            return new SurahViewHolder(view);
        }

        /**
         * Reloads recitations before rebinding, so each row's DownloadStateChecker scans current
         * data.
         */
        public void refresh() {
            refreshDownloadStatus();
            notifyDataSetChanged();
        }

        private class SurahViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rootLayout;
            private final TextView pageText;
            private final TextView titleText;
            private final TextView alternateTitleText;
            private final TextView nameText;
            private final TextView numberText;
            private final ProgressBar downloadProgress;
            private final ImageView downloadIcon;
            private final ImageView revelationIcon;
            RelativeLayout downloadLayout;


            private SurahViewHolder(final View view) {
                super(view);
                this.rootLayout = (RelativeLayout) view.findViewById(R.id.surahListRootLayout);
                pageText = (TextView) view.findViewById(R.id.tvIndexPage);
                titleText = (TextView) view.findViewById(R.id.tvIndexSurahTitle);
                alternateTitleText = (TextView) view.findViewById(R.id.tvIndexAlternate);
                nameText = (TextView) view.findViewById(R.id.tvIndexSurahName);
                numberText = (TextView) view.findViewById(R.id.tvIndex);
                downloadProgress = (ProgressBar) view.findViewById(R.id.pbProgress);
                downloadIcon = (ImageView) view.findViewById(R.id.imgDownload);
                revelationIcon = (ImageView) view.findViewById(R.id.imgRevelation);
                downloadLayout = (RelativeLayout) view.findViewById(R.id.rvDownload);
                pageText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
                titleText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getGothamMediumFont());
                alternateTitleText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getGothamLightFont());
                nameText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).loadArabicMediumFont());
                numberText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
            }


        }
    }
}
