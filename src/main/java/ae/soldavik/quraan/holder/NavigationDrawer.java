/*
 * Manages the reciter-selection drawer of the full-screen activity as one process-wide instance.
 * Setup binds the views, opens the local database and sets the toolbar. When online it first
 * merges the server's reciter list into the database; when offline it goes straight to the stored
 * list. showReciterList loads reciters from the database, makes sure the session has a reciter,
 * sorts the list and binds the adapter. Picking a reciter syncs recitations on a worker thread,
 * then on the UI thread stores the choice in the session, starts the download service and
 * refreshes the list, which the service's results also refresh through one shared receiver.
 */
package ae.soldavik.quraan.holder;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.DataBaseHelper;
import ae.soldavik.quraan.Utility.FactoryClass;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.adapter.AddReciterAdapter;
import ae.soldavik.quraan.handler.ReciterInterface;
import api.ApiCallback;
import ae.soldavik.quraan.model.ReciteritemObject;
import ae.soldavik.quraan.services.ContinuousDownloadService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class NavigationDrawer {
    private final String  TAG =getClass().getName();
    /**
     * Session reciter id as last read by showReciterList; it stays -1 until then and is compared
     * with the download service's reciter id.
     */
    private int reciterId = -1;
    private boolean updateSelectedItem = false;

    private FullscreenActivity mActivity;;
    private ListView mDrawerList;
    DataBaseHelper dataBaseHelper;

    Context mContext;
    ActionBarDrawerToggle mDrawerToggle;
    ArrayList<ReciteritemObject> mRecitationList;
    Toolbar toolbar;
    AddReciterAdapter maddReciterAdapter;
    List<ReciteritemObject> reciteritemObjectList;
    private RelativeLayout rvDrawerContainer;
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    private static NavigationDrawer mNavigationDrawer;
    private ProgressBar pbDrawer;
    private DrawerLayout mDrawerLayout;

    private NavigationDrawer(Context context) {
        mContext = context;
    }

    /**
     * Creates the instance only on the first call, so only the first caller's context is kept for
     * database and resource access.
     */
    public static NavigationDrawer getInstance(Context context) {
        if (mNavigationDrawer == null) {
            mNavigationDrawer = new NavigationDrawer(context);
        }
        return mNavigationDrawer;
    }
    public void setUpNavigationDrawer(FullscreenActivity activity) {
        mActivity = activity;

        mTitle = mDrawerTitle = activity.getTitle();
        mDrawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) activity.findViewById(R.id.left_drawer);
        rvDrawerContainer = (RelativeLayout) activity.findViewById(R.id.rvDrawerContainer);
        pbDrawer = (ProgressBar) activity.findViewById(R.id.pbDrawer);
        // A failure in getting or opening the database is only printed, and setup goes on.
        try {
            dataBaseHelper = Utility.getInstance(mContext).getDBHelper();
            dataBaseHelper.openDatabase();
        } catch (Exception e){
            e.printStackTrace();
        }

        setupToolbar();
        // Online, the server list is merged into the database before display; offline, the stored
        // list is shown directly.
        if (SessionContext.getInstance().isNetworkconnected())
            fetchReciter();
        else showReciterList();

    }


    public void closeDrawer() {
        mDrawerLayout.closeDrawer(rvDrawerContainer, true);
    }

    /**
     * When action is true, the download service is also started.
     */
    public void openDrawer(boolean action) {
        mDrawerLayout.openDrawer(rvDrawerContainer, true);
        if(action){
            callDownloadIntent();
        }
    }

    void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(mActivity, mDrawerLayout, toolbar, R.string.app_name,
                R.string.app_name);

        mDrawerToggle.syncState();
    }

     void setupToolbar() {
        toolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        mActivity.setSupportActionBar(toolbar);
         mActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    private void fetchReciter() {
        ApiCallback serviceResponse = new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // Gson parses the response into a reciter list; a null or empty result skips the
                // merge, and only the stored list is shown.
                reciteritemObjectList = (List<ReciteritemObject>) new Gson().
                        fromJson(response, new TypeToken<List<ReciteritemObject>>() {
                        }.getType());

                if (reciteritemObjectList != null && reciteritemObjectList.size() > 0) {
                    List<ReciteritemObject> lcldbList= dataBaseHelper.getReciterList();
                    // Inserts each server reciter whose id is not already stored, checked by a
                    // linear scan of the local list. For example, server ids 1, 2, 3 against
                    // stored id 2 inserts 1 and 3. lcldbList is read once, so a duplicated new id
                    // in the response reaches createReciterList once per copy.
                    for (int i = 0; i < reciteritemObjectList.size(); i++){
                        boolean isContain = false;
                        if(lcldbList !=null && lcldbList.size()>0) {
                            for (int j = 0; j< lcldbList.size(); j++) {
                                if (reciteritemObjectList.get(i).getId() == lcldbList.get(j).getId()) {
                                    isContain = true;
                                    break;
                                }
                            }
                        }
                        if(!isContain)
                            dataBaseHelper.createReciterList(reciteritemObjectList.get(i));
                    }
                }
                // Reloads the list field from the database, replacing the parsed server list.
                showReciterList();

            }

            @Override
            public void onProgressUpdate(String... strings) {
            }

            @Override
            public void onError(String message1, String message) {
               // On failure the stored reciters are still shown, followed by a no-connection
               // toast.
               showReciterList();
                Toast.makeText(mActivity,R.string.nointernetConnection,Toast.LENGTH_SHORT).show();

            }

        };
        FactoryClass.getInstance(mActivity).fetchData(serviceResponse
                , "https://recitations.example/api/Recitations/GetReciter");
    }


    /* Called from AddReciterAdapter when a reciter is selected */

    ReciterInterface reciterInterface = new ReciterInterface() {
        @Override
        public void onSuccess(final int position, boolean isChecked) {
            // The spinner stays up until the UI-thread step below hides it.
            pbDrawer.setVisibility(View.VISIBLE);
            Log.d("Modaaaaa", "Modaaaaa  0");
                    mActivity.selectItem(position);
                    Thread thread=new Thread(){
                        @Override
                        public void run() {
                            // Clears the shared sync-in-progress flag, then syncs using the
                            // reciter id the session holds at this moment, before the new choice
                            // is stored below.
                            int rctrId = Integer.parseInt(SessionContext.getInstance().getReciterId());
                            QuranApplication.isRecitationSyncProgress=false;
                            Log.d("Modaaaaa", "Modaaaaa  001");
                            Log.d("lastFetchedChapter", "lastFetchedChapter updateReciterDataAfterDrawer syncRecitationList rectrId" + rctrId);
                            Utility.getInstance(mActivity).syncRecitationList(rctrId);
                            Log.d("Modaaaaa", "Modaaaaa  002");

                                    // Session and view updates are posted back to the UI thread
                                    // once the sync call returns.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            try {
                                                updateSelectedItem=true;
                                                // The reciter at position becomes the default, and
                                                // its id, Arabic name and English name go into the
                                                // session.
                                                Utility.getInstance(mContext).setDefualtReciter(reciteritemObjectList.get(position));
                                                SessionContext.getInstance().setReciterId(""+reciteritemObjectList.get(position).getId());
                                                SessionContext.getInstance().setReciterName(reciteritemObjectList.get(position).getReciterTitle());
                                                SessionContext.getInstance().setReciterNameEnglish(reciteritemObjectList.get(position).getReciterTitleEn());
                                                // Starts the download service for the new choice,
                                                // then re-sorts and redraws the list before updating
                                                // the activity and closing the drawer.
                                                callDownloadIntent();
                                                notifyDataAdapter();
                                                mActivity.updateReciterInfo();
                                                closeDrawer();
                                                pbDrawer.setVisibility(View.GONE);

                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                        }
                    };
                    thread.start();

        }

        @Override
        public void onError() {

        }
    };


    /**
     * Does nothing until showReciterList has created the adapter; otherwise it re-sorts the list
     * by the current language rule, then redraws.
     */
    public void notifyDataAdapter(){
        if(maddReciterAdapter !=null) {
            sortReciterList();
            maddReciterAdapter.notifyDataSetChanged();
        }
    }

    private void showReciterList(){

        // Reads from the database each time, so reciters merged by fetchReciter appear.
        reciteritemObjectList = dataBaseHelper.getReciterList();

        if (reciteritemObjectList != null && reciteritemObjectList.size() > 0) {
            // A negative session id means no reciter is chosen yet, so the default from the list
            // is stored both in the session and as the default reciter. A non-numeric stored id
            // makes parseInt throw.
            reciterId= Integer.parseInt(SessionContext.getInstance().getReciterId());
            if(reciterId < 0){
                ReciteritemObject objDef= Utility.getDefaultReciter(reciteritemObjectList);
                reciterId = objDef.getId();
                SessionContext.getInstance().setReciterId(""+reciterId);
                Utility.getInstance(mContext).setDefualtReciter(objDef);

            }

            // The service may be started again below when a media path is set or storage
            // permission is granted; each startService call sends another start request.
            callDownloadIntent();

            sortReciterList();

            maddReciterAdapter = new AddReciterAdapter(mActivity, reciteritemObjectList, reciterInterface);

            mDrawerList.setAdapter(maddReciterAdapter);
            // The layout is looked up again and given the toggle as its listener.
            mDrawerLayout = (DrawerLayout) mActivity.findViewById(R.id.drawer_layout);
            mDrawerLayout.setDrawerListener(mDrawerToggle);
            if (Utility.getInstance(mContext).getMediaPath().length() > 0){
                callDownloadIntent();
            }
            else if (Utility.getInstance(mContext).isStoragePermissionGranted(mActivity)){
                callDownloadIntent();
            }

        } else {
            // An empty database list leaves the drawer without an adapter and only shows a toast.
            Toast.makeText(mActivity,mContext.getResources().getString(R.string.No_New_Reciters_available),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sorts in place. In Arabic mode it orders by Arabic title with an Arabic-locale Collator;
     * otherwise it orders by English title ignoring case, so "abdul" comes before "Basit".
     */
    private void sortReciterList(){
        if(SessionContext.getInstance().isArabic()){
            final Locale arabic = new Locale("ar");
            final Collator arabicCollator = Collator.getInstance(arabic);

        Collections.sort(reciteritemObjectList, new Comparator<ReciteritemObject>() {
            @Override
            public int compare(ReciteritemObject one, ReciteritemObject two) {
                return arabicCollator.compare(one.getReciterTitle(), two.getReciterTitle());
            }
        });
        } else{
            Collections.sort(reciteritemObjectList, new Comparator<ReciteritemObject>() {
                @Override
                public int compare(ReciteritemObject o1, ReciteritemObject o2) {
                    return o1.getReciterTitleEn().compareToIgnoreCase(o2.getReciterTitleEn());
                }
            });
        }
    }

    /**
     * The receiver is created once and reused, so every service start reports to the same object.
     * Its Handler binds results to the looper of the thread making the first call.
     */
    public void callDownloadIntent() {
        Intent intent = new Intent(mActivity, ContinuousDownloadService.class);
        if(mDownloadReceiver == null)
            mDownloadReceiver = new DownloadReceiver(new Handler());
        intent.putExtra("receiver", mDownloadReceiver);
        mActivity.startService(intent);
    }

    private DownloadReceiver mDownloadReceiver;

    /**
     * Receives results from ContinuousDownloadService and refreshes the reciter list.
     */
    private class DownloadReceiver extends ResultReceiver {

        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Result code 8344 always refreshes, and any failure is only printed. Any other code
            // refreshes only when the service's download reciter differs from reciterId.
            if(resultCode == 8344){
               try{
                   notifyDataAdapter();
               }catch(Exception e){
                   e.printStackTrace();
               }
            }else{
                if(reciterId!=SessionContext.getInstance().getDownloadReciterId())
                 notifyDataAdapter();
            }
        }
    }
}
