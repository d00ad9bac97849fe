package com.vallavio.babybook.tools.secondbirth.policynoimp;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

/**
 * A local office of the second-child policy guide (read by Gson): name, address and telephone,
 * and whether its row is opened in the list.
 */
public class Department implements BeanInterface {
    private String name;
    private String address;
    private String tel;
    private boolean expand;

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return jsonObject == null ? null : GsonParser.getParser().fromJson(jsonObject.toString(), Department.class);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
