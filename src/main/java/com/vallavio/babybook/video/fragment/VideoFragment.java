/*
 * Video center screen: a search box above a tab pager whose tabs come from a top-list request
 * filtered by the current stage. `onCreateView` inflates the layout only once and keeps it in
 * `rootView`, then wires the views, sets up the listeners and reads `isPushIn`. `initView` itself
 * sends the tab request. When the response has data, `showData` builds a pager adapter that
 * creates one `VideoCurrentFragment` per category, passing the category id and `isPushIn`. Tapping
 * the search box opens the search activity and records analytics events; pressing enter searches
 * the typed text directly.
 */
package com.vallavio.babybook.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.ui.viewpagerindicator.VideoCusPageIndicator;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.SoftinputEnterKeyListener;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.search.SearchMainActivity;
import com.vallavio.babybook.search.model.HotSearchWord;
import com.vallavio.babybook.video.fragment.bean.VideoTopBean;
import com.vallavio.babybook.circle.widget.NoSlideViewPager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends BaseFragment {
    private EditText mSearchEdt;
    private ImageView mClearIv;
    private VideoCusPageIndicator mPageIndicator;
    private View rootView;
    private NoSlideViewPager mViewPager;
    private LoadView mLoadView;

    private int isPushIn = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused across calls, but the init methods below still run on every
        // call, so listeners are set again and the tab list is requested again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_layout, container, false);

        }
        initView();
        initListener();
        initBundle();
        return rootView;
    }


    private void initView() {
        mSearchEdt = rootView.findViewById(R.id.edt_search);
        mClearIv = rootView.findViewById(R.id.iv_clear);

        mSearchEdt.setHint(HotSearchWord.getDefaultWord(getActivity()));


        mPageIndicator = rootView.findViewById(R.id.indicator);

        // Hidden until the tab request returns data, so an empty tab strip is not shown.
        mPageIndicator.setVisibility(View.GONE);
        mViewPager = rootView.findViewById(R.id.view_pager);
        mPageIndicator.setTextSizeIsChange(true, getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_333333));
        mPageIndicator.setShowViewLine(true);
        mPageIndicator.setTabViewPararm(R.drawable.news_tag_filter_bg4, DisplayUtils.convertDIP2PX(getContext(), 12), DisplayUtils.convertDIP2PX(getContext(), 12), DisplayUtils.convertDIP2PX(getContext(), 0), DisplayUtils.convertDIP2PX(getContext(), 0), DisplayUtils.convertDIP2PX(getContext(), 0), DisplayUtils.convertDIP2PX(getContext(), 0), DisplayUtils.convertDIP2PX(getContext(), 0), DisplayUtils.convertDIP2PX(getContext(), 0), true, false);
        mPageIndicator.setChangeTab(true);
        mPageIndicator.setTabTextViewSize(12);
        mLoadView = rootView.findViewById(R.id.load_view);
        // Shows the load view's first state while the tab request, started on the next line, is in
        // flight.
        mLoadView.setVisible(true, false, false);
        loadData();
    }


    private void initBundle() {
        // Missing arguments fall back to an empty Bundle, which gives `isPushIn` its default of 0.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        isPushIn = bundle.getInt("isPushIn", 0);
    }

    private void initListener() {
        // A tap opens the search activity with result type 2 and sends two analytics events; the
        // second carries the entrance name as a JSON property, and a `JSONException` from building
        // it is only printed.
        mSearchEdt.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SearchMainActivity.class);
            intent.putExtra("key_result_type", 2);
            startActivity(intent);


            SensorsUtils.track("VallaVioVideoCenterSearch");


            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("vallavio_search_entrance", "视频中心");
                SensorsUtils.track("VallaVioSearchEntranceClick", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // On the enter key, text that is empty after trimming gets a toast; anything else goes to
        // `onClickSearchSure`.
        mSearchEdt.setOnKeyListener(new SoftinputEnterKeyListener() {
            @Override
            public void excute() {
                String content = mSearchEdt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.app_search));
                } else {
                    onClickSearchSure(content);
                }
            }
        });
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible exactly when the box holds at least one character.
                mClearIv.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Setting empty text fires the watcher above, which hides the clear icon again.
        mClearIv.setOnClickListener(v -> {
            mSearchEdt.setText("");

        });


        // Retry repeats the tab request with the stage current at that moment.
        mLoadView.setClickReLoadListener(() ->
                loadData()
        );
    }

    /**
     * 执行搜索操作
     *
     * @param content
     */
    private void onClickSearchSure(String content) {
        // Closes the keyboard, then trims and rejects text with an inner space. For example, "
        // milk " is searched as "milk", while "baby milk" only gets the multi-keyword toast.
        SoftInputUtils.closedSoftInput(getActivity());
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
            content = content.trim();
            if (!content.contains(" ")) {

                JumpUtils.toPediaSearchResultActivity(getActivity(), content);
            } else {
                ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "暂不支持多关键字搜索哦~");
            }
        } else {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.app_search));
        }
    }



    /**
     * Builds one page per entry in the response data, using each entry's id for the page fragment
     * and its name as the tab title that the indicator shows; `isPushIn` is read when a page is
     * created, not when the adapter is built.
     */
    private void showData(VideoTopBean bean) {
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return VideoCurrentFragment.newInstance(bean.getData().get(position).getId(), isPushIn);
            }

            @Override
            public int getCount() {
                return bean.getData().size();
            }


            @Override
            public CharSequence getPageTitle(int position) {
                return bean.getData().get(position).getName();
            }
        });
        // The indicator is attached after the adapter is set, so it can read the page count and
        // titles from it.
        mPageIndicator.setViewPager(mViewPager);
        // The offscreen limit equals the number of tabs, so the pager keeps every category page
        // instead of destroying and reloading it while swiping; 5 tabs give a limit of 5.
        mViewPager.setOffscreenPageLimit(bean.getData().size());
    }

    /**
     * Requests the tab list for the current stage with no headers and only the stage parameter.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("stage", StageManager.getInstance().getStage() + "");
        String url = InterfaceManager.getUrl("VIDEO_TOP_LIST");
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int i, Exception e) {
                // Switches to the error state, whose retry listener calls this method again.
                mLoadView.setVisible(false, true, false);

            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return response.getResponse();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {

                VideoTopBean bean = GsonParser.getParser().fromJson(response.getResponse(), VideoTopBean.class);
                // A body that does not parse or has no data list returns without changing any
                // view.
                if (bean == null || bean.getData() == null) return;

                mPageIndicator.setVisibility(View.VISIBLE);
                mLoadView.setVisible(false, false, false);
                showData(bean);
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", null, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


}
