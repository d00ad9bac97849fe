/*
 * Lists the user's circle replies in a pull list whose loading, paging and parsing are run by
 * PullListSaveFragment through the overrides here. getUrl builds the request, getJsonArrayName and
 * getBeanName tell the base how to turn response items into CircleReply objects, and getAdapter
 * renders them. Tapping a row opens a three-item bottom sheet whose actions reply to the item,
 * open its post, or close the sheet. After a load, afteronSuccessed reads the noticeIds string
 * from the response and posts it to the notice-status endpoint.
 */
package com.vallavio.babybook.personal.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.CircleReply;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.personal.account.PhoneBindActivity;
import com.vallavio.babybook.personal.messagecenter.adapter.CircleReplyAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CircleReplyFragment extends PullListSaveFragment {
    /**
     * String form of the first response seen; a later response equal to it returns before its
     * unread ids are read.
     */
    private String jsonStr;
    /**
     * Ids from the latest response, read by updateNoticeStatusPost when it builds its form
     * parameters.
     */
    private String noticeIds;

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        AdapterView.OnItemClickListener l = (parent, view, position, id) -> {

            // Repeated quick taps return early, so one tap opens one sheet.
            if (ClickDetectionUtils.isFastClick()) {
                return;
            }
            // Adapter positions count list headers first; subtracting them gives the index into
            // list, e.g. with one header a tap at position 3 maps to list item 2.
            position = position - listView.getHeaderViewsCount();
            if (!UIUtils.checkOnItemClick(position, list)) {
                return;
            }
            CircleReply reply = (CircleReply) list.get(position);
            String[] strings = {"回复", "查看主贴", "取消"};
            final AppBottomDialogFragment fragment = new AppBottomDialogFragment();
            fragment.setItems(getActivity(), strings);
            // The sheet's item views are fetched right after show; indexes 0, 1 and 2 follow the
            // order of strings, and if no views come back no handlers are attached.
            fragment.show(getFragmentManager(), CircleReplyFragment.class.getSimpleName());
            List<View> viewList = fragment.getViewList();
            if (viewList == null || viewList.isEmpty()) {
                return;
            }
            // Replying needs a login and a bound phone: a guest is sent to login and an account
            // without a phone to phone binding, both leaving the sheet open, and only a started
            // reply dismisses it. getIsPrivate is compared as the string "true" to pick the
            // private composer over the life-circle one, each opened with the reply id and post
            // id.
            viewList.get(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AccountUtils.isLogin(getActivity())) {
                        JumpUtils.toLoginActivity(getActivity());
                        return;
                    }
                    boolean hasBindPhone = AccountUtils.getLoginAccount(getActivity()).hasBindPhone();
                    if (!hasBindPhone) {
                        JumpUtils.startActivity(getActivity(), PhoneBindActivity.class, null);
                    } else {
                        if (reply.getIsPrivate().equals("true")) {
                            JumpUtils.toPrivateSendPostsActivity(getActivity(), reply.getReplyId(), null, reply.getPostId(), 1, true, null);
                        } else {
                            JumpUtils.toLifecircleSendPostsActivity(getActivity(), reply.getReplyId(), null, reply.getPostId(), 1, true, null);
                        }
                        fragment.dismiss();
                    }
                }
            });
            // Opens the post of this reply and closes the sheet.
            viewList.get(1).setOnClickListener(v -> {
                JumpUtils.toAppTerminalActivity(getActivity(), reply);
                fragment.dismiss();
            });
            TextView textView = (TextView) viewList.get(2);
            // Only the close item gets the primary color.
            textView.setTextColor(getResources().getColor(R.color.app_primary_color));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.dismiss();
                }
            });
        };
        return l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (noDataStr != null) {
            noDataStr = "回复有点不给力哦~\n快去多和小伙伴交流吧";
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected PullListAdapter getAdapter() {
        return new CircleReplyAdapter(getActivity(), list, 0);
    }

    @Override
    protected void init() {
        // The divider is removed, and the footer and root views share the secondary background
        // color.
        listView.setDividerHeight(0);
        setFooterViewBgColor(getResources().getColor(R.color.app_secondary_bg));
        setRootViewBgColor(getResources().getColor(R.color.app_secondary_bg));
    }

    @Override
    protected String getBeanName() {
        return CircleReply.class.getName();
    }

    @Override
    protected boolean isPullDown() {
        return true;
    }

    @Override
    protected String getJsonArrayName() {
        // Each response's items are read from its "topics" array into the class named by
        // getBeanName.
        return "topics";
    }

    @Override
    protected boolean isPullUp() {
        return true;
    }

    @Override
    protected boolean isSavePagerStatus() {
        return false;
    }

    @Override
    protected boolean isSaveTabStatus() {
        return false;
    }

    @Override
    protected String getPullDownTimeTag() {
        return CircleReplyFragment.class.getSimpleName();
    }

    @Override
    protected String getUrl() {
        Account account = AccountUtils.getLoginAccount(getActivity());
        if (account != null) {
            account.getSessionId();
        }
        // Query carries the login cookie, a fixed notice type, UTF-8 response flags and paging;
        // pageNo comes from the list view and the page size is fixed at 20.
        String result = InterfaceManager.getUrl("CIRCLE_REPLY_LIST")
                + "?" + AccountUtils.getLoginCookieByEnv()
                + "&noticeTypeId=822"
                + "&resp_enc=utf-8"
                + "&resp-en=utf-8"
                + "&pageNo=" + listView.getPageNo()
                + "&pageSize=" + 20;
        // the login cookie is part of the query, so only the base address is logged
        LogUtils.d("圈子回复url：" + InterfaceManager.getUrl("CIRCLE_REPLY_LIST"));
        return result;
    }

    @Override
    protected void afteronRefreshSuccessed(JSONObject jsonObject) {
    }

    @Override
    protected void afteronSuccessed(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Only the first response is stored. A later response identical to it returns here, so the
        // same unread ids are not posted twice for an unchanged list. A response that differs is
        // not stored, so later comparisons are still against the first one.
        if (this.jsonStr != null) {
            if (this.jsonStr.equals(jsonObject.toString())) {
                LogUtils.d("yanshi", "网络读取json和缓存的json一样");
                return;
            }
        } else {
            this.jsonStr = jsonObject.toString();
        }

        //将最新的未读消息ID上报
        noticeIds = jsonObject.optString("noticeIds");

        // Nothing is posted when the response carries no ids.
        if (noticeIds != null && !StringUtils.isBlank(noticeIds)) {
            LogUtils.d("yanshi", "更新未读消息id：" + noticeIds);
            updateNoticeStatusPost();
        }
    }

    /**
     * Sends noticeIds and the session id as POST form parameters. The result is only logged, and a
     * failure is not retried here.
     */
    private void updateNoticeStatusPost() {
        AsyncHttpResponseImpl handler = new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(String content) {
                LogUtils.d("yanshi", "更新未读消息接口成功：" + content);
            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.d("更新未读消息接口失败:" + e.getMessage());
            }
        };
        Account account = AccountUtils.getLoginAccount(getActivity());
        // With no logged-in account, the session id is sent as an empty value rather than left
        // out.
        String sessionId = "";
        if (account != null) {
            sessionId = account.getSessionId();
        }
        Map<String, String> params = new HashMap<>();
        params.put("common_session_id", sessionId);
        params.put("ids", noticeIds);

        String url = InterfaceManager.getUrl("UPDATE_NOTICE_STATUS")
                + "?req_enc=utf-8"
                + "&resp_enc=utf-8";

        AsyncHttpRequest.post(url, params, handler);
    }
}
