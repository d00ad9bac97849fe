/*
 * Response envelope that pairs status and msg with the youpinLive list of news items.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.bean;

import java.util.List;

public class TodayNewsResponseBean {
    public int status;
    public String msg;
    public List<TodayNewsBean> youpinLive;
}
