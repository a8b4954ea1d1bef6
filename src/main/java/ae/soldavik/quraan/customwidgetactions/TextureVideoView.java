/*
 * Plays one video from an asset file descriptor through a MediaPlayer drawn on this TextureView's
 * surface. setDataSource creates or resets the player, attaches the surface if it already exists,
 * hooks the size, prepared and completion callbacks and starts async preparation;
 * onSurfaceTextureAvailable attaches the surface if it arrives later, so the two may come in
 * either order. play and setLooping do nothing until setDataSource has made a player. When the
 * surface is destroyed the player is released and dropped, so another setDataSource call is needed
 * before playing again.
 */
package ae.soldavik.quraan.customwidgetactions;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * A TextureView that plays a video through a MediaPlayer (the login screen's background). The
 * listener hears when the video is prepared and when it ends; CENTER_CROP fills the view and
 * crops what overflows.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public enum ScaleType {
        CENTER_CROP
    }

    public interface MediaPlayerListener {
        void onVideoPrepared();

        void onVideoEnd();
    }

    /**
     * Null before the first setDataSource and again after onSurfaceTextureDestroyed.
     */
    private MediaPlayer mediaPlayer;
    private MediaPlayerListener listener;
    /**
     * Null until setScaleType is called; scaleVideo then leaves the transform untouched.
     */
    private ScaleType scaleType;
    /**
     * Kept so that a player created after the surface appeared can still be given it in
     * setDataSource.
     */
    private Surface surface;

    public TextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    /** Opens the video and prepares it in the background; the listener hears when it is ready. */
    public void setDataSource(AssetFileDescriptor fileDescriptor) throws IOException {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset returns a reused player to the idle state, in which setDataSource is allowed
            // again.
            mediaPlayer.reset();
        }
        mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                scaleVideo(width, height);
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (listener != null) {
                    listener.onVideoPrepared();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onVideoEnd();
                }
            }
        });
        // Preparation finishes in the background; play should wait until the listener's
        // onVideoPrepared has been called.
        mediaPlayer.prepareAsync();
    }

    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    private void scaleVideo(int videoWidth, int videoHeight) {
        // A zero size would make a division below infinite or zero, so the transform is left as it
        // is until both the video and the view have a size.
        if (scaleType != ScaleType.CENTER_CROP || videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The view stretches the video to its own size, so these ratios undo that stretch.
        // Example: a 1920x1080 video in a 1080x1920 view gives scaleX 1.778 and scaleY 0.5625;
        // scale is max(0.5625, 1.778) = 1.778, so x is scaled by 3.16 and y by 1.0, filling the
        // height and cropping the width.
        float scaleX = (float) videoWidth / getWidth();
        float scaleY = (float) videoHeight / getHeight();
        float scale = Math.max(1f / scaleX, 1f / scaleY);
        Matrix matrix = new Matrix();
        // Pivoting on the view center crops the same amount from both sides.
        matrix.setScale(scaleX * scale, scaleY * scale, getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        surface = null;
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
