/*
 * Shows a paged list of encyclopedia entries for the category id in the fragment arguments, with a
 * search box above it. onResume starts page 1 when the list has no adapter, and pull-up and the
 * reload button also call load. Each reply, from the network or from cache, goes to onSuccessed,
 * which builds the adapter on page 1, appends later pages, sets the page count and advances the
 * shared pageNo field. An optional ad header from the stored ad list sits above the rows, and item
 * clicks map list positions to adapter rows or to that header. A TextWatcher copies the typed text
 * into input, which the search button or the enter key sends to the search result screen.
 */
package com.vallavio.babybook.pedia;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Pedia;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.SoftinputEnterKeyListener;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.ResizeLayout;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;

import java.util.List;

public class PediaNewSecFragment extends BaseFragment {

    public static final int PEDIA_FIRST = 1;
    public static final int PEDIA_SECOND = 2;
    private boolean isNeedRefresh = true;
    /**
     * Next page to request. It starts at 1, is reset to 1 by onResume and reload, and is advanced
     * by onSuccessed only after a page is shown, so a failed page is requested again on the next
     * pull-up.
     */
    private int pageNo = 1;
    private PullListView listView;
    private PediaAdapter adapter;
    private LoadView loadView;
    private List<Pedia> lists;
    private String url;
    private String adCategoryId;
    private String title;
    private EditText editText;
    private ImageView inputCancel;
    private TextView searchSure;
    /**
     * Latest search text: an empty string when the box is emptied by typing, null after the cancel
     * icon is tapped.
     */
    private String input;
    /**
     * Enter searches only when input holds text; otherwise it shows the same failure toast as an
     * empty search.
     */
    private final SoftinputEnterKeyListener enterKeyListener = new SoftinputEnterKeyListener() {
        @Override
        public void excute() {
            if (TextUtils.isEmpty(input)) {
                ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.app_search));

            } else {
                onClickSearchSure();
            }
        }
    };
    private final TextWatcher textChangeListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the box stores an empty string and hides the cancel icon; any other text is
            // stored untrimmed and shows the icon.
            if (s == null || "".equals(s.toString())) {
                input = "";
                setVisible(inputCancel, View.GONE);

            } else {
                input = s.toString();
                setVisible(inputCancel, View.VISIBLE);

            }

        }
    };
    /**
     * One listener serves the box, the cancel icon and the search button, telling them apart by
     * comparing the clicked view.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null) {
                if (v.equals(editText)) {
                    onClickSearch();

                } else if (v.equals(inputCancel)) {
                    onClickInputCancel();

                } else if (v.equals(searchSure)) {
                    onClickSearchSure();

                }
            }

        }
    };

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pedia_new_sec_fragment_layout, container, false);
        init(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a list without an adapter (first show or a recreated view) loads, starting from
        // page 1; otherwise the pages already loaded are kept.
        if (listView != null && listView.getAdapter() == null) {
            pageNo = 1;
            load(pageNo);
        }
    }

    private void init(View v) {
        if (v == null) {
            return;
        }
        Bundle arg = getArguments();
        if (arg != null) {
            arg.getInt("key_position");
            url = arg.getString("key_url");
            adCategoryId = arg.getString("key_id");
            LogUtils.d("PediaDebug", "从百科PediaFragment中获取到的解析json数据的Url:" + url + " adCategoryId:" + adCategoryId);
        }

        ResizeLayout pediaLayout = (ResizeLayout) v.findViewById(R.id.pedia_fragment_layout);
        listView = (PullListView) v.findViewById(R.id.pedia_listview);
        // Only pull-up paging is used; each pull-up asks for pageNo, the page after the last one
        // shown.
        listView.setPullDownEnable(false);
        listView.setPullUpEnable(true);
        listView.setPullListener(new PullListView.PullListViewPullListener() {
            @Override
            public void onPullDown() {

            }

            @Override
            public void onPullUp() {
                load(pageNo);
            }
        });

        //百科二级页广告位
        final List<CommonAdBean> commonAdBeanList = CommonAdBean.parseBeanArray(getActivity(), "baikeSecWordLinkAd");
        // The header is added only when at least one ad is stored; only the first ad is shown and
        // reported as exposed.
        if (commonAdBeanList != null && commonAdBeanList.size() > 0) {
            CommonAdBean adBean = commonAdBeanList.get(0);
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View headerView = inflater.inflate(R.layout.pedia_listview_sec_new_ad_item, null);
            TextView text = (TextView) headerView.findViewById(R.id.pedia_listview_group_item_name);
            View tag = headerView.findViewById(R.id.tv_ad_tag);
            // A title over 14 characters hides the ad tag, e.g. a 15-character title is shown
            // without it.
            if (adBean.title.length() > 14) {
                tag.setVisibility(View.GONE);
            }
            text.setText(adBean.title);
            listView.addHeaderView(headerView);
            AdCountExposureUtils.executeExposure(adBean);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's own pull header comes first, so rows start after the header count.
                if (commonAdBeanList == null || commonAdBeanList.size() <= 0) {
                    position -= listView.getHeaderViewsCount();
                    Pedia bean = new Pedia();
                    // The clicked row's url, its id as a string and its name go into a new Pedia
                    // for the terminal screen, together with this fragment's category id.
                    bean.setUrl(adapter.getItem(position).getUrl());
                    bean.setId(String.valueOf(adapter.getItem(position).getId()));
                    bean.setName(adapter.getItem(position).getName());
                    JumpUtils.toAppTerminalActivity(getActivity(), bean, adCategoryId, 0);
                } else {
                    // The ad header is the last header, after the list's pull header. A click on
                    // it is recorded on the first ad bean, which then opens the ad's link.
                    if (position == listView.getHeaderViewsCount() - 1) {
                        // A click on the header dispatches this fragment's url field, built from
                        // the key_url argument, and then records the click on the first ad.
                        JumpUtils.dispatchByUrl(getActivity(), null, url, null);
                        AdCountExposureUtils.onClick(getActivity(), commonAdBeanList.get(0));
                        return;
                    }
                    // The headers come first, so adapter indexes are the header count less, e.g.
                    // position 3 maps to item 1.
                    position -= listView.getHeaderViewsCount();
                    Pedia bean = new Pedia();
                    bean.setUrl(adapter.getItem(position).getUrl());
                    bean.setId(String.valueOf(adapter.getItem(position).getId()));
                    bean.setName(adapter.getItem(position).getName());
                    JumpUtils.toAppTerminalActivity(getActivity(), bean, adCategoryId, 0);

                }
            }
        });
        loadView = (LoadView) v.findViewById(R.id.pedia_loadView);
        editText = (EditText) v.findViewById(R.id.app_search_edit);
        // The cursor stays hidden until the box is tapped; onClickSearch shows it then.
        editText.setHint("搜百科");
        editText.setCursorVisible(false);
        inputCancel = (ImageView) v.findViewById(R.id.app_search_edit_cancel);
        searchSure = (TextView) v.findViewById(R.id.pedia_search_btn);

        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {

            @Override
            public void reLoad() {
                // Reload restarts from page 1, so onSuccessed builds a new adapter instead of
                // appending.
                pageNo = 1;
                load(1);

            }
        });
        loadView.setNoDataContent("暂无数据");

        //监听输入框内容
        editText.addTextChangedListener(textChangeListener);
        //监听回车
        editText.setOnKeyListener(enterKeyListener);
        editText.setOnClickListener(onClickListener);
        inputCancel.setOnClickListener(onClickListener);
        searchSure.setOnClickListener(onClickListener);
    }

    private void load(int pageNo) {

        // Without a category id no request is made: the reload view shows and the list's pull
        // state is marked failed.
        if (TextUtils.isEmpty(adCategoryId)) {
            onFailured();
            listView.onFaliured();
            return;
        }
        // Shows the progress view while the request runs.
        setLoadViewVisible(true, false, false);


        listView.setPageNo(pageNo);

        boolean isNeedRefresh = false;

        // Pages hold 20 entries; e.g. cid 7 and page 2 give the base url followed by
        // ?pageSize=20&cid=7&pageNo=2.
        String url = InterfaceManager.getUrl("PEDIA_SECOND_NEW") + "?pageSize=20&cid=" + adCategoryId + "&pageNo=" + pageNo;

        // Cached and network replies both go to onSuccessed. If the cached page 1 arrives first
        // and moves pageNo to 2, a later network reply for page 1 fails the page check there and
        // is dropped.
        AsyncHttpRequest.get(url, isNeedRefresh, new AsyncHttpResponseImpl() {

            @Override
            public void onSuccess(String result) {
                onSuccessed(result);
            }

            @Override
            public void onFailure(Exception e) {
                onFailured();
                listView.onFaliured();
            }

            @Override
            public void onCacheSuccess(String result) {
                onSuccessed(result);
            }


        });
    }

    private void onSuccessed(String result) {
        // When parsing yields null, the no-data view shows.
        PediaSecBean pediaBean = GsonParser.getParser().fromJson(result, PediaSecBean.class);
        if (pediaBean == null || listView == null) {
            listView.onFaliured();
            setLoadViewVisible(false, false, true);
            return;
        }
        if (pediaBean.getPageNo() != pageNo) {
            listView.onFaliured();
            setLoadViewVisible(false, false, false);
            return;
        }

        // Page 1 replaces the adapter, which drops the old rows; later pages append to the first
        // page's data list.
        if (pageNo == 1) {
            adapter = new PediaAdapter(pediaBean);
            listView.setAdapter(adapter);
        } else {
            adapter.addData(pediaBean);
        }

        setLoadViewVisible(false, false, false);
        // The page count rounds total over 20 upward, e.g. a total of 45 gives 3 pages.
        int count = (int) (Math.ceil(pediaBean.getTotal() / 20D));
        listView.setPageCount(count);
        listView.onSuccessed();
        pageNo++;

    }

    private void onFailured() {
        setLoadViewVisible(false, true, false);
    }

    private void setLoadViewVisible(boolean showProgress, boolean showReLoad, boolean showNoData) {
        if (loadView != null) {
            loadView.setVisible(showProgress, showReLoad, showNoData);
        }
    }

    /**
     * Adapter over the data list of the first page's bean. addData appends later pages into that
     * same list, so it holds every row loaded since the last page 1.
     */
    class PediaAdapter extends BaseAdapter {

        public final PediaSecBean pediaFirstBean;

        public PediaAdapter(PediaSecBean pediaFirstBean) {
            this.pediaFirstBean = pediaFirstBean;
        }

        public void addData(PediaSecBean pediaFirstBean2) {
            pediaFirstBean.getData().addAll(pediaFirstBean2.getData());
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pediaFirstBean == null ? 0 : pediaFirstBean.getData().size();
        }

        @Override
        public PediaSecBean.DataEntity getItem(int position) {
            return pediaFirstBean.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row through its ViewHolder tag and sets only the entry name.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.pedia_listview_sec_new_item, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.pedia_listview_group_item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(getItem(position).getName());
            return convertView;
        }

        private class ViewHolder {
            TextView title;
        }
    }

    private void onClickSearch() {
        if (editText != null) {
            editText.setCursorVisible(true);
        }
    }

    /**
     * Clearing the box makes the TextWatcher set input to an empty string; input is then set to
     * null and the icon hidden.
     */
    private void onClickInputCancel() {
        setText(editText, "");
        input = null;
        setVisible(inputCancel, View.GONE);

    }

    /**
     * The keyboard closes before the input is checked, so it also closes when the search is
     * refused.
     */
    private void onClickSearchSure() {
        //隐藏键盘
        SoftInputUtils.closedSoftInput(getActivity());
        if (searchSure != null) {
            toSearchResult();


        }
    }

    private void toSearchResult() {
        // Input is trimmed in place, so "  word " is searched as "word"; blank text gets the
        // failure toast.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty((input = input.trim()))) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.app_search));
            return;
        }
        //暂不支持多关键字搜索
        if (input.contains(" ")) {
            // After trimming, any inner space means several words, which are refused with this
            // toast.
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "暂不支持多关键字搜索哦~");
            return;
        }
        //跳转至搜索结果页面
        JumpUtils.toPediaSearchResultActivity(getActivity(), input);
    }

    /**
     * Null-tolerant helper; setText below also skips a null string.
     */
    private void setVisible(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    private void setText(TextView view, String string) {
        if (view != null && string != null) {
            view.setText(string);
        }
    }

}
