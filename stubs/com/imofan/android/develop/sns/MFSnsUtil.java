// Stand-in for the maker's SNS SDK class com.imofan.android.develop.sns.MFSnsUtil, written from its callers; a sign-in and share service is not rebuilt.
package com.imofan.android.develop.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * Platform accounts (1 Weibo, 3 QQ, 5 WeChat) are kept on the device as the sign-in gave them; only
 * a QQ sign-in through TencentOauth can give one here, as the platforms' own apps are not there.
 * Posting to a platform needs its app or an account, so those calls return null.
 */
public class MFSnsUtil {

    static final int QQ = 3;
    private static final int WECHAT = 5;
    private static final String FILE = "mf_sns";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    static void saveUser(Context context, int platform, MFSnsUser user) {
        prefs(context).edit().putString("user_" + platform, new Gson().toJson(user)).apply();
    }

    public static MFSnsUser getOpenUser(Context context, int platform) {
        String json = prefs(context).getString("user_" + platform, null);
        return json == null ? null : new Gson().fromJson(json, MFSnsUser.class);
    }

    public static boolean isAuthorized(Context context, int platform) {
        MFSnsUser user = getOpenUser(context, platform);
        return user != null && user.getAccessToken() != null && user.getAccessToken().length() > 0;
    }

    /** Forgets the platform's account; true when done. */
    public static boolean loginOut(Context context, int platform) {
        return prefs(context).edit().remove("user_" + platform).commit();
    }

    public static void savePlatformSelected(Context context, int platform, String value) {
        prefs(context).edit().putString("selected_" + platform, value).apply();
    }

    /** Sharing to Weibo goes through the Weibo app, which is not there, so nothing is sent. */
    public static void uploadToSinaAllInOne(Context context, MFSnsShareContent content) {
    }

    /** No share activity of a platform is started, so there is no result to hand on. */
    public static void doResultIntent(Activity activity, Intent intent, MFSnsShareListener listener) {
    }

    public static String addAttentionSina(String accessToken, String name) {
        return null;
    }

    public static String upload(int platform, String text, String imageUrl, String accessToken, String openId) {
        return null;
    }

    public static String uploadWithPic(int platform, String text, String accessToken, String openId, File image) {
        return null;
    }

    /** WeChat's public user-info answer for the token (platform 5); null for other platforms or when it can't be had. */
    public static String getUserInfo(int platform, String accessToken, String openId) {
        if (platform != WECHAT) {
            return null;
        }
        byte[] body = MFSnsHttpUtil.get("https://api.weixin.qq.com/sns/userinfo?access_token=" + encode(accessToken)
                + "&openid=" + encode(openId));
        return body == null ? null : new String(body, Charset.forName("UTF-8"));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** Text length as Weibo counts it: a full-width character counts 1, two half-width ones count 1 (rounded up). */
    public static int lengthOfQuanJiao(String text) {
        if (text == null) {
            return 0;
        }
        int halves = 0;
        for (int i = 0; i < text.length(); i++) {
            halves += text.charAt(i) < 128 ? 1 : 2;
        }
        return (halves + 1) / 2;
    }

    /** The file the share image is downloaded to. */
    public static String getCachUrl(Context context) {
        return new File(context.getCacheDir(), "mf_sns_share_image").getAbsolutePath();
    }

    /** True when the image at url is the one in the share image file. */
    public static boolean getCach(Context context, String url) {
        return url != null && url.equals(prefs(context).getString("cached_image", null))
                && new File(getCachUrl(context)).isFile();
    }

    public static void setCach(Context context, String url) {
        prefs(context).edit().putString("cached_image", url).apply();
    }

    /** Downloads the image at url into the share image file and returns that file (absent when the download failed). */
    public static File saveImage(Context context, String url) {
        File file = new File(getCachUrl(context));
        byte[] body = MFSnsHttpUtil.get(url);
        if (body == null) {
            file.delete();
            return file;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body);
        } catch (IOException e) {
            file.delete();
            return file;
        }
        setCach(context, url);
        return file;
    }

    /** The image at path scaled to fit within width x height, or with crop, scaled to cover it and cut to that size. */
    public static Bitmap extractThumbNail(String path, int width, int height, boolean crop) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        double sx = opts.outWidth / (double) width;
        double sy = opts.outHeight / (double) height;
        double ratio = crop ? Math.min(sx, sy) : Math.max(sx, sy);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = Math.max(1, (int) ratio);
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        if (decoded == null) {
            return null;
        }
        int w = (int) Math.max(1, Math.round(opts.outWidth / ratio));
        int h = (int) Math.max(1, Math.round(opts.outHeight / ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, w, h, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        if (!crop) {
            return scaled;
        }
        int cw = Math.min(width, scaled.getWidth());
        int ch = Math.min(height, scaled.getHeight());
        Bitmap cropped = Bitmap.createBitmap(scaled, (scaled.getWidth() - cw) / 2, (scaled.getHeight() - ch) / 2, cw, ch);
        if (cropped != scaled) {
            scaled.recycle();
        }
        return cropped;
    }
}
