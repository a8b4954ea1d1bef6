/*
 * Mutable record of one explanation entry. It is keyed by book, chapter and verse ids and carries
 * a second explanation text plus an active flag. Each field has one getter and one setter that
 * read or store it directly.
 */
package ae.soldavik.quraan.model;

public class RevelationitemObject {

    /**
     * These fields have package access, so any class in ae.soldavik.quraan.model can read or
     * change them without going through the accessors. Changes made that way skip any logic later
     * added to a setter.
     */
    int AudibleBookId;
    int ChapterId;
    String Explanation ;
    int VerseId  ;
    int ChapterNumber  ;
    String AlternateLanguageExplanation  ;
    boolean IsActive  ;
    int Id  ;

    public String getAlternateLanguageExplanation() {
        return AlternateLanguageExplanation;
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

    public String getExplanation() {
        return Explanation;
    }

    public int getId() {
        return Id;
    }

    public int getVerseId() {
        return VerseId;
    }

    /**
     * isActive and setActive leave out the "Is" prefix of the field IsActive, but both still read
     * and write only that field.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public void setAlternateLanguageExplanation(String alternateLanguageExplanation) {
        AlternateLanguageExplanation = alternateLanguageExplanation;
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

    public void setExplanation(String explanation) {
        Explanation = explanation;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setVerseId(int verseId) {
        VerseId = verseId;
    }
}
