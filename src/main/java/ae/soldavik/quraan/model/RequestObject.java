/*
 * Mutable holder for the parameters of a request. It is a flat set of private fields, and each one
 * is read and written only through its own getter and setter, with no validation, defaults or
 * links between fields. Every field keeps its Java default (0, false or null) until its setter
 * runs, so an int that was never set looks the same as one set to 0. Callers build one instance,
 * set only the fields a given call needs, and pass it on. Nothing here ties fields together or
 * requires setters to run in any order.
 */
package ae.soldavik.quraan.model;

/**
 * <b><code>RequestObject</code></b><br>
 * This model class is written for request parameters
 */
public class RequestObject {

    private int AudibleBookId;
    private int ChapterId;
    /**
     * ReciterId is a String, while RecitersId further down is an int. They are separate fields
     * with separate accessors, so setting one leaves the other at its old value.
     */
    private String ReciterId;
    private int VersesId;
    /**
     * count and index are the only fields whose names start in lowercase. Their setters therefore
     * need "this." to reach the field past the parameter of the same name.
     */
    private int count;
    private int index;
    /**
     * MufassirId is held as a String here, while TafseerItemObject stores a field of the same name
     * as an int. Moving a value between the two needs an explicit conversion by the caller.
     */
    private String MufassirId;
    private String PageId;
    private String ProjectCode;
    private int VerseNo;
    private int ChapterNo;
    private int RecitersId;

    private int SubmittedAnswerId;
    private int CardId;

    /**
     * Is_Enabled is a primitive boolean, so it reads false until setIs_Enabled(true) is called. An
     * object that was never given the flag cannot be told apart from one that was sent false.
     */
    private boolean Is_Enabled;
    private int ChpterListId;

    private String Lang;
    private String DeviceTypecode;
    /**
     * DeviceID here and DeviceId below are two distinct fields whose names differ only in case.
     * getDeviceID and getDeviceId each return their own field, so a value stored through one
     * accessor is not seen through the other.
     */
    private String DeviceID;
    private String DeviceType;
    private String DeviceName;
    private String City;
    private String Country;
    /**
     * Latitude and Longitude are kept as Strings with no parsing or range check. Any text passed
     * in, including null or empty, is stored and returned unchanged.
     */
    private String Latitude;
    private String Longitude;
    private String NickName;
    private String Device_UUID;
    private String DeviceId;
    private String DeviceToken;
    private String VoipToken;
    private String AnswerText;
    /**
     * LangId (int) and Lang (String) are independent; setting one does not derive or update the
     * other.
     */
    private int LangId;
    private int CurrentVersionId;
    private String Translators;

    public String getAnswerText() {
        return AnswerText;
    }

    public int getAudibleBookId() {
        return AudibleBookId;
    }

    public int getCardId() {
        return CardId;
    }

    public int getChapterId() {
        return ChapterId;
    }

    public int getChapterNo() {
        return ChapterNo;
    }

    public int getChpterListId() {
        return ChpterListId;
    }

    public String getCity() {
        return City;
    }

    public int getCount() {
        return count;
    }

    public String getCountry() {
        return Country;
    }

    public int getCurrentVersionId() {
        return CurrentVersionId;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public String getDeviceTypecode() {
        return DeviceTypecode;
    }

    public String getDevice_UUID() {
        return Device_UUID;
    }

    public int getIndex() {
        return index;
    }

    public String getLang() {
        return Lang;
    }

    public int getLangId() {
        return LangId;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getMufassirId() {
        return MufassirId;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPageId() {
        return PageId;
    }

    public String getProjectCode() {
        return ProjectCode;
    }

    public String getReciterId() {
        return ReciterId;
    }

    public int getRecitersId() {
        return RecitersId;
    }

    public int getSubmittedAnswerId() {
        return SubmittedAnswerId;
    }

    public String getTranslators() {
        return Translators;
    }

    public int getVerseNo() {
        return VerseNo;
    }

    public int getVersesId() {
        return VersesId;
    }

    public String getVoipToken() {
        return VoipToken;
    }

    /**
     * The getter name comes from putting the "is" prefix before the field name Is_Enabled, which
     * gives the doubled form.
     */
    public boolean isIs_Enabled() {
        return Is_Enabled;
    }

    public void setAnswerText(String answerText) {
        // Setters for fields with capitalized names assign without "this." because the lowercase
        // parameter does not hide the field.
        AnswerText = answerText;
    }

    public void setAudibleBookId(int audibleBookId) {
        AudibleBookId = audibleBookId;
    }

    public void setCardId(int cardId) {
        CardId = cardId;
    }

    public void setChapterId(int chapterId) {
        ChapterId = chapterId;
    }

    public void setChapterNo(int chapterNo) {
        ChapterNo = chapterNo;
    }

    public void setChpterListId(int chpterListId) {
        ChpterListId = chpterListId;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCount(int count) {
        // Without "this." this line would assign the parameter to itself and leave the field at 0.
        this.count = count;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setCurrentVersionId(int currentVersionId) {
        CurrentVersionId = currentVersionId;
    }

    /**
     * This setter writes only DeviceID. setDeviceId further down writes the separate DeviceId
     * field.
     */
    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public void setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setDeviceTypecode(String deviceTypecode) {
        DeviceTypecode = deviceTypecode;
    }

    public void setDevice_UUID(String device_UUID) {
        Device_UUID = device_UUID;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIs_Enabled(boolean is_Enabled) {
        Is_Enabled = is_Enabled;
    }

    public void setLang(String lang) {
        Lang = lang;
    }

    public void setLangId(int langId) {
        LangId = langId;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMufassirId(String mufassirId) {
        MufassirId = mufassirId;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPageId(String pageId) {
        PageId = pageId;
    }

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }

    public void setReciterId(String reciterId) {
        ReciterId = reciterId;
    }

    public void setRecitersId(int recitersId) {
        RecitersId = recitersId;
    }

    public void setSubmittedAnswerId(int submittedAnswerId) {
        SubmittedAnswerId = submittedAnswerId;
    }

    public void setTranslators(String translators) {
        Translators = translators;
    }

    public void setVerseNo(int verseNo) {
        VerseNo = verseNo;
    }

    public void setVersesId(int versesId) {
        VersesId = versesId;
    }

    public void setVoipToken(String voipToken) {
        VoipToken = voipToken;
    }
}
