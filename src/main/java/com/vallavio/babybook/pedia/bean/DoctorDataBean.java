package com.vallavio.babybook.pedia.bean;

import java.util.List;

/**
 * The doctor-profile answer (read by Gson): code 0 on success, and the profiles found.
 */
public class DoctorDataBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<DoctorInfoBean> items;

        public List<DoctorInfoBean> getItems() {
            return items;
        }
    }
}
