/*
 * Shapes Arabic text line by line and word by word through ArabicShaper. Words with no Arabic are
 * copied as they are, purely Arabic words are shaped whole, and mixed words are first cut into
 * Arabic and non-Arabic runs that are shaped one by one. Words are rejoined with single spaces and
 * lines with newlines.
 */
package app.text.arabic;

import java.util.ArrayList;
import java.util.List;

public class ArabicText {

	/**
	 * Splits on each single whitespace character, so runs of spaces yield empty words and trailing
	 * whitespace is dropped; null gives no words, so shapeText(null) returns an empty string.
	 */
	private static String[] splitWhitespace(String aText) {
		if (aText != null)
			return aText.split("\\s");
		else
			return new String[0];
	}

	/**
	 * Cuts a word into alternating Arabic and non-Arabic runs, e.g. "abcمن1" gives "abc", "من" and
	 * "1".
	 */
	private static String[] splitByScript(String aText) {
		List<String> tmpList = new ArrayList<String>();
		String tmpWord = "";
		for (int i = 0; i < aText.length(); i++) {
			if (isArabicChar(aText.charAt(i))) {
				// The emptiness test has to come first, because an empty string counts as
				// Arabic-only.
				if (!tmpWord.equals("") && !ArabicText.isArabicOnly(tmpWord)) {
					tmpList.add(tmpWord);
					tmpWord = "" + aText.charAt(i);
				} else
					tmpWord += aText.charAt(i);

			} else {
				if (!tmpWord.equals("") && isArabicOnly(tmpWord)) {
					tmpList.add(tmpWord);
					tmpWord = "" + aText.charAt(i);
				} else
					tmpWord += aText.charAt(i);
			}
		}
		if (!tmpWord.equals(""))
			tmpList.add(tmpWord);
		String[] ret = new String[tmpList.size()];
		return tmpList.toArray(ret);
	}

	public static boolean containsArabic(String aText) {
		for (int i = 0; i < aText.length(); i++) {
			if (isArabicChar(aText.charAt(i)))
				return true;
		}
		return false;
	}

	/**
	 * A character counts as Arabic if it appears in the first column of ArabicShaper.shapeTable or
	 * in ArabicShaper.diacritics; both are scanned linearly for every character.
	 */
	private static boolean isArabicChar(char aChar) {
		for (int j = 0; j < ArabicShaper.shapeTable.length; j++) {
			if (ArabicShaper.shapeTable[j][0] == aChar)
				return true;
		}
		for (int j = 0; j < ArabicShaper.diacritics.length; j++) {
			if (ArabicShaper.diacritics[j] == aChar)
				return true;
		}
		return false;
	}

	public static boolean isArabicOnly(String aText) {
		for (int i = 0; i < aText.length(); i++) {
			if (!isArabicChar(aText.charAt(i)))
				return false;
		}
		return true;
	}

	public static String shapeLines(String aText) {
		if (aText != null) {
			StringBuffer myReturn = new StringBuffer();
			// String.split drops trailing empty strings, so trailing newlines are lost.
			String[] lines = aText.split("\n");
			for (int i = 0; i < lines.length; i++) {

				myReturn.append(shapeText(lines[i]));
				if (i < lines.length - 1)
					myReturn.append("\n");
			}
			return myReturn.toString();
		} else
			return null;
	}

	public static String shapeText(String aText) {
		String[] words = splitWhitespace(aText);
		StringBuffer myReturn = new StringBuffer("");
		for (int i = 0; i < words.length; i++) {
			// Words without Arabic, including the empty words left by repeated whitespace, are
			// copied unchanged.
			if (containsArabic(words[i])) {
				if (isArabicOnly(words[i])) {

					myReturn.append((new ArabicShaper(words[i])).shape());
				} else {
					String[] scriptPieces = splitByScript(words[i]);
					for (int j = 0; j < scriptPieces.length; j++) {

						myReturn.append((new ArabicShaper(scriptPieces[j]))
								.shape());
					}
				}
			} else
				myReturn.append(words[i]);
			// Every separator becomes one space, so tabs and other whitespace turn into spaces.
			if (i < words.length - 1)
				myReturn.append(" ");
		}

		return myReturn.toString();

	}

}
