/*
 * Holds one record's detail data: an id, several display strings (titles, header, description,
 * audible title, thumbnail URL, button name, creation text), an active flag, and two lists of
 * MCQModel and AnswerModel entries. Each member is a private field read and written directly by
 * its getter and setter, with no checks or defaults. Unset strings and lists therefore stay null,
 * and the int and boolean start at 0 and false.
 */
package ae.soldavik.quraan.fenrelin.model;

import java.util.List;

public class FenreLinDetailsModel {
    private int Id;
    private String LanguageTitle;
    private String LanguageTitleAr;
    private String HeaderText;
    private String Description;
    private String AudibleTitle;
    private String ThumbURL;
    private String ButtonName;
    /**
     * Creation time is kept as raw text, and nothing here parses it or checks its format.
     */
    private String CreatedOn;
    private boolean IsActive;
    /**
     * Both lists start null and are never created here, so callers must null-check them before
     * iterating.
     */
    private List<MCQModel> MCQList;
    private List<AnswerModel> AnswerList;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getLanguageTitle() {
        return LanguageTitle;
    }

    public void setLanguageTitle(String languageTitle) {
        LanguageTitle = languageTitle;
    }

    public String getLanguageTitleAr() {
        return LanguageTitleAr;
    }

    public void setLanguageTitleAr(String languageTitleAr) {
        LanguageTitleAr = languageTitleAr;
    }

    public String getHeaderText() {
        return HeaderText;
    }

    public void setHeaderText(String headerText) {
        HeaderText = headerText;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getAudibleTitle() {
        return AudibleTitle;
    }

    public void setAudibleTitle(String audibleTitle) {
        AudibleTitle = audibleTitle;
    }

    public String getThumbURL() {
        return ThumbURL;
    }

    public void setThumbURL(String thumbURL) {
        ThumbURL = thumbURL;
    }

    public String getButtonName() {
        return ButtonName;
    }

    public void setButtonName(String buttonName) {
        ButtonName = buttonName;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public List<MCQModel> getMCQList() {
        return MCQList;
    }

    /**
     * Stores the caller's list itself, not a copy, and getMCQList returns that same object, so a
     * change made through either side shows in both.
     */
    public void setMCQList(List<MCQModel> MCQList) {
        this.MCQList = MCQList;
    }

    public List<AnswerModel> getAnswerList() {
        return AnswerList;
    }

    /**
     * Keeps the passed reference just as setMCQList does, so the caller and this model share one
     * list.
     */
    public void setAnswerList(List<AnswerModel> answerList) {
        AnswerList = answerList;
    }
}
