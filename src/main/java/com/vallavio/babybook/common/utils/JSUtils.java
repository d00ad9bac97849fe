/*
 * Installs and refreshes a zipped HTML/JS template bundle in app storage and publishes its base
 * location in the static PATH. init picks the target folder and zip name, resolves PATH from a
 * saved preference or the folder itself, and unpacks the bundled asset zip only when the folder is
 * missing. checkUpdate compares a server version with the stored one. downLoadTemplet then fetches
 * a JSON description, downloads the new zip on a background thread and unpacks it in place. If the
 * download size does not match, it restores the bundled asset instead. A "js" preferences file
 * holds the installed version and path across runs, while the static fields hold the current
 * folder and zip name, so init must run before a download can write anything.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import cn.com.pc.framwork.module.http.HttpManager;

import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Templet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public class JSUtils {
    public static String PATH="";
    private static final String SP_NAME = "js";
    private static final String JS_VERSION_KEY = "version";
    private static final String JS_PATH_KEY = "path";

    /**
     * Guards downLoadTemplet so only one download runs at a time; it is cleared in onFailure or in
     * the worker's finally block.
     */
    private static boolean isLoading;
    /**
     * Version passed to init; it is written back to preferences when a failed download falls back
     * to the bundled asset zip.
     */
    private static int version;
    private static String mDir ="";//js 模版文件目录
    private static  final String folder = "/html/";
    /**
     * Name of the zip, used both as the asset name and as the file name inside mDir.
     */
    private static String mFileName = "";

    public static void init(Context context,String zipName, int version) {
        init(context, zipName, "", version);
    }

    /**
     * A null or empty localPath selects the app's internal files dir, so with a files dir of
     * /data/files the folder becomes /data/files/html/. A null or empty zipName keeps the previous
     * mFileName.
     */
    private static void init(Context context , String zipName, String localPath, int version) {
        if (context == null) {
            return;
        }
        if (localPath == null || localPath.isEmpty()) {
            mDir = context.getFilesDir().getPath().toString() + folder;
        } else {
            mDir = localPath + folder;
        }
        if (zipName != null && !zipName.isEmpty()) {
            mFileName = zipName;
        }
        // A path saved by an earlier successful download wins over the default folder, so a later
        // init keeps pointing at the downloaded bundle.
        JSUtils.PATH = getPath(context).equals("") ? "file://"+ mDir :  getPath(context);
        JSUtils.version = version;
        initTemplet(context, version);
    }


    /**
     * 初始化文件
     * 如果文件不存在则拷贝模版文件到文件存储目录
     */
    private static void initTemplet(Context cxt,int version) {
        File dir = new File(mDir);
        // An existing folder counts as installed, so the asset is unpacked only on the first run
        // or after a failure deleted the folder.
        if (dir.exists()) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            dir.mkdirs();
            File zipFile = new File(dir,mFileName);
            zipFile.createNewFile();
            AssetManager am = cxt.getAssets();
            in = am.open(mFileName);
            out = new FileOutputStream(zipFile);

            // copy returns -1 when it hits an IOException; the check turns that into an
            // IOException so the cleanup below runs.
            if (copy(in, out) < 0) {
                throw new IOException("copy " + mFileName + " failed");
            }
            //保存成功，解压模版包
            UnZipUtils.unZipFiles(zipFile, mDir);
            saveVerstion(cxt,version);
        } catch (IOException e) {
            e.printStackTrace();
            // Removing the half-built folder makes the exists() check fail next time, so the
            // following init retries the install.
            cn.com.pc.framwork.utils.app.FileUtils.deleteDirectory(dir,false);
            dir.delete();
        } catch (Exception e) {
            e.printStackTrace();
            cn.com.pc.framwork.utils.app.FileUtils.deleteDirectory(dir,false);
            dir.delete();
        }  finally{
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the number of bytes copied, or -1 on a read or write error. It closes both streams
     * through their buffered wrappers, so callers cannot reuse them afterwards.
     */
    private static int copy(InputStream input, OutputStream output) {
        byte[] buf = new byte[8192];
        BufferedInputStream in = new BufferedInputStream(input);
        BufferedOutputStream out = new BufferedOutputStream(output);

        int count = 0, n = 0;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                count += n;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            count = -1;
        } finally {
            try {
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * 判断 JS 模版是否需要更新
     */
    public static boolean checkUpdate(Context ctx, int vserion) {
        // The stored version defaults to -1, so any positive server version counts as newer before
        // the first save; zero or a negative version never triggers an update.
        return vserion > 0 && vserion > getVerstion(ctx);
    }

    /**
     * 从网上下载 JS 模版
     */
    public static void downLoadTemplet(final Context ctx, String url){
        if(isLoading){
            return;
        }
        isLoading=true;
        // Two steps: this request returns JSON that Templet.parse turns into the zip URL and
        // resource version, then the zip itself is fetched synchronously on a new thread.
        AsyncHttpRequest.get(url, new AsyncHttpResponseImpl(){


            @Override
            public void onSuccess(JSONObject json) {
                final Templet templet = Templet.parse(json);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        InputStream in = null;
                        OutputStream out = null;
                        try {
                            HttpManager.PCResponse response = HttpManager.getInstance().syncRequestForInputStream(templet.getUrl(), HttpManager.RequestMode.GET, "", null, null);
                            in = response.getInputStream();
                            int fileSize =-1;
                            //兼容 Content-Length 头名称的大小写
                            try{
                                // The length header is read with either capitalisation; if neither
                                // is present the exception escapes to the outer catch and nothing
                                // is written.
                                fileSize = Integer.parseInt(response.getHeaders().get("Content-Length").get(0));
                            }catch(Exception e){
                                e.printStackTrace();
                                fileSize = Integer.parseInt(response.getHeaders().get("content-length").get(0));
                            }
                            // Returning here still runs the finally block, so isLoading is reset
                            // even when init never set the folder.
                            if (mDir == null || mDir.isEmpty()) {
                                return;
                            }
                            File dir = new File(mDir);
                            // Writing happens only if the folder already exists, so a download
                            // before a successful install changes nothing.
                            if(dir.exists()){
                                //清空文件夹里所有文件
                                cn.com.pc.framwork.utils.app.FileUtils.deleteDirectory(dir,false);

                                File zipFile = new File(mDir, mFileName);
                                out = new FileOutputStream(zipFile);
                                int count = copy(in, out);
                                // A byte count equal to Content-Length is taken as a complete
                                // download; for example 52,000 bytes received against a header of
                                // 52,000 unpacks and records the new version.
                                if (fileSize != -1 && count == fileSize) {
                                    UnZipUtils.unZipFiles(zipFile, mDir);
                                    saveVerstion(ctx,Integer.parseInt(templet.getResVer()));
                                    //更新模版path
                                    for (File file : dir.listFiles()) {
                                        // PATH points at the first unpacked subfolder other than
                                        // the "__MACOSX" folder, with a trailing separator, and is
                                        // saved so later init calls reuse it.
                                        if (file.isDirectory() && !file.getName().equals("__MACOSX")) {
                                            PATH = "file://" +ctx.getFilesDir().getPath().toString() + folder+file.getName() + File.separator;
                                            savePath(ctx,PATH);
                                            break;
                                        }
                                    }
                                } else {
                                    //删除原来的
                                    cn.com.pc.framwork.utils.app.FileUtils.deleteDirectory(dir,false);

                                    File zipFile0 = new File(mDir,mFileName);
                                    copy(ctx.getAssets().open(mFileName), new FileOutputStream(zipFile0));
                                    //保存成功，解压模版包
                                    UnZipUtils.unZipFiles(zipFile0, mDir);
                                    saveVerstion(ctx,version);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                isLoading =false;
                                if (out != null) {
                                    out.close();
                                }
                                if (in != null) {
                                    in.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(Exception err) {
                isLoading =false;
            }
        });
    }

    /**
     * 保存和获取模版版本号
     */
    public static int getVerstion(Context ctx) {
        // Returns -1 when no version has been saved yet.
        return ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(JS_VERSION_KEY, -1);
    }

    private static void saveVerstion(Context ctx,int version) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(JS_VERSION_KEY, version);
        // commit writes synchronously, so the new value is stored before the download thread moves
        // on to the path update.
        editor.commit();
    }

    private static String getPath(Context ctx) {
        return ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(JS_PATH_KEY, "");
    }

    private static void savePath(Context ctx,String path) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(JS_PATH_KEY, path);
        editor.commit();
    }
}
