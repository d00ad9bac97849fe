/*
 * Pairs a day label with that day's list of Foods. Both stay null until set, and toString prints
 * the list through each Foods' own toString.
 */
package com.vallavio.babybook.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 每日饮食
 */
public class FoodsDate implements Serializable {

    private String day;

    private List<Foods> detail;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<Foods> getDetail() {
        return detail;
    }

    public void setDetail(List<Foods> detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "FoodsDate{" +
                "day='" + day + '\'' +
                ", detail=" + detail +
                '}';
    }
}
