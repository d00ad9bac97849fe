/*
 * Shows every forum section as a grid, loaded in one request to helper.getMoreCategory() rather
 * than through the paged-list hooks, which here return null or false. onCreateView inflates the
 * layout once, keeps it in rootView and starts loadData. On later calls it detaches the kept view
 * from its old parent and returns it. Both the cached reply and the network reply go through
 * refreshUI. refreshUI parses the "channels" array into categories, binds the grid adapter and
 * sets a click handler that opens the chosen section. isNeedRefresh turns false after the first
 * successful refresh, so later cached replies are skipped while network replies still refresh the
 * grid.
 */
package com.vallavio.babybook.circle.lifecircle.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.LifeCircleHelper;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.CirclePostCategory;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>生活圈--圈子类型里面GridView的Fragment</p>
 */
public class LifeCircleCircleFragment extends PullListSaveFragment {
    /**
     * Kept across onCreateView calls, so the grid and the loaded sections survive when the view is
     * requested again.
     */
    private View rootView;
    private GridView gridView;
    /**
     * Found in this fragment's own layout by onCreateView; loadData and refreshUI switch it
     * between loading, failure and hidden states.
     */
    private LoadView loadView;//加载显示view
    private final LifeCircleHelper helper = new LifeCircleHelper();
    /**
     * Null until refreshUI first parses a non-empty reply. The adapter is only attached after
     * that, so getCount never runs on null.
     */
    private List<CirclePostCategory> categories;
    /**
     * True until the first successful refreshUI. While it stays true, a non-empty cached reply may
     * fill the grid.
     */
    private boolean isNeedRefresh = true;
    /**
     * getItem and getItemId return placeholders. The grid's click handler reads categories by
     * position instead.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and fills it with the section's image and name at
            // this position.
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.circle_life_circle_item_childitem_layout, null);

            ImageView gridImage = (ImageView) view.findViewById(R.id.headView);
            String imageUrl = categories.get(position).getImage();
            ImageLoaderUtils.loadHeaderImageForceNetwork(imageUrl,gridImage);

            TextView txtView = (TextView) view.findViewById(R.id.des);
            txtView.setText(categories.get(position).getName());

            return view;
        }
    };

    public GridView getGridView() {
        return gridView;
    }

    /**
     * Fragment pause
     */
    @Override
    public void onFragmentPause() {
        Mofang.onPause(getActivity());
        LogUtils.d("生活圈-圈子->onPause");
    }

    /**
     * fragment resume
     */
    @Override
    public void onFragmentResume() {
        Mofang.onResume(getActivity(), "生活圈-圈子");
        LogUtils.d("生活圈-圈子->onResume");
    }

    /**
     * 创建页面
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first call builds the view and starts loading. Later calls reuse it, and it must be
        // removed from its previous parent first, because an Android view can have only one
        // parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.circle_life_circle_item_layout, container, false);
            gridView = (GridView) rootView.findViewById(R.id.gridView);
            loadView = (LoadView) rootView.findViewById(R.id.loadView);
            loadData();
            // Retry after a failure: loadView goes back to the state set before a request, and the
            // sections are fetched again.
            loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
                @Override
                public void reLoad() {
                    loadView.setVisible(true, false, false);
                    loadData();
                }
            });
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            LogUtils.d("parent->" + parent);
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 加载版块数据
     */
    public void loadData() {
        AsyncHttpRequest.get(helper.getMoreCategory(), false,
                new AsyncHttpResponseImpl() {
                    @Override
                    public void onCacheSuccess(String result) {
                        // An empty cached reply is ignored. A non-empty one is used only until a
                        // refresh has succeeded once.
                        if (!TextUtils.isEmpty(result) && isNeedRefresh) {
                            LogUtils.d("LifeCircleCircleFragment->数据从缓存获取");
                            try {
                                refreshUI(result);
                            } catch (Exception e) {
                                // Parse errors go through onFailure, so a bad cached reply shows
                                // the failure state the same way a network error does.
                                onFailure(e);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            LogUtils.d("LifeCircleCircleFragment->数据从网络获取");
                            refreshUI(result);
                        } catch (Exception e) {
                            onFailure(e);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        LogUtils.d("读取失败!" + e);
                        loadView.setVisible(false, true, false);
                    }
                });
    }

    private void refreshUI(String result) throws Exception {
        LogUtils.d("LifeCircleCircleFragment->刷新UI");
        // loadView is hidden before parsing. If parsing then fails, the thrown exception reaches
        // onFailure, which shows the failure state again.
        loadView.setVisible(false, false, false);
        List<CirclePostCategory> parsed = praseCirclePostCategory(result);
        // Malformed JSON (null) and an empty array are both treated as failure. For example,
        // {"channels":[]} parses to 0 items and throws here, and categories keeps its previous
        // value.
        if (parsed == null || parsed.size() <= 0) {
            throw new JSONException("categories解析数据失败");
        }
        categories = parsed;
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long arg3) {
                // position indexes the current categories list. That list is the one the adapter
                // drew, because both are set in the same refreshUI call.
                String forumsId = categories.get(position).getId();
                String forumsName = categories.get(position).getName();
                LogUtils.d("当前点击的foumId是：" + forumsId);
                JumpUtils.toLifeCircleCategoryActivity(getActivity(), forumsId,
                        forumsName,
                        categories.get(position).getCommentNumber(),
                        categories.get(position).getTopicNumber());
                MFEventUtils.bbsEvent(getActivity(), forumsName);
            }
        });
        // From now on, cached replies are skipped; network replies still call refreshUI and
        // replace the grid contents.
        isNeedRefresh = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Builds one CirclePostCategory per entry of "channels". A missing id, name, image, des1 or
     * des2 becomes "" through optString. A missing "channels" key or unparsable text returns null
     * instead of a partial list.
     */
    private List<CirclePostCategory> praseCirclePostCategory(String result) {
        List<CirclePostCategory> cats = new ArrayList<CirclePostCategory>();
        try {
            JSONObject object = new JSONObject(result);
            JSONArray channels = object.getJSONArray("channels");
            for (int i = 0; i < channels.length(); i++) {
                JSONObject obj = channels.getJSONObject(i);
                CirclePostCategory category = new CirclePostCategory();
                category.setId(obj.optString("id"));
                category.setName(obj.optString("name"));
                Log.i("wjdlike","版块ID:"+category.getName()+"---"+category.getId());
                category.setImage(obj.optString("image"));
                category.setDes1(obj.optString("des1"));
                category.setDes2(obj.optString("des2"));
                cats.add(category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return cats;
    }


    @Override
    protected void afteronRefreshSuccessed(JSONObject jsonObject) {

    }

    @Override
    protected boolean isSaveTabStatus() {
        return false;
    }

    @Override
    protected boolean isSavePagerStatus() {
        return false;
    }

    @Override
    protected void init() {

    }

    /**
     * The grid is filled by loadData, so the paged-list hooks from here on supply no adapter, URL,
     * bean class, array name, tag or listener, and turn pull-down and pull-up off.
     */
    @Override
    protected PullListAdapter getAdapter() {
        return null;
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected String getBeanName() {
        return null;
    }

    @Override
    protected String getJsonArrayName() {
        return null;
    }

    @Override
    protected String getPullDownTimeTag() {
        return null;
    }

    @Override
    protected boolean isPullDown() {
        return false;
    }

    @Override
    protected boolean isPullUp() {
        return false;
    }


    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }
}
