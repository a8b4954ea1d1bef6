/*
 * Base activity for screens that host the YouTube player. When player initialization fails with a
 * user-recoverable error, it shows the library's error dialog under request code 1, and any other
 * error only shows a long toast. When a result for request code 1 returns, it initializes the
 * subclass's player provider again with getApiKey and with this activity as listener.
 */
package app.ui;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;

import com.google.android.youtube.player.YouTubeInitializationResult;

public abstract class BaseYouTubeActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,YouTubeInitializationResult errorReason) {
		if (errorReason.isUserRecoverableError()) {

			errorReason.getErrorDialog(this, 1).show();
		} else {
			// Handle other errors
			Toast.makeText(this,
					"There was an error initializing the YouTubePlayer - " + errorReason.toString(),
					Toast.LENGTH_LONG).show();
		}

	}

	protected abstract YouTubePlayer.Provider getPlayer();
	private String getApiKey(){
		return "YOUR_YOUTUBE_API_KEY";
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			getPlayer().initialize(getApiKey(), this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
