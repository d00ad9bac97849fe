package com.vallavio.babybook.qa;

public class ChildType {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
