/*
 * Wraps a single image URL as a Photos entry. getImgUrl returns the URL stored with setUrl. Every
 * other Photos method returns null, or 0 for the page numbers, so only the URL carries
 * information.
 */
package com.vallavio.babybook.circle.lifecircle.adapter;

import com.vallavio.babybook.common.photos.Photos;
import com.vallavio.babybook.common.utils.CollectUtils;

import org.json.JSONObject;

public class LifeCircleLadyPhoto implements Photos{

    /**
     * The only state. Both getUrl and getImgUrl return it, and it is null until setUrl is called.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return null;
    }

    @Override
    public String getCollectId() {
        return null;
    }

    @Override
    public CollectUtils.CollectType getCollectType() {
        return null;
    }

    @Override
    public String getCollectTitle() {
        return null;
    }

    @Override
    public String getImgId() {
        return null;
    }

    @Override
    public String getImgName() {
        return null;
    }

    @Override
    public String getImgUrl() {
        return this.url;
    }

    @Override
    public String getImgDesp() {
        return null;
    }

    @Override
    public int getImgCurrentPage() {
        return 0;
    }

    @Override
    public int getImgPageCount() {
        return 0;
    }
}
