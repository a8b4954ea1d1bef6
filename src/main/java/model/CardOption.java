package model;

/** One option of a question card (CardResponse.Options). Field names are the JSON keys. */
public class CardOption {
    /**
     * Unlike CardAnswer, options carry no AnswerId key, only Id and the two texts.
     */
    private int Id;
    private String EnglishText;
    private String ArabicText;

    public int getId() { return Id; }

    public String getEnglishText() { return EnglishText; }

    public String getArabicText() { return ArabicText; }
}
