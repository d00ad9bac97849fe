package com.vallavio.babybook.happybaby.module.appUpdate.model;

/**
 * Unread message counts; all is the total behind the red dot.
 */
public class MessageStateBean {

    private int all;

    public int getAll() {
        return all;
    }
}
