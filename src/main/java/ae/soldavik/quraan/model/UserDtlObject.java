/*
 * Carries a user's account, profile and bookmark details as a mutable bean of private fields, each
 * read and overwritten only through its paired getter and setter. No accessor validates, converts
 * or links values, and setting one field never changes another. Related pairs such as Email and
 * EmailID, Name and FirstName/LastName, or ChapterId and ChapterNo therefore stay independent.
 * Unset String fields read as null and unset int fields as 0.
 */
package ae.soldavik.quraan.model;

public class UserDtlObject {
    /**
     * This count is held as a string, as are the flags EmailConfirmed, LockoutEnabled,
     * PhoneNumberConfirmed and TwoFactorEnabled. Any arithmetic or true/false test on them needs
     * parsing by the caller.
     */
    private String AccessFailedCount;
    private String AudibleBookId;
    /**
     * The int fields default to 0, so an object never given a bookmark type, chapter or verse
     * cannot be told apart from one explicitly set to 0.
     */
    private int BookmarkTypeId;
    private int ChapterId;
    private int ChapterNo;
    private String Code;
    private String Comments;
    /**
     * Password and Confirmpassword are stored separately and nothing here compares them, so any
     * match check must happen outside these setters.
     */
    private String Confirmpassword;
    /**
     * The date of birth is free text with no format enforced here.
     */
    private String DateOfBirth;
    private String Email;
    private String EmailConfirmed;
    private String EmailID;
    private String FirstName;
    private String Gender;
    private String Id;
    private String ImageBig;
    private String ImageSmall;
    private String LastName;
    private String LockoutEnabled;
    /**
     * Kept as raw text, so any conversion to a date or time zone handling is left to callers.
     */
    private String LockoutEndDateUtc;
    /**
     * Name is its own field; getName returns it as stored and does not build it from FirstName and
     * LastName.
     */
    private String Name;
    private String Password;
    private String PasswordHash;
    private String PhoneNumber;
    private String PhoneNumberConfirmed;
    private String SecurityStamp;
    private String TwoFactorEnabled;
    private String UserLanguageId;
    private String UserName;
    /**
     * VerseId and VerseNo are separate ints, so code reading both must set both. For example,
     * setVerseNo(5) on a new object leaves getVerseId() at 0.
     */
    private int VerseId;
    private int VerseNo;

    public String getAccessFailedCount() {
        return this.AccessFailedCount;
    }

    public String getAudibleBookId() {
        return this.AudibleBookId;
    }

    public int getBookmarkTypeId() {
        return this.BookmarkTypeId;
    }

    public int getChapterId() {
        return this.ChapterId;
    }

    public int getChapterNo() {
        return this.ChapterNo;
    }

    public String getCode() {
        return this.Code;
    }

    public String getComments() {
        return this.Comments;
    }

    /**
     * The getter name uses a lower-case p, matching the field, so JavaBeans introspection sees the
     * property as confirmpassword.
     */
    public String getConfirmpassword() {
        return this.Confirmpassword;
    }

    public String getDateOfBirth() {
        return this.DateOfBirth;
    }

    public String getEmail() {
        return this.Email;
    }

    public String getEmailConfirmed() {
        return this.EmailConfirmed;
    }

    /**
     * Returns EmailID, not Email; the two are filled by different setters.
     */
    public String getEmailID() {
        return this.EmailID;
    }

    public String getFirstName() {
        return this.FirstName;
    }

    public String getGender() {
        return this.Gender;
    }

    public String getId() {
        return this.Id;
    }

    public String getImageBig() {
        return this.ImageBig;
    }

    public String getImageSmall() {
        return this.ImageSmall;
    }

    public String getLastName() {
        return this.LastName;
    }

    public String getLockoutEnabled() {
        return this.LockoutEnabled;
    }

    public String getLockoutEndDateUtc() {
        return this.LockoutEndDateUtc;
    }

    public String getName() {
        return this.Name;
    }

    public String getPassword() {
        return this.Password;
    }

    public String getPasswordHash() {
        return this.PasswordHash;
    }

    public String getPhoneNumber() {
        return this.PhoneNumber;
    }

    public String getPhoneNumberConfirmed() {
        return this.PhoneNumberConfirmed;
    }

    public String getSecurityStamp() {
        return this.SecurityStamp;
    }

    public String getTwoFactorEnabled() {
        return this.TwoFactorEnabled;
    }

    public String getUserLanguageId() {
        return this.UserLanguageId;
    }

    public String getUserName() {
        return this.UserName;
    }

    public int getVerseId() {
        return this.VerseId;
    }

    public int getVerseNo() {
        return this.VerseNo;
    }

    /**
     * Accepts any string, including null or non-numeric text, with no increment logic, so the
     * caller must compute the count and pass it in.
     */
    public void setAccessFailedCount(String accessFailedCount) {
        this.AccessFailedCount = accessFailedCount;
    }

    public void setAudibleBookId(String audibleBookId) {
        this.AudibleBookId = audibleBookId;
    }

    public void setBookmarkTypeId(int bookmarkTypeId) {
        this.BookmarkTypeId = bookmarkTypeId;
    }

    public void setChapterId(int chapterId) {
        this.ChapterId = chapterId;
    }

    public void setChapterNo(int chapterNo) {
        this.ChapterNo = chapterNo;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public void setComments(String comments) {
        this.Comments = comments;
    }

    public void setConfirmpassword(String confirmpassword) {
        this.Confirmpassword = confirmpassword;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.DateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public void setEmailConfirmed(String emailConfirmed) {
        this.EmailConfirmed = emailConfirmed;
    }

    public void setEmailID(String emailID) {
        this.EmailID = emailID;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public void setGender(String gender) {
        this.Gender = gender;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setImageBig(String imageBig) {
        this.ImageBig = imageBig;
    }

    public void setImageSmall(String imageSmall) {
        this.ImageSmall = imageSmall;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public void setLockoutEnabled(String lockoutEnabled) {
        this.LockoutEnabled = lockoutEnabled;
    }

    public void setLockoutEndDateUtc(String lockoutEndDateUtc) {
        this.LockoutEndDateUtc = lockoutEndDateUtc;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public void setPasswordHash(String passwordHash) {
        this.PasswordHash = passwordHash;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }

    public void setPhoneNumberConfirmed(String phoneNumberConfirmed) {
        this.PhoneNumberConfirmed = phoneNumberConfirmed;
    }

    public void setSecurityStamp(String securityStamp) {
        this.SecurityStamp = securityStamp;
    }

    public void setTwoFactorEnabled(String twoFactorEnabled) {
        this.TwoFactorEnabled = twoFactorEnabled;
    }

    public void setUserLanguageId(String userLanguageId) {
        this.UserLanguageId = userLanguageId;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public void setVerseId(int verseId) {
        this.VerseId = verseId;
    }

    public void setVerseNo(int verseNo) {
        this.VerseNo = verseNo;
    }
}
