/*
 * Groups a heading, a switch state and a list of ExpListChildItem entries that the constructor
 * supplies.
 */
package ae.soldavik.quraan.model;

import java.util.ArrayList;
import java.util.List;

public class ExpListGroupItem {
    private String heading;
    /**
     * The constructor replaces this empty ArrayList with whatever list it receives, so passing
     * null leaves the field null and getExpListChildItems then returns null.
     */
    private List<ExpListChildItem> expListChildItems=new ArrayList<>();
    private  Boolean isSwitchOn;

    public ExpListGroupItem(String heading, List<ExpListChildItem> expListChildItems, Boolean isSwitchOn) {
        this.heading = heading;
        this.expListChildItems = expListChildItems;
        this.isSwitchOn = isSwitchOn;
    }

    public List<ExpListChildItem> getExpListChildItems() {
        return expListChildItems;
    }

    public String getHeading() {
        return heading;
    }

    public Boolean getSwitchOn() {
        return isSwitchOn;
    }

    public void setExpListChildItems(List<ExpListChildItem> expListChildItems) {
        this.expListChildItems = expListChildItems;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setSwitchOn(Boolean switchOn) {
        isSwitchOn = switchOn;
    }
}
