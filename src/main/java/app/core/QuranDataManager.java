/*
 * A process-wide singleton that wraps the SQLite database reached through QuranDbHelper and the
 * "SurahPref" SharedPreferences file, plus font, locale, dialog, alarm and download-queue helpers.
 * Nearly every database method first calls ensureDatabase, which refreshes the static mDbHelper,
 * then runs SQL on mDbHelper.database and maps cursor columns onto model objects. Surahs, verses,
 * recitations, translations, tafseers, bookmarks, translators, alarms and hizbs each have insert,
 * read and delete methods keyed mostly by chapter and verse number. Recitation download progress
 * lives in the RecitationIsDownloaded flag and, for playback-led downloads, in
 * QuranApplication.pendingSurah and pendingVerse. The context comes from the first getInstance
 * call and is kept for the life of the process.
 */
package app.core;
import ae.soldavik.quraan.R;
import prefs.AppPreferences;
import ae.soldavik.quraan.Utility.Constants;
import api.ApiCallback;
import dialog.LoadingDialog;
import ae.soldavik.quraan.model.SurahDtl;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;
import ae.soldavik.quraan.model.ChapterWRTPage;
import ae.soldavik.quraan.model.DictionaryWRT;
import ae.soldavik.quraan.model.GrammeritemObject;
import ae.soldavik.quraan.model.PageWRT;
import ae.soldavik.quraan.model.ReciteritemObject;
import ae.soldavik.quraan.model.TafseerItemObject;
import ae.soldavik.quraan.model.TranslationWRTPage;
import ae.soldavik.quraan.model.VersaWRTPage;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import ae.soldavik.quraan.model.MediaItem;
import ae.soldavik.quraan.model.RevelationitemObject;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import ae.soldavik.quraan.model.AlarmModel;
import ae.soldavik.quraan.model.BookMarkObject;
import ae.soldavik.quraan.model.Recitation;
import ae.soldavik.quraan.model.TafsirObject;
import ae.soldavik.quraan.model.TranslatorObject;
import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.model.HizbTable;
import android.app.ProgressDialog;
import java.util.Locale;
import static android.content.Context.MODE_PRIVATE;
import ae.soldavik.quraan.activity.FullScreenVideoActivity;
import ae.soldavik.quraan.handler.AppInterface;
import ae.soldavik.quraan.model.SurahDownloadRequest;
import ae.soldavik.quraan.services.WakeLockReceiver;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import ae.soldavik.quraan.activity.SplashActivity;
import ae.soldavik.quraan.model.RequestObject;
import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import androidx.core.app.NotificationCompat;
import android.widget.TextView;
import java.io.IOException;
import java.text.Normalizer;
import java.text.ParseException;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/**
 * Helpers for fonts, network state, screen metrics and the surah,
 * recitation and verse records kept in the local database.
 */
public class QuranDataManager {
	/**
	 * Request code of the read-storage request made by requestReadStoragePermission.
	 */
	public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
	private final String TAG = this.getClass().getSimpleName();
	/**
	 * Shared by every method and reassigned on each ensureDatabase call, so mDbHelper.database
	 * should be read only after ensureDatabase has run.
	 */
	private static QuranDbHelper mDbHelper;
	@SuppressLint("StaticFieldLeak")
	private static Context mContext;
	private static QuranDataManager mUtility;

	/**
	 * Written by detectLargeScreen from the screen-size bucket.
	 */
	private static boolean isTablet;

	/**
	 * Callback of the latest syncRecitations request; each call replaces it.
	 */
	private ApiCallback mReciterListService;

	private QuranDataManager(){
	}
	/**
	 * Only the first call stores a context; later calls return the same instance and ignore their
	 * argument. A null context falls back to AppPreferences.appContext.
	 */
	public static QuranDataManager getInstance(Context context){
		if(context == null){
			context = AppPreferences.appContext;
		}
		if(mUtility == null ){
			mContext =context;
			mUtility=new QuranDataManager();
            // The size class is computed once, from the first context given.
            detectLargeScreen(mContext);
		}
		return mUtility;
	}

	/**
	 * This method will convert the corresponding DP value in pixel Value
	 * to specific phone DPI
	 * @param dp
	 * @return return the converted value in pixels
	 */
	public float scaleFloatToDensity(float dp){
		Resources resources = mContext.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi / 160 is the dp-to-pixel factor. Example: at 480 dpi, 10 dp gives 10 * 3 = 30
		// px.
		float px = dp * (metrics.densityDpi/160f);
		return px;
	}

	/**
	 *
	 *  This method will convert the corresponding Pixel value in DP value
	 *  to specific phone DPI
	 *
	 * @param px
	 * @return return the converted value in DP
	 */
	public float convertPixelsToDp(float px){
		Resources resources = mContext.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// The inverse of scaleFloatToDensity: at 480 dpi, 30 px gives 30 / 3 = 10 dp.
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * Looks at every network the system reports, not only the active one, and is true when any
	 * WIFI or MOBILE entry is connected. Other network types are ignored, so a device on some
	 * other type alone reads as offline here.
	 */
	public static  boolean Network(Activity context) {

        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;

    }


	/**
	 * Each font getter without a cache reads the font file from assets again on every call;
	 * nothing is kept between calls.
	 */
	public Typeface getArabicBoldFont() {
		return Typeface.createFromAsset(mContext.getAssets(),
				"fonts/DroidKufi-Bold.ttf");
	}

	public Typeface getTypefaceEnglishBold() {
		return Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Bold.ttf");
	}

	public static boolean isNetworkAvailable(Context ctx)
	{
		ConnectivityManager cm =
				(ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Only checks that an active network exists, so any non-null network info counts as
		// available.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return true;
	}


	/**
	 * Steps by code point, so a surrogate pair is skipped as one character. The result is true at
	 * the first character in U+0600..U+06E0 and false for an empty string; a null string throws.
	 */
	public boolean isTextArabic(String s){
		boolean rslt =false;
		for(int i=0;  i< s.length();){
			int c = s.codePointAt(i);
			if (  (c >= 0x0600) && (c <= 0x06E0) ){
				rslt = true;
				break;
			}
			i += Character.charCount(c);
		}
		return rslt;
	}
	public Typeface getArabicMediumFont(){
		return Typeface.createFromAsset(mContext.getAssets(),
				"fonts/CPD_Font_AM_0.otf");

	}

	public Typeface getQuranFontAsset(){
		return Typeface.createFromAsset(mContext.getAssets(),
				"fonts/me_quran.ttf");
	}
	
	public static boolean detectLargeScreen(Context context) {
		// SCREENLAYOUT_SIZE_MASK keeps only the size bits, so both large and xlarge count. The
		// result is cached in isTablet as well as returned.
		isTablet = (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	    return isTablet;
	}
	public Typeface getQuranFont(){
		return Typeface.createFromAsset(mContext.getAssets(),
				"fonts/me_quran.ttf");

	}

	public void insertSurahs(List<SurahDtl> surahModelList)
			throws Exception {

		
		// Inserts one row per surah in list order. isActive is stored as 1 or 0, the form
		// getSurahEntry reads back. loadSuraListFromServer empties the table before calling this,
		// so the rows are added to an empty table.
		try {
			ensureDatabase();
			ContentValues surahValues;
			for (int i = 0; i < surahModelList.size(); i++) {
				surahValues = new ContentValues();
				surahValues.put("SurahId", surahModelList.get(i).getId());
				surahValues.put("SurahTitle", surahModelList.get(i)
						.getChapterTitle());
				surahValues.put("SurahChpaterNo", surahModelList.get(i)
						.getChapterNumber());
				surahValues.put("SurahAdditionalTitle", surahModelList.get(i)
						.getAdditionalChapterTitle());
				surahValues.put("LanguaheTitle", surahModelList.get(i)
						.getAlternativeLanguageChapterTitle());
				surahValues.put("SurahElevation", surahModelList.get(i)
						.getRevelation());
				surahValues.put("SurahAudibleTitle", surahModelList.get(i)
						.getAudibleBookTitle());
				surahValues.put("SurahAudibleBookd", surahModelList.get(i)
						.getAudibleBookId());
				surahValues.put("SurahMediaFolder", surahModelList.get(i)
						.getMediaFolder());
				surahValues.put("SurahThumbUrl",
						surahModelList.get(i).getThumbURL());
				surahValues.put("SurahIsActive",(surahModelList.get(i)
						.isActive()) ? 1:0);
				surahValues.put("SUrahAlternateLanguageRevelation",(surahModelList.get(i)
						.getAlternativeLanguageRevelation()));
				surahValues.put("SUrahTotalAya",(surahModelList.get(i)
						.getTotalAyah()));
				surahValues.put("SurahNumberOfAyahDownloaded",(surahModelList.get(i)
						.getNumberofAyahDownloaded()));

				// insert returns -1 for a rejected row instead of throwing, and the result is not
				// checked, so such a row is skipped without notice.
				mDbHelper.getWritableDatabase().insert("SurahTable", null, surahValues);
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			
		}
	}

	public int getMaxDownloadedVerse(int chapterNo, int reciterId) throws Exception {
		// Highest downloaded verse number for the chapter and reciter. MAX over no rows is NULL,
		// which simpleQueryForLong reads as 0, so 0 means nothing of the chapter is downloaded; a
		// failing query is printed and also gives 0.
		int downloadNo=0;
		try {
			ensureDatabase();

			try {
				SQLiteStatement stmt;
				stmt = mDbHelper.database.compileStatement("select MAX(RecitationVerseNumber) as RecitationVerseNumber from RECITATIONTable where RecitationIsDownloaded='1' and RecitationChapterNumber='"+chapterNo+"' and RecitationReciterId='"+reciterId+"'");
				downloadNo = (int) stmt.simpleQueryForLong();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return downloadNo;
		} catch (Exception e) {
			throw e;
		} finally {
		}

	}

	public List getCompletedSurahs(String reciterId) throws Exception {
		Cursor cursor = null;
		// Completed means every surah numbered below the lowest chapter that still has an
		// undownloaded recitation for this reciter. Example: if chapter 5 is the lowest with a '0'
		// row, surahs 1 to 4 come back. The raw List holds SurahDtl objects.
		try {
			SQLiteStatement stmt;
			ensureDatabase();

			stmt = mDbHelper.database.compileStatement("select MIN(RecitationChapterNumber) as RecitationChapterNumber from RECITATIONTable where RecitationIsDownloaded='0' and RecitationReciterId=?");
			stmt.bindString(1, String.valueOf(reciterId));
			int lclChapterIninDB = (int) stmt.simpleQueryForLong();
            ArrayList<SurahDtl> lstSurah = new ArrayList<SurahDtl>();
				// No pending chapter: every surah counts as completed
				if (lclChapterIninDB == 0) {
					// One past the highest chapter number, so the < test below keeps chapters 1
					// through 114.
					lclChapterIninDB =115;
				}
				
				try {
					
					// A read error is printed and the surahs read so far are returned; the cursor
					// is closed in the outer finally.
					cursor = mDbHelper.database
							.rawQuery(
									"select * from SurahTable where SurahChpaterNo<"+lclChapterIninDB, null);
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						SurahDtl objSurahdtl = getSurahEntry(cursor);
						lstSurah.add(objSurahdtl);
						cursor.moveToNext();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			return lstSurah;
		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}


	public int getMinDownloadedChapter(String reciterId) throws Exception {
		// Returns the lowest chapter number that still has a recitation with
		// RecitationIsDownloaded '0' for the reciter. 0 means nothing is pending, and a failing
		// query is printed and also gives 0.
		try {
			ensureDatabase();

			int lclChapterIninDB=0;
			try {
				SQLiteStatement stmt;
				stmt = mDbHelper.database.compileStatement("select MIN(RecitationChapterNumber) as RecitationChapterNumber from RECITATIONTable where RecitationIsDownloaded='0' and RecitationReciterId=?");
				stmt.bindString(1, String.valueOf(reciterId));
				lclChapterIninDB = (int) stmt.simpleQueryForLong();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return lclChapterIninDB;
		} catch (Exception e) {
			throw e;
		} finally {

		}
	}

	public int getDownloadedChapterNumber(String reciterId) throws Exception {
		// Highest chapter with at least one downloaded recitation for the reciter, or 0 when there
		// is none. Unlike the MIN lookups above, a query error reaches the caller.
		try {
			ensureDatabase();
			SQLiteStatement stmt;

			stmt = mDbHelper.database.compileStatement("select MAX(RecitationChapterNumber) as RecitationChapterNumber from RECITATIONTable where RecitationIsDownloaded='1' and RecitationReciterId=?");
			stmt.bindString(1, String.valueOf(reciterId));
			int lclChapterIninDB = (int) stmt.simpleQueryForLong();

			return lclChapterIninDB;
		} catch (Exception e) {
			throw e;
		} finally {

		}
	}
	public int countDownloadedAyahsInChapter(String reciterId,int chapterNo) throws Exception {
		// Downloaded recitation rows of one chapter for the reciter. The reciter id is bound while
		// the chapter is written into the SQL text.
		try {
			ensureDatabase();
			SQLiteStatement stmt;

			stmt = mDbHelper.database.compileStatement("select count(*) from RECITATIONTable where RecitationIsDownloaded='1' and RecitationReciterId=? and RecitationChapterNumber='"+chapterNo+"'");
			stmt.bindString(1, String.valueOf(reciterId));
			int lclChapterIninDB = (int) stmt.simpleQueryForLong();
			return lclChapterIninDB;
		} catch (Exception e) {
			throw e;
		} finally {

		}
	}
	public int getAllAyaDownloaded(String reciterId) throws Exception {
		// Downloaded recitation rows of the reciter across all chapters; isReciterFullyDownloaded
		// compares this count with 6236.
		try {
			ensureDatabase();
			SQLiteStatement stmt;
			stmt = mDbHelper.database.compileStatement("select count(*) from RECITATIONTable where RecitationIsDownloaded='1' and RecitationReciterId=?");
			stmt.bindString(1, String.valueOf(reciterId));
			int lclChapterIninDB = (int) stmt.simpleQueryForLong();

			return lclChapterIninDB;
		} catch (Exception e) {
			throw e;
		} finally {

		}
	}

	public List getPendingChapters(String reciterId) throws Exception {
		
		Cursor cursor = null;
		// The complement of getCompletedSurahs: surahs from the lowest chapter with an
		// undownloaded recitation up to the end of the table. Example: lowest pending chapter 5
		// gives surahs 5 onward. When nothing is pending the MIN query gives 0 and the list stays
		// empty.
		try {
			SQLiteStatement stmt;
			ensureDatabase();

			stmt = mDbHelper.database.compileStatement("select MIN(RecitationChapterNumber) as RecitationChapterNumber from RECITATIONTable where RecitationIsDownloaded='0' and RecitationReciterId=?");
			stmt.bindString(1, String.valueOf(reciterId));
			int lclChapterIninDB = (int) stmt.simpleQueryForLong();
		ArrayList<SurahDtl> lstSurah = new ArrayList<SurahDtl>();
			if (lclChapterIninDB > 0) {
				

			
				try {
					
					cursor = mDbHelper.database
							.rawQuery("select * from SurahTable where SurahChpaterNo>="+lclChapterIninDB
									, null);
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						SurahDtl objSurahdtl = getSurahEntry(cursor);
						lstSurah.add(objSurahdtl);
						cursor.moveToNext();
					}
					// Returning inside the try still runs the finally below, so the cursor is
					// closed.
					return lstSurah;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}

			}
			return lstSurah;
		} catch (Exception e) {
			throw e;
		} finally {
			
		} 
	}
	
	public List getAllSurahs(Class modelClass) throws Exception {
		Cursor cursor = null;
		// modelClass is not read. Every SurahTable row comes back in table order; a mapping error
		// is printed and the rows read so far are returned.
		try {
			ensureDatabase();
			
			ArrayList<SurahDtl> lstSurah = new ArrayList<SurahDtl>();
			
			try {
				
				cursor = mDbHelper.database
						.rawQuery("select * from SurahTable", null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					SurahDtl objSurahdtl = getSurahEntry(cursor);
					lstSurah.add(objSurahdtl);
					cursor.moveToNext();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return lstSurah;

		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	
	public SurahDtl getSurahDetail(int chapterNumber) throws Exception {
		// Never returns null: when no row matches, the blank SurahDtl created here is returned,
		// and when several match, the last one read wins. Callers such as moveToNextAyah use its
		// total ayah count directly.
		Cursor cursor = null;
		SurahDtl rsltSurah = new SurahDtl();
		try {
			ensureDatabase();
			try {
				
				cursor = mDbHelper.database
						.rawQuery("select * from SurahTable where SurahChpaterNo='"+chapterNumber+"'", null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					rsltSurah = getSurahEntry(cursor);
					cursor.moveToNext();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return rsltSurah;

		} catch (Exception e) {
			throw e;
		} finally {
			
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
	}


	public void updateSurah( SurahDtl objSuraDtl ) throws Exception {
		// Writes every column, SurahChpaterNo included, to the row whose SurahId equals the
		// object's id. An id with no row updates nothing and raises no error.
		try {
			
			ensureDatabase();
			ContentValues surahValues;
			
				surahValues = new ContentValues();
				surahValues.put("SurahId", objSuraDtl.getId());
				surahValues.put("SurahTitle", objSuraDtl.getChapterTitle());
				surahValues.put("SurahChpaterNo",objSuraDtl.getChapterNumber());
				surahValues.put("SurahAdditionalTitle",
						objSuraDtl.getAdditionalChapterTitle());
				surahValues.put("LanguaheTitle",
						objSuraDtl.getAlternativeLanguageChapterTitle());
				surahValues.put("SurahElevation", objSuraDtl.getRevelation());
				surahValues.put("SurahAudibleTitle",
						objSuraDtl.getAudibleBookTitle());
				surahValues.put("SurahAudibleBookd", objSuraDtl.getAudibleBookId());
				surahValues.put("SurahMediaFolder", objSuraDtl.getMediaFolder());
				surahValues.put("SurahThumbUrl",objSuraDtl.getThumbURL());
				surahValues.put("SurahIsActive",(objSuraDtl
						.isActive()) ? 1 : 0);
				surahValues.put(
						"SUrahAlternateLanguageRevelation",
						(objSuraDtl.getAlternativeLanguageRevelation()));
				surahValues.put("SUrahTotalAya", (objSuraDtl.getTotalAyah()));
				surahValues.put("SurahNumberOfAyahDownloaded",
						(objSuraDtl.getNumberofAyahDownloaded()));

				 mDbHelper.getWritableDatabase().update("SurahTable", surahValues,
				 "SurahId = ? ", new String[] { Integer.toString(objSuraDtl.getId()) });
			
		} catch (Exception ex) {
			throw ex;
		} finally {
			
		}
	}
	public void updateSurahDownloadedAyahs(int chapterId,int noofDownloads) throws Exception {
		// Sets the downloaded-ayah counter of one surah. The row is matched by SurahId, not by
		// chapter number, so callers holding a chapter number convert it with getChapterId first.
		try {
			ensureDatabase();
			try {
				String strSQL = "UPDATE SurahTable SET SurahNumberOfAyahDownloaded='"+noofDownloads+
						"' where SurahId='"+chapterId+"'";
				mDbHelper.database.execSQL(strSQL);
			} catch (Exception e) {
				throw e;
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			
			}
	}
	public Typeface getRegularFont(){
		// The platform default in English; in Arabic the CPD medium font is loaded from assets on
		// each call.
		Typeface typeface = null;
		typeface = Typeface.DEFAULT;
		if (AppPreferences.getInstance().isArabic()) {
			typeface = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/CPD_Font_AM_0.otf");
		}
		return typeface;
	}
	/**
	 * Caches for getLightFont, getMediumFont and getHeavyFont. Each loader below refreshes its own
	 * field, and those getters reuse any non-null value, so a font is read once per language
	 * family.
	 */
	private Typeface cpdLight,gothamLight,cpdFont,gothaFont,cpdFontBold,gothaFontBold;
	public Typeface getTypefaceCPDLight(){
		cpdLight = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/CPD_Font AL_0.otf");
			return cpdLight;
	}

	public Typeface loadArabicMediumFont(){
		cpdFont = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/CPD_Font_AM_0.otf");
		return cpdFont;
	}
	public Typeface getUthmanicBold() {
		Typeface typeface = null;
			typeface = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/iosuthmanic.ttf");
		return typeface;
	}
	public Typeface getBismillahFont() {
		Typeface typeface = null;
			typeface = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/msuighur.ttf");
		return typeface;
	}

	public Typeface getBoldFont() {
		Typeface typeface = null;
		typeface = Typeface.DEFAULT_BOLD;
		if (AppPreferences.getInstance().isArabic()) {
			typeface = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/CPD_Font_AB_0.otf");
		}
		return typeface;
	}

	public void updateRecitationDownloaded(int downloadStatus, int recitationId) throws Exception {
		// Sets the flag of one recitation row, found by RecitationId. The MIN, MAX and count
		// queries read '1' as downloaded and '0' as pending, so any other value is matched by
		// neither.
		try {
			ensureDatabase();
			try {
				String strSQL = "UPDATE RECITATIONTable SET RecitationIsDownloaded='"+downloadStatus+
						"' where RecitationId='"+recitationId+"'";
				mDbHelper.database.execSQL(strSQL);
			} catch (Exception e) {
				throw e;
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			
			}
	}
	public void updateVerseTitle(int verseNumber, int chapterNo,String VerseTitle) throws Exception {
		// The title is bound as an argument, so quotes in it cannot break the statement. Every row
		// with that verse and chapter number changes; the normalized title column is left as it
		// was until updateDirctristicColoum rebuilds it.
		try {
			ensureDatabase();
			try {
				String strSQL = "UPDATE VERSATable SET VersaTitle=?"+
						" where VerseNumber=? and VersaChapterNumber=?";
				mDbHelper.database.execSQL(strSQL, new Object[] { VerseTitle,
						String.valueOf(verseNumber), String.valueOf(chapterNo) });
			} catch (Exception e) {
				throw e;
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			
			}
	}
	
	private SurahDtl getSurahEntry(Cursor cursor) {
		// Maps the current cursor row and does not move the cursor. Column names must match
		// SurahTable exactly, because getColumnIndex returns -1 for an unknown name and reading
		// column -1 throws.
		SurahDtl objSurahdtl = new SurahDtl();
		objSurahdtl.setId(cursor.getInt(cursor.getColumnIndex("SurahId")));
		objSurahdtl.setChapterNumber(cursor.getInt(cursor.getColumnIndex("SurahChpaterNo")));
		objSurahdtl.setChapterTitle(cursor.getString(cursor.getColumnIndex("SurahTitle")));
		objSurahdtl.setAdditionalChapterTitle(cursor.getString(cursor.getColumnIndex("SurahAdditionalTitle")));
		objSurahdtl.setAlternativeLanguageChapterTitle(cursor.getString(cursor.getColumnIndex("LanguaheTitle")));
		objSurahdtl.setRevelation(cursor.getString(cursor.getColumnIndex("SurahElevation")));
		objSurahdtl.setAudibleBookTitle(cursor.getString(cursor.getColumnIndex("SurahAudibleTitle")));
		objSurahdtl.setAudibleBookId(cursor.getInt(cursor.getColumnIndex("SurahAudibleBookd")));
		objSurahdtl.setMediaFolder(cursor.getString(cursor.getColumnIndex("SurahMediaFolder")));
		objSurahdtl.setThumbURL(cursor.getString(cursor.getColumnIndex("SurahThumbUrl")));
		// A stored 1 reads back as active, matching insertSuras and updateSurah, which write 1
		// for active, so a round trip keeps the value.
		objSurahdtl.setActive((cursor.getInt(cursor.getColumnIndex("SurahIsActive")) == 1 ) ? true:false);
		objSurahdtl.setAlternativeLanguageRevelation((cursor.getString(cursor.getColumnIndex("SUrahAlternateLanguageRevelation"))) );
		objSurahdtl.setTotalAyah((cursor.getInt(cursor.getColumnIndex("SUrahTotalAya"))) );
		objSurahdtl.setNumberofAyahDownloaded((cursor.getInt(cursor.getColumnIndex("SurahNumberOfAyahDownloaded"))) );
		return objSurahdtl;
	}
	public boolean deleteAllSurahs() {
		// Errors are caught and reported only as false.
		boolean result = false;
		// Delete all rows of the table

		try {
			ensureDatabase();
			mDbHelper.database.execSQL("delete from SurahTable");
			result = true;

		} catch (Exception ex) {
			result = false;
		} finally {
			
		}

		return result;
	}
	public boolean deleteAllHizbs() {
		// Clears the hizb ranges, which must happen before seedHizbTable runs again. Errors give
		// false.
		boolean result = false;
		// Delete all rows of the table

		try {
			ensureDatabase();
			mDbHelper.database.execSQL("delete from HIZBTABLE");
			result = true;

		} catch (Exception ex) {
			result = false;
		} finally {
			
		}

		return result;
	}
	
	private void loadSuraListFromServer() {
		// The callback replaces SurahTable only when the reply parses to exactly 114 entries; a
		// shorter list, a null parse or any exception leaves the stored table as it was. The
		// request itself goes through NotificationHelper.postChapter.
		final ApiCallback serviceResponse=new ApiCallback() {
			
			@Override
			public void onSuccess(String responseBody) {
				try {
					List<SurahDtl> surahList=new Gson().fromJson(responseBody, new TypeToken<List<SurahDtl>>(){}.getType());
					if(surahList!=null){
						// Replace the stored list only with a complete set of surahs
						if(surahList.size()==114){
							deleteAllSurahs();
							insertSurahs(surahList);
						}
						
					}
						
				} catch (Exception exception) {
				}
			}
			
			@Override
			public void onProgressUpdate(String... progressMsg) {
				
			}
			
			@Override
			public void onError(String errorCode, String errorMessage) {
				Toast.makeText(mContext, R.string.nointernetConnection, Toast.LENGTH_SHORT).show();
			}
		};
		NotificationHelper.getInstance(mContext).postChapter(serviceResponse);
	}




    public void savePageData(List<PageWRT> argpageList) throws Exception {
        // Only the first PageWRT of the list is used: the verses of its chapters are inserted with
        // that page's number, then the number is saved as "pageNo" in SurahPref. An empty list
        // does nothing.
        if (argpageList.size() > 0) {
            int lclPageNo = 0;
            List<ChapterWRTPage> objChapter = null;
            String lclChapterTitle = "";
            String lclChapterAddTitle = "";
            List<VersaWRTPage> lstVersas = null;
            lclPageNo = argpageList.get(0).getPageNumber();
            objChapter = argpageList.get(0).getChapter();
            if (objChapter != null) {
                for (int i = 0; i < objChapter.size(); i++) {
                    lclChapterTitle = objChapter.get(i).getChapterTitle();
                    lclChapterAddTitle = objChapter.get(i).getAdditionalChapterTitle();
                    lstVersas = objChapter.get(i).getVersedetails();

                    if (lstVersas != null && lstVersas.size() > 0) {
                        Log.d(TAG + " Inserting Versas", "Page Number: " + lclPageNo);
                        insertVersas(lstVersas, lclChapterTitle, lclChapterAddTitle, lclPageNo);
                    }
                }
            }
            // Saved after the inserts, so when an insert throws, the previous page number stays
            // saved.
            SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",Context.MODE_PRIVATE);
            lclPref.edit().putInt("pageNo",lclPageNo).apply();
        }
    }

    public void updatePageData(List<PageWRT> argpageList) throws Exception {
        // Same walk as savePageData, but verses are updated by verse and chapter number instead of
        // inserted, and the page is recorded through setLastUpdatedPage, which happens only when
        // the page has a chapter list.
        if (argpageList.size() > 0) {
            int lclPageNo = 0;
            List<ChapterWRTPage> objChapter = null;
            String lclChapterTitle = "";
            String lclChapterAddTitle = "";
            List<VersaWRTPage> lstVersas = null;
            lclPageNo = argpageList.get(0).getPageNumber();
            objChapter = argpageList.get(0).getChapter();
            if (objChapter != null) {
                for (int i = 0; i < objChapter.size(); i++) {
                    lclChapterTitle = objChapter.get(i).getChapterTitle();
                    lclChapterAddTitle = objChapter.get(i).getAdditionalChapterTitle();
                    lstVersas = objChapter.get(i).getVersedetails();

                    if (lstVersas != null && lstVersas.size() > 0) {
                        Log.d(TAG + " Inserting Versas", "Page Number: " + lclPageNo);
                        updateVersas(lstVersas, lclChapterTitle, lclChapterAddTitle, lclPageNo);
                    }
                }
                setLastUpdatedPage(lclPageNo);
                Log.d("update Aya", "update page No " + lclPageNo);

            }


        }
    }
    private void insertVersas(List<VersaWRTPage> lstVersas, String lclChapterTitle, String lclChapterAddTitle, int lclPageNo) throws Exception {
        // Each verse is stored with the page number and chapter titles passed in, plus a copy of
        // its title passed through normalizeArabicText; a null verse title makes that call throw
        // and stops the loop, leaving the verses before it stored.
        try {
            ensureDatabase();
            ContentValues versaValues;
            for (int i = 0; i < lstVersas.size(); i++) {
                versaValues = new ContentValues();
                versaValues.put("VersaId", lstVersas.get(i).getId());
                versaValues.put("VersaTitle", lstVersas.get(i).getVerseTitle());
                versaValues.put("VerseNumber", lstVersas.get(i).getVerseNumber());

                versaValues.put("VersaChapterNumber", lstVersas.get(i).getChapterNumber());
                versaValues.put("VERSEAlterNateVersaTitle", lstVersas.get(i).getAlternativeLanguageVerseTitle());
                versaValues.put("VesreAdditionalVersaTitle", lstVersas.get(i).getAdditionalVerseTitle());
                versaValues.put("VersaChapterId", lstVersas.get(i).getChapterId());
                versaValues.put("VersaRepeatCount", lstVersas.get(i).getRepeatCount());
                versaValues.put("VersaMediaFolder", lstVersas.get(i).getMediaFolder());
                versaValues.put("VersaIsActive", lstVersas.get(i).isActive());
                versaValues.put("VersaTotalCount", lstVersas.get(i).getTotalCount());
                versaValues.put("VersaHasBookMark", lstVersas.get(i).isHasBookmark());
                versaValues.put("VersaBookMark", lstVersas.get(i).getBookmark());
                versaValues.put("VersaPageNumber", lclPageNo);
                versaValues.put("VersaChapterTitle", lclChapterTitle);
                versaValues.put("VersaAlterNateTitle", lclChapterAddTitle);
                versaValues.put("VersaDirectrisiticTitle", normalizeArabicText(lstVersas.get(i).getVerseTitle()));

                mDbHelper.getWritableDatabase().insert("VERSATable", null, versaValues);

            }

        } catch (Exception e) {
            throw e;
        }
    }
    private void updateVersas(List<VersaWRTPage> lstVersas, String lclChapterTitle, String lclChapterAddTitle, int lclPageNo) throws Exception {
        try {
            // ensureDatabase runs once per verse here. Rows are matched by verse and chapter
            // number, so a verse whose pair is not stored yet is not added by this update.
            for (int i = 0; i < lstVersas.size(); i++) {
                ContentValues versaValues = new ContentValues();
                versaValues.put("VersaId", lstVersas.get(i).getId());
                versaValues.put("VersaTitle", lstVersas.get(i).getVerseTitle());
                versaValues.put("VerseNumber", lstVersas.get(i).getVerseNumber());

                versaValues.put("VersaChapterNumber", lstVersas.get(i).getChapterNumber());
                versaValues.put("VERSEAlterNateVersaTitle", lstVersas.get(i).getAlternativeLanguageVerseTitle());
                versaValues.put("VesreAdditionalVersaTitle", lstVersas.get(i).getAdditionalVerseTitle());
                versaValues.put("VersaChapterId", lstVersas.get(i).getChapterId());
                versaValues.put("VersaRepeatCount", lstVersas.get(i).getRepeatCount());
                versaValues.put("VersaMediaFolder", lstVersas.get(i).getMediaFolder());
                versaValues.put("VersaIsActive", lstVersas.get(i).isActive());
                versaValues.put("VersaTotalCount", lstVersas.get(i).getTotalCount());
                versaValues.put("VersaHasBookMark", lstVersas.get(i).isHasBookmark());
                versaValues.put("VersaBookMark", lstVersas.get(i).getBookmark());
                versaValues.put("VersaPageNumber", lclPageNo);
                versaValues.put("VersaChapterTitle", lclChapterTitle);
                versaValues.put("VersaAlterNateTitle", lclChapterAddTitle);
                versaValues.put("VersaDirectrisiticTitle", normalizeArabicText(lstVersas.get(i).getVerseTitle()));

                ensureDatabase();
                mDbHelper.getWritableDatabase().update("VERSATable", versaValues, "VerseNumber = '" +
                        lstVersas.get(i).getVerseNumber() + "' and " + "VersaChapterNumber = '"
                        + lstVersas.get(i).getChapterNumber()
                        +"'", null);
            }

        } catch (Exception e) {
            throw e;
        }
    }

    public void insertAllTranslations(List<VersaWRTPage> lstVersas, String lngTitle, String languagesTitleAr) throws Exception {
        try {
            // Does not call ensureDatabase: the current helper is reused unless it is null or
            // closed, in which case a new one is made. A non-empty lngTitle replaces every
            // translation's own language title; languagesTitleAr is passed on, but
            // insertTranslation does not store it.
            if (mDbHelper == null || mDbHelper.database == null || !mDbHelper.database.isOpen())
                mDbHelper = new QuranDbHelper(mContext);
            for (int i = 0; i < lstVersas.size(); i++) {
                insertTranslation(mDbHelper, lstVersas.get(i).getTranslation(), lstVersas.get(i).getVerseNumber(),
                        lstVersas.get(i).getChapterId(), lngTitle,languagesTitleAr);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    private void inserteDictionary(QuranDbHelper lcldbHelper, List<DictionaryWRT> lstDictionary, int argAyaId) throws Exception {
        // One plain insert per dictionary entry, each tagged with argAyaId.
        ContentValues eDictionaryValues;
        for (int i = 0; i < lstDictionary.size(); i++) {
            eDictionaryValues = new ContentValues();
            eDictionaryValues.put("eDictionaryId", lstDictionary.get(i).getId());
            eDictionaryValues.put("eDictionaryAudibleBookId", lstDictionary.get(i).getAudibleBookId());
            eDictionaryValues.put("eDictionaryChapterId", lstDictionary.get(i).getChapterId());

            eDictionaryValues.put("eDictionaryVerseId", lstDictionary.get(i).getVerseId());
            eDictionaryValues.put("eDictionaryMeaning", lstDictionary.get(i).getMeaning());
            eDictionaryValues.put("eDictionaryAlternateMeaning", lstDictionary.get(i).getAlternateLanguageMeaning());
            eDictionaryValues.put("eDictionaryOrder", lstDictionary.get(i).getOrder());
            eDictionaryValues.put("eDictionaryISACTIVE", lstDictionary.get(i).isActive());
            eDictionaryValues.put("eDictionaryChapterNo", lstDictionary.get(i).getChapterNumber());
            eDictionaryValues.put("eDictionaryAYAID", argAyaId);
            lcldbHelper.getWritableDatabase().insert("eDictionaryTable", null, eDictionaryValues);

        }
    }

    private void insertTranslation(QuranDbHelper lcldbHelper, List<TranslationWRTPage> lstTranslation, int ayaNo,
                                   int chapterId, String lngTitle, String languagesTitleAr) throws Exception {
        ContentValues TranslationValues;
        // CONFLICT_REPLACE makes a row that conflicts with a stored one replace it instead of
        // failing the insert.
        for (int i = 0; i < lstTranslation.size(); i++) {
            TranslationValues = new ContentValues();
            TranslationValues.put("TranslationId", lstTranslation.get(i).getId());
            // An empty lngTitle keeps the language title that came with the translation.
            TranslationValues.put("TranslationLanguage",lngTitle.length()>0? lngTitle:lstTranslation.get(i).getLanguagesTitle());
            TranslationValues.put("translationText", lstTranslation.get(i).getTranslationText());
            TranslationValues.put("TranslatorId", lstTranslation.get(i).getTranslatorsId());
            TranslationValues.put("TranslatorName", lstTranslation.get(i).getTranslatorsName());
            TranslationValues.put("TranslationVerseId", lstTranslation.get(i).getVerseId());
            TranslationValues.put("TranslationCHAPTERId", chapterId);
            TranslationValues.put("TranslationAYAId", ayaNo);
            lcldbHelper.getWritableDatabase().insertWithOnConflict("TranslationTable", null, TranslationValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void insertGrammarItems(List<GrammeritemObject> lstGrammerItems) throws Exception {
        try {
            // Rows that conflict with stored ones are replaced; isActive is stored as 1 or 0 and
            // getGrammarItems reads only 1 as active.
            ensureDatabase();
            ContentValues grammerValues;
            for (int i = 0; i < lstGrammerItems.size(); i++) {
                grammerValues = new ContentValues();
                grammerValues.put("GrammerId", lstGrammerItems.get(i).getId());
                grammerValues.put("GrammerDictionaryTitle", lstGrammerItems.get(i).geteDictionaryTitle());
                grammerValues.put("GrammerBookId", lstGrammerItems.get(i).getAudibleBookId());
                grammerValues.put("GrammerChapterId", lstGrammerItems.get(i).getChapterId());
                grammerValues.put("GrammerChapterNo", lstGrammerItems.get(i).getChapterNumber());
                grammerValues.put("GrammerVerseNo", lstGrammerItems.get(i).getVerseId());
                grammerValues.put("GrammerMeaning", lstGrammerItems.get(i).getMeaning());
                grammerValues.put("GrammerAlternateMeaning", lstGrammerItems.get(i).getAlternateLanguageMeaning());
                grammerValues.put("GrammerOrder", lstGrammerItems.get(i).getOrder());
                grammerValues.put("GrammerIsActive", lstGrammerItems.get(i).isActive()?1:0);

                mDbHelper.getWritableDatabase().insertWithOnConflict("GrammerTable", null, grammerValues,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    public List<GrammeritemObject> getGrammarItems(int argVersaNo, int argChapterNo) throws Exception {
        // ensureDatabase runs before the try, so its failure reaches the caller, while a query
        // error is printed and the items read so far are returned.
        ensureDatabase();
        Cursor cursor = null;
        List<GrammeritemObject>lstGrammerList=new ArrayList<>();
        GrammeritemObject objGrammer;
        try {
            cursor = mDbHelper.database.rawQuery("select * from "+"GrammerTable"+" where "+"GrammerChapterNo"+"='"+argChapterNo
                        +"'"+" and "+"GrammerVerseNo"+"='"+argVersaNo+"'", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                objGrammer = new GrammeritemObject();
                objGrammer.setId(cursor.getInt(cursor.getColumnIndex("GrammerId")));
                objGrammer.seteDictionaryTitle(cursor.getString(cursor.getColumnIndex("GrammerDictionaryTitle")));
                objGrammer.setAudibleBookId(cursor.getInt(cursor.getColumnIndex("GrammerBookId")));
                objGrammer.setChapterId(cursor.getInt(cursor.getColumnIndex("GrammerChapterId")));
                objGrammer.setChapterNumber(cursor.getInt(cursor.getColumnIndex("GrammerChapterNo")));
                objGrammer.setVerseId(cursor.getInt(cursor.getColumnIndex("GrammerVerseNo")));
                objGrammer.setMeaning(cursor.getString(cursor.getColumnIndex("GrammerMeaning")));
                objGrammer.setAlternateLanguageMeaning(cursor.getString(cursor.getColumnIndex("GrammerAlternateMeaning")));
                objGrammer.setOrder(cursor.getInt(cursor.getColumnIndex("GrammerOrder")));
                objGrammer.setActive(cursor.getInt(cursor.getColumnIndex("GrammerIsActive")) == 1);


                lstGrammerList.add(objGrammer);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstGrammerList;
    }

    public void insertTafseers(List<TafseerItemObject> lstTafseer) throws Exception {

        try {
            // Each tafseer replaces any conflicting row, and then its media list, when non-empty,
            // goes through insertTafseerMedia, which updates media already stored under the same
            // media id and inserts the rest.
            ensureDatabase();
            ContentValues tafseerValues;
            for (int i = 0; i < lstTafseer.size(); i++) {
                tafseerValues = new ContentValues();
                tafseerValues.put("TafseerId", lstTafseer.get(i).getId());
                tafseerValues.put("TafseerTitle", lstTafseer.get(i).getTafseerTitle());
                tafseerValues.put("TafseerAltTitle", lstTafseer.get(i).getTafseerTitleAlternateLanguage());
                tafseerValues.put("TafseerBookId", lstTafseer.get(i).getAudibleBookId());
                tafseerValues.put("TafseerChapterId", lstTafseer.get(i).getChapterId());
                tafseerValues.put("TafseerChapterNo", lstTafseer.get(i).getChapterNumber());
                tafseerValues.put("TafseerVersNO", lstTafseer.get(i).getVerseId());
                tafseerValues.put("TafseerVerseTitle", lstTafseer.get(i).getVerseTitle());
                tafseerValues.put("TafseerMufassirId", lstTafseer.get(i).getMufassirId());
                tafseerValues.put("TafseerLanguageId", lstTafseer.get(i).getLanguageId());
                tafseerValues.put("TafseerText", lstTafseer.get(i).getTafseerText());
                tafseerValues.put("TafseerTextAlternat", lstTafseer.get(i).getTafseerTextAlternateLanguage());
                tafseerValues.put("TafseerUrl", lstTafseer.get(i).getTafseerURL());
                tafseerValues.put("TafseerIsActive", lstTafseer.get(i).isActive() ? 1 : 0);
                tafseerValues.put("TafseerIsExternal", lstTafseer.get(i).isExternalURL() ? 1 : 0);


                mDbHelper.getWritableDatabase().insertWithOnConflict("TafseerTable", null, tafseerValues,
                        SQLiteDatabase.CONFLICT_REPLACE);

                if (lstTafseer.get(i).getMedia() != null && lstTafseer.get(i).getMedia().size() > 0) {
                    insertTafseerMedia(mDbHelper, lstTafseer.get(i).getMedia(), lstTafseer.get(i).getVerseId(),
                            lstTafseer.get(i).getChapterNumber(), lstTafseer.get(i).getMufassirId(),lstTafseer.get(i).getId());
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    public List<ReciteritemObject> getReciterList() throws Exception {
        // The reciter list comes straight from the helper after the database is checked.
        ensureDatabase();
        return mDbHelper.getReciters();
    }
    public List<TafseerItemObject> getTafseerItems(int argVersaNo, int argChapterNo,int mufassirId) throws Exception {
        // Matches chapter, verse and mufassir. Each tafseer's media are then read with the
        // tafseer's own id as the identifier argument, which getTafseerMediaList compares with
        // MediaTFIdentifierId.
        ensureDatabase();
        Cursor cursor = null;
        List<TafseerItemObject>lstTafseerListList=new ArrayList<>();
        TafseerItemObject objTafseer;
        try {
            cursor = mDbHelper.database.rawQuery("select * from "+"TafseerTable"+" where "+"TafseerChapterNo"+"='"+argChapterNo
                    +"'"+" and "+"TafseerVersNO"+"='"+argVersaNo+"'"+" and "+"TafseerMufassirId"+"='"+mufassirId+"'", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                objTafseer = new TafseerItemObject();
                objTafseer.setId(cursor.getInt(cursor.getColumnIndex("TafseerId")));
                objTafseer.setTafseerTitle(cursor.getString(cursor.getColumnIndex("TafseerTitle")));
                objTafseer.setTafseerTitleAlternateLanguage(cursor.getString(cursor.getColumnIndex("TafseerAltTitle")));
                objTafseer.setAudibleBookId(cursor.getInt(cursor.getColumnIndex("TafseerBookId")));
                objTafseer.setChapterId(cursor.getInt(cursor.getColumnIndex("TafseerChapterId")));
                objTafseer.setChapterNumber(cursor.getInt(cursor.getColumnIndex("TafseerChapterNo")));
                objTafseer.setVerseId(cursor.getInt(cursor.getColumnIndex("TafseerVersNO")));
                objTafseer.setVerseTitle(cursor.getString(cursor.getColumnIndex("TafseerVerseTitle")));
                objTafseer.setMufassirId(cursor.getInt(cursor.getColumnIndex("TafseerMufassirId")));
                objTafseer.setLanguageId(cursor.getInt(cursor.getColumnIndex("TafseerLanguageId")));
                objTafseer.setTafseerText(cursor.getString(cursor.getColumnIndex("TafseerText")));
                objTafseer.setTafseerTextAlternateLanguage(cursor.getString(cursor.getColumnIndex("TafseerTextAlternat")));
                objTafseer.setTafseerURL(cursor.getString(cursor.getColumnIndex("TafseerUrl")));
                objTafseer.setActive(cursor.getInt(cursor.getColumnIndex("TafseerIsActive")) == 1);
                objTafseer.setExternalURL(cursor.getInt(cursor.getColumnIndex("TafseerIsExternal")) == 1);


                objTafseer.setMedia(getTafseerMediaList(mDbHelper, objTafseer.getVerseId(), objTafseer.getChapterNumber(), objTafseer.getId(),objTafseer.getMufassirId()));

                lstTafseerListList.add(objTafseer);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstTafseerListList;
    }




    private void insertTafseerMedia(QuranDbHelper lcldbHelper, List<MediaItem> lstMediaItems, int versaNumber, int chapterNumber,  int mufasirid, int tafseerId) throws Exception {

        // An upsert by media id: getMediaItem looks the id up, then the row is updated or inserted
        // with the same columns. MediaTfTafseerID receives the mufassir id, and the tafseerId
        // argument is not written.
        if (lstMediaItems != null) {


            for (int mediaItemIndex = 0; mediaItemIndex < lstMediaItems.size(); mediaItemIndex++) {

                MediaItem objmediaItem = getMediaItem(lcldbHelper, lstMediaItems.get(mediaItemIndex).getMediaId());
                if (objmediaItem != null) {
                    ContentValues mediaValues = new ContentValues();
                    mediaValues.put("MediaTafseerId", lstMediaItems.get(mediaItemIndex).getMediaId());
                    mediaValues.put("MediaTfTafseerID", mufasirid);
                    mediaValues.put("MediaTafseerType", lstMediaItems.get(mediaItemIndex).getMediaType());
                    mediaValues.put("MediaTFUrl", lstMediaItems.get(mediaItemIndex).getURL());
                    mediaValues.put("MediaTFCaption", lstMediaItems.get(mediaItemIndex).getCaption());
                    mediaValues.put("MediaTfIsExternalUrl", lstMediaItems.get(mediaItemIndex).isExternalUrl() ? 1 : 0);
                    mediaValues.put("MediaTFIdentifierId", lstMediaItems.get(mediaItemIndex).getIdentifierId());
                    mediaValues.put("MediaTfSizeMB", lstMediaItems.get(mediaItemIndex).getSizeInMB());
                    mediaValues.put("MediaTfDuration", lstMediaItems.get(mediaItemIndex).getDurationInSeconds());
                    mediaValues.put("MediaTfVersaNo", versaNumber);
                    mediaValues.put("MediaTfChapterNo", chapterNumber);
                    // The where clause matches only MediaTafseerId, so an existing media row takes
                    // the new verse, chapter and mufassir values.
                    lcldbHelper.getWritableDatabase().update("TafseerMEDIATable", mediaValues, "MediaTafseerId" + " = " + lstMediaItems.get(mediaItemIndex).getMediaId(), null);
                } else {
                    ContentValues mediaValues = new ContentValues();
                    mediaValues.put("MediaTafseerId", lstMediaItems.get(mediaItemIndex).getMediaId());
                    mediaValues.put("MediaTfTafseerID", mufasirid);
                    mediaValues.put("MediaTafseerType", lstMediaItems.get(mediaItemIndex).getMediaType());
                    mediaValues.put("MediaTFUrl", lstMediaItems.get(mediaItemIndex).getURL());
                    mediaValues.put("MediaTFCaption", lstMediaItems.get(mediaItemIndex).getCaption());
                    mediaValues.put("MediaTfIsExternalUrl", lstMediaItems.get(mediaItemIndex).isExternalUrl() ? 1 : 0);
                    mediaValues.put("MediaTFIdentifierId", lstMediaItems.get(mediaItemIndex).getIdentifierId());
                    mediaValues.put("MediaTfSizeMB", lstMediaItems.get(mediaItemIndex).getSizeInMB());
                    mediaValues.put("MediaTfDuration", lstMediaItems.get(mediaItemIndex).getDurationInSeconds());
                    mediaValues.put("MediaTfVersaNo", versaNumber);
                    mediaValues.put("MediaTfChapterNo", chapterNumber);
                    lcldbHelper.getWritableDatabase().insert("TafseerMEDIATable", null, mediaValues);
                }
            }
        }
    }

    private MediaItem getMediaItem(QuranDbHelper lcldbHelper, int mediaId) {
        // Returns the last row with that media id, or null when there is none; insertTafseerMedia
        // uses the null to choose insert over update.
        MediaItem objmediaItem=null;
        Cursor countCursor = lcldbHelper.database.rawQuery("select * from " + "TafseerMEDIATable" + " where " + "MediaTafseerId" + "='" + mediaId + "'", null);
        countCursor.moveToFirst();

        while (!countCursor.isAfterLast()) {
            objmediaItem=new MediaItem();
            objmediaItem.setMediaId(countCursor.getInt(countCursor.getColumnIndex("MediaTafseerId")));
            objmediaItem.setMediaType(countCursor.getString(countCursor.getColumnIndex("MediaTafseerType")));
            objmediaItem.setURL(countCursor.getString(countCursor.getColumnIndex("MediaTFUrl")));
            objmediaItem.setCaption(countCursor.getString(countCursor.getColumnIndex("MediaTFCaption")));
            objmediaItem.setExternalUrl(countCursor.getInt(countCursor.getColumnIndex("MediaTfIsExternalUrl"))==1);
            objmediaItem.setIdentifierId(countCursor.getInt(countCursor.getColumnIndex("MediaTFIdentifierId")));
            objmediaItem.setSizeInMB(countCursor.getString(countCursor.getColumnIndex("MediaTfSizeMB")));
            objmediaItem.setDurationInSeconds(countCursor.getString(countCursor.getColumnIndex("MediaTfDuration")));
            objmediaItem.setVerseNo(countCursor.getInt(countCursor.getColumnIndex("MediaTfVersaNo")));
            objmediaItem.setChapterNo(countCursor.getInt(countCursor.getColumnIndex("MediaTfChapterNo")));
            countCursor.moveToNext();
        }
        if (countCursor != null && !countCursor.isClosed()) {
            countCursor.close();
        }
        return objmediaItem;
    }

    public List<MediaItem> getTafseerMediaList(QuranDbHelper lcldbHelper, int argVersaNo,int argChapterNo, int identifierId, int musafirid) throws Exception {

        // All four keys must match: chapter, verse, identifier and mufassir id. A read error is
        // printed and the rows read so far are returned.
        Cursor cr = null;
        ArrayList<MediaItem> lstTafseerMediaList = new ArrayList<>();
        try {

            cr = lcldbHelper.database.rawQuery("select * from " + "TafseerMEDIATable" + " where "+ "MediaTfChapterNo" + "='" + argChapterNo + "' and " + "MediaTfVersaNo" + "='" + argVersaNo + "' and "+ "MediaTFIdentifierId" + "='" + identifierId + "' and "+ "MediaTfTafseerID" + "='" + musafirid + "'", null);
            cr.moveToFirst();
            while (!cr.isAfterLast()) {

                MediaItem objmediaItem=new MediaItem();
                objmediaItem.setMediaId(cr.getInt(cr.getColumnIndex("MediaTafseerId")));
                objmediaItem.setMediaType(cr.getString(cr.getColumnIndex("MediaTafseerType")));
                objmediaItem.setURL(cr.getString(cr.getColumnIndex("MediaTFUrl")));
                objmediaItem.setCaption(cr.getString(cr.getColumnIndex("MediaTFCaption")));
                objmediaItem.setExternalUrl(cr.getInt(cr.getColumnIndex("MediaTfIsExternalUrl"))==1);
                objmediaItem.setIdentifierId(cr.getInt(cr.getColumnIndex("MediaTFIdentifierId")));
                objmediaItem.setSizeInMB(cr.getString(cr.getColumnIndex("MediaTfSizeMB")));
                objmediaItem.setDurationInSeconds(cr.getString(cr.getColumnIndex("MediaTfDuration")));
                objmediaItem.setVerseNo(cr.getInt(cr.getColumnIndex("MediaTfVersaNo")));
                objmediaItem.setChapterNo(cr.getInt(cr.getColumnIndex("MediaTfChapterNo")));
                lstTafseerMediaList.add(objmediaItem);
                cr.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null && !cr.isClosed())
                cr.close();
        }

        return lstTafseerMediaList;
    }

    public void insertRevelations(List<RevelationitemObject> lstrvltnItems) throws Exception {
        // Each revelation replaces any conflicting row; isActive is stored as 1 or 0.
        ensureDatabase();
        try {

            for (int rvlnitmindx = 0; rvlnitmindx < lstrvltnItems.size(); rvlnitmindx++) {

                ContentValues rvlnValues = new ContentValues();
                rvlnValues.put("REVELATIONId", lstrvltnItems.get(rvlnitmindx).getId());
                rvlnValues.put("REVELATIONBookId", lstrvltnItems.get(rvlnitmindx).getAudibleBookId());
                rvlnValues.put("REVELATIONChapterId", lstrvltnItems.get(rvlnitmindx).getChapterId());
                rvlnValues.put("REVELATIONChapterNo", lstrvltnItems.get(rvlnitmindx).getChapterNumber());
                rvlnValues.put("REVELATIONVerseNo", lstrvltnItems.get(rvlnitmindx).getVerseId());
                rvlnValues.put("REVELATIONExplanation", lstrvltnItems.get(rvlnitmindx).getExplanation());
                rvlnValues.put("REVELATIONALTExp", lstrvltnItems.get(rvlnitmindx).getAlternateLanguageExplanation());
                rvlnValues.put("REVELATIONIsActive", lstrvltnItems.get(rvlnitmindx).isActive() ? 1 : 0);

                mDbHelper.getWritableDatabase().insertWithOnConflict("RevelationTable", null, rvlnValues,SQLiteDatabase.CONFLICT_REPLACE);

            }
        } catch (Exception e) {
            throw e;
        }
    }

    public List<RevelationitemObject> getRevelations(int argVersaNo, int argChapterNo) throws Exception
    {
        // Matches by chapter and verse number; a read error is printed and the rows read so far
        // are returned.
        ensureDatabase();
        Cursor cr = null;
        ArrayList<RevelationitemObject> lstRevelation = new ArrayList<>();

        try {

            cr = mDbHelper.database.rawQuery("select * from " + "RevelationTable" + " where " + "REVELATIONChapterNo" + "='" + argChapterNo + "' and " + "REVELATIONVerseNo" + "='" + argVersaNo + "'", null);
            cr.moveToFirst();
            while (!cr.isAfterLast()) {

                RevelationitemObject objrevln=new RevelationitemObject();

                objrevln.setId(cr.getInt(cr.getColumnIndex("REVELATIONId")));
                objrevln.setAudibleBookId(cr.getInt(cr.getColumnIndex("REVELATIONBookId")));
                objrevln.setChapterId(cr.getInt(cr.getColumnIndex("REVELATIONChapterId")));
                objrevln.setChapterNumber(cr.getInt(cr.getColumnIndex("REVELATIONChapterNo")));
                objrevln.setVerseId(cr.getInt(cr.getColumnIndex("REVELATIONVerseNo")));
                objrevln.setExplanation(cr.getString(cr.getColumnIndex("REVELATIONExplanation")));
                objrevln.setAlternateLanguageExplanation(cr.getString(cr.getColumnIndex("REVELATIONALTExp")));
                objrevln.setActive(cr.getInt(cr.getColumnIndex("REVELATIONIsActive"))==1);

                lstRevelation.add(objrevln);

                cr.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null && !cr.isClosed())
                cr.close();
        }
        return lstRevelation;
    }

    public ArrayList<TranslationWRTPage> getTranslationsByVerse(int versaId, int chapterId) throws Exception {

        // versaId is compared with TranslationAYAId, the ayah number insertTranslation stores, and
        // chapterId with the chapter id, not the chapter number.
        ensureDatabase();
        Cursor cr =null;
        ArrayList<TranslationWRTPage> lclTransVersa =new ArrayList<>();
        try {

            cr = mDbHelper.database.rawQuery("select * from " + "TranslationTable" + " where " + "TranslationCHAPTERId" + "='" + chapterId + "' and "+"TranslationAYAId"+"='"+versaId+"'", null);
            cr.moveToFirst();
            while (!cr.isAfterLast()) {

                TranslationWRTPage objTransVersa=new TranslationWRTPage();

                objTransVersa.setId(cr.getInt(cr.getColumnIndex("TranslationId")));
                objTransVersa.setLanguagesTitle(cr.getString(cr.getColumnIndex("TranslationLanguage")));
                objTransVersa.setTranslationText(cr.getString(cr.getColumnIndex("translationText")));
                objTransVersa.setTranslatorsId(cr.getInt(cr.getColumnIndex("TranslatorId")));
                objTransVersa.setTranslatorsName(cr.getString(cr.getColumnIndex("TranslatorName")));
                objTransVersa.setVerseId(cr.getInt(cr.getColumnIndex("TranslationVerseId")));
                objTransVersa.setChapterId(cr.getInt(cr.getColumnIndex("TranslationCHAPTERId")));
                objTransVersa.setAyahId(cr.getInt(cr.getColumnIndex("TranslationAYAId")));

                lclTransVersa.add(objTransVersa);
                cr.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null && !cr.isClosed())
                cr.close();
        }

        return lclTransVersa;
    }

    public ArrayList<TranslationWRTPage> getTranslationPages(int versaId, int chapterId, int translatorId) throws Exception {
        // The same lookup as getTranslationsByVerse, narrowed to one translator.
        ensureDatabase();
        Cursor cr =null;
        ArrayList<TranslationWRTPage> lclTransVersa =new ArrayList<>();
        try {

            cr = mDbHelper.database.rawQuery("select * from " + "TranslationTable" + " where " + "TranslationCHAPTERId" + "='" + chapterId + "' and "
                    +"TranslationAYAId"+"='"+versaId+"' and "+"TranslatorId"+"='"+translatorId+"'", null);
            cr.moveToFirst();
            while (!cr.isAfterLast()) {

                TranslationWRTPage objTransVersa=new TranslationWRTPage();

                objTransVersa.setId(cr.getInt(cr.getColumnIndex("TranslationId")));
                objTransVersa.setLanguagesTitle(cr.getString(cr.getColumnIndex("TranslationLanguage")));
                objTransVersa.setTranslationText(cr.getString(cr.getColumnIndex("translationText")));
                objTransVersa.setTranslatorsId(cr.getInt(cr.getColumnIndex("TranslatorId")));
                objTransVersa.setTranslatorsName(cr.getString(cr.getColumnIndex("TranslatorName")));
                objTransVersa.setVerseId(cr.getInt(cr.getColumnIndex("TranslationVerseId")));
                objTransVersa.setChapterId(cr.getInt(cr.getColumnIndex("TranslationCHAPTERId")));
                objTransVersa.setAyahId(cr.getInt(cr.getColumnIndex("TranslationAYAId")));

                lclTransVersa.add(objTransVersa);
                cr.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null && !cr.isClosed())
                cr.close();
        }

        return lclTransVersa;
    }

    public int getChapterNumberOfLastRecitation(int argRecitatorId) throws Exception {

        // Highest chapter with any recitation row of the reciter, fetched or not. A reciter with
        // no rows gives 1 instead of 0, so syncRecitations starts such a reciter at chapter 1, and
        // a value of 114 ends that reciter's sync.
        int lclChapterIninDB = 0;
        ensureDatabase();
        Cursor simpleCursor = null;
        try {
            String lclSqlStatement = "select MAX(" + "RecitationChapterNumber" + ") as " + "RecitationChapterNumber" + " from " + "RECITATIONTable" + " where " + "RecitationReciterId" + "='" + argRecitatorId + "'";
            SQLiteStatement stmt = mDbHelper.database.compileStatement(lclSqlStatement);

            lclChapterIninDB = (int) stmt.simpleQueryForLong();

        } catch (Exception e) {
            throw e;
        } finally {
            if (simpleCursor != null && !simpleCursor.isClosed())
                simpleCursor.close();
        }

        return lclChapterIninDB == 0 ? 1 : lclChapterIninDB;
    }

    public int getLastDownloadPage() throws Exception {

        // Highest page number stored in VERSATable; an empty table gives 1.
        int lclLatPageinDB = 0;
        this.ensureDatabase();
        Cursor simpleCursor = null;
        try {
            String lclSqlStatement = "select MAX(" + "VersaPageNumber" + ") as " + "VersaPageNumber" + " from " + "VERSATable";
            SQLiteStatement stmt = mDbHelper.database.compileStatement(lclSqlStatement);

            lclLatPageinDB = (int) stmt.simpleQueryForLong();
        } catch (Exception e) {
            throw e;
        } finally {
            if (simpleCursor != null && !simpleCursor.isClosed())
                simpleCursor.close();
        }

        return lclLatPageinDB == 0 ? 1 : lclLatPageinDB;
    }

    /**
     * Groups the verses from getAllAya into pages. A new page starts whenever a verse's page
     * number differs from the one before it, so the input must already be ordered by page. An
     * empty verse list gives an empty result. The page number stored is the page number of the
     * page's first verse.
     */
    public ArrayList<PageWRT> buildPages() throws Exception {

        ArrayList<VersaWRTPage> lstVers = this.getVersaPages();

        ArrayList<PageWRT> lstPageWRT=new ArrayList<>();
        ArrayList<VersaWRTPage> tmpVerse = null;
        PageWRT objPageWRT=new PageWRT();
        for (int verseCounter = 0; verseCounter < lstVers.size(); verseCounter++) {
            // The first verse opens the first page.
            if (verseCounter == 0) {
                objPageWRT=new PageWRT();
                tmpVerse = new ArrayList<>();
                objPageWRT.setPageNumber(lstVers.get(verseCounter).getPageNumber());

            } else {
                // A change of page number closes the current page and opens the next. Example:
                // verses on pages 1, 1, 2 give two pages, page 1 with two verses and page 2 with
                // one.
                if (lstVers.get(verseCounter).getPageNumber() != lstVers.get(verseCounter - 1).getPageNumber()) {
                    objPageWRT.setVersedetails(tmpVerse);
                    lstPageWRT.add(objPageWRT);
                    objPageWRT=new PageWRT();
                    tmpVerse = new ArrayList<>();
                    objPageWRT.setPageNumber(lstVers.get(verseCounter).getPageNumber());
                }

            }

            // The last verse is added and its page closed here, since no later verse will trigger
            // the change above; a one-verse list also goes through this branch.
            if (verseCounter == (lstVers.size() - 1)) {
                tmpVerse.add(lstVers.get(verseCounter));
                objPageWRT.setVersedetails(tmpVerse);
                lstPageWRT.add(objPageWRT);
            }else
                tmpVerse.add(lstVers.get(verseCounter));
        }

        return lstPageWRT;
    }

    public  ArrayList<PageWRT> getAyaPerPageFromDB(int from, int to) throws Exception {

        // One query per page from "from" to "to", both included. A page with no stored verses
        // still appears, with an empty list, and from greater than to gives an empty result.
        ArrayList<PageWRT> objPageWRT=new ArrayList<>();


        for(int pageNumber=from; pageNumber<=to;pageNumber++){
            PageWRT lclPageWRT=new PageWRT();
            lclPageWRT.setPageNumber(pageNumber);
            lclPageWRT.setVersedetails(this.getAyaListPerPage(VersaWRTPage.class, pageNumber));
            objPageWRT.add(lclPageWRT);
        }
        return objPageWRT;
    }

    public void addColoumn() throws Exception {
        // ALTER TABLE fails when the column already exists and the exception reaches the caller,
        // so this is run once per database.
        ensureDatabase();

        String strSQL = "ALTER TABLE "+"TRANSLATORTABLE"+" ADD COLUMN LanguagesTitleAr TEXT;";
        mDbHelper.database.execSQL(strSQL);
    }

    public void updateDirctristicColoum() throws Exception {
        // Rebuilds the normalized title of every stored verse from its current title, one UPDATE
        // per verse, matched by verse and chapter number.
        ArrayList<VersaWRTPage> lstVers = getVersaPages();
        ensureDatabase();

        try {

            for (VersaWRTPage objVers : lstVers) {
                String strSQL = "UPDATE " + "VERSATable" + " SET " + "VersaDirectrisiticTitle" + "=? where "+ "VerseNumber"+"=? and "+ "VersaChapterNumber"+"=?";
                mDbHelper.database.execSQL(strSQL, new Object[]{normalizeArabicText(objVers.getVerseTitle()), String.valueOf(objVers.getVerseNumber()), String.valueOf(objVers.getChapterNumber())});
            }


        } catch (Exception e) {
            throw e;
        }
    }

    public Spanned fromHtml(String text) {
        // FROM_HTML_MODE_LEGACY on Android N and later gives the same result as the older
        // one-argument call.
        Spanned result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(text,  Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(text);
        }
        return result;
    }

    public ArrayList searchinContent(String searchText) throws Exception {
        // The search text is bound as an argument inside % on both sides, so it matches anywhere
        // in VersaTitle; % or _ typed by the user still act as wildcards. Results are sorted by
        // chapter only, and errors reach the caller.
        ensureDatabase();
        Cursor cr = null;

        ArrayList<VersaWRTPage> lstVers = new ArrayList<>();
        try {

            cr = mDbHelper.database.rawQuery("select * from " + "VERSATable" + " where " + "VersaTitle" + " like ? ORDER BY VersaChapterNumber  ASC", new String[]{"%" + searchText + "%"});

            cr.moveToFirst();
            while (!cr.isAfterLast()) {

                VersaWRTPage objVersaWRTPage = new VersaWRTPage();

                objVersaWRTPage.setPageNumber(cr.getInt(cr.getColumnIndex("VersaPageNumber")));

                objVersaWRTPage.setVerseTitle(cr.getString(cr.getColumnIndex("VersaTitle")));
                objVersaWRTPage.setDiacriticTitle(cr.getString(cr.getColumnIndex("VersaDirectrisiticTitle")));
                objVersaWRTPage.setVerseNumber(cr.getInt(cr.getColumnIndex("VerseNumber")));
                objVersaWRTPage.setId(cr.getInt(cr.getColumnIndex("VersaId")));
                objVersaWRTPage.setChapterTitle(cr.getString(cr.getColumnIndex("VersaChapterTitle")));
                objVersaWRTPage.setChapterNumber(cr.getInt(cr.getColumnIndex("VersaChapterNumber")));
                objVersaWRTPage.setChapterId(cr.getInt(cr.getColumnIndex("VersaChapterId")));
                objVersaWRTPage.setHasBookmark(cr.getInt(cr.getColumnIndex("VersaHasBookMark")) == 1 ? true : false);

                objVersaWRTPage.setBookmark(cr.getString(cr.getColumnIndex("VersaBookMark")));
                objVersaWRTPage.setAdditionalChapterTitle(cr.getString(cr.getColumnIndex("VersaAlterNateTitle")));

                lstVers.add(objVersaWRTPage);
                cr.moveToNext();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }

        return lstVers;

    }



    //region ======================Attributes===========================

    /**
     * This method to get the list of AYA which corresponds to the chapter number passed as param.
     *
     * @param chapterNo Chapter number for which AYA has to be getting.
     * @return List of VersaWRTPage object.
     * @throws Exception
     */
    public ArrayList getAyaListByChapter(int chapterNo) throws Exception {
        ensureDatabase();
        Cursor cursor = null;
        ArrayList<VersaWRTPage> lstVers = new ArrayList<>();

        try {
            // No ORDER BY, so verses come back in the table's own order.
            String strSQL = "select * from VERSATable where VersaChapterNumber='" + chapterNo + "'";
            cursor = mDbHelper.database.rawQuery(strSQL, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                VersaWRTPage objVersaWRTPage = new VersaWRTPage();
                objVersaWRTPage.setPageNumber(cursor.getInt(cursor.getColumnIndex("VersaPageNumber")));
                objVersaWRTPage.setVerseTitle(cursor.getString(cursor.getColumnIndex("VersaTitle")));
                objVersaWRTPage.setDiacriticTitle(cursor.getString(cursor.getColumnIndex("VersaDirectrisiticTitle")));
                objVersaWRTPage.setVerseNumber(cursor.getInt(cursor.getColumnIndex("VerseNumber")));
                objVersaWRTPage.setId(cursor.getInt(cursor.getColumnIndex("VersaId")));
                objVersaWRTPage.setChapterTitle(cursor.getString(cursor.getColumnIndex("VersaChapterTitle")));
                objVersaWRTPage.setChapterNumber(cursor.getInt(cursor.getColumnIndex("VersaChapterNumber")));
                objVersaWRTPage.setChapterId(cursor.getInt(cursor.getColumnIndex("VersaChapterId")));
                objVersaWRTPage.setHasBookmark(cursor.getInt(cursor.getColumnIndex("VersaHasBookMark")) == 1 ? true : false);
                objVersaWRTPage.setBookmark(cursor.getString(cursor.getColumnIndex("VersaBookMark")));
                objVersaWRTPage.setAdditionalChapterTitle(cursor.getString(cursor.getColumnIndex("VersaAlterNateTitle")));

                lstVers.add(objVersaWRTPage);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstVers;
    }

    /**
     * To get all Aya/versa
     *
     * @return List of VersaWRTPage.
     * @throws Exception
     */
    public ArrayList<VersaWRTPage> getVersaPages() throws Exception {
        ensureDatabase();
        Cursor cursor = null;
        ArrayList<VersaWRTPage> lstVers = new ArrayList<>();
        try {
            // No ORDER BY: buildPages needs verses grouped by page, so it depends on the table
            // holding them in page order, as savePageData inserts them.
            String strSQL = "select * from VERSATable";
            cursor = mDbHelper.database.rawQuery(strSQL, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                VersaWRTPage objVersaWRTPage = new VersaWRTPage();
                objVersaWRTPage.setPageNumber(cursor.getInt(cursor.getColumnIndex("VersaPageNumber")));
                objVersaWRTPage.setVerseTitle(cursor.getString(cursor.getColumnIndex("VersaTitle")));
                objVersaWRTPage.setDiacriticTitle(cursor.getString(cursor.getColumnIndex("VersaDirectrisiticTitle")));
                objVersaWRTPage.setVerseNumber(cursor.getInt(cursor.getColumnIndex("VerseNumber")));
                objVersaWRTPage.setId(cursor.getInt(cursor.getColumnIndex("VersaId")));
                objVersaWRTPage.setChapterTitle(cursor.getString(cursor.getColumnIndex("VersaChapterTitle")));
                objVersaWRTPage.setChapterNumber(cursor.getInt(cursor.getColumnIndex("VersaChapterNumber")));
                objVersaWRTPage.setChapterId(cursor.getInt(cursor.getColumnIndex("VersaChapterId")));
                objVersaWRTPage.setHasBookmark(cursor.getInt(cursor.getColumnIndex("VersaHasBookMark")) == 1 ? true : false);
                objVersaWRTPage.setBookmark(cursor.getString(cursor.getColumnIndex("VersaBookMark")));
                objVersaWRTPage.setAdditionalChapterTitle(cursor.getString(cursor.getColumnIndex("VersaAlterNateTitle")));
                lstVers.add(objVersaWRTPage);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return lstVers;
    }

    /**
     * Method to get list of AYA per page
     *
     * @param modelClass not used.
     * @param argpage    page number.
     * @return List of AYA/Versa objects.
     * @throws Exception
     */
    public ArrayList getAyaListPerPage(Class modelClass, int argpage) throws Exception {
        ensureDatabase();
        Cursor cursor = null;
        ArrayList<VersaWRTPage> lstVers = new ArrayList<>();
        try {
            // The page number is written into the SQL as a quoted value; a page with no rows gives
            // an empty list.
            String strSQL = "select * from VERSATable where VersaPageNumber='" + argpage + "'";
            cursor = mDbHelper.database.rawQuery(strSQL, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                VersaWRTPage objVersaWRTPage = new VersaWRTPage();
                objVersaWRTPage.setPageNumber(cursor.getInt(cursor.getColumnIndex("VersaPageNumber")));
                objVersaWRTPage.setVerseTitle(cursor.getString(cursor.getColumnIndex("VersaTitle")));
                objVersaWRTPage.setDiacriticTitle(cursor.getString(cursor.getColumnIndex("VersaDirectrisiticTitle")));
                objVersaWRTPage.setVerseNumber(cursor.getInt(cursor.getColumnIndex("VerseNumber")));
                objVersaWRTPage.setId(cursor.getInt(cursor.getColumnIndex("VersaId")));
                objVersaWRTPage.setChapterTitle(cursor.getString(cursor.getColumnIndex("VersaChapterTitle")));
                objVersaWRTPage.setChapterNumber(cursor.getInt(cursor.getColumnIndex("VersaChapterNumber")));
                objVersaWRTPage.setChapterId(cursor.getInt(cursor.getColumnIndex("VersaChapterId")));
                objVersaWRTPage.setHasBookmark(cursor.getInt(cursor.getColumnIndex("VersaHasBookMark")) == 1 ? true : false);
                objVersaWRTPage.setBookmark(cursor.getString(cursor.getColumnIndex("VersaBookMark")));
                objVersaWRTPage.setAdditionalChapterTitle(cursor.getString(cursor.getColumnIndex("VersaAlterNateTitle")));

                lstVers.add(objVersaWRTPage);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstVers;
    }

    /**
     * Method to get latest AYA From database for passed AYA and Chapter number
     *
     * @param verseNumber   AYA number for which AYA object need to be get.
     * @param chapterNumber Chapter number for which AYA object need to be get.
     * @return AYA object
     * @throws Exception
     */
    public VersaWRTPage getVersaPage(int verseNumber, int chapterNumber) throws Exception {
        ensureDatabase();
        // Null when no row matches; with several, the last one read wins.
        VersaWRTPage objVersaWRTPage = null;
        Cursor cursor = null;
        try {
            String strSQL = "select * from VERSATable where VersaChapterNumber='" + chapterNumber + "' and VerseNumber='" + verseNumber + "'";
            cursor = mDbHelper.database.rawQuery(strSQL, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                objVersaWRTPage = new VersaWRTPage();
                objVersaWRTPage.setPageNumber(cursor.getInt(cursor.getColumnIndex("VersaPageNumber")));
                objVersaWRTPage.setVerseTitle(cursor.getString(cursor.getColumnIndex("VersaTitle")));
                objVersaWRTPage.setDiacriticTitle(cursor.getString(cursor.getColumnIndex("VersaDirectrisiticTitle")));
                objVersaWRTPage.setVerseNumber(cursor.getInt(cursor.getColumnIndex("VerseNumber")));
                objVersaWRTPage.setId(cursor.getInt(cursor.getColumnIndex("VersaId")));
                objVersaWRTPage.setChapterTitle(cursor.getString(cursor.getColumnIndex("VersaChapterTitle")));
                objVersaWRTPage.setChapterNumber(cursor.getInt(cursor.getColumnIndex("VersaChapterNumber")));
                objVersaWRTPage.setChapterId(cursor.getInt(cursor.getColumnIndex("VersaChapterId")));
                objVersaWRTPage.setHasBookmark(cursor.getInt(cursor.getColumnIndex("VersaHasBookMark")) == 1 ? true : false);
                objVersaWRTPage.setBookmark(cursor.getString(cursor.getColumnIndex("VersaBookMark")));
                objVersaWRTPage.setAdditionalChapterTitle(cursor.getString(cursor.getColumnIndex("VersaAlterNateTitle")));
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return objVersaWRTPage;
    }

    /**
     * Get only sunnah alarms.
     *
     * @return List of alarm object.
     * @throws Exception
     */
    public ArrayList<AlarmModel> getAlarmsByType() throws Exception {
        ensureDatabase();
        Cursor cursor = null;
        ArrayList<AlarmModel> lstAlarms = new ArrayList<>();
        try {
            // Type 2 is the only type left out. getMissingAlarmSuggestion checks types 1, 3 and 4
            // from this list.
            String strSQL = "select * from NOTIFICATIONALARM where AlarmTypeId='1' OR AlarmTypeId>'2'";
            cursor = mDbHelper.database.rawQuery(strSQL, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AlarmModel objAlarm = new AlarmModel();
                objAlarm.setSqlId(cursor.getInt(cursor.getColumnIndex("Id")));
                objAlarm.setAlarmType(cursor.getInt(cursor.getColumnIndex("AlarmTypeId")));
                objAlarm.setDayOfWeek(cursor.getInt(cursor.getColumnIndex("DayOfWeek")));
                objAlarm.setTimeoFDay(cursor.getInt(cursor.getColumnIndex("Time_OF_DAY")));
                objAlarm.setComments(cursor.getString(cursor.getColumnIndex("Description")));
                objAlarm.setActive(cursor.getInt(cursor.getColumnIndex("Acive")));
                lstAlarms.add(objAlarm);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstAlarms;
    }

    /**
     * Method to get all alarms.
     *
     * @return List of alarm object
     * @throws Exception
     */
    public ArrayList<AlarmModel> getAlarms() throws Exception {
        ensureDatabase();
        Cursor cursor = null;
        ArrayList<AlarmModel> lstAlarms = new ArrayList<>();
        try {
            // Every alarm row, active or not; scheduleAlarm and getNearestTime filter by the
            // active flag themselves.
            String strSQL = "select * from NOTIFICATIONALARM";
            cursor = mDbHelper.database.rawQuery(strSQL, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AlarmModel objAlarm = new AlarmModel();
                objAlarm.setSqlId(cursor.getInt(cursor.getColumnIndex("Id")));
                objAlarm.setAlarmType(cursor.getInt(cursor.getColumnIndex("AlarmTypeId")));
                objAlarm.setDayOfWeek(cursor.getInt(cursor.getColumnIndex("DayOfWeek")));
                objAlarm.setTimeoFDay(cursor.getInt(cursor.getColumnIndex("Time_OF_DAY")));
                objAlarm.setComments(cursor.getString(cursor.getColumnIndex("Description")));
                objAlarm.setActive(cursor.getInt(cursor.getColumnIndex("Acive")));
                lstAlarms.add(objAlarm);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstAlarms;
    }

    /**
     * Return notes object for passed chapter and Aya number.
     *
     * @param versaNumber   AYA number for which note is added.
     * @param chapterNumber Chapter number for which note is added.
     * @return BookMarkObject
     * @throws Exception
     */
    public BookMarkObject getStickyNote(int versaNumber, int chapterNumber) throws Exception {
        ensureDatabase();
        Cursor cursor = null;
        // Only the first matching note is read. moveToFirst is false on an empty cursor, which is
        // what leaves the result null for a verse with no note.
        BookMarkObject objBookMark = null;
        try {
            String strSQL = "select * from STICKYNOTES where VerseId='" + versaNumber + "' and ChapterId='" + chapterNumber + "'";
            cursor = mDbHelper.database.rawQuery(strSQL, null);

            if (cursor != null && cursor.moveToFirst()) {
                objBookMark = new BookMarkObject();
                objBookMark.setId(cursor.getInt(cursor.getColumnIndex("ServerId")));
                objBookMark.setSqlId(cursor.getInt(cursor.getColumnIndex("Id")));
                objBookMark.setSubscriptionId(cursor.getInt(cursor.getColumnIndex("SubscriptionId")));
                objBookMark.setAudibleBookId(cursor.getInt(cursor.getColumnIndex("AudibleBookId")));
                objBookMark.setBookmarkTypeId(cursor.getInt(cursor.getColumnIndex("BookmarkTypeId")));
                objBookMark.setComments(cursor.getString(cursor.getColumnIndex("Comments")));
                objBookMark.setChapterId(cursor.getInt(cursor.getColumnIndex("ChapterId")));
                objBookMark.setVerseId(cursor.getInt(cursor.getColumnIndex("VerseId")));
                objBookMark.setVerseTitle(cursor.getString(cursor.getColumnIndex("VerseTitle")));
                objBookMark.setActive(cursor.getInt(cursor.getColumnIndex("IsActive")) == 1 ? true : false);
            }

        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return objBookMark;
    }

    /**
     * Update BookMark date time in database.
     *
     * @param status        Status whether bookmark is added/removed for AYA.
     * @param dateTime      Date and time on which bookmark of the AYA is added/removed.
     * @param versaNumber   AYA number.
     * @param chapterNumber Chapter number.
     * @throws Exception
     */
    public void updateVerseBookmark(int status, String dateTime, int versaNumber, int chapterNumber) throws Exception {
        ensureDatabase();
        try {
            // status goes into VersaHasBookMark, which the readers count as bookmarked only when
            // it is 1. dateTime is bound through String.valueOf, so a null is stored as the text
            // "null".
            String strSQL = "UPDATE VERSATable SET VersaHasBookMark='" + status + "',VersaBookMark=? where VersaChapterNumber='" + chapterNumber + "' and VerseNumber='" + versaNumber + "'";
            mDbHelper.database.execSQL(strSQL, new Object[]{String.valueOf(dateTime)});
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Return bookmarked verses.
     *
     * @return List of VersaPageObject.
     * @throws Exception
     */
    public List getBookMarkedAya() throws Exception {
        ensureDatabase();
        Cursor cursor = null;
        ArrayList<VersaWRTPage> lstVers = new ArrayList<>();
        try {
            // Only rows whose flag is exactly 1 count as bookmarked.
            String strSQL = "select * from VERSATable where VersaHasBookMark='1'";
            cursor = mDbHelper.database.rawQuery(strSQL, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                VersaWRTPage objVersaWRTPage = new VersaWRTPage();
                objVersaWRTPage.setPageNumber(cursor.getInt(cursor.getColumnIndex("VersaPageNumber")));
                objVersaWRTPage.setVerseTitle(cursor.getString(cursor.getColumnIndex("VersaTitle")));
                objVersaWRTPage.setDiacriticTitle(cursor.getString(cursor.getColumnIndex("VersaDirectrisiticTitle")));
                objVersaWRTPage.setVerseNumber(cursor.getInt(cursor.getColumnIndex("VerseNumber")));
                objVersaWRTPage.setId(cursor.getInt(cursor.getColumnIndex("VersaId")));
                objVersaWRTPage.setChapterTitle(cursor.getString(cursor.getColumnIndex("VersaChapterTitle")));
                objVersaWRTPage.setChapterNumber(cursor.getInt(cursor.getColumnIndex("VersaChapterNumber")));
                objVersaWRTPage.setChapterId(cursor.getInt(cursor.getColumnIndex("VersaChapterId")));
                objVersaWRTPage.setHasBookmark(cursor.getInt(cursor.getColumnIndex("VersaHasBookMark")) == 1 ? true : false);
                objVersaWRTPage.setBookmark(cursor.getString(cursor.getColumnIndex("VersaBookMark")));
                objVersaWRTPage.setAdditionalChapterTitle(cursor.getString(cursor.getColumnIndex("VersaAlterNateTitle")));
                lstVers.add(objVersaWRTPage);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstVers;
    }

    /**
     * Get Surah No from id.
     *
     * @param lclChapterId id of the surah.
     * @return chapter number of the surah, 0 if not found.
     * @throws Exception
     */
    public int getChapterNumberBySurahId(int lclChapterId) throws Exception {
        ensureDatabase();
        Cursor cursor = null;
        // Maps SurahId to SurahChpaterNo. Every matching row is mapped but only the first is used.
        // Example: if the surah with id 37 has chapter number 2, the result is 2.
        List<SurahDtl> rowList = new ArrayList<>();
        try {
            String strSQL = "select * from SurahTable where SurahId='" + lclChapterId + "'";
            cursor = mDbHelper.database.rawQuery(strSQL, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                rowList.add(getSurahEntry(cursor));
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return !rowList.isEmpty() ? rowList.get(0).getChapterNumber() : 0;
    }

    /**
     * To get chapter id based on surah no.
     *
     * @param lclChapterNo chapter number of the surah.
     *
     * @return id of surah, 0 if not found.
     */
    public int getChapterId(int lclChapterNo) throws Exception {
        ensureDatabase();
        Cursor cursor = null;
        // The inverse of getChapterNumberBySurahId; 0 also tells fetchRecitationPerPage that the
        // chapter is not stored.
        List<SurahDtl> rowList = new ArrayList<>();
        try {
            String sqlQuery = "select * from SurahTable where SurahChpaterNo='" + lclChapterNo + "'";

            cursor = mDbHelper.database.rawQuery(sqlQuery, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                rowList.add(getSurahEntry(cursor));
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return !rowList.isEmpty() ? rowList.get(0).getId() : 0;
    }

    /**
     * Save recitation data to database.
     *
     * @param lstRecitation recitations to save.
     * @param lclChapterNo  chapter number of the recitations.
     * @throws Exception
     */
    public void saveRecitations(List<Recitation> lstRecitation, int lclChapterNo) throws Exception {
        // Every inserted row starts with RecitationIsDownloaded 0, so a fresh chapter counts as
        // pending in all download queries.
        insertRecitation(lstRecitation, lclChapterNo);
    }

    /**
     * Set Total AYA in Surah
     *
     * @param lclChapterNo chapter number of the surah.
     * @param totalAya     total number of AYA.
     * @throws Exception
     */
    private void updateTotalAyainSura(int lclChapterNo, int totalAya) throws Exception {
        // Reads the whole row, changes only the total ayah count, and writes every column back
        // through updateSurah.
        SurahDtl objSurah = getSurahDetail(lclChapterNo);
        if (objSurah != null) {
            objSurah.setTotalAyah(totalAya);
            updateSurah(objSurah);
        }
    }

    /**
     * To insert mufassir.
     * @param lstTafsirObject mufassir list to insert, replacing existing rows.
     * @throws Exception
     */
    public void insertTafsirs(List<TafsirObject> lstTafsirObject) throws Exception {
        ensureDatabase();
        try {
            for (int i = 0; i < lstTafsirObject.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("MufassirId", lstTafsirObject.get(i).getId());
                values.put("MufassirName", lstTafsirObject.get(i).getName());
                mDbHelper.getWritableDatabase().insertWithOnConflict("MUFASSIRTABLE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Get Mufassir List.
     * @return list of mufassir, possibly partial on error.
     * @throws Exception
     */
    public ArrayList <TafsirObject> getAllTafsirs() throws Exception {
        ensureDatabase();
        Cursor cursor = null;
        ArrayList<TafsirObject> lstTafsirObject = new  ArrayList<TafsirObject> ();
        try {
            String strSQL = "select * from MUFASSIRTABLE";
            cursor = mDbHelper.database.rawQuery(strSQL, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                TafsirObject objTafsirObject = new TafsirObject();
                objTafsirObject.setId(cursor.getInt(cursor.getColumnIndex("MufassirId")));
                objTafsirObject.setName(cursor.getString(cursor.getColumnIndex("MufassirName")));
                lstTafsirObject.add(objTafsirObject);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstTafsirObject;
    }

    public boolean deleteAllTafsirs(){
        // Errors are swallowed; false means the delete did not run.
        boolean lclTransStatus = false;
        try {
            ensureDatabase();
            String strSQL = "delete from MUFASSIRTABLE";
            mDbHelper.database.execSQL(strSQL);
            lclTransStatus =true;
        }catch (Exception ex){
        }
        return lclTransStatus;
    }





    //    STICKYNOTES
    public boolean deleteNotesByAya(int VerseId, int ChapterId) {
        // Removes every sticky note of the verse, matched by verse and chapter number; errors give
        // false.
        boolean result = false;
        try {
            ensureDatabase();
            mDbHelper.database.execSQL("delete from STICKYNOTES where VerseId='" + VerseId + "' and ChapterId='"
                    + ChapterId + "'");
            result = true;

        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public void saveBookmark(BookMarkObject objBookMarks) throws Exception {
        // Writes to STICKYNOTES, not BOOKMARKTABLE. getStickyNote reads the note back and
        // deleteNotesByAya removes it. A row that conflicts with a stored one replaces it.
        this.ensureDatabase();
        try {
            String nullColumnHack = null;
            ContentValues bookmarkValue = new ContentValues();

            bookmarkValue.put("ServerId", objBookMarks.getId());
            bookmarkValue.put("SubscriptionId", objBookMarks.getSubscriptionId());
            bookmarkValue.put("AudibleBookId", objBookMarks.getAudibleBookId());
            bookmarkValue.put("BookmarkTypeId", objBookMarks.getBookmarkTypeId());
            bookmarkValue.put("Comments", objBookMarks.getComments());
            bookmarkValue.put("ChapterId", objBookMarks.getChapterId());
            bookmarkValue.put("VerseId", objBookMarks.getVerseId());
            bookmarkValue.put("VerseTitle", objBookMarks.getVerseTitle());
            bookmarkValue.put("IsActive", objBookMarks.getActive() ? 1 : 0);

            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            db.insertWithOnConflict("STICKYNOTES", nullColumnHack,
                    bookmarkValue, SQLiteDatabase.CONFLICT_REPLACE);


        } catch (Exception ex) {
            throw ex;
        }
    }

    //    NOTIFICATIONALARM
    public void disableAllAlarms() throws Exception {
        this.ensureDatabase();
        try {

            // REPLACE changes every '1' character in the Acive text to '0', so an active value of
            // 1 becomes 0 and getNearestTime, which wants exactly 1, skips every alarm until one
            // is switched on again.
            mDbHelper.database.execSQL("UPDATE NOTIFICATIONALARM SET Acive = REPLACE(Acive, '1', '0')");

        } catch (Exception ex) {
            throw ex;

        }
    }

    public void insertAlarm(AlarmModel alarm) throws Exception {
        // The row has no id column set, so the database assigns Id, which getAlarms reads back as
        // the SQL id.
        this.ensureDatabase();
        try {
            String nullColumnHack = null;
            ContentValues bookmarkValue = new ContentValues();

            bookmarkValue.put("AlarmTypeId", alarm.getAlarmType());
            bookmarkValue.put("DayOfWeek", alarm.getDayOfWeek());
            bookmarkValue.put("Time_OF_DAY", alarm.getTimeoFDay());
            bookmarkValue.put("Description", alarm.getComments());
            bookmarkValue.put("Acive", alarm.getActive());
            SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
            db.insertWithOnConflict("NOTIFICATIONALARM", nullColumnHack, bookmarkValue,
                    SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception ex) {
            throw ex;

        }

    }

    //    BOOKMARKTABLE
    public void insertBookmark(BookMarkObject objBookMarks) throws Exception {
        // BookmarkedOn is stored as given and returned as a string by getAllBookmarks and
        // getSBookMarkByAya.
        this.ensureDatabase();
        try {
            String nullColumnHack = null;
            ContentValues bookmarkValue = new ContentValues();

            bookmarkValue.put("ServerId", objBookMarks.getId());
            bookmarkValue.put("SubscriptionId", objBookMarks.getSubscriptionId());
            bookmarkValue.put("AudibleBookId", objBookMarks.getAudibleBookId());
            bookmarkValue.put("BookmarkTypeId", objBookMarks.getBookmarkTypeId());
            bookmarkValue.put("Comments", objBookMarks.getComments());
            bookmarkValue.put("ChapterId", objBookMarks.getChapterId());
            bookmarkValue.put("VerseId", objBookMarks.getVerseId());
            bookmarkValue.put("VerseTitle", objBookMarks.getVerseTitle());
            bookmarkValue.put("IsActive", objBookMarks.getActive() ? 1 : 0);
            bookmarkValue.put("BookmarkedOn", objBookMarks.getBookmarkedOn());

            SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
            db.insertWithOnConflict("BOOKMARKTABLE", nullColumnHack, bookmarkValue,
                    SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception ex) {
            throw ex;

        }

    }

    public void insertBookmarks(ArrayList<BookMarkObject> lstBookMarks) throws Exception {
        // One insert per item with no surrounding transaction: an exception stops the loop, and
        // the items before it stay written.
        this.ensureDatabase();
        try {
            for (int x = 0; x < lstBookMarks.size(); x++) {
                String nullColumnHack = null;
                ContentValues bookmarkValue = new ContentValues();

                bookmarkValue.put("ServerId", lstBookMarks.get(x).getId());
                bookmarkValue.put("SubscriptionId", lstBookMarks.get(x).getSubscriptionId());
                bookmarkValue.put("AudibleBookId", lstBookMarks.get(x).getAudibleBookId());
                bookmarkValue.put("BookmarkTypeId", lstBookMarks.get(x).getBookmarkTypeId());
                bookmarkValue.put("Comments", lstBookMarks.get(x).getComments());
                bookmarkValue.put("ChapterId", lstBookMarks.get(x).getChapterId());
                bookmarkValue.put("VerseId", lstBookMarks.get(x).getVerseId());
                bookmarkValue.put("VerseTitle", lstBookMarks.get(x).getVerseTitle());
                bookmarkValue.put("IsActive", lstBookMarks.get(x).getActive() ? 1 : 0);
                bookmarkValue.put("BookmarkedOn", lstBookMarks.get(x).getBookmarkedOn());

                SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
                db.insertWithOnConflict("BOOKMARKTABLE", nullColumnHack, bookmarkValue,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception ex) {
            throw ex;

        }
    }

    public ArrayList<BookMarkObject> getAllBookmarks() throws Exception {
        // A read error is printed and the bookmarks read so far are returned.
        this.ensureDatabase();
        Cursor cursor = null;
        ArrayList<BookMarkObject> lstBookmarks = new ArrayList<>();
        try {
            cursor = this.mDbHelper.database.rawQuery("select * from BOOKMARKTABLE", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BookMarkObject objBookMark = new BookMarkObject();
                objBookMark.setId(cursor.getInt(cursor.getColumnIndex("ServerId")));
                objBookMark.setSqlId(cursor.getInt(cursor.getColumnIndex("Id")));
                objBookMark.setSubscriptionId(cursor.getInt(cursor.getColumnIndex("SubscriptionId")));
                objBookMark.setAudibleBookId(cursor.getInt(cursor.getColumnIndex("AudibleBookId")));
                objBookMark.setBookmarkTypeId(cursor.getInt(cursor.getColumnIndex("BookmarkTypeId")));
                objBookMark.setComments(cursor.getString(cursor.getColumnIndex("Comments")));
                objBookMark.setChapterId(cursor.getInt(cursor.getColumnIndex("ChapterId")));
                objBookMark.setVerseId(cursor.getInt(cursor.getColumnIndex("VerseId")));
                objBookMark.setVerseTitle(cursor.getString(cursor.getColumnIndex("VerseTitle")));
                objBookMark.setActive(cursor.getInt(cursor.getColumnIndex("IsActive")) == 1 ? true : false);
                objBookMark.setBookmarkedOn(cursor.getString(cursor.getColumnIndex("BookmarkedOn")));
                lstBookmarks.add(objBookMark);
                cursor.moveToNext();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstBookmarks;
    }

    public ArrayList<BookMarkObject> getSBookMarkByAya(int VerseId, int ChapterId) throws Exception {
        // hasBookmark uses this only to see whether the list is empty.
        this.ensureDatabase();
        Cursor cursor = null;
        ArrayList<BookMarkObject> lstBookmarks = new ArrayList<>();
        try {
            cursor = this.mDbHelper.database
                    .rawQuery("select * from BOOKMARKTABLE where VerseId='" + VerseId + "' and ChapterId='" + ChapterId
                            + "'", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BookMarkObject objBookMark = new BookMarkObject();
                objBookMark.setId(cursor.getInt(cursor.getColumnIndex("ServerId")));
                objBookMark.setSqlId(cursor.getInt(cursor.getColumnIndex("Id")));
                objBookMark.setSubscriptionId(cursor.getInt(cursor.getColumnIndex("SubscriptionId")));
                objBookMark.setAudibleBookId(cursor.getInt(cursor.getColumnIndex("AudibleBookId")));
                objBookMark.setBookmarkTypeId(cursor.getInt(cursor.getColumnIndex("BookmarkTypeId")));
                objBookMark.setComments(cursor.getString(cursor.getColumnIndex("Comments")));
                objBookMark.setChapterId(cursor.getInt(cursor.getColumnIndex("ChapterId")));
                objBookMark.setVerseId(cursor.getInt(cursor.getColumnIndex("VerseId")));
                objBookMark.setVerseTitle(cursor.getString(cursor.getColumnIndex("VerseTitle")));
                objBookMark.setActive(cursor.getInt(cursor.getColumnIndex("IsActive")) == 1 ? true : false);
                objBookMark.setBookmarkedOn(cursor.getString(cursor.getColumnIndex("BookmarkedOn")));
                lstBookmarks.add(objBookMark);
                cursor.moveToNext();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstBookmarks;
    }

    public boolean deleteAllBookmarks() {
        // Errors give false.
        boolean result = false;
        try {
            ensureDatabase();
            mDbHelper.database.execSQL("delete from BOOKMARKTABLE");
            result = true;

        } catch (Exception e) {
            result = false;
        }
        return result;
    }


    public boolean deleteBookmark(int VerseId, int ChapterId) {
        // Removes every bookmark row of the verse; errors give false.
        boolean result = false;
        try {
            ensureDatabase();
            mDbHelper.database.execSQL("delete from BOOKMARKTABLE where VerseId='" + VerseId + "' and ChapterId='"
                    + ChapterId + "'");
            result = true;

        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    //    TRANSLATOR
    public void insertSelectedTranslator(TranslatorObject argTranslatorObject) throws Exception {
        // The selected-translator table holds the user's chosen translators apart from
        // TRANSLATORTABLE, which holds the full list.
        this.ensureDatabase();
        try {


            String nullColumnHack = null;
            ContentValues translatorVlaueValues = new ContentValues();

            translatorVlaueValues.put("TranslatorId", argTranslatorObject.getId());
            translatorVlaueValues.put("TranslatorName", argTranslatorObject.getTranslatorsName());
            translatorVlaueValues.put("TranslatorIsActive", argTranslatorObject.getIsActive());
            translatorVlaueValues.put("TranslatorLanguageTitle", argTranslatorObject.getLanguagesTitle());
            translatorVlaueValues.put("LanguagesTitleAr", argTranslatorObject.getLanguagesTitleAr());


            SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
            db.insertWithOnConflict("SELECTEDTRANSLATORTABLE", nullColumnHack,
                    translatorVlaueValues, SQLiteDatabase.CONFLICT_REPLACE);


        } catch (Exception ex) {
            throw ex;
        }


    }

    public void insertSelectedTranslator(ArrayList<TranslatorObject> lstTranslatorObject) throws Exception {
        // One row per translator; an exception stops the loop and keeps the rows written before
        // it.
        this.ensureDatabase();
        try {
            for (int x = 0; x < lstTranslatorObject.size(); x++) {

                String nullColumnHack = null;
                ContentValues translatorVlaueValues = new ContentValues();

                translatorVlaueValues.put("TranslatorId", lstTranslatorObject.get(x).getId());
                translatorVlaueValues.put("TranslatorName", lstTranslatorObject.get(x).getTranslatorsName());
                translatorVlaueValues.put("TranslatorIsActive", lstTranslatorObject.get(x).getIsActive());
                translatorVlaueValues.put("TranslatorLanguageTitle", lstTranslatorObject.get(x).getLanguagesTitle());
                translatorVlaueValues.put("LanguagesTitleAr", lstTranslatorObject.get(x).getLanguagesTitleAr());


                SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
                db.insertWithOnConflict("SELECTEDTRANSLATORTABLE", nullColumnHack,
                        translatorVlaueValues, SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception ex) {
            throw ex;
        }


    }

    public void insertTranslators(List<TranslatorObject> lstTranslatorObject) throws Exception {
        // Fills the full translator list; deleteTransltorList clears it before a fresh load.
        this.ensureDatabase();
        try {
            for (int x = 0; x < lstTranslatorObject.size(); x++) {

                String nullColumnHack = null;
                ContentValues translatorVlaueValues = new ContentValues();

                translatorVlaueValues.put("TranslatorId", lstTranslatorObject.get(x).getId());
                translatorVlaueValues.put("TranslatorName", lstTranslatorObject.get(x).getTranslatorsName());
                translatorVlaueValues.put("TranslatorIsActive", lstTranslatorObject.get(x).getIsActive());
                translatorVlaueValues.put("TranslatorLanguageTitle", lstTranslatorObject.get(x).getLanguagesTitle());
                translatorVlaueValues.put("LanguagesTitleAr", lstTranslatorObject.get(x).getLanguagesTitleAr());


                SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
                db.insertWithOnConflict("TRANSLATORTABLE", nullColumnHack, translatorVlaueValues,
                        SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception ex) {
            throw ex;
        }


    }

    public ArrayList<TranslatorObject> getAllTranslators() throws Exception {
        // TranslatorIsActive is read back as a string, whatever form it was written in.
        this.ensureDatabase();
        Cursor cursor = null;
        ArrayList<TranslatorObject> lstTranslatorObject = new ArrayList<>();
        try {
            cursor = this.mDbHelper.database.rawQuery("select * from TRANSLATORTABLE", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TranslatorObject objTranslatorObject = new TranslatorObject();
                objTranslatorObject.setId(cursor.getInt(cursor.getColumnIndex("TranslatorId")));
                objTranslatorObject.setTranslatorsName(cursor.getString(cursor.getColumnIndex("TranslatorName")));
                objTranslatorObject.setIsActive(cursor.getString(cursor.getColumnIndex("TranslatorIsActive")));
                objTranslatorObject.setLanguagesTitleAr(cursor.getString(cursor.getColumnIndex("LanguagesTitleAr")));
                objTranslatorObject
                        .setLanguagesTitle(cursor.getString(cursor.getColumnIndex("TranslatorLanguageTitle")));

                lstTranslatorObject.add(objTranslatorObject);
                cursor.moveToNext();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstTranslatorObject;
    }

    public boolean deleteSelectedTransltorList() {
        // Errors give false.
        boolean result = false;
        try {
            ensureDatabase();
            mDbHelper.database.execSQL("delete from SELECTEDTRANSLATORTABLE");
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public boolean deleteSelectedTransltorById(int argTranslatorId) {
        // Removes one chosen translator; errors give false.
        boolean result = false;
        try {

            ensureDatabase();
            mDbHelper.database
                    .execSQL("delete from SELECTEDTRANSLATORTABLE where TranslatorId='" + argTranslatorId + "'");
            result = true;

        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public boolean deleteTransltorList() {
        // Errors give false.
        boolean result = false;
        try {
            ensureDatabase();
            mDbHelper.database.execSQL("delete from TRANSLATORTABLE");
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public ArrayList<TranslatorObject> getSelectedTranslators() throws Exception {
        // A read error is printed and the translators read so far are returned.
        this.ensureDatabase();
        Cursor cursor = null;
        ArrayList<TranslatorObject> lstTranslatorObject = new ArrayList<>();
        try {
            cursor = this.mDbHelper.database.rawQuery("select * from SELECTEDTRANSLATORTABLE", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TranslatorObject objTranslatorObject = new TranslatorObject();
                objTranslatorObject.setId(cursor.getInt(cursor.getColumnIndex("TranslatorId")));
                objTranslatorObject.setTranslatorsName(cursor.getString(cursor.getColumnIndex("TranslatorName")));
                objTranslatorObject.setIsActive(cursor.getString(cursor.getColumnIndex("TranslatorIsActive")));
                objTranslatorObject.setLanguagesTitleAr(cursor.getString(cursor.getColumnIndex("LanguagesTitleAr")));
                objTranslatorObject
                        .setLanguagesTitle(cursor.getString(cursor.getColumnIndex("TranslatorLanguageTitle")));

                lstTranslatorObject.add(objTranslatorObject);
                cursor.moveToNext();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstTranslatorObject;
    }

    public ArrayList<TranslatorObject> getSelectedTranslatorById(int translatorId) throws Exception {
        // A list, so an id stored more than once comes back more than once.
        this.ensureDatabase();
        Cursor cursor = null;
        ArrayList<TranslatorObject> lstTranslatorObject = new ArrayList<>();
        try {
            cursor = this.mDbHelper.database
                    .rawQuery("select * from SELECTEDTRANSLATORTABLE where TranslatorId='" + translatorId + "'", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TranslatorObject objTranslatorObject = new TranslatorObject();
                objTranslatorObject.setId(cursor.getInt(cursor.getColumnIndex("TranslatorId")));
                objTranslatorObject.setTranslatorsName(cursor.getString(cursor.getColumnIndex("TranslatorName")));
                objTranslatorObject.setIsActive(cursor.getString(cursor.getColumnIndex("TranslatorIsActive")));
                objTranslatorObject.setLanguagesTitleAr(cursor.getString(cursor.getColumnIndex("LanguagesTitleAr")));
                objTranslatorObject
                        .setLanguagesTitle(cursor.getString(cursor.getColumnIndex("TranslatorLanguageTitle")));

                lstTranslatorObject.add(objTranslatorObject);
                cursor.moveToNext();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstTranslatorObject;
    }





    private void insertRecitation(List<Recitation> lstRecitation, int lclChapterNo) throws Exception {
        // RecitationChapterNumber comes from lclChapterNo, not from the recitation.
        // RecitationFileName is reciterId-chapter-verseNumber-verseId: reciter 7, chapter 2, verse
        // 5 with verse id 12 gives "7-2-5-12".
        ensureDatabase();
        ContentValues rectValues = null;
        try {

            for (int i = 0; i < lstRecitation.size(); i++) {
                rectValues = new ContentValues();
                rectValues.put("RecitationId", lstRecitation.get(i).getId());
                rectValues.put("RecitationBookID", lstRecitation.get(i).getAudibleBookId());
                rectValues.put("Recitationtitle", lstRecitation.get(i).getRecitationTitle());
                rectValues.put("RecitationChapterId", lstRecitation.get(i).getChapterId());
                rectValues.put("RecitationChapterNumber", lclChapterNo);
                rectValues.put("RecitationVerseId", lstRecitation.get(i).getVerseId());
                rectValues.put("RecitationVerseNumber", lstRecitation.get(i).getVerseNumber());
                rectValues.put("RecitationTypeId", lstRecitation.get(i).getRecitationTypeId());
                rectValues.put("RecitationReciterId", lstRecitation.get(i).getReciterId());
                rectValues.put("RecitationUrl", lstRecitation.get(i).getRecitationURL());
                rectValues.put("RecitationSize", lstRecitation.get(i).getRecitationTitle());
                rectValues.put("RecitationDuration", lstRecitation.get(i).getDurationInSeconds());
                rectValues.put("RecitationRepeatCount", lstRecitation.get(i).getRepeatCount());
                rectValues.put("RecitationIsDownloaded", 0);
                rectValues.put("RecitationFileName", lstRecitation.get(i).getReciterId() + "-" + lclChapterNo + "-" + lstRecitation.get(i).getVerseNumber() + "-" + lstRecitation.get(i).getVerseId());
                rectValues.put("RecitationIsActive", lstRecitation.get(i).isActive() ? 1 : 0);
                mDbHelper.getWritableDatabase().insert("RECITATIONTable", null, rectValues);
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    public Recitation findRecitationByVerseNumber(int lclReciterId, int lclChapterNo, int lclVersaNo) throws Exception {

        // One recitation by reciter, chapter and verse number; null when absent, and the last row
        // read when there are several.
        Recitation objRecitation = null;
        ensureDatabase();
        Cursor cursor = null;
        try {

            cursor = mDbHelper.database.rawQuery("select * from RECITATIONTable where RecitationVerseNumber='" + lclVersaNo + "' and RecitationChapterNumber='" + lclChapterNo + "' and RecitationReciterId='" + lclReciterId + "'", null);
            cursor.moveToFirst();

            // Let's iterate through each row

            while (!cursor.isAfterLast()) {
                objRecitation = getRecitaionEntry(cursor);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();

                }
            }
        }

        return objRecitation;
    }

    public Recitation getTempFirstFileTobeDownloaded(int lclReciterId) throws Exception {
        Log.d("downloadAya", "filepath Downloaded download aya" + lclReciterId);
        // Finds the first pending recitation in reading order: the lowest chapter with a '0' row,
        // then the lowest pending verse in that chapter. Example: pending rows at 2:7, 2:9 and 3:1
        // give 2:7. When nothing is pending both MIN queries give 0 and null is returned.
        Recitation objRecitation = null;
        ensureDatabase();
        Cursor cursor = null;
        try {
            String strExp = "select MIN(RecitationChapterNumber) as RecitationChapterNumber from RECITATIONTable where RecitationIsDownloaded='" + 0 + "' and RecitationReciterId='" + lclReciterId + "'";
            SQLiteStatement stmt = mDbHelper.database.compileStatement(strExp);
            int lclChapterIninDB = (int) stmt.simpleQueryForLong();
            Log.d("downloadAya", "filepath chapter min chapter" + lclChapterIninDB);
            strExp = "select MIN(RecitationVerseNumber) as RecitationVerseNumber from RECITATIONTable where RecitationIsDownloaded='0' and RecitationChapterNumber='" + lclChapterIninDB + "' and RecitationReciterId='" + lclReciterId + "'";
            stmt = mDbHelper.database.compileStatement(strExp);
            int lclVersaNumber = (int) stmt.simpleQueryForLong();
            Log.d("downloadAya", "filepath aya min aya" + lclVersaNumber);
            // Both zero means no pending row, so the empty branch skips the lookup.
            if (lclChapterIninDB == 0 && lclVersaNumber == 0) {

            } else {
                cursor = mDbHelper.database.rawQuery("select * from RECITATIONTable where RecitationVerseNumber='" + lclVersaNumber + "' and RecitationChapterNumber='" + lclChapterIninDB + "' and RecitationReciterId='" + lclReciterId + "'", null);
                cursor.moveToFirst();
                // Let's iterate through each row
                while (!cursor.isAfterLast()) {
                    objRecitation = getRecitaionEntry(cursor);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();

                }

            }
        }
        return objRecitation;
    }

    /**
     * Stores the position after the given verse in QuranApplication.pendingSurah and verseNo, for
     * getVeryFirstFileTobeDownloaded to use. In a chapter of 7 ayahs, verse 5 becomes 6. Verse 7
     * resets both to 0, which sends the next lookup back to the MIN-based search.
     */
    public void setPlaybackPosition(int lclVersaNo, int lclChapterNo) throws Exception {
        // Both fields are set before the surah lookup, so if getSurahDetail throws, the given
        // verse itself stays as the pending position.
        QuranApplication.pendingSurah = lclChapterNo;
        QuranApplication.pendingVerse = lclVersaNo;
        SurahDtl lclSuradtl = getSurahDetail(lclChapterNo);
        if (lclSuradtl.getTotalAyah() > lclVersaNo) {
            QuranApplication.pendingVerse = lclVersaNo + 1;
        } else {
            QuranApplication.pendingSurah = 0;
            QuranApplication.pendingVerse = 0;
        }

    }

    public Recitation findRecitationByVerse(int reciterId, int verseNo, int chapterNo) throws Exception {
        Log.d("downloadAya", "filepath Downloaded download aya" + reciterId);
        // Arguments run reciter, verse, chapter, unlike findRecitationByVerseNumber's reciter,
        // chapter, verse; swapping them matches a different verse without any error.
        ensureDatabase();
        Cursor cursor = null;
        Recitation objRecitation = null;
        try {

            cursor = mDbHelper.database.rawQuery("select * from RECITATIONTable where RecitationVerseNumber='" + verseNo + "' and RecitationChapterNumber='" + chapterNo + "' and RecitationReciterId='" + reciterId + "'", null);
            cursor.moveToFirst();

            // Let's iterate through each row

            while (!cursor.isAfterLast()) {
                objRecitation = getRecitaionEntry(cursor);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();

                }
            }
        }
        return objRecitation;
    }

    public Recitation findFirstUndownloadedRecitation(int reciterId, int chapterNo) throws Exception {
        Log.d("downloadAya", "filepath Downloaded download aya" + reciterId);
        ensureDatabase();
        Cursor cursor = null;
        Recitation objRecitation = null;
        try {

            // LIMIT 1 with no ORDER BY returns whichever pending row SQLite reads first, not
            // necessarily the lowest verse; getTempFirstFileTobeDownloaded's MIN walk gives
            // reading order.
            cursor = mDbHelper.database.rawQuery("select * from RECITATIONTable where RecitationIsDownloaded='0' and RecitationChapterNumber='" + chapterNo + "' and RecitationReciterId='" + reciterId + "' LIMIT 1", null);
            cursor.moveToFirst();

            // Let's iterate through each row

            while (!cursor.isAfterLast()) {
                objRecitation = getRecitaionEntry(cursor);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();

                }
            }
        }
        return objRecitation;
    }

    public Recitation getNextRecitationToDownload(int lclReciterId) throws Exception {
        Log.d("downloadAya", "filepath Downloaded download aya" + lclReciterId);
        ensureDatabase();
        Cursor cursor = null;
        Recitation objRecitation = null;

        // When setPlaybackPosition has left a position (both above 0), that exact verse is fetched
        // whether or not it is already downloaded. Otherwise the same MIN walk as
        // getTempFirstFileTobeDownloaded finds the first pending verse. The pending position is
        // read here, not cleared.
        if (QuranApplication.pendingVerse > 0 && QuranApplication.pendingSurah > 0) {
            try {
                cursor = mDbHelper.database.rawQuery("select * from RECITATIONTable where RecitationVerseNumber='" + QuranApplication.pendingVerse + "' and RecitationChapterNumber='" + QuranApplication.pendingSurah + "' and RecitationReciterId='" + lclReciterId + "'", null);
                cursor.moveToFirst();
                // Let's iterate through each row
                while (!cursor.isAfterLast()) {
                    objRecitation = getRecitaionEntry(cursor);
                    cursor.moveToNext();
                }

            } catch (Exception e) {
                throw e;
            } finally {
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        cursor.close();

                    }

                }
            }
        } else {
            try {
                String strExp = "select MIN(RecitationChapterNumber) as RecitationChapterNumber from RECITATIONTable where RecitationIsDownloaded='" + 0 + "' and RecitationReciterId='" + lclReciterId + "'";
                SQLiteStatement stmt = mDbHelper.database.compileStatement(strExp);
                int lclChapterIninDB = (int) stmt.simpleQueryForLong();
                Log.d("downloadAya", "filepath chapter min chapter" + lclChapterIninDB);
                strExp = "select MIN(RecitationVerseNumber) as RecitationVerseNumber from RECITATIONTable where RecitationIsDownloaded='0' and RecitationChapterNumber='" + lclChapterIninDB + "' and RecitationReciterId='" + lclReciterId + "'";
                stmt = mDbHelper.database.compileStatement(strExp);
                int lclVersaNumber = (int) stmt.simpleQueryForLong();
                Log.d("downloadAya", "filepath aya min aya" + lclVersaNumber);
                if (lclChapterIninDB == 0 && lclVersaNumber == 0) {

                } else {
                    cursor = mDbHelper.database.rawQuery("select * from RECITATIONTable where RecitationVerseNumber='" + lclVersaNumber + "' and RecitationChapterNumber='" + lclChapterIninDB + "' and RecitationReciterId='" + lclReciterId + "'", null);
                    cursor.moveToFirst();
                    // Let's iterate through each row
                    while (!cursor.isAfterLast()) {
                        objRecitation = getRecitaionEntry(cursor);
                        cursor.moveToNext();
                    }
                }

            } catch (Exception e) {
                throw e;
            } finally {
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        cursor.close();

                    }

                }
            }
        }
        return objRecitation;
    }

    private Recitation getRecitaionEntry(Cursor cursor) {
        // Maps the current row without moving the cursor; RecitationIsActive reads any non-zero
        // value as active, while insertRecitation writes 1 or 0.
        Recitation objRecitation = new Recitation();
        objRecitation.setId(cursor.getInt(cursor.getColumnIndex("RecitationId")));
        objRecitation.setAudibleBookId(cursor.getInt(cursor.getColumnIndex("RecitationBookID")));
        objRecitation.setRecitationTitle(cursor.getString(cursor.getColumnIndex("Recitationtitle")));
        objRecitation.setChapterId(cursor.getInt(cursor.getColumnIndex("RecitationChapterId")));
        objRecitation.setChapterNumber(cursor.getInt(cursor.getColumnIndex("RecitationChapterNumber")));
        objRecitation.setVerseId(cursor.getInt(cursor.getColumnIndex("RecitationVerseId")));
        objRecitation.setVerseNumber(cursor.getInt(cursor.getColumnIndex("RecitationVerseNumber")));
        objRecitation.setRecitationTypeId(cursor.getInt(cursor.getColumnIndex("RecitationTypeId")));
        objRecitation.setReciterId(cursor.getInt(cursor.getColumnIndex("RecitationReciterId")));
        objRecitation.setRecitationURL(cursor.getString(cursor.getColumnIndex("RecitationUrl")));
        objRecitation.setRecitationSizeInMB(cursor.getInt(cursor.getColumnIndex("RecitationSize")));
        objRecitation.setDurationInSeconds(cursor.getInt(cursor.getColumnIndex("RecitationDuration")));
        objRecitation.setRepeatCount(cursor.getInt(cursor.getColumnIndex("RecitationRepeatCount")));
        objRecitation.setRecitationIsDownloaded(cursor.getInt(cursor.getColumnIndex("RecitationIsDownloaded")));
        objRecitation.setRecitationFileName(cursor.getString(cursor.getColumnIndex("RecitationFileName")));
        objRecitation.setActive(cursor.getInt(cursor.getColumnIndex("RecitationIsActive")) != 0);

        return objRecitation;
    }





    /**
     * Fills HIZBTABLE with the 60 hizbs. HizbFrom and HizbTo encode a verse as surah * 1000 + ayah.
     */
    public void seedHizbTable() throws Exception {
        // ensureDatabase() must run before the first use of mDbHelper below. Every row is written
        // through that helper, and it is a static field, so all Utility instances share the one
        // helper it leaves there.
        ensureDatabase();
        // Rows are added with plain insert and nothing here empties the table first;
        // deleteAllHizbs clears it before a reseed. Ranges follow each other: 2:142 encodes as
        // 2142, the first verse of hizb 3, right after hizb 2 ends at 2141.
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("HizbFrom", 1001);
            initialValues.put("HizbTo", 2074);
            initialValues.put("HizbJuzNo", 1);
            initialValues.put("HizbNo", 1);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues);

            ContentValues initialValues1 = new ContentValues();
            initialValues1.put("HizbFrom", 2075);
            initialValues1.put("HizbTo", 2141);
            initialValues1.put("HizbJuzNo", 1);
            initialValues1.put("HizbNo", 2);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues1);

            ContentValues initialValues2 = new ContentValues();
            initialValues2.put("HizbFrom", 2142);
            initialValues2.put("HizbTo", 2202);
            initialValues2.put("HizbJuzNo", 2);
            initialValues2.put("HizbNo", 3);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues2);

            ContentValues initialValues3 = new ContentValues();
            initialValues3.put("HizbFrom", 2203);
            initialValues3.put("HizbTo", 2252);
            initialValues3.put("HizbJuzNo", 2);
            initialValues3.put("HizbNo", 4);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues3);

            ContentValues initialValues4 = new ContentValues();
            initialValues4.put("HizbFrom", 2253);
            initialValues4.put("HizbTo", 3014);
            initialValues4.put("HizbJuzNo", 3);
            initialValues4.put("HizbNo", 5);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues4);

            ContentValues initialValues5 = new ContentValues();
            initialValues5.put("HizbFrom", 3015);
            initialValues5.put("HizbTo", 3092);
            initialValues5.put("HizbJuzNo", 3);
            initialValues5.put("HizbNo", 6);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues5);

            ContentValues initialValues6 = new ContentValues();
            initialValues6.put("HizbFrom", 3093);
            initialValues6.put("HizbTo", 3170);
            initialValues6.put("HizbJuzNo", 4);
            initialValues6.put("HizbNo", 7);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues6);

            ContentValues initialValues7 = new ContentValues();
            initialValues7.put("HizbFrom", 3171);
            initialValues7.put("HizbTo", 4023);
            initialValues7.put("HizbJuzNo", 4);
            initialValues7.put("HizbNo", 8);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues7);

            ContentValues initialValues8 = new ContentValues();
            initialValues8.put("HizbFrom", 4024);
            initialValues8.put("HizbTo", 4087);
            initialValues8.put("HizbJuzNo", 5);
            initialValues8.put("HizbNo", 9);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues8);

            ContentValues initialValues9 = new ContentValues();
            initialValues9.put("HizbFrom", 4088);
            initialValues9.put("HizbTo", 4147);
            initialValues9.put("HizbJuzNo", 5);
            initialValues9.put("HizbNo", 10);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues9);

            ContentValues initialValues10 = new ContentValues();
            initialValues10.put("HizbFrom", 4148);
            initialValues10.put("HizbTo", 5026);
            initialValues10.put("HizbJuzNo", 6);
            initialValues10.put("HizbNo", 11);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues10);

            ContentValues initialValues11 = new ContentValues();
            initialValues11.put("HizbFrom", 5027);
            initialValues11.put("HizbTo", 5081);
            initialValues11.put("HizbJuzNo", 6);
            initialValues11.put("HizbNo", 12);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues11);

            ContentValues initialValues12 = new ContentValues();
            initialValues12.put("HizbFrom", 5082);
            initialValues12.put("HizbTo", 6035);
            initialValues12.put("HizbJuzNo", 7);
            initialValues12.put("HizbNo", 13);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues12);

            ContentValues initialValues13 = new ContentValues();
            initialValues13.put("HizbFrom", 6036);
            initialValues13.put("HizbTo", 6110);
            initialValues13.put("HizbJuzNo", 7);
            initialValues13.put("HizbNo", 14);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues13);

            ContentValues initialValues14 = new ContentValues();
            initialValues14.put("HizbFrom", 6111);
            initialValues14.put("HizbTo", 6165);
            initialValues14.put("HizbJuzNo", 8);
            initialValues14.put("HizbNo", 15);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues14);

            ContentValues initialValues15 = new ContentValues();
            initialValues15.put("HizbFrom", 7001);
            initialValues15.put("HizbTo", 7087);
            initialValues15.put("HizbJuzNo", 8);
            initialValues15.put("HizbNo", 16);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues15);

            ContentValues initialValues16 = new ContentValues();
            initialValues16.put("HizbFrom", 7088);
            initialValues16.put("HizbTo", 7170);
            initialValues16.put("HizbJuzNo", 9);
            initialValues16.put("HizbNo", 17);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues16);

            ContentValues initialValues17 = new ContentValues();
            initialValues17.put("HizbFrom", 7171);
            initialValues17.put("HizbTo", 8040);
            initialValues17.put("HizbJuzNo", 9);
            initialValues17.put("HizbNo", 18);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues17);

            ContentValues initialValues18 = new ContentValues();
            initialValues18.put("HizbFrom", 8041);
            initialValues18.put("HizbTo", 9033);
            initialValues18.put("HizbJuzNo", 10);
            initialValues18.put("HizbNo", 19);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues18);

            ContentValues initialValues19 = new ContentValues();
            initialValues19.put("HizbFrom", 9034);
            initialValues19.put("HizbTo", 9092);
            initialValues19.put("HizbJuzNo", 10);
            initialValues19.put("HizbNo", 20);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues19);

            ContentValues initialValues20 = new ContentValues();
            initialValues20.put("HizbFrom", 9093);
            initialValues20.put("HizbTo", 10025);
            initialValues20.put("HizbJuzNo", 11);
            initialValues20.put("HizbNo", 21);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues20);

            ContentValues initialValues21 = new ContentValues();
            initialValues21.put("HizbFrom", 10026);
            initialValues21.put("HizbTo", 11005);
            initialValues21.put("HizbJuzNo", 11);
            initialValues21.put("HizbNo", 22);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues21);

            ContentValues initialValues22 = new ContentValues();
            initialValues22.put("HizbFrom", 11006);
            initialValues22.put("HizbTo", 11083);
            initialValues22.put("HizbJuzNo", 12);
            initialValues22.put("HizbNo", 23);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues22);

            ContentValues initialValues23 = new ContentValues();
            initialValues23.put("HizbFrom", 11084);
            initialValues23.put("HizbTo", 12052);
            initialValues23.put("HizbJuzNo", 12);
            initialValues23.put("HizbNo", 24);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues23);

            ContentValues initialValues24 = new ContentValues();
            initialValues24.put("HizbFrom", 12053);
            initialValues24.put("HizbTo", 13018);
            initialValues24.put("HizbJuzNo", 13);
            initialValues24.put("HizbNo", 25);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues24);

            ContentValues initialValues25 = new ContentValues();
            initialValues25.put("HizbFrom", 13019);
            initialValues25.put("HizbTo", 14052);
            initialValues25.put("HizbJuzNo", 13);
            initialValues25.put("HizbNo", 26);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues25);

            ContentValues initialValues26 = new ContentValues();
            initialValues26.put("HizbFrom", 15001);
            initialValues26.put("HizbTo", 16050);
            initialValues26.put("HizbJuzNo", 14);
            initialValues26.put("HizbNo", 27);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues26);

            ContentValues initialValues27 = new ContentValues();
            initialValues27.put("HizbFrom", 16051);
            initialValues27.put("HizbTo", 16128);
            initialValues27.put("HizbJuzNo", 14);
            initialValues27.put("HizbNo", 28);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues27);

            ContentValues initialValues28 = new ContentValues();
            initialValues28.put("HizbFrom", 17001);
            initialValues28.put("HizbTo", 17098);
            initialValues28.put("HizbJuzNo", 15);
            initialValues28.put("HizbNo", 29);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues28);

            ContentValues initialValues29 = new ContentValues();
            initialValues29.put("HizbFrom", 17099);
            initialValues29.put("HizbTo", 18074);
            initialValues29.put("HizbJuzNo", 15);
            initialValues29.put("HizbNo", 30);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues29);

            ContentValues initialValues30 = new ContentValues();
            initialValues30.put("HizbFrom", 18075);
            initialValues30.put("HizbTo", 19098);
            initialValues30.put("HizbJuzNo", 16);
            initialValues30.put("HizbNo", 31);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues30);

            ContentValues initialValues31 = new ContentValues();
            initialValues31.put("HizbFrom", 20001);
            initialValues31.put("HizbTo", 20135);
            initialValues31.put("HizbJuzNo", 16);
            initialValues31.put("HizbNo", 32);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues31);

            ContentValues initialValues32 = new ContentValues();
            initialValues32.put("HizbFrom", 21001);
            initialValues32.put("HizbTo", 21112);
            initialValues32.put("HizbJuzNo", 17);
            initialValues32.put("HizbNo", 33);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues32);

            ContentValues initialValues33 = new ContentValues();
            initialValues33.put("HizbFrom", 22001);
            initialValues33.put("HizbTo", 22078);
            initialValues33.put("HizbJuzNo", 17);
            initialValues33.put("HizbNo", 34);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues33);

            ContentValues initialValues34 = new ContentValues();
            initialValues34.put("HizbFrom", 23001);
            initialValues34.put("HizbTo", 24020);
            initialValues34.put("HizbJuzNo", 18);
            initialValues34.put("HizbNo", 35);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues34);

            ContentValues initialValues35 = new ContentValues();
            initialValues35.put("HizbFrom", 24021);
            initialValues35.put("HizbTo", 25020);
            initialValues35.put("HizbJuzNo", 18);
            initialValues35.put("HizbNo", 36);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues35);

            ContentValues initialValues36 = new ContentValues();
            initialValues36.put("HizbFrom", 25021);
            initialValues36.put("HizbTo", 26110);
            initialValues36.put("HizbJuzNo", 19);
            initialValues36.put("HizbNo", 37);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues36);

            ContentValues initialValues37 = new ContentValues();
            initialValues37.put("HizbFrom", 26111);
            initialValues37.put("HizbTo", 27055);
            initialValues37.put("HizbJuzNo", 19);
            initialValues37.put("HizbNo", 38);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues37);

            ContentValues initialValues38 = new ContentValues();
            initialValues38.put("HizbFrom", 27056);
            initialValues38.put("HizbTo", 28050);
            initialValues38.put("HizbJuzNo", 20);
            initialValues38.put("HizbNo", 39);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues38);

            ContentValues initialValues39 = new ContentValues();
            initialValues39.put("HizbFrom", 28051);
            initialValues39.put("HizbTo", 29045);
            initialValues39.put("HizbJuzNo", 20);
            initialValues39.put("HizbNo", 40);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues39);

            ContentValues initialValues40 = new ContentValues();
            initialValues40.put("HizbFrom", 29046);
            initialValues40.put("HizbTo", 31021);
            initialValues40.put("HizbJuzNo", 21);
            initialValues40.put("HizbNo", 41);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues40);

            ContentValues initialValues41 = new ContentValues();
            initialValues41.put("HizbFrom", 31022);
            initialValues41.put("HizbTo", 33030);
            initialValues41.put("HizbJuzNo", 21);
            initialValues41.put("HizbNo", 42);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues41);

            ContentValues initialValues42 = new ContentValues();
            initialValues42.put("HizbFrom", 33031);
            initialValues42.put("HizbTo", 34023);
            initialValues42.put("HizbJuzNo", 22);
            initialValues42.put("HizbNo", 43);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues42);

            ContentValues initialValues43 = new ContentValues();
            initialValues43.put("HizbFrom", 34024);
            initialValues43.put("HizbTo", 36027);
            initialValues43.put("HizbJuzNo", 22);
            initialValues43.put("HizbNo", 44);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues43);

            ContentValues initialValues44 = new ContentValues();
            initialValues44.put("HizbFrom", 36028);
            initialValues44.put("HizbTo", 37144);
            initialValues44.put("HizbJuzNo", 23);
            initialValues44.put("HizbNo", 45);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues44);

            ContentValues initialValues45 = new ContentValues();
            initialValues45.put("HizbFrom", 37145);
            initialValues45.put("HizbTo", 39031);
            initialValues45.put("HizbJuzNo", 23);
            initialValues45.put("HizbNo", 46);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues45);

            ContentValues initialValues46 = new ContentValues();
            initialValues46.put("HizbFrom", 39032);
            initialValues46.put("HizbTo", 40040);
            initialValues46.put("HizbJuzNo", 24);
            initialValues46.put("HizbNo", 47);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues46);

            ContentValues initialValues47 = new ContentValues();
            initialValues47.put("HizbFrom", 40041);
            initialValues47.put("HizbTo", 41046);
            initialValues47.put("HizbJuzNo", 24);
            initialValues47.put("HizbNo", 48);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues47);

            ContentValues initialValues48 = new ContentValues();
            initialValues48.put("HizbFrom", 41047);
            initialValues48.put("HizbTo", 43023);
            initialValues48.put("HizbJuzNo", 25);
            initialValues48.put("HizbNo", 49);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues48);

            ContentValues initialValues49 = new ContentValues();
            initialValues49.put("HizbFrom", 43024);
            initialValues49.put("HizbTo", 45037);
            initialValues49.put("HizbJuzNo", 25);
            initialValues49.put("HizbNo", 50);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues49);

            ContentValues initialValues50 = new ContentValues();
            initialValues50.put("HizbFrom", 46001);
            initialValues50.put("HizbTo", 48017);
            initialValues50.put("HizbJuzNo", 26);
            initialValues50.put("HizbNo", 51);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues50);

            ContentValues initialValues51 = new ContentValues();
            initialValues51.put("HizbFrom", 48018);
            initialValues51.put("HizbTo", 51030);
            initialValues51.put("HizbJuzNo", 26);
            initialValues51.put("HizbNo", 52);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues51);

            ContentValues initialValues52 = new ContentValues();
            initialValues52.put("HizbFrom", 51031);
            initialValues52.put("HizbTo", 54055);
            initialValues52.put("HizbJuzNo", 27);
            initialValues52.put("HizbNo", 53);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues52);

            ContentValues initialValues53 = new ContentValues();
            initialValues53.put("HizbFrom", 55001);
            initialValues53.put("HizbTo", 57029);
            initialValues53.put("HizbJuzNo", 27);
            initialValues53.put("HizbNo", 54);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues53);

            ContentValues initialValues54 = new ContentValues();
            initialValues54.put("HizbFrom", 58001);
            initialValues54.put("HizbTo", 61014);
            initialValues54.put("HizbJuzNo", 28);
            initialValues54.put("HizbNo", 55);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues54);

            ContentValues initialValues55 = new ContentValues();
            initialValues55.put("HizbFrom", 62001);
            initialValues55.put("HizbTo", 66012);
            initialValues55.put("HizbJuzNo", 28);
            initialValues55.put("HizbNo", 56);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues55);

            ContentValues initialValues56 = new ContentValues();
            initialValues56.put("HizbFrom", 67001);
            initialValues56.put("HizbTo", 71028);
            initialValues56.put("HizbJuzNo", 29);
            initialValues56.put("HizbNo", 57);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues56);

            ContentValues initialValues57 = new ContentValues();
            initialValues57.put("HizbFrom", 72001);
            initialValues57.put("HizbTo", 77050);
            initialValues57.put("HizbJuzNo", 29);
            initialValues57.put("HizbNo", 58);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues57);

            ContentValues initialValues58 = new ContentValues();
            initialValues58.put("HizbFrom", 78001);
            initialValues58.put("HizbTo", 86017);
            initialValues58.put("HizbJuzNo", 30);
            initialValues58.put("HizbNo", 59);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues58);

            ContentValues initialValues59 = new ContentValues();
            initialValues59.put("HizbFrom", 87001);
            initialValues59.put("HizbTo", 114006);
            initialValues59.put("HizbJuzNo", 30);
            initialValues59.put("HizbNo", 60);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues59);

        } catch (Exception e) {
            throw e;
        }
    }


    public ArrayList<HizbTable> getAllHizbs() throws Exception{
        // A read error is printed and the rows read so far are returned.
        ensureDatabase();
        Cursor cursor = null;
        ArrayList<HizbTable> lstHizb = new ArrayList<>();
        try{
            cursor = mDbHelper.database.rawQuery("select * from HIZBTABLE",null);
            if (cursor != null ){
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false){
                    HizbTable objHizbDt = new HizbTable();
                    objHizbDt.setLiteId(cursor.getInt(cursor.getColumnIndex("HizbLiteId")));
                    objHizbDt.setFromAyah(cursor.getInt(cursor.getColumnIndex("HizbFrom")));
                    objHizbDt.setToAyah(cursor.getInt(cursor.getColumnIndex("HizbTo")));
                    objHizbDt.setHizbNo(cursor.getInt(cursor.getColumnIndex("HizbNo")));
                    objHizbDt.setJuzNo(cursor.getInt(cursor.getColumnIndex("HizbJuzNo")));
                    lstHizb.add(objHizbDt);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return lstHizb;
    }
    public HizbTable getHizbByAyah(int versaNo,int chapterNo) throws Exception{
        ensureDatabase();
        // Example: chapter 2, verse 80 gives 2080, inside 2075..2141, so hizb 2 of juz 1 comes
        // back. Chapters stay apart as long as verse numbers stay below 1000.
        int SurahAya = (chapterNo*1000) + versaNo;
        Cursor cursor = null;
        HizbTable objHizb = null;
        try{
            // A verse outside every range, and any error, give null; when ranges overlap, the last
            // row read wins.
            cursor = mDbHelper.database.rawQuery("select * from HIZBTABLE where HizbFrom <= '"+SurahAya+"' and HizbTo >= '"+SurahAya+"'",null);
            if (cursor != null ){
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false){
                    objHizb = new HizbTable();
                    objHizb.setLiteId(cursor.getInt(cursor.getColumnIndex("HizbLiteId")));
                    objHizb.setFromAyah(cursor.getInt(cursor.getColumnIndex("HizbFrom")));
                    objHizb.setToAyah(cursor.getInt(cursor.getColumnIndex("HizbTo")));
                    objHizb.setHizbNo(cursor.getInt(cursor.getColumnIndex("HizbNo")));
                    objHizb.setJuzNo(cursor.getInt(cursor.getColumnIndex("HizbJuzNo")));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return objHizb;
    }
    public int getMinHizbStartByJuz(int lclJuzNumber) throws Exception {
        ensureDatabase();
        SQLiteStatement stmt = null;
        int surahAyah = 0;
        try {
            // The start of the juz in the same surah * 1000 + ayah form; juz 2 gives 2142. A juz
            // with no rows gives 0.
            String minQuery = "select MIN(HizbFrom) as HizbFrom from HIZBTABLE where HizbJuzNo='" + lclJuzNumber + "'";
            stmt = mDbHelper.database.compileStatement(minQuery);
            surahAyah = (int) stmt.simpleQueryForLong();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return surahAyah;
    }

    public void fetchRecitationPerPage(ApiCallback mRecitationApiCallback,int lclChapterNo, int reciterId) throws Exception {
        // The chapter's audio is requested only when the surah is stored locally (id above 0);
        // otherwise nothing is sent and the callback never fires.
        int lclChapterId = getChapterId(lclChapterNo);
        if (lclChapterId > 0) {
            NotificationHelper.getInstance(mContext).postReciterAudioNoCache(mRecitationApiCallback, reciterId, lclChapterNo);
        }
    }



    public Typeface getHelveticaLightFont(){
        // The Arabic Helvetica fonts load only in Arabic; English gets the platform defaults,
        // light maps to DEFAULT and bold to DEFAULT_BOLD.
        Typeface lclTypeFace=Typeface.DEFAULT;
        if(AppPreferences.getInstance().isArabic()){
             lclTypeFace= Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/HelveticaNeueLTArabic-Light.ttf");
        }
        return lclTypeFace;
    }
    public Typeface getHelveticaBoldFont(){
        Typeface lclTypeFace=Typeface.DEFAULT_BOLD;
        if(AppPreferences.getInstance().isArabic()){
            lclTypeFace= Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/HelveticaNeueLTArabic-Bold.ttf");
        }
        return lclTypeFace;
    }

    public static void applyLocale(Context mContext) {
        // Sets the JVM default locale and this context's resources to Arabic or English from
        // AppPreferences; the fresh Configuration carries only the locale.
        String localeStr = AppPreferences.getInstance().isArabic() ? "ar" : "en";
        Log.d("QuranDataManager", "Setting locale - " +localeStr);
        Locale locale = new Locale(localeStr);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        mContext.getResources().updateConfiguration(config,
                mContext.getResources().getDisplayMetrics());
        mContext.getResources().updateConfiguration(config,
                mContext.getResources().getDisplayMetrics());
    }
    public ProgressDialog showProgressDialog(Activity argActivity, String title, String message){
        ProgressDialog objProgressDialog = new ProgressDialog(argActivity);
        objProgressDialog.setTitle(title);
        objProgressDialog.setMessage(message);
        objProgressDialog.setProgressStyle(R.style.ProgressBar);
        objProgressDialog.show();
        return objProgressDialog;
    }

    public void saveMediaFilePath(String filepath){
        Log.d("Media file path","Media file path "+filepath);
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putString("mediaSPath",filepath).apply();
    }

    /**
     * Empty until getStorageDirectory or saveMediaFilePath has stored a path.
     */
    public String getStorageDirectoryPath(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        String mediafilePath=lclPref.getString("mediaSPath", "");
        return mediafilePath;
    }

    public void setHighlightedPage(int pageNumber){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("hightlightedPage",pageNumber).apply();
    }

    public int getHighlightedPage(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        // Defaults to 0 when no page was highlighted.
        int hightligtedPage=lclPref.getInt("hightlightedPage", 0);
        return hightligtedPage;
    }

    public void setHighlightedChapter(int chapterNo){
        // Chapter and verse are clamped to at least 1 on write and default to 1 on read, so the
        // ayah navigation below always starts from a valid position.
        int actualChapterNo = chapterNo < 1 ? 1:chapterNo;
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("highLightedChapter",actualChapterNo).apply();
    }

    public int getHighlightedChapter(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int hightligtedChapter=lclPref.getInt("highLightedChapter", 1);
        return hightligtedChapter;
    }

    public void setHighlightedVerse(int verseNo){
        int actualVerseNo = verseNo < 1 ? 1:verseNo;
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("hightlightedVerse",actualVerseNo).apply();
    }

    public int getHighlightedVerse(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int hightligtedVerse=lclPref.getInt("hightlightedVerse", 1);
        return hightligtedVerse;
    }

    public void setAutoPlayStatus(int autoStatus) {
        // autoPlayStatus and audioPlayStatus are separate keys; both read as 1 when never set.
        SharedPreferences lclPref = mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        lclPref.edit().putInt("autoPlayStatus", autoStatus).apply();
    }
    public void setUserId(String userId){
        // userId, updatedDate and emailId are plain strings in SurahPref and read as "" when never
        // set.
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        lclPref.edit().putString("userId",userId).apply();
    }
    public String getUserId() {
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        String userid=lclPref.getString("userId", "");
        return userid;
    }

    public void setUpdatedDate(String date){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        lclPref.edit().putString("updatedDate",date).apply();
    }
    public String getUpdatedDate() {
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        String updatedate=lclPref.getString("updatedDate", "");
        return updatedate;
    }
    public void setEmailId(String emailId){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        lclPref.edit().putString("emailId",emailId).apply();
    }
    public String getEmailId() {
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        String emailId=lclPref.getString("emailId", "");
        return emailId;
    }

    public void setAudioPlayStatus(int  audioStatus){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("audioPlayStatus",audioStatus).apply();
    }

    public int getAutoPlayStatus() {
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int autoStatus=lclPref.getInt("autoPlayStatus", 1);
        return autoStatus;
    }
    public int getAudioPlayStatus() {
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int audioStatus=lclPref.getInt("audioPlayStatus", 1);
        return audioStatus;
    }

    public void setMediaPlayerDuration(long duration){
        // Stored as a long and read back as 0 when never set.
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putLong("mediaPlayerDurn",duration).apply();
    }

    public long getMediaPlayerDurartio() {
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        long duration=lclPref.getLong("mediaPlayerDurn", 0);
        return duration;
    }

    public void setLastUpdatedPage(int pageNo){
        // Written by updatePageData after each page update; reads as 1 when never set.
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("lastUpdatePage",pageNo).apply();
    }

    public int getLastUpdatedPage() {
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int lastICPage=lclPref.getInt("lastUpdatePage", 1);
        return lastICPage;
    }

    public void setRatingStatus(int status){
        // Reads as 0 when never set.
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("rateStatus",status).apply();
    }

    public int getRatingStatus() {
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int ratingStatus=lclPref.getInt("rateStatus", 0);
        return ratingStatus;
    }


    public boolean hasBookmark(int verseId,int chapterId){
        // Any error reads as no bookmark.
        try{
           ArrayList<BookMarkObject> lstBokMarks = getSBookMarkByAya(verseId,chapterId);
            if (lstBokMarks != null && lstBokMarks.size() > 0){
                return true;
            }
        }catch (Exception e){

        }
        return false;
    }

    public int getBookmarkVerse(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        // -1 here and in getBookmarkChapter means no bookmark position was saved.
        int bookMarkVersa=lclPref.getInt("bookMarkVersa", -1);
        return bookMarkVersa;
    }

    public int getBookmarkChapter(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int chapter=lclPref.getInt("bookMarkChapter", -1);
        return chapter;
    }

    public void saveBookmarkPosition(int verseNumber,int chapterNumber){

        // The verse and chapter are saved as two separate edits.
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("bookMarkVersa",verseNumber).apply();
        lclPref.edit().putInt("bookMarkChapter",chapterNumber).apply();
    }

    /**
     * Key pairs: setMemorizeToChapter and getMemorizeToChapter share "PrefMemorizeChapter", and
     * setMemorizeChapter and getMemorizeChapter share "PrefMemorizeToAya", which getEndVerse
     * reads. A new setter must write the key its getter reads. Unset memorize keys read as -1.
     */
    public void setMemorizeFromAya(int fromAya){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("PrefMemorizeFromAya",fromAya).apply();
    }

    public void setMemorizeToChapter(int toAya){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("PrefMemorizeChapter",toAya).apply();
    }


    public void setAyahRepetition(int ayaRepeatation){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("prefAyaRepetation",ayaRepeatation).apply();
    }

    public void setSelectionRepeat(int selectionRepeatation){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("selectionRepeat",selectionRepeatation).apply();
    }

    public void setMemorizeisDelay(int delay){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("prefMemorizeDelay",delay).apply();
    }


    public int getMemorizeFromAya(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int fromAya=lclPref.getInt("PrefMemorizeFromAya",-1);
        return fromAya;
    }

    public int getMemorizeChapter(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int chapterNo=lclPref.getInt("PrefMemorizeToAya",-1);
        return chapterNo;
    }
    public void setMemorizeChapter(int chapter){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("PrefMemorizeToAya",chapter).apply();
    }
    public int getMemorizeToChapter(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int toAya=lclPref.getInt("PrefMemorizeChapter",-1);
        return toAya;
    }

    public int getAyahRepetition(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        // Repetition counts default to 1 and the delay to 0 when never set.
        int ayaRep=lclPref.getInt("prefAyaRepetation",1);
        return ayaRep;
    }

    public int getSelectionRepeat(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int selection=lclPref.getInt("selectionRepeat",1);
        return selection;
    }
    public int getVerseDelay(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int delay=lclPref.getInt("prefMemorizeDelay",0);
        return delay;
    }

    public boolean isPlaying(){
        // Kept in preferences, so the flag outlives the process and is read back after a restart.
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        boolean isload=lclPref.getBoolean("isPlay",false);
        return isload;
    }

    public void setPlaying(boolean isPlay){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putBoolean("isPlay",isPlay).apply();
    }

    public int getCurrentRepeat(){
        // Reads as 0 when never set; clearPlaybackState writes 0 back.
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int selection=lclPref.getInt("currentselectionRepeat",0);
        return selection;
    }
    public void setCurrentRepeat(int repeatnCount){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("currentselectionRepeat",repeatnCount).apply();
    }

    public String codePointToString(int unicode) {
       // Character.toChars gives a surrogate pair for code points above U+FFFF, so the result may
       // hold two chars.
       return new String(Character.toChars(unicode));
    }


    public String toArabicNumerals(int value){
        // Replaces each ASCII digit with its Arabic-Indic form: 114 becomes ١١٤, and a minus sign
        // stays as it is.
        String newValue = (value + "").replaceAll("1", "١").replaceAll("2", "٢")
                .replaceAll("3", "٣").replaceAll("4", "٤").replaceAll("5", "٥")
                .replaceAll("6", "٦").replaceAll("7", "٧").replaceAll("8", "٨")
                .replaceAll("9", "٩").replaceAll("0", "٠");
        return newValue;
    }

    public String toArabicDigits(String value){
        // Converts only while the app language is Arabic; in that case a null value first becomes
        // the text "null" through + "", and otherwise the value comes back unchanged.
        if(AppPreferences.getInstance().isArabic()){
            String newValue = (value + "").replaceAll("1", "١").replaceAll("2", "٢")
                    .replaceAll("3", "٣").replaceAll("4", "٤").replaceAll("5", "٥")
                    .replaceAll("6", "٦").replaceAll("7", "٧").replaceAll("8", "٨")
                    .replaceAll("9", "٩").replaceAll("0", "٠");
            return newValue;
        }
        else{
            return value;
        }
    }



    public boolean moveToNextAyah() throws Exception{
        // Advances the stored highlighted position one verse, rolling over to verse 1 of the next
        // chapter at a chapter's end. Example: at 2:286, with 286 as chapter 2's stored total, it
        // moves to 3:1. At the last verse of chapter 114 it returns false and changes nothing.
        boolean status =false;
        int lclChapterNumber = getHighlightedChapter();
        int lclVerseNumber = getHighlightedVerse();
        SurahDtl lclSuradtl = getSurahDetail(lclChapterNumber);
        if (lclSuradtl.getTotalAyah() > lclVerseNumber) {
            setHighlightedVerse(lclVerseNumber + 1);
            status=true;
        }
        else if(lclChapterNumber < 114){
            setHighlightedChapter(lclChapterNumber + 1);
            setHighlightedVerse(1);
            status=true;
        }

        return status;
    }




    public boolean isLastVerseOfChapter()throws Exception{
        // True when the verse is at or past the stored total of the highlighted chapter.
        int lclChapterNumber = getHighlightedChapter();
        int lclVerseNumber = getHighlightedVerse();
        boolean status =false;
        SurahDtl lclSuradtl = getSurahDetail(lclChapterNumber);
        if(lclSuradtl.getTotalAyah() <= lclVerseNumber) {
            status =true;
        }
        return status;

    }




    public boolean moveToPreviousAyah()throws Exception{
        // At verse 1 the position steps back to the last verse of the previous chapter, taken from
        // that surah's stored total; at 1:1 it returns false and nothing changes.
        int lclChapterNumber = getHighlightedChapter();
        int lclVerseNumber = getHighlightedVerse();
        boolean status =false;
        if (lclVerseNumber > 1){
            setHighlightedVerse(lclVerseNumber - 1);
            status=true;
        }else if(lclChapterNumber > 1){
            lclChapterNumber = lclChapterNumber - 1;
            setHighlightedChapter(lclChapterNumber);
            SurahDtl lclSuradtl = getSurahDetail(lclChapterNumber);
            setHighlightedVerse(lclSuradtl.getTotalAyah());
            status=true;
        }

        return status;
    }

    public VersaWRTPage getCurrentVersePage(){
        // Any failure is swallowed into null.
        VersaWRTPage lclVersaWRTPage = null;
        try {
            lclVersaWRTPage = QuranDataManager.getInstance(mContext).getVersaPage(QuranDataManager.getInstance(mContext).getHighlightedVerse(),QuranDataManager.getInstance(mContext).getHighlightedChapter());
        }catch (Exception e){

        }
        return lclVersaWRTPage;
    }


    /**
     * Fetches the recitations of the given reciter, starting from the last fetched chapter
     * @param reciterId - Reciter whose recitations are synced
     */
    public void syncRecitations(final int reciterId){
        // Works as a chain: each request fetches one chapter for one reciter, and on success the
        // callback clears isSyncingRecitations and syncPendingReciters picks the first reciter
        // still below chapter 114, calling this again. The flag keeps two requests from going out
        // at once, and every path that ends a request clears it.
        mReciterListService = new ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    Log.d("filePathe","sync recitation Responseeeee "+responseBody);
                    // The reply is compared literally, so the toast shows only for that exact
                    // text.
                    if (responseBody.equals("Recitation fetched Sucessfully")){
                        Toast.makeText(mContext,"Recitation fetched Sucessfully",Toast.LENGTH_SHORT).show();
                    }
                    QuranApplication.isSyncingRecitations = false;
                    syncPendingReciters();
                }catch (Exception e){
                    QuranApplication.isSyncingRecitations = false;
                }
            }

            @Override
            public void onProgressUpdate(String... progress) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                QuranApplication.isSyncingRecitations = false;
            }
        };
        try {
            int lastFetchedChapter = QuranDataManager.getInstance(mContext).getChapterNumberOfLastRecitation(reciterId);
            // A request goes out only below chapter 114 and when no sync is running; at 114 this
            // reciter is done and the chain moves to the next reciter.
            if (lastFetchedChapter < 114 && !QuranApplication.isSyncingRecitations) {
                QuranApplication.isSyncingRecitations = true;
                    NotificationHelper.getInstance(mContext).postReciterAudioNoCache(mReciterListService, reciterId, lastFetchedChapter);
            } else if (lastFetchedChapter == 114) {
                QuranApplication.isSyncingRecitations = false;
                syncPendingReciters();
            }
        }catch (Exception e1){
            QuranApplication.isSyncingRecitations = false;
        }
    }

    /**
     * Starts syncing the first reciter whose chapters are not all fetched yet
     */
    private void syncPendingReciters(){
        // Reads the reciter list on a new thread, which then calls syncRecitations. The scan stops
        // at the first reciter below chapter 114 even when a sync is already running, so a later
        // reciter is not started in that case.
        try{
           Thread thread = new Thread(){
                @Override
                public void run() {
                    try{
                        List<ReciteritemObject> lcldbList = getReciterList();
                        for(int i = 0;i<lcldbList.size(); i++){
                            int lastFetchedChapter = QuranDataManager.getInstance(mContext).getChapterNumberOfLastRecitation(lcldbList.get(i).getId());
                            if (lastFetchedChapter < 114){
                                if (!QuranApplication.isSyncingRecitations){
                                    syncRecitations(lcldbList.get(i).getId());
                                }
                                break;
                            }
                        }
                    }catch (Exception e){

                    }
                }
            };
            thread.start();
        }catch (Exception e){

        }

    }






    /**
     * Strips the listed marks and folds the last seven letters onto one form each, so titles that
     * differ only in those marks or letter forms give the same normalized string. Each replaceAll
     * compiles its first argument as a regex, and none of these characters is a regex
     * metacharacter, so each matches literally. A null input throws.
     */
    public String normalizeArabicText(String input) {
        // Remove some diacritics
        return input
                .replaceAll("\u0610", "")
                .replaceAll("\u0611", "")
                .replaceAll("\u0612", "")
                .replaceAll("\u0613", "")
                .replaceAll("\u0614", "")
                .replaceAll("\u0615", "")
                .replaceAll("\u0616", "")
                .replaceAll("\u0617", "")
                .replaceAll("\u0618", "")
                .replaceAll("\u0619", "")
                .replaceAll("\u061a", "")
                .replaceAll("\u06d6", "")
                .replaceAll("\u06d7", "")
                .replaceAll("\u06d8", "")
                .replaceAll("\u06d9", "")
                .replaceAll("\u06da", "")
                .replaceAll("\u06db", "")
                .replaceAll("\u06dc", "")
                .replaceAll("\u06dd", "")
                .replaceAll("\u06de", "")
                .replaceAll("\u06df", "")
                .replaceAll("\u06e0", "")
                .replaceAll("\u06e1", "")
                .replaceAll("\u06e2", "")
                .replaceAll("\u06e3", "")
                .replaceAll("\u06e4", "")
                .replaceAll("\u06e5", "")
                .replaceAll("\u06e6", "")
                .replaceAll("\u06e7", "")
                .replaceAll("\u06e8", "")
                .replaceAll("\u06e9", "")
                .replaceAll("\u06ea", "")
                .replaceAll("\u06eb", "")
                .replaceAll("\u06ec", "")
                .replaceAll("\u06ed", "")
                .replaceAll("\u0640", "")
                .replaceAll("\u064b", "")
                .replaceAll("\u064c", "")
                .replaceAll("\u064d", "")
                .replaceAll("\u064e", "")
                .replaceAll("\u064f", "")
                .replaceAll("\u0650", "")
                .replaceAll("\u0651", "")
                .replaceAll("\u0652", "")
                .replaceAll("\u0653", "")
                .replaceAll("\u0654", "")
                .replaceAll("\u0655", "")
                .replaceAll("\u0656", "")
                .replaceAll("\u0657", "")
                .replaceAll("\u0658", "")
                .replaceAll("\u0659", "")
                .replaceAll("\u065a", "")
                .replaceAll("\u065b", "")
                .replaceAll("\u065c", "")
                .replaceAll("\u065d", "")
                .replaceAll("\u065e", "")
                .replaceAll("\u065f", "")
                .replaceAll("\u0670", "")
                .replaceAll("\u0624", "\u0648")
                .replaceAll("\u0629", "\u0647")
                .replaceAll("\u064a", "\u0649")
                .replaceAll("\u0626", "\u0649")
                .replaceAll("\u0622", "\u0627")
                .replaceAll("\u0623", "\u0627")
                .replaceAll("\u0625", "\u0627");
    }

    /**
     * Checks that a URL answers a HEAD request with 200 before the player opens it.
     * setFollowRedirects(false) is static and process-wide, so a redirect counts as failure here
     * and also applies to HttpURLConnections made later.
     */
    private class VideoVerifierThread extends AsyncTask<String, String, Boolean> {

        AppInterface appInterface;
        String videoUrl;


        public VideoVerifierThread(AppInterface appInterface) {
            this.appInterface = appInterface;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean isHttpConnectionSucc = false;
            try {
                videoUrl = params[0];
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con =
                        (HttpURLConnection) new URL(videoUrl).openConnection();
                con.setRequestMethod("HEAD");
                isHttpConnectionSucc = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {
                isHttpConnectionSucc = false;
                e.printStackTrace();
            }
            return isHttpConnectionSucc;
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Runs on the main thread, so the callback may start activities and show toasts.
            if (aBoolean) {
                appInterface.onSuccess(videoUrl);
            } else {
                appInterface.onError(mContext.getResources().getString(R.string.video_read_error));
            }
        }

    }


    public void openMediaItem(MediaItem mediaObj) {
        // Spaces are removed from the URL first. External media must be a link the video id can be
        // read from, and the id goes out as video_type 0; other media are checked with
        // VideoVerifierThread and go out as video_type 1 with the full URL. FLAG_ACTIVITY_NEW_TASK
        // lets mContext start the activity even when it is not an Activity.
        final Intent videoIntent = new Intent(mContext, FullScreenVideoActivity.class);
        String videoURL = mediaObj.getURL().trim().replace(" ", "");
        if (mediaObj.isExternalUrl()) {
            try {
                videoURL = getYouTubeVideoId(videoURL);
                if (videoURL != null) {
                    videoIntent.putExtra("video_type", 0);
                    videoIntent.putExtra("video_id", videoURL);
                    videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(videoIntent);
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.video_read_error), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(mContext, R.string.internal_video_fetch_error, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            AppInterface appInterface = new AppInterface() {
                @Override
                public void onSuccess(Object object) {
                    videoIntent.putExtra("video_type", 1);
                    videoIntent.putExtra("video_id", object.toString());
                    videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(videoIntent);
                }

                @Override
                public void onError(String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            };
            new VideoVerifierThread(appInterface).execute(videoURL);
        }
    }


    public void saveReciterSettings(ReciteritemObject reciteritemObject) {
        // The id is stored as text. When it parses as an integer, isSyncingRecitations is cleared
        // so the next syncRecitations call is not blocked; an id that is not a number leaves the
        // flag as it was.
        AppPreferences.getInstance().setReciterId("" + reciteritemObject.getId());
        AppPreferences.getInstance().setReciterName(reciteritemObject.getReciterTitle());
        AppPreferences.getInstance().setReciterNameEnglish(reciteritemObject.getReciterTitleEn());
        try {
            Integer.parseInt(AppPreferences.getInstance().getReciterId());
            QuranApplication.isSyncingRecitations = false;
        } catch (Exception e) {
        }
    }

    public void shareText(String textShare, Activity actvty) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // On Lollipop and later the share sheet opens as its own document in recents; older
        // versions clear it when the task is reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        }
        share.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, textShare);
        actvty.startActivity(Intent.createChooser(share, mContext.getResources().getString(R.string.Share)));
    }

    public static int dpToPx(int dp) {
        // Uses the system's display metrics, so it works before getInstance has run. The fraction
        // is truncated: 3 dp at density 2.625 gives 7 px, not 7.875.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    // ga //

    /**
     * Function to sending screen traking for the analytics
     *
     * @param argTracker    object
     * @param argcreenName  screen name
     */
    public void sendScreenImageName(Tracker argTracker,String argcreenName) {
        // Sends an event, not a screen view, with the screen name as the category and "Visited" as
        // the action; a null tracker sends nothing.
        if (argTracker!=null) {
            argTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(argcreenName)
                    .setAction("Visited")
                    .build());
        }
    }

    public Typeface getTypefaceCpdBold() {
        cpdFontBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/CPD_Font_AB_0.otf");

        return cpdFontBold;
    }
    public Typeface getSectionTitleFont() {
        Typeface lclTF;
        lclTF = Typeface.createFromAsset(mContext.getAssets(), "fonts/geeza_pro_bold_nw.ttf");
        return lclTF;
    }
    public Typeface getGothamMediumFont() {
        gothaFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gothammedium.otf");
        return gothaFont;
    }

    public Typeface getGothamBlackFont() {
        gothaFontBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham-Black.otf");
        return gothaFontBold;
    }

    public Typeface getGothamLightFont() {
        gothamLight = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham-Light.otf");
        return gothamLight;
    }

    public void setViewBackground(View argView, int colorId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            argView.setBackgroundResource(colorId);
        } else {
            argView.setBackgroundDrawable(mContext.getResources().getDrawable(colorId));
        }
    }

    public int getColor2(int id){
        // ContextCompat resolves the color against the context's theme on Marshmallow and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(mContext,id);
        }else {
            return mContext.getResources().getColor(id);
        }
    }

    public Drawable getDrawable(int id){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return mContext.getResources().getDrawable(id,mContext.getTheme());
        }else {
            return mContext.getResources().getDrawable(id);
        }
    }

    /**
     * Function to display Alert message using LoadingDialog
     *
     * @param actvty   activity
     * @param title    alert title message
     * @param message  alert description message
     * @param btnText  button text to display
     * @param mode     mode of normal message , it needs to finish the activity
     * @param type     not used, the alert always shows the app icon
     */
    public void showFinishDialog(final Activity actvty, String title, String message, String btnText, final String mode, int type) {
        // type is not read. mode "finish" makes the confirm button call the activity's
        // onBackPressed after the dialog is dismissed; any other mode only dismisses it.
        final LoadingDialog lclSweetAlertDialog = new LoadingDialog(actvty, LoadingDialog.CUSTOM_IMAGE_TYPE).setTitleText(title)
                .setContentText(message).setConfirmText(btnText)
                .setConfirmClickListener(new LoadingDialog.DialogActionListener() {
                    @Override
                    public void onAction(LoadingDialog sDialog) {
                        sDialog.dismissDialog();
                        if (mode.equals("finish")) {
                            actvty.onBackPressed();
                        }
                    }
                });
        lclSweetAlertDialog.setCustomImage(R.mipmap.ic_launcher);
        lclSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#1157A8"));
        lclSweetAlertDialog.show();
    }

    public void showAlertDownlaodAudio(Activity actvty, String title, String message, String btnConfirmText, String btnCancelText, final String mode, int type, final AppInterface argInterface) {

        // Only the confirm button reports back, with "success"; cancel just dismisses the dialog,
        // so argInterface never hears about it.
        LoadingDialog lclSweetAlertDialog = new LoadingDialog(actvty, type).setTitleText(title)
                .setContentText(message).setConfirmText(btnConfirmText)
                .setCancelText(btnCancelText)
                .setConfirmClickListener(new LoadingDialog.DialogActionListener() {
                    @Override
                    public void onAction(LoadingDialog sDialog) {
                        sDialog.dismissDialog();

                        argInterface.onSuccess("success");
                    }
                })
                .setCancelClickListener(new LoadingDialog.DialogActionListener() {
                    @Override
                    public void onAction(LoadingDialog sDialog) {
                        sDialog.dismissDialog();
                    }
                });
        lclSweetAlertDialog.show();
    }

    public static boolean requestReadStoragePermission(final Context context) {
        // True means the storage can be read now. False means a request is pending or cannot be
        // made, so callers must wait for the permission result before trying again. Below
        // Marshmallow the permission is granted at install and true comes back.
        boolean lclReturnValue = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Only an Activity can ask: from any other context (the background download's
                // application context) the answer is false and nothing is asked. The result
                // arrives in onRequestPermissionsResult with request code 123.
                if (!(context instanceof Activity)) return false;
                // When the user has declined before, a dialog explains first and the request runs
                // only after they tap yes; dismissing the dialog asks nothing.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity)context, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity)context, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                lclReturnValue = false;
            } else {
                lclReturnValue = true;
            }
        } else {
            lclReturnValue = true;
        }
        return lclReturnValue;
    }

    public LoadingDialog showMessageDialogReuse(Activity actvt, LoadingDialog pDialog, String text) {
        // The pDialog argument is replaced by a new dialog, so the caller must keep the returned
        // one and dismiss any older dialog itself.
        pDialog = new LoadingDialog(actvt, LoadingDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(text);
        pDialog.show();
        return pDialog;
    }

    public LoadingDialog showSuccessDialog(final Activity actvt, String text) {
        LoadingDialog pDialog = null;
        // The dialog is not cancelable, so the caller must dismiss it; when building or showing
        // fails, the error is printed and the dialog (or null) is returned as it stands.
        try {
            pDialog = new LoadingDialog(actvt, LoadingDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(text);
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pDialog;
    }

    public static final boolean isValidEmail(CharSequence target) {
        // Empty or null text is rejected before the platform email pattern is tried.
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isStrongPassword(String password) {
        // At least 8 characters with an upper-case letter, a lower-case letter, a digit and one of
        // #?!@$%^&*-. Example: "Abcdef1!" passes, while "abcdef1!" fails for lack of an upper-case
        // letter.
        String pattern = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,}$";
        return password.matches(pattern);
    }

    public static boolean stringsEqual(String password, String confirmPassword) {
        // A null first argument throws.
        return password.equals(confirmPassword);
    }

    public int updateReciter() {
        // Picks the reciter to download next: the current reciter, then the reciter saved for
        // downloading, then the first stored reciter not fully downloaded. -1 comes back when all
        // are complete or anything throws, which includes a current reciter id that is not a
        // number reaching parseInt.
        try {
            if (!isReciterFullyDownloaded(AppPreferences.getInstance().getReciterId())) {
                return Integer.parseInt(AppPreferences.getInstance().getReciterId());
            }
            if (!isReciterFullyDownloaded("" + AppPreferences.getInstance().getReciterIdDownload())) {
                return AppPreferences.getInstance().getReciterIdDownload();
            }
            ensureDatabase();
            List<ReciteritemObject> reciteritemObjectList = mDbHelper.getReciters();

            for (int i = 0; i < reciteritemObjectList.size(); i++) {
                if (!isReciterFullyDownloaded("" + reciteritemObjectList.get(i).getId())) {
                    return reciteritemObjectList.get(i).getId();
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    public boolean isReciterFullyDownloaded(String reciterId) {
        boolean blnFlag = false;
        // Full means at least 6236 downloaded recitation rows; any error counts as not full.
        try {
            if (getAllAyaDownloaded(reciterId) >= 6236) {
                blnFlag = true;
            }
        } catch (Exception e) {
        }

        return blnFlag;
    }

    public Typeface getLightFont() {
        // Arabic and English use separate cached fields, so switching language loads the other
        // family once and then reuses both.
        if(AppPreferences.getInstance().isArabic()){
            if (cpdLight != null) {
                return cpdLight;
            }else{
                return getTypefaceCPDLight();
            }
        }else{
            if (gothamLight != null) {
                return gothamLight;
            }else{
                return getGothamLightFont();
            }
        }
    }

    public Typeface getMediumFont() {
        if(AppPreferences.getInstance().isArabic()) {
            if (cpdFont != null) {
                return cpdFont;
            } else {
                return loadArabicMediumFont();
            }
        }else{
            if (gothaFont != null) {
                return gothaFont;
            }else{
                return getGothamMediumFont();
            }

        }
    }

    public Typeface getHeavyFont() {
        if(AppPreferences.getInstance().isArabic()) {
            if (cpdFontBold != null) {
                return cpdFontBold;
            } else {
                return getTypefaceCpdBold();
            }
        } else {
            if (gothaFontBold != null) {
                return gothaFontBold;
            }else{
                return getGothamBlackFont();
            }
        }
    }

    public List<SurahDownloadRequest> getSavedDownloadQueue() {
        // Null, not an empty list, when nothing was saved. The JSON is a list of
        // SurahDownloadRequest written by toJson.
        String strDownloadArray = AppPreferences.getInstance().getDownloadArray();
        Gson gson = new Gson();
        if(strDownloadArray.length()>0) {
            List<SurahDownloadRequest> chaspterList = gson.fromJson(strDownloadArray, new TypeToken<List<SurahDownloadRequest>>() {
            }.getType());

            return chaspterList;
        }
        return null;
    }

    public List<SurahDownloadRequest> getDownldedChapters() {
        // Same format as the queue, kept under a separate key for chapters already downloaded;
        // null when nothing was saved.
        String strDownloadArray = AppPreferences.getInstance().getDownloadedSurahArray();
        Gson gson = new Gson();
        if(strDownloadArray.length()>0) {
            List<SurahDownloadRequest> chaspterList = gson.fromJson(strDownloadArray, new TypeToken<List<SurahDownloadRequest>>() {
            }.getType());

            return chaspterList;
        }
        return null;
    }

    public void addToSavedDownloadQueue(int chapterNo, int reciterId) {
        // Entries are unique by reciter and chapter; the whole list is rewritten to preferences
        // only when something was added.
        List<SurahDownloadRequest> lstRequset = getSavedDownloadQueue();
        boolean exist = false;
        if (lstRequset == null) {
            lstRequset = new ArrayList<>();
        }
        for (SurahDownloadRequest obj : lstRequset) {
            if(obj.getReciterId() == reciterId && obj.getChapterNo() == chapterNo){
                exist = true;
                break;
            }
        }
        if (!exist)
        {
            SurahDownloadRequest lclReq = new SurahDownloadRequest();
            lclReq.setChapterNo(chapterNo);
            lclReq.setReciterId(reciterId);
            lstRequset.add(lclReq);
            String prefReqString = toJson(lstRequset);
            AppPreferences.getInstance().setDownloadArray (prefReqString);

        }

    }

    public void addDownloadedChapters(int chapterNo, int reciterId) {
        // Same duplicate check as the queue, but on the downloaded-chapters list.
        List<SurahDownloadRequest> lstRequset = getDownldedChapters();
        boolean exist = false;
        if (lstRequset == null) {
            lstRequset = new ArrayList<>();
        }
        for (SurahDownloadRequest obj : lstRequset) {
            if(obj.getReciterId() == reciterId && obj.getChapterNo() == chapterNo){
                exist = true;
                break;
            }
        }
        if (!exist)
        {
            SurahDownloadRequest lclReq = new SurahDownloadRequest();
            lclReq.setChapterNo(chapterNo);
            lclReq.setReciterId(reciterId);
            lstRequset.add(lclReq);
            String prefReqString = toJson(lstRequset);
            AppPreferences.getInstance().setDownloadedSurahArray(prefReqString);

        }

    }

    public boolean isSurahQueuedForDownload(int chapterNo, int reciterId) {
        // Reads the downloaded-chapters list, the one removeDownloadRequest adds to, not the queue
        // from getSavedDownloadQueue.
        List<SurahDownloadRequest> lstRequset = getDownldedChapters();
        boolean exist = false;
        if (lstRequset == null) {
            lstRequset = new ArrayList<>();
        }
        for (SurahDownloadRequest obj : lstRequset) {
            if(obj.getReciterId() == reciterId && obj.getChapterNo() == chapterNo){
                exist = true;
                break;
            }
        }
        return exist;

    }

    public void removeDownloadRequest(int chapterNo, int reciterId) {
        // Moves a request: it is first recorded as downloaded, then every matching entry is taken
        // out of the queue and the queue is saved back.
        addDownloadedChapters(chapterNo, reciterId);

        List<SurahDownloadRequest> lstRequset = getSavedDownloadQueue();

        if ((lstRequset != null) && (lstRequset.size() > 0)) {
            lstRequset = removeDuplicateItem(lstRequset, chapterNo, reciterId);
            String prefReqString = toJson(lstRequset);
            AppPreferences.getInstance().setDownloadArray (prefReqString);
        }

    }

    private List<SurahDownloadRequest> removeDuplicateItem(List<SurahDownloadRequest> lstRequset, int chapterNo, int reciterId) {
        // Removing while indexing forward skips the element after each removal, so the method
        // calls itself again after any removal until a pass finds none. Example: [A, A] loses the
        // first A in pass one, the second in pass two, and pass three finds nothing.
        boolean exist = false;
        for(int i=0; i<lstRequset.size();i++){
            if(lstRequset.get(i).getChapterNo() == chapterNo && lstRequset.get(i).getReciterId() == reciterId ){
                lstRequset.remove(i);
                exist = true;
            }
        }
        return exist ? removeDuplicateItem(lstRequset, chapterNo, reciterId) :lstRequset ;
    }


    public long getTime(String strAlarmTime) throws Exception {
        // Parses in the US locale and the default time zone; the pattern has to accept the string
        // scheduleAlarm builds, and an unparseable string throws ParseException to the caller.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",Locale.US);
        Date prayerDate = dateFormat.parse(strAlarmTime);

        return prayerDate.getTime();



    }

    public void scheduleAlarm(boolean isFromNot) throws Exception {

        // Finds the next active alarm from now through getNearestTime and sets one exact wake-up
        // with request code 1, replacing any earlier one; with no alarms, or none active within a
        // week, it cancels instead. isFromNot is not read.
        Calendar c = Calendar.getInstance();
        int hours = c.get(Calendar.HOUR_OF_DAY);
        int mins = c.get(Calendar.MINUTE);
        int day = c.get(Calendar.DAY_OF_WEEK);

        ArrayList<AlarmModel> lstAlarms = QuranDataManager.getInstance(mContext).getAlarms();
        if (lstAlarms != null && lstAlarms.size() > 0) {


            AlarmModel nextAlarm = getNearestTime(lstAlarms, day, hours, mins, 0);
            int timeAlarm = nextAlarm.getFormatedTime();

            if (timeAlarm > 0) {
                // formattedTime counts minutes from the start of today. Example: 2 days ahead at
                // 06:30 is 2 * 1440 + 390 = 3270, which gives 2 extra days, hour 6 and minute 30.
                int addItionalDay = timeAlarm / (24 * 60);

                c.add(Calendar.DATE, addItionalDay);
                int extraHours = timeAlarm % (24 * 60);
                int addItionalHours = extraHours / 60;

                c.set(Calendar.HOUR_OF_DAY, addItionalHours);
                int additionalMinutes = extraHours % 60;
                c.set(Calendar.MINUTE, additionalMinutes);

                // The seconds become 0 through this string, and the time is parsed back from it,
                // so the milliseconds of c play no part.
                String strAlarmTime = (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DATE) + "/" + c.get(Calendar.YEAR) + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":00";
                int type = nextAlarm.getAlarmType();
                long alarmTime = getTime(strAlarmTime);

                Intent intent = new Intent(mContext, WakeLockReceiver.class);
                intent.putExtra("type", type);
                // The same request code and an intent for the same receiver make this
                // PendingIntent match the one canceAlarm builds, so either can cancel what the
                // other set; extras take no part in that match.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);

                // setAlarmClock on Lollipop and later fires at the exact time and is shown to the
                // user as an upcoming alarm; setExact gives exact timing on KitKat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    android.app.AlarmManager.AlarmClockInfo alarmClockInfo = new android.app.AlarmManager.AlarmClockInfo(alarmTime,
                            pendingIntent);
                    alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
                }

            }else {
                canceAlarm();
            }

        }else{
            canceAlarm();
        }


    }








    private void canceAlarm() {
        // Builds the same intent and request code as scheduleAlarm so that cancel finds that
        // alarm.
        Intent intent = new Intent(mContext, WakeLockReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    // Finds the next active alarm, looking up to a week ahead; the result time is in minutes counted from the start of today.
    private AlarmModel getNearestTime(ArrayList<AlarmModel> lstAlarms, int day, int hours, int mins, int dayAdd) {

        // DayOfWeek follows Calendar's numbering, 1 to 7, and 8 matches every day.
        AlarmModel resutModel = new AlarmModel();

        int i = day + dayAdd;
        // Wraps past the end of the week: day 6 plus 2 gives 8, and 8 % 7 = 1, Sunday in
        // Calendar's numbering.
        if (i > 7) {
            i = i % 7;
        }

        int currentTime = hours * 60 + mins;
        int timeAlarm = 0;
        int formattedTime = 0;
        for (AlarmModel obj : lstAlarms) {
            if (obj.getActive() != 1) {
                continue;
            }
            if (obj.getDayOfWeek() == i || obj.getDayOfWeek() == 8) {
                // Today only counts alarms still ahead of the current minute, so an alarm at
                // exactly the current minute waits for its next matching day.
                if (dayAdd == 0) {
                    if (currentTime < obj.getTimeoFDay()) {
                        // timeAlarm 0 also means none found yet, so within one day the earliest
                        // time wins.
                        if (timeAlarm == 0 || timeAlarm > obj.getTimeoFDay()) {
                            timeAlarm = obj.getTimeoFDay();
                            formattedTime = (dayAdd * 24 * 60) + timeAlarm;
                            resutModel.setFormatedTime(formattedTime);
                            resutModel.setAlarmType(obj.getAlarmType());
                        }
                    }
                } else {
                    if (timeAlarm == 0 || timeAlarm > obj.getTimeoFDay()) {
                        timeAlarm = obj.getTimeoFDay();
                        formattedTime = (dayAdd * 24 * 60) + timeAlarm;
                        resutModel.setFormatedTime(formattedTime);
                        resutModel.setAlarmType(obj.getAlarmType());
                    }
                }
            }
        }
        // Nothing found for this day moves the search one day on, up to seven days ahead; after
        // that the last, empty result is returned and scheduleAlarm cancels.
        if (formattedTime <= 0 && dayAdd < 7) {
            resutModel = getNearestTime(lstAlarms, day, hours, mins, dayAdd + 1);
        }
        return resutModel;
    }


    public QuranDbHelper ensureDatabase() throws IOException {

        // Takes the shared helper from QuranDbHelper.getInstance and makes a new one when it is
        // missing or its database is closed; the result is stored in the static mDbHelper that the
        // other methods read.
        mDbHelper = QuranDbHelper.getInstance(mContext);
        if (mDbHelper == null || ((mDbHelper.database == null) || (!mDbHelper.database.isOpen()))) {
            try {
                mDbHelper = new QuranDbHelper(mContext);
            } catch (Exception e) {
                throw e;
            }
        }
        return mDbHelper;
    }


    public static String removeDiacritics(String nameInput) {
        // The same replacements as normalizeArabicText, callable without an instance. The letter
        // foldings map one character to one, while the removals shorten the string, which
        // markedLength relies on when it counts positions.
        return nameInput.replaceAll("\u0610", "").replaceAll("\u0611", "").replaceAll("\u0612", "").replaceAll("\u0613", "").replaceAll("\u0614", "").replaceAll("\u0615", "").replaceAll("\u0616", "").replaceAll("\u0617", "").replaceAll("\u0618", "").replaceAll("\u0619", "").replaceAll("\u061a", "").replaceAll("\u06d6", "").replaceAll("\u06d7", "").replaceAll("\u06d8", "").replaceAll("\u06d9", "").replaceAll("\u06da", "").replaceAll("\u06db", "").replaceAll("\u06dc", "").replaceAll("\u06dd", "").replaceAll("\u06de", "").replaceAll("\u06df", "").replaceAll("\u06e0", "").replaceAll("\u06e1", "").replaceAll("\u06e2", "").replaceAll("\u06e3", "").replaceAll("\u06e4", "").replaceAll("\u06e5", "").replaceAll("\u06e6", "").replaceAll("\u06e7", "").replaceAll("\u06e8", "").replaceAll("\u06e9", "").replaceAll("\u06ea", "").replaceAll("\u06eb", "").replaceAll("\u06ec", "").replaceAll("\u06ed", "").replaceAll("\u0640", "").replaceAll("\u064b", "").replaceAll("\u064c", "").replaceAll("\u064d", "").replaceAll("\u064e", "").replaceAll("\u064f", "").replaceAll("\u0650", "").replaceAll("\u0651", "").replaceAll("\u0652", "").replaceAll("\u0653", "").replaceAll("\u0654", "").replaceAll("\u0655", "").replaceAll("\u0656", "").replaceAll("\u0657", "").replaceAll("\u0658", "").replaceAll("\u0659", "").replaceAll("\u065a", "").replaceAll("\u065b", "").replaceAll("\u065c", "").replaceAll("\u065d", "").replaceAll("\u065e", "").replaceAll("\u065f", "").replaceAll("\u0670", "")
                .replaceAll("\u0624", "\u0648").replaceAll("\u0629", "\u0647").replaceAll("\u064a", "\u0649")
                .replaceAll("\u0626", "\u0649").replaceAll("\u0622", "\u0627").replaceAll("\u0623", "\u0627").replaceAll("\u0625", "\u0627");
    }

    /** How much of text holds its first plainLength characters as removeDiacritics keeps them, with their marks. */
    public static int markedLength(String text, int plainLength) {
        // Grows the prefix one char at a time while its stripped length stays within plainLength,
        // so marks after the last counted letter are included. Example: text a, mark, b, mark with
        // plainLength 1: prefixes of length 1 and 2 strip to length 1, length 3 strips to 2, so
        // the result is 2.
        int k = 0;
        while (k < text.length() && removeDiacritics(text.substring(0, k + 1)).length() <= plainLength) k++;
        return k;
    }

    /** The end of text that removeDiacritics turns into plainEnd, with its marks; plainEnd itself when text does not end so. */
    public static String markedEnd(String text, String plainEnd) {
        String plain = removeDiacritics(text);
        // Example: text that strips to "xyz", with plainEnd "yz", gives markedLength(text, 1),
        // where the first letter and its marks end, and the rest of text comes back with its
        // marks.
        return plain.endsWith(plainEnd) ? text.substring(markedLength(text, plain.length() - plainEnd.length())) : plainEnd;
    }

    /** text with a line break after formula (both read through removeDiacritics), keeping text's own marks. */
    public static String breakAfter(String text, String formula) {
        // The break index is where formula ends in the stripped text, mapped back to text through
        // markedLength. When formula is absent, indexOf gives -1 and the break lands after
        // formula's stripped length minus one plain characters.
        int k = markedLength(text, removeDiacritics(text).indexOf(removeDiacritics(formula)) + removeDiacritics(formula).length());
        return text.substring(0, k) + "\n" + text.substring(k);
    }

    public static Date parseDateTime(String updatedOn) {
        // Uses the default locale and time zone; text that does not match the pattern gives null.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm");
        Date date = null;
        try {
            date = sdf.parse(updatedOn);
        } catch (ParseException ex) {
        }
        return date;
    }

    public static void restartApp(Context mContext) {
        // Schedules SplashActivity 100 ms ahead through AlarmManager and then ends the process
        // with System.exit, so the alarm is what brings the app back. A null context does nothing.
        if (mContext != null) {
            Intent mStartActivity = new Intent(mContext, SplashActivity.class);
            int mPendingIntentId = 1234567;
            PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, mPendingIntentId, mStartActivity,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            System.exit(0);
        }
    }

    public static ReciteritemObject selectDefaultReciter(List<ReciteritemObject> lclReciterSAdded) {
        // Prefers the reciter with id 1, else the first of the list; an empty list throws
        // IndexOutOfBoundsException.
        for (ReciteritemObject object : lclReciterSAdded) {
            if (object.getId() == 1) {
                return object;
            }
        }
        return lclReciterSAdded.get(0);
    }

    private String getYouTubeVideoId(String url) {
        String vId = null;

        // The id is whatever follows youtu.be/, v/, u/x/, embed/ or watch?v= up to the next #, &
        // or ?. Example: a link ending in watch?v=ID&t=5 gives ID. Text that does not match gives
        // null.
        Pattern pattern = Pattern.compile(
                "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.matches()) {
            vId = matcher.group(1);
        }

        return vId;
    }

    public static boolean ensureWriteStoragePermission(Activity activity) {
        // Asks, with request code 1, for the permissions listed in Constants.PERMISSIONS_STORAGE;
        // false means the answer comes later in the activity's result callback.
        boolean granted = true;
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, Constants.PERMISSIONS_STORAGE, 1);
            granted = false;
        }
        return granted;
    }

    public boolean checkWriteStoragePermission(Activity activity) {
        boolean granted = true;
        // Checks on mContext but asks through the given activity; below Marshmallow the result is
        // always true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
            } else {
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                granted = false;
            }
        } else {
            Log.v(TAG, "Permission is granted");
        }
        return granted;
    }

    public static String stripAccents(String s) {
        // NFD splits accented Latin letters into a base letter plus combining marks, which the
        // regex then removes: é becomes e.
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
    }

    public void logIntentData(Bundle bundle) {
        try {
            // Logs every extra and also posts one toast per key to the main thread.
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    Log.d(TAG, key + " - " + bundle.get(key));
                    try {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, key + " - " + bundle.get(key), Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.d(TAG, "Bundle is empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Wraps the verse number in ornate parentheses.
    public String wrapArabicNumber(int verseNumber) {
        return codePointToString(0xFD3F) + toArabicNumerals(verseNumber) + codePointToString(0xFD3E);
    }


    /**
     * Writes the queue and downloaded-chapter lists in the JSON form getSavedDownloadQueue and
     * getDownldedChapters parse.
     */
    public String toJson(List<SurahDownloadRequest> jsonObject) {
        return new Gson().toJson(jsonObject);
    }

    public String getStorageDirectory() {
        // External storage is used only when both read and write are granted, otherwise the app's
        // private data directory. Either way the path is saved as "mediaSPath", so
        // getStorageDirectoryPath returns the last choice; on error "" comes back unsaved.
        String mediaLoc = "";
        try {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                mediaLoc = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SoldavikQuraan";
            } else {
                mediaLoc = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo.dataDir;
            }
            getInstance(mContext).saveMediaFilePath(mediaLoc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaLoc;
    }

    public String generateDeviceId() {
        // Falls back in order: Build.SERIAL, then ANDROID_ID, then a random UUID. The UUID is new
        // on every call, so a caller that needs a stable id has to store the result.
        String deviceId = "";
        try {
            // read and return the serial number for the device:
            deviceId = Build.SERIAL;
            // if not exists then get another like androidid from provider
            if (deviceId == null || deviceId.isEmpty()) {
                try {
                    deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (deviceId == null || deviceId.isEmpty()) {
                    deviceId = UUID.randomUUID().toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public void registerDevice() {
        // Posts only when an FCM token is saved; the post runs on an AsyncTask.
        Log.e(TAG, "postDeviceInfo");
        try {
            AppPreferences sessionContext = AppPreferences.getInstance();
            String fcmToken = sessionContext.getFcmToken();
            if (fcmToken != null && !fcmToken.isEmpty()) {
                new DeviceRegistrationTask().execute();
            } else {
                Log.e(TAG, "Unable to proceed with device registration, Token not generated!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String validateRegParams(String param) {
        // Null and empty both become "", so the request never carries a null field.
        if (param == null || param.isEmpty()) {
            return "";
        }
        return param;
    }

    public boolean isServiceRunning(Class<?> serviceClass) {
        // Compares class names of running services; any error gives false.
        ActivityManager manager = null;
        try {
            manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showThankYouNotification() {
        // Shown once per install: the flag in the default SharedPreferences is set only after
        // notify succeeds, so a failure lets the next call try again. The random id, 0 to 10000,
        // is also the PendingIntent request code.
        try {
            SharedPreferences sharedPreferences
                    = PreferenceManager.getDefaultSharedPreferences(mContext);
            boolean isShown = sharedPreferences.getBoolean("THANK_YOU_NOTIFICATION_SHOWN", false);
            if (!isShown) {
                String thankYouMessage = "Thank you for downloading Alquran Alkareem";
                if (AppPreferences.getInstance().isArabic()) {
                    thankYouMessage = "شكرا لكم لتحميل تطبيق";
                    thankYouMessage += " القرآن الكريم";
                }
                try {
                    int notificationId = (int) (Math.random() * 10001);
                    Intent intent = new Intent(mContext, SplashActivity.class);
                    PendingIntent viewPendingIntent = PendingIntent.getActivity(mContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle()
                            .setBigContentTitle(mContext.getResources().getString(R.string.app_name))
                            .bigText(thankYouMessage);

                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(mContext)
                                    .setContentTitle(mContext.getResources().getString(R.string.app_name))
                                    .setContentText(thankYouMessage)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                                            R.mipmap.ic_launcher))
                                    .setStyle(notificationStyle)
                                    .setAutoCancel(true)
                                    .setContentIntent(viewPendingIntent);

                    Notification notification = mBuilder.build();
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                    notification.defaults |= Notification.DEFAULT_LIGHTS;
                    notification.defaults |= Notification.DEFAULT_SOUND;

                    NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.notify(notificationId, notification);

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("THANK_YOU_NOTIFICATION_SHOWN", true);
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Locale getCurrentLocale() {
        // On Android N and later the first locale of the configured list is returned.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? mContext.getResources().getConfiguration().getLocales().get(0)
                : mContext.getResources().getConfiguration().locale;
    }

    public static String getLocaleStringResource(Locale requestedLocale, int resourceId, Context context) {
        // From API 17 a configuration context is built and the app's Resources stay untouched;
        // older versions switch the shared Resources to the locale and back.
        String result;
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(requestedLocale);
            result = context.createConfigurationContext(config).getText(resourceId).toString();
        } else {
            Resources resources = context.getResources();
            Configuration conf = resources.getConfiguration();
            Locale savedLocale = conf.locale;
            conf.locale = requestedLocale;
            resources.updateConfiguration(conf, null);

            // retrieve resources from desired locale
            result = resources.getString(resourceId);

            // restore original locale
            conf.locale = savedLocale;
            resources.updateConfiguration(conf, null);
        }

        return result;
    }


    public static void setHtmlText(TextView tvDocument, String bodyData) {
        // Flag 0 is the same as FROM_HTML_MODE_LEGACY.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            tvDocument.setText(Html.fromHtml(bodyData, 0));
        } else {
            tvDocument.setText(Html.fromHtml(bodyData));
        }
    }


    public static void copyTextToClipboard(String string) {
        // Static but uses the singleton's mContext, so getInstance must have run first; the toast
        // text is fixed English.
        try {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = android.content.ClipData.newPlainText("Share Text", string);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(mContext, "Caption copied to clipboard!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the registration request from AppPreferences off the main thread; the reply is only
     * logged. audibleBookId is fixed at 1 and the device type at "ADR".
     */
    private class DeviceRegistrationTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                AppPreferences sessionContext = AppPreferences.getInstance();
                int audibleBookId = 1;
                String lang = sessionContext.isArabic() ? "ar" : "en";
                String city = validateRegParams(sessionContext.getUserCity());
                String country = validateRegParams(sessionContext.getUserCountry());
                String deviceType = "ADR";
                String deviceToken = validateRegParams(sessionContext.getFcmToken());
                String deviceId = validateRegParams(sessionContext.getDeviceId());

                RequestObject requestObject = new RequestObject();
                requestObject.setAudibleBookId(audibleBookId);
                requestObject.setLang(lang);
                requestObject.setCity(city);
                requestObject.setCountry(country);
                requestObject.setDeviceType(deviceType);
                requestObject.setDeviceToken(deviceToken);
                requestObject.setDeviceID(deviceId);

                NotificationHelper.getInstance(mContext).postRequestObject(new ApiCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        Log.d(TAG, "Device Post Success - " + responseBody);
                    }

                    @Override
                    public void onProgressUpdate(String... progress) {

                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Log.d(TAG, "Device Post Error - " + errorCode +", "+ errorMessage);
                    }
                }, ApiUrls.apiBaseUrl + "Notification/PostDevice", requestObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    // Members the callers use under a second name, and the memorize range's start chapter.
    public int getColorCompat(int id) { return getColor2(id); }
    public static boolean hasStoragePermission(Context context) { return requestReadStoragePermission(context); }
    public static ReciteritemObject getFirstReciter(List<ReciteritemObject> reciters) { return selectDefaultReciter(reciters); }
    public ArrayList<TranslationWRTPage> getTranslationPagesForTranslator(int versaId, int chapterId, int translatorId) throws Exception { return getTranslationPages(versaId, chapterId, translatorId); }
    public BookMarkObject findBookmark(int versaNumber, int chapterNumber) throws Exception { return getStickyNote(versaNumber, chapterNumber); }
    public int getAutoPlayMode() { return getAutoPlayStatus(); }
    public int getRepeatCount() { return getSelectionRepeat(); }
    public void setCurrentSelectionRepeat(int repeatnCount) { setCurrentRepeat(repeatnCount); }
    public void setPlaybackIndex(int repeatnCount) { setCurrentRepeat(repeatnCount); }
    public void clearPlaybackState() { setCurrentRepeat(0); }
    public boolean isPlaybackActive() { return isPlaying(); }
    public void setPlaybackActive(boolean isPlay) { setPlaying(isPlay); }
    public void setResumePlayback(boolean isPlay) { setPlaying(isPlay); }
    public int getStartVerse() { return getMemorizeFromAya(); }
    /**
     * Reads "PrefMemorizeToAya", the key setMemorizeChapter writes.
     */
    public int getEndVerse() { return getMemorizeChapter(); }
    public int getStartChapter() { return getMemorizeFromChapter(); }
    public int getEndChapter() { return getMemorizeToChapter(); }
    /**
     * "PrefMemorizeFromChapter" reads as -1 when never set, like the other memorize keys.
     */
    public int getMemorizeFromChapter() { return mContext.getSharedPreferences("SurahPref", MODE_PRIVATE).getInt("PrefMemorizeFromChapter", -1); }
    public void setMemorizeFromChapter(int chapter) { mContext.getSharedPreferences("SurahPref", MODE_PRIVATE).edit().putInt("PrefMemorizeFromChapter", chapter).apply(); }

    /** The bookmark date in fromPattern, read back in toPattern (so "yyyy-MM-dd" drops the time). */
    public static Date convertDateFormat(String date, String fromPattern, String toPattern) throws ParseException {
        // Both formats use Locale.ENGLISH, so month names parse the same on every device; the
        // default time zone applies to both steps.
        SimpleDateFormat to = new SimpleDateFormat(toPattern, Locale.ENGLISH);
        return to.parse(to.format(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date)));
    }

    /** Every recitation of the reciter that is not downloaded yet. */
    public List<Recitation> getUndownloadedRecitations(int reciterId) throws Exception {
        // reciterId is bound as a string argument; rows come back in table order.
        ensureDatabase();
        List<Recitation> recitations = new ArrayList<>();
        Cursor cursor = mDbHelper.database.rawQuery("select * from RECITATIONTable where RecitationIsDownloaded='0' and RecitationReciterId=?", new String[]{"" + reciterId});
        while (cursor.moveToNext()) recitations.add(getRecitaionEntry(cursor));
        cursor.close();
        return recitations;
    }

    /** The name of the first Sunnah alarm, in the settings' order, that is not switched on, or "" when all are. */
    public String getMissingAlarmSuggestion() throws Exception {
        // Active means exactly 1, so an inactive alarm and a type with no row both count as
        // missing.
        List<Integer> activeTypes = new ArrayList<>();
        for (AlarmModel alarm : getAlarmsByType()) {
            if (alarm.getActive() == 1) activeTypes.add(alarm.getAlarmType());
        }
        // Types 3, 4 and 1 are the settings' Al-Baqarah, Al-Mulk and Al-Kahf rows
        if (!activeTypes.contains(3)) return mContext.getString(R.string.al_baqara_alaram);
        if (!activeTypes.contains(4)) return mContext.getString(R.string.al_mulk_alarm);
        if (!activeTypes.contains(1)) return mContext.getString(R.string.al_kahf_alarm);
        return "";
    }
}
