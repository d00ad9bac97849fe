/*
 * Plain data holder for one city's id, name, code, logo and an int serviceShow, filled through
 * setters and printed field by field by toString.
 */
package com.vallavio.babybook.happybaby.module.baiduLocation.model;

/**
 * 获取当前城市的信息
 */
public class CityInfoBean {

    private int cityId;
    private String cityName;
    private String cityCode;
    private String cityLogo;
    private int serviceShow;


    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityLogo() {
        return cityLogo;
    }

    public void setCityLogo(String cityLogo) {
        this.cityLogo = cityLogo;
    }

    public int getServiceShow() {
        return serviceShow;
    }

    public void setServiceShow(int serviceShow) {
        this.serviceShow = serviceShow;
    }

    @Override
    public String toString() {
        // The output starts with the fully qualified class name. The three String fields are
        // wrapped in single quotes, so a null field prints as 'null'.
        final StringBuffer sb = new StringBuffer("com.vallavio.babybook.happybaby.module.baiduLocation.model.CityInfoBean{");
        sb.append("cityId=").append(cityId);
        sb.append(", cityName='").append(cityName).append('\'');
        sb.append(", cityCode='").append(cityCode).append('\'');
        sb.append(", cityLogo='").append(cityLogo).append('\'');
        sb.append(", serviceShow=").append(serviceShow);
        sb.append('}');
        return sb.toString();
    }
}
