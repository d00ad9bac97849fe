/*
 * Holds a named group of images plus a separately kept count.
 */
package com.vallavio.babybook.common.bbs.utils;

import com.vallavio.babybook.common.bbs.bean.ImageItem;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
