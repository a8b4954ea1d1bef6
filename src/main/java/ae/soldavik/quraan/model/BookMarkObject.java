/*
 * Carries one bookmark's fields through getters and setters with no checks or conversion. It keeps
 * two separate identifiers, Id and sqlId, which are set independently, so neither is derived from
 * the other. Dates and titles are held as raw Strings, and the active flag is a boxed Boolean that
 * may be null.
 */
package ae.soldavik.quraan.model;

public class BookMarkObject {

    private int Id;
    private int SubscriptionId;
    private int AudibleBookId;
    private int BookmarkTypeId;
    private int ChapterId;
    private int VerseId;
    /**
     * Separate from Id; nothing here copies one into the other, so code that saves or loads a
     * bookmark must set each one itself.
     */
    private int sqlId;
    private String VerseTitle;
    /**
     * Kept as a String, so this class enforces no date format.
     */
    private String BookmarkedOn;
    private Boolean IsActive;
    private String Comments;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getSubscriptionId() {
        return SubscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        SubscriptionId = subscriptionId;
    }

    public int getAudibleBookId() {
        return AudibleBookId;
    }

    public void setAudibleBookId(int audibleBookId) {
        AudibleBookId = audibleBookId;
    }

    public int getBookmarkTypeId() {
        return BookmarkTypeId;
    }

    public void setBookmarkTypeId(int bookmarkTypeId) {
        BookmarkTypeId = bookmarkTypeId;
    }

    public int getChapterId() {
        return ChapterId;
    }

    public void setChapterId(int chapterId) {
        ChapterId = chapterId;
    }

    public int getVerseId() {
        return VerseId;
    }

    public void setVerseId(int verseId) {
        VerseId = verseId;
    }

    public String getVerseTitle() {
        return VerseTitle;
    }

    public void setVerseTitle(String verseTitle) {
        VerseTitle = verseTitle;
    }

    public String getBookmarkedOn() {
        return BookmarkedOn;
    }

    public void setBookmarkedOn(String bookmarkedOn) {
        BookmarkedOn = bookmarkedOn;
    }

    /**
     * Returns null until setActive is called, so unboxing the result into a boolean before then
     * throws a NullPointerException.
     */
    public Boolean getActive() {
        return IsActive;
    }

    public void setActive(Boolean active) {
        IsActive = active;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public int getSqlId() {
        return sqlId;
    }

    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }
}
