package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a Discover column feed (home/options answer).
 */
public class FindPageDataBean implements Serializable {
    private int pages;
    private List<FindPageItemBean> rsList;
    private List<TopicSquareArrBean> topicSquareArr;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<FindPageItemBean> getRsList() {
        return rsList;
    }

    public void setRsList(List<FindPageItemBean> rsList) {
        this.rsList = rsList;
    }

    public List<TopicSquareArrBean> getTopicSquareArr() {
        return topicSquareArr;
    }

    public void setTopicSquareArr(List<TopicSquareArrBean> topicSquareArr) {
        this.topicSquareArr = topicSquareArr;
    }
}
