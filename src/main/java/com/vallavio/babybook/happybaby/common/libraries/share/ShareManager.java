package com.vallavio.babybook.happybaby.common.libraries.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vallavio.babybook.happybaby.common.config.AppKeyConfig;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;

import java.io.ByteArrayOutputStream;

/**
 * Hands a ShareContentEntry to WeChat (chat or Moments) through the WeChat open SDK: a picture
 * share sends the picture file, every other share sends the link with title and text.
 */
public class ShareManager {

    private ShareManager() {
    }

    private static class Holder {
        private static final ShareManager instance = new ShareManager();
    }

    public static ShareManager getInstance() {
        return Holder.instance;
    }

    /**
     * Builds the WeChat request for the entry, or null when the entry has nothing to send.
     */
    SendMessageToWX.Req buildRequest(Activity activity, ShareContentEntry entry, SHARE_MEDIA media) {
        WXMediaMessage message;
        if (entry.getShareType() == ShareContentEntry.TYPE_IMAGE) {
            if (entry.getShareImgFile() == null) {
                return null;
            }
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(entry.getShareImgFile().getAbsolutePath());
            message = new WXMediaMessage(imageObject);
        } else {
            if (entry.getShareUrl() == null || entry.getShareUrl().isEmpty()) {
                return null;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = entry.getShareUrl();
            message = new WXMediaMessage(webpage);
            message.title = entry.getTitle();
            message.description = entry.getDescription();
            if (entry.getIconId() != 0) {
                Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), entry.getIconId());
                if (icon != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    Bitmap.createScaledBitmap(icon, 120, 120, true).compress(Bitmap.CompressFormat.JPEG, 85, out);
                    message.thumbData = out.toByteArray();
                }
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = media == SHARE_MEDIA.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    /**
     * Shares the entry to WeChat chat (WEIXIN) or Moments (WEIXIN_CIRCLE); other media are not
     * offered. Tells the user when WeChat is not installed.
     */
    public void toShare(Activity activity, ShareContentEntry entry, SHARE_MEDIA media) {
        if (activity == null || entry == null
                || (media != SHARE_MEDIA.WEIXIN && media != SHARE_MEDIA.WEIXIN_CIRCLE)) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppKeyConfig.WX_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }
        SendMessageToWX.Req req = buildRequest(activity, entry, media);
        if (req != null) {
            api.registerApp(AppKeyConfig.WX_APP_ID);
            api.sendReq(req);
        }
    }
}
