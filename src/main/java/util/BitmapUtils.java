package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/** Draws the reader's surah headers and verse markers at the page's text size. */
public class BitmapUtils {

    /**
     * The header frame scaled to three text lines high with the chapter title centred on it. The
     * first list positions (firstRows) draw the title a little smaller, as their frame is narrower.
     */
    public static Bitmap createHeaderBitmap(Typeface typeface, Bitmap frame, int textSize, String text, boolean firstRows) {
        // The frame is three text lines high: at textSize 40 it becomes 120 px tall, with its
        // width kept in proportion.
        Bitmap bitmap = scale(frame, textSize * 3);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(firstRows ? textSize * 1.2f : textSize * 1.5f);
        String title = text.trim();
        // Ascent is negative, so subtracting the mean of descent and ascent places the middle of
        // the glyphs on the bitmap's vertical centre.
        float y = bitmap.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(title, bitmap.getWidth() / 2f, y, paint);
        return bitmap;
    }

    /** The verse marker scaled to the text size; the number itself stays in the page text. */
    public static Bitmap drawTextOnBitmap(Typeface typeface, Bitmap marker, int textSize) {
        return scale(marker, (int) (textSize * 1.6f));
    }

    private static Bitmap scale(Bitmap source, int height) {
        int h = Math.max(1, height);
        // The aspect ratio is kept: a 300x100 frame at height 120 becomes 360x120. Both sides are
        // at least 1 px. The copy is mutable, which a Canvas needs in order to draw on it.
        int w = Math.max(1, source.getWidth() * h / Math.max(1, source.getHeight()));
        return Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
    }
}
