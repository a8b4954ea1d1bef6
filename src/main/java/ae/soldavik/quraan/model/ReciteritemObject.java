/*
 * Holds one reciter's id, book id, two title strings and a thumbnail URL, with getters and setters
 * and no checks.
 */
package ae.soldavik.quraan.model;

public class ReciteritemObject {

    /**
     * Fields have package access, so code in this package may set them without the setters; all
     * are Strings except Id, which starts at zero.
     */
    int Id;
    /**
     * Kept as text, so this class leaves the meaning of active to callers.
     */
    String IsActive;
    String BookId;
    String ReciterTitle ;
    String ReciterTitleEn ;
    String ThumbURL ;

    public String getBookId() {
        return BookId;
    }

    public int getId() {
        return Id;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getReciterTitle() {
        return ReciterTitle;
    }

    public String getReciterTitleEn() {
        return ReciterTitleEn;
    }

    public String getThumbURL() {
        return ThumbURL;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public void setReciterTitle(String reciterTitle) {
        ReciterTitle = reciterTitle;
    }

    public void setReciterTitleEn(String reciterTitleEn) {
        ReciterTitleEn = reciterTitleEn;
    }

    public void setThumbURL(String thumbURL) {
        ThumbURL = thumbURL;
    }
}
