package com.vallavio.babybook.happybaby.upload.bean;

/**
 * The server's answer for one video upload: STS credentials, OSS endpoint, bucket and object key,
 * the video's token and the Base64 JSON of the upload callback.
 */
public class OssStsBean {

    public StsBean sts;
    public String endpoint;
    public String bucket;
    public String ossFile;
    public String token;
    public String callback;

    public static class StsBean {
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
    }
}
