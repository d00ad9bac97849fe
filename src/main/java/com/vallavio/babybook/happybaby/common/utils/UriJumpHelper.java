/*
 * Opens a live room: the one named by a play id, or, when no usable id is given, the first room
 * from a one-page list request. A numeric id jumps at once; an empty or non-numeric id starts an
 * asynchronous request, and the jump happens in its success callback.
 */
package com.vallavio.babybook.happybaby.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vallavio.babybook.happybaby.live.bean.LiveBean;
import com.vallavio.babybook.happybaby.live.manager.HttpManager;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UriJumpHelper {
    /**
     * 有playId时直接进入直播间，否则进入直播列表中的第一个直播
     */
    public static void getLiveRoomList(Context activity, String playId) {
        // A non-numeric playId lands in the catch, which re-enters with null and takes the list
        // branch. The recursion happens at most once, since null skips the parse.
        if (!TextUtils.isEmpty(playId)) {
            try {
                JumpUtils.jump2LiveDetailActivity(activity, Integer.parseInt(playId));
            } catch (NumberFormatException e) {
                getLiveRoomList(activity, null);
            }
        } else {
            Map<String, Object> map = new HashMap<>();
            // Requests page 1 with two items; only the first item returned is used.
            map.put("pageNo", 1);
            map.put("pageSize", 2);
            HttpManager.getInstance().getLiveList(map, new HttpCallBack<LiveBean>() {
                @Override
                public void onSuccess(LiveBean liveBean) {
                    // A null response or an empty list ends without any jump or message.
                    if (liveBean == null) {
                        return;
                    }
                    List<LiveBean.ItemBean> list = liveBean.getRsList();
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    LiveBean.ItemBean bean = list.get(0);
                    int id = bean.getId();
                    JumpUtils.jump2LiveDetailActivity(activity, id);
                }

                @Override
                public void onFail(int errorCode, String errMess) {
                    // On a failed request, the error text passed to the callback is shown as a
                    // toast.
                    ToastUtils.showShort(errMess);
                }
            });
        }

    }
}
