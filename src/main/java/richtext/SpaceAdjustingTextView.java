/*
 * TextView that recovers when measuring spanned text throws IndexOutOfBoundsException. onMeasure
 * tries the normal measure first; on failure, measureText copies the spanned text and adjustSpans
 * inserts spaces around spans until a measure succeeds. removeExtraSpaces then takes back each
 * inserted space whose removal still measures. If no spacing helps, the text is measured as plain
 * text without spans. Every attempt calls setText, so the view keeps the last text tried.
 */
package richtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpaceAdjustingTextView extends TextView {

	public SpaceAdjustingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Spaces accumulate span by span, and a measure is tried after each span. The first success
	 * returns the spans that received spaces. If every span is processed without success, it
	 * returns a failure.
	 */
	private SpaceResult adjustSpans(SpannableStringBuilder ssb, int widthMeasureSpec,
			int heightMeasureSpec) {
		Object[] spans = ssb.getSpans(0, ssb.length(), Object.class);
		List<Object> startSpaces = new ArrayList<Object>(spans.length);
		List<Object> endSpaces = new ArrayList<Object>(spans.length);
		for (Object span : spans) {
			int start = ssb.getSpanStart(span);
			if (needsSpace(ssb, start - 1)) {
				ssb.insert(start, " ");
				startSpaces.add(span);
			}
			int end = ssb.getSpanEnd(span);
			if (needsSpace(ssb, end)) {
				ssb.insert(end, " ");
				endSpaces.add(span);
			}
			try {
				applyAndMeasure(ssb, widthMeasureSpec, heightMeasureSpec);
				return SpaceResult.of(startSpaces, endSpaces);
			} catch (IndexOutOfBoundsException e) {
			}
		}
		return SpaceResult.failure();
	}

	private void measurePlainText(int widthMeasureSpec, int heightMeasureSpec) {
		applyAndMeasure(getText().toString(), widthMeasureSpec, heightMeasureSpec);
	}

	private void measureText(int widthMeasureSpec, int heightMeasureSpec) {
		CharSequence text = getText();
		if (text instanceof Spanned) {
			measureAdjusted(new SpannableStringBuilder(text), widthMeasureSpec, heightMeasureSpec);
		} else {
			measurePlainText(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void measureAdjusted(SpannableStringBuilder ssb, int widthMeasureSpec,
			int heightMeasureSpec) {

		long timestamp = System.currentTimeMillis();
		SpaceResult result = adjustSpans(ssb, widthMeasureSpec, heightMeasureSpec);
		if (result.success) {
			removeExtraSpaces(widthMeasureSpec, heightMeasureSpec, ssb, result);
		} else {
			measurePlainText(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * True at either edge of the text or when the character is not a space. For "a[b]" with the
	 * span starting at 1, position 0 is 'a', so a space is needed.
	 */
	private boolean needsSpace(CharSequence text, int pos) {
		return pos < 0 || pos >= text.length() || text.charAt(pos) != ' ';
	}

	/**
	 * End spaces sit just after a span's end and start spaces just before its start. Each space is
	 * deleted and the text re-measured, and a space whose removal breaks measuring is put back.
	 */
	@SuppressLint("WrongCall")
	private void removeExtraSpaces(int widthMeasureSpec, int heightMeasureSpec,
			SpannableStringBuilder ssb, SpaceResult result) {
		for (Object span : result.endSpans) {
			int index = ssb.getSpanEnd(span);
			ssb.delete(index, index + 1);
			try {
				applyAndMeasure(ssb, widthMeasureSpec, heightMeasureSpec);
			} catch (IndexOutOfBoundsException e) {
				ssb.insert(index, " ");
			}
		}
		// Re-measure unless the last removal was measured successfully
		boolean remeasure = true;
		for (Object span : result.startSpans) {
			int index = ssb.getSpanStart(span);
			ssb.delete(index - 1, index);
			try {
				applyAndMeasure(ssb, widthMeasureSpec, heightMeasureSpec);
				remeasure = false;
			} catch (IndexOutOfBoundsException e) {
				ssb.insert(index - 1, " ");
				remeasure = true;
			}
		}
		// If there were no start spaces, the flag stays true, so the final text is still measured
		// once.
		if (remeasure) {
			setText(ssb);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Calls super.onMeasure directly, so a failure propagates to the caller instead of re-entering
	 * this class's recovery.
	 */
	@SuppressLint("WrongCall")
	private void applyAndMeasure(CharSequence text, int widthMeasureSpec, int heightMeasureSpec) {
		setText(text);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (IndexOutOfBoundsException e) {
			measureText(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Failure carries null lists, so the lists are read only when success is true.
	 */
	private static class SpaceResult {
		public final boolean success;
		public final List<Object> startSpans;
		public final List<Object> endSpans;

		private SpaceResult(boolean success, List<Object> startSpaces, List<Object> endSpaces) {
			this.success = success;
			this.startSpans = startSpaces;
			this.endSpans = endSpaces;
		}

		public static SpaceResult of(List<Object> startSpaces, List<Object> endSpaces) {
			return new SpaceResult(true, startSpaces, endSpaces);
		}

		public static SpaceResult failure() {
			return new SpaceResult(false, null, null);
		}
	}
}
