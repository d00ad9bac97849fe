/*
 * Wraps a list of recipe entries in the cookbook field. The getter and setter pass the list
 * reference straight through.
 */
package com.vallavio.babybook.common.model;

import java.util.List;

/**
 * 菜谱实体类
 */
public class CookBook {
    private List<FoodsDate> cookbook;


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
