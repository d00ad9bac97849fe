/*
 * Builds the JSON request body for one ad slot when the object is created and stores it for
 * getParams. It fills a JDReqBean with the slot id, image width, height and count, one or two user
 * segments (stage, then category if it is not empty), and the MD5 of the device id, then
 * serializes the bean with Gson. If the slot id is empty or the width or height is zero, params
 * stays null, and the request in JDAdUtils is then dropped.
 */
package com.vallavio.babybook.jdad;

import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MD5Utils;
import com.vallavio.babybook.jdad.model.JDReqBean;

import java.util.Map;

public class JDAdParamsManager {

    private String params;

    public JDAdParamsManager(String tag_id, String segment_value1, String segment_value2,
                             int imgWidth, int imgHeight, int imgCount) {//广告的位置id,孕期自身状态，母婴类型，宽度。高度,商品总数量

        // An early return leaves params null, and getAdsFromJD then logs and sends nothing.
        if(TextUtils.isEmpty(tag_id)){
            LogUtils.d("百科栏目id为空");
            return;
        }

        if (imgWidth == 0 || imgHeight == 0) {
            LogUtils.d("京东广告的请求素材的宽高没有指定");
            return;
        }

        setParams(tag_id, segment_value1, segment_value2, imgWidth, imgHeight, imgCount);
    }

    private void setParams(String tag_id, String stage_value, String category_value,
                           int imgWidth, int imgHeight, int imgCount) {

        TelephonyManager tm = (TelephonyManager) BabyBookApplication.mContext.getSystemService(BabyBookApplication.mContext.TELEPHONY_SERVICE);
        String IMEI = tm.getDeviceId();
        String imeiMd5 = MD5Utils.getMD5(IMEI);
        Gson gson = new Gson();
        JDReqBean jdReqBean = new JDReqBean();
        Map<String, Object> newImp = jdReqBean.getImp();
        newImp.put("tagid", tag_id);
        // This cast relies on the bean's "native" entry already holding a NativeInfo object.
        JDReqBean.NativeInfo nativeInfo = (JDReqBean.NativeInfo) newImp.get("native");
        nativeInfo.w = imgWidth;
        nativeInfo.h = imgHeight;
        nativeInfo.count = imgCount;
        jdReqBean.imp[0] = newImp;

        // The array size follows the category: an empty category gives one segment (stage only),
        // otherwise two (stage, then category).
        JDReqBean.User.Data.Segment[] segments = new JDReqBean.User.Data.Segment[TextUtils.isEmpty(category_value) ? 1 : 2];

        JDReqBean.User.Data.Segment segment1 = new JDReqBean.User.Data.Segment();
        // The stage segment is always added, even when stage_value is empty or null.
        segment1.value = stage_value;
        segments[0] = segment1;

        if (!TextUtils.isEmpty(category_value)) {
            JDReqBean.User.Data.Segment segment2 = new JDReqBean.User.Data.Segment();
            segment2.value = category_value;
            segments[1] = segment2;
        }

        jdReqBean.user.data[0].segment = segments;
        jdReqBean.device.didmd5 = imeiMd5;

        params = gson.toJson(jdReqBean);

        Log.d("adtrace", "京东广告接口的请求参数" + params);
    }

    protected String getParams() {
        return this.params;
    }
}
