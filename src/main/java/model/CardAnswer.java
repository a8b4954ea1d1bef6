package model;

/** One answer of a card (CardResponse.Answers). Field names are the JSON keys. */
public class CardAnswer {
    /**
     * There are no setters: Gson fills these fields by name, so renaming one breaks parsing.
     */
    private int Id;
    private int AnswerId;
    private String EnglishText;
    private String ArabicText;

    public int getId() { return Id; }

    public int getAnswerId() { return AnswerId; }

    public String getEnglishText() { return EnglishText; }

    public String getArabicText() { return ArabicText; }
}
