package com.vallavio.babybook.personal.consulation.bean;

import java.util.List;

/**
 * The user's consultations with doctors: a page of questions, each with its doctor and the dialogue.
 */
public class ConsulaBean {
    private Data data;

    public Data getData() {
        return data;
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
        private int id;
        private int status;
        private int read;
        private long create_timestamp;
        private String content;
        private List<String> attachment_url_list;
        private Doctor doctor;
        private List<Dialogs> dialogs;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getRead() {
            return read;
        }

        public long getCreate_timestamp() {
            return create_timestamp;
        }

        public String getContent() {
            return content;
        }

        public List<String> getAttachment_url_list() {
            return attachment_url_list;
        }

        public Doctor getDoctor() {
            return doctor;
        }

        public List<Dialogs> getDialogs() {
            return dialogs;
        }
    }

    public static class Doctor {
        private String nickname;
        private String avatar;
        private String hospital_name;
        private String section_name;
        private String job_title_name;
        private int ask_fee;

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
    }

    public static class Dialogs {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
