/*
 * Callback that receives a tab's bean and its position once that tab becomes selected.
 */
package com.vallavio.babybook.happybaby.common.base.widght.PageTabSlideView;

public interface OnPageTabSelectListener {
    void onSelectTab(PageTabSlideBean activitiesBean, int position);
}
