package model;

/**
 * One daily card as AudibleBook/Getcards lists it. The capitalised fields are the JSON keys (Gson
 * maps by field name); the lower-case ones are the pager's state for the card.
 */
public class CardInfo {
    /**
     * Renaming a capitalised field changes the JSON key it reads, and the field then keeps its
     * default after parsing.
     */
    private int Id;
    private int CardId;
    private int Type;
    private String Title;
    private String Description;
    private String ImagePath;
    private String ButtonText;
    private String Question;
    private boolean IsActive;

    /** The pager position, stamped by the fragments' newInstance (as position, index or cardIndex). */
    private int position;
    /** Set once the card's entrance animation has played (as shown, seen or completed). */
    private boolean shown;
    private boolean last;

    public int getId() { return Id; }

    public int getCardId() { return CardId; }

    /** The feedback card is loaded by its card id. */
    public int getFeedbackId() { return CardId; }

    public int getType() { return Type; }

    public String getTitle() { return Title; }

    public String getDescription() { return Description; }

    public String getImagePath() { return ImagePath; }

    public String getButtonText() { return ButtonText; }

    public String getQuestion() { return Question; }

    public void setActive(boolean active) { IsActive = active; }

    /**
     * Until a fragment stamps it, position is 0, which is the same as the first page's.
     */
    public int getPosition() { return position; }

    public void setPosition(int position) { this.position = position; }

    public int getIndex() { return position; }

    public void setIndex(int index) { position = index; }

    public int getCardIndex() { return position; }

    public void setCardIndex(int cardIndex) { position = cardIndex; }

    /**
     * A freshly parsed card starts unshown, so its entrance animation plays once and then not
     * again.
     */
    public boolean isShown() { return shown; }

    public void setShown(boolean shown) { this.shown = shown; }

    public boolean isSeen() { return shown; }

    public void setSeen(boolean seen) { shown = seen; }

    public boolean isCompleted() { return shown; }

    public void setCompleted(boolean completed) { shown = completed; }

    public void setLast(boolean last) { this.last = last; }
}
