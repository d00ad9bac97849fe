/*
 * Builds the web page addresses the app opens, choosing a test or a release host from the current
 * HTTP environment that AppManager reports. Each public static address is computed once, when the
 * class is first loaded, through baseUrlType or baseUrlType460. Switching the environment later
 * does not change these strings. baseUrlType adds an extra path segment for test pages, while
 * baseUrlType460 uses a separate test host and no rewrite. A few addresses pick their hosts with
 * their own ternaries or use fixed strings.
 */
package com.vallavio.babybook.happybaby.module.common.network;

import com.vallavio.babybook.happybaby.common.base.manager.AppManager;

public class H5UrlConfig {
    /**
     * 测试
     */
    public static final int TEST = 0;
    /**
     * 生产
     */
    public static final int RELEASE = 1;
    /**
     * 测试
     */
    private static String KMSP_BASE_URL_TEST = "https://preview.example/vue/";
    /**
     * Static fields initialise in textual order, so these base fields must stay above every field
     * that calls baseUrlType or baseUrlType460. If they were moved below, they would still be null
     * and the built addresses would start with "null".
     */
    private static String KMSP_BASE_URL_TEST_460 = "https://preview.example/project/";
    /**
     * 生产
     */
    private static String KMSP_BASE_URL_RELEASE = "https://mobile.example/klmm/";

    /**
     * 妈咪私塾 主交互页
     */
    public static String KMSP_MAIN_PAGE = baseUrlType460("kmsp/#/index?id=");
    /**
     * 妈咪私塾 搜索结果页
     */
    public static String KMSP_SEARCHRESULT = baseUrlType460("kmsp/#/searchResult?word=");
    /**
     * Built on the separate test host with no path rewrite: in test, pathName is appended to
     * KMSP_BASE_URL_TEST_460 unchanged.
     */
    public static String KMYP_SONG = baseUrlType460("kmyp/#/song?id=");
    public static String KMYP_MIAN_PAGE = baseUrlType460("kmyp/#/index");

    /**
     * 辅食推荐
     */
    public static String KLMM_KMCJZS = baseUrlType("kmcjzs/#/index");
    /**
     * 喂养知识宝典
     */
    public static String KLMM_KMDCB = baseUrlType("kmdcb/#/index");
    /**
     * 辅食研究所搜索结果页
     */
    public static String KLMM_KMSTD_RESULT = baseUrlType("kmstd/#/result?");
    /**
     * 辅食研究所搜索历史页
     */
    public static String KLMM_KMSTD_HISTORY = baseUrlType("kmstd/#/list");

    /**
     * 疫苗注射
     */
    public static String KLMM_KMWYZS = baseUrlType("kmwyzs/#/index");


    /**
     * 大牌折扣 url
     */
    public static String KLMM_KMSY = baseUrlType("kmsy/#/index");

    /**
     * 修改昵称h5
     */
    public static String KLMM_CHANGE_NICKNAME = baseUrlType("kmappbase/#/myUserName");
    /**
     * 修改性别h5
     */
    public static String KLMM_CHANGE_GENDER = baseUrlType("kmappbase/#/myGender");
    /**
     * 修改生日h5
     */
    public static String KLMM_CHANGE_MYBIRTHDAY = baseUrlType("kmappbase/#/myBirthday");
    /**
     * 修改简介h5
     */
    public static String KLMM_CHANGE_MYINTRO = baseUrlType("kmappbase/#/myIntro");
    /**
     * 邀请家人
     */
    public static String INVITE_FAMILY = baseUrlType("kmappbase/#/register");

    /**
     * 试用活动H5
     * */
    public static String MY_TRY = baseUrlType("kmsy/#/myTry?active=0");
    /**
     * 能不能吃
     */
    public static String EAT_TO_EAT = baseUrlType("newnbnc/#/index?isWap=0");

    /**
     * 搜索-近期检测
     */
    public static String MAIN_SEARCH = getChangeHttpEnv() == TEST ? "https://preview.example/vue/kmsearch/a/#/index" : baseUrlType("kmsearch/#/index");

    /*****
     * 邀请好友
     */
    public static String INVITE_FRIENT_URL = "http://static.example/2021/app/klmm/km_wx/wxkmld.html";

    /**
     * 短视频详情
     */
    public static String SHORT_VIDEO_DETAIL = getShortVideoDetail();

    /**
     * 消息列表
     */
    public static String MSG_PAGE = baseUrlType("kmnews/#/index");

    /**
     * privacyPolicy
     */
    public static String AND_PRIVACY_POLICY = baseUrlType("kmappbase/#/AndprivacyPolicy");
    public static String KM_PRIVACY_POLICY = "http://static.example/klmm/app/privacy-policy/andriod.html";
    /**
     * Final, and chosen by its own ternary, so baseUrlType's test rewrite does not apply; both
     * choices are complete fixed addresses.
     */
    public static final String    PERSON_COLLECT_LIST = getChangeHttpEnv()== TEST ? "https://static.example/wap/personal-info-collection/test/front-end-projects/index.html#/personal-info/list" : "https://static.example/wap/personal-info-collection/front-end-projects/index.html#/personal-info/list"; // 用户信息收集H5

    public static String PERSON_LIST = baseUrlType("kmappbase/#/personList");

    public static String APP_PERMISSIONS = baseUrlType("kmappbase/#/appPermissions");

    public static String baseUrlType460(String pathName) {
        // getChangeHttpEnv returns only TEST or RELEASE, so getTargetUrl640 always resolves to one
        // of the two bases here.
        return getTargetUrl640(new String[]{KMSP_BASE_URL_TEST_460, KMSP_BASE_URL_RELEASE}) + pathName;
    }

    private static String getShortVideoDetail() {
        String url = "";
        // Every environment other than release, including develop, maps to TEST here and gets the
        // QA address.
        if (getChangeHttpEnv() == RELEASE) {
            url = "http://mobile.example/s/qzbd/klmm/wxVideo/video.xsp";
        } else {
            url = "http://qa-mobile.example/s/qzbd/klmm/wxVideo/video.xsp";
        }
        return url;
    }

    /**
     * Example: in test, "kmdcb/#/index" becomes KMSP_BASE_URL_TEST + "kmdcb/a/#/index"; in release
     * it becomes KMSP_BASE_URL_RELEASE + "kmdcb/#/index" unchanged.
     */
    public static String baseUrlType(String pathName) {
        return getTargetUrl(new String[]{KMSP_BASE_URL_TEST, KMSP_BASE_URL_RELEASE}, pathName);
    }

    private static String getTargetUrl640(String[] env) {
        String currentUrl = "";
        int urlType = getChangeHttpEnv();
        switch (urlType) {
            // Cases 0 and 1 equal TEST and RELEASE, which also serve as indexes into the env
            // array.
            case 0:
                currentUrl = env[0];
                break;
            case 1:
                currentUrl = env[1];
                break;
        }
        return currentUrl;
    }

    private static String getTargetUrl(String[] env, String pathName) {
        String currentUrl = "";
        int urlType = getChangeHttpEnv();
        switch (urlType) {
            case 0:
                // replace rewrites every "#" in pathName, not just the first, so a path with two
                // hashes gets "a/" inserted twice.
                if (pathName.contains("#")) {
                    pathName = pathName.replace("#", "a/#");
                }
                currentUrl = env[0] + pathName;
                break;
            case 1:
                currentUrl = env[1] + pathName;
                break;
        }
        return currentUrl;
    }

    /**
     * Collapses the three HttpConfig environments to two: TEST and DEVELOP become TEST, while
     * RELEASE and any unknown value become RELEASE. AppManager is read on every call.
     */
    public static int getChangeHttpEnv() {
        int changeHttpEnv = AppManager.getInstance().getCurrentHttpEnv();
        int urlType;
        switch (changeHttpEnv) {
            case HttpConfig.TEST:
            case HttpConfig.DEVELOP:
                urlType = TEST;
                break;
            case HttpConfig.RELEASE:
            default:
                urlType = RELEASE;
                break;
        }
        return urlType;
    }
}
