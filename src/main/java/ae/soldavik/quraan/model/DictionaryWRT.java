/*
 * Stores one entry's meanings, title, ordering and chapter and verse references through getters
 * and setters with no checks. Its fields are split between the top and bottom of the class, which
 * Java allows, so all of them are set and read the same way. AudibleBookId is held as a String
 * here, while the ids, order and chapter number are ints.
 */
package ae.soldavik.quraan.model;

public class DictionaryWRT {
    private String AlternateLanguageMeaning;
    private String AudibleBookId;
    private int ChapterId;
/**
 * ChapterId and ChapterNumber are separate ints, and neither is ever derived from the other.
 */
private int ChapterNumber;
private int Order;
private int VerseId;

    public String getAlternateLanguageMeaning() {
        return AlternateLanguageMeaning;
    }

    public String getAudibleBookId() {
        return AudibleBookId;
    }

    public int getChapterId() {
        return ChapterId;
    }

    public int getChapterNumber() {
        return ChapterNumber;
    }

    public int getId() {
        return id;
    }

    public boolean isActive() {
        return IsActive;
    }

    public String getMeaning() {
        return Meaning;
    }

    public int getAyahId() {
        return ayahId;
    }

    public String geteDictionaryTitle() {
        return eDictionaryTitle;
    }

    public int getOrder() {
        return Order;
    }

    public int getVerseId() {
        return VerseId;
    }

    /**
     * Declared below the getters that read them; Java resolves fields by class rather than by
     * position, so getId and isActive compile and work as usual.
     */
    private int id;
    private boolean IsActive;

    public void setAlternateLanguageMeaning(String alternateLanguageMeaning) {
        AlternateLanguageMeaning = alternateLanguageMeaning;
    }

    public void setAudibleBookId(String audibleBookId) {
        AudibleBookId = audibleBookId;
    }

    public void setChapterId(int chapterId) {
        ChapterId = chapterId;
    }

    public void setChapterNumber(int chapterNumber) {
        ChapterNumber = chapterNumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public void setMeaning(String meaning) {
        Meaning = meaning;
    }

    public void setAyahId(int ayahId) {
        this.ayahId = ayahId;
    }

    public void seteDictionaryTitle(String eDictionaryTitle) {
        this.eDictionaryTitle = eDictionaryTitle;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public void setVerseId(int verseId) {
        VerseId = verseId;
    }

    private String Meaning;

    private int ayahId;
    private String eDictionaryTitle;

}
