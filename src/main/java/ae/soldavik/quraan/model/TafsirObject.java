/*
 * Mutable list entry describing one chapter. Apart from Id, every field is a String, including the
 * book id, the chapter number and the active flag. Getters and setters copy values in and out
 * unchanged, with no parsing. This holds fields with the same names as SurahDtl, but several of
 * them have different types, so moving data between the two classes needs explicit conversion.
 */
package ae.soldavik.quraan.model;

/**
 * <b><code>TafsirObject</code></b><br>
 * This object is model class is write for tafsir list object
 */
public class TafsirObject {
   String Name;
   String AdditionalChapterTitle;
   String AlternativeLanguageChapterTitle;
   String AlternativeLanguageRevelation;
   /**
    * AudibleBookId, ChapterNumber and IsActive are Strings here, while SurahDtl stores them as
    * int, int and boolean. A caller that compares or sorts by them has to parse them first, and
    * that step fails on null or non-numeric text.
    */
   String AudibleBookId;
   String AudibleBookTitle;
   String ChapterNumber;
   String ChapterTitle;
   String IsActive;
   String MediaFolder;
   String Revelation;
   /**
    * Id is the only int field in this class, so it reads 0 until it is set.
    */
   int Id;
   String ThumbURL;

    public String getAdditionalChapterTitle() {
        return AdditionalChapterTitle;
    }

    public String getAlternativeLanguageChapterTitle() {
        return AlternativeLanguageChapterTitle;
    }

    public String getAlternativeLanguageRevelation() {
        return AlternativeLanguageRevelation;
    }

    public String getAudibleBookId() {
        return AudibleBookId;
    }

    public String getAudibleBookTitle() {
        return AudibleBookTitle;
    }

    public String getChapterNumber() {
        return ChapterNumber;
    }

    public String getChapterTitle() {
        return ChapterTitle;
    }

    public int getId() {
        return Id;
    }

    /**
     * getIsActive returns the raw String. Nothing in this class turns it into a boolean.
     */
    public String getIsActive() {
        return IsActive;
    }

    public String getMediaFolder() {
        return MediaFolder;
    }

    public String getName() {
        return Name;
    }

    public String getRevelation() {
        return Revelation;
    }

    public String getThumbURL() {
        return ThumbURL;
    }

    public void setAdditionalChapterTitle(String additionalChapterTitle) {
        AdditionalChapterTitle = additionalChapterTitle;
    }

    public void setAlternativeLanguageChapterTitle(String alternativeLanguageChapterTitle) {
        AlternativeLanguageChapterTitle = alternativeLanguageChapterTitle;
    }

    public void setAlternativeLanguageRevelation(String alternativeLanguageRevelation) {
        AlternativeLanguageRevelation = alternativeLanguageRevelation;
    }

    public void setAudibleBookId(String audibleBookId) {
        AudibleBookId = audibleBookId;
    }

    public void setAudibleBookTitle(String audibleBookTitle) {
        AudibleBookTitle = audibleBookTitle;
    }

    public void setChapterNumber(String chapterNumber) {
        ChapterNumber = chapterNumber;
    }

    public void setChapterTitle(String chapterTitle) {
        ChapterTitle = chapterTitle;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public void setMediaFolder(String mediaFolder) {
        MediaFolder = mediaFolder;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setRevelation(String revelation) {
        Revelation = revelation;
    }

    public void setThumbURL(String thumbURL) {
        ThumbURL = thumbURL;
    }
}
