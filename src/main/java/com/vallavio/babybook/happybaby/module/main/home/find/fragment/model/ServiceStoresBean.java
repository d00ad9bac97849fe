package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of nearby stores (stores answer).
 */
public class ServiceStoresBean implements Serializable {
    private int totalRecord;
    private List<RsList> rsList;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<RsList> getRsList() {
        return rsList;
    }

    public void setRsList(List<RsList> rsList) {
        this.rsList = rsList;
    }

    public static class RsList implements Serializable {
        private String storeName;
        private String distance;
        private String storeArriveContent;
        private String storeUrl;
        private StoreAddress storeAddress;
        private List<StoreImgs> storeImgs;
        private List<StoreTags> storeTags;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getStoreArriveContent() {
            return storeArriveContent;
        }

        public void setStoreArriveContent(String storeArriveContent) {
            this.storeArriveContent = storeArriveContent;
        }

        public String getStoreUrl() {
            return storeUrl;
        }

        public void setStoreUrl(String storeUrl) {
            this.storeUrl = storeUrl;
        }

        public StoreAddress getStoreAddress() {
            return storeAddress;
        }

        public void setStoreAddress(StoreAddress storeAddress) {
            this.storeAddress = storeAddress;
        }

        public List<StoreImgs> getStoreImgs() {
            return storeImgs;
        }

        public void setStoreImgs(List<StoreImgs> storeImgs) {
            this.storeImgs = storeImgs;
        }

        public List<StoreTags> getStoreTags() {
            return storeTags;
        }

        public void setStoreTags(List<StoreTags> storeTags) {
            this.storeTags = storeTags;
        }

        public static class StoreAddress implements Serializable {
            private String address;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        public static class StoreImgs implements Serializable {
            private String url;
            private String thumbnailUrl;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }
        }

        public static class StoreTags implements Serializable {
            private String tagName;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }
    }
}
