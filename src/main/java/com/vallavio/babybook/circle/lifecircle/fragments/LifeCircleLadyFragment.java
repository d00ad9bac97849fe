/*
 * Shows a pull-to-refresh list of PickTopic posts with a rebuilt header above it, paging through
 * URLs from LifeCircleHelper and loading further pages on pull-up. Each successful refresh calls
 * afteronRefreshSuccessed, which calls addHeader to inflate a new header and then fills its event
 * rows from the response's "activitys" array. addHeader binds the header views to fields and
 * starts two requests. The hot topic request ends in setTopicAdapter, and the category request
 * ends in parseData, which fills seven category slots and wires an eighth. Because the callbacks
 * read the view fields when they run, they always write into the most recently inflated header.
 */
package com.vallavio.babybook.circle.lifecircle.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.LifeCircleCircleActivity;
import com.vallavio.babybook.circle.lifecircle.LifeCircleHelper;
import com.vallavio.babybook.circle.lifecircle.adapter.LifeCircleLadyAdapter;
import com.vallavio.babybook.circle.lifecircle.post.LifecircleSendPostsActivity;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.CirclePostCategory;
import com.vallavio.babybook.common.model.PickTopic;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.pedia.topic.TopicDetailActivity;
import com.vallavio.babybook.pedia.topic.TopicListActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the header's views in fields so the asynchronous callbacks and addHeader can reach the
 * current header's widgets.
 */
public class LifeCircleLadyFragment extends PullListSaveFragment {
    /**
     * Container that afteronRefreshSuccessed appends one row to for each valid activity; it is
     * repointed at the new header by each addHeader call.
     */
    LinearLayout mEventLl;
    private LinearLayout mLl1;
    private LinearLayout mLl2;
    private TextView mTitleTv1;
    private TextView mTitleTv2;
    private CircleImageView mImg1;
    private CircleImageView mImg2;

    private LinearLayout mLl3;
    private LinearLayout mLl4;
    private TextView mTitleTv3;
    private TextView mTitleTv4;
    private CircleImageView mImg3;
    private CircleImageView mImg4;

    private LinearLayout mLl5;
    private LinearLayout mLl6;
    private TextView mTitleTv5;
    private TextView mTitleTv6;
    private CircleImageView mImg5;
    private CircleImageView mImg6;

    private LinearLayout mLl7;
    private LinearLayout mLl8;
    private TextView mTitleTv7;
    private TextView mTitleTv8;
    private CircleImageView mImg7;
    private CircleImageView mImg8;

    /**
     * Zero until the first header is attached, then 1; addHeader uses it to choose between a plain
     * add and a remove-then-add.
     */
    private int flag = 0;
    /**
     * Latest parsed channel list from the category request. It is null when parsing failed, and it
     * is replaced on every cache or network result.
     */
    private List<CirclePostCategory> categories;
    private RecyclerView mHotTopicRv;
    private TextView mMoreTopicTv;
    /**
     * Header currently attached to listView, kept so the next addHeader can remove exactly that
     * view.
     */
    private View mHeaderView;

    /**
     * 生活圈数据获取接口帮助类
     */
    private final LifeCircleHelper helper = new LifeCircleHelper();

    /**
     * Ties page analytics to the fragment's own pause and resume callbacks.
     */
    @Override
    public void onFragmentPause() {
        Mofang.onPause(getActivity());
    }

    @Override
    public void onFragmentResume() {
        Mofang.onResume(getActivity(), "生活圈-潮妈");
    }

    /**
     * Builds the row adapter over the base class's shared list, passing 0 and a callback that the
     * adapter can use to open the login screen from this fragment's activity.
     */
    @Override
    protected PullListAdapter getAdapter() {
        return new LifeCircleLadyAdapter(getActivity(), list, 0, new LifeCircleLadyAdapter.JumpToLogin() {
            @Override
            public void toLogin() {
                JumpUtils.toLoginActivity(getActivity());
            }
        });
    }

    @Override
    protected void init() {
        listView.setHeaderDividersEnabled(false);
    }


    /**
     * to 发贴页面
     */
    private void toLifeCircleSendPostsActivity() {
        JumpUtils.toLifecircleSendPostsActivity(getActivity(), null, "0", null, 0, new LifecircleSendPostsActivity.LifeSendPostResultCallback() {
            @Override
            public void onSendSuccess() {
                Mofang.onEvent(getActivity(), "post", "生活圈发帖");
                CountUtils.count(getActivity(), 469);
            }
        });
    }

    /**
     * Row taps open the post detail for the PickTopic at index id in list.
     */
    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 防止加载的数据服务端返回null
                if (list != null && list.size() > 0 && id >= 0
                        && id < list.size()) {
                    PickTopic pickTopic = (PickTopic) list.get((int) id);
                    // 跳转到帖子详情
                    JumpUtils.toAppTerminalActivity(getActivity(), pickTopic);
                }
            }
        };

    }

    @Override
    protected String getBeanName() {
        return PickTopic.class.getName();
    }

    /**
     * 获取生活圈数据的请求地址
     */
    @Override
    protected String getUrl() {
        return helper.getLadyUrl(listView.getPageNo());
    }

    @Override
    protected String getJsonArrayName() {
        return "topics";
    }

    @Override
    protected String getPullDownTimeTag() {
        return LifeCircleLadyFragment.class.getSimpleName();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs after every successful refresh, so the header and its event rows are rebuilt from
     * scratch each time instead of being appended to the old ones.
     */
    @Override
    protected void afteronRefreshSuccessed(JSONObject jsonObject) {
        // addHeader is called before any row is added, because it assigns mEventLl to the fresh
        // header's container; a null response skips both steps and leaves the old header in place.
        if (jsonObject != null) {
            JSONArray activitys = jsonObject.optJSONArray("activitys");
            //加头（活动展示）
            addHeader();
            if (activitys != null && activitys.length() > 0) {
                // length counts every activity, including ones skipped below, and each event
                // records it as its event size.
                int length = activitys.length();
                for (int i = 0; i < length; i++) {
                    View view = View.inflate(getContext(), R.layout.circle_private_circle_whisper_event_item_layout, null);
                    LinearLayout event_layout = (LinearLayout) view.findViewById(R.id.ll_event_layout);
                    ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon1);
                    TextView tv_event_desc = (TextView) view.findViewById(R.id.tv_event_desc);
                    view.findViewById(R.id.divider_last);
                    JSONObject eventObj = activitys.optJSONObject(i);
                    final PickTopic event = new PickTopic();
                    String topicId = eventObj.optString("topicId");
                    String title = eventObj.optString("title");
                    // An activity missing either topicId or title is skipped after its row view is
                    // inflated, and that view is never added. Example: with three activities where
                    // the second has no title, two rows are added, both with event size 3.
                    if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(title)) {
                        continue;
                    }
                    event.setTitle(title);
                    event.setTopicId(topicId);
                    event.setIsEvent(true);
                    event.setEventSize(length);
                    // The icon depends on the raw index rather than on the number of rows shown.
                    // If the first activity is skipped, no row gets the first icon.
                    if (i == 0) {
                        iv_icon.setImageResource(R.drawable.private_circle_whisper_event_icon1);
                    } else {
                        iv_icon.setImageResource(R.drawable.private_circle_whisper_event_icon2);
                    }
                    tv_event_desc.setText(title);
                    // Each listener captures its own final PickTopic, so a tap opens the topic
                    // built for that row and is logged as a promotion event first.
                    event_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Mofang.onEvent(getContext(),
                                    "life_promotion", "潮妈置顶贴推广");
                            JumpUtils.toAppTerminalActivity(getActivity(), event);
                        }
                    });
                    mEventLl.addView(view);
                }
            }
        }
    }

    /**
     * Requests the topic list for the current app version and the user's stage, and passes at most
     * six topics to setTopicAdapter on the main response callback.
     */
    private void loadHotTopic() {
        String url = InterfaceManager.getUrl("WONDERFUL_TOPIC") + "?platform=android&v=" + Env.versionCode + "&stage=" + StageHelper.getStage(getActivity());
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onFailure(int code, Exception e) {

            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                if (pcResponse != null) {
                    // A missing "data" object makes data.optJSONArray throw, and like any parse
                    // error it is caught here; setTopicAdapter is then not called.
                    try {
                        JSONObject rootObject = new JSONObject(pcResponse.getResponse());
                        JSONObject data = rootObject.optJSONObject("data");
                        List<HotTopic> topics = HotTopic.parseList(data.optJSONArray("topics"));
                        // subList returns a view over the first six topics; for example, nine
                        // parsed topics become six cards.
                        if (topics != null && topics.size() > 6) {
                            topics = topics.subList(0, 6);
                        }
                        setTopicAdapter(topics);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, url);

    }

    /**
     * Replaces the adapter on the current header's horizontal list with one card per topic, capped
     * at six.
     */
    private void setTopicAdapter(List<HotTopic> topics) {
        if (topics != null && topics.size() > 6) {
            topics = topics.subList(0, 6);
        }
        mHotTopicRv.setAdapter(new CommonRecyclerAdapter<HotTopic>(getActivity(), topics, R.layout.circle_hot_topic_item_layout) {
            @Override
            public void bindData(CommonViewHolder holder, int position, HotTopic data) {
                // The first card gets the new icon and every later card the hot icon. The title is
                // prefixed with "# ", and the heat value is put in front of the participant label.
                holder.setTextView(R.id.tv_topic_title, String.format("# %s", data.getName()))
                        .setTextView(R.id.tv_topic_number, String.format("%s人参与", data.getHeat()))
                        .setImageView(R.id.iv_topic_style, position == 0 ? R.drawable.icon_topic_new : R.drawable.icon_topic_hot)
                        .setImageView(R.id.iv_topic_cover, data.getCover())
                        .setOnItemClick(view -> {
                            // The detail screen receives the topic id and name as strings,
                            // concatenated with "" so that a null becomes the text "null", plus
                            // flag 1; an extended event is logged before the jump.
                            Bundle bundle = new Bundle();
                            bundle.putString("key_id", data.getId() + "");
                            bundle.putInt("flag", 1);
                            bundle.putString("key_title", data.getName() + "");
                            EventConfig.onExtEvent(getContext(), 12315);
                            JumpUtils.startActivity(getActivity(), TopicDetailActivity.class, bundle);
                        });
            }
        });
    }

    /**
     * Inflates a new header, binds its views, starts the hot topic and category requests, and
     * puts the header into the list in place of the previous one. Views must be bound before the
     * requests can fill them.
     */
    private void addHeader() {
        // Inflated with a null parent, so the header has no layout params until addHeaderView
        // attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.life_circle_lady_header_layout, null);
        mEventLl = (LinearLayout) view.findViewById(R.id.event_ll);

        mLl1 = (LinearLayout) view.findViewById(R.id.circle_ll1);
        mLl2 = (LinearLayout) view.findViewById(R.id.circle_ll2);
        mLl3 = (LinearLayout) view.findViewById(R.id.circle_ll3);
        mLl4 = (LinearLayout) view.findViewById(R.id.circle_ll4);
        mLl5 = (LinearLayout) view.findViewById(R.id.circle_ll5);
        mLl6 = (LinearLayout) view.findViewById(R.id.circle_ll6);
        mLl7 = (LinearLayout) view.findViewById(R.id.circle_ll7);
        mLl8 = (LinearLayout) view.findViewById(R.id.circle_ll8);

        mImg1 = (CircleImageView) view.findViewById(R.id.circle_img1);
        mImg2 = (CircleImageView) view.findViewById(R.id.circle_img2);
        mImg3 = (CircleImageView) view.findViewById(R.id.circle_img3);
        mImg4 = (CircleImageView) view.findViewById(R.id.circle_img4);
        mImg5 = (CircleImageView) view.findViewById(R.id.circle_img5);
        mImg6 = (CircleImageView) view.findViewById(R.id.circle_img6);
        mImg7 = (CircleImageView) view.findViewById(R.id.circle_img7);
        mImg8 = (CircleImageView) view.findViewById(R.id.circle_img8);


        mTitleTv1 = (TextView) view.findViewById(R.id.circle_tv1);
        mTitleTv2 = (TextView) view.findViewById(R.id.circle_tv2);
        mTitleTv3 = (TextView) view.findViewById(R.id.circle_tv3);
        mTitleTv4 = (TextView) view.findViewById(R.id.circle_tv4);
        mTitleTv5 = (TextView) view.findViewById(R.id.circle_tv5);
        mTitleTv6 = (TextView) view.findViewById(R.id.circle_tv6);
        mTitleTv7 = (TextView) view.findViewById(R.id.circle_tv7);
        mTitleTv8 = (TextView) view.findViewById(R.id.circle_tv8);

        mHotTopicRv = view.findViewById(R.id.rv_hot_topic);
        mMoreTopicTv = view.findViewById(R.id.tv_more_topic);
        // The hot topics scroll sideways, and the "more" link opens the full topic list.
        mHotTopicRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mMoreTopicTv.setOnClickListener(v -> {
            JumpUtils.startActivity(getActivity(), TopicListActivity.class, null);
            EventConfig.onExtEvent(getContext(), 12316);
        });
        // Both requests are started before the new header is attached. Their callbacks read the
        // fields just assigned, so late replies land in this header rather than the one being
        // removed.
        loadHotTopic();
        //加载数据
        loadData();
        // flag lets the header join listView directly only on the first call, since addHeaderView
        // has no duplicate check. Every later call inflates a fresh header view, repoints
        // mEventLl, the category slots and the hot topic list at it, and swaps it in for the old one.
        if (flag == 0) {
            flag++;
            listView.addHeaderView(view);
        } else {
            listView.removeHeaderView(mHeaderView);
            listView.addHeaderView(view);
        }
        mHeaderView = view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Fetches the channel list. A cached copy (when present and non-empty) and the network reply
     * are each passed to parseData, so the slots can be filled twice, once from cache and then
     * from the network.
     */
    private void loadData() {
        AsyncHttpRequest.get(helper.getMoreCategory(), false, new AsyncHttpResponseImpl() {
            @Override
            public void onCacheSuccess(String content) {
                if (!TextUtils.isEmpty(content)) {
                    try {
                        parseData(content);
                    } catch (Exception e) {
                        // Exceptions from parsing are routed to this callback's own onFailure,
                        // giving cache, network and parse errors one handling path.
                        onFailure(e);
                    }
                }
            }

            @Override
            public void onSuccess(String content) {
                try {
                    parseData(content);
                } catch (Exception e) {
                    onFailure(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Logs the error and updates the load view's visibility; the header slots keep
                // their previous content.
                LogUtils.d("读取失败!" + e);
                loadView.setVisible(false, true, false);
            }


        });
    }

    /**
     * Fills the first seven header slots from the first seven channels in order. Extra channels
     * are not shown, and with fewer channels the remaining slots keep their layout defaults.
     * Example: three channels fill slots 1 to 3, and slots 4 to 7 stay untouched.
     */
    private void parseData(String content) {

        // null (unparsable content or no "channels" array) and an empty list both skip all slot
        // updates, including the eighth slot's listener.
        categories = praseCirclePostCategory(content);
        if (categories != null && categories.size() > 0) {

            for (int i = 0; i < 7 && i < categories.size(); i++) {
                // Each branch captures its own final category, so a later tap uses the values from
                // this parse.
                final CirclePostCategory circlePostCategory = categories.get(i);
                if (i == 0) {
                    mTitleTv1.setText(circlePostCategory.getName());
                    ImageLoaderUtils.load(circlePostCategory.getImage(), mImg1, null);
                    mLl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // commentNumber and topicNumber are read from the bean at tap time.
                            // praseCirclePostCategory sets only id, name, image, des1 and des2, so
                            // these two fields carry whatever the bean holds by default.
                            String id = circlePostCategory.getId();
                            String name = circlePostCategory.getName();
                            String commentNumber = circlePostCategory.getCommentNumber();
                            String topicNumber = circlePostCategory.getTopicNumber();
                            JumpUtils.toLifeCircleCategoryActivity(getActivity(), id, name, commentNumber, topicNumber);
                            MFEventUtils.bbsEvent(getActivity(), name);
                        }
                    });
                } else if (i == 1) {
                    mTitleTv2.setText(circlePostCategory.getName());
                    ImageLoaderUtils.load(circlePostCategory.getImage(), mImg2, null);
                    mLl2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = circlePostCategory.getId();
                            String name = circlePostCategory.getName();
                            String commentNumber = circlePostCategory.getCommentNumber();
                            String topicNumber = circlePostCategory.getTopicNumber();
                            JumpUtils.toLifeCircleCategoryActivity(getActivity(), id, name, commentNumber, topicNumber);
                            MFEventUtils.bbsEvent(getActivity(), name);

                        }
                    });
                } else if (i == 2) {
                    mTitleTv3.setText(circlePostCategory.getName());
                    ImageLoaderUtils.load(circlePostCategory.getImage(), mImg3, null);
                    mLl3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = circlePostCategory.getId();
                            String name = circlePostCategory.getName();
                            String commentNumber = circlePostCategory.getCommentNumber();
                            String topicNumber = circlePostCategory.getTopicNumber();
                            JumpUtils.toLifeCircleCategoryActivity(getActivity(), id, name, commentNumber, topicNumber);
                            MFEventUtils.bbsEvent(getActivity(), name);
                        }
                    });
                } else if (i == 3) {
                    mTitleTv4.setText(circlePostCategory.getName());
                    ImageLoaderUtils.load(circlePostCategory.getImage(), mImg4, null);
                    mLl4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = circlePostCategory.getId();
                            String name = circlePostCategory.getName();
                            String commentNumber = circlePostCategory.getCommentNumber();
                            String topicNumber = circlePostCategory.getTopicNumber();
                            JumpUtils.toLifeCircleCategoryActivity(getActivity(), id, name, commentNumber, topicNumber);
                            MFEventUtils.bbsEvent(getActivity(), name);
                        }
                    });
                } else if (i == 4) {
                    mTitleTv5.setText(circlePostCategory.getName());
                    ImageLoaderUtils.load(circlePostCategory.getImage(), mImg5, null);
                    mLl5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = circlePostCategory.getId();
                            String name = circlePostCategory.getName();
                            String commentNumber = circlePostCategory.getCommentNumber();
                            String topicNumber = circlePostCategory.getTopicNumber();
                            JumpUtils.toLifeCircleCategoryActivity(getActivity(), id, name, commentNumber, topicNumber);
                            MFEventUtils.bbsEvent(getActivity(), name);
                        }
                    });
                } else if (i == 5) {
                    mTitleTv6.setText(circlePostCategory.getName());
                    ImageLoaderUtils.load(circlePostCategory.getImage(), mImg6, null);
                    mLl6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = circlePostCategory.getId();
                            String name = circlePostCategory.getName();
                            String commentNumber = circlePostCategory.getCommentNumber();
                            String topicNumber = circlePostCategory.getTopicNumber();
                            JumpUtils.toLifeCircleCategoryActivity(getActivity(), id, name, commentNumber, topicNumber);
                            MFEventUtils.bbsEvent(getActivity(), name);
                        }
                    });
                } else if (i == 6) {
                    mTitleTv7.setText(circlePostCategory.getName());
                    ImageLoaderUtils.load(circlePostCategory.getImage(), mImg7, null);
                    mLl7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = circlePostCategory.getId();
                            String name = circlePostCategory.getName();
                            String commentNumber = circlePostCategory.getCommentNumber();
                            String topicNumber = circlePostCategory.getTopicNumber();
                            JumpUtils.toLifeCircleCategoryActivity(getActivity(), id, name, commentNumber, topicNumber);
                            MFEventUtils.bbsEvent(getActivity(), name);
                        }
                    });
                }
                //订阅圈
                mLl8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), LifeCircleCircleActivity.class);
                        getActivity().startActivity(intent);
                        EventConfig.onExtEvent(getContext(), 12318);
                    }
                });
            }
        }

    }

    /**
     * 解析启始页帖子分区信息
     */
    private List<CirclePostCategory> praseCirclePostCategory(String content) {
        // Each element of "channels" becomes one bean holding five fields; optString gives an
        // empty string for any missing key.
        List<CirclePostCategory> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(content);
            // getJSONArray throws when "channels" is absent or not an array, and so does
            // getJSONObject below for a non-object element. Either way the catch drops any beans
            // already built and the method returns null rather than a partial list.
            JSONArray jsonArray = jsonObject.getJSONArray("channels");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                CirclePostCategory bean = new CirclePostCategory();
                bean.setId(json.optString("id"));
                bean.setName(json.optString("name"));
                bean.setImage(json.optString("image"));
                bean.setDes1(json.optString("des1"));
                bean.setDes2(json.optString("des2"));
                list.add(bean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing if the list view has not been created yet. Otherwise it animates the list back
     * to its first position, which is the header.
     */
    public void scrollToTop() {
        if (listView == null) {
            return;
        }
        listView.smoothScrollToPosition(0);
    }

}
