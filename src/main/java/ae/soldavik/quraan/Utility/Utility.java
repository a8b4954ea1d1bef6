package ae.soldavik.quraan.Utility;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.handler.ServiceResponse;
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

/**
 * Helpers for fonts, network state, screen metrics and the surah,
 * recitation and verse records kept in the local database.
 */
public class Utility {
	public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
	private final String TAG = this.getClass().getSimpleName();
	private static DataBaseHelper mDbHelper;
	private static Context mContext;
	private static Utility mUtility;

	private static boolean isTablet;

	private ServiceResponse mReciterListService;
	private Intent locationUpdateIntent;

	private Utility(){
	}
	/**
	 * Only the first call stores a context; later calls return the same instance and ignore their
	 * argument. A null context falls back to SessionContext.mContext.
	 */
	public static Utility getInstance(Context context){
		if(context == null){
			context = SessionContext.mContext;;
		}
		if(mUtility == null ){
			mContext =context;
			mUtility=new Utility();
            // Caches the screen-size check once, using the context stored on the first call.
            isTablet(mContext);
		}
		return mUtility;
	}

	/**
	 * This method will convert the corresponding DP value in pixel Value
	 * to specific phone DPI
	 * @param dp
	 * @return return the converted value in pixels
	 */
	public float convertDpToPixel(float dp){
		Resources resources = mContext.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Android treats 160 dpi as the baseline, so 10dp on a 320 dpi screen is 10 * 2 = 20px.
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
		// Inverse of convertDpToPixel: 20px on a 320 dpi screen is 20 / 2 = 10dp.
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * Returns true only when a network whose type name is WIFI or MOBILE reports connected; other
	 * types such as ethernet are ignored.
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


	public Typeface getTypefaceArabicBold() {
		return Typeface.createFromAsset(mContext.getAssets(),
				"fonts/DroidKufi-Bold.ttf");
	}

	public Typeface getTypefaceEnglishBold() {
		return Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Bold.ttf");
	}

	/**
	 * Any active network counts, even one that is still connecting.
	 */
	public static boolean isNetworkConnected(Context ctx)
	{
		ConnectivityManager cm =
				(ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return true;
	}


	/**
	 * Scans by code point so surrogate pairs are stepped over whole; true as soon as one code
	 * point falls in 0x0600 to 0x06E0. An empty string gives false and null throws.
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
	public Typeface getcpdFont(){
		return Typeface.createFromAsset(mContext.getAssets(),
				"fonts/CPD_Font_AM_0.otf");

	}

	public Typeface getArabicTypeFace(){
		return Typeface.createFromAsset(mContext.getAssets(),
				"fonts/me_quran.ttf");
	}
	
	/**
	 * Large and extra-large screen layouts count as tablets; the result is also kept in the static
	 * field.
	 */
	public static boolean isTablet(Context context) {
		isTablet = (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	    return isTablet;
	}
	public Typeface getQuraanTypeFace(){
		return Typeface.createFromAsset(mContext.getAssets(),
				"fonts/me_quran.ttf");

	}

	/**
	 * Rows are inserted one at a time with no transaction, so a failure partway leaves the earlier
	 * rows in the table.
	 */
	public void insertSuras(List<SurahDtl> surahModelList)
			throws Exception {

		
		try {
			getDBHelper();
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

				mDbHelper.getWritableDatabase().insert("SurahTable", null, surahValues);
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			
		}
	}

	public int getTotalAyaDownloaded(int chapterNo, int reciterId) throws Exception {
		int downloadNo=0;
		try {
			getDBHelper();

			try {
				SQLiteStatement stmt;
				stmt = mDbHelper.sqLiteDatabase.compileStatement("select MAX(RecitationVerseNumber) as RecitationVerseNumber from RECITATIONTable where RecitationIsDownloaded='1' and RecitationChapterNumber='"+chapterNo+"' and RecitationReciterId='"+reciterId+"'");
				// MAX over no rows yields NULL, which reads as 0, so 0 means no verse of this
				// chapter is downloaded for the reciter; errors are also swallowed and give 0.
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

	public List getCompletedList(String reciterId) throws Exception {
		Cursor cursor = null;
		try {
			SQLiteStatement stmt;
			getDBHelper();

			stmt = mDbHelper.sqLiteDatabase.compileStatement("select MIN(RecitationChapterNumber) as RecitationChapterNumber from RECITATIONTable where RecitationIsDownloaded='0' and RecitationReciterId=?");
			stmt.bindString(1, String.valueOf(reciterId));
			// simpleQueryForLong returns 0 when MIN finds no pending row (SQL NULL), so 0 means
			// every chapter for this reciter is downloaded or none is recorded.
			int lclChapterIninDB = (int) stmt.simpleQueryForLong();
            ArrayList<SurahDtl> lstSurah = new ArrayList<SurahDtl>();
				// No pending chapter: every surah counts as completed
				if (lclChapterIninDB == 0) {
					// 115 is one past the last chapter number, so the query below returns all 114
					// surahs.
					lclChapterIninDB =115;
				}
				
				try {
					
					cursor = mDbHelper.sqLiteDatabase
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


	public int getDownloadingChapterNumber(String reciterId) throws Exception {
		try {
			getDBHelper();

			int lclChapterIninDB=0;
			try {
				SQLiteStatement stmt;
				stmt = mDbHelper.sqLiteDatabase.compileStatement("select MIN(RecitationChapterNumber) as RecitationChapterNumber from RECITATIONTable where RecitationIsDownloaded='0' and RecitationReciterId=?");
				stmt.bindString(1, String.valueOf(reciterId));
				// Stays 0 when no chapter is pending or when the query throws, since the error is
				// only printed.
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
		try {
			getDBHelper();
			SQLiteStatement stmt;

			stmt = mDbHelper.sqLiteDatabase.compileStatement("select MAX(RecitationChapterNumber) as RecitationChapterNumber from RECITATIONTable where RecitationIsDownloaded='1' and RecitationReciterId=?");
			stmt.bindString(1, String.valueOf(reciterId));
			// With no downloaded rows MAX yields NULL, read as 0.
			int lclChapterIninDB = (int) stmt.simpleQueryForLong();

			return lclChapterIninDB;
		} catch (Exception e) {
			throw e;
		} finally {

		}
	}
	public int getTotalAyaDownloadedForChapter(String reciterId,int chapterNo) throws Exception {
		try {
			getDBHelper();
			SQLiteStatement stmt;

			stmt = mDbHelper.sqLiteDatabase.compileStatement("select count(*) from RECITATIONTable where RecitationIsDownloaded='1' and RecitationReciterId=? and RecitationChapterNumber='"+chapterNo+"'");
			stmt.bindString(1, String.valueOf(reciterId));
			int lclChapterIninDB = (int) stmt.simpleQueryForLong();
			return lclChapterIninDB;
		} catch (Exception e) {
			throw e;
		} finally {

		}
	}
	public int getAllAyaDownloaded(String reciterId) throws Exception {
		try {
			getDBHelper();
			SQLiteStatement stmt;
			stmt = mDbHelper.sqLiteDatabase.compileStatement("select count(*) from RECITATIONTable where RecitationIsDownloaded='1' and RecitationReciterId=?");
			stmt.bindString(1, String.valueOf(reciterId));
			int lclChapterIninDB = (int) stmt.simpleQueryForLong();

			return lclChapterIninDB;
		} catch (Exception e) {
			throw e;
		} finally {

		}
	}

	public List getPendingList(String reciterId) throws Exception {
		
		Cursor cursor = null;
		try {
			SQLiteStatement stmt;
			getDBHelper();

			stmt = mDbHelper.sqLiteDatabase.compileStatement("select MIN(RecitationChapterNumber) as RecitationChapterNumber from RECITATIONTable where RecitationIsDownloaded='0' and RecitationReciterId=?");
			stmt.bindString(1, String.valueOf(reciterId));
			// A result of 0 means nothing is pending, so the list stays empty and the surah query
			// is skipped.
			int lclChapterIninDB = (int) stmt.simpleQueryForLong();
		ArrayList<SurahDtl> lstSurah = new ArrayList<SurahDtl>();
			// Pending surahs are those from the lowest undownloaded chapter onward; for example,
			// if chapter 5 is the first pending one, chapters 5 to 114 are returned.
			if (lclChapterIninDB > 0) {
				

			
				try {
					
					cursor = mDbHelper.sqLiteDatabase
							.rawQuery("select * from SurahTable where SurahChpaterNo>="+lclChapterIninDB
									, null);
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						SurahDtl objSurahdtl = getSurahEntry(cursor);
						lstSurah.add(objSurahdtl);
						cursor.moveToNext();
					}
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
	
	public List getSuraList(Class modelClass) throws Exception {
		Cursor cursor = null;
		try {
			getDBHelper();
			
			ArrayList<SurahDtl> lstSurah = new ArrayList<SurahDtl>();
			
			try {
				
				cursor = mDbHelper.sqLiteDatabase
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

	
	public SurahDtl getSuraForChapter(int chapterNumber) throws Exception {
		Cursor cursor = null;
		SurahDtl rsltSurah = new SurahDtl();
		try {
			getDBHelper();
			try {
				
				// Query errors are only printed, so a failed lookup also returns the empty
				// SurahDtl.
				cursor = mDbHelper.sqLiteDatabase
						.rawQuery("select * from SurahTable where SurahChpaterNo='"+chapterNumber+"'", null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// If several rows share the chapter number, the last one wins; with no match
					// an empty SurahDtl is returned.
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
		try {
			
			getDBHelper();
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

				 // Rows are matched by SurahId, so the stored id must equal the object's id for
				 // the update to take effect.
				 mDbHelper.getWritableDatabase().update("SurahTable", surahValues,
				 "SurahId = ? ", new String[] { Integer.toString(objSuraDtl.getId()) });
			
		} catch (Exception ex) {
			throw ex;
		} finally {
			
		}
	}
	public void updateSurah(int chapterId,int noofDownloads) throws Exception {
		try {
			getDBHelper();
			try {
				// Here chapterId is compared against SurahId, not SurahChpaterNo.
				String strSQL = "UPDATE SurahTable SET SurahNumberOfAyahDownloaded='"+noofDownloads+
						"' where SurahId='"+chapterId+"'";
				mDbHelper.sqLiteDatabase.execSQL(strSQL);
			} catch (Exception e) {
				throw e;
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			
			}
	}
	public Typeface getTypefaceRegular(){
		Typeface typeface = null;
		typeface = Typeface.DEFAULT;
		// Arabic sessions use the CPD medium font; every other language keeps the platform
		// default.
		if (SessionContext.getInstance().isArabic()) {
			typeface = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/CPD_Font_AM_0.otf");
		}
		return typeface;
	}
	private Typeface cpdLight,gothamLight,cpdFont,gothaFont,cpdFontBold,gothaFontBold;
	public Typeface getTypefaceCPDLight(){
		cpdLight = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/CPD_Font AL_0.otf");
			return cpdLight;
	}

	public Typeface getTypefaceCPD(){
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

	public Typeface getTypefaceBold() {
		Typeface typeface = null;
		typeface = Typeface.DEFAULT_BOLD;
		// Arabic sessions use the CPD bold font; every other language keeps the platform default
		// bold.
		if (SessionContext.getInstance().isArabic()) {
			typeface = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/CPD_Font_AB_0.otf");
		}
		return typeface;
	}

	public void updateDownloadStatus(int downloadStatus, int recitationId) throws Exception {
		try {
			getDBHelper();
			try {
				String strSQL = "UPDATE RECITATIONTable SET RecitationIsDownloaded='"+downloadStatus+
						"' where RecitationId='"+recitationId+"'";
				mDbHelper.sqLiteDatabase.execSQL(strSQL);
			} catch (Exception e) {
				throw e;
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			
			}
	}
	public void updateVersaTitle(int verseNumber, int chapterNo,String VerseTitle) throws Exception {
		try {
			getDBHelper();
			try {
				String strSQL = "UPDATE VERSATable SET VersaTitle=?"+
						" where VerseNumber=? and VersaChapterNumber=?";
				mDbHelper.sqLiteDatabase.execSQL(strSQL, new Object[] { VerseTitle,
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
		// The stored flag is read back inverted: a stored 0 becomes active and a stored 1
		// inactive, while insertSuras and updateSurah write 1 for active, so a round trip flips
		// the value.
		objSurahdtl.setActive((cursor.getInt(cursor.getColumnIndex("SurahIsActive")) == 0 ) ? true:false);
		objSurahdtl.setAlternativeLanguageRevelation((cursor.getString(cursor.getColumnIndex("SUrahAlternateLanguageRevelation"))) );
		objSurahdtl.setTotalAyah((cursor.getInt(cursor.getColumnIndex("SUrahTotalAya"))) );
		objSurahdtl.setNumberofAyahDownloaded((cursor.getInt(cursor.getColumnIndex("SurahNumberOfAyahDownloaded"))) );
		return objSurahdtl;
	}
	public boolean deleteSurahEntries() {
		boolean result = false;
		// Delete all rows of the table

		try {
			getDBHelper();
			mDbHelper.sqLiteDatabase.execSQL("delete from SurahTable");
			result = true;

		} catch (Exception ex) {
			// Failures are reported only through the false return value; the exception is
			// discarded.
			result = false;
		} finally {
			
		}

		return result;
	}
	public boolean deleteHizbList() {
		boolean result = false;
		// Delete all rows of the table

		try {
			getDBHelper();
			mDbHelper.sqLiteDatabase.execSQL("delete from HIZBTABLE");
			result = true;

		} catch (Exception ex) {
			result = false;
		} finally {
			
		}

		return result;
	}
	
	private void loadSuraListFromServer() {
		final ServiceResponse serviceResponse=new ServiceResponse() {
			
			@Override
			public void onSuccess(String responseBody) {
				try {
					List<SurahDtl> surahList=new Gson().fromJson(responseBody, new TypeToken<List<SurahDtl>>(){}.getType());
					if(surahList!=null){
						// Replace the stored list only with a complete set of surahs
						if(surahList.size()==114){
							// The table is cleared before inserting to avoid duplicate rows; if
							// insertion then fails the table may be left partly filled.
							deleteSurahEntries();
							insertSuras(surahList);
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
				// Every error code shows the same no-connection message.
				Toast.makeText(mContext, R.string.nointernetConnection, Toast.LENGTH_SHORT).show();
			}
		};
		FactoryClass.getInstance(mContext).fetchSurahLst(serviceResponse);
	}

}
