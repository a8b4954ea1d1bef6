/*
 * Mutable record of one translator. It holds the translator's name, language titles, an active
 * marker kept as a String, and two separate ids. Every accessor reads or writes one field
 * directly.
 */
package ae.soldavik.quraan.model;

/**
 * <b><code>TranslatorObject</code></b><br>
 * This model class is write for a translator deatails
 */
public class TranslatorObject {

    int Id;
    /**
     * IsActive is a String here, not a boolean, and no accessor turns it into one.
     */
    String IsActive;
    String LanguagesTitle;
    String LanguagesTitleAr;
    String TranslatorsName;
    /**
     * sqlId is separate from Id. Each has its own setter, and neither is filled in from the other.
     */
    int sqlId;

    public int getId() {
        return Id;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getLanguagesTitle() {
        return LanguagesTitle;
    }

    public String getLanguagesTitleAr() {
        return LanguagesTitleAr;
    }

    public int getSqlId() {
        return sqlId;
    }

    public String getTranslatorsName() {
        return TranslatorsName;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public void setLanguagesTitle(String languagesTitle) {
        LanguagesTitle = languagesTitle;
    }

    public void setLanguagesTitleAr(String languagesTitleAr) {
        LanguagesTitleAr = languagesTitleAr;
    }

    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }

    public void setTranslatorsName(String translatorsName) {
        TranslatorsName = translatorsName;
    }
}
