/*
 * Finds the first place where a search string occurs in an Arabic verse while ignoring marks and
 * some letter variants, and keeps that range plus a red-highlighted copy of the verse. The
 * constructor does all the work: it folds a copy of the verse with replaceyaalifi, which swaps
 * each character for exactly one other, so offsets found in the folded copy are also valid in the
 * original verse. It then builds a regex from the search text, runs it once, and stores start, end
 * and span, which isContain and the getters only read.
 */
package ae.soldavik.quraan.Utility.arabicfont;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ABHArabicDiacritics {

	String contentText;
	/**
	 * Used as given and never folded, so its letters must already be in folded form to match; for
	 * example a yeh U+064A in the search never matches, because verse yeh became U+0649.
	 */
	String serchText;
	/**
	 * Both stay -1 when nothing matches; otherwise they hold the half-open range [start, end) of
	 * the first match.
	 */
	int searchTextStartPosition = -1;
	int searchTextEndPosition = -1;
	/**
	 * Replaced in the constructor by a copy of the verse, which carries a red span only if a match
	 * was found.
	 */
	SpannableString searchHighlightedSpan = new SpannableString("");

	/**
	 * A null search text throws a NullPointerException at its contains call, and a null verse
	 * throws at the latest inside replaceyaalifi.
	 */
	public ABHArabicDiacritics(String aya, String serchedText, boolean exact) {

		contentText = aya;
		String ayaWord = aya;
		serchText = serchedText;

		// Alef wasla U+0671 becomes plain alef only when the search itself has plain alef U+0627,
		// so such a search can match it; this is one character for one, so offsets still line up.
		if (serchText.contains("ا")) {
			if (ayaWord.contains("ٱ")) {
				String ayatmpWord = ayaWord.replaceAll("ٱ", "ا");
				ayaWord = ayatmpWord;
			}
		}
		// Folding must keep the length, because the span below is placed on the original aya using
		// offsets from this folded copy.
		ayaWord = replaceyaalifi(ayaWord);
		String pattern = "";
		// Each search character is quoted, so regex symbols match literally, and is followed by a
		// class that absorbs any run of marks, tatweel, superscript alef and waw, heh, yeh and
		// alef forms. Example: search X Y against verse X, fatha, Y, kasra folds to X U+0610 Y
		// U+0610; the pattern matches all four characters, and start 0, end 4 hold in the original
		// verse too.
		for (int i = 0; i < serchText.length(); i++) {

			pattern = pattern
					+ Pattern.quote(String.valueOf(serchText.charAt(i)))
					+ "[\\u0610-\\u061A\\u06D6-\\u06ED\\u0640\\u064B-\\u065F\\u0670\\u0624\\u0648\\u0629\\u0647\\u064A\\u0649\\u0626\\u0622\\u0623\\u0625\\u0627\\u0671]*";
		}
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(ayaWord);
		int countt = 0;
		// Built on aya, not ayaWord, so the highlighted text keeps its original marks.
		searchHighlightedSpan = new SpannableString(aya);
		// The body breaks after one pass, so only the first occurrence is recorded and coloured.
		while (m.find()) {
			countt++;

			searchHighlightedSpan.setSpan(new ForegroundColorSpan(Color.RED),
					m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			searchTextStartPosition = m.start();
			searchTextEndPosition = m.end();
			break;
		}
	}
	/**
	 * A match always leaves the end at 0 or more, so this is true exactly when the constructor
	 * matched, unless a setter changed the end afterwards.
	 */
	public boolean isContain(){
		return (getSearchTextEndPosition()>-1);
	}
	/**
	 * Unlike replaceyaalifi, this deletes marks instead of substituting them, so the result can be
	 * shorter and its offsets do not map back to the input. The letter folding afterwards is the
	 * same: hamza-on-waw to waw, teh marbuta to heh, yeh and hamza-on-yeh to alef maksura, and the
	 * three hamza or madda alefs to plain alef.
	 */
	public String getDiacriticinsensitive(String text) {
		String content = text;
		content = content.replaceAll("\\u0610", "");
		content = content.replaceAll("\\u0611", "");
		content = content.replaceAll("\\u0612", "");
		content = content.replaceAll("\\u0613", "");
		content = content.replaceAll("\\u0614", "");
		content = content.replaceAll("\\u0615", "");
		content = content.replaceAll("\\u0616", "");
		content = content.replaceAll("\\u0617", "");
		content = content.replaceAll("\\u0618", "");
		content = content.replaceAll("\\u0619", "");
		content = content.replaceAll("\\u061a", "");
		content = content.replaceAll("\\u06d6", "");
		content = content.replaceAll("\\u06d7", "");
		content = content.replaceAll("\\u06d8", "");
		content = content.replaceAll("\\u06d9", "");
		content = content.replaceAll("\\u06da", "");
		content = content.replaceAll("\\u06db", "");
		content = content.replaceAll("\\u06dc", "");
		content = content.replaceAll("\\u06dd", "");
		content = content.replaceAll("\\u06de", "");
		content = content.replaceAll("\\u06df", "");
		content = content.replaceAll("\\u06e0", "");
		content = content.replaceAll("\\u06e1", "");
		content = content.replaceAll("\\u06e2", "");
		content = content.replaceAll("\\u06e3", "");
		content = content.replaceAll("\\u06e4", "");
		content = content.replaceAll("\\u06e5", "");
		content = content.replaceAll("\\u06e6", "");
		content = content.replaceAll("\\u06e7", "");
		content = content.replaceAll("\\u06e8", "");
		content = content.replaceAll("\\u06e9", "");
		content = content.replaceAll("\\u06ea", "");
		content = content.replaceAll("\\u06eb", "");
		content = content.replaceAll("\\u06ec", "");
		content = content.replaceAll("\\u06ed", "");
		content = content.replaceAll("\\u0640", "");
		content = content.replaceAll("\\u064b", "");

		content = content.replaceAll("\\u064c", "");
		content = content.replaceAll("\\u064d", "");
		content = content.replaceAll("\\u064e", "");
		content = content.replaceAll("\\u064f", "");
		content = content.replaceAll("\\u0650", "");
		content = content.replaceAll("\\u0651", "");
		content = content.replaceAll("\\u0652", "");
		content = content.replaceAll("\\u0653", "");
		content = content.replaceAll("\\u0654", "");
		content = content.replaceAll("\\u0655", "");
		content = content.replaceAll("\\u0656", "");
		content = content.replaceAll("\\u0657", "");
		content = content.replaceAll("\\u0658", "");
		content = content.replaceAll("\\u0659", "");
		content = content.replaceAll("\\u065a", "");
		content = content.replaceAll("\\u065b", "");

		content = content.replaceAll("\\u065c", "");
		content = content.replaceAll("\\u065d", "");
		content = content.replaceAll("\\u065e", "");
		content = content.replaceAll("\\u065f", "");

		content = content.replaceAll("\\u0670", "");
		content = content.replaceAll("\\u0624", "و");
		content = content.replaceAll("\\u0629", "ه");
		content = content.replaceAll("\\u064a", "ى");
		content = content.replaceAll("\\u0626", "ى");
		content = content.replaceAll("\\u0622", "ا");

		content = content.replaceAll("\\u0623", "ا");
		content = content.replaceAll("\\u0625", "ا");

		return content;

	}

	/**
	 * Every replacement is one character for one, so index i of the result is index i of the
	 * input. Marks, tatweel and superscript alef all become U+0610, which the search pattern's
	 * class accepts; alef wasla is left to the constructor.
	 */
	public String replaceyaalifi(String aya) {
		String content = aya;
		content = content.replaceAll("\\u0610", "\u0610");
		content = content.replaceAll("\\u0611", "\u0610");
		content = content.replaceAll("\\u0612", "\u0610");
		content = content.replaceAll("\\u0613", "\u0610");
		content = content.replaceAll("\\u0614", "\u0610");
		content = content.replaceAll("\\u0615", "\u0610");
		content = content.replaceAll("\\u0616", "\u0610");
		content = content.replaceAll("\\u0617", "\u0610");
		content = content.replaceAll("\\u0618", "\u0610");
		content = content.replaceAll("\\u0619", "\u0610");
		content = content.replaceAll("\\u061a", "\u0610");
		content = content.replaceAll("\\u06d6", "\u0610");
		content = content.replaceAll("\\u06d7", "\u0610");
		content = content.replaceAll("\\u06d8", "\u0610");
		content = content.replaceAll("\\u06d9", "\u0610");
		content = content.replaceAll("\\u06da", "\u0610");
		content = content.replaceAll("\\u06db", "\u0610");
		content = content.replaceAll("\\u06dc", "\u0610");
		content = content.replaceAll("\\u06dd", "\u0610");
		content = content.replaceAll("\\u06de", "\u0610");
		content = content.replaceAll("\\u06df", "\u0610");
		content = content.replaceAll("\\u06e0", "\u0610");
		content = content.replaceAll("\\u06e1", "\u0610");
		content = content.replaceAll("\\u06e2", "\u0610");
		content = content.replaceAll("\\u06e3", "\u0610");
		content = content.replaceAll("\\u06e4", "\u0610");
		content = content.replaceAll("\\u06e5", "\u0610");
		content = content.replaceAll("\\u06e6", "\u0610");
		content = content.replaceAll("\\u06e7", "\u0610");
		content = content.replaceAll("\\u06e8", "\u0610");
		content = content.replaceAll("\\u06e9", "\u0610");
		content = content.replaceAll("\\u06ea", "\u0610");
		content = content.replaceAll("\\u06eb", "\u0610");
		content = content.replaceAll("\\u06ec", "\u0610");
		content = content.replaceAll("\\u06ed", "\u0610");
		content = content.replaceAll("\\u0640", "\u0610");
		content = content.replaceAll("\\u064b", "\u0610");

		content = content.replaceAll("\\u064c", "\u0610");
		content = content.replaceAll("\\u064d", "\u0610");
		content = content.replaceAll("\\u064e", "\u0610");
		content = content.replaceAll("\\u064f", "\u0610");
		content = content.replaceAll("\\u0650", "\u0610");
		content = content.replaceAll("\\u0651", "\u0610");
		content = content.replaceAll("\\u0652", "\u0610");
		content = content.replaceAll("\\u0653", "\u0610");
		content = content.replaceAll("\\u0654", "\u0610");
		content = content.replaceAll("\\u0655", "\u0610");
		content = content.replaceAll("\\u0656", "\u0610");
		content = content.replaceAll("\\u0657", "\u0610");
		content = content.replaceAll("\\u0658", "\u0610");
		content = content.replaceAll("\\u0659", "\u0610");
		content = content.replaceAll("\\u065a", "\u0610");
		content = content.replaceAll("\\u065b", "\u0610");

		content = content.replaceAll("\\u065c", "\u0610");
		content = content.replaceAll("\\u065d", "\u0610");
		content = content.replaceAll("\\u065e", "\u0610");
		content = content.replaceAll("\\u065f", "\u0610");

		content = content.replaceAll("\\u0670", "\u0610");
		content = content.replaceAll("\\u0624", "و");
		content = content.replaceAll("\\u0629", "ه");
		content = content.replaceAll("\\u064a", "ى");
		content = content.replaceAll("\\u0626", "ى");
		content = content.replaceAll("\\u0622", "ا");

		content = content.replaceAll("\\u0623", "ا");
		content = content.replaceAll("\\u0625", "ا");

		return content;

	}

	public String getContentText() {
		return contentText;
	}

	/**
	 * Setters only assign and never rerun the match, so positions and span keep describing the
	 * constructor's search.
	 */
	public void setContentText(String ayaText) {
		this.contentText = ayaText;
	}

	public String getSerchText() {
		return serchText;
	}

	public void setSerchText(String serchText) {
		this.serchText = serchText;
	}

	public int getSearchTextStartPosition() {
		return searchTextStartPosition;
	}

	public void setSearchTextStartPosition(int ayaTextStartPosition) {
		this.searchTextStartPosition = ayaTextStartPosition;
	}

	public int getSearchTextEndPosition() {
		return searchTextEndPosition;
	}

	public void setSearchTextEndPosition(int ayaTextEndPosition) {
		this.searchTextEndPosition = ayaTextEndPosition;
	}

	public SpannableString getSearchHighlightedSpan() {
		return searchHighlightedSpan;
	}

	public void setSearchHighlightedSpan(SpannableString searchHighlightedSpan) {
		this.searchHighlightedSpan = searchHighlightedSpan;
	}

}
