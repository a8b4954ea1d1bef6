/*
 * Mutable description of one chapter. It holds titles in two languages, revelation text, the
 * owning book's id and title, a media folder, a thumbnail address, an active flag and two ayah
 * counters. Every accessor reads or writes exactly one private field, and no method derives one
 * value from another. Unset ints read 0, the flag reads false, and Strings read null.
 */
package ae.soldavik.quraan.model;

/**
 * <b><code>SurahDtl</code></b><br>
 * This model class is write for  Chapter/Surah  detils
 */
public class SurahDtl {
    private String AdditionalChapterTitle;

    private String AlternativeLanguageChapterTitle;

    /**
     * AudibleBookId names the owning book, while Id further down is this chapter's own identifier.
     * Each has its own setter, and neither is checked against the other.
     */
    private int AudibleBookId;

    private String Revelation;

    private String AudibleBookTitle;

    private String AlternativeLanguageRevelation;

    private int ChapterNumber;

    private String ChapterTitle;

    private int Id;

    private boolean IsActive;

    private String MediaFolder;

    /**
     * ThumbURL is kept as a plain String. No URL parsing or checking happens here.
     */
    private String ThumbURL;

    private int LiteId;

    /**
     * NumberofAyahDownloaded and TotalAyah are set independently, and no check keeps the first
     * within 0..TotalAyah. A caller that divides one by the other, for example 3 of 7, has to
     * handle a TotalAyah of 0 itself.
     */
    private int NumberofAyahDownloaded;
    private int TotalAyah;


    public int getNumberofAyahDownloaded() {
        return NumberofAyahDownloaded;
    }

    public int getTotalAyah() {
        return TotalAyah;
    }

    public void setNumberofAyahDownloaded(int numberofAyahDownloaded) {
        NumberofAyahDownloaded = numberofAyahDownloaded;
    }

    public void setTotalAyah(int totalAyah) {
        TotalAyah = totalAyah;
    }

    public String getAdditionalChapterTitle() {
        return AdditionalChapterTitle;
    }

    public String getAlternativeLanguageChapterTitle() {
        return AlternativeLanguageChapterTitle;
    }

    public String getAlternativeLanguageRevelation() {
        return AlternativeLanguageRevelation;
    }

    public int getAudibleBookId() {
        return AudibleBookId;
    }

    public String getAudibleBookTitle() {
        return AudibleBookTitle;
    }

    public int getChapterNumber() {
        return ChapterNumber;
    }

    public String getChapterTitle() {
        return ChapterTitle;
    }

    public int getId() {
        return Id;
    }

    /**
     * isActive and setActive map onto the field IsActive even though the "Is" prefix is dropped
     * from their names.
     */
    public boolean isActive() {
        return IsActive;
    }

    public String getMediaFolder() {
        return MediaFolder;
    }

    public String getThumbURL() {
        return ThumbURL;
    }

    public int getLiteId() {
        return LiteId;
    }

    public String getRevelation() {
        return Revelation;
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

    public void setAudibleBookId(int audibleBookId) {
        AudibleBookId = audibleBookId;
    }

    public void setAudibleBookTitle(String audibleBookTitle) {
        AudibleBookTitle = audibleBookTitle;
    }

    public void setChapterNumber(int chapterNumber) {
        ChapterNumber = chapterNumber;
    }

    public void setChapterTitle(String chapterTitle) {
        ChapterTitle = chapterTitle;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public void setMediaFolder(String mediaFolder) {
        MediaFolder = mediaFolder;
    }

    public void setThumbURL(String thumbURL) {
        ThumbURL = thumbURL;
    }

    public void setLiteId(int liteId) {
        LiteId = liteId;
    }

    public void setRevelation(String revelation) {
        Revelation = revelation;
    }
}
