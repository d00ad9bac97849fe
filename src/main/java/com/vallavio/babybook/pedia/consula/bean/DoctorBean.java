package com.vallavio.babybook.pedia.consula.bean;

import java.util.List;

/**
 * Doctors of a department or a search: a page of doctors, and the departments to choose from.
 */
public class DoctorBean {
    private Data data;
    private List<AllDepartmentData> allDepartmentData;

    public Data getData() {
        return data;
    }

    public List<AllDepartmentData> getAllDepartmentData() {
        return allDepartmentData;
    }

    public static class Data {
        private List<Items> items;
        private int total_pages;

        public List<Items> getItems() {
            return items;
        }

        public int getTotal_pages() {
            return total_pages;
        }
    }

    public static class Items {
        private int user_id;
        private String nickname;
        private String avatar;
        private String hospital_name;
        private String section_name;
        private String job_title_name;
        private int ask_fee;
        private String star;
        private List<String> tags;
        private List<String> display_tags;

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getSection_name() {
            return section_name;
        }

        public String getJob_title_name() {
            return job_title_name;
        }

        public int getAsk_fee() {
            return ask_fee;
        }

        public String getStar() {
            return star;
        }

        public List<String> getTags() {
            return tags;
        }

        public List<String> getDisplay_tags() {
            return display_tags;
        }
    }

    public static class AllDepartmentData {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
