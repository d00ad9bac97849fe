package com.vallavio.babybook.happybaby.module.main.muisc.model.bean;

import java.io.Serializable;

/**
 * One timed-close choice: minutes as text, or a fixed label; best marks the suggested one.
 */
public class TimedCloseBean implements Serializable {
    private String time;
    private boolean best;
    private boolean check;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isBest() {
        return best;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
