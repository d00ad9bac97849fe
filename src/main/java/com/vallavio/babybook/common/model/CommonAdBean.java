/*
 * Reads ad entries from the bundled ad.config JSON, which is requested through InternalConfigUtils
 * on every call, and copies each entry's image, title, jump URI and click and exposure URIs onto
 * the public fields of a plain bean. The static entry points cover different layouts: a single
 * object under two keys, a flat array of entries (sorted by seq), an array nested inside an
 * object, a raw string value and a raw JSONArray. One overload skips the file and builds the bean
 * from a JsonBeanInterface's stored JSONObject instead. A missing field becomes an empty string
 * through optString. A failed lookup gives null or an empty list instead of an exception.
 */
package com.vallavio.babybook.common.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vallavio.babybook.common.listener.JsonBeanInterface;
import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置文件中的广告bean
 */
public class CommonAdBean {

    public String imgUrl;//图片地址
    public String title;//标题
    public String desc;//描述
    /**
     * Read from the integer "showJDAd", which is 0 when absent. It has no getter and appears only
     * in toString.
     */
    private int showJDAd;
    public String ccUri;//点击统计地址
    public String toUri;//跳转地址
    public String vcUri;//曝光统计地址
    public String cc3dUri;
    public String vc3dUri;
    /**
     * Starts as true, and none of the parsers here change it.
     */
    public boolean jumpAd = true;//是否是跳转广告
    /**
     * Set only by parseRSBean and parseTextBean, and 0 when the entry has no "seq". It is the only
     * key that SortBySes compares.
     */
    public int seq;//顺序

    /**
     * 按seq升序排列
     */
    static class SortBySes implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // The raw Comparator casts blindly, so any element that is not a CommonAdBean throws
            // ClassCastException. Larger seq gives 1 and anything else gives -1: seq 3 vs 1 gives
            // 1, and 2 vs 2 gives -1.
            CommonAdBean ad1 = (CommonAdBean)o1;
            CommonAdBean ad2 = (CommonAdBean)o2;
            if (ad1.seq > ad2.seq){
                return 1;
            }
            return -1;
        }
    }

    /**
     * 该广告是否仅仅运营次数和展示 不走点击
     */
    public boolean onlyCountOrExposure;
    /**
     * 曝光的view
     */
    private View targetExposureView;
    /**
     * 点击的view
     */
    private View targetClickView;


    /**
     * 解析ad.config中指定节点下的广告
     */
    public static CommonAdBean parseBean(Context context, String key, String itemKey) {
        // The config is loaded before the arguments are checked. A null config, an empty key or an
        // empty itemKey each return null.
        JSONObject jsonObject = InternalConfigUtils.getJsonObjectByFile(context, "ad.config");
        if (jsonObject == null||TextUtils.isEmpty(key)||TextUtils.isEmpty(itemKey)) {
            return null;
        }
        JSONObject adObject = jsonObject.optJSONObject(key);
        // Logs the whole config object, not just the selected node.
        LogUtils.d("读取文件中的ad成功:" + jsonObject.toString());
        if (adObject != null) {
            JSONObject infoObject = adObject.optJSONObject(itemKey);
            if (infoObject != null) {
                CommonAdBean commonAdBean = new CommonAdBean();
                // Chooses the "image" key unless StringUtils.isEmpty reports its value empty, and
                // then reads "img". For example, {"image":"","img":"a.png"} gives "a.png", and if
                // both keys are absent the result is "".
                String img = infoObject.optString(StringUtils.isEmpty(infoObject.optString("image")) ? "img" : "image");
                commonAdBean.imgUrl = img;
                commonAdBean.showJDAd = infoObject.optInt("showJDAd");
                commonAdBean.toUri = infoObject.optString("to-uri");
                commonAdBean.vcUri = infoObject.optString("vc-uri");
                commonAdBean.ccUri = infoObject.optString("cc-uri");
                commonAdBean.vc3dUri = infoObject.optString("vc3d-uri");
                commonAdBean.cc3dUri = infoObject.optString("cc3d-uri");
                commonAdBean.title = infoObject.optString("title");
                commonAdBean.desc = infoObject.optString("desc");

                return commonAdBean;
            }
        }
        return null;
    }


    /**解析list里面的bean
     */
    public static ArrayList<CommonAdBean> parseRSBean(Context context, String key){
        // The list is created first, so every early exit returns an empty list and never null.
        ArrayList<CommonAdBean> commonAdBeanArrayList = new ArrayList<>();
        JSONObject jsonObject = InternalConfigUtils.getJsonObjectByFile(context, "ad.config");
        if (jsonObject == null||TextUtils.isEmpty(key)) {
            return commonAdBeanArrayList;
        }
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        LogUtils.d("读取文件中的ad成功:" + jsonObject.toString());
        if (jsonArray == null){
            return commonAdBeanArrayList;
        }
        // Each element is handled on its own. A non-object element makes getJSONObject throw, the
        // catch logs it, and the loop moves on to the next index.
        for (int i=0 ;i<jsonArray.length();i++){
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                if (object !=null){
                    CommonAdBean commonAdBean = new CommonAdBean();
                    commonAdBean.seq = object.optInt("seq");
                    commonAdBean.title = object.optString("title");
                    commonAdBean.toUri = object.optString("to-uri");
                    commonAdBean.vcUri = object.optString("vc-uri");
                    commonAdBean.ccUri = object.optString("cc-uri");
                    commonAdBean.vc3dUri = object.optString("vc3d-uri");
                    commonAdBean.cc3dUri = object.optString("cc3d-uri");
                    commonAdBean.title = object.optString("title");
                    commonAdBean.desc = object.optString("desc");
                    commonAdBeanArrayList.add(commonAdBean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Ascending by seq through SortBySes. For example, seq values 3, 1, 2 come out as 1, 2, 3,
        // and entries without "seq" count as 0.
        if (commonAdBeanArrayList.size()>0){
            Collections.sort(commonAdBeanArrayList,new SortBySes());
        }
        return commonAdBeanArrayList;
    }
    /**解析list里面的bean
     */
    public static ArrayList<CommonAdBean> parseTextBean(Context context, String key,String jsonKey){
        // Reads config[key][jsonKey] as an array. Unlike parseRSBean, it keeps the file order, and
        // it also fills imgUrl and desc with fallbacks.
        ArrayList<CommonAdBean> commonAdBeanArrayList = new ArrayList<>();
        JSONObject jsonObject = InternalConfigUtils.getJsonObjectByFile(context, "ad.config");
        if (jsonObject == null||TextUtils.isEmpty(key)) {
            return commonAdBeanArrayList;
        }
        JSONObject jsonObject1 = jsonObject.optJSONObject(key);
        if (jsonObject1 == null){
            return commonAdBeanArrayList;
        }
        JSONArray jsonArray = jsonObject1.optJSONArray(jsonKey);

        if (jsonArray == null){
            return commonAdBeanArrayList;
        }
        for (int i=0 ;i<jsonArray.length();i++){
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                if (object !=null){
                    CommonAdBean commonAdBean = new CommonAdBean();
                    commonAdBean.seq = object.optInt("seq");
                    commonAdBean.title = object.optString("title");
                    commonAdBean.toUri = object.optString("to-uri");
                    commonAdBean.vcUri = object.optString("vc-uri");
                    commonAdBean.ccUri = object.optString("cc-uri");
                    commonAdBean.vc3dUri = object.optString("vc3d-uri");
                    commonAdBean.cc3dUri = object.optString("cc3d-uri");
                    commonAdBean.title = object.optString("title");
                    // Falls back to "description" when "desc" is empty. For example,
                    // {"description":"x"} gives desc "x".
                    commonAdBean.desc =StringUtils.isEmpty(object.optString("desc"))? object.optString("description"):object.optString("desc");
                    commonAdBean.imgUrl = StringUtils.isEmpty(object.optString("image"))?object.optString("img"):object.optString("image");
                    commonAdBeanArrayList.add(commonAdBean);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return commonAdBeanArrayList;
    }

    public static CommonAdBean parseBean(JsonBeanInterface jsonBean) {
        // Both defaults are null. Because the private overload replaces an empty to-uri or image
        // with its default, those fields end up null rather than "".
        return parseBean(jsonBean, null, null);
    }

    /**
     * @param jsonBean
     * @param defalutToUri  默认跳转uri
     * @param defalutImgUrl 默认图片url 如果没有则取默认图片
     */
    private static CommonAdBean parseBean(JsonBeanInterface jsonBean, String defalutToUri, String defalutImgUrl) {
        if (jsonBean == null) return null;
        // This is the object the bean kept through setJSONObject. CookBookAd.parse, for example,
        // stores its "cookbookAd" child there.
        JSONObject infoObject = jsonBean.getJSONObject();
        if (infoObject != null) {
            CommonAdBean commonAdBean = new CommonAdBean();
            String img = infoObject.optString(StringUtils.isEmpty(infoObject.optString("image")) ? "img" : "image");
            commonAdBean.imgUrl = img;
            commonAdBean.showJDAd = infoObject.optInt("showJDAd");
            commonAdBean.toUri = infoObject.optString("to-uri");
            commonAdBean.vcUri = infoObject.optString("vc-uri");
            commonAdBean.ccUri = infoObject.optString("cc-uri");
            commonAdBean.vc3dUri = infoObject.optString("vc3d-uri");
            commonAdBean.cc3dUri = infoObject.optString("cc3d-uri");
            // An empty to-uri is replaced by the default. Title and desc are not read on this
            // path.
            commonAdBean.toUri = StringUtils.isEmpty(commonAdBean.toUri) ? defalutToUri : commonAdBean.toUri;
            commonAdBean.imgUrl = StringUtils.isEmpty(commonAdBean.imgUrl) ? defalutImgUrl : commonAdBean.imgUrl;
            return commonAdBean;
        }
        return null;
    }

    /**
     * 解析广告 下面数组的bean
     */
    public static List<CommonAdBean> parseBeanArray(Context context, String key) {
        List<CommonAdBean> res = new ArrayList<>();
        JSONObject jsonObject = InternalConfigUtils.getJsonObjectByFile(context, "ad.config");
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return res;
        }
        // Unlike parseBean, this reads only "image" with no "img" fallback, and it does not read
        // desc.
        JSONArray adArray = jsonObject.optJSONArray(key);
        if (adArray != null) {
            for (int i = 0; i < adArray.length(); i++) {
                try {
                    // A non-object element throws JSONException, which is caught below, so only
                    // that entry is dropped.
                    JSONObject infoObject = adArray.getJSONObject(i);
                    CommonAdBean commonAdBean = new CommonAdBean();
                    commonAdBean.imgUrl = infoObject.optString("image");
                    commonAdBean.showJDAd = infoObject.optInt("showJDAd");
                    commonAdBean.toUri = infoObject.optString("to-uri");
                    commonAdBean.vcUri = infoObject.optString("vc-uri");
                    commonAdBean.ccUri = infoObject.optString("cc-uri");
                    commonAdBean.vc3dUri = infoObject.optString("vc3d-uri");
                    commonAdBean.cc3dUri = infoObject.optString("cc3d-uri");
                    commonAdBean.title = infoObject.optString("title");
                    res.add(commonAdBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return res;
    }

    /**
     * 读取ad.config中指定节点下的字符串
     */
    public static String parseString(Context context, String key,String jsonKey) {
        JSONObject jsonObject = InternalConfigUtils.getJsonObjectByFile(context, "ad.config");
        if (jsonObject == null||TextUtils.isEmpty(key)||TextUtils.isEmpty(jsonKey)) {
            return null;
        }
        JSONObject adObject = jsonObject.optJSONObject(key);
        LogUtils.d("读取文件中的ad成功:" + jsonObject.toString());
        if (adObject != null) {
            // The null fallback makes an absent key return null instead of "".
            return adObject.optString(jsonKey,null);
        }
        return null;
    }

    /**
     * 通过在ad.config里面取json 数组
     */
    public static JSONArray parseStartArrayString(Context context, String key) {
        JSONObject jsonObject = InternalConfigUtils.getJsonObjectByFile(context, "ad.config");
        if (jsonObject == null||TextUtils.isEmpty(key)) {
            return null;
        }

        JSONArray adObject = jsonObject.optJSONArray(key);
        LogUtils.d("读取文件中的ad成功:" + jsonObject.toString());

        // Null when the key is absent or its value is not an array.
        return adObject;
    }

    @Override
    public String toString() {
        // Leaves out title, desc, seq and jumpAd.
        return "CommonAdBean{" +
                "imgUrl='" + imgUrl + '\'' +
                ", showJDAd=" + showJDAd +
                ", ccUri='" + ccUri + '\'' +
                ", toUri='" + toUri + '\'' +
                ", vcUri='" + vcUri + '\'' +
                ", cc3dUri='" + cc3dUri + '\'' +
                ", vc3dUri='" + vc3dUri + '\'' +
                ", targetExposureView=" + targetExposureView +
                ", targetClickView=" + targetClickView +
                '}';
    }


}
