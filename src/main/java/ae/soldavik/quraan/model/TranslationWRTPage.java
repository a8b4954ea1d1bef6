/*
 * Mutable record of one translation text for a verse. It carries the language title, the
 * translator's id and name, chapter, ayah and verse ids, its own id and an active flag. Each
 * accessor touches one field only.
 */
package ae.soldavik.quraan.model;

/**
 * <b><code>TranslationWRTPage</code></b><br>
 * This is model class for Trasnlation of a verse
 */
public class TranslationWRTPage {
    private String LanguagesTitle;

    private String TranslationText;

    private int TranslatorsId;

    private String TranslatorsName;
    /**
     * ayahId, chapterId and id start in lowercase, so their setters use "this."; VerseId and the
     * other capitalized fields do not need it. ayahId and VerseId are separate fields that are
     * never synced.
     */
    private int ayahId;
    private int chapterId;
    private int VerseId;
    private int id;

    public int getAyahId() {
        return ayahId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getId() {
        return id;
    }

    public String getLanguagesTitle() {
        return LanguagesTitle;
    }

    public String getTranslationText() {
        return TranslationText;
    }

    public int getTranslatorsId() {
        return TranslatorsId;
    }

    public String getTranslatorsName() {
        return TranslatorsName;
    }

    public int getVerseId() {
        return VerseId;
    }

    public boolean isActive() {
        return IsActive;
    }

    /**
     * This field is declared after the getter that reads it. Java allows that because methods may
     * use any field of the class wherever it is declared.
     */
    private boolean IsActive;

    public void setActive(boolean active) {
        IsActive = active;
    }

    public void setAyahId(int ayahId) {
        this.ayahId = ayahId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguagesTitle(String languagesTitle) {
        LanguagesTitle = languagesTitle;
    }

    public void setTranslationText(String translationText) {
        TranslationText = translationText;
    }

    public void setTranslatorsId(int translatorsId) {
        TranslatorsId = translatorsId;
    }

    public void setTranslatorsName(String translatorsName) {
        TranslatorsName = translatorsName;
    }

    public void setVerseId(int verseId) {
        VerseId = verseId;
    }
}
