/*
 * Serializable image record whose identifiers are all held as strings.
 */
package com.vallavio.babybook.happybaby.module.media.bean;

import java.io.Serializable;

public class BabyImageBean implements Serializable {
    public String imageCode;
    public String albumId;
    public String id;
}
