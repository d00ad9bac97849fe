/*
 * Maps each backend service, named by one of the *_TYPE constants, to its base URL for the current
 * environment. getBaseUrl fills a three-slot array with the service's test, release and develop
 * addresses. It then picks one slot by reading AppManager's current environment at call time.
 * Unlike H5UrlConfig, it keeps all three environments and sends unknown values to DEVELOP rather
 * than RELEASE. URL_TYPE and COMMON_SESSION_ID, by contrast, are fixed once at class load.
 */
package com.vallavio.babybook.happybaby.module.common.network;

import com.vallavio.babybook.happybaby.common.base.manager.AppManager;

public class HttpConfig {

    /**
     * 测试
     */
    public static final int TEST = 0;
    /**
     * 生产
     */
    public static final int RELEASE = 1;
    /**
     * 开发
     */
    public static final int DEVELOP = 2;

    /**
     * 妈坂模块
     */
    public static final int MMBAN_TYPE = 1;
    /**
     * 妈坂模块悬赏妈妈任务模块
     */
    public static final int MY_VALLAVIO_TYPE = 2;
    /**
     * 妈坂模块H5 Url
     */
    public static final int MROBOT_VALLAVIO_TYPE = 3;

    public static final int HAPPY_VALLAVIO_TYPE = 4;

    public static final int UPC_VALLAVIO_TYPE = 5;

    /**
     * BIP  wap站 的接口拼接
     */
    public static final int BIP_PCAUTO_TYPE = 6;


    /**
     * 社区 接口
     */
    public static final int CMT_PCAUTO_TYPE = 7;

    public static final int PCVIDEO_VALLAVIO_TYPE = 8;


    /**
     * 知识下的
     */
    public static final int ZS_VALLAVIO_TYPE = 9;


    /**
     * Evaluated once when the class loads, so later changes to AppManager's environment do not
     * show here, while getBaseUrl re-reads the environment on each call.
     */
    public static int URL_TYPE = getChangeHttpEnv();

    private static final String TAG = HttpConfig.class.getSimpleName();

    /**
     * Only TEST gets the variant cookie name; RELEASE and DEVELOP share the other one.
     */
    public static String COMMON_SESSION_ID = getChangeHttpEnv() == TEST ? "common_session_id1=" : "common_session_id=";

    /**
     * For each test/release/dev triple, only the slot index in baseUrlType decides which is used;
     * several services point test and dev at the same host.
     */
    private static final String bip_pcauto_url_test = "http://qa-portal.example/";
    private static final String bip_pcauto_url_release = "https://portal.example/";
    private static final String bip_pcauto_url_dev = "http://qa-portal.example/";

    private static final String cmt_pcauto_url_test = "http://qa-forum.example/";
    private static final String cmt_pcauto_url_release = "https://forum.example/";
    private static final String cmt_pcauto_url_dev = "http://qa-forum.example/";

    private static final String upc_vallavio_url_test = "https://qa-account.example/";
    private static final String upc_vallavio_url_release = "https://account.example/";
    private static final String upc_vallavio_url_dev = "http://sandbox-account.example:9056/";

    private static final String happy_vallavio_url_test = "https://qa-core.example/";
    private static final String happy_vallavio_url_release = "https://core.example/";
    private static final String happy_vallavio_url_dev = "http://sandbox-core.example/";

    private static final String pcvideo_vallavio_url_test = "https://qa-core.example/";
    private static final String pcvideo_vallavio_url_release = "https://video.example/";
    private static final String pcvideo_vallavio_url_dev = "https://qa-core.example/";

    private static String mmban_url_test = "http://qa-community.example/";
    private static String mmban_url_release = "https://community.example/";
    private static String mmban_url_dev = "http://sandbox-community.example:9056/";

    private static String my_vallavio_url_test = "https://qa-user.example/";
    private static String my_vallavio_url_release = "https://user.example/";
    private static String my_vallavio_url_dev = "https://sandbox-user.example:9056/";

    private static String mrobot_vallavio_url_test = "https://qa-mobile.example/";
    /**
     * Public, unlike its siblings, so other code can read this release base directly without going
     * through getBaseUrl.
     */
    public static String mrobot_vallavio_url_release = "https://mobile.example/";
    private static String mrobot_vallavio_url_dev = "https://sandbox-mobile.example:9056/";

    private static final String    zs_vallavio_url_test = "https://qa-knowledge.example/";
    private static final String    zs_vallavio_url_release = "https://knowledge.example/";
    private static final String    zs_vallavio_url_dev = "https://qa-knowledge.example/";


    /**
     * Returns the base URL for one of the *_TYPE constants in the current environment. For
     * example, HAPPY_VALLAVIO_TYPE in release gives happy_vallavio_url_release.
     */
    public static String getBaseUrl(int type) {
        return baseUrlType(type);
    }

    private static String baseUrlType(int type) {
        String[] evn = new String[3];//环境数组：测试、生产、开发
        // Slot positions follow TEST=0, RELEASE=1 and DEVELOP=2 as used by getTargetUrl. An
        // unknown type matches no case, so all three slots stay null and getBaseUrl returns null.
        switch (type) {
            case MMBAN_TYPE:
                evn[0] = mmban_url_test;
                evn[1] = mmban_url_release;
                evn[2] = mmban_url_dev;
                break;
            case MY_VALLAVIO_TYPE:
                evn[0] = my_vallavio_url_test;
                evn[1] = my_vallavio_url_release;
                evn[2] = my_vallavio_url_dev;
                break;
            case MROBOT_VALLAVIO_TYPE:
                evn[0] = mrobot_vallavio_url_test;
                evn[1] = mrobot_vallavio_url_release;
                evn[2] = mrobot_vallavio_url_dev;
                break;
            case HAPPY_VALLAVIO_TYPE:
                evn[0] = happy_vallavio_url_test;
                evn[1] = happy_vallavio_url_release;
                evn[2] = happy_vallavio_url_dev;
                break;
            case UPC_VALLAVIO_TYPE:
                evn[0] = upc_vallavio_url_test;
                evn[1] = upc_vallavio_url_release;
                evn[2] = upc_vallavio_url_dev;
                break;
            case BIP_PCAUTO_TYPE:
                evn[0] = bip_pcauto_url_test;
                evn[1] = bip_pcauto_url_release;
                evn[2] = bip_pcauto_url_dev;
                break;
            case CMT_PCAUTO_TYPE:
                evn[0] = cmt_pcauto_url_test;
                evn[1] = cmt_pcauto_url_release;
                evn[2] = cmt_pcauto_url_dev;
                break;
            case PCVIDEO_VALLAVIO_TYPE:
                evn[0] = pcvideo_vallavio_url_test;
                evn[1] = pcvideo_vallavio_url_release;
                evn[2] = pcvideo_vallavio_url_dev;
                break;
            case ZS_VALLAVIO_TYPE:
                evn[0] = zs_vallavio_url_test;
                evn[1] = zs_vallavio_url_release;
                evn[2] = zs_vallavio_url_dev;
                break;
        }
        return HttpConfig.getTargetUrl(evn);
    }


    private static int getChangeHttpEnv() {
        // Re-read on every call, so getBaseUrl follows environment changes made while the app
        // runs.
        int changeHttpEnv = AppManager.getInstance().getCurrentHttpEnv();
        int urlType;
        switch (changeHttpEnv) {
            case TEST:
                urlType = TEST;
                break;
            case RELEASE:
                urlType = RELEASE;
                break;
            case DEVELOP:
            // Any value other than TEST or RELEASE falls back to DEVELOP; for example, an
            // environment value of 7 selects the dev slot.
            default:
                urlType = DEVELOP;
                break;
        }
        return urlType;
    }


    /**
     * getChangeHttpEnv returns only the three listed constants, so exactly one case always matches
     * and the empty starting string is never returned; a null slot comes back as null.
     */
    private static String getTargetUrl(String[] env) {
        String currentUrl = "";
        int urlType = getChangeHttpEnv();
        switch (urlType) {
            case TEST:
                currentUrl = env[0];
                break;
            case RELEASE:
                currentUrl = env[1];
                break;
            case DEVELOP:
                currentUrl = env[2];
                break;
        }
        return currentUrl;
    }
}
