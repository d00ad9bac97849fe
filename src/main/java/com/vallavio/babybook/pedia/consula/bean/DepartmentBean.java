package com.vallavio.babybook.pedia.consula.bean;

import java.util.List;

/**
 * The departments whose doctors can be consulted.
 */
public class DepartmentBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
