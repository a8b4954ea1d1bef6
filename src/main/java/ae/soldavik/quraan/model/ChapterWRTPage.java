/*
 * Describes one chapter together with its verse list, as getter and setter pairs with no
 * validation. Titles, revelation text and the media folder are plain Strings, while ids and the
 * chapter number are ints. The setter stores the verse list as given and the getter hands back
 * that same reference, so a change made through one holder is seen by every other holder.
 */
package ae.soldavik.quraan.model;

import java.util.List;

public class ChapterWRTPage {

    private String AdditionalChapterTitle;
    private String AlternativeLanguageChapterTitle;
    private String AlternativeLanguageRevelation;
    private int AudibleBookId;
    private int ChapterNumber;
    private String ChapterTitle;
    private boolean IsActive;
    private String MediaFolder;
    private String Revelation;
    /**
     * Null until setVersedetails is called; the field keeps the caller's list object rather than a
     * copy, so later edits to that list show through getVersedetails.
     */
    private List<VersaWRTPage> Versedetails;
    /**
     * The lower-case id is its own field, apart from ChapterNumber and AudibleBookId; each is set
     * separately.
     */
    private int id;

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

    public int getChapterNumber() {
        return ChapterNumber;
    }

    public String getChapterTitle() {
        return ChapterTitle;
    }

    public int getId() {
        return id;
    }

    public String getMediaFolder() {
        return MediaFolder;
    }

    public String getRevelation() {
        return Revelation;
    }

    public List<VersaWRTPage> getVersedetails() {
        return Versedetails;
    }

    /**
     * A primitive boolean, so it reads false until setActive stores true.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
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

    public void setChapterNumber(int chapterNumber) {
        ChapterNumber = chapterNumber;
    }

    public void setChapterTitle(String chapterTitle) {
        ChapterTitle = chapterTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaFolder(String mediaFolder) {
        MediaFolder = mediaFolder;
    }

    public void setRevelation(String revelation) {
        Revelation = revelation;
    }

    public void setVersedetails(List<VersaWRTPage> versedetails) {
        Versedetails = versedetails;
    }
}
