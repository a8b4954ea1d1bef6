/*
 * Finds the first occurrence of a query word in Arabic text while ignoring diacritics, tatweel and
 * several letter variants, and colours it red in a SpannableString built from the unmodified text.
 * start and end keep the match offsets, or -1 when nothing matches. The search runs on a
 * normalised copy whose characters map one for one onto the original, so offsets found there are
 * valid in the original.
 */
package app.text.arabic;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArabicHighlighter {

	int start, end;
	String original;
	String query;
	SpannableString spannable = new SpannableString("");

	public ArabicHighlighter(String original, String queryWord,
			boolean withColorSpan) {
		// -1 marks that no match has been found.
		start = -1;
		end = -1;
		this.original = original;
		query = queryWord;

		String searchText = original;
		// Lets a plain alif in the query match alif wasla in the text; one character replaces one,
		// so offsets stay aligned.
		if (queryWord.contains("ا") && original.contains("ٱ"))
			searchText = original.replaceAll("ٱ", "ا");
		String orgNorm = normalizeDiacritics(searchText);
		String queryModified = "";

		// each query letter may be followed by any run of diacritics or letter variants
		for (int i = 0; i < query.length(); i++) {
			// Quoting makes each query character literal. The star is greedy, so a match can run
			// on over following letters that are in the class, such as waw or heh.
			queryModified += Pattern.quote("" + query.charAt(i))
					+ "[\u0610-\u061A\u06D6-\u06ED\u0640\u064B-\u065F\u0670\u0624\u0648\u0629\u0647\u064A\u0649\u0626\u0622\u0623\u0625\u0627ٱ]*";

		}

		Pattern p = Pattern.compile(queryModified);
		Matcher m = p.matcher(orgNorm);
		spannable = new SpannableString(original);
		// Only the first match is marked.
		if (m.find()) {
			spannable.setSpan(new ForegroundColorSpan(Color.RED), m.start(),
					m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			start = m.start();
			end = m.end();
		}
	}

	public SpannableString getSpannable() {
		return spannable;
	}

	/**
	 * Folds each listed mark and tatweel to U+0610 and each listed letter variant to one base
	 * letter. One character always replaces one, so the length never changes; the query itself is
	 * not folded.
	 */
	public String normalizeDiacritics(String text) {
		return text.replaceAll("\u0610", "\u0610").replaceAll("\u0611", "\u0610")
				.replaceAll("\u0612", "\u0610").replaceAll("\u0613", "\u0610")
				.replaceAll("\u0614", "\u0610").replaceAll("\u0615", "\u0610")
				.replaceAll("\u0616", "\u0610").replaceAll("\u0617", "\u0610")
				.replaceAll("\u0618", "\u0610").replaceAll("\u0619", "\u0610")
				.replaceAll("\u061a", "\u0610").replaceAll("\u06d6", "\u0610")
				.replaceAll("\u06d7", "\u0610").replaceAll("\u06d8", "\u0610")
				.replaceAll("\u06d9", "\u0610").replaceAll("\u06da", "\u0610")
				.replaceAll("\u06db", "\u0610").replaceAll("\u06dc", "\u0610")
				.replaceAll("\u06dd", "\u0610").replaceAll("\u06de", "\u0610")
				.replaceAll("\u06df", "\u0610").replaceAll("\u06e0", "\u0610")
				.replaceAll("\u06e1", "\u0610").replaceAll("\u06e2", "\u0610")
				.replaceAll("\u06e3", "\u0610").replaceAll("\u06e4", "\u0610")
				.replaceAll("\u06e5", "\u0610").replaceAll("\u06e6", "\u0610")
				.replaceAll("\u06e7", "\u0610").replaceAll("\u06e8", "\u0610")
				.replaceAll("\u06e9", "\u0610").replaceAll("\u06ea", "\u0610")
				.replaceAll("\u06eb", "\u0610").replaceAll("\u06ec", "\u0610")
				.replaceAll("\u06ed", "\u0610").replaceAll("\u0640", "\u0610")
				.replaceAll("\u064b", "\u0610").replaceAll("\u064c", "\u0610")
				.replaceAll("\u064d", "\u0610").replaceAll("\u064e", "\u0610")
				.replaceAll("\u064f", "\u0610").replaceAll("\u0650", "\u0610")
				.replaceAll("\u0651", "\u0610").replaceAll("\u0652", "\u0610")
				.replaceAll("\u0653", "\u0610").replaceAll("\u0654", "\u0610")
				.replaceAll("\u0655", "\u0610").replaceAll("\u0656", "\u0610")
				.replaceAll("\u0657", "\u0610").replaceAll("\u0658", "\u0610")
				.replaceAll("\u0659", "\u0610").replaceAll("\u065a", "\u0610")
				.replaceAll("\u065b", "\u0610").replaceAll("\u065c", "\u0610")
				.replaceAll("\u065d", "\u0610").replaceAll("\u065e", "\u0610")
				.replaceAll("\u065f", "\u0610").replaceAll("\u0670", "\u0610")
				.replaceAll("\u0624", "\u0648").replaceAll("\u0629", "\u0647")
				.replaceAll("\u064a", "\u0649").replaceAll("\u0626", "\u0649")
				.replaceAll("\u0622", "\u0627").replaceAll("\u0623", "\u0627")
				.replaceAll("\u0625", "\u0627");

	}
}
