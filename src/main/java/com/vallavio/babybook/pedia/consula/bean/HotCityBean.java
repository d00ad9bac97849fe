package com.vallavio.babybook.pedia.consula.bean;

/**
 * A hot city of the city picker: its area id and name.
 */
public class HotCityBean {
    private String id;
    private String name;

    public HotCityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
