/*
 * Plays one video in full screen, either through the YouTube player or through the platform
 * VideoView, depending on the video_type extra. video_id is the YouTube video id in the first case
 * and a URI string in the second. For YouTube, the player view is initialized with this activity
 * as the listener, and onInitializationSuccess then cues the video, plays it and switches to full
 * screen.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import app.core.CrashHandler;
import app.ui.BaseYouTubeActivity;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class FullScreenVideoActivity extends BaseYouTubeActivity {

	YouTubePlayer youTubePlayer;
	private final String className = this.getClass().getSimpleName();
	String videoId = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // The no-title and fullscreen window settings are applied before setContentView, because
        // window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_layout);
		QuranApplication application = (QuranApplication) getApplication();
		Bundle bundle = getIntent().getExtras();
		// A missing video_type extra defaults to 1, which selects the VideoView path.
		int videoType = bundle.getInt("video_type", 1);
		videoId = getIntent().getStringExtra("video_id");
		YouTubePlayerView playerView = findViewById(R.id.youtube_player_view);
        VideoView videoView = findViewById(R.id.internal_video_view);
		// 0 plays a YouTube video, anything else a local/streamed URI
		if(videoType == 0) {
            videoView.setVisibility(View.GONE);
            playerView.initialize(getApiKey2(), this);
        } else {
            playerView.setVisibility(View.GONE);
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            // Without a video_id, nothing is loaded and the VideoView stays empty.
            if (videoId != null) {
                Uri video = Uri.parse(videoId);
                videoView.setVideoURI(video);
                videoView.start();
            }
        }
	}

	private String getApiKey2() {
		return "YOUR_YOUTUBE_API_KEY";
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// A restored player keeps its own state, so the video is cued only on a fresh
		// initialization that has an id.
		if (!wasRestored && videoId != null) {

			youTubePlayer = player;
			youTubePlayer.cueVideo(videoId);

			youTubePlayer.play();

			youTubePlayer.setFullscreen(true);
		}

	}

	@Override
	protected YouTubePlayer.Provider getPlayer() {
		return (YouTubePlayerView) findViewById(R.id.youtube_player_view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
