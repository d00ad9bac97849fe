package com.vallavio.babybook.expertonline.bean;

import java.util.List;

public class ExpertIndex {
    private int total;
    private int pageSize;
    private CurDataBean curData;
    private List<PreviousDataBean> previousData;

    public int getTotal() {
        return total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public CurDataBean getCurData() {
        return curData;
    }

    public List<PreviousDataBean> getPreviousData() {
        return previousData;
    }

    public static class CurDataBean {
        private int talkId;
        private String name;
        private String profession;
        private String department;
        private String hospital;
        private String title;
        private String image;
        private int status;
        private long curTime;
        private long time;

        public int getTalkId() {
            return talkId;
        }

        public String getName() {
            return name;
        }

        public String getProfession() {
            return profession;
        }

        public String getDepartment() {
            return department;
        }

        public String getHospital() {
            return hospital;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getStatus() {
            return status;
        }

        public long getCurTime() {
            return curTime;
        }

        public long getTime() {
            return time;
        }
    }

    public static class PreviousDataBean {
        private int talkId;
        private String name;
        private String profession;
        private String department;
        private String hospital;
        private String title;
        private String image;
        private int status;

        public int getTalkId() {
            return talkId;
        }

        public String getName() {
            return name;
        }

        public String getProfession() {
            return profession;
        }

        public String getDepartment() {
            return department;
        }

        public String getHospital() {
            return hospital;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getStatus() {
            return status;
        }
    }
}
