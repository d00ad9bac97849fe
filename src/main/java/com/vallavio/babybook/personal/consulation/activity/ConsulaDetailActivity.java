/*
 * Shows one consultation fetched from the CONSULA_DETAIL endpoint: the question text with an
 * expand/collapse toggle, its attachment photos in a three-column grid, the doctor card with fee,
 * and the doctor's reply when one exists. initParams reads the question id from the launching
 * intent and initView binds the views. loadData then requests that question and, on success, feeds
 * the first returned item to setContentTv, setPhotoData and setData in turn. Leaving through the
 * banner arrow or the back key sets RESULT_OK for the caller. A failed or empty response shows the
 * load view's reload option, which calls loadData again.
 */
package com.vallavio.babybook.personal.consulation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.DateUtil;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.MoneyUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.consulation.bean.ConsulaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsulaDetailActivity extends BaseActivity{
    private TextView mContentTv;
    private RecyclerView mPhotoRv;
    private TextView mDepartmentTv;
    private TextView mTimeTv;
    private TextView mReplyTv;
    private TextView mReplyTagTv;
    private CircleImageView mDoctorIv1;
    private TextView mDoctorNameTv1;
    private TextView mDoctorDepartmentTv1;
    private TextView mDoctorPriceFlagTv;
    private TextView mDoctorPriceTv;
    private CircleImageView mDoctorIv2;
    private TextView mDoctorNameTv2;
    private TextView mDoctorDepartmentTv2;
    private TextView mReplyContentTv;
    private TextView mDownTv;
    private TextView mUpTv;
    private View mReplyView;
    private ScrollView mScrollView;
    /**
     * Numeric id from the intent extra "qId". 0 means absent, in which case qIdStr holds the
     * string extra "key_id" instead.
     */
    private int qId;
    private String qIdStr;
    private LoadView mLoadView;
    private List<String> photoList = new ArrayList<>();


    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is set before leaving so the caller's onActivityResult sees
                // RESULT_OK. onKeyDown does the same for the hardware back key.
                setResult(Activity.RESULT_OK);
                onBackPressed();
            }
        });
        topBannerView.setCentre(null, "我的问诊", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consula_detail_layout);
        initParams();
        initView();
        loadData();
    }


    @Override
    protected void initParams() {
        super.initParams();
        // getInt yields 0 when "qId" is missing, which is why 0 selects the string id path.
        qId = getIntent().getExtras().getInt("qId");
        if(qId == 0){
            qIdStr = getIntent().getExtras().getString("key_id");
        }
    }


    private void initView(){
        mContentTv = findViewById(R.id.content_tv);
        mPhotoRv = findViewById(R.id.photo_rv);
        mPhotoRv.setLayoutManager(new GridLayoutManager(this, 3));
        mDepartmentTv = findViewById(R.id.department_tv);
        mTimeTv = findViewById(R.id.time_tv);
        mReplyTv = findViewById(R.id.reply_tv);
        mReplyTagTv = findViewById(R.id.reply_flag_tv);
        mDoctorIv1 = findViewById(R.id.doctor_iv);
        mDoctorNameTv1 = findViewById(R.id.name_tv);
        mDoctorDepartmentTv1 = findViewById(R.id.doctor_department_tv);
        mDoctorPriceFlagTv = findViewById(R.id.doctor_price_flag);
        mDoctorPriceTv = findViewById(R.id.doctor_price_tv);
        mDoctorIv2 = findViewById(R.id.doctor_iv1);
        mDoctorNameTv2 = findViewById(R.id.name_tv1);
        mDoctorDepartmentTv2 = findViewById(R.id.doctor_department_tv1);
        mReplyContentTv = findViewById(R.id.reply_content_tv);
        mDownTv = findViewById(R.id.down_tv);
        mUpTv = findViewById(R.id.up_tv);
        mReplyView = findViewById(R.id.reply_view);
        mScrollView = findViewById(R.id.scrollView);
        mLoadView = findViewById(R.id.load_view);

        // The load view stays in its first state while the request runs. mScrollView is made
        // visible only once a non-empty response arrives.
        mLoadView.setVisible(true, false, false);

        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                loadData();
            }
        });
    }

    private void setContentTv(String content, List<String> attachmentList){
        // Text starts collapsed to three lines. The pre-draw listener below decides, once layout
        // has run, whether the expand control is needed.
        mContentTv.setMaxLines(3);
        mContentTv.setText(content);
        mContentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mDownTv.getViewTreeObserver().removeOnPreDrawListener(this);
                // The expand control is VISIBLE when the text runs past three lines or there is at
                // least one attachment. Otherwise it is INVISIBLE, which keeps its layout space.
                if(mContentTv.getLineCount() > 3 || (attachmentList != null && attachmentList.size()>0)){
                    mDownTv.setVisibility(View.VISIBLE);
                }else{
                    mDownTv.setVisibility(View.INVISIBLE);
                }

                return false;
            }

        });

        mDownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding lifts the line limit and reveals the photo grid, and the up control
                // takes the down control's place.
                mContentTv.setMaxLines(Integer.MAX_VALUE);
                mDownTv.setVisibility(View.INVISIBLE);
                mUpTv.setVisibility(View.VISIBLE);
                mPhotoRv.setVisibility(View.VISIBLE);
            }
        });

        mUpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing restores the three-line limit and removes the grid from layout with
                // GONE.
                mContentTv.setMaxLines(3);
                mPhotoRv.setVisibility(View.GONE);
                mDownTv.setVisibility(View.VISIBLE);
                mUpTv.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void setPhotoData(List<String> attachmentList){
        // Any attachment turns the expand control on, since the photos appear only after
        // expanding.
        if(attachmentList != null && attachmentList.size() > 0){
            mDownTv.setVisibility(View.VISIBLE);
        }
        mPhotoRv.setAdapter(new CommonRecyclerAdapter(this, attachmentList, R.layout.photo_item_layout) {
            @Override
            public void bindData(CommonViewHolder holder, int position, Object item) {
                // Each cell is a third of the screen width minus 38dp. Example: on a 1080px screen
                // where 38dp converts to 114px, each cell is (1080 - 114) / 3 = 322px wide, plus
                // 3dp margins on each side and 10dp below.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((Env.screenWidth - DisplayUtils.convertDIP2PX(ConsulaDetailActivity.this, 38))/3, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DisplayUtils.convertDIP2PX(ConsulaDetailActivity.this, 3);
                params.rightMargin = DisplayUtils.convertDIP2PX(ConsulaDetailActivity.this, 3);
                params.bottomMargin = DisplayUtils.convertDIP2PX(ConsulaDetailActivity.this, 10);
                holder.itemView.setLayoutParams(params);
                // position indexes attachmentList, the list the adapter was built from, so each
                // cell shows its own URL.
                holder.setImageView(R.id.img_iv, attachmentList.get(position));
            }
        });
    }

    private void setData(ConsulaBean.Items items){
        mDepartmentTv.setText(items.getDoctor().getSection_name());
        // create_timestamp is turned into a string and formatted as year-month-day by DateUtil.
        mTimeTv.setText(DateUtil.timeStamp2Date(items.getCreate_timestamp()+"", "yyyy-MM-dd"));
        int status = items.getStatus();
        // Status 0 is the unanswered state, shown in the accent color. Any other value counts as
        // answered.
        if(status == 0){
            mReplyTv.setText("未答复");
            mReplyTv.setTextColor(getResources().getColor(R.color.color_ff738d));
        }else{
            mReplyTv.setText("已答复");
            mReplyTv.setTextColor(getResources().getColor(R.color.color_333333));
        }

        ImageLoaderUtils.load(items.getDoctor().getAvatar(), mDoctorIv1, null);
        mDoctorNameTv1.setText(items.getDoctor().getNickname());
        // Reads hospital name, section name, a space, then job title, with no separator between
        // the first two.
        mDoctorDepartmentTv1.setText(items.getDoctor().getHospital_name()+items.getDoctor().getSection_name()+" "+items.getDoctor().getJob_title_name());
        MoneyUtils.setMoneyText(mDoctorPriceFlagTv, true, "");
        mDoctorPriceTv.setText(MoneyUtils.saveOneBitTwo(items.getDoctor().getAsk_fee())+"");

        // Reply block visibility depends on the same status value read above.
        IsShowReplyData(status, items);
    }

    private void IsShowReplyData(int status, ConsulaBean.Items items){
        // Unanswered: every reply view is GONE, so the block takes no space.
        if(status == 0){
            mReplyContentTv.setVisibility(View.GONE);
            mDoctorDepartmentTv2.setVisibility(View.GONE);
            mDoctorIv2.setVisibility(View.GONE);
            mDoctorNameTv2.setVisibility(View.GONE);
            mReplyTagTv.setVisibility(View.GONE);
            mReplyView.setVisibility(View.GONE);
        }else{
            mReplyContentTv.setVisibility(View.VISIBLE);
            mDoctorDepartmentTv2.setVisibility(View.VISIBLE);
            mDoctorIv2.setVisibility(View.VISIBLE);
            mDoctorNameTv2.setVisibility(View.VISIBLE);
            mReplyTagTv.setVisibility(View.VISIBLE);
            mReplyView.setVisibility(View.VISIBLE);
            // Answered still needs at least two dialogs, and the second one's content becomes the
            // reply text. With no dialogs or only one, the block is hidden again despite the
            // non-zero status.
            if(items.getDialogs() != null && items.getDialogs().size() > 1){
                mReplyView.setVisibility(View.VISIBLE);
                mReplyTagTv.setVisibility(View.VISIBLE);
                mDoctorIv2.setVisibility(View.VISIBLE);
                mDoctorNameTv2.setVisibility(View.VISIBLE);
                mDoctorDepartmentTv2.setVisibility(View.VISIBLE);
                mReplyContentTv.setVisibility(View.VISIBLE);
                mReplyContentTv.setText(items.getDialogs().get(1).getContent());
            }else{
                mReplyView.setVisibility(View.GONE);
                mReplyTagTv.setVisibility(View.GONE);
                mDoctorIv2.setVisibility(View.GONE);
                mDoctorNameTv2.setVisibility(View.GONE);
                mDoctorDepartmentTv2.setVisibility(View.GONE);
                mReplyContentTv.setVisibility(View.GONE);
            }
            // The doctor fields of the reply block are filled in either branch, even while hidden.
            mDoctorDepartmentTv2.setText(items.getDoctor().getHospital_name()+items.getDoctor().getSection_name()+" "+items.getDoctor().getJob_title_name());
            ImageLoaderUtils.load(items.getDoctor().getAvatar(), mDoctorIv2, null);
            mDoctorNameTv2.setText(items.getDoctor().getNickname());
        }
    }

    private void loadData(){
        Map<String, String> cookieMap= new HashMap<>();
        if (AccountUtils.isLogin(this)) {
            cookieMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
        }

        Map<String, String> params = new HashMap<>();
        // Sends whichever id form initParams found. The string form is used only when the numeric
        // id is 0.
        if(qId == 0){
            params.put("question_id", qIdStr);
        }else{
            params.put("question_id", qId+"");
        }

        // read is always sent as 1 with the detail request.
        params.put("read", "1");

        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("CONSULA_DETAIL"), new RequestCallBackHandler() {
            @Override
            public void onFailure(int requestId, Exception error) {
                // Failure shows the error state, whose reload listener from initView calls
                // loadData again.
                mLoadView.setVisible(false, true, false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return pcResponse.getResponse();
            }

            @Override
            public void onResponse(Object response, HttpManager.PCResponse pcResponse) {
                ConsulaBean obj = GsonParser.getParser().fromJson(pcResponse.getResponse(), ConsulaBean.class);
                // Only the first item is used. On a null or empty result the reload option is
                // shown.
                if(obj != null && obj.getData() != null && obj.getData().getItems() != null && obj.getData().getItems().size() != 0){
                    mScrollView.setVisibility(View.VISIBLE);
                    mLoadView.setVisible(false, false, false);
                    setContentTv(obj.getData().getItems().get(0).getContent(), obj.getData().getItems().get(0).getAttachment_url_list());
                    setPhotoData(obj.getData().getItems().get(0).getAttachment_url_list());
                    setData(obj.getData().getItems().get(0));
                }else{
                    mLoadView.setVisible(false, true, false);
                }
            }
        },HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", cookieMap, params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key sets RESULT_OK before the event is passed on to the default handling.
            setResult(Activity.RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
