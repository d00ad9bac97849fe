/*
 * One push reminder time as shown in the list: display text, an on/off switch, total minutes and a
 * morning or afternoon label. It sorts by total minutes.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

public class PushDateBean implements Comparable<PushDateBean>{

    private long id;
    private String timeStr; //时间
    private boolean isOpen; // 是否打开
    private int minuteTotal; //时间放总分钟数
    /**
     * Display label only. Ordering uses minuteTotal, not this field.
     */
    private String timeFlag;//时间区域 上午 下午

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getMinuteTotal() {
        return minuteTotal;
    }

    public void setMinuteTotal(int minuteTotal) {
        this.minuteTotal = minuteTotal;
    }

    public String getTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(String timeFlag) {
        this.timeFlag = timeFlag;
    }

    @Override
    public int compareTo(PushDateBean pushDateBean) {
        // Sorts ascending by total minutes. For example, 510 against 1200 gives -690, so the 510
        // entry comes first.
        return this.minuteTotal - pushDateBean.getMinuteTotal();
    }
    @Override
    public String toString() {
        // Every value, including the int and the boolean, is wrapped in single quotes, so the text
        // is only for logging and is not exact JSON.
        return "{timeFlag='" + timeFlag + '\'' +
                ",timeStr='" + timeStr + '\'' +
                ",minuteTotal='" +minuteTotal + '\'' +
                ",isOpen='" +isOpen + '\'' +
                '}';
    }
}
