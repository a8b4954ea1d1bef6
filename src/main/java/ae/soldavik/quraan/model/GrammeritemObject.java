/*
 * Holds one entry's meanings, title, order and chapter and verse references through getters and
 * setters with no validation. Fields have package access, so classes in this package may read or
 * write them directly and skip the setters. Unlike DictionaryWRT, it stores AudibleBookId as an
 * int and has no ayahId field.
 */
package ae.soldavik.quraan.model;

public class GrammeritemObject {
    int Id;
    int ChapterId;
    int VerseId;
    int ChapterNumber;
    int Order;
    String Meaning;
    String eDictionaryTitle;
    String AlternateLanguageMeaning;
    /**
     * A primitive boolean, so it reads false until setActive is called.
     */
    boolean IsActive;
    /**
     * An int here, so a caller copying from a String-typed source must parse the value first.
     */
    int AudibleBookId;

    public String getAlternateLanguageMeaning() {
        return AlternateLanguageMeaning;
    }

    public int getAudibleBookId() {
        return AudibleBookId;
    }

    public int getChapterId() {
        return ChapterId;
    }

    public int getChapterNumber() {
        return ChapterNumber;
    }

    public int getId() {
        return Id;
    }

    public String getMeaning() {
        return Meaning;
    }

    public int getOrder() {
        return Order;
    }

    public int getVerseId() {
        return VerseId;
    }

    public String geteDictionaryTitle() {
        return eDictionaryTitle;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public void setAlternateLanguageMeaning(String alternateLanguageMeaning) {
        AlternateLanguageMeaning = alternateLanguageMeaning;
    }

    public void setAudibleBookId(int audibleBookId) {
        AudibleBookId = audibleBookId;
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

    public void setMeaning(String meaning) {
        Meaning = meaning;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public void setVerseId(int verseId) {
        VerseId = verseId;
    }

    public void seteDictionaryTitle(String eDictionaryTitle) {
        this.eDictionaryTitle = eDictionaryTitle;
    }

}
