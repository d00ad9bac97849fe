/*
 * Started service that prepares local data each time it receives a start command. It extracts the
 * bundled area zip, decides which remote config files are due for a refresh, downloads each one
 * under its local name, and loads the read history. dayUpdateMap maps a source URL to a file name;
 * initPreloadConfig fills it and startPreload consumes it, so those two calls must stay in that
 * order.
 */
package com.vallavio.babybook.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.readhistory.ReadHistoryUtils;
import com.vallavio.babybook.common.utils.LoadRenameUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.UnZipUtils;

import java.util.HashMap;
import java.util.Map;

public class InitService extends Service {
    /**
     * A field, so entries persist across start commands on the same instance; putting the same URL
     * again overwrites its file name.
     */
    private final HashMap<String, String> dayUpdateMap = new HashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        init();
        return super.onStartCommand(intent, flags, startId);
    }

    private void init() {
        unZip();
        initPreloadConfig();
        startPreload();
        ReadHistoryUtils.initReadHistoryList();
    }
    @Override
    public IBinder onBind(Intent arg0) {
        // Returns null, so the service cannot be bound and runs only when started.
        return null;
    }

    //将要更新的文件写入dayUpdateMap中
    private void initPreloadConfig() {
        dayUpdateMap.put("https://www.parenting.example/app/qzbd2/app/", "tools_channel.config");
        // Timestamps default to 0, so the first run queues both timed files; each stamp is saved
        // when its entry is queued, not when the download finishes.
        if(System.currentTimeMillis()-PreferencesUtils.getPreference(this,"update_file","update_areaids_time",0l)>2592000000l) {
            dayUpdateMap.put("https://banshi.parenting.example/intf/app/3layerarea.jsp", "areaids.config");//2592000000l:毫秒数,30天
            PreferencesUtils.setPreferences(this,"update_file","update_areaids_time",System.currentTimeMillis());
        }
        // 604800000 ms is 7 days (7 × 24 × 3600 × 1000).
        if (System.currentTimeMillis() - PreferencesUtils.getPreference(this, "update_file", "update_cook_time", 0l) > 604800000L) {
            dayUpdateMap.put(Interface.COOK_BOOK_WEEK_LIST, "cook_book_week_list.config");//week_book
            PreferencesUtils.setPreferences(this, "update_file", "update_cook_time", System.currentTimeMillis());
        }
        LogUtils.d("dayUpdateMap>>>>>>"+dayUpdateMap.toString());
    }

    private void startPreload() {
        if (dayUpdateMap != null) {
            // HashMap iteration order is unspecified, so the downloads start in no fixed order.
            for (Map.Entry<String, String> entry : dayUpdateMap.entrySet()) {
                LoadRenameUtils.loadByUrlRename(this, entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 解压
     */
    private void unZip() {
        // Both listener outcomes are ignored.
        UnZipUtils.unZip(InitService.this, "areaids.zip", "areaids.config", new UnZipUtils.UnZipListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(Exception e, String message) {

            }
        });
    }
}
