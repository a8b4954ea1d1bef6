/*
 * Public date string plus a header flag that starts false.
 */
package ae.soldavik.quraan.model;

public class DateModel {
    public boolean isHeader=false;
    public String date;
}
