/*
 * Posts form data with the login cookie through the shared HttpManager, turns a post result string
 * into a Bundle, and uploads local images as multipart JPEG parts over this instance's own Apache
 * HttpClient. Each upload checks the login, resolves the target URL through target(), replaces
 * httpClient with a fresh one, takes the bitmap from the AsyncImageLoader cache or downsamples it
 * from disk, scales it to at most 700 pixels wide, rotates it when BitmapUtils says so, then picks
 * the "_1024x1024." URL out of the JSON reply. The list variants run the single upload once per
 * item, in order, on the calling thread. cancelRequest shuts down whichever client the field holds
 * when its thread runs.
 */
package com.vallavio.babybook.common.service.bbs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;

import cn.com.pc.framwork.module.http.HttpManager;

import com.vallavio.babybook.circle.lifecircle.post.AsyncImageLoader;
import com.vallavio.babybook.common.bbs.bean.ImageItem;
import com.vallavio.babybook.common.bbs.bean.PostSendBean;
import com.vallavio.babybook.common.exception.PcgroupHttpResponseException;
import com.vallavio.babybook.common.exception.PcgroupLoginException;
import com.vallavio.babybook.common.exception.PcgroupParameterException;
import com.vallavio.babybook.common.model.UploadItem;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.BitmapUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现接口的功能
 *
 */
public class PcgroupBbsServiceImpl implements PcgroupBbsService {

    private static String mCurrentUrl = null;

    private static volatile boolean mIsCancel = false;

    private static volatile boolean mIsPause = false;

    /**
     * Replaced by initClient() at construction and again at the start of every single-image
     * upload, so each upload runs on a new client and cancelRequest reaches only the latest one.
     */
    private HttpClient httpClient = null;

    public PcgroupBbsServiceImpl() {
        initClient();
    }

    /**
     * Parameters set here apply to every request this client sends: HTTP/1.1 and a fixed
     * User-Agent header.
     */
    private void initClient() {
        httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(
                CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,"PCGroup Android APP");
    }

    @Override
    public void isCollected(AsyncHttpRequest.AsyncHttpResponse handler) throws PcgroupLoginException {
    }

    @Override
    public void getPostsAllContent(AsyncHttpRequest.AsyncHttpResponse handler)
            throws PcgroupLoginException {
    }

    /**
     * Returns null only for a null input; otherwise the Bundle always holds "code" and "msg", with
     * code 0 on success and -1 for every other outcome.
     */
    @Override
    public Bundle parseResult(String result) {
        if (result == null) {
            return null;
        }
        JSONObject jsonObject;
        Bundle bundle = new Bundle();
        int code = -1;
        String msg = "";
        try {
            jsonObject = new JSONObject(result);
            String message = jsonObject.optString("message");
            String location = jsonObject.optString("Location");
            // A non-blank "Location" is the only success signal; "hasGold" and "goldCount" fall
            // back to false and 0 when absent.
            if (!StringUtils.isBlank(location)) {
                boolean hasGold = jsonObject.optBoolean("hasGold");
                int goldCount = jsonObject.optInt("goldCount");
                bundle.putInt("gold_count", goldCount);
                bundle.putBoolean("has_gold", hasGold);
                code = 0;
            } else {
                // The pattern strips every whitespace character, so a message "too fast" becomes
                // "toofast"; a missing "message" gives an empty msg.
                msg = message.replaceAll("\\s*", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // When the body is not JSON, the raw text, stripped of whitespace the same way,
            // becomes msg and code stays -1.
            msg = result.replaceAll("\\s*", "");
        }
        bundle.putInt("code", code);
        bundle.putString("msg", msg);
        return bundle;
    }

    @Override
    public void getPostsContent4LZ() {
    }

    @Override
    public void getPostsContent4PageNum() {
    }

    @Override
    public void share() {
    }

    @Override
    public void collect() {
    }

    @Override
    public void replyFloor(AsyncHttpRequest.AsyncHttpResponse handler) throws PcgroupLoginException {
    }

    @Override
    public void support() {
    }

    @Override
    public void oppose() {
    }

    /**
     * Shutdown runs on a new thread so the caller is not blocked; the field is read when that
     * thread runs, and an upload that starts later builds a new client that this shutdown does not
     * touch.
     */
    @Override
    public void cancelRequest() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                httpClient.getConnectionManager().shutdown();
            }
        });
        thread.start();
    }

    /**
     * Synchronous: the calling thread waits for the network reply, so this must not run on
     * Android's main thread. A null or blank url is rejected before the login check.
     */
    @Override
    public String sendPosts(Context context, String url,
                            List<BasicNameValuePair> data) throws PcgroupLoginException,
            PcgroupParameterException, IOException, PcgroupHttpResponseException {
        if (url == null || "".equals(url.trim())) {
            throw new PcgroupParameterException();
        }
        if (!AccountUtils.isLogin(context)) {
            throw new PcgroupLoginException();
        }
        Map<String, String> headParams = new HashMap<>();
        headParams.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, Object> bodyMap = new HashMap<>();
        // Names become map keys, so when two pairs share a name the later value wins; a null data
        // list throws NullPointerException here.
        for (BasicNameValuePair pair : data) {
            bodyMap.put(pair.getName(), pair.getValue());
        }
        LogUtils.d("bodyMap    :   " + bodyMap.size());
        // FORCE_NETWORK asks HttpManager to send the request rather than answer from its cache;
        // the empty string fills the parameter between the mode and the header map.
        HttpManager.PCResponse pcResponse = HttpManager.getInstance().syncRequest(url, HttpManager.RequestType.FORCE_NETWORK,
                HttpManager.RequestMode.POST, "", headParams, bodyMap);
        LogUtils.d("发帖 response is " + pcResponse.getResponse());
        return pcResponse.getResponse();
    }

    /**
     * Replies use exactly the same request as new posts; only the url and the pairs differ.
     */
    @Override
    public String replyPosts(Context context, String url,
                             List<BasicNameValuePair> data) throws PcgroupLoginException, PcgroupParameterException, IOException, PcgroupHttpResponseException {
        return sendPosts(context, url, data);
    }

    @Override
    public void getReadCount() {
    }

    @Override
    public void getSupportCount() {
    }

    @Override
    public void getOpposeCount() {
    }

    @Override
    public void getCollectCount() {
    }

    @Override
    public void getReplyPostsCount() {
    }

    @Override
    public void hasSupport() {
    }

    @Override
    public void hasOppose() {
    }

    /**
     * Login and a non-null item are checked before the try, so those two exceptions reach the
     * caller; any failure after that ends in a null return.
     */
    private String uploadPhoto(Context context, String url, ImageItem imgItem) throws PcgroupLoginException, PcgroupParameterException {
        if (!AccountUtils.isLogin(context))
            throw new PcgroupLoginException();
        if (imgItem == null) {
            throw new PcgroupParameterException();
        }
        HttpPost httpPost = new HttpPost(target(url));
        // Runs after HttpPost is built, so the request executes on a client created for this call.
        initClient();
        final String imgUrl = imgItem.getImagePath();
        final AsyncImageLoader loader = AsyncImageLoader.getInstance(context);
        try {
            httpPost.addHeader("Cookie", AccountUtils.getLoginCookieByEnv());
            LogUtils.d("PcgroupBbsServiceImpl->imgUrl:" + imgUrl);

            // The cache is keyed by file path, so a second upload of the same file reuses the
            // downsampled bitmap instead of decoding the file again.
            Bitmap bitmap = loader.getBitmap(imgUrl);
            if (bitmap == null) {
                bitmap = compressWithWidth(imgUrl, 700);
                loader.putBitmap(imgUrl, bitmap);
            }
            // The cached bitmap may still be wider than 700 pixels after power-of-two subsampling;
            // this pass brings it down to exactly 700 wide.
            final Bitmap newBitmap = compressWithWidth(bitmap, 700);
            // Rotation happens after scaling, so it works on the smaller bitmap.
            boolean isRotate = BitmapUtils.isRotateImage(imgUrl);
            Bitmap endBitmap = null;
            if (isRotate) {
                endBitmap = BitmapUtils.roateBitmap(newBitmap);
            } else {
                endBitmap = newBitmap;
            }

            final byte[] bytes = BitmapUtils.bitmap2Bytes(endBitmap, Bitmap.CompressFormat.JPEG);
            InputStream is = new ByteArrayInputStream(bytes);
            ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
            // Overriding the length lets the multipart entity report a real total; an
            // InputStreamBody on its own reports an unknown length. The file name is
            // Date.toString() plus ".jpg".
            multipartEntity.addPart("file", new InputStreamBody(is, "image/jpeg", new Date() + ".jpg") {

                @Override
                public long getContentLength() {
                    return bytes.length;
                }
            });

            httpPost.setEntity(multipartEntity);
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new PcgroupHttpResponseException();
            }

            // The reply is read as UTF-8 and must contain a "files" entry whose URL has
            // "_1024x1024."; otherwise this is treated like a failed status.
            String imgUrlString = analyzeUrlByJson(EntityUtils.toString(response.getEntity(), "utf-8"));
            if (imgUrlString != null) {
                return imgUrlString;
            } else {
                throw new PcgroupHttpResponseException();
            }

        } catch (Exception e) {
            // Every exception in the try lands here, including the PcgroupHttpResponseException
            // thrown above, so callers see null rather than an exception for network, decode or
            // reply failures.
            e.printStackTrace();
        } finally {
            // Abort runs after both the return and the failure path and releases the connection
            // held by this request.
            httpPost.abort();
        }
        return null;
    }

    /**
     * Same steps as the ImageItem variant, except that the file path comes from the post bean and
     * the scaled bitmap's byte count is logged.
     */
    public String uploadPhoto(Context context, String url, PostSendBean.PostContentBean postBean) throws PcgroupLoginException, PcgroupParameterException {
        if (!AccountUtils.isLogin(context))
            throw new PcgroupLoginException();
        if (postBean == null) {
            throw new PcgroupParameterException();
        }
        HttpPost httpPost = new HttpPost(target(url));
        initClient();
        final String imgUrl = postBean.getLocalPath();
        final AsyncImageLoader loader = AsyncImageLoader.getInstance(context);
        try {
            httpPost.addHeader("Cookie", AccountUtils.getLoginCookieByEnv());
            LogUtils.d("PcgroupBbsServiceImpl->imgUrl:" + imgUrl);

            Bitmap bitmap = loader.getBitmap(imgUrl);
            if (bitmap == null) {
                bitmap = compressWithWidth(imgUrl, 700);
                loader.putBitmap(imgUrl, bitmap);
            }

            final Bitmap newBitmap = compressWithWidth(bitmap, 700);
            // Throws NullPointerException when the file could not be decoded; that is caught below
            // and yields null.
            LogUtils.d(" bitmap   " + newBitmap.getByteCount());

            boolean isRotate = BitmapUtils.isRotateImage(imgUrl);
            Bitmap endBitmap = null;
            if (isRotate) {
                endBitmap = BitmapUtils.roateBitmap(newBitmap);
            } else {
                endBitmap = newBitmap;
            }

            final byte[] bytes = BitmapUtils.bitmap2Bytes(endBitmap, Bitmap.CompressFormat.JPEG);
            InputStream is = new ByteArrayInputStream(bytes);
            ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
            multipartEntity.addPart("file", new InputStreamBody(is, "image/jpeg", new Date() + ".jpg") {

                @Override
                public long getContentLength() {
                    return bytes.length;
                }
            });

            httpPost.setEntity(multipartEntity);
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new PcgroupHttpResponseException();
            }

            String imgUrlString = analyzeUrlByJson(EntityUtils.toString(response.getEntity(), "utf-8"));
            if (imgUrlString != null) {
                return imgUrlString;
            } else {
                throw new PcgroupHttpResponseException();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpPost.abort();
        }
        return null;
    }

    /**
     * Items whose upload returns null are left out, so the result can be shorter than the input;
     * each returned item is the same object, now carrying the server URL.
     */
    public List<ImageItem> uploadPhoto(Context context, String url, List<ImageItem> imgItems)
            throws PcgroupLoginException, PcgroupParameterException {
        List<ImageItem> urls = new ArrayList<>();
        if (!AccountUtils.isLogin(context))
            throw new PcgroupLoginException();
        // A null element throws PcgroupParameterException out of the loop, which leaves earlier
        // uploads done and later items skipped.
        for (int i = 0; i < imgItems.size(); i++) {
            ImageItem item = imgItems.get(i);
            String urlString = uploadPhoto(context, url, item);
            if (urlString != null) {
                item.setUpcImgPath(urlString);
                urls.add(item);
            }
        }
        return urls;
    }

    /**
     * Returns only the URLs that succeeded, in input order, so an index in the result does not
     * match an index in imgItems once any upload fails.
     */
    @Override
    public List<String> uploadPhoto(Context context, String url, List<UploadItem> imgItems, UploadProgressListener listener) throws PcgroupLoginException, PcgroupParameterException {
        List<String> urls = new ArrayList<>();
        if (!AccountUtils.isLogin(context))
            throw new PcgroupLoginException();
        for (int i = 0; i < imgItems.size(); i++) {
            UploadItem item = imgItems.get(i);
            String urlString = uploadPhoto(context, url, item, listener);
            if (urlString != null) {
                urls.add(urlString);
            }
        }
        return urls;
    }

    /**
     * Unlike the other single-image variants, this one reports through the item's state and the
     * listener: FAILED with onFailure, or FINISH with onFinish after the connection has been
     * released.
     */
    @Override
    public String uploadPhoto(Context context, String url, final UploadItem uploadItem, final UploadProgressListener listener) throws PcgroupLoginException, PcgroupParameterException {
        if (!AccountUtils.isLogin(context))
            throw new PcgroupLoginException();
        if (uploadItem == null) {
            throw new PcgroupParameterException();
        }
        HttpPost httpPost = new HttpPost(target(url));
        initClient();
        final String imgUrl = uploadItem.getFilePath();
        final AsyncImageLoader loader = AsyncImageLoader.getInstance(context);
        String imgUrlString;
        try {
            httpPost.addHeader("Cookie", AccountUtils.getLoginCookieByEnv());
            LogUtils.d("PcgroupBbsServiceImpl->imgUrl:" + imgUrl);

            Bitmap bitmap = loader.getBitmap(imgUrl);
            if (bitmap == null) {
                bitmap = compressWithWidth(imgUrl, 700);
                loader.putBitmap(imgUrl, bitmap);
            }
            final Bitmap newBitmap = compressWithWidth(bitmap, 700);

            boolean isRotate = BitmapUtils.isRotateImage(imgUrl);
            Bitmap endBitmap = null;
            if (isRotate) {
                endBitmap = BitmapUtils.roateBitmap(newBitmap);
            } else {
                endBitmap = newBitmap;
            }

            final byte[] bytes = BitmapUtils.bitmap2Bytes(endBitmap, Bitmap.CompressFormat.JPEG);
            InputStream is = new ByteArrayInputStream(bytes);
            final ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
            multipartEntity.addPart("file", new InputStreamBody(is, "image/jpeg", new Date() + ".jpg") {

                @Override
                public long getContentLength() {
                    return bytes.length;
                }
            });

            // The item's state and progress are updated only when a listener is given; without one
            // the item stays in its prior state until FINISH or FAILED.
            multipartEntity.setProgressListener(new ProgressMultipartEntity.ProgressListener() {
                @Override
                public void transferred(long bytes) {
                    if (listener != null) {

                        uploadItem.setState(UploadItem.State.UPLOADING);
                        // Locale.US keeps a dot as the decimal mark so parseFloat accepts the
                        // text; for example 51234 of 102400 bytes gives 0.5003, times 100 is
                        // 50.03, cast to 50.
                        int progress = (int) ((Float.parseFloat(String.format(Locale.US, "%.4f", bytes * 1.0 / multipartEntity.getContentLength()))) * 100);
                        // The value is capped so listeners never see more than 100.
                        if (progress >= 100) {
                            progress = 100;
                        }
                        uploadItem.setProgress(progress);
                        listener.onProgress(progress, uploadItem);
                    }
                }
            });


            httpPost.setEntity(multipartEntity);
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new PcgroupHttpResponseException();
            }

            imgUrlString = analyzeUrlByJson(EntityUtils.toString(response.getEntity(), "utf-8"));
            if (imgUrlString == null) {
                throw new PcgroupHttpResponseException();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The state is set before onFailure, so the listener already sees FAILED.
            uploadItem.setState(UploadItem.State.FAILED);
            if (listener != null) {
                listener.onFailure(uploadItem);
            }
            return null;
        } finally {
            // Runs before the success code below, so onFinish is called after the connection is
            // released.
            httpPost.abort();
        }

        uploadItem.setState(UploadItem.State.FINISH);
        if (listener != null) {
            listener.onFinish(uploadItem);
        }


        return imgUrlString;
    }


    /**
     * The one place this upload path reads the server setting: where babybook.server is set, the
     * post goes to that server's scheme, host and port, keeping path and query.
     */
    private static String target(String url) {
        String server = System.getProperty("babybook.server");
        okhttp3.HttpUrl u = url == null ? null : okhttp3.HttpUrl.parse(url.trim());
        okhttp3.HttpUrl s = server == null ? null : okhttp3.HttpUrl.parse(server.trim());
        // When the property is unset or either string fails to parse, including a null url, the
        // url is returned unchanged.
        if (u == null || s == null) {
            return url;
        }
        // For a url with path /upload and query a=1, the result keeps /upload?a=1 under the
        // property's scheme, host and port; a server value with no port gets its scheme's default
        // port from HttpUrl.
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }

    /**
     * Returns the first "files" entry whose URL contains "_1024x1024."; malformed JSON, a missing
     * array, or no such entry all give null.
     */
    private static String analyzeUrlByJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("files");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                String url = jsonObject1.optString("url");
                // optString yields an empty string for a missing "url", which never matches, so
                // entries without one are skipped.
                if (url.contains("_1024x1024.")) {
                    return url;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only shrinks: a bitmap no wider than width comes back as the same object, so callers must
     * not assume a copy.
     */
    private static Bitmap compressWithWidth(Bitmap bitmap, int width) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = 1;
        if (w > width) {
            // For example, 1400 by 1000 with width 700 gives scale 0.5 and a 700 by 500 result,
            // keeping the aspect ratio.
            scale = width / (float) w;
        }
        if (scale != 1) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale); // 长和宽放大缩小的比例
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        }
        return bitmap;
    }


    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes pixels with a
     * subsample factor taken from them.
     */
    private static Bitmap compressWithWidth(String imgUrl, int width) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgUrl, opts);

        int width1 = opts.outWidth;
        int height1 = opts.outHeight;
        int inSampleSize = 1;

        if (width1 > width) {
            // Integer division: 3000 pixels over 700 gives 4, while 1000 over 700 gives 1, so the
            // decoded bitmap can stay wider than width.
            inSampleSize = opts.outWidth / width;
        }
        opts.inJustDecodeBounds = false;
        opts.inScaled = true;
        opts.inSampleSize = inSampleSize;
        // RGB_565 uses two bytes per pixel and drops alpha, halving memory against ARGB_8888
        // before the JPEG encode.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(imgUrl, opts);
        return bitmap;
    }


    /**
     * Subsamples by whichever side is longer, then runs compressImage on the result; a square
     * image is never subsampled here.
     */
    public static Bitmap getImage(String srcPath, float hh, float ww) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回的bitmap为null
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int scale = 1;// scale=1表示不缩放
        // For example, 4000 by 3000 with ww 480 gives 4000 / 480 = 8.33, cast to 8.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            scale = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            scale = (int) (newOpts.outHeight / hh);
        }
        // Guards against a zero or negative factor, such as when the bounds decode fails and
        // outWidth is -1.
        if (scale <= 0)
            scale = 1;
        newOpts.inSampleSize = scale;// 设置缩放比例

        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }


    /**
     * Every pass re-encodes the source bitmap, not the previous output, so quality loss does not
     * add up across passes.
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        Log.e("图片压缩前:", baos.toByteArray().length + "");
        int options = 90;
        // Integer division makes the limit 4 MiB in practice: a 3.9 MiB encode gives 3 and stops
        // the loop, while 4.0 MiB gives 4 and lowers quality from 90 in steps of 10.
        while (baos.toByteArray().length / 1024 / 1024 > 3) { //循环判断如果压缩后图片是否大于3M,大于继续压缩
            baos.reset();//重置baos即清空baos
            //第一个参数：图片格式，第二个参数：图片质量，100为最高，0为最差，第三个参数：保存压缩后的数据的流
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        Log.e("图片压缩后:", baos.toByteArray().length + "");
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The returned bitmap is decoded from the JPEG bytes, so the returned pixels carry the
        // compression loss of the last pass.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;

    }

}
