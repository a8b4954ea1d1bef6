/*
 * Holds the data for a single verse as plain fields with getters and setters, and does no checking
 * or conversion of its own. Nearly every value, including counts, numbers and flags, is kept as a
 * String, so callers must parse them. Only the id is an int, and the recitations are held as a
 * list. Every field stays null, or 0 for the id, until its setter runs.
 */
package ae.soldavik.quraan.model;

import java.util.ArrayList;

public class VerseItemObject {


    /**
     * Kept apart from the lower-case bookmark field below. The two have separate getters and
     * setters, and setting one leaves the other unchanged.
     */
    private String HasBookmark;

    private String ChapterId;

    private String TotalCount;

    private String ChapterNumber;

    /**
     * The only numeric field. It reads as 0 until set, so 0 cannot be told apart from an id that
     * was never set.
     */
    private int Id;

    private String MediaFolder;

    private String VerseNumber;

    private String AlternativeLanguageVerseTitle;

    private String bookmark;

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    /**
     * Package-private, unlike the other fields, so code in the same package can read or replace it
     * without the accessors. It is null until set.
     */
    ArrayList<RecitationItemObject> Recitation;

    private String RepeatCount;

    private String IsActive;

    private String VerseTitle;

    public String getHasBookmark ()
    {
        return HasBookmark;
    }

    public void setHasBookmark (String HasBookmark)
    {
        this.HasBookmark = HasBookmark;
    }

    public String getChapterId ()
    {
        return ChapterId;
    }

    public void setChapterId (String ChapterId)
    {
        this.ChapterId = ChapterId;
    }

    public String getTotalCount ()
    {
        return TotalCount;
    }

    public void setTotalCount (String TotalCount)
    {
        this.TotalCount = TotalCount;
    }

    public String getChapterNumber ()
    {
        return ChapterNumber;
    }

    public void setChapterNumber (String ChapterNumber)
    {
        this.ChapterNumber = ChapterNumber;
    }

    public int getId ()
    {
        return Id;
    }

    public void setId (int Id)
    {
        this.Id = Id;
    }

    public String getMediaFolder ()
    {
        return MediaFolder;
    }

    public void setMediaFolder (String MediaFolder)
    {
        this.MediaFolder = MediaFolder;
    }

    public String getVerseNumber ()
    {
        return VerseNumber;
    }

    public void setVerseNumber (String VerseNumber)
    {
        this.VerseNumber = VerseNumber;
    }

    public String getAlternativeLanguageVerseTitle ()
    {
        return AlternativeLanguageVerseTitle;
    }

    public void setAlternativeLanguageVerseTitle (String AlternativeLanguageVerseTitle)
    {
        this.AlternativeLanguageVerseTitle = AlternativeLanguageVerseTitle;
    }

    public ArrayList<RecitationItemObject> getRecitation() {
        return Recitation;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up through getRecitation.
     */
    public void setRecitation(ArrayList<RecitationItemObject> recitation) {
        Recitation = recitation;
    }


    public String getRepeatCount ()
    {
        return RepeatCount;
    }

    public void setRepeatCount (String RepeatCount)
    {
        this.RepeatCount = RepeatCount;
    }

    public String getIsActive ()
    {
        return IsActive;
    }

    public void setIsActive (String IsActive)
    {
        this.IsActive = IsActive;
    }

    public String getVerseTitle ()
    {
        return VerseTitle;
    }

    public void setVerseTitle (String VerseTitle)
    {
        this.VerseTitle = VerseTitle;
    }




    /**
     * Declared down here beside Translation but handled like the other string fields. It stays
     * null until its setter runs.
     */
    private String AdditionalVerseTitle;



    private String Translation;

    public String getTranslation ()
    {
        return Translation;
    }

    public void setTranslation (String Translation)
    {
        this.Translation = Translation;
    }





    public String getAdditionalVerseTitle() {
        return AdditionalVerseTitle;
    }

    public void setAdditionalVerseTitle(String additionalVerseTitle) {
        AdditionalVerseTitle = additionalVerseTitle;
    }


}
