/*
 * Static helpers that each load one font file from the app's assets folder with
 * Typeface.createFromAsset and return it. The class keeps no cache, so every call builds its
 * Typeface again from the given Context's AssetManager.
 */
package cn.pedant.SweetAlert;

import android.content.Context;
import android.graphics.Typeface;

public class UtilsTyeFace  {


    /**
     * Paths are relative to the assets root; if the named file is not packaged, createFromAsset
     * throws a RuntimeException rather than returning null.
     */
    public static Typeface getHelveticaNeueLTArabicBold(Context ctx){
        Typeface type = Typeface.createFromAsset(ctx.getAssets(), "fonts/CPD Font AB_0.otf");

        return  type;
    }
    public static Typeface getHelveticaNeueLTArabicLight(Context ctx){
        Typeface type = Typeface.createFromAsset(ctx.getAssets(), "fonts/CPD Font AL_0.otf");

        return  type;
    }
    public static Typeface getHelveticaNeueLTArabicRoman(Context ctx){
        Typeface type = Typeface.createFromAsset(ctx.getAssets(), "fonts/CPD Font AM_0.otf");

        return  type;
    }
    public static Typeface getHelveticaNeue55Roman(Context ctx){
        Typeface type = Typeface.createFromAsset(ctx.getAssets(), "fonts/Helvetica Neue CE 55 Roman.ttf");

        return  type;
    }
    public static Typeface getCPDFONTAB(Context ctx){
        Typeface type = Typeface.createFromAsset(ctx.getAssets(), "fonts/arialbold.ttf");

        return  type;
    }
    public static Typeface getRobolght(Context ctx){
        Typeface type = Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Light.ttf");

        return  type;
    }
    public static Typeface getRoboRegular(Context ctx){
        Typeface type = Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Regular.ttf");

        return  type;
    }
    /**
     * Each helper needs a non-null Context, because its getAssets() is called before any loading.
     */
    public static Typeface getRoboBold(Context ctx){
        Typeface type = Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Bold.ttf");

        return  type;
    }



}
