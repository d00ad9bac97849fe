/*
 * Holds one album image, filled either by Gson through the SerializedName keys or by getItemBean
 * from a JSONObject, and shown through the Photos interface. It is parceled between components,
 * but only the five string fields travel. The page position fields currentPage and pageCount are
 * set afterwards through their public setters, while the setters for the string fields are
 * private, so outside code can only read them.
 */
package com.vallavio.babybook.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vallavio.babybook.common.photos.Photos;
import com.vallavio.babybook.common.utils.CollectUtils;

import org.json.JSONObject;

public class PediaImg implements Parcelable, Photos {
    //bean jsonField
    private static final String FIELD_IMAGE_TITLE = "imageTitle";
    private static final String FIELD_THUMB = "thumb";
    private static final String FIELD_IMAGE_CONTENT = "imageContent";
    private static final String FIELD_URL = "url";
    private static final String FIELD_IMAGE_ID = "imageId";

    @SerializedName(FIELD_IMAGE_TITLE)
    private String mImageTitle;
    @SerializedName(FIELD_THUMB)
    private String mThumb;
    @SerializedName(FIELD_IMAGE_CONTENT)
    private String mImageContent;
    @SerializedName(FIELD_URL)
    private String mUrl;
    @SerializedName(FIELD_IMAGE_ID)
    private String mImageId;
    /**
     * These counters are not part of the parcel, so a copy made by CREATOR has both at 0 until
     * setImgCurrentPage and setImgPageCount run.
     */
    @Expose
    private int currentPage;
    @Expose
    private int pageCount;

    /**
     * Private, yet PageBean.parse can still call it by reflection because it makes the constructor
     * accessible first.
     */
    private PediaImg() {
    }

    private void setImageTitle(String imageTitle) {
        this.mImageTitle = imageTitle;
    }

    public String getImageTitle() {
        return mImageTitle;
    }

    private void setThumb(String thumb) {
        this.mThumb = thumb;
    }

    public String getThumb() {
        return mThumb;
    }

    private void setImageContent(String imageContent) {
        this.mImageContent = imageContent;
    }

    public String getImageContent() {
        return mImageContent;
    }

    private void setUrl(String url) {
        this.mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    private void setImageId(String imageId) {
        this.mImageId = imageId;
    }

    public String getImageId() {
        return mImageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //写操作 ▲---------------↓ Parcelable ↓---------------▼操作---------------------------------------

    public static final Creator<PediaImg> CREATOR = new Creator<PediaImg>() {
        public PediaImg createFromParcel(Parcel in) {
            return new PediaImg(in);
        }

        public PediaImg[] newArray(int size) {
            return new PediaImg[size];
        }
    };

    /**
     * 提供使用Parcel类对当前对象重新构造后的新对象
     *
     * @param in Parcel类
     */
    private PediaImg(Parcel in) {
        // The read order must match writeToParcel field for field.
        mImageTitle = in.readString();
        mThumb = in.readString();
        mImageContent = in.readString();
        mUrl = in.readString();
        mImageId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImageTitle);
        dest.writeString(mThumb);
        dest.writeString(mImageContent);
        dest.writeString(mUrl);
        dest.writeString(mImageId);
    }

//写操作 ▲---------------↑ Parcelable ↑---------------▼操作---------------------------------------

    @Override
    public String toString() {
        return FIELD_IMAGE_TITLE + " = " + mImageTitle + ", " + FIELD_THUMB + " = " + mThumb + ", " + FIELD_IMAGE_CONTENT + " = " + mImageContent +
                ", " + FIELD_URL + " = " + mUrl + ", " + FIELD_IMAGE_ID + " = " + mImageId;
    }

    /**
     * getImgName and getImgDesp map the title and the content onto the Photos names.
     */
    @Override
    public String getImgName() {
        return mImageTitle;
    }

    @Override
    public int getImgCurrentPage() {
        return currentPage;
    }

    @Override
    public int getImgPageCount() {
        return pageCount;
    }

    @Override
    public String getImgId() {
        return mImageId;
    }

    @Override
    public String getImgDesp() {
        return mImageContent;
    }

    @Override
    public String getImgUrl() {
        return mUrl;
    }

    /**
     * The only way to set the page position that getImgCurrentPage and getImgPageCount report.
     */
    public void setImgCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setImgPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        // Builds and returns a new bean and leaves this instance untouched. A null object gives
        // null, and missing keys become empty strings through optString.
        PediaImg bean = null;
        if (jsonObject != null) {
            bean = new PediaImg();
            bean.setImageTitle(jsonObject.optString(FIELD_IMAGE_TITLE));
            bean.setThumb(jsonObject.optString(FIELD_THUMB));
            bean.setImageContent(jsonObject.optString(FIELD_IMAGE_CONTENT));
            bean.setUrl(jsonObject.optString(FIELD_URL));
            bean.setImageId(jsonObject.optString(FIELD_IMAGE_ID));
        }
        return bean;
    }

    //写操作 ▲---------------↓ Collectable ↓---------------▼操作---------------------------------------

    @Override
    public CollectUtils.CollectType getCollectType() {
        return CollectUtils.CollectType.COOK_BOOK;
    }

    @Override
    public String getCollectTitle() {
        return mImageTitle;
    }

    @Override
    public String getCollectId() {
        // Collecting uses the image id and title, both taken straight from the parsed fields.
        return mImageId;
    }

//写操作 ▲---------------↑ Collectable ↑---------------▼操作---------------------------------------

}
