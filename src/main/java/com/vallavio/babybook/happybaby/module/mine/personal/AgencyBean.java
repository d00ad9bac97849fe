/*
 * Plain data holder for a logo URL, a show flag and a string field, with getters and setters and
 * no other logic; the boolean uses the isShow/setShow pair.
 */
package com.vallavio.babybook.happybaby.module.mine.personal;

public class AgencyBean {

    private String logoUrl;
    private boolean isShow;
    private String insiderStr;


    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getInsiderStr() {
        return insiderStr;
    }

    public void setInsiderStr(String insiderStr) {
        this.insiderStr = insiderStr;
    }
}
