/*
 * Holds one alarm's settings as plain fields with getters and setters and runs no logic of its
 * own; every int field starts at zero except timeoFDay, which starts at 1260.
 */
package ae.soldavik.quraan.model;

public class AlarmModel {
    private int formatedTime;
    private String comments;
    private int sqlId;
    /**
     * Kept as an int rather than a boolean, and it starts at zero.
     */
    private int active;
    private int dayOfWeek;
    private int alarmType;
    /**
     * Starts at 1260 instead of zero, so a new AlarmModel returns that value from getTimeoFDay
     * until setTimeoFDay replaces it.
     */
    private int timeoFDay = 1260;



    public int getActive() {
        return active;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public String getComments() {
        return comments;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public int getFormatedTime() {
        return formatedTime;
    }

    public int getSqlId() {
        return sqlId;
    }

    public int getTimeoFDay() {
        return timeoFDay;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setFormatedTime(int formatedTime) {
        this.formatedTime = formatedTime;
    }

    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }

    public void setTimeoFDay(int timeoFDay) {
        this.timeoFDay = timeoFDay;
    }
}
