/*
 * Shows a doctor's profile page and leads on to asking that doctor a question. The doctor id
 * arrives in the "id" extra through initParams. onCreate binds the views, then loadData checks the
 * network and asks DoctorManager for the profile, and updateUI fills the views from the returned
 * DoctorInfoBean. The loaded bean is kept in mDoctorInfoBean so the ask button can forward its
 * details to QuestionInfoActivity. The page registers itself with ActivityUtils on create and
 * removes itself on destroy.
 */
package com.vallavio.babybook.pedia.doctor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.HttpCallbackListener;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.pedia.bean.DoctorInfoBean;
import com.vallavio.babybook.pedia.consula.QuestionInfoActivity;

import java.util.List;

/**
 * 医生主页
 */
public class DoctorPageActivity extends BaseActivity implements View.OnClickListener{

    private CircleImageView ivDoctor;
    private TextView tvDocName;
    private TextView tvDocTitle;
    private TextView tvHospital;
    private TextView tvDocDepart;
    private TextView tvScore;
    private TextView tvReplayTime;
    private TextView tvTreatCount;
    private TextView tvIntroContent;
    private TextView tvGoodAtContent;
    private TextView tvToAskBtn;

    /**
     * Set by the success callback, possibly to null; while it is null the ask button does nothing.
     */
    private DoctorInfoBean mDoctorInfoBean;
    /**
     * Defaults to 0 when the intent has no extras, and is sent to DoctorManager as a string, so 0
     * becomes "0".
     */
    private int doctorId;

    private LoadView mLoadView;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setLeft(R.drawable.course_go_back_icon,"",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBanner.setCentre(null,"医生主页", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_page);
        initView();
        loadData();
        // Registering here and unregistering in onDestroy keeps this page in the ActivityUtils
        // list only while it is alive.
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            doctorId = bundle.getInt("id");
        }
    }

    private void loadData() {
        // Without a network no request is made. The load view is switched to the same state the
        // failure callbacks use, and its reload listener calls loadData again.
        if(!NetworkUtils.isNetworkAvailable(this)){
            mLoadView.setVisible(false,true,false);
            return;
        }
        DoctorManager.getInstance().getDoctorInfo(doctorId + "", new HttpCallbackListener<DoctorInfoBean>() {
            @Override
            public void onSuccess(final DoctorInfoBean bean) {
                mDoctorInfoBean = bean;
                if(bean == null){
                    mLoadView.setVisible(false,true,false);
                    return;
                }
                // All three flags false is the state initView starts from, so the load view
                // returns to it once data arrives.
                mLoadView.setVisible(false,false,false);
                DoctorPageActivity.this.updateUI(bean);
            }

            @Override
            public void onFailure(String info) {
                mLoadView.setVisible(false,true,false);
            }
        });
    }

    private void updateUI(DoctorInfoBean bean){
        GlideManager.getInstance().display(bean.getAvatar(), ivDoctor);
        tvDocName.setText(bean.getNickname());
        tvDocTitle.setText(bean.getJob_title_name());
        tvHospital.setText(bean.getHospital_name());
        tvDocDepart.setText(bean.getSection_name());
        tvScore.setText(StringUtils.isEmpty(bean.getStar()) ? "-" : bean.getStar());
        int avg_reply_time = bean.getAvg_reply_time();
        String time;
        // Rounds the reply time up to whole units of 60. For example, 120 gives 2, while 125 gives
        // 125 / 60 = 2 plus 1, so 3, shown as 3分钟.
        if(avg_reply_time % 60 == 0){
            time = String.valueOf(avg_reply_time / 60);
        }else{
            time = String.valueOf(avg_reply_time / 60 + 1);
        }
        tvReplayTime.setText(time + "分钟");

        tvIntroContent.setText(bean.getIntroduction());
        tvTreatCount.setText(String.valueOf(bean.getReply_count()));

        // The fee is kept as an integer and divided by 100 before get2PointData formats it, so
        // 1990 becomes 19.9. onClick forwards the raw integer instead.
        String ask_fee = UIUtils.get2PointData(bean.getAsk_fee() / 100.0F);
        String askFeeStr = "图文问诊 " + ask_fee +"元";
        SpannableString spannable = new SpannableString(askFeeStr);  //绝对大小（true表示单位为dp）
        // The span runs from index 4, the space after the four-character label, to 5 plus the
        // number's length. It covers the space and the number but stops before 元. For a
        // five-character number it spans 4 to 10 of an 11-character string.
        spannable.setSpan(new AbsoluteSizeSpan(19, true), 4, 5 + ask_fee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //加粗字体
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 4, 5 + ask_fee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvToAskBtn.setText(spannable);

        List<String> tags = bean.getTags();
        // With no tag list the method ends here, leaving the good-at text as the layout set it; an
        // empty list sets an empty string.
        if(tags == null){
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Joins tags with 、 between them and none at the ends, e.g. ["A","B","C"] gives "A、B、C".
        for (int i = 0; i < tags.size(); i++){
            if(i == 0){
                sb.append(tags.get(i));
            }else {
                sb.append("、");
                sb.append(tags.get(i));
            }
        }
        tvGoodAtContent.setText(sb.toString());
    }

    private void initView() {
        ivDoctor = findViewById(R.id.ivDoctor);
        tvDocName = findViewById(R.id.tvDocName);
        tvDocTitle = findViewById(R.id.tvDocTitle);
        tvHospital = findViewById(R.id.tvHospital);
        tvDocDepart = findViewById(R.id.tvDocDepart);
        tvScore = findViewById(R.id.tvScore);

        tvReplayTime = findViewById(R.id.tvReplayTime);
        tvTreatCount = findViewById(R.id.tvTreatCount);
        tvIntroContent = findViewById(R.id.tvIntroContent);
        tvGoodAtContent = findViewById(R.id.tvGoodAtContent);
        tvToAskBtn = findViewById(R.id.tvToAskBtn);
        mLoadView = findViewById(R.id.load_view);

        tvToAskBtn.setOnClickListener(this);
        mLoadView.setVisible(false, false, false);
        // Retry from the load view repeats the whole loadData path, network check included.
        mLoadView.setClickReLoadListener(() -> loadData());
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tvToAskBtn){
            // Ignores taps before a profile has loaded or after a load returned null.
            if(mDoctorInfoBean == null){
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("id", mDoctorInfoBean.getUser_id());
            bundle.putString("avatar", mDoctorInfoBean.getAvatar());
            bundle.putString("nickname", mDoctorInfoBean.getNickname());
            bundle.putString("hospitalName", mDoctorInfoBean.getHospital_name());
            bundle.putString("jobTitleName", mDoctorInfoBean.getJob_title_name());
            bundle.putString("sectionName", mDoctorInfoBean.getSection_name());
            bundle.putInt("ask_fee", mDoctorInfoBean.getAsk_fee());

            JumpUtils.startActivity(this,QuestionInfoActivity.class,bundle);
            SensorsUtils.trackAskDoctor(mDoctorInfoBean.getNickname());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
