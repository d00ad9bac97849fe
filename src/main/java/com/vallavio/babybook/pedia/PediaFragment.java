/*
 * Loads a two-level list from the URL passed in the fragment arguments, shows it in an animated
 * expandable list, and opens one of two screens when a child row is tapped, depending on
 * fromWhere. A search box with a cancel icon and a confirm button sends a single keyword to a
 * results screen. Each onResume calls load, which fetches over HTTP; cached and network replies
 * both end in onSuccessed, which parses the reply and installs a new adapter. The input field is
 * shared by the text watcher, the enter-key listener and toSearchResult. init runs from
 * onCreateView, so the views exist before onResume calls load.
 */
package com.vallavio.babybook.pedia;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Pedia;
import com.vallavio.babybook.common.model.PediaStstus;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.SoftinputEnterKeyListener;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.ResizeLayout;
import com.vallavio.babybook.common.widget.animexpandlistview.AnimExpandListView;

import java.util.List;

/**
 * 百科、宝宝 界面
 */
public class PediaFragment extends BaseFragment {

    /**
     * Compared against fromWhere, which is read from "key_position"; any other value, such as 0
     * when no arguments are set, matches neither branch in the child click handler.
     */
    public static final int PEDIA_FIRST = 1;
    public static final int PEDIA_SECOND = 2;

    private ResizeLayout inputHelpView;              //输入辅助界面
    private AnimExpandListView listView;             //列表的View
    private PediaListViewAdapter adapter;            //适配器
    private LoadView loadView;                       //加载View
    private List<Pedia> lists;                       //一级列表数据
    private EditText editText;                       //搜索框
    private ImageView inputCancel;                   //搜索框取消按钮
    private TextView searchSure;                     //搜索确定按钮
    private String input;                            //搜索框输入内容
    private int fromWhere;                           //由百科一级界面打开的还是宝宝周界面打开的：百科-1，宝宝周-2
    private String url;                              //接收传过来的Url解析JSON
    private String adCategoryId;                     //接收传过来的栏目id
    /**
     * Cached replies are applied only while this is true; onSuccessed sets it false and nothing
     * sets it back, so later cached replies leave the list alone and only network replies rebuild
     * it.
     */
    private boolean isNeedRefresh = true;            //是否需要刷新

    //分组（父级）展开关闭动画：点击后展开或关闭
    private ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
            // Returning true consumes the click, so the list does not also run its own
            // non-animated toggle.
            if (listView.isGroupExpanded(groupPosition)) {
                listView.collapseGroupWithAnimation(groupPosition);
            } else {
                listView.expandGroupWithAnimation(groupPosition);
                //如果是百科界面打开的，记录所打开的一级栏目的adCategoryId与栏目名称
                if (PEDIA_FIRST == fromWhere) {
                    // Only an expand updates the id, so adCategoryId holds the most recently
                    // expanded group's id (or the id from the arguments), and child clicks pass
                    // that value on.
                    adCategoryId = lists.get(groupPosition).getId();
                    String name = lists.get(groupPosition).getName();
                    LogUtils.d("PediaFragment百科所打开的栏目adCategoryId:" + adCategoryId + " name:" + name);
                }
            }
            return true;
        }
    };

    //模块子级列表点击打开百科界面或终端界面
    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
            // Bounds checks; returning false leaves the click unhandled.
            if (lists == null || lists.size() <= groupPosition) {
                return false;
            }
            Pedia bean = lists.get(groupPosition);
            if (bean != null) {
                List<Pedia> childrenList = bean.getLists();
                if (childrenList == null || childrenList.size() <= childPosition) {
                    return false;
                }
                Pedia childBean = childrenList.get(childPosition);
                if (childBean != null) {
                    // When fromWhere is neither constant, nothing opens but the click is still
                    // reported as handled.
                    if (PEDIA_FIRST == fromWhere) {//如果是由百科栏目点击跳转到百科界面的二级菜单
                        JumpUtils.toPediaSecondActivity(getActivity(), childBean, adCategoryId);
                    } else if (PEDIA_SECOND == fromWhere) {//宝宝周栏目点击打开宝宝周终端界面
                        LogUtils.d("从PediaFragment页跳转到百科终端页的bean数据->" + childBean.toString());
                        JumpUtils.toAppTerminalActivity(getActivity(), childBean, adCategoryId);
                    }
                    return true;
                }
            }
            return false;
        }
    };

    //搜索框文字变化监听
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable charSequence) {
            //搜索框内容是否为空，如果为空，则不显示输入框取消按钮，否则显示输入框取消按钮
            if (charSequence == null || "".equals(charSequence.toString())) {
                input = "";
                setVisible(inputCancel, View.GONE);
            } else {
                input = charSequence.toString();
                setVisible(inputCancel, View.VISIBLE);
            }
        }
    };

    private SoftinputEnterKeyListener enterKeyListener = new SoftinputEnterKeyListener() {
        @Override
        public void excute() {
            // An empty query shows the same failure toast as toSearchResult, without closing the
            // soft keyboard.
            if (TextUtils.isEmpty(input)) {
                ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.app_search));
            } else {
                onClickSearchSure();
            }
        }
    };

    /**
     * 点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == null) {
                return;
            }

            // View does not override equals, so this compares identity with the three registered
            // views.
            if (v.equals(editText)) {//进入搜索框时
                onClickSearch();
            } else if (v.equals(inputCancel)) {//点击右侧输入框取消时
                onClickInputCancel();
            } else if (v.equals(searchSure)) {//点击搜索确定按钮时
                onClickSearchSure();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must finish before the view is returned, because onResume calls load, which uses
        // loadView and listView.
        final View view = inflater.inflate(R.layout.pedia_fragment_layout, container, false);
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen fetches the list again.
        load();
    }

    private void init(View view) {
        if (view != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // getInt returns 0 for a missing key, which matches neither PEDIA_FIRST nor
                // PEDIA_SECOND.
                fromWhere = bundle.getInt("key_position");
                url = bundle.getString("key_url");
                adCategoryId = bundle.getString("key_id");//百科楼层的id
                LogUtils.d("pediadev", "从百科PediaFragment中获取到的解析json数据的Url:" + url + " adCategoryId:" + adCategoryId);
            }

            inputHelpView = (ResizeLayout) view.findViewById(R.id.pedia_fragment_layout);

            listView = (AnimExpandListView) view.findViewById(R.id.pedia_listview);
            loadView = (LoadView) view.findViewById(R.id.pedia_loadView);

            editText = (EditText) view.findViewById(R.id.app_search_edit);
            // The cursor stays hidden until the box is clicked, which calls onClickSearch.
            editText.setCursorVisible(false);
            inputCancel = (ImageView) view.findViewById(R.id.app_search_edit_cancel);
            searchSure = (TextView) view.findViewById(R.id.pedia_search_btn);

            // The retry action on the error state calls load again.
            loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
                @Override
                public void reLoad() {
                    load();
                }
            });
            loadView.setNoDataContent("暂无数据");

            listView.setOnGroupClickListener(onGroupClickListener);
            listView.setOnChildClickListener(onChildClickListener);

            editText.addTextChangedListener(textChangeListener);
            editText.setOnKeyListener(enterKeyListener);
            editText.setOnClickListener(onClickListener);
            inputCancel.setOnClickListener(onClickListener);
            searchSure.setOnClickListener(onClickListener);
        }
    }

    private void load() {
        // An empty or null url goes straight to the no-data state without a request.
        if (!TextUtils.isEmpty(url)) {
            setLoadViewVisible(true, false, false);
            AsyncHttpRequest.get(url, false, new AsyncHttpResponseImpl() {

                @Override
                public void onCacheSuccess(String content) {
                    // The cached reply hides the progress state and is forwarded only if it is
                    // non-empty and no parse has succeeded yet.
                    setLoadViewVisible(false, false, false);
                    if (!TextUtils.isEmpty(content)) {
                        if (isNeedRefresh) {
                            onSuccess(content);
                        }
                    }
                }

                @Override
                public void onSuccess(String content) {
                    onSuccessed(content);
                }

                @Override
                public void onFailure(Exception e) {
                    onFailured();
                }
            });
        } else {
            setLoadViewVisible(false, false, true);
        }
    }

    private void onSuccessed(String content) {
        // A null parse result or a missing listView shows the no-data state and leaves
        // isNeedRefresh unchanged.
        PediaStstus data = GsonParser.getParser().fromJson(content, PediaStstus.class);
        if (data != null && listView != null) {
            lists = data.getLists();
            // Each success replaces lists and the adapter together, so the group and child
            // listeners index the same data the list shows.
            adapter = new PediaListViewAdapter(getActivity(), lists);
            listView.setAdapter(adapter);
            setLoadViewVisible(false, false, false);
            isNeedRefresh = false; //已经刷新了，不需要再刷新
        } else {
            setLoadViewVisible(false, false, true);
        }
    }

    private void onFailured() {
        // Shows the exception state; its retry action calls load.
        setLoadViewVisible(false, true, false);
    }

    /**
     * The three flags select progress, error or no-data; all false hides the load view.
     */
    private void setLoadViewVisible(boolean isProgressbar, boolean isException, boolean isNoData) {
        if (loadView != null) {
            loadView.setVisible(isProgressbar, isException, isNoData);
        }
    }

    private void onClickSearch() {
        if (editText != null) {
            editText.setCursorVisible(true);
        }
    }

    private void onClickInputCancel() {
        setText(editText, "");
        // null and "" are both empty to TextUtils.isEmpty, so either state blocks a search.
        input = null;
        setVisible(inputCancel, View.GONE);
    }

    private void onClickSearchSure() {
        // The keyboard is closed before the input is checked, so it also closes when the query is
        // empty.
        SoftInputUtils.closedSoftInput(getActivity());//关闭系统输入框
        if (searchSure != null) {
            toSearchResult();
        }
    }

    //跳转至搜索结果界面
    private void toSearchResult() {
        // The null check runs first so trim never sees null, and the trimmed text is stored back
        // into input. For example "  milk " becomes "milk" and opens results, while "   " trims to
        // empty and shows the toast.
        if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(input = input.trim())) {
            // Only the space character counts as a separator: "milk bottle" shows the
            // multi-keyword toast, but a tab between words is passed through as one keyword.
            if (!input.contains(" ")) {//不包含空格只是一个关键字
                JumpUtils.toPediaSearchResultActivity(getActivity(), input);
            } else {
                //包含空格时提示暂不支持多关键字搜索
                ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "暂不支持多关键字搜索哦~");
            }
        } else {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.app_search));
        }
    }

    /**
     * Null-safe so it can run before the views are bound.
     */
    private void setVisible(View v, int visible) {
        if (v != null) {
            v.setVisibility(visible);
        }
    }

    /**
     * Ignores a null view or null text; onClickInputCancel passes "" to clear the box.
     */
    private void setText(TextView t, String s) {
        if (t != null && s != null) {
            t.setText(s);
        }
    }

}
