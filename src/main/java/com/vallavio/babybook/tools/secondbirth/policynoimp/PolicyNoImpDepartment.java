/*
 * Holds department lists for four levels (city, district, street and community) through plain
 * getters and setters, and getList picks one of them by a string key. The "street" key also merges
 * the community entries into the street list before returning it.
 */
package com.vallavio.babybook.tools.secondbirth.policynoimp;

import android.text.TextUtils;

import java.util.List;

/**
 * 政策未实施部门Bean
 */
class PolicyNoImpDepartment {
    private List<Department> city;
    private List<Department> district;
    private List<Department> street;
    private List<Department> community;

    public List<Department> getCity() {
        return city;
    }

    public void setCity(List<Department> city) {
        this.city = city;
    }

    public List<Department> getDistrict() {
        return district;
    }

    public void setDistrict(List<Department> district) {
        this.district = district;
    }

    public List<Department> getStreet() {
        return street;
    }

    public void setStreet(List<Department> street) {
        this.street = street;
    }

    public List<Department> getCommunity() {
        return community;
    }

    public void setCommunity(List<Department> community) {
        this.community = community;
    }

    /**
     * 根据标识获取对应的列表
     */
    public List<Department> getList(String key) {
        // Null or empty keys, and any key other than "city", "district" or "street", return null;
        // "community" has no key of its own.
        if (!TextUtils.isEmpty(key)) {
            if ("city".equals(key)) {
                return city;
            } else if ("district".equals(key)) {
                return district;
            } else if ("street".equals(key)) {
                if (null != street && null != community) {
                    // addAll changes the street list in place, so the returned list is the street
                    // object itself and each "street" lookup appends the community entries to it
                    // again. If either list is null, street is returned unmerged, possibly as
                    // null.
                    street.addAll(community);
                }
                return street;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "PolicyNoImpDepartment{" +
                "city=" + city +
                ", district=" + district +
                ", street=" + street +
                ", community=" + community +
                '}';
    }
}
