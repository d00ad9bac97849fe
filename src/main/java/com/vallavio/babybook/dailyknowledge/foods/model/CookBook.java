/*
 * Holds a list of per-day food groups (FoodsDate) as a plain bean, with a toString that prints the
 * whole nested list.
 */
package com.vallavio.babybook.dailyknowledge.foods.model;

import java.util.List;

public class CookBook {
    List<FoodsDate> cookbook;

    public List<FoodsDate> getCookbook() {
        return cookbook;
    }

    public void setCookbook(List<FoodsDate> cookbook) {
        this.cookbook = cookbook;
    }

    @Override
    public String toString() {
        return "CookBook{" +
                "cookbook=" + cookbook +
                '}';
    }
}
