/*
 * Mutable record of one verse. It holds its title, own id, chapter id, chapter number and verse
 * number, each exposed through a plain getter and setter.
 */
package ae.soldavik.quraan.model;

public class UpdateVerseList {

    private String VerseTitle;

    private int Id;

    /**
     * ChapterId and ChapterNumber are two independent ints that both read 0 until set. No code
     * here keeps them consistent.
     */
    private int ChapterId;

    private int VerseNumber;

    private int ChapterNumber;

    public int getChapterId() {
        return ChapterId;
    }

    public int getChapterNumber() {
        return ChapterNumber;
    }

    public int getId() {
        return Id;
    }

    public int getVerseNumber() {
        return VerseNumber;
    }

    public String getVerseTitle() {
        return VerseTitle;
    }

    public void setChapterId(int chapterId) {
        ChapterId = chapterId;
    }

    public void setChapterNumber(int chapterNumber) {
        ChapterNumber = chapterNumber;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setVerseNumber(int verseNumber) {
        VerseNumber = verseNumber;
    }

    public void setVerseTitle(String verseTitle) {
        VerseTitle = verseTitle;
    }
}
