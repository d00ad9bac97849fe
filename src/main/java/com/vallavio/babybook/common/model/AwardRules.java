/*
 * Rule line holding copy text, an integer copy-button flag and display text. parse reads these
 * lines from an array inside a response's "regulation" object, under a key the caller chooses.
 */
package com.vallavio.babybook.common.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwardRules {
    private String copyText;
    private int hasCopyButton;
    private String textWord;

    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }

    public void setHasCopyButton(int hasCopyButton) {
        this.hasCopyButton = hasCopyButton;
    }

    public void setTextWord(String textWord) {
        this.textWord = textWord;
    }

    public int getHasCopyButton() {
        return hasCopyButton;
    }

    public String getCopyText() {
        return copyText;
    }

    public String getTextWord() {
        return textWord;
    }

    /**
     * 解析规则
     */
    public static List<AwardRules> parse(JSONObject object, String name) {
        // Returns null, not an empty list, when object is null, "regulation" is missing, the named
        // array is missing, or the array has no entries.
        if (object != null) {
            List<AwardRules> list = new ArrayList<AwardRules>();
            JSONObject regulation = object.optJSONObject("regulation");
            if (regulation != null) {
                JSONArray rules = regulation.optJSONArray(name);// 规则
                if (rules != null && rules.length() > 0) {
                    for (int i = 0; i < rules.length(); i++) {
                        JSONObject model = rules.optJSONObject(i);
                        // An item is added even for a non-object entry, with null strings and flag
                        // 0, so the list length always equals the array length.
                        AwardRules item = new AwardRules();
                        if (model != null) {
                            item.setCopyText(model.optString("copyText"));
                            item.setHasCopyButton(model.optInt("hasCopyButton"));
                            item.setTextWord(model.optString("textWord"));
                        }
                        list.add(item);
                    }
                    return list;
                }
            }
        }
        return null;
    }

}
