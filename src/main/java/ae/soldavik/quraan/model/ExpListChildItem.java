/*
 * Holds one child entry's heading and subheading text, a switch state, an int tag and a linked
 * AlarmModel, all passed to the constructor and changeable through setters.
 */
package ae.soldavik.quraan.model;

public class ExpListChildItem {
    private String heading;
    private String subHeading;
    /**
     * These three fields have package access, so other classes in this package can change them
     * without the setters; isSwitchOn is a Boolean and stays null if the constructor received
     * null.
     */
    Boolean isSwitchOn;
    int tag;
    AlarmModel alarmModel;

    public ExpListChildItem(String heading, String subHeading, Boolean isSwitchOn, int tag, AlarmModel alarmModel) {
        this.heading = heading;
        this.subHeading = subHeading;
        this.isSwitchOn = isSwitchOn;
        this.tag = tag;
        this.alarmModel = alarmModel;
    }

    public AlarmModel getAlarmModel() {
        return alarmModel;
    }

    public String getHeading() {
        return heading;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public Boolean getSwitchOn() {
        return isSwitchOn;
    }

    public int getTag() {
        return tag;
    }

    public void setAlarmModel(AlarmModel alarmModel) {
        this.alarmModel = alarmModel;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public void setSwitchOn(Boolean switchOn) {
        isSwitchOn = switchOn;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
