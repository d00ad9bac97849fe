/*
 * Starts the NBSAppAgent monitoring SDK through a lazily created singleton, then forwards the
 * logged-in user id and custom events to it. init picks a start configuration from the current
 * HTTP environment and sets the shared static flag isNBSAppAgent. Both onEvent overloads check
 * that flag before forwarding, so events are dropped until init has started the agent. initAll and
 * startOption start the agent with explicit start options but never set the flag.
 */
package com.vallavio.babybook.happybaby.module.common.tingyun;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAppAgent;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;

import java.util.Map;

/**
 * NBSAppAgent管理类
 */
public class NBSAppAgentManager {

	/**
	 * Written only by init and read by both onEvent overloads; it stays false if init never ran or
	 * hit an unlisted environment.
	 */
	public static boolean isNBSAppAgent = false;

	private NBSAppAgentManager() {
	}

	/**
	 * The JVM initializes this holder class once, on the first getInstance call, so the instance
	 * is created lazily and only once.
	 */
	private static class NBSAppAgentHolder {
		private static final NBSAppAgentManager instance = new NBSAppAgentManager();
	}

	public static NBSAppAgentManager getInstance() {
		return NBSAppAgentHolder.instance;
	}

	public void init(Context context) {
        int appEnv = AppManager.getInstance().getCurrentHttpEnv();
        // Environment values other than 0, 1 and 2 match no case, so the agent is not started and
        // the flag stays false.
        switch (appEnv) {
            case 0:
			case 2:
                // 非正式环境开启 Http 采集
				NBSAppAgent.setLicenseKey("YOUR_TINGYUN_LICENSE_KEY")
						.setRedirectHost("wkrd.tingyun.com")
						.setHttpEnabled(true)
						.startInApplication(context);
				isNBSAppAgent = true;
                break;
            // Environment 1 starts the agent the same way but without setHttpEnabled(true).
            case 1:
            	NBSAppAgent.setLicenseKey("YOUR_TINGYUN_LICENSE_KEY")
						.setRedirectHost("wkrd.tingyun.com")
						.startInApplication(context);
				isNBSAppAgent = true;
                break;
        }
    }

    public void initAll(Context context) {
        NBSAppAgent.setLicenseKey("YOUR_TINGYUN_LICENSE_KEY")
                .setRedirectHost("wkrd.tingyun.com")
                .setStartOption(0b111111111)
                .start(context);
    }

    public void startOption(Context context, int option) {
        NBSAppAgent.setLicenseKey("YOUR_TINGYUN_LICENSE_KEY")
                .setRedirectHost("wkrd.tingyun.com")
                .setStartOption(option)
                .start(context);
	}


	/**
	 * 设置用户保存采集
	 * @param context 上下文对象
	 */
	public void setUserIdentifier(Context context) {
		// Returns without calling the SDK when no user is logged in or the id is empty, so any
		// identifier set earlier stays in place.
		if (!UserManager.getInstance().isLogin(context)) {
			return;
		}
		String userId = UserManager.getInstance().getLoginUserId(context);
		if(TextUtils.isEmpty(userId)) return;
		NBSAppAgent.setUserIdentifier(userId);
	}

    public void onEvent(String label) {
		if (!isNBSAppAgent) return;
        NBSAppAgent.onEvent(label);
    }

    public void onEvent(String label, String eventId, Map map) {
        if (!isNBSAppAgent) return;
        NBSAppAgent.onEvent(label, eventId, map);
	}
}
