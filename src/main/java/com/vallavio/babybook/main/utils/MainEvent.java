/*
 * A plain holder that pairs a target Class with an int index; the fields stay null and 0 until
 * their setters run.
 */
package com.vallavio.babybook.main.utils;

public class MainEvent {
    private Class targetClass;
    private int index;

    public Class getaClass() {
        return targetClass;
    }

    public void setaClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
