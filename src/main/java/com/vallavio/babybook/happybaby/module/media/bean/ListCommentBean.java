/*
 * Paged comment list response adding the total, page counters and items to the base result fields.
 */
package com.vallavio.babybook.happybaby.module.media.bean;

import java.util.List;

public class ListCommentBean extends BaseCommentBean {

    public int total;
    public int availablePageCount;
    public int availablePageNo;
    public List<CommentItemBean> data;

}
