/*
 * Holds one tool list per channel, and ToolsHelper.getToolsChannel fills it with Gson from the
 * tools_channel.config text. geiChannelCount returns a fixed 4, which matches the four lists and
 * the four tab titles in ToolsFragment.
 */
package com.vallavio.babybook.tools;

import com.vallavio.babybook.common.model.Tools;

import java.util.List;

public class ToolsChannel {

    private List<Tools> beiyun;
    private List<Tools> huaiyun;
    private List<Tools> yuer;
    private List<Tools> qita;

    public List<Tools> getBeiyun() {
        return beiyun;
    }

    public void setBeiyun(List<Tools> beiyun) {
        this.beiyun = beiyun;
    }

    public List<Tools> getHuaiyun() {
        return huaiyun;
    }

    public void setHuaiyun(List<Tools> huaiyun) {
        this.huaiyun = huaiyun;
    }

    public List<Tools> getYuer() {
        return yuer;
    }

    public void setYuer(List<Tools> yuer) {
        this.yuer = yuer;
    }

    public List<Tools> getQita() {
        return qita;
    }

    public void setQita(List<Tools> qita) {
        this.qita = qita;
    }

    public int geiChannelCount() {
        return 4;
    }

}
