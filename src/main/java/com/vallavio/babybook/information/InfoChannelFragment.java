/*
 * Shows one channel's paged article list, with a focus-image carousel as its list header. The
 * channel URL and title come from the fragment arguments. The base class loads each page from
 * getUrl, which adds the page number, and parses the "articleList" array into Information beans.
 * After the first successful load, the focus items in the same response decide whether the
 * carousel header is added, and only then is the adapter attached. Tapping a row or a carousel
 * item opens the article screen. mPosition remembers the tapped row so that callBack(true) can
 * redraw just that row.
 */
package com.vallavio.babybook.information;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.model.Information;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.focusimg.FocusImage;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Title: InfoChannelFragment.java
 * @description: 文章列表fragment
 */
public class InfoChannelFragment extends PullListSaveFragment implements FragmentInterface {

    private String url;

    private String pageTitle;
    private FocusImage focusImage;

    private List<Focus> focusList;
    /**
     * -1 means no row has been tapped yet, and callBack then does nothing.
     */
    private int mPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("key_url");
            pageTitle = bundle.getString("key_title", "");
        }

        LogUtils.d("资讯列表url:" + url + " pageTitle:" + pageTitle);
    }

    @Override
    protected PullListAdapter getAdapter() {
        return new InfoListAdapter(getActivity(), list, 0);
    }

    @Override
    protected void init() {
        // Cleared so that the adapter is attached from onFirstFocusImage, after the carousel
        // header has had the chance to be added.
        isSetAdapter = false;
        focusImage = new FocusImage(getActivity());
        focusImage.setDescribe(true);
        // A focus item is copied into an Information with the same title, id, image, date and URL,
        // so it opens the same article screen as a list row.
        focusImage.setOnClickItemListener(new FocusImage.OnClickFocusImageItemListener() {
            @Override
            public void onClickItem(int position, Focus focus) {
                if (focus != null) {
                    Information information = new Information();
                    information.setTitle(focus.getTitle());
                    information.setId(focus.getId());
                    information.setImage(focus.getImage());
                    information.setPubDate(focus.getPubDate());
                    information.setUrl(focus.getUrl());
                    JumpUtils.toAppTerminalActivity(getActivity(), information);
                }
            }
        });
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item id is used as the list index; the bounds check below skips ids that are
                // negative or past the end, but mPosition keeps the value anyway and callBack
                // checks it again.
                mPosition = (int) id;
                if (list != null && id >= 0 && list.size() > id) {
                    Information info = (Information) list.get(mPosition);
                    if (info != null) {
                        JumpUtils.toAppTerminalActivity(getActivity(), info);
                    }
                }
            }
        };
    }

    @Override
    protected String getBeanName() {
        return Information.class.getName();
    }

    @Override
    protected String getJsonArrayName() {
        return "articleList";
    }

    @Override
    protected String getUrl() {
        // The channel URL ends with "pageNo=", so the current page number is appended; for
        // example, page 3 gives "...&pageNo=3".
        return listView != null ? url + listView.getPageNo() : url;
    }

    @Override
    protected String getPullDownTimeTag() {
        // The channel URL also keys the last pull-down time, so each channel keeps its own time.
        return url;
    }

    @Override
    protected boolean isPullUp() {
        return true;
    }

    @Override
    protected boolean isPullDown() {
        return true;
    }

    @Override
    protected boolean isSavePagerStatus() {
        return true;
    }

    @Override
    protected boolean isSaveTabStatus() {
        return true;
    }

    @Override
    protected void afteronRefreshSuccessed(JSONObject obj) {
    }

    @Override
    protected void afteronSuccessed(JSONObject obj) {
        super.afteronSuccessed(obj);
        // Both checks pass only on the first success, before the focus list exists and while the
        // carousel is empty.
        if (focusList == null && focusImage.getCount() == 0) {
            onFirstFocusImage(obj);
        } else {
            onFocusImage(obj);
        }
    }

    /**
     * 初次获取焦点图
     *
     * @param obj
     */
    private void onFirstFocusImage(JSONObject obj) {
        if (obj != null) {
            // focusList becomes non-null here even when no focus items arrive, so every later
            // response goes to onFocusImage.
            focusList = new ArrayList<Focus>();

            List<Focus> mFocusList = getFocusList(obj);
            if (mFocusList != null && !mFocusList.isEmpty()) {
                // The header is added before setAdapter is called below.
                listView.addHeaderView(focusImage);
                focusList.clear();
                focusList.addAll(mFocusList);

                focusImage.initFocusImg(focusList);
            }
            // The adapter is attached whether or not focus items were found.
            setAdapter();
        } else {
            setAdapter();
        }
    }

    /**
     * 第二次以上获取焦点图
     *
     * @param obj
     */
    private void onFocusImage(JSONObject obj) {
        // Only loads forced to the network replace the carousel items; other loads leave them as
        // they are.
        if (isForceNetwork) {
            List<Focus> mFocusList = getFocusList(obj);
            if (focusImage != null && focusList != null && mFocusList != null && !mFocusList.isEmpty()) {
                // Refills the same list that was handed to initFocusImg, then tells the carousel
                // to redraw.
                focusList.clear();
                focusList.addAll(mFocusList);
                focusImage.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取焦点图列表
     *
     * @param obj
     * @return
     */
    private List<Focus> getFocusList(JSONObject obj) {
        // A parse failure is printed and returns null, which callers treat as having no focus
        // items.
        try {
            PageBean pageBean = PageBean.parse(obj, "focus", Focus.class.getName());
            if (pageBean != null) {
                return pageBean.getList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (focusImage != null) {
            // The carousel auto-plays only while the fragment is resumed; onPause stops it.
            focusImage.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (focusImage != null) {
            focusImage.stopAutoPlay();
        }
    }

    @Override
    public void callBack(Object obj) {
        // The argument is unboxed, so it must be a non-null Boolean.
        boolean flag = (Boolean) obj;
        if (flag) {
            if (mPosition >= 0 && mPosition < list.size()) {
                // Redraws only the row tapped last, for example so that its title shows in the
                // read color.
                updateSingleRow(mPosition);
            }
        }
    }
}
