/*
 * Groups the food items of one day: day holds the day label as a string and detail the list of
 * Foods for that day, both assigned as given with no copying or checks.
 */
package com.vallavio.babybook.dailyknowledge.foods.model;

import java.io.Serializable;
import java.util.List;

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
