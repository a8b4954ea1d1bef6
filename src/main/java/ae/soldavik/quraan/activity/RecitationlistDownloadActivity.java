/*
 * Shows a reciter's surahs with per-surah download progress and keeps a chain of downloads going
 * while the screen is open. onCreate sets the locale, reads the reciter name and id from the
 * intent, and fills the list with all surahs. It then starts DownloadManager2 with a
 * ResultReceiver, either at once when a storage directory path is set, or when the write-storage
 * permission check passes. Each UPDATE_PROGRESS result records the chapter and verse, reloads the
 * list for the current segment, and asks for the next download with the same receiver. The
 * segmented control switches downloadMode, which loadSurahs reads to pick completed or pending
 * surahs.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.SurahDtl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CrashHandler;
import app.core.LocaleContextWrapper;
import app.core.QuranDataManager;

import info.hoang8f.android.segmented.SegmentedGroup;

import prefs.AppPreferences;

import java.util.List;
import java.util.Locale;

import app.download.DownloadManager2;
import ae.soldavik.quraan.services.DownloadService;

public class RecitationlistDownloadActivity extends androidx.appcompat.app.AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private Context context;
    private RecyclerView recyclerView;
    private SurahAdapter adapter;
    /**
     * Shared with the adapter, which reads it on every bind. loadSurahs replaces it wholesale and
     * then calls notifyDataSetChanged.
     */
    private List<SurahDtl> surahs;
    private SegmentedGroup segmentedGroup;
    /**
     * Fallback reciter used when the intent carries no "reciterId" extra.
     */
    private int reciterId = 7;
    private ProgressBar progressBar;

    private ImageView navigateBack;
    private TextView pageTitle;
    private DownloadResultReceiver resultReceiver;
    private String reciterName = "";
    /**
     * 1 lists completed surahs and 0 lists pending ones. Until a segment is tapped, the list shows
     * every surah from getAllSurahs.
     */
    private int downloadMode = 0;


    /**
     * Reuses one receiver, so the calls from onCreate, the permission result and the receiver
     * itself all report to the same instance.
     */
    private void startDownloadUpdates() {
        if (resultReceiver == null) {
            resultReceiver = new DownloadResultReceiver(new Handler());
        }
        DownloadManager2.getInstance(this).startDownload(resultReceiver, reciterId);
    }

    /**
     * Also saves the chosen id as the download reciter in preferences. It must run before
     * startDownloadUpdates, which passes reciterId to the download manager.
     */
    private void loadReciterId() {
        if (getIntent().hasExtra("reciterId")) {
            reciterId = getIntent().getIntExtra("reciterId", 7);
        } else
            reciterId = 7;
        AppPreferences.getInstance().setReciterIdDownload(reciterId);
        Log.d("RecitationlistDownload", "Reciter Id of screen..." + reciterId);

    }

    @Override
    protected void attachBaseContext(Context base) {
        // The language comes from preferences before the base context is attached, so every
        // resource lookup resolves in Arabic or English.
        String lang= AppPreferences.getInstance().isArabic() ? "ar" : "en";
        super.attachBaseContext(LocaleContextWrapper.wrap(base, new Locale(lang)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the crash handler for the whole process, replacing any earlier default handler
        // each time this activity is created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        QuranDataManager.getInstance(this);
        QuranDataManager.applyLocale(this);

        setContentView(R.layout.activity_reciter_list);
        context = this;

        // The name is read before initViews because initViews copies it into the page title.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            reciterName = extras.getString("RECITER_NAME");
        }

        initViews();
        loadReciterId();

        try {
            surahs = QuranDataManager.getInstance(this).getAllSurahs(SurahDtl.class);
            adapter = new SurahAdapter(this);
            recyclerView.setAdapter(adapter);

            // With a non-empty storage path, downloads start directly. Otherwise they start here
            // only if checkWriteStoragePermission returns true. onRequestPermissionsResult also
            // starts them.
            if (QuranDataManager.getInstance(getApplicationContext()).getStorageDirectoryPath().length() > 0) {
                startDownloadUpdates();
            } else {
                if (QuranDataManager.getInstance(getApplicationContext()).checkWriteStoragePermission(this)) {
                    startDownloadUpdates();
                }
            }
        } catch (Exception e) {
            // A failure here leaves surahs or the adapter unset, and getItemCount then reports 0
            // rows.
            e.printStackTrace();
        }

        QuranApplication quranApplication = (QuranApplication) getApplication();
    }


    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view_surah);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        segmentedGroup = findViewById(R.id.segmented);
        segmentedGroup.setOnCheckedChangeListener(this);

        progressBar=findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        navigateBack = (ImageView) findViewById(R.id.navigate_back);
        navigateBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pageTitle = (TextView) findViewById(R.id.page_title);
        pageTitle.setText(reciterName);
        pageTitle.setTypeface(QuranDataManager.getInstance(this).getHelveticaBoldFont());
    }

    /**
     * The reciter id is passed as a string. For example, id 7 queries completed or pending
     * chapters for "7".
     */
    private void loadSurahs() {
        try {
            if (downloadMode == 1) {
                surahs = QuranDataManager.getInstance(getApplicationContext()).getCompletedSurahs("" + reciterId);
            } else {
                surahs = QuranDataManager.getInstance(getApplicationContext()).getPendingChapters("" + reciterId);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class SurahAdapter extends RecyclerView.Adapter<SurahAdapter.SurahViewHolder> {

        private final Context context;

        public SurahAdapter(Context context) {
            this.context = context;
        }

        @Override
        public @NonNull
        SurahViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Inflating with a null parent means the RecyclerView's layout params are not applied
            // to the row's root view.
            view = LayoutInflater.from(parent.getContext()).inflate(ae.soldavik.quraan.R.layout.row_reciter_list, null);
            return new SurahViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SurahViewHolder holder, final int position) {

            // Exceptions are swallowed, so a row that fails keeps whatever a recycled holder
            // showed before.
            try {
                holder.titleView.setText(Html.fromHtml(surahs.get(position).getChapterTitle()));
                // Progress is the highest downloaded verse number. With 7 ayahs and 3 downloaded,
                // the bar sits at 3 of max 7 and the text reads "(3/7)".
                int downloaded = QuranDataManager.getInstance(getApplicationContext()).getMaxDownloadedVerse(surahs.get(position).getChapterNumber(), reciterId);
                Log.d("Downloaded aya", "" + downloaded);
                holder.seekBar.setMax(surahs.get(position).getTotalAyah());
                holder.seekBar.setProgress(downloaded);
                holder.progressText.setText("("+downloaded + "/" + surahs.get(position).getTotalAyah()+")");
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            // Null and empty lists both give 0 rows.
            if (surahs != null && surahs.size() > 0)
                return surahs.size();
            return 0;
        }

        public class SurahViewHolder extends RecyclerView.ViewHolder {

            protected TextView titleView;
            protected SeekBar seekBar;
            protected TextView progressText;

            public SurahViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.title);
                seekBar = (SeekBar) view.findViewById(R.id.sbProgress);
                progressText = (TextView) view.findViewById(R.id.tvProgressText);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches start downloads. A denial, or an empty result array, also shows the
        // internal-memory toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDownloadUpdates();
        } else {
            startDownloadUpdates();
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.DownloadingInternalMemory), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("LongLogTag")
    private class DownloadResultReceiver extends ResultReceiver {

        public DownloadResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Results with any other code are ignored.
            if (resultCode == DownloadService.UPDATE_PROGRESS) {
                try {
                    Log.v("RecitationlistDownload", "Still calling Download service!!");

                    // For chapter 115 verse 6, progress is recorded and the list refreshed, but no
                    // further download is requested, so the chain stops there.
                    if ((resultData.getInt("chapterId") == 115) && (resultData.getInt("verseNo") == 6)) {
                        QuranDataManager.getInstance(getApplicationContext()).updateSurahDownloadedAyahs(resultData.getInt("chapterId"), resultData.getInt("verseNo"));
                        loadSurahs();
                    } else {
                        QuranDataManager.getInstance(getApplicationContext()).updateSurahDownloadedAyahs(resultData.getInt("chapterId"), resultData.getInt("verseNo"));
                        loadSurahs();

                        // keep listening for the next download update
                        if (resultReceiver == null) {
                            resultReceiver = new DownloadResultReceiver(new Handler());
                        }
                        // Requesting the next download from inside the callback is what keeps the
                        // downloads going one result at a time. It uses the context field set in
                        // onCreate.
                        DownloadManager2.getInstance(context).startDownload(resultReceiver, reciterId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // button21 shows completed surahs and button22 pending ones. Any other id leaves the mode
        // and list unchanged.
        switch (checkedId) {
            case R.id.button21:
                downloadMode = 1;
                loadSurahs();
                break;
            case R.id.button22:
                downloadMode = 0;
                loadSurahs();
                break;
        }
    }
}
