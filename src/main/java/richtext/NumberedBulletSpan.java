/*
 * Bullet span that draws a number label such as "3." instead of a dot, with a leading margin that
 * grows with the nesting level.
 */
package richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;

public class NumberedBulletSpan extends BulletSpan {

	private final int level;
	private final String label;

	public NumberedBulletSpan(int level, int index){
		this.level = level;
		label = Integer.toString(index) + ".";
	}

    /**
     * Draws only on the span's first line. With hardware acceleration the label sits on the
     * baseline; otherwise it is placed at the line's vertical centre. The paint style is restored
     * afterwards.
     */
    @Override
    public void drawLeadingMargin(Canvas canvas, Paint p, int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        Spanned spanned = (Spanned)text;
        int spanStart = spanned.getSpanStart(this);

        if (spanStart == start) {
            Paint.Style style = p.getStyle();

            p.setStyle(Paint.Style.FILL);
            if (canvas.isHardwareAccelerated()) {
                canvas.save();
                canvas.drawText(label, x + dir, baseline, p);
                canvas.restore();
            } else {
                canvas.drawText(label, x + dir, (top + bottom) / 2.0f, p);
            }
            p.setStyle(style);
        }
    }

	@Override
	public int getLeadingMargin(boolean first) {
		// For example, level 2 gives a margin of 22 pixels.
		return 20+level;
	}

	/**
	 * Appends the level and label after BulletSpan's own fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(level);
		dest.writeString(label);
	}

}
