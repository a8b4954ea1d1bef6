/*
 * Keeps a recitation's fields as Strings, with only Id typed as an int, so values enter and leave
 * it as text with no parsing. It shares many field names with Recitation but has no ChapterNumber,
 * RecitationFileName or RecitationIsDownloaded, and it stores IsActive as a String. Filling a
 * Recitation from it requires parsing each numeric String, since those setters take ints.
 */
package ae.soldavik.quraan.model;

public class RecitationItemObject {
    
    private int Id;

    /**
     * A String rather than a boolean, so this class does not decide which text means active.
     */
    private String IsActive;

    private String AudibleBookId;


    private String ChapterId ;


    private String VerseId;


    private String RecitationTitle;


    private  String RecitationTypeId;



    private String RecitationURL ;
    /**
     * Size and duration are text, so a decimal size is kept exactly as given until a caller parses
     * it; Integer.parseInt on such text would throw NumberFormatException.
     */
    private String RecitationSizeInMB ;


    private String DurationInSeconds ;

    private String ReciterId ;

    private String VerseNumber ;

    private String RepeatCount ;


    public String getAudibleBookId() {
        return AudibleBookId;
    }

    public String getChapterId() {
        return ChapterId;
    }

    public String getDurationInSeconds() {
        return DurationInSeconds;
    }

    /**
     * Id is the only int field, so it starts at zero while every other getter returns null until
     * its setter runs.
     */
    public int getId() {
        return Id;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getRecitationSizeInMB() {
        return RecitationSizeInMB;
    }

    public String getRecitationTitle() {
        return RecitationTitle;
    }

    public String getRecitationTypeId() {
        return RecitationTypeId;
    }

    public String getRecitationURL() {
        return RecitationURL;
    }

    public String getReciterId() {
        return ReciterId;
    }

    public String getRepeatCount() {
        return RepeatCount;
    }

    public String getVerseId() {
        return VerseId;
    }

    public String getVerseNumber() {
        return VerseNumber;
    }

    public void setAudibleBookId(String audibleBookId) {
        AudibleBookId = audibleBookId;
    }

    public void setChapterId(String chapterId) {
        ChapterId = chapterId;
    }

    public void setDurationInSeconds(String durationInSeconds) {
        DurationInSeconds = durationInSeconds;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public void setRecitationSizeInMB(String recitationSizeInMB) {
        RecitationSizeInMB = recitationSizeInMB;
    }

    public void setRecitationTitle(String recitationTitle) {
        RecitationTitle = recitationTitle;
    }

    public void setRecitationTypeId(String recitationTypeId) {
        RecitationTypeId = recitationTypeId;
    }

    public void setRecitationURL(String recitationURL) {
        RecitationURL = recitationURL;
    }

    public void setReciterId(String reciterId) {
        ReciterId = reciterId;
    }

    public void setRepeatCount(String repeatCount) {
        RepeatCount = repeatCount;
    }

    public void setVerseId(String verseId) {
        VerseId = verseId;
    }

    public void setVerseNumber(String verseNumber) {
        VerseNumber = verseNumber;
    }

}
