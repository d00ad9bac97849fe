/*
 * Holds one check-in rule and reads the rule list from a reply. parse looks inside the
 * "regulation" object for the "signRules" array and builds one SignRules per element, in array
 * order. Each rule keeps a type, a text, a reward and a unit.
 */
package com.vallavio.babybook.common.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: SignRules
 * @Description: 签到规则数据体（规则模版化）
 */
public class SignRules {
    private int type;
    private String textWord;
    private String reword;
    private String unit;

    public void setTextWord(String textWord) {
        this.textWord = textWord;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setReword(String reword) {
        this.reword = reword;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTextWord() {
        return textWord;
    }

    public int getType() {
        return type;
    }

    public String getReword() {
        return reword;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returns null when json is null, "regulation" is absent, or "signRules" is missing or empty.
     * Otherwise the list has exactly one entry per array slot.
     */
    public static List<SignRules> parse(JSONObject json) {
        if (null != json) {
            List<SignRules> rules = new ArrayList<>();
            JSONObject reJSON = json.optJSONObject("regulation");
            if (null != reJSON) {
                JSONArray reList = reJSON.optJSONArray("signRules");
                if (null != reList && reList.length() > 0) {
                    for (int i = 0; i < reList.length(); i++) {
                        JSONObject obj = reList.optJSONObject(i);
                        SignRules rele = new SignRules();
                        // A slot that is not a JSON object still adds a SignRules with type 0 and
                        // null strings, so the list size equals the array length. For example, two
                        // objects and one number give three rules.
                        if(null != obj) {
                            rele.setReword(obj.optString("reword"));
                            rele.setTextWord(obj.optString("textWord"));
                            rele.setType(obj.optInt("type"));
                            rele.setUnit(obj.optString("unit"));
                        }
                        rules.add(rele);
                    }
                    return rules;
                }
            }
        }
        return null;
    }
}
