/*
 * Circle tab that hosts a LifeCircleLadyFragment in circle_container and adds three entry points
 * above it. The search box opens SearchMainActivity in result type 1 and logs a Sensors entrance
 * event. The reply icon opens CircleReplyActivity for logged-in users. The post button requires a
 * login and a bound phone before opening the post composer. The root view is inflated once and
 * reused on later onCreateView calls.
 */
package com.vallavio.babybook.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.fragments.LifeCircleLadyFragment;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.personal.account.PhoneBindActivity;
import com.vallavio.babybook.personal.messagecenter.CircleReplyActivity;
import com.vallavio.babybook.search.SearchMainActivity;
import com.vallavio.babybook.search.model.HotSearchWord;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleFragment extends BaseFragment {
    private LifeCircleLadyFragment fragment;
    private View rootView;

    public static final String PRIVATE_CIRCLE_FORUM_ID = "2270";//私密圈forumId

    public static final int REQ_CODE_LOGIN_PRIVATE = 201;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is kept across view recreation. A reused view is first detached from its old
        // parent, because Android throws IllegalStateException when a view that already has a
        // parent is added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.circle_fragment_layout, container, false);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d("CircleFragment->onViewCreated");
    }


    private void initView() {
        // After state restore, the child manager already holds the fragment, so it is reused
        // instead of adding a second copy.
        Object restored = getChildFragmentManager().findFragmentById(R.id.circle_container);
        if (restored instanceof LifeCircleLadyFragment) {
            fragment = (LifeCircleLadyFragment) restored;
        } else {
            // commitAllowingStateLoss does not throw when state is already saved, but the add may
            // then be lost on restore.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.circle_container, fragment = new LifeCircleLadyFragment())
                    .commitAllowingStateLoss();
        }
        EditText editText = rootView.findViewById(R.id.edt_circle_search);
        // The hint is set once, when the view is first built, so it is not refreshed on reuse.
        editText.setHint(HotSearchWord.getDefaultWord(getContext()));
        editText.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SearchMainActivity.class);
            // The value 1 for key_result_type is read by SearchMainActivity.
            intent.putExtra("key_result_type", 1);
            startActivity(intent);
            try {
                JSONObject jsonObject = new JSONObject();
                // A JSON failure here only prints a stack trace; the search screen has already
                // been started.
                jsonObject.put("vallavio_search_entrance", "圈子");
                SensorsUtils.track("VallaVioSearchEntranceClick", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        rootView.findViewById(R.id.iv_circle_reply).setOnClickListener(v -> {
            // Without a login the user is sent to the login screen and nothing else happens.
            if (!AccountUtils.isLogin(mBaseActivity)) {
                JumpUtils.toLoginActivity(getActivity());
                return;
            }
            JumpUtils.startActivity(getActivity(), CircleReplyActivity.class, null);
            MFEventUtils.appPersonalAttentionEvent(getActivity(), "圈子回复");
        });

        rootView.findViewById(R.id.post_btn).setOnClickListener(v -> {
            if (!AccountUtils.isLogin(getActivity())) {
                JumpUtils.toLoginActivity(getActivity());
                return;
            }
            Account account = AccountUtils.getLoginAccount(getActivity());
            // A null account skips the phone check and goes on to posting; only an account with no
            // bound phone is sent to PhoneBindActivity.
            if ((account != null) && (!account.hasBindPhone())) {
                JumpUtils.startActivity(getActivity(), PhoneBindActivity.class, null);
                return;
            }
            toLifeCircleSendPostsActivity();
        });
    }


    /**
     * 发生活圈帖子
     */
    private void toLifeCircleSendPostsActivity() {
        // The lambda given to the jump helper records the Mofang "post" event and the CountUtils
        // count.
        JumpUtils.toLifecircleSendPostsActivity(getActivity(), null, "0", null, 0, () -> {
            Mofang.onEvent(getActivity(), "post", "生活圈发帖");//Mofang统计:圈子_发帖_的点击量
            CountUtils.count(getActivity(), 469);
        });
    }

    @Override
    public void onLogin() {
        super.onLogin();
    }
}
