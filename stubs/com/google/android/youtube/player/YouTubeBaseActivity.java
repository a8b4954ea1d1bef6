// Stand-in for the YouTube Android Player API (a jar from Google, on no Maven repository),
// written for this project: the activity players live in.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
