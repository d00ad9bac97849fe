package com.vallavio.babybook.tools.secondbirth.policyimp;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

/**
 * An article of a policy's list (read by Gson): its title, its kind (1 notice, 2 recommended,
 * 3 hot topic) and its link.
 */
public class PolicyIpm implements BeanInterface {
    private String title;
    private int type;
    private String uri;

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return jsonObject == null ? null : GsonParser.getParser().fromJson(jsonObject.toString(), PolicyIpm.class);
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }
}
