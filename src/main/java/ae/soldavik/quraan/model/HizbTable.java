/*
 * Holds one record of hizb and juz numbers and names along with a FromAyah to ToAyah span, stored
 * and returned as given with no checks.
 */
package ae.soldavik.quraan.model;

public class HizbTable {

    /**
     * LiteId is a separate int from HizbNo and JuzNo and starts at zero like them.
     */
    private int LiteId;

    private int HizbNo;

    private String HizbName;

    private int JuzNo;

    private String JuzName;

    /**
     * Nothing here checks that FromAyah is at most ToAyah, so the values are kept in whatever
     * order the caller sets them.
     */
    private int FromAyah;

    private int ToAyah;

    public int getFromAyah() {
        return FromAyah;
    }

    public String getHizbName() {
        return HizbName;
    }

    public int getHizbNo() {
        return HizbNo;
    }

    public String getJuzName() {
        return JuzName;
    }

    public int getJuzNo() {
        return JuzNo;
    }

    public int getLiteId() {
        return LiteId;
    }

    public int getToAyah() {
        return ToAyah;
    }

    public void setFromAyah(int fromAyah) {
        FromAyah = fromAyah;
    }

    public void setHizbName(String hizbName) {
        HizbName = hizbName;
    }

    public void setHizbNo(int hizbNo) {
        HizbNo = hizbNo;
    }

    public void setJuzName(String juzName) {
        JuzName = juzName;
    }

    public void setJuzNo(int juzNo) {
        JuzNo = juzNo;
    }

    public void setLiteId(int liteId) {
        LiteId = liteId;
    }

    public void setToAyah(int toAyah) {
        ToAyah = toAyah;
    }
}
