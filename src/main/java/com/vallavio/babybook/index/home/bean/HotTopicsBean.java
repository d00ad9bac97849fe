package com.vallavio.babybook.index.home.bean;

/**
 * A hot topic of the older home page.
 */
public class HotTopicsBean {
}
