package model;

import java.util.List;

/**
 * One card with its answers (yes/no, text, image cards) or options (question cards), as
 * AudibleBook/GetcardById returns it. Field names are the JSON keys.
 */
public class CardResponse {
    /**
     * This is the id the card is fetched by, the same key as CardInfo.CardId.
     */
    private int CardId;
    private String Title;
    private String Description;
    private String ImagePath;
    private String Question;
    /**
     * Answers or Options stays null when the JSON omits that key, because a card carries one list
     * or the other.
     */
    private List<CardAnswer> Answers;
    private List<CardOption> Options;

    public int getCardId() { return CardId; }

    public String getTitle() { return Title; }

    /** The feedback card's header is the card's title. */
    public String getHeader() { return Title; }

    public String getDescription() { return Description; }

    public String getImagePath() { return ImagePath; }

    public String getQuestion() { return Question; }

    public List<CardAnswer> getAnswers() { return Answers; }

    public List<CardOption> getOptions() { return Options; }
}
