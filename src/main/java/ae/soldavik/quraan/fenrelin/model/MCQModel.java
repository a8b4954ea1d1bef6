/*
 * Holds one option: its own Id, a CardId, and two text strings (OptionEng, OptionAr), through
 * plain getters and setters with no checks.
 */
package ae.soldavik.quraan.fenrelin.model;

public class MCQModel {
    private int Id;
    /**
     * A plain int that nothing here matches against any card's Id.
     */
    private int CardId;
    private String OptionEng;
    private String OptionAr;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getCardId() {
        return CardId;
    }

    public void setCardId(int cardId) {
        CardId = cardId;
    }

    public String getOptionEng() {
        return OptionEng;
    }

    public void setOptionEng(String optionEng) {
        OptionEng = optionEng;
    }

    public String getOptionAr() {
        return OptionAr;
    }

    public void setOptionAr(String optionAr) {
        OptionAr = optionAr;
    }
}
