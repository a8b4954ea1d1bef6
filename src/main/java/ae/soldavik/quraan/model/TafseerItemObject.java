/*
 * Mutable record of one tafseer entry for a verse. It holds ids for book, chapter, verse, mufassir
 * and language, title and text in a main and an alternate language, a URL with a flag marking it
 * external, an active flag and a list of media items. Accessors store and return values as given.
 * The media list is shared by reference, not copied.
 */
package ae.soldavik.quraan.model;

import java.util.List;

public class TafseerItemObject {
    int AudibleBookId;
    int ChapterId;
    int ChapterNumber;
    int VerseId;
    String TafseerText;
    String TafseerTitleAlternateLanguage;
    String TafseerTextAlternateLanguage;
    /**
     * MufassirId and LanguageId are ints and read 0 until set. RequestObject keeps its MufassirId
     * as a String, so passing a value between them needs conversion.
     */
    int MufassirId;
    int LanguageId;
    String TafseerURL;
    String TafseerTitle;
    boolean IsActive;
    /**
     * IsExternalURL is a primitive boolean that reads false until setExternalURL(true) is called.
     * No code here compares it with the contents of TafseerURL.
     */
    boolean IsExternalURL;
    int Id;
    String VerseTitle;

    /**
     * Media is null until setMedia runs. setMedia keeps the caller's list itself, so later changes
     * to that list, or to the one getMedia returns, show up in this object.
     */
    List<MediaItem> Media;

    public int getAudibleBookId() {
        return AudibleBookId;
    }

    public int getChapterId() {
        return ChapterId;
    }

    public int getChapterNumber() {
        return ChapterNumber;
    }

    public int getId() {
        return Id;
    }

    public int getLanguageId() {
        return LanguageId;
    }

    public List<MediaItem> getMedia() {
        return Media;
    }

    public int getMufassirId() {
        return MufassirId;
    }

    public String getTafseerText() {
        return TafseerText;
    }

    public String getTafseerTextAlternateLanguage() {
        return TafseerTextAlternateLanguage;
    }

    public String getTafseerTitle() {
        return TafseerTitle;
    }

    public String getTafseerTitleAlternateLanguage() {
        return TafseerTitleAlternateLanguage;
    }

    public String getTafseerURL() {
        return TafseerURL;
    }

    public int getVerseId() {
        return VerseId;
    }

    public String getVerseTitle() {
        return VerseTitle;
    }

    public boolean isActive() {
        return IsActive;
    }

    /**
     * The accessors for IsExternalURL drop the "Is" prefix in the same way as isActive and
     * setActive.
     */
    public boolean isExternalURL() {
        return IsExternalURL;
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

    public void setExternalURL(boolean externalURL) {
        IsExternalURL = externalURL;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setLanguageId(int languageId) {
        LanguageId = languageId;
    }

    public void setMedia(List<MediaItem> media) {
        Media = media;
    }

    public void setMufassirId(int mufassirId) {
        MufassirId = mufassirId;
    }

    public void setTafseerText(String tafseerText) {
        TafseerText = tafseerText;
    }

    public void setTafseerTextAlternateLanguage(String tafseerTextAlternateLanguage) {
        TafseerTextAlternateLanguage = tafseerTextAlternateLanguage;
    }

    public void setTafseerTitle(String tafseerTitle) {
        TafseerTitle = tafseerTitle;
    }

    public void setTafseerTitleAlternateLanguage(String tafseerTitleAlternateLanguage) {
        TafseerTitleAlternateLanguage = tafseerTitleAlternateLanguage;
    }

    public void setTafseerURL(String tafseerURL) {
        TafseerURL = tafseerURL;
    }

    public void setVerseId(int verseId) {
        VerseId = verseId;
    }

    public void setVerseTitle(String verseTitle) {
        VerseTitle = verseTitle;
    }
}
