/*
 * Downloads one pending verse recitation per request and reports the outcome. onHandleIntent
 * records the requested reciter in preferences and asks QuranDataManager for the next recitation
 * to fetch. It then uses getApplicationFolder to create a reciter/chapter/verse folder and streams
 * the audio from the recitation URL into it. Finally it marks the recitation downloaded and sends
 * a Bundle back through the ResultReceiver carried in the intent. As an IntentService, it handles
 * intents one after another on a worker thread.
 */
package ae.soldavik.quraan.services;

import prefs.AppPreferences;
import app.core.QuranDataManager;
import ae.soldavik.quraan.model.Recitation;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import androidx.core.app.ActivityCompat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadService extends IntentService {
	
	/**
	 * Result code sent to the receiver on success; every failure path uses
	 * Activity.RESULT_CANCELED instead.
	 */
	public static final int UPDATE_PROGRESS = 8344;
	
	public DownloadService() {
		super("DownloadService");
	}
@Override
protected void onHandleIntent(Intent intent) {
	
	// Falls back to reciter 7 when the intent carries no reciterId extra.
	int reciterId = intent.getIntExtra("reciterId", 7);

	AppPreferences.getInstance().setReciterIdDownload(reciterId);

	ResultReceiver receiver = (ResultReceiver) intent.getParcelableExtra("receiver");


	Recitation objRecitation = null;
	boolean isDownloadSuccess = false;
	try {
		
		objRecitation = QuranDataManager.getInstance(getApplicationContext()).getNextRecitationToDownload(reciterId);
		if(objRecitation!=null){
			// Relative path reciter/chapter/verse, e.g. reciter 3, chapter 2, verse 255 gives
			// "3/2/255".
			String folderStruct = Integer.toString(objRecitation.getReciterId())+"/"+Integer.toString(objRecitation.getChapterNumber())+"/"+Integer.toString(objRecitation.getVerseNumber());
			String filePath = getApplicationFolder(folderStruct);
			// A "-1" result means the verse folder already existed, so the file is fetched again
			// into that folder; a null result means the folder lookup threw and nothing is downloaded.
			if(filePath!=null && filePath.equals("-1")){
				filePath = QuranDataManager.getInstance(getApplicationContext()).getStorageDirectory() + "/" + folderStruct;
			}
			if(filePath!=null && !filePath.equals("-1") && filePath.length()>0){
				// Continuing that example, the audio is written to the file .../3/2/255/255.m.
				File file = new File(filePath + "/" + objRecitation.getVerseNumber() + ".m");

				URL url = new URL(objRecitation.getRecitationURL());

				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(file);

				byte[] data = new byte[1024];

				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					total += 1;
					output.write(data, 0, count);
				}

				// Flag 1 marks the recitation as downloaded only after the whole stream has been
				// copied; an exception before this leaves it pending for the next request.
				QuranDataManager.getInstance(getApplicationContext()).updateRecitationDownloaded(1,objRecitation.getId());
				isDownloadSuccess = true;
				output.flush();
				output.close();
				input.close();
			}
		}else{
			isDownloadSuccess = false;
		}
	} catch (Exception e) {
		isDownloadSuccess = false;
		e.getMessage();
	}

	// Progress is reported as 100 whichever way the attempt ended; only success adds the chapter
	// and verse.
	Bundle resultData = new Bundle();
	resultData.putInt("progress",100);
	// isDownloadSuccess is only set true inside the non-null branch, so objRecitation is non-null
	// here.
	if(isDownloadSuccess){
		resultData.putInt("chapterId",objRecitation.getChapterId());
		resultData.putInt("verseNo",objRecitation.getVerseNumber());
		receiver.send(UPDATE_PROGRESS, resultData);
	}else{
		receiver.send(Activity.RESULT_CANCELED, resultData);
	}
}

/**
 * Uses the SoldavikQuraan folder on external storage when both storage permissions are granted,
 * and the app's private data directory otherwise. The chosen base is saved through
 * saveMediaFilePath before the folder check. Returns the full path after creating it, "-1" if it
 * already existed, or null if anything threw.
 */
public String getApplicationFolder(String folderStruct) {
	String appFolder = null;
	try{
		String mediaLoc;
		if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			mediaLoc = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SoldavikQuraan";
			appFolder= mediaLoc + "/" + folderStruct;
		}else{
			mediaLoc = getApplicationContext().getPackageManager().getPackageInfo(
					getApplicationContext().getPackageName(), 0).applicationInfo.dataDir;
			appFolder = mediaLoc + "/" + folderStruct;
		}
		QuranDataManager.getInstance(getApplicationContext()).saveMediaFilePath(mediaLoc);

		// Returns "-1" when the folder already exists
		File folder = new File(appFolder);
		if(!folder.exists()){
			folder.mkdirs();
		}else{
			appFolder="-1";
		}
	}catch(Exception e){
		e.printStackTrace();
	}
	return appFolder;

}
}
