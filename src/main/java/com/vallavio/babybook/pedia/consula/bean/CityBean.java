package com.vallavio.babybook.pedia.consula.bean;

/**
 * A city of the city picker, with its name in pinyin (lower and upper case) for the search.
 */
public class CityBean {
    private String id;
    private String name;
    private String pinyinSmall;
    private String pinyinBig;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyinSmall() {
        return pinyinSmall;
    }

    public String getPinyinBig() {
        return pinyinBig;
    }
}
