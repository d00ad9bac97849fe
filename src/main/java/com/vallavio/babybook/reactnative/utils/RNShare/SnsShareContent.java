/*
 * Share content that adds an SMS body and a short URL to the library's share content, rewrites
 * FromApp=1 to FromApp=0 in the link, wap link and hidden content before storing them, and also
 * hands any non-empty image path to the share utility.
 */
package com.vallavio.babybook.reactnative.utils.RNShare;

import android.text.TextUtils;

import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareUtil;
import com.vallavio.babybook.BabyBookApplication;

import java.io.File;
import java.io.Serializable;

public class SnsShareContent extends MFSnsShareContent implements Serializable {
    private String smsBody;
    private String shortUrl;
    public String getSmsBody() {
        return smsBody;
    }
    public void setSmsBody(String smsBody) {
        this.smsBody = smsBody;
    }
    public String getShortUrl() {
        return shortUrl;
    }
    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
    //屏蔽掉分享链接的FromApp参数
    @Override
    public void setUrl(String url) {
        // The argument must not be null, because replace is called on it before the parent setter
        // runs; a link without FromApp=1 is stored unchanged.
        super.setUrl(url.replace("FromApp=1", "FromApp=0"));
    }

    //屏蔽掉分享链接的FromApp参数
    @Override
    public void setWapUrl(String wapUrl) {
        super.setWapUrl(wapUrl.replace("FromApp=1", "FromApp=0"));
    }

    @Override
    public void setHideContent(String hideContent) {
        super.setHideContent(hideContent.replace("FromApp=1", "FromApp=0"));
    }
    //同时将图片信息传给分享工具
    @Override
    public void setImage(String image) {
        super.setImage(image);
        if (!TextUtils.isEmpty(image)) {
            MFSnsShareUtil.setImage(BabyBookApplication.mContext, image);
        }
    }

    /** A local picture to share: it becomes the image, which the share reads back as a file. */
    public void setShareImgFile(File file) {
        // Goes through setImage, so the file path also reaches MFSnsShareUtil when it is
        // non-empty; the file must not be null.
        setImage(file.getPath());
    }
}
