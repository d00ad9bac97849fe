/*
 * Shows one online course group: fetches its details by the id passed in the launching intent,
 * then fills a header, a price area, an introduction tab built from article blocks and a catalog
 * tab backed by an expandable list. loadData sends the request, and its callback stores the parsed
 * response in courseListBean, which onPayClick, onShare, initData and setData later read. The same
 * callback picks the pay button's label and sets the flag field, so a pay click does something
 * only after a successful load. Returning from any started activity, or a successful free unlock,
 * calls loadData again to refresh purchase state.
 */
package com.vallavio.babybook.pedia.course;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MoneyUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.pedia.adapter.CourseListAdapter;
import com.vallavio.babybook.pedia.bean.ChildBean;
import com.vallavio.babybook.pedia.bean.CourseListBean;
import com.vallavio.babybook.pedia.bean.GroupBean;
import com.vallavio.babybook.pedia.course.pay.PayDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程列表页
 */
public class CourseListActivity extends BaseActivity implements View.OnClickListener {

    private static final int SDK_PAY_FLAG = 1;
    
    private TextView mTitleTv;

    private ImageView mFocusIv;

    private TextView mStudyTv;

    private ImageView mShareIcon;

    private ImageView mBackIcon;

    private TextView mTabTv1;

    private TextView mTabTv2;

    private ExpandableListView listView;

    private LinearLayout mDocotrDescLl;

    private TextView mPageTitleTv;

    private TextView mPayBtn;

    private TextView mFlagTv;

    private TextView mPriceTv;

    /**
     * Last parsed response, reassigned on every response, so share and pay read whatever the most
     * recent load returned.
     */
    private CourseListBean courseListBean;

    /**
     * Course group id from the "id" extra; it is appended to the list URL, so initBundle has to
     * run before loadData.
     */
    private int id;

    //0 代表不显示 1代表免费 2 代表收费
    private int flag = 0;

    private LoadView mLoadView;

    private ScrollView mScrollView;

    private TextView mOriginalPriceTv;

    private TextView mCourseNumTv;

    /**
     * The page layout has its own back and share icons, so the shared top banner is hidden.
     */
    @Override
    protected void setTopBanner(TopBannerView view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.course_list_layout);

        // initView must run first because initListener attaches listeners to the views it finds,
        // and initBundle must come before loadData because the request URL uses id.
        initView();
        initListener();
        initBundle();
        loadData();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the "id" key is absent, so the request would then ask for
        // group 0.
        id = bundle.getInt("id");
    }

    private void initListener() {

        mBackIcon.setOnClickListener(this);
        mShareIcon.setOnClickListener(this);
        mTabTv1.setOnClickListener(this);
        mTabTv2.setOnClickListener(this);

        // The load view's retry action reruns the whole load, including the network check.
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                loadData();
            }
        });

        mPayBtn.setOnClickListener(this);
    }

    private void initView() {

        mLoadView = findViewById(R.id.load_view);

        mBackIcon = findViewById(R.id.back_iv);
        mShareIcon = findViewById(R.id.share_iv);
        // Share stays hidden until a response with a course group arrives, so onShare cannot run
        // before courseListBean has been filled.
        mShareIcon.setVisibility(View.GONE);

        mFocusIv = findViewById(R.id.focus_iv);
        mTitleTv = findViewById(R.id.title_tv);
        mStudyTv = findViewById(R.id.study_tv);
        mTabTv1 = findViewById(R.id.tab_tv1);
        mTabTv2 = findViewById(R.id.tab_tv2);

        listView = findViewById(R.id.list);
        mDocotrDescLl = findViewById(R.id.course_desc);
        mScrollView = findViewById(R.id.scrollView);
        mPageTitleTv = findViewById(R.id.title);

        mPayBtn = findViewById(R.id.pay_btn);

        mFlagTv = findViewById(R.id.flag_tv);
        MoneyUtils.setMoneyText(mFlagTv, true, "");

        mPriceTv = findViewById(R.id.now_price_tv);

        mOriginalPriceTv = findViewById(R.id.original_price_tv);

        mCourseNumTv = findViewById(R.id.course_num_tv);

        // The page starts on the introduction tab; the catalog list stays hidden until the second
        // tab is chosen.
        onTabClick(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;

            case R.id.share_iv:
                onShare();
                break;

            case R.id.tab_tv1:
                onTabClick(0);
                break;

            case R.id.tab_tv2:
                onTabClick(1);
                break;

            case R.id.pay_btn:
                onPayClick();
                break;


        }
    }

    //立即购买/解锁
    private void onPayClick() {

        // flag is 1 only for a charged course priced "0.00" that is not yet bought, and 2 for a
        // charged course with any other price string. With the initial 0, before any successful
        // load, a click does nothing. flag keeps its last value across reloads; a reload that
        // finds the course bought hides the button instead of changing flag.
        if (flag==1){
            Map<String,String> headers = new HashMap<>();
            // The login cookie goes in the header, and the group id is sent as the ocgId form
            // field of a POST forced to the network.
            headers.put("Cookie", AccountUtils.getLoginCookieByEnv());

            Map<String,String> params = new HashMap<String,String>();
            params.put("ocgId",""+courseListBean.getData().getOnlineCourseGroup().getOlCourseGroupId());
            
            HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("FREE_COURSE_UNLOCKED"), new RequestCallBackHandler() {
                @Override
                public Object doInBackground(HttpManager.PCResponse pcResponse) {
                    return pcResponse.getResponse();
                }

                @Override
                public void onResponse(Object result, HttpManager.PCResponse pcResponse) {
                    // The body is parsed as JSON. Code 0 shows the server message and reloads, so
                    // the button and catalog show the unlocked state. Any other code only shows
                    // the message. A body that is not valid JSON is logged and dropped.
                    if (result!=null){
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(String.valueOf(result));
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                ToastUtils.show(CourseListActivity.this, jsonObject.optString("message"));
                                loadData();
                            } else {
                                ToastUtils.show(CourseListActivity.this, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int i, Exception e) {

                }
            },HttpManager.RequestType.FORCE_NETWORK,HttpManager.RequestMode.POST,"",headers,params);

        }else if (flag==2){
            // For paid courses the dialog gets the group id, title and price string taken from the
            // last loaded response.
            PayDialog dialog = new PayDialog(this,courseListBean.getData().getOnlineCourseGroup().getOlCourseGroupId(),courseListBean.getData().getOnlineCourseGroup().getTitle(),courseListBean.getData().getOnlineCourseGroup().getPriceStr());
            dialog.show();
        }
    }

    /**
     * Index 0 shows the introduction container and hides the catalog; any other index does the
     * reverse. Both branches recolor the two tabs as selected and unselected, then scroll the page
     * back to the top.
     */
    private void onTabClick(int index) {
        if (index == 0) {
            mTabTv1.setTextColor(getResources().getColor(R.color.color_ff738d));
            mTabTv2.setTextColor(getResources().getColor(R.color.color_999));
            mDocotrDescLl.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            mScrollView.smoothScrollTo(0, 0);
        } else {
            mTabTv1.setTextColor(getResources().getColor(R.color.color_999));
            mTabTv2.setTextColor(getResources().getColor(R.color.color_ff738d));
            mDocotrDescLl.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            mScrollView.smoothScrollTo(0, 0);
        }
    }

    private void onShare() {
        HtmlShareInterface shareInterface = new HtmlShareInterface() {
            @Override
            public String getTitle() {
                // The shared title falls back to the course title when the share title is null or
                // empty; getShareTitle below applies the same rule.
                return courseListBean.getData().getOnlineCourseGroup().getShareTitle() == null || courseListBean.getData().getOnlineCourseGroup().getShareTitle().equals("")?courseListBean.getData().getOnlineCourseGroup().getTitle():courseListBean.getData().getOnlineCourseGroup().getShareTitle();
            }

            @Override
            public String getDescription() {
                return courseListBean.getData().getOnlineCourseGroup().getShareDesc();
            }

            @Override
            public String getShareTitle() {
                return courseListBean.getData().getOnlineCourseGroup().getShareTitle() == null || courseListBean.getData().getOnlineCourseGroup().getShareTitle().equals("")?courseListBean.getData().getOnlineCourseGroup().getTitle():courseListBean.getData().getOnlineCourseGroup().getShareTitle();
            }

            @Override
            public String getShareImgUrl() {
                return courseListBean.getData().getOnlineCourseGroup().getSharePic();
            }

            @Override
            public String getShareWapUrl() {
                // The login user id is appended directly after the last character of the server's
                // share URL, with no separator added here.
                return courseListBean.getData().getOnlineCourseGroup().getShareUrl() + AccountUtils.getLoginUserId(CourseListActivity.this);
            }

            @Override
            public String getSinaName() {
                return null;
            }

            @Override
            public String getPreView() {
                return null;
            }

            @Override
            public String getSharePcUrl() {
                return null;
            }
        };
        ShareUtils.share(this,shareInterface,18);
    }

    private void loadData(){
        // With no network, the load view switches to the same state used when the request fails,
        // and no request is sent.
        if(!NetworkUtils.isNetwork(this)){
            mLoadView.setVisible(false,true,false);
            return;
        }
        // This load view state is set only here, before the request starts; each callback below
        // replaces it.
        mLoadView.setVisible(true,false,false);
        // The id and version are concatenated onto the configured URL without encoding: with id 42
        // and versionCode 7, the URL ends in "42&v=7".
        String url = InterfaceManager.getUrl("COURSE_LIST") + id + "&v=" + Env.versionCode;

        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());

        HashMap<String, String> params = new HashMap<>();

        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {

            @Override
            public void onFailure(int code, Exception e) {
                // On failure the page content is hidden and the load view shows the state shared
                // with the offline case; its reload listener calls loadData again.
                mScrollView.setVisibility(View.GONE);
                mLoadView.setVisible(false,true,false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return pcResponse.getResponse();
            }

            @Override
            public void onResponse(Object s, HttpManager.PCResponse pcResponse) {
                // Prefixing "" turns a null result into the string "null", which Gson parses to
                // null, so the check below also covers that case.
                courseListBean = GsonParser.getParser().fromJson(""+s,CourseListBean.class);
                // A response with no data or no course group gets a third load view state, and the
                // scroll view is left as it was.
                if (courseListBean == null || courseListBean.getData() == null  || courseListBean.getData().getOnlineCourseGroup() == null){
                    mLoadView.setVisible(false,false,true);
                    return;
                }
                mLoadView.setVisible(false,false,false);
                mScrollView.setVisibility(View.VISIBLE);
                CourseListBean.OnlineCourseGroup onlineCourseGroup = courseListBean.getData().getOnlineCourseGroup();

                ImageLoaderUtils.displayImage(onlineCourseGroup.getBanner(), mFocusIv,null);//头图


                mTitleTv.setText(onlineCourseGroup.getTitle());//课程名

                mStudyTv.setText(onlineCourseGroup.getLeaningAmountStr() + "人已学");//学习人数

                mShareIcon.setVisibility(View.VISIBLE);//分享按钮

                mPageTitleTv.setText(onlineCourseGroup.getTitle());//标题

                MoneyUtils.setMoneyText(mOriginalPriceTv, true, onlineCourseGroup.getOriginalPriceStr());

                // Strike-through is added to the paint's existing flag set.
                mOriginalPriceTv.getPaint().setFlags(mOriginalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // The count is turned into text first, because an int passed alone to
                // TextView.setText would be read as a resource id.
                mCourseNumTv.setText(""+onlineCourseGroup.getOnlineCourseNum());

                //收费课程
                if (onlineCourseGroup.getIsCharge() == 1){
                    // For a charged course, the price string "0.00" is shown as a
                    // limited-time-free label with the currency mark and original price hidden.
                    // Any other string is shown as the price.
                    if ("0.00".equals(onlineCourseGroup.getPriceStr())){
                        mFlagTv.setVisibility(View.GONE);
                        mOriginalPriceTv.setVisibility(View.GONE);
                        mPriceTv.setText("限时免费");
                    }else {
                        mFlagTv.setVisibility(View.VISIBLE);
                        mOriginalPriceTv.setVisibility(View.VISIBLE);
                        mPriceTv.setText(onlineCourseGroup.getPriceStr());
                    }

                    // Original price visibility is decided again here, after the branch above, so
                    // a "0.00" price with an original of "99.00" still shows the struck-through
                    // original. Only an original price of "0.00" hides it.
                    if ("0.00".equals(onlineCourseGroup.getOriginalPriceStr())){
                        mOriginalPriceTv.setVisibility(View.GONE);
                    }else {
                        mOriginalPriceTv.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Non-charged courses hide all three price views.
                    mFlagTv.setVisibility(View.GONE);
                    mPriceTv.setVisibility(View.GONE);
                    mOriginalPriceTv.setVisibility(View.GONE);
                }

                // Both builders read courseListBean, so they must run after it has been assigned
                // above.
                initData(onlineCourseGroup);//设置目录信息

                setData();//设置课程介绍

                //判断是否购买
                if (!onlineCourseGroup.isHasBuy()){
                    mPayBtn.setVisibility(View.VISIBLE);
                    if (onlineCourseGroup.getIsCharge() == 1){
                        if ("0.00".equals(onlineCourseGroup.getPriceStr())){
                            mPayBtn.setText("立即解锁");
                            flag = 1;
                        }else {
                            mPayBtn.setText("立即购买");
                            flag = 2;
                        }
                    }else {
                        mPayBtn.setVisibility(View.GONE);
                    }
                }else {
                    //已购买
                    mPayBtn.setVisibility(View.GONE);
                }


            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", headers, params);
    }

    //设置目录
    private void initData(CourseListBean.OnlineCourseGroup onlineCourseGroup) {
        // Groups and children are built as parallel lists. A label is added only when it has at
        // least one course, so groupsList.get(i) and childsList.get(i) always describe the same
        // label and the adapter's positions index both lists. For example, labels A with 2
        // courses, B with none and C with 1 give groups [A, C] and children [[2 items], [1 item]].
        List<GroupBean> groupsList = new ArrayList<>();
        List<List<ChildBean>> childsList = new ArrayList<>();

        List<CourseListBean.OnlineCourseLabels> groupDTOS = courseListBean.getData().getOnlineCourseLabels();

        // When the label list is null or empty, this call sets no adapter and no listeners.
        if (groupDTOS!=null && groupDTOS.size()>0){
            for (int i = 0;i < groupDTOS.size();i++){
                GroupBean groupBean = new GroupBean();

                groupBean.setOnlineCourseLabels(groupDTOS.get(i));

                if (groupDTOS.get(i).getOnlineCourses() !=null && groupDTOS.get(i).getOnlineCourses().size()>0){
                    groupsList.add(groupBean);

                    List<ChildBean> childs = new ArrayList<ChildBean>();
                    for (int j = 0; j < groupDTOS.get(i).getOnlineCourses().size(); j++) {
                        ChildBean child = new ChildBean();

                        child.setOnlineCourses(groupDTOS.get(i).getOnlineCourses().get(j));

                        childs.add(child);
                    }
                    childsList.add(childs);
                }

            }

            CourseListAdapter adpter = new CourseListAdapter(groupsList, childsList, CourseListActivity.this, onlineCourseGroup.isHasBuy());
            listView.setAdapter(adpter);

            // The first group opens expanded.
            listView.expandGroup(0);
            listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {

                // A course opens when the group is bought or when that course has isFree 1;
                // otherwise a toast asks the user to unlock. The handler reads the childsList
                // captured in this call, the same list the adapter was built from.
                if (onlineCourseGroup.isHasBuy() || childsList.get(groupPosition).get(childPosition).getOnlineCourses().getIsFree() == 1){
                    Bundle bundle = new Bundle();
                    int ocId = childsList.get(groupPosition).get(childPosition).getOnlineCourses().getOlCourseId();
                    String ocName = childsList.get(groupPosition).get(childPosition).getOnlineCourses().getCourseName();

                    bundle.putInt("ocId",ocId);
                    bundle.putString("ocName",ocName);
                    bundle.putBoolean("isHasBuy",onlineCourseGroup.isHasBuy());
                    bundle.putInt("olCourseGroupId",onlineCourseGroup.getOlCourseGroupId());
                    bundle.putString("title",onlineCourseGroup.getTitle());
                    bundle.putString("price",onlineCourseGroup.getPriceStr());
                    bundle.putBoolean("isPushIn",false);

                    // This uses request code 100; onActivityResult reloads on return, whatever the
                    // code or result.
                    JumpUtils.startActivityForResult(CourseListActivity.this,CourseTerminalActiity.class,bundle,100);

                }else {
                    ToastUtils.show(CourseListActivity.this,"请解锁课程");
                }


                // Returning true marks the child click as handled.
                return true;
            });

            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning false lets ExpandableListView apply its default expand or collapse
                    // when a group is tapped.
                    return false;
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from any started activity triggers a full reload, so purchase state and catalog
        // are fetched again after the course page closes.
        loadData();
    }

    private void setData() {
        // A missing article object and a missing block list both leave list null, which only
        // empties the container.
        List<CourseListBean.ArticleContentDTOList> list = courseListBean.getData().getOnlineCourseGroupArticle() == null ? null : courseListBean.getData().getOnlineCourseGroupArticle().getArticleContentDTOList();
        // Clearing first stops a reload from appending a second copy of the introduction.
        mDocotrDescLl.removeAllViews();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.pedia_course_desc_item_layout, null);
                TextView titleTv = view.findViewById(R.id.course_title_tv);
                TextView descTv = view.findViewById(R.id.course_desc_tv);
                ImageView descIv = view.findViewById(R.id.course_desc_iv);

                CourseListBean.ArticleContentDTOList item = list.get(i);
                // Type 1 is body text, type 2 is an image whose content is passed to the image
                // loader, and any other value is a heading.
                int type = item.getType();
                if (type == 1) {  //正文
                    titleTv.setVisibility(View.GONE);
                    descIv.setVisibility(View.GONE);
                    descTv.setVisibility(View.VISIBLE);
                    descTv.setText(item.getContent());
                } else if (type == 2) {
                    titleTv.setVisibility(View.GONE);
                    descIv.setVisibility(View.VISIBLE);
                    descTv.setVisibility(View.GONE);
                    int width = item.getWidth();
                    int height = item.getHeight();

                    // The image is drawn at the screen width minus 80, with its height kept in
                    // proportion. With screenWidth 1080 and an 800x600 image, the target is 1000
                    // wide and 600*1000/800 = 750 high. Multiplying before dividing keeps integer
                    // precision. A width of zero or less skips scaling, which avoids dividing by
                    // zero.
                    int targetWidth = Env.screenWidth - 80;
                    if (width > 0) {
                        int targetHeight = height * targetWidth / width;
                        ImageLoaderUtils.loadFixedSizePicWithRound(item.getContent(), descIv, null, targetWidth, targetHeight);
                    } else {
                        ImageLoaderUtils.displayImage(item.getContent(), descIv, null);
                    }
                } else {//标题
                    titleTv.setVisibility(View.VISIBLE);
                    descIv.setVisibility(View.GONE);
                    descTv.setVisibility(View.GONE);
                    titleTv.setText(item.getContent());
                }

                mDocotrDescLl.addView(view);
            }
        }
    }

    /**
     * Request code that onRequestPermissionsResult compares against.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x00001;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this request code only the first grant result is read. If it is granted and the
        // system says a rationale should be shown, WRITE_EXTERNAL_STORAGE is requested again; if
        // it is denied, the activity finishes.
        if (REQUEST_CODE_PERMISSION == requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //允许权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
                }

            } else {
                finish();
            }
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
