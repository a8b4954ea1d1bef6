package ae.soldavik.quraan.Utility;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.activity.FullScreenVideoActivity;
import ae.soldavik.quraan.handler.AppInterface;
import ae.soldavik.quraan.model.AlarmModel;
import ae.soldavik.quraan.model.MediaItem;
import ae.soldavik.quraan.model.ReciteritemObject;
import ae.soldavik.quraan.model.SurahDownloadRequest;
import ae.soldavik.quraan.services.WakeLockReceiver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Utility class used for performing common operation
 */
public class Utility {


    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private static DataBaseHelper mDbHelper;

    private Typeface cpdLight;
    private Typeface cpdFont;
    private Typeface cpdFontBold;
    private Typeface gothamLight;
    private Typeface gothaFont;
    private Typeface gothaFontBold;


    /**
     * Normalises Arabic text for search: it strips Quranic annotation marks, tashkeel, tatweel and
     * superscript alef, then folds hamza and alef variants, teh marbuta and yeh onto single base
     * letters. The stripping runs before the folding, and both sides of a comparison must pass
     * through this method to match. A null input throws.
     */
    public String CaseAndDiacriticinsensitive(String input) {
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
                // This is a static, JVM-wide switch. It turns off redirect following for every
                // later HttpURLConnection, not just this one, so a redirecting URL answers 3xx
                // here and is treated as unreachable.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con =
                        (HttpURLConnection) new URL(videoUrl).openConnection();
                // A HEAD request checks that the file answers 200 without downloading the video
                // body.
                con.setRequestMethod("HEAD");
                isHttpConnectionSucc = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {
                // Any failure, such as a bad URL, no network or a timeout, counts as "not
                // playable", so onError is always reached instead of a crash.
                isHttpConnectionSucc = false;
                e.printStackTrace();
            }
            return isHttpConnectionSucc;
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // This runs on the UI thread, so the callback may start an activity or show a toast
            // directly.
            if (aBoolean) {
                appInterface.onSuccess(videoUrl);
            } else {
                appInterface.onError(mContext.getResources().getString(R.string.video_read_error));
            }
        }

    }


    public void openVideoActivity(MediaItem mediaObj) {
        final Intent videoIntent = new Intent(mContext, FullScreenVideoActivity.class);
        // All spaces are stripped, not just the ends, so a URL with embedded spaces is sent on
        // with them removed.
        String videoURL = mediaObj.getURL().trim().replace(" ", "");
        if (mediaObj.isExternalUrl()) {
            try {
                // For external links only the YouTube id is passed on (video_type 0). Other URLs
                // are verified first and passed whole (video_type 1).
                videoURL = getYouTubeVideoId(videoURL);
                if (videoURL != null) {
                    videoIntent.putExtra("video_type", 0);
                    videoIntent.putExtra("video_id", videoURL);
                    // mContext is not necessarily an Activity, so NEW_TASK is needed to start an
                    // activity from it.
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


    public void setDefualtReciter(ReciteritemObject reciteritemObject) {
        SessionContext.getInstance().setReciterId("" + reciteritemObject.getId());
        SessionContext.getInstance().setReciterName(reciteritemObject.getReciterTitle());
        SessionContext.getInstance().setReciterNameEnglish(reciteritemObject.getReciterTitleEn());
        try {
            // The busy flag is cleared only when the stored reciter id is numeric. A non-numeric
            // id leaves any recitation sync marked as in progress.
            Integer.parseInt(SessionContext.getInstance().getReciterId());
            QuranApplication.isRecitationSyncProgress = false;
        } catch (Exception e) {
        }
    }

    public void shareText(String textShare, Activity actvty) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // NEW_DOCUMENT replaced the deprecated CLEAR_WHEN_TASK_RESET from Lollipop onward.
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
        // This uses system display metrics, not the activity's configuration, and truncates, so 3
        // dp at density 1.5 gives 4.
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
        if (argTracker!=null) {
            argTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(argcreenName)
                    .setAction("Visited")
                    .build());
        }
    }

    public Typeface getTypefaceCpdBold() {
        // Every call re-reads the asset and overwrites the cached field. The getTypeface* wrappers
        // avoid this by checking the field first.
        cpdFontBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/CPD_Font_AB_0.otf");

        return cpdFontBold;
    }
    public Typeface getChapterTitlefont() {
        Typeface lclTF;
        lclTF = Typeface.createFromAsset(mContext.getAssets(), "fonts/geeza_pro_bold_nw.ttf");
        return lclTF;
    }
    public Typeface getGothamMedium() {
        gothaFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gothammedium.otf");
        return gothaFont;
    }

    public Typeface getGothamBold() {
        gothaFontBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham-Black.otf");
        return gothaFontBold;
    }

    public Typeface getGothamLight() {
        gothamLight = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham-Light.otf");
        return gothamLight;
    }

    public void setBackGroundDrawable(View argView, int colorId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            argView.setBackgroundResource(colorId);
        } else {
            argView.setBackgroundDrawable(mContext.getResources().getDrawable(colorId));
        }
    }

    public int getColor(int id){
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
     * Function to display Alert message using SweetAlertDialog
     *
     * @param actvty   activity
     * @param title    alert title message
     * @param message  alert description message
     * @param btnText  button text to display
     * @param mode     mode of normal message , it needs to finish the activity
     * @param type     not used, the alert always shows the app icon
     */
    public void showAlertDialog(final Activity actvty, String title, String message, String btnText, final String mode, int type) {
        // The type parameter is ignored, and CUSTOM_IMAGE_TYPE with the launcher icon is always
        // used. Any mode other than "finish" simply dismisses, while a null mode throws when the
        // button is clicked.
        final SweetAlertDialog lclSweetAlertDialog = new SweetAlertDialog(actvty, SweetAlertDialog.CUSTOM_IMAGE_TYPE).setTitleText(title)
                .setContentText(message).setConfirmText(btnText)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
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

        SweetAlertDialog lclSweetAlertDialog = new SweetAlertDialog(actvty, type).setTitleText(title)
                .setContentText(message).setConfirmText(btnConfirmText)
                .setCancelText(btnCancelText)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();

                        // argInterface is invoked only on confirm. Cancel just dismisses, with no
                        // callback.
                        argInterface.onSuccess("success");
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                });
        lclSweetAlertDialog.show();
    }

    public static boolean checkPermission(final Context context) {
        boolean lclReturnValue = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // The cast assumes the context is an Activity, so passing an application context
                // throws ClassCastException. The result arrives in onRequestPermissionsResult with
                // request code 123.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity)context, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity)context, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
                }
                // It returns false whenever permission is not yet granted, even though it may be
                // granted later. Callers have to retry from the permission callback.
                lclReturnValue = false;
            } else {
                lclReturnValue = true;
            }
        } else {
            lclReturnValue = true;
        }
        return lclReturnValue;
    }

    public SweetAlertDialog showProgressDialod(Activity actvt, SweetAlertDialog pDialog, String text) {
        // The passed pDialog is ignored and a fresh dialog is always returned, so callers must
        // keep the return value.
        pDialog = new SweetAlertDialog(actvt, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(text);
        pDialog.show();
        return pDialog;
    }

    public SweetAlertDialog showProgressDialod(final Activity actvt, String text) {
        SweetAlertDialog pDialog = null;
        try {
            pDialog = new SweetAlertDialog(actvt, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(text);
            // This version cannot be cancelled by back or an outside tap, so the caller must
            // dismiss it. It returns null if creation fails, for example when the activity is
            // finishing.
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pDialog;
    }

    public static final boolean isValidEmail(CharSequence target) {
        // Empty or null input is rejected before the regex is run.
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isformattedPassword(String password) {
        // This requires at least 8 characters with at least one uppercase letter, one lowercase
        // letter, one digit and one of #?!@$%^&*-. A null password throws.
        String pattern = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,}$";
        return password.matches(pattern);
    }

    public static boolean isPasswordMatching(String password, String confirmPassword) {
        return password.equals(confirmPassword);
    }

    public int updateReciter() {
        try {
            // The first reciter whose download is incomplete wins, checked in order: the current
            // reciter, then the download reciter, then every reciter in the database. It returns
            // -1 when all are complete or when anything throws, for example when the current id is
            // not numeric.
            if (!checkDownloadComplete(SessionContext.getInstance().getReciterId())) {
                return Integer.parseInt(SessionContext.getInstance().getReciterId());
            }
            if (!checkDownloadComplete("" + SessionContext.getInstance().getDownloadReciterId())) {
                return SessionContext.getInstance().getDownloadReciterId();
            }
            getDBHelper();
            List<ReciteritemObject> reciteritemObjectList = mDbHelper.getReciterList();

            for (int i = 0; i < reciteritemObjectList.size(); i++) {
                if (!checkDownloadComplete("" + reciteritemObjectList.get(i).getId())) {
                    return reciteritemObjectList.get(i).getId();
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    public boolean checkDownloadComplete(String reciterId) {
        boolean blnFlag = false;
        try {
            // 6236 is the total number of ayat in the Quran. A reciter counts as complete only
            // once at least that many are downloaded, and any error counts as incomplete.
            if (getAllAyaDownloaded(reciterId) >= 6236) {
                blnFlag = true;
            }
        } catch (Exception e) {
        }

        return blnFlag;
    }

    public Typeface getTypefaceLight() {
        // The Arabic locale uses the CPD faces and others use Gotham. Each face is created from
        // the asset on first use and cached in its field after that.
        if(SessionContext.getInstance().isArabic()){
            if (cpdLight != null) {
                return cpdLight;
            }else{
                return getTypefaceCPDLight();
            }
        }else{
            if (gothamLight != null) {
                return gothamLight;
            }else{
                return getGothamLight();
            }
        }
    }

    public Typeface getTypefaceOfficial() {
        if(SessionContext.getInstance().isArabic()) {
            if (cpdFont != null) {
                return cpdFont;
            } else {
                return getTypefaceCPD();
            }
        }else{
            if (gothaFont != null) {
                return gothaFont;
            }else{
                return getGothamMedium();
            }

        }
    }

    public Typeface getTypefaceOfficialBold() {
        if(SessionContext.getInstance().isArabic()) {
            if (cpdFontBold != null) {
                return cpdFontBold;
            } else {
                return getTypefaceCpdBold();
            }
        } else {
            if (gothaFontBold != null) {
                return gothaFontBold;
            }else{
                return getGothamBold();
            }
        }
    }

    public List<SurahDownloadRequest> getDownldingChapters() {
        String strDownloadArray = SessionContext.getInstance().getDownloadArray();
        Gson gson = new Gson();
        // The stored value is a JSON list. An empty string returns null, not an empty list, so
        // callers must null-check.
        if(strDownloadArray.length()>0) {
            List<SurahDownloadRequest> chaspterList = gson.fromJson(strDownloadArray, new TypeToken<List<SurahDownloadRequest>>() {
            }.getType());

            return chaspterList;
        }
        return null;
    }

    public List<SurahDownloadRequest> getDownldedChapters() {
        String strDownloadArray = SessionContext.getInstance().getDownloadedSurahArray();
        Gson gson = new Gson();
        if(strDownloadArray.length()>0) {
            List<SurahDownloadRequest> chaspterList = gson.fromJson(strDownloadArray, new TypeToken<List<SurahDownloadRequest>>() {
            }.getType());

            return chaspterList;
        }
        return null;
    }

    public void addDownloadReqChapters(int chapterNo, int reciterId) {
        List<SurahDownloadRequest> lstRequset = getDownldingChapters();
        boolean exist = false;
        if (lstRequset == null) {
            lstRequset = new ArrayList<>();
        }
        // A (reciter, chapter) pair is stored at most once, and a duplicate add leaves the
        // preference unchanged.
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
            SessionContext.getInstance().setDownloadArray (prefReqString);

        }

    }

    public void addDownloadedChapters(int chapterNo, int reciterId) {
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
            SessionContext.getInstance().setDownloadedSurahArray(prefReqString);

        }

    }

    public boolean isDownloadedChapters(int chapterNo, int reciterId) {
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

    public void removeDownloadReqChapters(int chapterNo, int reciterId) {
        // A chapter is first recorded as downloaded, then dropped from the pending queue. The
        // order keeps it from vanishing from both lists at once.
        addDownloadedChapters(chapterNo, reciterId);

        List<SurahDownloadRequest> lstRequset = getDownldingChapters();

        if ((lstRequset != null) && (lstRequset.size() > 0)) {
            lstRequset = removeDuplicateItem(lstRequset, chapterNo, reciterId);
            String prefReqString = toJson(lstRequset);
            SessionContext.getInstance().setDownloadArray (prefReqString);
        }

    }

    private List<SurahDownloadRequest> removeDuplicateItem(List<SurahDownloadRequest> lstRequset, int chapterNo, int reciterId) {
        boolean exist = false;
        for(int i=0; i<lstRequset.size();i++){
            if(lstRequset.get(i).getChapterNo() == chapterNo && lstRequset.get(i).getReciterId() == reciterId ){
                lstRequset.remove(i);
                exist = true;
            }
        }
        // Each pass removes the first match and keeps going, but removing shifts the next item
        // into index i, which the i++ then skips. Recursing until a full pass finds nothing makes
        // sure every matching request is gone, including several that sit next to each other.
        return exist ? removeDuplicateItem(lstRequset, chapterNo, reciterId) :lstRequset ;
    }


    public long getTime(String strAlarmTime) throws Exception {
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",Locale.US);
        Date prayerDate = dateFormat.parse(strAlarmTime);

        return prayerDate.getTime();



    }

    public void triggerAlarm(boolean isFromNot) throws Exception {

        Calendar c = Calendar.getInstance();
        int hours = c.get(Calendar.HOUR_OF_DAY);
        int mins = c.get(Calendar.MINUTE);
        int day = c.get(Calendar.DAY_OF_WEEK);

        ArrayList<AlarmModel> lstAlarms = Utility.getInstance(mContext).getAlarms();
        if (lstAlarms != null && lstAlarms.size() > 0) {


            // The current weekday, hour and minute are used to pick the next alarm from the stored
            // list. The trailing 0 is passed as given.
            AlarmModel nextAlarm = getNearestTime(lstAlarms, day, hours, mins, 0);
            int timeAlarm = nextAlarm.getFormatedTime();

            // A non-positive offset means no upcoming alarm was found, so any pending alarm is
            // cleared instead.
            if (timeAlarm > 0) {
                // timeAlarm is a minute offset from the start of some day. It is split into whole
                // days, hour and minute, so 1530 gives 1 extra day, hour 1 and minute 30 (1530 /
                // 1440 = 1, 1530 % 1440 = 90, 90 / 60 = 1, 90 % 60 = 30).
                int addItionalDay = timeAlarm / (24 * 60);

                c.add(Calendar.DATE, addItionalDay);
                int extraHours = timeAlarm % (24 * 60);
                int addItionalHours = extraHours / 60;

                // The hour and minute are set, not added, so the alarm lands at that clock time on
                // the shifted day. Seconds and milliseconds are left as they were here, but the
                // string below writes ":00" and drops them anyway.
                c.set(Calendar.HOUR_OF_DAY, addItionalHours);
                int additionalMinutes = extraHours % 60;
                c.set(Calendar.MINUTE, additionalMinutes);

                // The string must match the "MM/dd/yyyy HH:mm:ss" pattern in getTime. MONTH is
                // zero-based, so 1 is added. Unpadded fields such as "3/5/2024 7:4:00" still
                // parse, because SimpleDateFormat accepts fewer digits for numeric fields.
                String strAlarmTime = (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DATE) + "/" + c.get(Calendar.YEAR) + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":00";
                int type = nextAlarm.getAlarmType();
                long alarmTime = getTime(strAlarmTime);

                Intent intent = new Intent(mContext, WakeLockReceiver.class);
                intent.putExtra("type", type);
                // Request code 1 and FLAG_CANCEL_CURRENT mean only one pending prayer alarm exists
                // at a time. Rescheduling replaces the earlier one, along with its "type" extra.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    android.app.AlarmManager.AlarmClockInfo alarmClockInfo = new android.app.AlarmManager.AlarmClockInfo(alarmTime,
                            pendingIntent);
                    // setAlarmClock fires exactly even in doze, and the same intent is passed as
                    // the "show" intent for the system alarm UI.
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


}
