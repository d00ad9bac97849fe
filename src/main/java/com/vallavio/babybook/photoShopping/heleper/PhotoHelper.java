/*
 * Uploads a local image to the circle-post upload URL and returns the address the server sends
 * back for it. uploadPhoto takes the bitmap from AsyncImageLoader or decodes it with sampling,
 * narrows it to at most 700 pixels wide through the two compressWithWidth overloads, rotates it
 * when BitmapUtils flags the file, and posts it as one JPEG multipart part on the httpClient
 * field. target may move the request to another server, and analyzeUrlByJson picks the address out
 * of the reply.
 */
package com.vallavio.babybook.photoShopping.heleper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.vallavio.babybook.circle.lifecircle.post.AsyncImageLoader;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.exception.PcgroupHttpResponseException;
import com.vallavio.babybook.common.exception.PcgroupLoginException;
import com.vallavio.babybook.common.exception.PcgroupParameterException;
import com.vallavio.babybook.common.service.bbs.ProgressMultipartEntity;
import com.vallavio.babybook.common.utils.BitmapUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoHelper {

    /**
     * Recreated by initClient at construction and again at the start of each upload.
     */
    private HttpClient httpClient;

    public PhotoHelper() {
        initClient();
    }

    private void initClient() {
        //增加HttpClient
        httpClient = new DefaultHttpClient();
        HttpParams httppara = httpClient.getParams();
        httppara.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
        httppara.setParameter("http.useragent", "PCGroup Android APP");
    }
    /**
     * Returns the chosen image address, or null when anything in the try block fails, including a
     * non-200 status or a reply without a matching address; a null path or no network throws
     * PcgroupParameterException instead, because those checks come before the try.
     */
    public String uploadPhoto(Context context,String imgPath) throws PcgroupLoginException, PcgroupParameterException {
        if(imgPath==null){
            throw new PcgroupParameterException();
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            throw new PcgroupParameterException();
        }
        String url = InterfaceManager.getUrl("CIRCLE_POST_UPLOAD_PIC");
        HttpPost post = new HttpPost(target(url));

        initClient();

        AsyncImageLoader mAsyncImageLoader = AsyncImageLoader.getInstance(context);
        String jsonStr = null;
        try {
            post.addHeader("Cookie", AccountUtils.getLoginCookieByEnv());
            LogUtils.d("PcgroupBbsServiceImpl->imgUrl:" + imgPath);
            // On a cache miss the file is decoded with sampling and the result is stored under
            // imgPath, so a later upload of the same path skips the decode.
            Bitmap cbitmap = mAsyncImageLoader.getBitmap(imgPath);
            // 本地或者从网络获取的bitmap
            if (cbitmap == null) {
                cbitmap = compressWithWidth(imgPath, 700);
                mAsyncImageLoader.putBitmap(imgPath, cbitmap);
            }
            // Applied on both paths: a cached bitmap can be any width, and sampling divides only
            // by whole factors, so a decoded one may still be wider than 700.
            cbitmap = compressWithWidth(cbitmap, 700);

            // 对bitmap2做旋转处理
            Bitmap bitmap2 = cbitmap;
            byte[] bytes;
            boolean isRotate = BitmapUtils.isRotateImage(imgPath);

            if (!isRotate) {
                bytes = BitmapUtils.bitmap2Bytes(bitmap2, Bitmap.CompressFormat.JPEG);
            } else {
                // 是旋转的图片，需要做旋转处理
                bitmap2 = BitmapUtils.roateBitmap(bitmap2);
                bytes = BitmapUtils.bitmap2Bytes(bitmap2, Bitmap.CompressFormat.JPEG);
            }

            final byte[] bytes_fin = bytes;
            ByteArrayInputStream bas = new ByteArrayInputStream(bytes);
            // 准备上传图片资源
            ProgressMultipartEntity entity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
            // The part is named after the current Date's text plus .jpg, and getContentLength
            // reports the exact JPEG byte count to the multipart entity.
            ContentBody cb = new InputStreamBody(bas, "image/jpeg", new Date()
                    + ".jpg") {

                @Override
                public long getContentLength() {
                    return bytes_fin.length;
                }
            };

            entity.addPart("file", cb);
            post.setEntity(entity);
            HttpResponse response = httpClient.execute(post);
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new PcgroupHttpResponseException();
            }

            jsonStr = EntityUtils.toString(response.getEntity(), "utf-8");
            String imgurl = analyzeUrlByJson(jsonStr);

            if (imgurl == null) {
                throw new PcgroupHttpResponseException();
            }
            // The source file is removed only after an address was found; failed uploads keep it.
            File file = new File(imgPath);
            if (file.exists()) {
                boolean isSuccess = file.delete();
                Log.e("PhotoHelper", "isSuccess="+isSuccess);
            }

            return imgurl;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            post.abort();
        }



    }

    /**
     * The one place this upload path reads the server setting: where babybook.server is set, the
     * post goes to that server's scheme, host and port, keeping path and query.
     */
    private static String target(String url) {
        String server = System.getProperty("babybook.server");
        okhttp3.HttpUrl u = url == null ? null : okhttp3.HttpUrl.parse(url.trim());
        okhttp3.HttpUrl s = server == null ? null : okhttp3.HttpUrl.parse(server.trim());
        if (u == null || s == null) {
            // An unset babybook.server, a null URL or either value failing to parse returns the
            // URL unchanged.
            return url;
        }
        // Example: a URL on host a with path /up?x=1 and a server value of https on host b, port
        // 8443, gives https, host b, port 8443, path /up?x=1.
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }

    /**
     * Returns the url of the first files entry that contains _1024x1024., else null; a missing
     * files array or any parse error is caught and also gives null, and an entry without url
     * yields an empty string that never matches.
     */
    private static String analyzeUrlByJson(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray imgUrlArr = jsonObject.getJSONArray("files");
            for (int i = 0; i < imgUrlArr.length(); i++) {
                JSONObject obj = imgUrlArr.optJSONObject(i);
                String imgUrl = obj.optString("url");
                if (imgUrl.contains("_1024x1024.")) {
                    return imgUrl;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;

    }

    // 将图片进行对应的压缩
    private static Bitmap compressWithWidth(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Decodes only the dimensions into options, allocating no pixels.
        BitmapFactory.decodeFile(path, options);
        // 图片的最大尺寸
        int width = options.outWidth;
        int height = options.outHeight;
        int wscale = 1;
        // The sample factor is a whole number: width 2000 with size 700 gives 2 and width 1000
        // gives 1, so the result can stay wider than size.
        if (width > size) {
            wscale = width / size;
        }
        options.inJustDecodeBounds = false;
        options.inScaled = true;
        options.inSampleSize = wscale;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

    // 将图片进行对应的压缩
    private static Bitmap compressWithWidth(Bitmap img, int size) {
        int width = img.getWidth();
        int height = img.getHeight();
        float m = 1f;
        // Scales to exactly size pixels wide and keeps the aspect ratio: width 1000 gives m 0.7,
        // so 1000 by 800 becomes 700 by 560; a narrower bitmap comes back as the same instance.
        if (width > size) {
            m = size / (float) width;
        }
        if (m != 1f) {
            Matrix matrix = new Matrix();
            matrix.postScale(m, m); // 长和宽放大缩小的比例
            img = Bitmap.createBitmap(img, 0, 0, width, height, matrix, false);
            return img;
        } else {
            return img;
        }

    }
}
