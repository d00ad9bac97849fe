/*
 * Turns a paged JSON reply into a PageBean holding total, pageNo, pageSize and a list of item
 * beans. parse builds each item in three steps: it loads a class by name, makes a throwaway
 * instance through that class's no-arg constructor, and lets that instance's getItemBean read one
 * JSON element. parseArray instead builds expert video items directly through parseVideoBean. The
 * setters are private, so only these factory methods fill a PageBean, and the raw types mean the
 * list's element type is not checked at compile time.
 */
package com.vallavio.babybook.common.model;

import android.text.TextUtils;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.expert.model.ExpertVideoList;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分页实体类
 */
public class PageBean<T extends BeanInterface> {

    private int total;
    private int pageNo;
    private int pageSize;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    private void setTotal(int total) {
        this.total = total;
    }

    public int getPageNo() {
        return pageNo;
    }

    private void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    private void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<T> getList() {
        return list;
    }

    private void setList(List<T> list) {
        this.list = list;
    }

    /**
     * 解析分页数据实体类
     *
     * @param json        json数据
     * @param fieldList   List数组在json中的名称
     * @param packageName BeanInterface实现类的完整名称
     * @throws Exception 实体类错误，无法解析实体类的异常
     * @return json实体类
     */
    public static PageBean parse(JSONObject json, String fieldList, String packageName) throws Exception {
        // A null JSON object, an empty list key or an empty class name gives null rather than an
        // empty page, so callers must check for null.
        if (json == null || TextUtils.isEmpty(fieldList) || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PageBean pageBean = new PageBean();
        // optInt yields 0 for a missing key. For example, {"total":35,"pageNo":2,"items":[{},{}]}
        // with fieldList "items" gives total 35, pageNo 2, pageSize 0 and two items.
        pageBean.setTotal(json.optInt("total"));
        pageBean.setPageNo(json.optInt("pageNo"));
        pageBean.setPageSize(json.optInt("pageSize"));
        // The list starts empty, so a missing or non-array list key still leaves an empty list,
        // not null.
        List list = new ArrayList<>();
        JSONArray listArray = json.optJSONArray(fieldList);
        if (listArray != null) {
            int arrayLength = listArray.length();
            for (int i = 0; i < arrayLength; i++) {
                // optJSONObject returns null for an element that is not an object, and that null
                // is passed on to getItemBean unchanged.
                JSONObject obj = listArray.optJSONObject(i);
                // The class is looked up and instantiated again for every element. A missing
                // class, a missing no-arg constructor or a failing constructor throws out of parse
                // as the declared Exception, and setAccessible lets private constructors such as
                // PediaImg's be used.
                Constructor<?> constructor = Class.forName(packageName).getDeclaredConstructor();
                constructor.setAccessible(true);
                // The new instance only serves as a factory, because getItemBean returns a
                // separate bean built from obj; a class that does not implement BeanInterface
                // fails here with ClassCastException.
                Object objBean = ((BeanInterface) constructor.newInstance()).getItemBean(obj);
                list.add((BeanInterface) objBean);
            }
        }
        pageBean.setList(list);
        return pageBean;
    }

    /**
     * The same as parse(JSONObject, ...), for a reply still held as text.
     */
    public static PageBean parse(String json, String fieldList, String packageName) throws Exception {
        // Null or empty text gives null, and text that is not a JSON object makes the JSONObject
        // constructor throw JSONException.
        return TextUtils.isEmpty(json) ? null : parse(new JSONObject(json), fieldList, packageName);
    }

    /**
     * Applies the same paging fields and null rules as parse, but maps every element to
     * ExpertVideoList.VideoForExpertList through parseVideoBean, so packageName is only checked
     * for emptiness.
     */
    public static PageBean parseArray(JSONObject json, String fieldList, String packageName) throws Exception {
        if (json == null || TextUtils.isEmpty(fieldList) || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PageBean pageBean = new PageBean();
        pageBean.setTotal(json.optInt("total"));
        pageBean.setPageNo(json.optInt("pageNo"));
        pageBean.setPageSize(json.optInt("pageSize"));
        List list = new ArrayList<>();
        JSONArray listArray = json.optJSONArray(fieldList);
        if (listArray != null) {
            int arrayLength = listArray.length();
            for (int i = 0; i < arrayLength; i++) {
                JSONObject obj = listArray.optJSONObject(i);
                ExpertVideoList.VideoForExpertList objBean = parseVideoBean(obj);
                list.add(objBean);
            }
        }
        pageBean.setList(list);
        return pageBean;
    }
    /**
     * Copies the video's scalar fields with optInt and optString, so missing keys become 0 or an
     * empty string.
     */
    private static ExpertVideoList.VideoForExpertList parseVideoBean(JSONObject obj) {
        ExpertVideoList.VideoForExpertList expertVideo=new ExpertVideoList.VideoForExpertList();

        List<String> tagList=new ArrayList<>();
        // Each tag is an object whose "name" is kept, in array order; with no "tag" array the bean
        // gets an empty tag list.
        JSONArray tagarray=obj.optJSONArray("tag");
        if (tagarray!=null){
            int length = tagarray.length();
            for (int i = 0; i < length; i++) {
                JSONObject tag = tagarray.optJSONObject(i);
                tagList.add(tag.optString("name"));
            }
        }
        expertVideo.setId(obj.optInt("id"));
        expertVideo.setName(obj.optString("name"));
        expertVideo.setVideoUrl(obj.optString("videoUrl"));
        expertVideo.setVideoTitle(obj.optString("videoTitle"));
        expertVideo.setPlayNum(obj.optInt("playNum"));
        expertVideo.setVideoTime(obj.optString("videoTime"));
        expertVideo.setVideoImage(obj.optString("videoImage"));
        expertVideo.setShareUrl(obj.optString("shareUrl"));
        expertVideo.setImage(obj.optString("image"));
        expertVideo.setTagList(tagList);
        return expertVideo;
    }


    @Override
    public String toString() {
        // Guards against a null list so toString works on any instance.
        int listSize = list == null ? 0 : list.size();
        return "PageBean{" +
                "total=" + total +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", pageListSize=" + listSize +
                ", list=" + list +
                '}';
    }
}
