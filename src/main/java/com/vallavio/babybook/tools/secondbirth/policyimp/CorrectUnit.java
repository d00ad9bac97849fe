/*
 * Holds one correction entry as plain strings: the record's id, its area id, address, phone, name
 * and three location parts (pro, city, region). Every setter returns the same instance so calls
 * can be chained, which is how the fragment fills a unit from one JSON object. No field is checked
 * or given a default, so a unit built with the no-argument constructor keeps every field null
 * until it is set. toString prints all eight fields, name included, even for a unit built with the
 * seven-argument constructor, which leaves name null.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

public class CorrectUnit {

    private String id;

    /**
     * Sent back as the entry's areaId only when no region has been picked for its block in the
     * form.
     */
    private String areaId;
    private String address;
    private String tel;
    private String region;
    private String city;
    /**
     * Together with city and region, concatenated with no separator to make the region line shown
     * in the form.
     */
    private String pro;
    private String name;

    public String getName() {
        return name;
    }

    public CorrectUnit setName(String name) {
        this.name = name;
        return this;
    }

    public String getId() {
        return id;
    }

    public CorrectUnit setId(String id) {
        this.id = id;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public CorrectUnit setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public CorrectUnit setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getTel() {
        return tel;
    }

    public CorrectUnit setTel(String tel) {
        this.tel = tel;
        return this;
    }

    public String getRegion() {
        return region;
    }

    public CorrectUnit setRegion(String region) {
        this.region = region;
        return this;
    }

    public String getCity() {
        return city;
    }

    public CorrectUnit setCity(String city) {
        this.city = city;
        return this;
    }

    public String getPro() {
        return pro;
    }

    public CorrectUnit setPro(String pro) {
        this.pro = pro;
        return this;
    }

    public CorrectUnit(String id, String areaId, String address, String tel, String region, String city, String pro) {
        this.id = id;
        this.areaId = areaId;
        this.address = address;
        this.tel = tel;
        this.region = region;
        this.city = city;
        this.pro = pro;
    }

    /**
     * Used by the fragment's parser, which then sets every field through the chained setters.
     */
    public CorrectUnit() {
    }

    public CorrectUnit(String id, String areaId, String address, String tel, String region, String city, String pro, String name) {
        this.id = id;
        this.areaId = areaId;
        this.address = address;
        this.tel = tel;
        this.region = region;
        this.city = city;
        this.pro = pro;
        this.name = name;
    }

    @Override
    public String toString() {
        return "CorrectUnit{" +
                "id='" + id + '\'' +
                ", areaId='" + areaId + '\'' +
                ", address='" + address + '\'' +
                ", tel='" + tel + '\'' +
                ", region='" + region + '\'' +
                ", city='" + city + '\'' +
                ", pro='" + pro + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
