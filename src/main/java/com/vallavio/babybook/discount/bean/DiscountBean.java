package com.vallavio.babybook.discount.bean;

/**
 * A brand discount (Gson): its picture, title, discount, shop, date and whether it has a coupon ("1").
 */
public class DiscountBean {
    private String id;
    private String url;
    private String title;
    private String image;
    private String discount;
    private String shop;
    private String pubDate;
    private String hasCoupon;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDiscount() {
        return discount;
    }

    public String getShop() {
        return shop;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getHasCoupon() {
        return hasCoupon;
    }
}
