/*
 * Plain stored model for one verse's audio: a URL, a reciter id, a verse key, chapter and verse
 * numbers, and segment text.
 */
package app.quran.db;

public class AudioSegment extends BaseModel {

	public String url;

	public String reciterId;

	public String verseKey;

	public int chapterNumber;

	public int verseNumber;

	public String segmentedStrings;
}
