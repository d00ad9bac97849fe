/*
 * Hands out named MMKV stores, each opened by its own ID, so that account, music, fetal movement,
 * stage, launch ad and other data live in separate stores. Every getter looks the store up by ID
 * on each call and caches nothing. MMKV must therefore be initialised before any getter runs. Only
 * the multi-process store uses multi-process mode; the others use MMKV's default mode. The keys
 * used inside these stores come from KeyMmKvConstant.
 */
package com.vallavio.babybook.happybaby.common.libraries.mmkv;

import com.tencent.mmkv.MMKV;

public class MmkvManger {
    private static final String DEFAULT_ID = "default_id"; //默认mmkv文件
    private static final String EMAS_ID = "emas_id"; //热修复mmkv文件
    private static final String ACCOUNT_ID = "account_id"; //账户mmkv文件
    private static final String UM_LINK_ID="um_link_id";//uml参数解析存储mmkv
    private static final String MMKV_MUSIC_ID="mmkv_music_id";//音乐id
    private static final String IDENTITY_ID="identity";//身份id
    /**
     * Public, unlike most of the IDs, so other classes can use the ID string directly.
     */
    public static final String BABYTOOLS_ID="babytools";//工具箱
    public static final String BABYTOOLS_PUMP="babytools_pump";//吸奶器价签判断
    private static final String CONFIG_ID= "config_id"; //app配置mmkv文件
    private static final String MULTI_PROCESS_ID="multi_process_id";//多进程直播间分享
    private static final String SEARCH_ID="search_id";//搜索
    private static final String FETAL_MOVEMENT_ID="fetal_movement_id";//胎动开始添加
    private static final String STAGE_INFO="stage_info";//期数保存
    private static final String CURRENT_STAGE="current_stage";//当前期数保存
    private static final String LAUNCHER_AD="launcher_ad";//启动页广告服务端数据保存
    private static final String PUBLISH_DATA="publish_data";


    public static MMKV getDefaultMmkv(){
        MMKV mmkv = MMKV.mmkvWithID(DEFAULT_ID);
        return mmkv;
    }

    public static MMKV getHotfixMmkv(){
        MMKV mmkv = MMKV.mmkvWithID(EMAS_ID);
        return mmkv;
    }

    public static MMKV getAccountMmkv(){
        MMKV mmkv = MMKV.mmkvWithID(ACCOUNT_ID);
        return mmkv;
    }

    public static MMKV getUmLinkMmkv(){
        return MMKV.mmkvWithID(UM_LINK_ID);
    }

    public static MMKV getMusicMmkv(){
        MMKV mmkv = MMKV.mmkvWithID(MMKV_MUSIC_ID);
        return mmkv;
    }

    public static MMKV getIdentifyMmvkv(){
        return MMKV.mmkvWithID(IDENTITY_ID);
    }

    public static MMKV getBabyToolMmkv(){
        MMKV mmkv = MMKV.mmkvWithID(BABYTOOLS_ID);
        return mmkv;
    }

    public static MMKV getBabyToolPumpMmkv(){
        MMKV mmkv = MMKV.mmkvWithID(BABYTOOLS_PUMP);
        return mmkv;
    }

    public static MMKV getAppConfigMmkv(){
        return MMKV.mmkvWithID(CONFIG_ID);
    }

    public static MMKV getMultiProcessMmkv(){
        // MULTI_PROCESS_MODE lets separate processes of the app read and write this one store.
        return MMKV.mmkvWithID(MULTI_PROCESS_ID,MMKV.MULTI_PROCESS_MODE);
    }


    public static MMKV getSearchMmkv(){
        return MMKV.mmkvWithID(SEARCH_ID);
    }


    public static MMKV getFetalMmkv(){
        return  MMKV.mmkvWithID(FETAL_MOVEMENT_ID);
    }

    public static MMKV getStageMmkv(){
        return  MMKV.mmkvWithID(STAGE_INFO);
    }

    public static MMKV getCurrentStageMmkv(){
        return  MMKV.mmkvWithID(CURRENT_STAGE);
    }

    public static MMKV getLauncherAdMmkv(){
        return  MMKV.mmkvWithID(LAUNCHER_AD);
    }

    public static  MMKV getPublishMmkv(){
        return  MMKV.mmkvWithID(PUBLISH_DATA);
    }

    /**
     * 清除胎动储存
     */
    public static void clearFetalMmkv() {
        // Removes every key in the fetal movement store and leaves all other stores untouched.
        getFetalMmkv().clear();
    }


}
