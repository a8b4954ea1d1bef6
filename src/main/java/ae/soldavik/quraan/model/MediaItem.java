/*
 * Holds one media entry's attributes as a mutable bean. Each getter returns its field unchanged
 * and each setter overwrites it, with no validation or conversion. Unset fields keep Java
 * defaults: null strings, zero ints and false.
 */
package ae.soldavik.quraan.model;

public class MediaItem {
    /**
     * Fields have package access, so code in this package can read or write them directly,
     * bypassing the accessors.
     */
    String DurationInSeconds;
    int IdentifierId;
    boolean IsExternalUrl;
    int MediaId;
    String MediaType;
    String SizeInMB;
    String URL;
    String caption;
    int chapterNo;
    int verseNo;

    public String getCaption() {
        return this.caption;
    }

    public int getChapterNo() {
        return this.chapterNo;
    }

    /**
     * Duration is kept as text and nothing here parses it. A caller needing a number of seconds
     * must convert it and handle null or non-numeric values.
     */
    public String getDurationInSeconds() {
        return this.DurationInSeconds;
    }

    public int getIdentifierId() {
        return this.IdentifierId;
    }

    public int getMediaId() {
        return this.MediaId;
    }

    public String getMediaType() {
        return this.MediaType;
    }

    /**
     * Size is likewise returned as the stored string, not as a number.
     */
    public String getSizeInMB() {
        return this.SizeInMB;
    }

    public String getURL() {
        return this.URL;
    }

    public int getVerseNo() {
        return this.verseNo;
    }

    /**
     * The boolean pair uses is/set with the name externalUrl, while the field keeps its
     * capitalised name.
     */
    public boolean isExternalUrl() {
        return this.IsExternalUrl;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setChapterNo(int chapterNo) {
        this.chapterNo = chapterNo;
    }

    public void setDurationInSeconds(String durationInSeconds) {
        this.DurationInSeconds = durationInSeconds;
    }

    public void setExternalUrl(boolean isExternalUrl) {
        this.IsExternalUrl = isExternalUrl;
    }

    public void setIdentifierId(int identifierId) {
        this.IdentifierId = identifierId;
    }

    public void setMediaId(int mediaId) {
        this.MediaId = mediaId;
    }

    public void setMediaType(String mediaType) {
        this.MediaType = mediaType;
    }

    public void setSizeInMB(String sizeInMB) {
        this.SizeInMB = sizeInMB;
    }

    public void setURL(String url) {
        this.URL = url;
    }

    public void setVerseNo(int verseNo) {
        this.verseNo = verseNo;
    }
}
