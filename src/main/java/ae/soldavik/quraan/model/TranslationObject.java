/*
 * Mutable group that pairs one language (an id and two titles) with the list of translators for
 * it. The list getter and setter share the same ArrayList reference with callers.
 */
package ae.soldavik.quraan.model;

import java.util.ArrayList;

/**
 * <b><code>TranslationObject</code></b><br>
 * This model class is write for translation and Translator  deatails
 */
public class TranslationObject {
    int Id;
    String LanguagesTitle;
    String LanguagesTitleAr;
    /**
     * Translator stays null until setTranslator runs. Because the list is stored and returned
     * without copying, adding to or removing from it outside this class changes this object.
     */
    ArrayList<TranslatorObject> Translator;

    public int getId() {
        return Id;
    }

    public String getLanguagesTitle() {
        return LanguagesTitle;
    }

    public String getLanguagesTitleAr() {
        return LanguagesTitleAr;
    }

    public ArrayList<TranslatorObject> getTranslator() {
        return Translator;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setLanguagesTitle(String languagesTitle) {
        LanguagesTitle = languagesTitle;
    }

    public void setLanguagesTitleAr(String languagesTitleAr) {
        LanguagesTitleAr = languagesTitleAr;
    }

    public void setTranslator(ArrayList<TranslatorObject> translator) {
        Translator = translator;
    }
}
