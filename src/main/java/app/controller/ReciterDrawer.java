/*
 * Manages the reciter-selection drawer of FullscreenActivity. init binds the views, opens the
 * reciter database and installs the toolbar, then either fetches the reciter list from the server
 * (when playback is flagged) or goes straight to setupList. The server path merges new reciters
 * into the local store before calling setupList, which reads the list from the database, picks a
 * default reciter when none is saved, sorts the list and binds it to the list view. Selecting a
 * row updates preferences and syncs recitations on a background thread, then on the UI thread
 * saves settings, refreshes the list and either opens IndexActivty or closes the drawer.
 */
package app.controller;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.activity.IndexActivty;
import ae.soldavik.quraan.model.ReciteritemObject;
import ae.soldavik.quraan.services.ContinuousDownloadService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import app.adapter.ReciterListAdapter;
import api.ApiCallback;
import app.callback.ReciterSelectListener;
import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.core.QuranDataManager;
import app.core.QuranDbHelper;
import prefs.AppPreferences;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import ae.soldavik.quraan.services.DownloadService;

public class ReciterDrawer
{
	private final String       tag              = getClass().getName();
	/**
	 * -1 until setupList reads the stored preference; the result receiver compares against it.
	 */
	private int                selectedReciterId = -1;
	private boolean            reciterChanged   = false;
	private FullscreenActivity activity;
	private CharSequence       originalTitle;
	
	private CharSequence         title;
	private DrawerLayout         drawerLayout;
	private ListView             listView;
	private RelativeLayout       drawerContainer;
	/**
	 * Created once and reused by every startDownloadService call, so the download service always
	 * reports to the same receiver.
	 */
	private DownloadResultReceiver receiver;
	Toolbar                        toolbar;
	Context                              context;
	ActionBarDrawerToggle                toggle;
	ReciterListAdapter adapter;
	/**
	 * First holds the parsed server list in loadFromServer, then the database list read in
	 * setupList; sortReciters sorts this list in place.
	 */
	List<ReciteritemObject> reciters;
	private ProgressBar   progressBar;
	
	QuranDbHelper reciterStore;
	/**
	 * True while a selection is being processed; it is cleared in the UI-thread finally block,
	 * when the adapter is null, or when starting the worker thread throws.
	 */
	boolean syncing;
	public ReciterDrawer(Context mContext) {
		context = mContext;
	}
	
	private void loadFromServer() {
		// Both the success and the error path end in setupList, so the drawer is still filled from
		// the local store when the request fails, with a toast added on error.
		ApiCallback callback = new ApiCallback() {
			@Override
			public void onSuccess(String responseString) {
				Gson gson = new Gson();
				try {
					reciters = gson.fromJson(responseString, new TypeToken<List<ReciteritemObject>>() {
					}.getType());
				} catch (JsonParseException e) {
					// Catching the parse failure here lets setupList still run.
					reciters = null;
				}
				// Merges by id: only server reciters whose id is not already stored are inserted;
				// existing rows are not updated. A null, empty or unparsable response inserts nothing.
				if (reciters != null && reciters.size() > 0) {
					boolean found = false;
					List<ReciteritemObject> oldList = reciterStore.getReciters();
					// Nested scan: the cost grows with server count times stored count; for
					// example, 50 server and 40 stored reciters take up to 2,000 id comparisons.
					for (int i = 0; i < reciters.size(); i++) {
						found = false;
						if (oldList != null && oldList.size() > 0) {
							for (int j = 0; j < oldList.size(); j++) {
								if (reciters.get(i).getId() == oldList.get(j).getId()) {
									found = true;
									break;
								}
							}
						}
						if (!found) {
							reciterStore.insertReciter(reciters.get(i));
						}
					}
				}
				setupList();
			}

			@Override
			public void onError(String errorCode, String errorDetail) {
				setupList();
				Toast.makeText(activity, R.string.nointernetConnection,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onProgressUpdate(String... progress) {

			}
		};
		NotificationHelper.getInstance(activity).postUrl(callback,
				ApiUrls.reciterListUrl);
	}

	private void setupList() {
		// Always re-reads from the database, so the server list parsed above is replaced by the
		// merged stored list.
		reciters = reciterStore.getReciters();
		if (reciters != null && reciters.size() > 0) {

			// The id is stored as a string, and a negative value means no reciter has been chosen
			// yet; parseInt throws NumberFormatException if the string is not an integer.
			selectedReciterId = Integer.parseInt(AppPreferences.getInstance()
					.getReciterId());
			if (selectedReciterId < 0) {
				// The fallback is stored both as the preference id and as reciter settings, so
				// later runs skip this branch.
				ReciteritemObject reciter = QuranDataManager
						.getFirstReciter(reciters);
				selectedReciterId = reciter.getId();
				AppPreferences.getInstance()
						.setReciterId("" + selectedReciterId);
				QuranDataManager.getInstance(context).saveReciterSettings(
						reciter);
			}

			// Every start goes through startDownloadService, which reuses one receiver.
			startDownloadService();
			sortReciters();
			adapter = new ReciterListAdapter(activity, reciters, itemListener);
			listView.setAdapter(adapter);
			drawerLayout = (DrawerLayout) activity
					.findViewById(R.id.drawer_layout);
			drawerLayout.setDrawerListener(toggle);

			// A nonempty storage path starts downloads directly; otherwise they start only if
			// checkWriteStoragePermission returns true.
			if (QuranDataManager.getInstance(context)
					.getStorageDirectoryPath().length() > 0) {
				startDownloadService();
			} else {
				if (QuranDataManager.getInstance(context)
						.checkWriteStoragePermission(activity)) {
					startDownloadService();
				}
			}

		} else {
			// Reached when the store holds no reciters after the merge or a failed fetch; the list
			// view is left without an adapter.
			String no_new_reciters_available = context.getResources()
					.getString(R.string.No_New_Reciters_available);
			Toast.makeText(activity, no_new_reciters_available,
					Toast.LENGTH_SHORT).show();
		}
	}
	private void sortReciters() {
		// Arabic mode orders by the Arabic title with an Arabic-locale Collator; otherwise English
		// titles are compared ignoring case, so "abdul" sorts before "Basit".
		if(AppPreferences.getInstance().isArabic()){
				final Collator collator = Collator.getInstance(new Locale("ar"));
				 Collections.sort(reciters, new Comparator<ReciteritemObject>() {
				     @Override
				     public int compare(ReciteritemObject d1, ReciteritemObject d2)
				     {
				        return collator.compare(d1.getReciterTitle(), d2.getReciterTitle());
				    }
				 }); 
		      
		   }else{
		    Collections.sort(reciters, new Comparator<ReciteritemObject>() {
		      public int compare(ReciteritemObject left, ReciteritemObject right) {
		        return left.getReciterTitleEn().compareToIgnoreCase(right.getReciterTitleEn());
		      }
		    }); 
		   }
	}

	ReciterSelectListener itemListener = new ReciterSelectListener(){
		

		@Override
		public void onReciterSelected(int position, boolean showIndex, Object listener) {
			// Ignores further taps while an earlier selection is still being processed.
			if(syncing) return;
			syncing = true;
			try {
				progressBar.setVisibility(View.VISIBLE);
				Log.d("Modaaaaa", "Modaaaaa  0");
				activity.hideOverlay(position);
				new Thread() {
					@Override
					public void run() {
						if (adapter != null) {
							// position indexes the adapter's filteredReciters, so it refers to the
							// row as currently shown, not to the reciters field.
							final ReciteritemObject reciter = adapter.filteredReciters
									.get(position);
							int rctrId = reciter.getId();
							int reciterIdPreferenceValue = Integer
									.parseInt(AppPreferences.getInstance()
											.getReciterId());

							// Download progress preferences are reset only when the stored id
							// differs from the picked reciter's id.
							if (reciterIdPreferenceValue != rctrId) {
								AppPreferences.getInstance()
										.setDownloadAll(0);
								AppPreferences.getInstance()
										.setDownloadArray("");
							}
							AppPreferences.getInstance()
									.setReciterId("" + reciter.getId());

							Log.d("Modaaaaa", "Modaaaaa  001 rctrId "
									+ rctrId);

							QuranApplication.recitationSyncPending = false;

							Log.d("Modaaaaa", "Modaaaaa  001");
							Log.d("lastFetchedChapter",
									"lastFetchedChapter updateReciterDataAfterDrawer syncRecitationList rectrId"
											+ rctrId);

							// syncRecitations runs on this worker thread, so the UI-thread block
							// below is queued only after it returns.
							QuranDataManager.getInstance(activity)
									.syncRecitations(rctrId);// sync
																// recitation
																// in
																// background
							Log.d("Modaaaaa", "Modaaaaa  002");

							ReciterDrawer.this.activity
									.runOnUiThread(new Runnable() {
										// The settings save, preference writes, list refresh and
										// activity launch all run on the UI thread.
										public void run() {
											try {
												reciterChanged = true;
												
												QuranDataManager.getInstance(context).saveReciterSettings(reciter);
												

												// The id is written again alongside both names, so
												// the preferences match the saved settings.
												AppPreferences
														.getInstance(
																)
														.setReciterId(
																""
																		+ reciter
																				.getId());
												AppPreferences
														.getInstance()
														.setReciterName(
																reciter.getReciterTitle());
												AppPreferences
														.getInstance()
														.setReciterNameEnglish(
																reciter.getReciterTitleEn());

												startDownloadService();
 
												refreshList();

												activity.refreshTitleLabels();
												progressBar.setVisibility(View.GONE);
												// listener is unboxed as Boolean: true serializes
												// the reciter to JSON under "reciterDetails" and
												// starts IndexActivty with request code 1; false
												// closes the drawer. A null or non-Boolean listener
												// throws, and the catch below handles it.
												if (reciter != null && (Boolean)listener) {
													Gson gson = new Gson();
													String json = gson.toJson(reciter);
													Intent intent = new Intent(activity, IndexActivty.class);
													intent.putExtra("reciterDetails", json);
													
													activity.startActivityForResult(intent, 1);
													activity.overridePendingTransition(R.anim.slidein_up, R.anim.fadein);
												} else {
													closeDrawer();
												}
											} catch (Exception e) {

												e.printStackTrace();
											}finally{
												// Runs even when the UI work throws, so later taps
												// are not locked out.
												syncing = false;
											}

										}
									});
						}else{
							syncing = false;
						}
					}
				}.start();
			} catch (Exception e) {
				e.printStackTrace();
				// Clears the flag if creating or starting the worker thread throws.
				syncing = false;
			} 
		}
	};
	
	public void startDownloadService() {
		Log.d("ContinuousDownload", "ContinuousDownloadService start");
		// new Handler() binds to the looper of the thread that makes the first call;
		// onReceiveResult then runs on that thread.
		if(receiver==null) receiver = new DownloadResultReceiver(new Handler());
		ContinuousDownloadService.getInstance(activity).startContinuousDownload(receiver);
	}
	
	public void closeDrawer() {
		drawerLayout.closeDrawer(drawerContainer, true);
	}

	public void refreshList() {
		// Does nothing until setupList has built an adapter.
		if (adapter != null) {
			sortReciters();
			adapter.notifyDataSetChanged();
		}
	}
 
	public void openDrawer(boolean fromSettingsButton) {
		drawerLayout.openDrawer(drawerContainer, true);
		
		// Only an open from the settings button restarts downloads.
		if(fromSettingsButton){
			startDownloadService();
		}
	}
	
	public void init(FullscreenActivity mContext) {
		activity = mContext;
		originalTitle = title = mContext.getTitle();
		drawerLayout = (DrawerLayout) mContext
				.findViewById(R.id.drawer_layout);
		listView = (ListView) mContext.findViewById(R.id.left_drawer);
		drawerContainer = (RelativeLayout) mContext
				.findViewById(R.id.rvDrawerContainer);
		progressBar = (ProgressBar) mContext.findViewById(R.id.pbDrawer);
				
		// A failure to open the database is caught and logged, and init continues with the toolbar
		// and the list.
		try { reciterStore = QuranDataManager.getInstance(context).ensureDatabase();
		
		reciterStore.openDatabase();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	
		setupToolbar();

		// When playback is flagged, the server list is fetched and merged first; otherwise only
		// the stored list is shown.
		if(AppPreferences.getInstance().isPlaying()) {
			loadFromServer();

		}else{
			
			setupList();

		}

	}

	void setupToolbar() {
		toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		// Installs the toolbar as the support action bar with the up affordance shown.
		activity.setSupportActionBar(toolbar);
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	private class  DownloadResultReceiver extends ResultReceiver
    {
        public DownloadResultReceiver(Handler handler)
        {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData)
        {
            super.onReceiveResult(resultCode, resultData);
            // 8344: download progress, 8500: storage permission needed
            if (resultCode == DownloadService.UPDATE_PROGRESS)
            {
                try
                {

                    // A failed refresh is only logged, so later progress reports still arrive.
                    refreshList();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if (resultCode == 8500)
            {
                // The permission is requested only while an activity is bound.
                if (activity != null)
                    QuranDataManager.ensureWriteStoragePermission(activity);
            }
            else if (selectedReciterId != AppPreferences.getInstance().getReciterIdDownload())
            {
                refreshList();
            }
        }

    }

}
