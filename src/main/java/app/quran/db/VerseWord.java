/*
 * Row model for the `verse_words` table; VerseWordAdapter copies each public field to and from its
 * column.
 */
package app.quran.db;

public class VerseWord extends BaseModel {

    public int id;

    public Integer verseIdForWords;

    public int verseNumber;
    public String verseKey;
    public int juzNumber;
    public int hizbNumber;
    public int pageNumber;
    public int audioStart;
    public int audioEnd;
}
