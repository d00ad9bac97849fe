/*
 * Gives one shared access point to the current user's stage, timeline, identity and account.
 * Stage, timeline and identity are read fresh on every call from StageManager's parsed BabyBean.
 * When that bean is missing or incomplete, each of them falls back: to PREGNANCY_PLAN, to
 * IndexUtils, or to 1. The account is cached in mAccount and stored in MMKV under "key_user_info".
 * The first getUserInfo call after startup or removal reloads it from storage. The login-dependent
 * getters return the account's fields only when AccountUtils reports that the user is logged in.
 */
package com.vallavio.babybook.happybaby.common.base.user;

import android.content.Context;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.index.utils.IndexUtils;

/**
 * 用户管理
 * 用户单例
 * 获取用户信息在此类中，方便其他模块调用
 */
public class UserManager {

    /**
     * Memory cache of the account, filled by saveUserInfo or lazily by getUserInfo.
     */
    private Account mAccount;

    private UserManager() {

    }

    public static UserManager getInstance() {
        return UserMangerHodler.instance;
    }

    private static class UserMangerHodler {
        private static final UserManager instance = new UserManager();
    }

    /**
     * A phase of 0 or a missing bean both count as pre-pregnancy planning (1); any other phase is
     * returned as it is.
     */
    public int getStage() {
        BabyBean bean = StageManager.getInstance().parseStageBean();
        if (bean != null && bean.getPhase() != 0) {
            return bean.getPhase();
        }
        return UserContants.PREGNANCY_PLAN;
    }

    public String getTimeLineId(Context context){
        BabyBean bean = StageManager.getInstance().parseStageBean();
        // The bean's timeline wins whenever it is non-null; otherwise IndexUtils supplies one from
        // the context.
        if (bean != null && bean.getTimeline() != null) {
            return bean.getTimeline();
        }
        return IndexUtils.getTimeLineId(context);
    }

    /**
     * 烹饪用来取 timeLine Id
     * return 1 备孕 2 孕期 3 宝妈 4 宝宝
     */
    public int getCookTitleType() {
        Context context = BabyBookApplication.getContext();
        // getStage is evaluated twice, and each call parses the stage bean again.
        if (getStage() == UserContants.PREGNANCY_PLAN) {//如果是备孕
            return UserContants.PREGNANCY_PLAN;
        }
        if (getStage() == UserContants.PREGNANCY) {//孕期
            return UserContants.PREGNANCY;
        }

        //宝妈阶段
        long timeLineId = Long.parseLong(getTimeLineId(context));
        if (timeLineId >= 300010001 && timeLineId <= 300020011) {
            return UserContants.PREGNANCY_ING;
        } else {
            return UserContants.BABY_FOOD;
        }
    }


    /**
     * 用户是否登录
     */
    public boolean isLogin(Context context) {
        return AccountUtils.isLogin(context);
    }

    /**
     * 获取用户身份
     */
    public int getIdentify() {
        BabyBean bean = StageManager.getInstance().parseStageBean();
        if (bean == null) {
            // Returns 1 when no stage bean exists; otherwise the bean's manage type.
            return 1;
        }
        return bean.getManageType();
    }

    ///////////////////////////////////////////////用户信息存取都在此处///////////////////////////////////////////////////////////


    /**
     * 保存用户信息
     */
    public void saveUserInfo(Account account) {

        if (null == account) {
            return;
        }

        // The cache is updated before the write, so readers see the new account immediately; a
        // null account leaves both the cache and storage untouched.
        mAccount = account;

        MmkvManger.getAccountMmkv().encode("key_user_info", account);
    }

    /**
     * 获取用户信息
     */
    public Account getUserInfo() {
        if (mAccount == null) {
            mAccount = MmkvManger.getAccountMmkv().decodeParcelable("key_user_info", Account.class);
        }
        return mAccount;
    }

    /**
     * 清除用户信息
     */
    public void removeUserInfo() {
        // Both the stored copy and mAccount are cleared.
        mAccount = null;
        MmkvManger.getAccountMmkv().remove("key_user_info");
    }

    /**
     * @return 获取登录用户id
     */
    public String getLoginUserId(Context context) {
        // Returns null when the context is null, the user is not logged in, or no account is
        // stored.
        if (null != context && isLogin(context)) {
            Account account = getUserInfo();
            if (null != account) {
                return account.getUserId();
            }
        }
        return null;
    }

    /**
     * @return 获取登录昵称
     */
    public String getLoginNickName(Context context) {
        if (null != context && isLogin(context)) {
            Account account = getUserInfo();
            if (null != account) {
                return account.getDisplayName();
            }
        }
        return null;
    }

    /**
     * @return 获取登录用户头像
     */
    public String getLoginPhotoUrl() {
        // Unlike the two getters above, this one uses the application context and returns ""
        // rather than null when nothing is found.
        if (isLogin(BabyBookApplication.mContext)) {
            Account account = getUserInfo();
            if (null != account) {
                return account.getPhotoUrl();
            }
        }
        return "";
    }

    /**
     * 获取时期字符串
     */
    public String getStageStr(int stage) {
        // Stage 1 maps to 备孕 and stage 2 to 怀孕; every other value, including unknown ones, maps to
        // 育儿.
        if (stage == UserContants.PREGNANCY_PLAN) {
            return "备孕";
        }
        if (stage == UserContants.PREGNANCY) {
            return "怀孕";
        }

        return "育儿";
    }
}
