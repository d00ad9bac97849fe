/*
 * Holds one description block: a title, some text and an optional image with URL, width and
 * height. The setters are private, so only the static parsers fill instances. parseDescList never
 * returns null and adds a bean for every array slot. The two parseToList overloads share the same
 * per-entry rules. They return null for a missing or empty array and skip entries that are not
 * JSON objects.
 */
package com.vallavio.babybook.audioCouse.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DescBean {
    private String title;
    private int imgH;
    private String imgUrl;
    private int imgW;
    private String text;

    private void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    private void setImgH(int imgH){
        this.imgH = imgH;
    }

    private void setImgUrl(String imgUrl){
        this.imgUrl = imgUrl;
    }

    private void setImgW(int imgW){
        this.imgW = imgW;
    }

    private void setText(String text){
        this.text = text;
    }

    public int getImgH(){
        return this.imgH;
    }

    public String getImgUrl(){
        return this.imgUrl;
    }

    public int getImgW(){
        return this.imgW;
    }

    public String getText(){
        return this.text;
    }

    /**
     * 解析描述包含图片
     *
     * @param json
     * @return
     */
    public static List<DescBean> parseDescList(JSONObject json) {

        // Returns an empty list, never null, when json is null or it has no "desc" array.
        List<DescBean> listData = new ArrayList<>();
        if (json != null) {
            JSONArray data = json.optJSONArray("desc");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    // A slot that is not an object makes optJSONObject return null, so the bean
                    // added for it keeps null strings and zero sizes.
                    listData.add(parseFocusBean(data.optJSONObject(i)));
                }
            }
        }
        return listData;
    }


    /**
     * 解析描述包含图片
     *
     * @param json
     * @return
     */
    private static DescBean parseFocusBean(JSONObject json) {
        DescBean b = new DescBean();
        if (json != null) {
            // optString gives an empty string for an absent key, so a missing title or text
            // becomes empty rather than null.
            b.setTitle(json.optString("title"));
            b.setText(json.optString("text"));
            JSONObject image = json.optJSONObject("image");
            // Using an empty object here lets the three opt calls below run unguarded, which gives
            // width 0, height 0 and an empty url when there is no image.
            if (image == null) {
                image = new JSONObject();
            }
            b.setImgW(image.optInt("imageWidth"));
            b.setImgH(image.optInt("imageHeight"));
            b.setImgUrl(image.optString("url"));
        }
        return b;
    }

    /**
     * 解析 desc 列表
     *
     * @param jsonObject
     * @return
     */
    public static List<DescBean> parseToList(JSONObject jsonObject) {
        List<DescBean> list = new ArrayList<>();
        // There is no null check on jsonObject, unlike parseDescList, so the caller must pass a
        // non-null object.
        JSONArray jsonArray = jsonObject.optJSONArray("desc");
        // Returns null rather than an empty list, so callers must check for null before iterating.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject obj = jsonArray.optJSONObject(i);
            DescBean bean = new DescBean();
            // Entries that are not objects are skipped, so the result can be shorter than the
            // array. For example, [{"title":"a"}, 5] yields a single bean.
            if (obj != null) {
                /*解析title*/
                if (obj.has("title")) {
                    String title = obj.optString("title");
                    // The net effect is that title holds the stored string, or an empty string
                    // when the key is absent. The same pattern repeats for text, url and the two
                    // sizes.
                    if (title.equals("")) {
                        bean.setTitle("");
                    } else {
                        bean.setTitle(title);
                    }
                } else {
                    bean.setTitle("");
                }
                /*解析text*/
                if (obj.has("text")) {
                    String text = obj.optString("text");
                    if (text.equals("")) {
                        bean.setText("");
                    } else {
                        bean.setText(text);
                    }

                } else {
                    bean.setText("");
                }
                /*解析image*/
                if (obj.has("image")) {
                    // A missing height, width or url falls back to 0, 0 or an empty string, so
                    // every bean added ends with all five fields set.
                    JSONObject imageObj = obj.optJSONObject("image");
                    if (imageObj.has("imageHeight")) {
                        int h = imageObj.optInt("imageHeight");
                        if (h == 0) {
                            bean.setImgH(0);
                        } else {
                            bean.setImgH(h);
                        }

                    } else {
                        bean.setImgH(0);
                    }
                    if (imageObj.has("imageWidth")) {
                        int w = imageObj.optInt("imageWidth");
                        if (w == 0) {
                            bean.setImgW(0);
                        } else {
                            bean.setImgW(w);
                        }

                    } else {
                        bean.setImgW(0);
                    }
                    if (imageObj.has("url")) {
                        String url = imageObj.optString("url");
                        if (url.equals("")) {
                            bean.setImgUrl("");
                        } else {
                            bean.setImgUrl(url);
                        }
                    } else {
                        bean.setImgUrl("");
                    }
                } else {
                    // Without an "image" key, all three image fields are set to their empty values
                    // explicitly.
                    bean.setImgUrl("");
                    bean.setImgH(0);
                    bean.setImgW(0);
                }
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 解析 desc 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<DescBean> parseToList(JSONArray jsonArray) {
        // Applies the same per-entry rules as the JSONObject overload directly to an array. Null
        // or an empty array returns null, and entries that are not objects are skipped.
        List<DescBean> list = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject obj = jsonArray.optJSONObject(i);
            DescBean bean = new DescBean();
            if (obj != null) {
                /*解析title*/
                if (obj.has("title")) {
                    String title = obj.optString("title");
                    if (title.equals("")) {
                        bean.setTitle("");
                    } else {
                        bean.setTitle(title);
                    }
                } else {
                    bean.setTitle("");
                }
                /*解析text*/
                if (obj.has("text")) {
                    String text = obj.optString("text");
                    if (text.equals("")) {
                        bean.setText("");
                    } else {
                        bean.setText(text);
                    }

                } else {
                    bean.setText("");
                }
                /*解析image*/
                if (obj.has("image")) {
                    JSONObject imageObj = obj.optJSONObject("image");
                    if (imageObj.has("imageHeight")) {
                        int h = imageObj.optInt("imageHeight");
                        if (h == 0) {
                            bean.setImgH(0);
                        } else {
                            bean.setImgH(h);
                        }

                    } else {
                        bean.setImgH(0);
                    }
                    if (imageObj.has("imageWidth")) {
                        int w = imageObj.optInt("imageWidth");
                        if (w == 0) {
                            bean.setImgW(0);
                        } else {
                            bean.setImgW(w);
                        }

                    } else {
                        bean.setImgW(0);
                    }
                    if (imageObj.has("url")) {
                        String url = imageObj.optString("url");
                        if (url.equals("")) {
                            bean.setImgUrl("");
                        } else {
                            bean.setImgUrl(url);
                        }
                    } else {
                        bean.setImgUrl("");
                    }
                } else {
                    bean.setImgUrl("");
                    bean.setImgH(0);
                    bean.setImgW(0);
                }
                list.add(bean);
            }
        }
        return list;
    }

}
