/*
 * Groups presenter, model and view interfaces for liking items and opening an item's target. Like
 * success returns the item and its position, while errors return a tip string.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import com.vallavio.babybook.happybaby.common.base.BaseView;

public class RecommendContract {
    public interface presenter {
        void addOrCancelLike(FindPageItemBean findPageItemBean, int position);
        void jumpItemTarget(FindPageItemBean findPageItemBean, long fromId);
    }
    public interface model{

    }

    public interface View extends BaseView {
        void addOrCancelLikeSuccess(FindPageItemBean itemBean, int position);
        void addOrCancelLikeError(String tip );
    }
}
