package com.vallavio.babybook.qa;

import java.util.List;

public class QuestionType {
    private String id;
    private String name;
    private List<ChildType> types;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ChildType> getTypes() {
        return types;
    }
}
