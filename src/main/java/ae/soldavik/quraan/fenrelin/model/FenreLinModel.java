/*
 * Holds one card record as private fields with direct getters and setters and no other logic. It
 * has capitalised fields (ids, texts, card type, correct answer id, location, choice count, active
 * flag) plus lower-case fields isAnswered, lastPage, isAnimated, an in-memory Bitmap and a page
 * position. No setter validates or converts its value, and no member ties one field to another, so
 * callers must keep them consistent themselves.
 */
package ae.soldavik.quraan.fenrelin.model;

import android.graphics.Bitmap;

public class FenreLinModel {
    private int Id;
    private int LanguageId;
    private String HeaderText;
    private String Description;
    private int AudibleBookId;
    private String ThumbURL;
    private String ButtonName;
    private String CreatedOn;
    private int CardTypeId;
    /**
     * Only an int id is kept, and nothing in this class checks it against ChoiceCount or any
     * option list, so a caller judging an answer must compare ids itself.
     */
    private int CorrectAnswerId;
    /**
     * Latitude and Longitude are stored as text with no parsing or range check, so a caller
     * needing numbers must parse both and handle input that is empty or not numeric.
     */
    private String Latitude;
    private String Longitude;
    private int CountryId;
    /**
     * A bare count set on its own, and nothing here keeps it equal to the size of any option list.
     */
    private int ChoiceCount;
    private boolean IsActive;

    /**
     * Starts false explicitly; the other lower-case booleans also start false by Java default, so
     * a new model is unanswered, not last and not animated.
     */
    private boolean isAnswered = false;
    private boolean lastPage;
    private boolean isAnimated;
    /**
     * The Bitmap is held by reference, so its pixel memory stays reachable as long as this model
     * is; setBmpUrlImage(null) drops that reference.
     */
    private Bitmap bmpUrlImage;
    /**
     * Defaults to 0 until set, and nothing here ties it to Id or checks it against a page count.
     */
    private int page_position;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(int languageId) {
        LanguageId = languageId;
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

    public int getAudibleBookId() {
        return AudibleBookId;
    }

    public void setAudibleBookId(int audibleBookId) {
        AudibleBookId = audibleBookId;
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

    public int getCardTypeId() {
        return CardTypeId;
    }

    public void setCardTypeId(int cardTypeId) {
        CardTypeId = cardTypeId;
    }

    public int getCorrectAnswerId() {
        return CorrectAnswerId;
    }

    public void setCorrectAnswerId(int correctAnswerId) {
        CorrectAnswerId = correctAnswerId;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public int getCountryId() {
        return CountryId;
    }

    public void setCountryId(int countryId) {
        CountryId = countryId;
    }

    public int getChoiceCount() {
        return ChoiceCount;
    }

    public void setChoiceCount(int choiceCount) {
        ChoiceCount = choiceCount;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    public void setAnimated(boolean animated) {
        isAnimated = animated;
    }

    public Bitmap getBmpUrlImage() {
        return bmpUrlImage;
    }

    public void setBmpUrlImage(Bitmap bmpUrlImage) {
        this.bmpUrlImage = bmpUrlImage;
    }

    public int getPage_position() {
        return page_position;
    }

    public void setPage_position(int page_position) {
        this.page_position = page_position;
    }
}
