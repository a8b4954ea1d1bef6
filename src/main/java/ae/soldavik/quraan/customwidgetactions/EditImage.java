/*
 * Draws an image with a number or caption centred behind it, in white under night mode and black
 * otherwise. onDraw turns the current drawable into a mutable ARGB_8888 bitmap and passes it to
 * getEditedBitmap. That method scales the bitmap to a square as wide as the view and paints the
 * text "1" under it. The static helpers can also be called directly, to scale span images or to
 * build a header bitmap with caption text. Night mode is read from AppPreferences on each call.
 */
package ae.soldavik.quraan.customwidgetactions;

import prefs.AppPreferences;
import app.core.QuranDataManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public  class EditImage extends ImageView {

    public EditImage(Context context) {
        super(context);
    }

    public EditImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();

        if (drawable == null) {
            return; // Don't do anything if there's no drawable.
        } else if (getWidth() == 0 || getHeight() == 0) {
            return; // Don't do anything if the drawable doesn't have a size.
        } else {
            Bitmap lclBitmap = null;
            // A vector drawable has no bitmap of its own, so it is rasterised into a new ARGB_8888
            // bitmap sized to the canvas; any other drawable must be a BitmapDrawable for the cast
            // below to succeed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable instanceof VectorDrawable) {
                VectorDrawable vectorDrawable = (VectorDrawable) drawable;
                vectorDrawable.draw(canvas);
                lclBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas lclCanvas = new Canvas();
                lclCanvas.setBitmap(lclBitmap);
                drawable.draw(lclCanvas);
            } else {
                lclBitmap = ((BitmapDrawable) drawable).getBitmap();
            }

            Bitmap bmp = lclBitmap.copy(Bitmap.Config.ARGB_8888, true);
            int width = getWidth();
            int height = getHeight();

            // Only the view's width is passed, so a 300-pixel-wide view gets a 300x300 image with
            // "1" in it, drawn from the top-left corner.
            Bitmap clip = getEditedBitmap(bmp, width, 1);
            canvas.drawBitmap(clip, 0, 0,null);
        }
    }

    public static Bitmap getEditedBitmap(Bitmap bmp, int radius, int argValue)
    {
        String argText = "" + argValue;
        Bitmap sbmp;

        // Scaling is skipped only when the bitmap is already radius by radius; a 120x80 bitmap
        // with radius 100 is stretched to 100x100 without filtering.
        if (bmp.getWidth() != radius || bmp.getHeight() != radius) {
            sbmp = Bitmap.createScaledBitmap(bmp, radius, radius, false);
        } else {
            sbmp = bmp;
        }

        Bitmap output = Bitmap.createBitmap(sbmp.getWidth(),
                sbmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Rect rect = new Rect(0, 0, sbmp.getWidth(), sbmp.getHeight());
        Paint paint = new Paint();

        if(AppPreferences.getInstance().isNightMode())
            paint.setColor(Color.WHITE);
        else
            paint.setColor(Color.BLACK);

        // Integer division: radius 100 gives text size 25.
        paint.setTextSize(radius/4);
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        Rect r = new Rect();

        paint.getTextBounds(argText, 0, argText.length(), r);
        int xPos = canvas.getWidth()/2;

        // Adding half the text's bound height to the centre puts the glyphs around the vertical
        // middle; a 100-pixel canvas with bounds 18 high puts the baseline at 59.
        int yPos = canvas.getHeight() / 2 + r.height()/2 ;

        canvas.drawText(argText, xPos, yPos, paint);

        // The bitmap is drawn after the text with SRC_OVER, so the text shows only where the
        // bitmap is transparent or translucent.
        canvas.drawBitmap(sbmp, 0, 0, paint);

        return output;
    }

    public static Bitmap getScalableSpanImage(Typeface typefaceMedium, Bitmap bmp, int textSize){

        Bitmap sbmp = null;

        // Scales by textSize/50 in floating point, then truncates: a 100x40 bitmap at textSize 25
        // becomes 50x20; a size that truncates to 0 makes createScaledBitmap throw
        // IllegalArgumentException.
        int bitmapwidth =  (int)((float)bmp.getWidth() * textSize/50.0);
        int bitmapHeight =   (int)((float)bmp.getHeight() * textSize/50.0);

        sbmp = Bitmap.createScaledBitmap(bmp, bitmapwidth, bitmapHeight, false);

        return sbmp;
    }

    public static Bitmap getEditedBitmapSurahHeader(Typeface typefaceMedium, Bitmap bmp, int textSize, String argText, boolean isFirstScreen)
    {
        Bitmap sbmp = null;

        if(textSize > 35 || isFirstScreen){
            int bitmapwidth = bmp.getWidth();
            int bitmapHeight = bmp.getHeight();

            if(textSize > 35 ){
                // Multiplication comes before the integer division, so a 100x20 bitmap at textSize
                // 40 becomes 133 wide and 160 high.
                bitmapwidth = bmp.getWidth()* textSize/30;

                bitmapHeight =   bmp.getHeight()* textSize/5;

            }

            if(isFirstScreen){
                // Applied after any textSize scaling: 133 becomes 99, and a width of 100 becomes
                // 75 when textSize is 35 or less.
                bitmapwidth = (int)((float)bitmapwidth * 3.0f/4.0f);
                bitmapHeight =   ((int)(float)bitmapHeight);

            }

            sbmp = Bitmap.createScaledBitmap(bmp, bitmapwidth, bitmapHeight, false);
        }else{
            sbmp = bmp;
        }

        Bitmap output = Bitmap.createBitmap(sbmp.getWidth(),
                sbmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Rect rect = new Rect(0, 0, sbmp.getWidth(), sbmp.getHeight());
        Paint paint = new Paint();

        if(AppPreferences.getInstance().isNightMode())
            paint.setColor(Color.WHITE);
        else
            paint.setColor(Color.BLACK);

        // textSize is treated as dp and converted to pixels here, unlike getEditedBitmap, which
        // uses a pixel size.
        int dpToPx = (int) QuranDataManager.dpToPx(textSize);

        paint.setTextSize(dpToPx);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(typefaceMedium);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        Rect r = new Rect();
        paint.getTextBounds(argText, 0, argText.length(), r);
        int xPos = canvas.getWidth()/2;

        // The baseline sits a quarter of the text size below the centre; a 160-pixel-high bitmap
        // with 40-pixel text puts it at 90.
        int yPos = (canvas.getHeight() / 2) + (dpToPx/4);

        canvas.drawText(argText, xPos, yPos, paint);

        canvas.drawBitmap(sbmp, 0, 0, paint);

        return output;
    }
}
