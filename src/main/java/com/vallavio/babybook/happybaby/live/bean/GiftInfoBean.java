/*
 * Describes one gift by numeric id, name and picture URL.
 */
package com.vallavio.babybook.happybaby.live.bean;

import java.io.Serializable;

public class GiftInfoBean implements Serializable {

    public int id;
    public String name;
    public String picUrl;
}
