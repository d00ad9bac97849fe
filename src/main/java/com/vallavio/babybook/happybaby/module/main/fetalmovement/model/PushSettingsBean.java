/*
 * A server record for one push time, holding an id, hour, minute and integer status. It is the
 * element type of the list PushModel.listByUserId forwards.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

public class PushSettingsBean {
    private long id;
    private int pushHour;
    private int pushMinute;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPushHour() {
        return pushHour;
    }

    public void setPushHour(int pushHour) {
        this.pushHour = pushHour;
    }

    public int getPushMinute() {
        return pushMinute;
    }

    public void setPushMinute(int pushMinute) {
        this.pushMinute = pushMinute;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
