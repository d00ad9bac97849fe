/*
 * Builds request URLs for the private circle lists by taking a base address from InterfaceManager
 * by key and appending fixed query parameters and a page number. The topic and whisper URLs differ
 * only in their key and type value. The bestie URL drops the type, uses a 300 cache time instead
 * of 0, and adds the author uid. Each method turns page 0 into 1 and logs the finished URL.
 */
package com.vallavio.babybook.circle.privatecircle;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.LogUtils;

/**
 * 专门存放链接获取和封装
 */
public class PrivateCircleHelper {

    public String getTopicUrl(int pageNo) {
        // Only 0 is remapped; negative page numbers are passed through unchanged.
        if (pageNo == 0) {
            pageNo = 1;
        }
        StringBuilder sb = new StringBuilder();
        // Every parameter below begins with "&", so the base address is expected to already
        // contain a query part.
        sb.append(InterfaceManager.getUrl("CIRCLE_PRIVATE_TOPIC"));
        sb.append("&agent=3");
        sb.append("&type=2"); // 话题(2)
        sb.append("&pageSize=20"); // 每页默认20条
        sb.append("&maxLength=240");//content截取长度 适用于列表页
        sb.append("&ie=utf-8");
        sb.append("&cacheTime=0");
        sb.append("&pageNo=").append(pageNo);

        LogUtils.d("devtag", "私密圈-话题 - > " + sb.toString());
        return sb.toString();
    }

    public String getWhisperUrl(int pageNo) {
        // Same page rule as the topic URL: 0 becomes 1.
        if (pageNo == 0) {
            pageNo = 1;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(InterfaceManager.getUrl("CIRCLE_PRIVATE_WHISPER"));
        sb.append("&agent=3");
        sb.append("&type=1");
        sb.append("&pageSize=20"); // 每页默认20条
        sb.append("&maxLength=240");//content截取长度 适用于列表页
        sb.append("&ie=utf-8");
        sb.append("&cacheTime=0");
        sb.append("&pageNo=").append(pageNo);

        LogUtils.d("私密圈-私语 - > " + sb.toString());
        return sb.toString();
    }

    public String getBestieUrl(int pageNo,String uid) {
        // Same page rule: 0 becomes 1.
        if (pageNo == 0) {
            pageNo = 1;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(InterfaceManager.getUrl("CIRCLE_PRIVATE_BESTIE_TERNIMAL"));
        sb.append("&agent=3");
        sb.append("&pageSize=20"); // 每页默认20条
        sb.append("&maxLength=240");//content截取长度 适用于列表页
        sb.append("&ie=utf-8");
        sb.append("&cacheTime=300");
        sb.append("&pageNo=").append(pageNo);
        // uid is appended as given, without encoding; a null uid becomes the text "null".
        sb.append("&uid=").append(uid);

        LogUtils.d("私密圈-闺蜜列表 - > " + sb.toString());
        return sb.toString();
    }
}
