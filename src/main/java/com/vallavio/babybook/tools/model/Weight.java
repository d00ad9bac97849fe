package com.vallavio.babybook.tools.model;

/**
 * One point of the pregnancy weight chart: the day of pregnancy, the weight in kilograms and the
 * advice for it.
 */
public class Weight {
    private int day;
    private float weight;
    private String tip;

    public Weight(int day, float weight, String tip) {
        this.day = day;
        this.weight = weight;
        this.tip = tip;
    }

    public int getDay() {
        return day;
    }

    public float getWeight() {
        return weight;
    }

    public String getTip() {
        return tip;
    }
}
