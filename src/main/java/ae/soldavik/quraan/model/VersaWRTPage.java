/*
 * Mutable description of one verse as shown on a page. It holds verse and chapter titles, a
 * diacritic title, chapter, verse and page numbers, bookmark data, counters, and lists of
 * recitations, translations and dictionary entries. Every value is stored and returned directly,
 * and lists are shared by reference. None of the flags or counters is derived from another field.
 */
package ae.soldavik.quraan.model;

import java.util.List;

/**
 * <b><code>VersaWRTPage</code></b><br>
 * This model class for a verse of a page
 */
public class VersaWRTPage {

    private String AdditionalVerseTitle;
    private String VerseTitle;

    private String AlternativeLanguageVerseTitle;
    private String diacriticTitle;

    private int ChapterId;

    private String MediaFolder;
    /**
     * The field has the same name as its element type Recitation. Java keeps type names and
     * variable names apart, so in List<Recitation> the name means the type, while a plain
     * Recitation in a method body means this field.
     */
    private List<Recitation> Recitation;

    private String AdditionalChapterTitle;

    private String ChapterTitle;

    private int Id;
    /**
     * bookmark, bookmarkdate and HasBookmark are independent. Setting bookmark does not change
     * HasBookmark. bookmarkdate is public and has no accessor, so it can only be read or written
     * directly.
     */
    private String bookmark;
    public String bookmarkdate;
    private boolean HasBookmark;

    /**
     * RepeatCount and TotalCount have no relation enforced between them, and both read 0 until
     * set.
     */
    private int RepeatCount;
    private int TotalCount;

    /**
     * isExact and setExact give access to the private isExact flag declared below, which reads
     * false until it is set.
     */
    public boolean isExact() {
        return isExact;
    }

    public void setExact(boolean exact) {
        this.isExact = exact;
    }

    private boolean isExact;

    public String getDiacriticTitle() {
        return diacriticTitle;
    }

    public void setDiacriticTitle(String diacriticTitle) {
        this.diacriticTitle = diacriticTitle;
    }

    public int getNoofOccurance() {
        return noofOccurance;
    }

    public void setNoofOccurance(int noofOccurance) {
        this.noofOccurance = noofOccurance;
    }

    /**
     * The explicit 0 is the same value an int field would get by default. The getter and setter
     * use the spelling noofOccurance exactly as it appears here.
     */
    private int noofOccurance=0;
    private List<TranslationWRTPage> Translation;

    private boolean IsActive;

    private int ChapterNumber;



    private int VerseNumber;



    private int PageNumber;
    /**
     * eDictionary is null until seteDictionary runs. The lowercase "e" followed by a capital
     * letter gives the accessor names geteDictionary and seteDictionary.
     */
    private List<DictionaryWRT> eDictionary;

    public String getAdditionalChapterTitle() {
        return AdditionalChapterTitle;
    }

    public String getAdditionalVerseTitle() {
        return AdditionalVerseTitle;
    }

    public String getAlternativeLanguageVerseTitle() {
        return AlternativeLanguageVerseTitle;
    }

    public String getBookmark() {
        return bookmark;
    }

    public int getChapterId() {
        return ChapterId;
    }

    public int getChapterNumber() {
        return ChapterNumber;
    }

    public String getChapterTitle() {
        return ChapterTitle;
    }

    public int getId() {
        return Id;
    }

    public String getMediaFolder() {
        return MediaFolder;
    }

    public int getPageNumber() {
        return PageNumber;
    }

    public List<DictionaryWRT> geteDictionary() {
        return eDictionary;
    }

    public List<Recitation> getRecitation() {
        return Recitation;
    }

    public int getRepeatCount() {
        return RepeatCount;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public List<TranslationWRTPage> getTranslation() {
        return Translation;
    }

    public int getVerseNumber() {
        return VerseNumber;
    }

    public String getVerseTitle() {
        return VerseTitle;
    }

    public boolean isActive() {
        return IsActive;
    }

    public boolean isHasBookmark() {
        return HasBookmark;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public void setAdditionalChapterTitle(String additionalChapterTitle) {
        AdditionalChapterTitle = additionalChapterTitle;
    }

    public void setAdditionalVerseTitle(String additionalVerseTitle) {
        AdditionalVerseTitle = additionalVerseTitle;
    }

    public void setAlternativeLanguageVerseTitle(String alternativeLanguageVerseTitle) {
        AlternativeLanguageVerseTitle = alternativeLanguageVerseTitle;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public void setChapterId(int chapterId) {
        ChapterId = chapterId;
    }

    public void setChapterNumber(int chapterNumber) {
        ChapterNumber = chapterNumber;
    }

    public void setChapterTitle(String chapterTitle) {
        ChapterTitle = chapterTitle;
    }

    public void setHasBookmark(boolean hasBookmark) {
        HasBookmark = hasBookmark;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setMediaFolder(String mediaFolder) {
        MediaFolder = mediaFolder;
    }

    public void setPageNumber(int pageNumber) {
        PageNumber = pageNumber;
    }

    public void seteDictionary(List<DictionaryWRT> eDictionary) {
        this.eDictionary = eDictionary;
    }

    /**
     * The caller's list is kept without copying, so later changes to it are visible through
     * getRecitation, and the same holds for setTranslation and seteDictionary.
     */
    public void setRecitation(List<Recitation> recitation) {
        Recitation = recitation;
    }

    public void setRepeatCount(int repeatCount) {
        RepeatCount = repeatCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public void setTranslation(List<TranslationWRTPage> translation) {
        Translation = translation;
    }

    public void setVerseNumber(int verseNumber) {
        VerseNumber = verseNumber;
    }

    public void setVerseTitle(String verseTitle) {
        VerseTitle = verseTitle;
    }



}
