package ae.soldavik.quraan.Utility;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.handler.ServiceResponse;
import ae.soldavik.quraan.model.BookMarkObject;
import ae.soldavik.quraan.model.HizbTable;
import ae.soldavik.quraan.model.ReciteritemObject;
import ae.soldavik.quraan.model.SurahDtl;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static android.content.Context.MODE_PRIVATE;

public class Utility {
    /**
     * Returns every row of HIZBTABLE. An empty table, or any query failure, which is only logged,
     * gives an empty list.
     */
    public ArrayList<HizbTable> getHizbList() throws Exception{
        getDBHelper();
        Cursor cursor = null;
        ArrayList<HizbTable> lstHizb = new ArrayList<>();
        try{
            cursor = mDbHelper.sqLiteDatabase.rawQuery("select * from HIZBTABLE",null);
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
            // The cursor is closed on every path, including after an exception.
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return lstHizb;
    }
    public HizbTable getHizbDetails(int versaNo,int chapterNo) throws Exception{
        getDBHelper();
        // Ayahs are keyed as chapter * 1000 + verse, so chapter 2 verse 255 becomes 2255. The
        // HizbFrom and HizbTo ranges are compared against this combined number, which only works
        // while verse numbers stay below 1000.
        int SurahAya = (chapterNo*1000) + versaNo;
        Cursor cursor = null;
        HizbTable objHizb = null;
        try{
            // Each matching row overwrites objHizb, so if ranges overlap the last row returned
            // wins. With no match, or on any exception, this returns null, so callers must check
            // for null.
            cursor = mDbHelper.sqLiteDatabase.rawQuery("select * from HIZBTABLE where HizbFrom <= '"+SurahAya+"' and HizbTo >= '"+SurahAya+"'",null);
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
    public int getSurahAyaForJuz(int lclJuzNumber) throws Exception {
        getDBHelper();
        SQLiteStatement stmt = null;
        int surahAyah = 0;
        try {
            // The lowest HizbFrom in the juz is its first ayah, in the same chapter * 1000 + verse
            // form. Any failure is logged and 0 is returned, so 0 means "not found".
            String minQuery = "select MIN(HizbFrom) as HizbFrom from HIZBTABLE where HizbJuzNo='" + lclJuzNumber + "'";
            stmt = mDbHelper.sqLiteDatabase.compileStatement(minQuery);
            // The cast to int is enough because the combined value stays far below the int range,
            // for example 114006.
            surahAyah = (int) stmt.simpleQueryForLong();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return surahAyah;
    }

    public void fetchRecitationPerPage(ServiceResponse mRecitationServiceResponse,int lclChapterNo, int reciterId) throws Exception {
        // The fetch only starts when the chapter number maps to a positive chapter id.
        int lclChapterId = getChapterId(lclChapterNo);
        if (lclChapterId > 0) {
            FactoryClass.getInstance(mContext).fetchRecitationPage(mRecitationServiceResponse, reciterId, lclChapterNo);
        }
    }

    /**
     * The context and database helper are static, so they are shared by every Utility instance.
     */
    private static Context mContext;
    private final String TAG = this.getClass().getSimpleName();
    private static DataBaseHelper mDbHelper;
    private ServiceResponse mReciterListService;


    /**
     * Arabic sessions load the light Arabic font from assets; other sessions use the system
     * default.
     */
    public Typeface getTypefaceforsettings(){
        Typeface lclTypeFace=Typeface.DEFAULT;
        if(SessionContext.getInstance().isArabic()){
             lclTypeFace= Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/HelveticaNeueLTArabic-Light.ttf");
        }
        return lclTypeFace;
    }
    /**
     * Arabic sessions load the bold Arabic font from assets; other sessions use the system bold
     * default.
     */
    public Typeface getTypefaceforsettingsBold(){
        Typeface lclTypeFace=Typeface.DEFAULT_BOLD;
        if(SessionContext.getInstance().isArabic()){
            lclTypeFace= Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/HelveticaNeueLTArabic-Bold.ttf");
        }
        return lclTypeFace;
    }

    public void setLocale(String localeStr) {
        Log.d(TAG, "Setting locale - " +localeStr);
        // This replaces the JVM default locale as well as the resources configuration, so later
        // formatting in the process uses it too.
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
        // All settings in this class share the private "SurahPref" file, so key names must stay
        // unique within it.
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putString("mediaSPath",filepath).apply();
    }

    public String getMediaPath(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        // An empty string means no media path has been saved.
        String mediafilePath=lclPref.getString("mediaSPath", "");
        return mediafilePath;
    }

    public void saveHighlightedPage(int pageNumber){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("hightlightedPage",pageNumber).apply();
    }

    public int getHighlightedPage(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int hightligtedPage=lclPref.getInt("hightlightedPage", 0);
        return hightligtedPage;
    }

    public void saveHighlightedChapter(int chapterNo){
        // Values below 1 are stored as 1, keeping the saved chapter a valid 1-based number.
        int actualChapterNo = chapterNo < 1 ? 1:chapterNo;
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("highLightedChapter",actualChapterNo).apply();
    }

    public int getHighlightedChapter(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        // With nothing saved yet, reading starts at chapter 1.
        int hightligtedChapter=lclPref.getInt("highLightedChapter", 1);
        return hightligtedChapter;
    }

    public void saveHighlightedVerse(int verseNo){
        // Values below 1 are stored as 1, matching the default of 1 returned by
        // getHighlightedVerse.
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
        SharedPreferences lclPref = mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        lclPref.edit().putInt("autoPlayStatus", autoStatus).apply();
    }
    public void setUserId(String userId){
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
        // Auto-play and audio play are on (1) by default.
        int autoStatus=lclPref.getInt("autoPlayStatus", 1);
        return autoStatus;
    }
    public int getAudioPlayStatus() {
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int audioStatus=lclPref.getInt("audioPlayStatus", 1);
        return audioStatus;
    }

    public void setMediaPlayerDurartio(long duration){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putLong("mediaPlayerDurn",duration).apply();
    }

    public long getMediaPlayerDurartio() {
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        // 0 means no duration has been saved.
        long duration=lclPref.getLong("mediaPlayerDurn", 0);
        return duration;
    }

    public void setLastUpdatedPage(int pageNo){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("lastUpdatePage",pageNo).apply();
    }

    public int getLastUpdatedPage() {
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        // Page 1 is returned until a page has been saved.
        int lastICPage=lclPref.getInt("lastUpdatePage", 1);
        return lastICPage;
    }

    public void setRatingStatus(int status){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("rateStatus",status).apply();
    }

    public int getRatingStatus() {
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int ratingStatus=lclPref.getInt("rateStatus", 0);
        return ratingStatus;
    }


    public boolean isBookMark(int verseId,int chapterId){
        try{
           // Any lookup failure is treated as "not bookmarked" rather than passed to the caller.
           ArrayList<BookMarkObject> lstBokMarks = getSBookMarkByAya(verseId,chapterId);
            if (lstBokMarks != null && lstBokMarks.size() > 0){
                return true;
            }
        }catch (Exception e){

        }
        return false;
    }

    public int getBookMarkVerse(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        // -1 is returned when no bookmark verse has ever been saved.
        int bookMarkVersa=lclPref.getInt("bookMarkVersa", -1);
        return bookMarkVersa;
    }

    public int getBookMarkChapter(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        // -1 is returned when no bookmark chapter has ever been saved.
        int chapter=lclPref.getInt("bookMarkChapter", -1);
        return chapter;
    }

    public void setBookMarkDetails(int verseNumber,int chapterNumber){

        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        // The verse and chapter are written in two separate edits, each applied on its own.
        lclPref.edit().putInt("bookMarkVersa",verseNumber).apply();
        lclPref.edit().putInt("bookMarkChapter",chapterNumber).apply();
    }

    public void setMemorizeFromAya(int fromAya){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("PrefMemorizeFromAya",fromAya).apply();
    }

    public void setMemorizeToAya(int toAya){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("PrefMemorizeChapter",toAya).apply();
    }


    public void setMemorizeAyaRepeatation(int ayaRepeatation){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("prefAyaRepetation",ayaRepeatation).apply();
    }

    public void setMemorizeSelectionRepeatation(int selectionRepeatation){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("selectionRepeat",selectionRepeatation).apply();
    }

    public void setMemorizeisDelay(int delay){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("prefMemorizeDelay",delay).apply();
    }


    public int getMemorizeFromAya(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        // -1 means no memorize range has been chosen yet.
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
    public int getMemorizeToAya(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int toAya=lclPref.getInt("PrefMemorizeChapter",-1);
        return toAya;
    }

    public int getMemorizeAyaRepeatation(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        // Repetition counts default to 1, so a single play happens when nothing is set.
        int ayaRep=lclPref.getInt("prefAyaRepetation",1);
        return ayaRep;
    }

    public int getMemorizeSelectionRepeatation(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int selection=lclPref.getInt("selectionRepeat",1);
        return selection;
    }
    public int getMemorizeisDelay(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        int delay=lclPref.getInt("prefMemorizeDelay",0);
        return delay;
    }

    public boolean getMemorizeisPlay(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        boolean isload=lclPref.getBoolean("isPlay",false);
        return isload;
    }

    public void setMemorizeisPlay(boolean isPlay){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putBoolean("isPlay",isPlay).apply();
    }

    public int getMemorizeCurrentSelectionRepeatation(){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref", MODE_PRIVATE);
        // The running count starts at 0, while the target count in getMemorizeSelectionRepeatation
        // defaults to 1.
        int selection=lclPref.getInt("currentselectionRepeat",0);
        return selection;
    }
    public void setMemorizeCurrentSelectionRepeatation(int repeatnCount){
        SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",MODE_PRIVATE);
        lclPref.edit().putInt("currentselectionRepeat",repeatnCount).apply();
    }

    /**
     * Converts a Unicode code point to a String. Code points above U+FFFF become a two-char
     * surrogate pair.
     */
    public String getEmijoByUnicode(int unicode) {
       return new String(Character.toChars(unicode));
    }


    /**
     * Replaces each ASCII digit with its Arabic-Indic form, so 114 becomes ١١٤. A minus sign is
     * kept as it is.
     */
    public String convertToArabic(int value){
        String newValue = (value + "").replaceAll("1", "١").replaceAll("2", "٢")
                .replaceAll("3", "٣").replaceAll("4", "٤").replaceAll("5", "٥")
                .replaceAll("6", "٦").replaceAll("7", "٧").replaceAll("8", "٨")
                .replaceAll("9", "٩").replaceAll("0", "٠");
        return newValue;
    }

    /**
     * Digits are converted only when the session language is Arabic; otherwise the text is
     * returned unchanged.
     */
    public String ConvertToArabicAccLng(String value){
        // Appending "" makes a null value come out as the text "null" instead of throwing.
        if(SessionContext.getInstance().isArabic()){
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



    /**
     * Moves the saved position one ayah forward, rolling over to verse 1 of the next chapter at
     * the end of a surah. It returns false only at the last verse of chapter 114, where nothing
     * changes.
     */
    public boolean saveNextAyaToPref() throws Exception{
        boolean status =false;
        int lclChapterNumber = getHighlightedChapter();
        int lclVerseNumber = getHighlightedVerse();
        SurahDtl lclSuradtl = getSuraForChapter(lclChapterNumber);
        // Verse 6 of a 7-ayah surah becomes verse 7. Verse 7 of that surah moves to the next
        // chapter instead.
        if (lclSuradtl.getTotalAyah() > lclVerseNumber) {
            saveHighlightedVerse(lclVerseNumber + 1);
            status=true;
        }
        else if(lclChapterNumber < 114){
            saveHighlightedChapter(lclChapterNumber + 1);
            saveHighlightedVerse(1);
            status=true;
        }

        return status;
    }




    public boolean isNextChapter()throws Exception{
        int lclChapterNumber = getHighlightedChapter();
        int lclVerseNumber = getHighlightedVerse();
        boolean status =false;
        SurahDtl lclSuradtl = getSuraForChapter(lclChapterNumber);
        // True once the saved verse is at or past the surah's last ayah, which is the same
        // condition that makes saveNextAyaToPref change chapter.
        if(lclSuradtl.getTotalAyah() <= lclVerseNumber) {
            status =true;
        }
        return status;

    }




    /**
     * Moves the saved position one ayah back. From verse 1 it goes to the last ayah of the
     * previous chapter. It returns false only at chapter 1 verse 1.
     */
    public boolean savePreviousToPref()throws Exception{
        int lclChapterNumber = getHighlightedChapter();
        int lclVerseNumber = getHighlightedVerse();
        boolean status =false;
        if (lclVerseNumber > 1){
            saveHighlightedVerse(lclVerseNumber - 1);
            status=true;
        }else if(lclChapterNumber > 1){
            // The chapter is saved first and the verse count is then read for that earlier
            // chapter, so the verse lands on that chapter's final ayah.
            lclChapterNumber = lclChapterNumber - 1;
            saveHighlightedChapter(lclChapterNumber);
            SurahDtl lclSuradtl = getSuraForChapter(lclChapterNumber);
            saveHighlightedVerse(lclSuradtl.getTotalAyah());
            status=true;
        }

        return status;
    }

    public VersaWRTPage getHighlightedVersa(){
        VersaWRTPage lclVersaWRTPage = null;
        try {
            // Returns null if the database lookup fails, so callers must handle a missing ayah.
            lclVersaWRTPage = Utility.getInstance(mContext).getLatestAyaFrmDb(Utility.getInstance(mContext).getHighlightedVerse(),Utility.getInstance(mContext).getHighlightedChapter());
        }catch (Exception e){

        }
        return lclVersaWRTPage;
    }


    /**
     * Fetches the recitations of the given reciter, starting from the last fetched chapter
     * @param reciterId - Reciter whose recitations are synced
     */
    public void syncRecitationList(final int reciterId){
        mReciterListService = new ServiceResponse() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    Log.d("filePathe","sync recitation Responseeeee "+responseBody);
                    // This text is compared exactly, so the toast only appears for that literal
                    // success message. Any other success body still clears the flag and moves on
                    // to the next reciter.
                    if (responseBody.equals("Recitation fetched Sucessfully")){
                        Toast.makeText(mContext,"Recitation fetched Sucessfully",Toast.LENGTH_SHORT).show();
                    }
                    // The flag must be cleared before syncPendingReciters runs. Otherwise that
                    // method sees a sync still in progress and starts no further reciter.
                    QuranApplication.isRecitationSyncProgress = false;
                    syncPendingReciters();
                }catch (Exception e){
                    QuranApplication.isRecitationSyncProgress = false;
                }
            }

            @Override
            public void onProgressUpdate(String... progress) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                QuranApplication.isRecitationSyncProgress = false;
            }
        };
        try {
            // The last fetched chapter is passed on as the chapter to fetch. Chapter 114 counts as
            // complete, and values below 114 start or resume a fetch.
            int lastFetchedChapter = Utility.getInstance(mContext).getChapterNumberOfLastRecitation(reciterId);
            // The shared flag allows only one recitation fetch at a time. A call made while
            // another is running does nothing, and the pending reciter is picked up once the
            // running fetch finishes.
            if (lastFetchedChapter < 114 && !QuranApplication.isRecitationSyncProgress) {
                QuranApplication.isRecitationSyncProgress = true;
                    FactoryClass.getInstance(mContext).fetchRecitationPage(mReciterListService, reciterId, lastFetchedChapter);
            } else if (lastFetchedChapter == 114) {
                QuranApplication.isRecitationSyncProgress = false;
                syncPendingReciters();
            }
        }catch (Exception e1){
            // The flag is cleared on any failure so a later sync is not blocked forever.
            QuranApplication.isRecitationSyncProgress = false;
        }
    }

    /**
     * Starts syncing the first reciter whose chapters are not all fetched yet
     */
    private void syncPendingReciters(){
        try{
           // The reciter list is read from the database on a separate thread, away from the
           // caller's thread.
           Thread thread = new Thread(){
                @Override
                public void run() {
                    try{
                        List<ReciteritemObject> lcldbList = getReciterList();
                        // Reciters are checked in list order, and only the first one with chapters
                        // still below 114 is handled.
                        for(int i = 0;i<lcldbList.size(); i++){
                            int lastFetchedChapter = Utility.getInstance(mContext).getChapterNumberOfLastRecitation(lcldbList.get(i).getId());
                            if (lastFetchedChapter < 114){
                                if (!QuranApplication.isRecitationSyncProgress){
                                    syncRecitationList(lcldbList.get(i).getId());
                                }
                                // The loop stops at the first pending reciter even when a sync is
                                // already running. It must not start several reciters at once; the
                                // running sync's success handler calls back here for the next one.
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
}
