/*
 * Channel entry holding an id and a title, filled only by parsing JSON because its setters are
 * private.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.BeanInterface;

import org.json.JSONObject;

public class InfoChannel implements BeanInterface{

    private String id;

    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    private void setId(String id) {
        this.id = id;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns null for null input. A missing "id" or "title" becomes an empty string, so an empty
     * id means the key was absent or blank.
     */
    private static InfoChannel parse(JSONObject jsonObject) {
        InfoChannel infoChannel = null;
        if(jsonObject!=null){
            infoChannel = new InfoChannel();
            infoChannel.setId(jsonObject.optString("id"));
            infoChannel.setTitle(jsonObject.optString("title"));
        }
        return infoChannel;
    }

    /**
     * Returns a newly parsed channel rather than this instance.
     */
    @Override
    public Object getItemBean(JSONObject obj) {
        return parse(obj);
    }

    @Override
    public String toString() {
        return "InfoChannel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
