/*
 * Plays one recitation, either a URL or a local file, in a started service and reports which verse
 * segment is sounding so the reader screen can highlight it. onStartCommand reads the extras (URL,
 * reciter, chapter, verse, segment start times, repeat count) and works out a basmala offset. It
 * then starts a PlaybackThread, which prepares a new shared static MediaPlayer off the main
 * thread. Once the player is prepared, the thread starts playback unless the command came from a
 * notification, arms the 150 ms progressTracker on the handler, registers the play/pause and stop
 * receiver and posts the notification. On completion the audio either plays again or shutdown
 * runs, which releases the Wi-Fi lock, unregisters the receiver, cancels the notification and
 * stops the service.
 */
package ae.soldavik.quraan.services;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.activity.FullscreenActivity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.core.QuranDataManager;
import app.quran.db.AudioSegment;
import app.quran.db.VerseAudioAdapter;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;

/****
 * Name : BackgroundPlayer
 * Description : Used to Implements semented Playback.
 */
public class BackgroundPlayer extends Service {
    PlaybackThread loaderThread;
    /**
     * Shared by every thread and instance. Each start releases the old player and installs a new
     * one, and PlaybackThread compares its own player with this field to tell whether it is still
     * the current one.
     */
    public static MediaPlayer mediaPlayer;
    Intent serviceIntent;
    int repeatCount;
    /**
     * Start time in ms that the tracker waits for before it rescans; -1 means tracking is armed
     * but no segment has been reported yet.
     */
    int currentSegmentStart = 0;
    Context appContext;

    private static final String logTag = BackgroundPlayer.class.toString();
    /**
     * Both actions are built from the class string. They serve as the actions of the
     * notification's PendingIntents and as the filter of controlReceiver.
     */
    private static final String stopAction = logTag + ".STOP";
    private static final String playPauseAction = logTag + ".PLAYPAUSE";
    boolean isNotification = false;
    /**
     * Set on each command for the first verse of any chapter except 1 and 9. basmalaOffset (ms) is
     * subtracted from the player position so that segment starts, which count from the verse
     * itself, line up with audio that opens with the basmala.
     */
    boolean startsWithBasmala =false;
    int basmalaOffset = 0;


    /**
     * Set by startSegmentTracking and cleared in onDestroy; the tracker checks it on every tick
     * and returns without reposting once it is false.
     */
    public static volatile boolean segmentedPlaybackActive = false;
    private volatile String webUrl = "";
    private volatile int pendingIndex = -1;
    private volatile int verseNumber = -1;
    private volatile int chapterNumber = -1;
    private volatile String reciterId = "";
    private volatile String ayahDetail = "";
    /**
     * Segment start times in ms, parsed from the comma-separated "segmented_audio_data" extra.
     * When a command lacks that extra, the array from an earlier command stays in place.
     */
    private volatile int[] segmentStarts;
    /**
     * Created along with the service object, so it posts to the main looper; the tracker and the
     * error-path shutdown therefore run on the main thread.
     */
    private volatile Handler handler = new Handler();


    private WifiManager.WifiLock wifiLock;
    private Notification notification;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private boolean isPaused = false;

    /**
     * Polls the player every 150 ms and tells FullscreenActivity.actionListener which segment to
     * highlight, as "segmented_audio,<index>,<flag>". The first tick after arming reports index 0.
     * Later ticks rescan only once the position has reached currentSegmentStart; they then report
     * the first start later than the position and move the pointer there. If no start lies beyond
     * the position, foundS stays false and polling stops.
     */
    private Runnable progressTracker = new Runnable() {
        public void run() {
            if(!segmentedPlaybackActive){//stop handler once the MedaPlayer is destroyed.
                return;
            }

            long totalDuration = mediaPlayer.getDuration();
            long currentDuration = mediaPlayer.getCurrentPosition();

            Log.d("segmented_audio","segmented_audio " + "currentDuration- "+currentDuration + " -totalDuration -"+totalDuration);
            boolean foundS= true;
            if(currentSegmentStart <= currentDuration){
               if(currentSegmentStart != -1){
                   foundS = false;
                   // Example with starts {0, 3000, 7000} and no basmala: tick 1 sets the pointer
                   // to 0 and sends "0,1". At 150 ms the first start above 150 is 3000, so "1,1"
                   // is sent and the pointer becomes 3000. Ticks before 3000 ms send nothing, at
                   // 3100 ms "2,1" is sent, and at 7050 ms nothing lies beyond the position, so
                   // polling ends.
                   for (int i = 0; i < segmentStarts.length; i++) {
                       long segmentStart = segmentStarts[i];
                       long position = currentDuration;
                       // With basmalaOffset 5000 and a position of 6500 ms, the compared position
                       // is 1500, so the first start above it in {0, 3000} is 3000, at index 1.
                       if(startsWithBasmala ){
                          position =  currentDuration - basmalaOffset;
                       }
                       if (segmentStart > position) {
                           currentSegmentStart = segmentStarts[i];
                           //following logic enables highlight basmala segment when it is present and currently playing on screen
                           if(startsWithBasmala && currentDuration < basmalaOffset){
                               //special case when  first segment is basmala
                               FullscreenActivity.actionListener.onPlaybackEvent("segmented_audio,"+ +0 +"," + 0);
                           }else{
                               FullscreenActivity.actionListener.onPlaybackEvent("segmented_audio," + i + "," + 1);
                           }
                           foundS = true;
                           break;
                       }
                   }
               }else{
                   // The first tick after arming lands here because -1 is never above the
                   // position. With a basmala it sends "0,0" for the basmala; otherwise it sends
                   // "0,1".
                   currentSegmentStart = segmentStarts[0];
                   if(startsWithBasmala){
                       FullscreenActivity.actionListener.onPlaybackEvent("segmented_audio,"+ 0 +"," + 0);
                   }else{
                       FullscreenActivity.actionListener.onPlaybackEvent("segmented_audio,"+ 0 +"," + 1);
                   }
               }
            }

            // Keep polling until the last segment start has been passed
            if (segmentedPlaybackActive && foundS) {
                // Removing first keeps a single pending tick even when startSegmentTracking has
                // also posted one.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 150);
            }
        }
    };


    @Override
    public IBinder onBind(Intent arg0) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service itself serves as the context for the notification helper, the builder and
        // the PendingIntents.
        appContext = this;
    }

    @Override
    public void onDestroy() {
        // The player is reset only while it is playing; a paused player is left as it is here.
        if(mediaPlayer != null && mediaPlayer.isPlaying()){     mediaPlayer.reset();        }
        try{
        // The receiver is registered only after a successful prepare, and shutdown may already
        // have removed it, so an unregister failure is caught and logged.
        unregisterReceiver(controlReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
        // The tracker sees the cleared flag at its next tick and stops.
        segmentedPlaybackActive = false;
        super.onDestroy();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        serviceIntent = intent;

        webUrl = intent.getStringExtra("web_url");
        ayahDetail = intent.getStringExtra("ayadtl");
        verseNumber = intent.getIntExtra("verse_number", -1);
        chapterNumber = intent.getIntExtra("chapter_number", -1);
        reciterId = intent.getStringExtra("reciter_id");
        try {
            startsWithBasmala = false;
            basmalaOffset = 0;
            // The basmala length is taken as the last value in the reciter's segment list for
            // verse key "1:1".
            if (verseNumber == 1 && chapterNumber != 9  && chapterNumber != 1) {
                startsWithBasmala = true;
                AudioSegment audioSegment = SQLite.select().from(AudioSegment.class).where(VerseAudioAdapter.verseKeyProperty.eq("1:1")).and(VerseAudioAdapter.reciterIdProperty.eq(reciterId)).querySingle();
                if (audioSegment != null) {
                    String segments[] = audioSegment.segmentedStrings.split(",");
                    // This field and startsWithBasmala are reset at the start of every command,
                    // so a later start without a basmala does not keep the old offset.
                    basmalaOffset = Integer.parseInt(segments[segments.length - 1]);
                }
            }

        }catch (NumberFormatException e){
            // A non-numeric value leaves basmalaOffset at 0 while startsWithBasmala stays true.
            e.printStackTrace();
        }
        try {
            if (intent.hasExtra("segmented_audio_data")) {
                // Example: "0,3000,7000" gives {0, 3000, 7000}. If an entry fails to parse, the
                // array keeps zeros in the entries after it.
                String[] segmentStartString = intent.getStringExtra("segmented_audio_data").split(",");
                segmentStarts = new int[segmentStartString.length];
                for (int i = 0; i < segmentStartString.length; i++) {
                    segmentStarts[i] = Integer.parseInt(segmentStartString[i]);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        isNotification = intent.getBooleanExtra("isnotification", false);
         // The number of extra plays after the first; see RepeatCompletionListener.
         repeatCount =    intent.getIntExtra("repeatcount",0);
        // The constructor releases the previous player and installs the new one synchronously
        // here, before the new thread starts.
        loaderThread   = new PlaybackThread(webUrl," ", this);
        // Drops any tick left from an earlier command so that it does not poll the new, still
        // unprepared player.
        handler.removeCallbacks(progressTracker);
        loaderThread.start();
        // Tracking starts on the playback thread once prepare has finished, so getDuration and
        // getCurrentPosition are only called on a prepared player.
        return START_NOT_STICKY;
    }


    /**
     * Prepares and starts one player off the main thread. player keeps the instance this thread
     * created, so run can tell whether a later command has replaced it.
     */
    private class PlaybackThread extends Thread {
        private String url, title;
        private MediaPlayer player;
        BackgroundPlayer service;
        public PlaybackThread(String videoSource, String videoTitle, BackgroundPlayer bckService) {
            url = videoSource;
            title = videoTitle;
            this.service = bckService;
            // The class lock orders the swap of the static player against the current-player check
            // in run.
            synchronized (BackgroundPlayer.class) {
                if(mediaPlayer != null){
                    mediaPlayer.release();
                }
                mediaPlayer  = new MediaPlayer();
                player = mediaPlayer;
            }

            mediaPlayer.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build()
            );
        }

        @Override
        public void run() {
            // Keeps the CPU awake during playback while the screen is off; it is set before the
            // source is prepared.
            player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            try {
                File file = new File(url);
                // check if the file is exists from the path that is getting passed.
                  if(url.contains(ApiUrls.audioUrl) || file.exists()) {
                      player.setDataSource(url);
                      // prepare blocks until the source is ready, which is why it runs on this
                      // thread rather than the main one.
                      player.prepare();
                  }else{
                      return;
                  }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(logTag, "video source:"+url);
                Log.e(logTag, "video title:"+ title);
                // Posted so that shutdown runs on the main thread, and only while this player is
                // still current; a failure on a player that has been replaced does not stop the
                // newer playback.
                handler.post(new Runnable() {
                    public void run() {
                        if (player == mediaPlayer) {
                            shutdown("Stop");
                        }
                    }
                });
                return;
            }
            synchronized (BackgroundPlayer.class) {
            // A newer command has released this player, so the thread leaves the shared state
            // alone.
            if (player != mediaPlayer) {
                return;
            }
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, logTag);
            // The listener holds this lock so that it can be released when playback finishes.
            player.setOnCompletionListener(new RepeatCompletionListener(wifiLock));
            wifiLock.acquire();
          // When started from a notification the player is only prepared, and playback waits for
          // the play/pause action. The duration is stored only when playback starts here.
          if(!isNotification) {
              player.start();
              QuranDataManager.getInstance(getApplicationContext()).setMediaPlayerDuration(player.getDuration());
          }
            startSegmentTracking();

            IntentFilter ifilter = new IntentFilter();
            // The highest priority puts this receiver first when the broadcasts are delivered in
            // order.
            ifilter.setPriority(Integer.MAX_VALUE);
            ifilter.addAction(playPauseAction);
            ifilter.addAction(stopAction);
            try {
                // From API 33 a registration must state whether other apps may send to the
                // receiver; here it is exported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    //  BroadcastReceiver must be Context.RECEIVER_EXPORTED
                     registerReceiver(controlReceiver, ifilter,Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(controlReceiver, ifilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            notification = buildNotification();
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Id 3232 is used for every notify and cancel here and as the PendingIntent request
            // code.
            notificationManager.notify(3232, notification);
            }
        }

    }

    /**
     * Replays the same prepared player repeatCount times after the first play, then shuts down.
     * With repeatCount 2, the completions at count 0 and 1 restart playback, and the third sees 2
     * < 2 as false and calls shutdown("finish"), so the audio plays three times.
     */
    private  class RepeatCompletionListener implements MediaPlayer.OnCompletionListener{
        int count = 0;
        private WifiManager.WifiLock wifiLock;
          public RepeatCompletionListener(WifiManager.WifiLock wifiLock){
              this.wifiLock = wifiLock;
          }

        @Override
        public void onCompletion(MediaPlayer mp) {
            //repeat the streaming
                if(count < repeatCount){
                    mediaPlayer.start();
                    // Re-arming resets the pointer, so highlighting starts again from the first
                    // segment.
                    startSegmentTracking();
                }else {
                    shutdown("finish");
                }
            count++;
            }
        }
        /**
         * Each teardown step catches its own failure so the rest still runs; the lock may not be
         * held and the receiver may already be unregistered. The action type ("finish" or "Stop")
         * goes to the activity listener last.
         */
        private void shutdown(String actionType) {
            try {
                wifiLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                unregisterReceiver(controlReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopForeground(true);
            if (notificationManager != null) {
                notificationManager.cancel(3232);
            }
            stopSelf();
            // The listener is static and is null when no screen has set it.
            if(FullscreenActivity.actionListener != null)
                FullscreenActivity.actionListener.onPlaybackEvent(actionType);

        }


        /**
         * Handles the notification's play/pause and stop broadcasts. Play/pause toggles the player
         * and swaps the button image in both notification views, then posts the notification again
         * under the same id; only the pause is reported to the activity.
         */
        private final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.d("notificationClear","eceived broadcast action:"+action);
                if (action.equals(playPauseAction)) {

                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        // drawable shown while paused
                        notification.contentView.setImageViewResource(R.id.notificationPlayPause,2131231048);
                        notification.bigContentView.setImageViewResource(R.id.notificationPlayPause,2131231048);
                        notificationManager.notify(3232, notification);
                        if(FullscreenActivity.actionListener != null)
                        FullscreenActivity.actionListener.onNotificationAction("NOTI_PAUSE");
                    } else {
                        // The wake mode is set again before playback resumes.
                        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                        mediaPlayer.start();
                        // drawable shown while playing
                        notification.contentView.setImageViewResource(R.id.notificationPlayPause,2131231046);
                        notification.bigContentView.setImageViewResource(R.id.notificationPlayPause,2131231046);
                        notificationManager.notify(3232, notification);
                   }
                } else if (action.equals(stopAction)) {
                    // Stop cancels the notification and tells the activity with a null action. It
                    // then calls shutdown, which cancels again and reports "Stop".
                    if(mediaPlayer != null){
                        mediaPlayer.stop();
                    }
                    Log.d("notificationClear","notificationClear - ACTION_STOP" );
                    if (notificationManager != null) {
                        notificationManager.cancel(3232);
                        Log.d("notificationClear","notificationClear - ACTION_STOP cancel  -3232" );
                    }


                    if (FullscreenActivity.actionListener != null) {
                        FullscreenActivity.actionListener.onNotificationAction(null);
                    }
                    shutdown("Stop");
                }
            }
        };

        /**
         * Builds the media-control notification on the "lstId" channel with a custom layout. The
         * two PendingIntents share request code 3232 but carry different actions, so they remain
         * separate intents; FLAG_IMMUTABLE satisfies the mutability flag that API 31 and later
         * require.
         */
        private Notification buildNotification() {
            Resources res = getApplicationContext().getResources();
            NotificationHelper notificationHelper = NotificationHelper.getInstance(appContext);
            String contentTitle = " ";
            notificationHelper.createReaderChannel("lstId","commongrpId","App Notifications");


            notificationBuilder = new NotificationCompat.Builder(appContext, "lstId");

            PendingIntent pendingPlayPause;
            PendingIntent pendingStop;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingPlayPause = PendingIntent.getBroadcast(appContext, 3232, new Intent(playPauseAction),PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_UPDATE_CURRENT);
                pendingStop = PendingIntent.getBroadcast(appContext, 3232, new Intent(stopAction),PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_UPDATE_CURRENT);
            }else{
                pendingPlayPause = PendingIntent.getBroadcast(appContext, 3232, new Intent(playPauseAction),PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_UPDATE_CURRENT);
                pendingStop = PendingIntent.getBroadcast(appContext, 3232, new Intent(stopAction),PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Bitmap largeIcon = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);

            // Swiping the notification away sends the stop broadcast, the same as the stop button.
            notificationBuilder.setOngoing(true)
                            .setDeleteIntent(pendingStop)//Close
                            .setLargeIcon(largeIcon)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setTicker(String.format(res.getString(R.string.background_player_time_text),contentTitle));
            // The same layout is filled twice, once for the collapsed view and once for the
            // expanded view.
            RemoteViews contentView = new RemoteViews("ae.soldavik.quraan", R.layout.player_notification);
            contentView.setTextViewText(R.id.notificationSongName,appContext.getResources().getString(R.string.app_name));
            contentView.setTextViewText(R.id.notificationArtist,ayahDetail);             //To display subtitle
            contentView.setOnClickPendingIntent(R.id.notificationStop, pendingStop);
            contentView.setOnClickPendingIntent(R.id.notificationPlayPause, pendingPlayPause);

            RemoteViews bigNotificationView = new RemoteViews("ae.soldavik.quraan", R.layout.player_notification);
            bigNotificationView.setTextViewText(R.id.notificationSongName,appContext.getResources().getString(R.string.app_name));
            bigNotificationView.setTextViewText(R.id.notificationArtist,ayahDetail);             //To display subtitle
            bigNotificationView.setOnClickPendingIntent(R.id.notificationStop, pendingStop);
            bigNotificationView.setOnClickPendingIntent(R.id.notificationPlayPause, pendingPlayPause);

            // Show as a transport (media) notification
            notificationBuilder.setCategory(Notification.CATEGORY_TRANSPORT);

            Notification notification33=notificationBuilder.setVisibility(Notification.PRIORITY_HIGH).build();
            // The views are assigned after build, so they replace whatever the builder produced.
            notification33.contentView=contentView;
            notification33.bigContentView=bigNotificationView;
            return notification33;
        }



        private void startSegmentTracking()
        {
            // The flag is set even when there are no segments. This keeps onDestroy's cleared flag
            // meaningful, and a restart resets the pointer to -1 (not armed).
            segmentedPlaybackActive = true;
            if(segmentStarts != null && segmentStarts.length > 0){
                currentSegmentStart = -1;
                handler.removeCallbacks(progressTracker);
                handler.postDelayed(progressTracker, 150);
            }
        }

    }
