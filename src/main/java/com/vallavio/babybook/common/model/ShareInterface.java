/*
 * Declares the title, image URL, PC URL and WAP URL that a shareable item supplies.
 */
package com.vallavio.babybook.common.model;

/**
 * @ClassName: ShareInterface
 * @Description: 分享接口。实现类，需要重写"分享标题"、"图片地址"、"pc地址"和"wap地址"
 */

public interface ShareInterface {
    public String getShareTitle();
    public String getShareImgUrl();
    public String getSharePcUrl();
    public String getShareWapUrl();
}
