/*
 * Describes one recitation entry: its chapter and verse references, file name and URL, title,
 * size, duration, reciter and repeat count, plus two status fields. Values are stored and returned
 * unchanged; no method converts units, checks ranges or links the fields. Numeric fields are ints
 * that start at zero and String fields start at null, so a fresh object reports zero duration and
 * size until its setters run.
 */
package ae.soldavik.quraan.model;

public class Recitation {

    private int AudibleBookId;

    private int ChapterId;

    private int ChapterNumber;

    /**
     * Held in whole seconds as an int; for example, a value of 125 is two minutes and five
     * seconds.
     */
    private int DurationInSeconds;

    private int Id;

    private boolean IsActive;

    private String RecitationFileName;

    /**
     * An int rather than a boolean, so callers decide which values mean downloaded; it starts at
     * zero.
     */
    private int RecitationIsDownloaded;

    /**
     * Whole megabytes as an int, so a size below one megabyte can only be stored as zero, and any
     * fraction is lost when the caller converts a value to fit.
     */
    private int RecitationSizeInMB;

    private String RecitationTitle;

    private int RecitationTypeId;

    private String RecitationURL;

    private int ReciterId;

    /**
     * Starts at zero, and this class enforces no minimum.
     */
    private int RepeatCount;

    private int VerseId;

    private int VerseNumber;

    public int getAudibleBookId() {
        return AudibleBookId;
    }

    public int getChapterId() {
        return ChapterId;
    }

    public int getChapterNumber() {
        return ChapterNumber;
    }

    public int getDurationInSeconds() {
        return DurationInSeconds;
    }

    public int getId() {
        return Id;
    }

    public String getRecitationFileName() {
        return RecitationFileName;
    }

    public int getRecitationIsDownloaded() {
        return RecitationIsDownloaded;
    }

    public int getRecitationSizeInMB() {
        return RecitationSizeInMB;
    }

    public String getRecitationTitle() {
        return RecitationTitle;
    }

    public int getRecitationTypeId() {
        return RecitationTypeId;
    }

    public String getRecitationURL() {
        return RecitationURL;
    }

    public int getReciterId() {
        return ReciterId;
    }

    public int getRepeatCount() {
        return RepeatCount;
    }

    public int getVerseId() {
        return VerseId;
    }

    public int getVerseNumber() {
        return VerseNumber;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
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

    public void setDurationInSeconds(int durationInSeconds) {
        DurationInSeconds = durationInSeconds;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setRecitationFileName(String recitationFileName) {
        RecitationFileName = recitationFileName;
    }

    public void setRecitationIsDownloaded(int recitationIsDownloaded) {
        RecitationIsDownloaded = recitationIsDownloaded;
    }

    public void setRecitationSizeInMB(int recitationSizeInMB) {
        RecitationSizeInMB = recitationSizeInMB;
    }

    public void setRecitationTitle(String recitationTitle) {
        RecitationTitle = recitationTitle;
    }

    public void setRecitationTypeId(int recitationTypeId) {
        RecitationTypeId = recitationTypeId;
    }

    public void setRecitationURL(String recitationURL) {
        RecitationURL = recitationURL;
    }

    public void setReciterId(int reciterId) {
        ReciterId = reciterId;
    }

    public void setRepeatCount(int repeatCount) {
        RepeatCount = repeatCount;
    }

    public void setVerseId(int verseId) {
        VerseId = verseId;
    }

    public void setVerseNumber(int verseNumber) {
        VerseNumber = verseNumber;
    }
}
