/*
 * Builds an AgencyBean that holds an organisation's logo and, for some statuses, an insider label.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine;

import com.vallavio.babybook.happybaby.module.mine.personal.AgencyBean;

public class AgencyUtil {

    /**
     * 获取机构头像和内部标识
     */
    public static AgencyBean getAgencyDrawable(int authStatus, String logUrl, String isDiscern) {
        AgencyBean bean = new AgencyBean();
        bean.setLogoUrl(logUrl);
        // The logo is set in every case; status -1 or 1 hides the label, while any other value,
        // such as 0 or 2, shows isDiscern followed by a full-width bar and a space.
        if (-1 == authStatus || 1 == authStatus) {
            bean.setShow(false);
        } else {
            bean.setShow(true);
            bean.setInsiderStr(isDiscern + "｜ ");
        }
        return bean;
    }

}
