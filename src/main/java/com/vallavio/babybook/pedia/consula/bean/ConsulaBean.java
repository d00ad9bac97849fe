package com.vallavio.babybook.pedia.consula.bean;

import java.util.List;

/**
 * The doctor-consultation home page: banners, common departments, local doctors by department and the doctor tabs of the user's area.
 */
public class ConsulaBean {
    private String area_id;
    private String area_name;
    private List<FocusPics> focusPics;
    private List<CommonDepartmentsEntry> commonDepartmentsEntry;
    private List<LocalDepartmentDocs> localDepartmentDocs;
    private List<DocTags> docTags;

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public List<FocusPics> getFocusPics() {
        return focusPics;
    }

    public List<CommonDepartmentsEntry> getCommonDepartmentsEntry() {
        return commonDepartmentsEntry;
    }

    public List<LocalDepartmentDocs> getLocalDepartmentDocs() {
        return localDepartmentDocs;
    }

    public List<DocTags> getDocTags() {
        return docTags;
    }

    public static class FocusPics {
        private String id;
        private String type;
        private String title;
        private String image;
        private String url;
        private String ocId;
        private String ocName;
        private String price;
        private String olCourseGroupId;
        private String olCourseGroupTitle;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getOcId() {
            return ocId;
        }

        public String getOcName() {
            return ocName;
        }

        public String getPrice() {
            return price;
        }

        public String getOlCourseGroupId() {
            return olCourseGroupId;
        }

        public String getOlCourseGroupTitle() {
            return olCourseGroupTitle;
        }
    }

    public static class CommonDepartmentsEntry {
        private int id;
        private String name;
        private String description;
        private String icon_img;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon_img() {
            return icon_img;
        }
    }

    public static class LocalDepartmentDocs {
        private List<LocalDocs> localDocs;

        public List<LocalDocs> getLocalDocs() {
            return localDocs;
        }
    }

    public static class LocalDocs {
        private int user_id;
        private String nickname;
        private String avatar;
        private String hospital_name;
        private String section_name;
        private String job_title_name;
        private int ask_fee;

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
    }

    public static class DocTags {
        private String tagId;
        private String tagName;

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
