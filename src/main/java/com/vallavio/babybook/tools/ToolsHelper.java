/*
 * Provides the tools data and the click routing used by the tool screens. getToolsChannel reads
 * the tools_channel.config text and parses it with Gson into a ToolsChannel. getChannelList picks
 * the list for a pager position. onChannelItemClick sends a tapped tool to the web detail screen
 * if it has a url, or else to a built-in screen chosen by its uri.
 */
package com.vallavio.babybook.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.exception.PcgroupNullException;
import com.vallavio.babybook.common.model.Tools;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.tools.prepare.calendar.MensesHelper;
import com.vallavio.babybook.tools.secondbirth.location.LocationActivity;

import java.io.IOException;
import java.util.List;

public class ToolsHelper {

    /**
     * ToolsFragment stores a channel's list under this Bundle key, and ToolsChannleFragment reads
     * it back under the same key.
     */
    public static final String TRANSFER_TOOLS_CHANNEL = "transfer_tools_channel";

    public static final String TOOLS_CHANNEL_BERIYUN = "beiyun";
    public static final String TOOLS_CHANNEL_HUAIYUN = "huaiyun";
    public static final String TOOLS_CHANNEL_YUER = "yuer";
    public static final String TOOLS_CHANNEL_QITA = "qita";

    /**
     * Throws only for a null context. A read failure is printed and returns null.
     */
    public ToolsChannel getToolsChannel(Context context) throws PcgroupNullException {
        if (context == null) {
            throw new PcgroupNullException();
        }
        ToolsChannel toolsChannel = null;
        String sToolsChannel = null;
        try {
            sToolsChannel = InternalConfigUtils.getStringByFile(context, "tools_channel.config");
            toolsChannel = GsonParser.getParser().fromJson(sToolsChannel, ToolsChannel.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return toolsChannel;
    }

    public List<Tools> getChannelList(ToolsChannel toolsChannel, int position) {
        if (toolsChannel != null) {
            // Positions 0 to 3 match the tab order in ToolsFragment. Any other position, or a null
            // channel, returns null.
            if (position == 0) {
                //备孕
                return toolsChannel.getBeiyun();
            } else if (position == 1) {
                //怀孕
                return toolsChannel.getHuaiyun();
            } else if (position == 2) {
                //育儿
                return toolsChannel.getYuer();
            } else if (position == 3) {
                //其他
                return toolsChannel.getQita();
            }
        }
        return null;
    }

    public void onChannelItemClick(Activity activity, Tools target) {
        if (target != null) {
            // A url wins over the uri: the uri is checked only when the url is empty, and an
            // unknown uri does nothing.
            if (!TextUtils.isEmpty(target.getUrl())) {
                JumpUtils.toToolsDetailsActivity(activity, target);
            } else {
                String uri = target.getUri();
                if (!TextUtils.isEmpty(uri)) {
                    if ("pregnancy-calendar".equals(uri)) {//孕前日历
                        // On first use, as MensesHelper reports it, the calendar opens its choose
                        // screen; after that it opens the calendar itself.
                        boolean isFirstIn = new MensesHelper(activity).isFirstIn();
                        if (isFirstIn) {
                            JumpUtils.toPrePregnancyChooseActivity(activity);
                        } else {
                            JumpUtils.toPrePregnancyCalendarActivity(activity);
                        }
                        Mofang.onEvent(activity, "tool", "备孕日历");
                    } else if ("policy-search".equals(uri)) {//二胎办事指南
                        // With no saved household address, the location screen opens first with
                        // key_boolean set to true; otherwise the policy screen opens directly.
                        if (isFirstIn()) {
                            Intent intent = new Intent(activity, LocationActivity.class);
                            intent.putExtra("key_boolean", true);
                            JumpUtils.toActivity(activity, intent);
                        } else {
                            JumpUtils.toPolicyActivity(activity);
                        }
                        Mofang.onEvent(activity, "tool", "二胎办事指南");
                    }
                }
            }
        }
    }

    /**
     * First use here means Env.HOUSEHOLD_ADDR is null or empty.
     */
    public boolean isFirstIn() {
        return TextUtils.isEmpty(Env.HOUSEHOLD_ADDR);
    }

}
