/*
 * Shows the signed-in user's past records in a list, filled by one POST request. onCreate looks up
 * the views, wires the LoadView's reload tap to requestData, and sends the request only when the
 * network is available. requestData sends the login cookie and switches the LoadView to its
 * loading state. The response callback then shows one of three outcomes: the error state, the
 * no-data layout with the server's message, or the list. The adapter reads the activity's shared
 * data field, so that field is replaced before a new adapter is attached.
 */
package com.vallavio.babybook.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.RecordBean;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  往期记录
 */
public class PreviousRecordActivity extends BaseActivity {

    private ListView mListView;
    private PreviousListAdapter previousListAdapter;
    /**
     * Shared with the adapter, which reads this field through the enclosing instance on every
     * call, so replacing the list and then attaching a new adapter is enough to show new rows.
     */
    private List<RecordBean> data = new ArrayList<>();
    private LoadView mLoadView;//网络请求加载动画View
    private LinearLayout mNoDataLayout;//暂无数据控件

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, "往期记录", null);
        topBannerView.setLeft(R.drawable.course_go_back_icon, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.previous_record_layout);
        initView();
        initListener();

        // Without a network only a toast appears and no request is sent, so nothing here changes
        // the LoadView in that case.
        if (NetworkUtils.isNetworkAvailable(this)) {
            requestData();
        } else {
            ToastUtils.show(this, "网络不给力!");
        }
    }

    private void initListener() {
        // A reload tap runs the whole request again, which first puts the LoadView back into its
        // loading state.
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                requestData();
            }
        });
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.record_list);
        mLoadView = (LoadView) findViewById(R.id.loadView);
        mNoDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
    }

    /**
     * @param showLoadImg   是否显示转动加载图片
     * @param netError      是否显示网络异常
     * @param netDataEmpty  是否显示暂无数据
     */
    private void setLoadView(boolean showLoadImg, boolean netError, boolean netDataEmpty) {
        // Guards against calls made before initView has assigned the LoadView.
        if (mLoadView != null) {
            mLoadView.setVisible(showLoadImg, netError, netDataEmpty);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports this page to Mofang under a fixed page name; onPause sends the matching pause
        // call.
        Mofang.onResume(this, "往期回顾");
    }

    @Override
    protected void onPause() {
        super.onPause();

        Mofang.onPause(this);
    }

    /**
     * Holds the three text views of one row and is stored as that row's view tag, so recycled rows
     * skip the findViewById lookups.
     */
    class ViewHolder{
        private TextView mAwardTv, mRankingTv, mDateTv;
    }
    class PreviousListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {

            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is allocated on every call, but on the recycled path it is replaced by the
            // one already tagged on the view.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(PreviousRecordActivity.this);
                convertView = inflater.inflate(R.layout.record_item_layout, null);
                viewHolder.mAwardTv = (TextView) convertView.findViewById(R.id.award);
                viewHolder.mDateTv = (TextView) convertView.findViewById(R.id.date);
                viewHolder.mRankingTv = (TextView) convertView.findViewById(R.id.rank);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            RecordBean recordBean = data.get(position);
            if (recordBean != null) {
                viewHolder.mDateTv.setText(recordBean.getDate());
                // Appending an empty string turns the ranking into text, so setText takes the
                // CharSequence overload rather than treating a number as a resource id.
                viewHolder.mRankingTv.setText(recordBean.getRanking() + "");
                String award = recordBean.getAward();
                // The award text uses the color_999999 resource when the record has no reward and
                // color_ff738d when it does.
                if (!recordBean.getHasReward()) {
                    viewHolder.mAwardTv.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    viewHolder.mAwardTv.setTextColor(getResources().getColor(R.color.color_ff738d));
                }
                viewHolder.mAwardTv.setText(award);
            }
            return convertView;
        }
    }

    private void requestData() {

        Map<String, String> header = new HashMap<>();
        // The cookie comes from AccountUtils for the current environment and is the only header
        // sent.
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        // Shows the spinner before the call; each callback path below replaces this state.
        setLoadView(true, false, false);

        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("PREVIOUS_RECORD_LIST"), new RequestCallBackHandler() {

            @Override
            public void onFailure(int reason, Exception e) {
                setLoadView(false, true, false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                    return jsonObject;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse pcResponse) {
                try {
                    int code = pcResponse.getCode();
                    // Needs both a parsed object and HTTP code 200; a 200 with an unparseable body
                    // still ends in the network-error state.
                    if (object != null && code == 200) {
                        setLoadView(false, false, false);
                        // The result arrives typed as Object, so it is parsed again from its
                        // string form to read the status.
                        JSONObject jsonObject = new JSONObject(object.toString());
                        int status = jsonObject.optInt("status");
                        if (status == 0) {
                            // A null result shows the no-data layout, while a non-null empty list
                            // still gets an adapter and shows zero rows.
                            data = RecordBean.parse(jsonObject);
                            if (data != null) {
                                previousListAdapter = new PreviousListAdapter();
                                mListView.setAdapter(previousListAdapter);
                            } else {
                                mListView.setVisibility(View.GONE);
                                mNoDataLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-zero status hides the list, shows the no-data layout and
                            // toasts the server's msg text.
                            mListView.setVisibility(View.GONE);
                            mNoDataLayout.setVisibility(View.VISIBLE);
                            String msg = jsonObject.optString("msg");
                            ToastUtils.show(PreviousRecordActivity.this, msg);
                        }
                    } else {
                        setLoadView(false, true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header, null);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
