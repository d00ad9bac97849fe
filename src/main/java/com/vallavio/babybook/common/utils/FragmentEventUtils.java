/*
 * Reports how long each ViewPager page stays visible to Mofang by simulating onResume and onPause
 * for each page. One FragmentEventServiceBean per pager holds the page names, the current and last
 * names and positions, and the pause flag that the static methods read and update. The expected
 * order starts with onGetItem for the default page, which clears stateItemFirst and starts timing
 * it. onPageSelected then ends the previous page and starts the new one. onPause and onResume
 * bracket the host going to the background, and page selections made while it is paused are not
 * reported.
 */
package com.vallavio.babybook.common.utils;

import android.app.Activity;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;

/**
 * 用于统计Fragment界面浏览用户停留时间
 *
 *
 */
public class FragmentEventUtils {
    public static void onPageSelected(Activity activity, FragmentEventServiceBean serviceBean, int positon) {
        // Selections are ignored until onGetItem has cleared stateItemFirst, and both the new
        // position and the previous position must index nameList.
        if (activity != null && serviceBean != null && positon >= 0 && !serviceBean.isStateItemFirst()) {
            if (serviceBean.getNameList() != null && !serviceBean.getNameList().isEmpty()
                    && positon < serviceBean.getNameList().size()
                    && serviceBean.getLastPosition() < serviceBean.getNameList().size()) {
                // lastName is read from lastPosition before setOnPageSelected updates it, so with
                // names [A,B,C], moving from 0 to 2 sets current C and last A.
                serviceBean.setCurrentName(serviceBean.getNameList().get(positon)).setLastName(serviceBean.getNameList().get(serviceBean.getLastPosition()));
                setOnPageSelected(activity, positon, serviceBean);
            }
        }
    }

    public static void onGetItem(Activity activity, FragmentEventServiceBean serviceBean, int positon) {
        // Only the default page triggers the first report; other positions passed in by the
        // adapter are ignored.
        if (activity != null && serviceBean != null && positon == serviceBean.getViewPagerDefaultPosition()
                && serviceBean.getNameList() != null && !serviceBean.getNameList().isEmpty()
                && serviceBean.getLastPosition() < serviceBean.getNameList().size()) {
            if (serviceBean.isStateItemFirst()) {
                // lastPosition is set to positon before lastName is read from it, so both names
                // become the default page's name, e.g. A for position 0.
                serviceBean.setStateItemFirst(false).setLastPosition(positon).setCurrentName(serviceBean.getNameList().get(positon)).
                        setLastName(serviceBean.getNameList().get(serviceBean.getLastPosition()));
                imitateOnResume(activity, serviceBean);
            }
        }
    }

    public static void onResume(Activity activity, FragmentEventServiceBean serviceBean) {
        if (activity != null && serviceBean != null) {
            if (serviceBean.getNameList() != null && !serviceBean.getNameList().isEmpty()) {
                // beforChangedViewpagerPosition stays -1 until onPause has run, so a resume before
                // any pause reports nothing but still clears the pause flag.
                if (serviceBean.getBeforChangedViewpagerPosition() >= 0 && serviceBean.getBeforChangedViewpagerPosition() < serviceBean.getNameList().size()) {
                    serviceBean.setCurrentName(serviceBean.getNameList().get(serviceBean.getBeforChangedViewpagerPosition()));
                    imitateOnResume(activity, serviceBean);
                }
                serviceBean.setIsCallOnPause(false);
            }
        }
    }

    public static void onPause(Activity activity, FragmentEventServiceBean serviceBean, int beforChangePosition) {
        if (activity != null && serviceBean != null && beforChangePosition >= 0) {
            // lastName is set to the current page so imitateOnPause has a name to check, and the
            // position is saved so onResume can restart the same page.
            serviceBean.setBeforChangedViewpagerPosition(beforChangePosition).setIsCallOnPause(true).setLastName(serviceBean.getCurrentName());
            imitateOnPause(activity, serviceBean);
        }
    }

    private static void setOnPageSelected(Activity activity, int positon, FragmentEventServiceBean serviceBean) {
        // While the host is paused, a selection updates the names but sends nothing to Mofang and
        // leaves lastPosition unchanged.
        if (!serviceBean.getIsCallOnPause()) {
            if (serviceBean.getLastName() != null) {
                // The previous page is paused before the new one is resumed, so each page's
                // interval closes before the next one opens.
                imitateOnPause(activity, serviceBean);
            }
            imitateOnResume(activity, serviceBean);
            serviceBean.setLastPosition(positon);
        }
    }

    private static void imitateOnResume(Activity activity, FragmentEventServiceBean serviceBean) {
        if (serviceBean.getCurrentName() != null) {
            String currentPageName = serviceBean.getCurrentName();
            Mofang.onResume(activity, currentPageName);
            // After a resume, lastName holds the page just started, so the next pause refers to
            // it.
            serviceBean.setLastName(serviceBean.getCurrentName());
            LogUtils.i("Mofang_devuser", "模拟onResum －－－ 当前是：" + currentPageName);
        }
    }

    private static void imitateOnPause(Activity activity, FragmentEventServiceBean serviceBean) {
        if (serviceBean.getLastName() != null) {
            Mofang.onPause(activity);
            LogUtils.i("Mofang_devuser", "模拟onPause －－－ 当前是：" + serviceBean.getLastName());
        }
    }

    public static class FragmentEventServiceBean {
        private int lastPosition = 0;
        /**
         * -1 means onPause has not run yet; onResume skips reporting until this holds a valid
         * index.
         */
        private int beforChangedViewpagerPosition = -1;
        /**
         * Set by onPause and cleared by onResume; it blocks page-selection reports in between.
         */
        private boolean isCallOnPause;
        private String currentName;
        private String lastName;
        private int viewPagerDefaultPosition = 0;
        /**
         * Stays true until onGetItem reports the default page, and onPageSelected ignores
         * selections while it holds.
         */
        private boolean stateItemFirst = true;
        private ArrayList<String> nameList = new ArrayList<String>();

        public int getLastPosition() {
            return lastPosition;
        }

        public FragmentEventServiceBean setLastPosition(int lastPosition) {
            this.lastPosition = lastPosition;
            return this;
        }

        public int getBeforChangedViewpagerPosition() {
            return beforChangedViewpagerPosition;
        }

        public FragmentEventServiceBean setBeforChangedViewpagerPosition(int beforChangedViewpagerPosition) {
            this.beforChangedViewpagerPosition = beforChangedViewpagerPosition;
            return this;
        }

        public boolean getIsCallOnPause() {
            return isCallOnPause;
        }

        public FragmentEventServiceBean setIsCallOnPause(boolean isCallOnPause) {
            this.isCallOnPause = isCallOnPause;
            return this;
        }

        public String getCurrentName() {
            return currentName;
        }

        public FragmentEventServiceBean setCurrentName(String currentName) {
            this.currentName = currentName;
            return this;
        }

        public String getLastName() {
            return lastName;
        }

        public FragmentEventServiceBean setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public ArrayList<String> getNameList() {
            return nameList;
        }

        public FragmentEventServiceBean setNameList(ArrayList<String> nameList) {
            this.nameList = nameList;
            return this;
        }

        public int getViewPagerDefaultPosition() {
            return viewPagerDefaultPosition;
        }

        public FragmentEventServiceBean setViewPagerDefaultPosition(int viewPagerDefaultPosition) {
            this.viewPagerDefaultPosition = viewPagerDefaultPosition;
            return this;
        }

        public boolean isStateItemFirst() {
            return stateItemFirst;
        }

        public FragmentEventServiceBean setStateItemFirst(boolean stateItemFirst) {
            this.stateItemFirst = stateItemFirst;
            return this;
        }
    }

    /**
     * Does the same steps as onPause but returns whether a Mofang pause was sent. It returns false
     * when the arguments fail the guard or no page name is current.
     */
    public static boolean onPauseInSubscribe(Activity activity, FragmentEventServiceBean serviceBean, int beforChangePosition) {
        if (activity != null && serviceBean != null && beforChangePosition >= 0) {
            serviceBean.setBeforChangedViewpagerPosition(beforChangePosition).setIsCallOnPause(true).setLastName(serviceBean.getCurrentName());
            return imitateOnPauseInSubscribe(activity, serviceBean);
        }
        return false;
    }

    private static boolean imitateOnPauseInSubscribe(Activity activity, FragmentEventServiceBean serviceBean) {
        boolean hasPause = false;
        if (serviceBean.getLastName() != null) {
            Mofang.onPause(activity);
            LogUtils.i("Mofang_devuser", "模拟onPause －－－ 当前是：" + serviceBean.getLastName());
            hasPause = true;
        }
        return hasPause;
    }
}
