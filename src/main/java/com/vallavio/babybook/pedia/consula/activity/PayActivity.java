/*
 * Shows the final step before paying for a consultation: the saved question and photos, the chosen
 * doctor and the fee. initParams fills the fields from the questionInfo preferences and the intent
 * extras. onCreate then binds the views, the listeners and the data, in that order. Tapping the
 * protocol icon flips isSelected, and the pay button opens a PayDialog only while that flag is
 * true. The dialog receives the question text, the raw photo string, the doctor id and the fee.
 */
package com.vallavio.babybook.pedia.consula.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MoneyUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.garden.activity.PhotoViewActivity;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.pedia.consula.dialog.PayDialog;
import com.vallavio.babybook.pedia.consula.widget.ConsulaDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 支付的界面
 */

public class PayActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mProtocolIv;
    private TextView mProtocolTv;
    /**
     * Agreement flag for the consultation protocol. It starts false, so the pay button is blocked
     * until the icon is tapped once; initView sets the matching unselected drawable.
     */
    private boolean isSelected = false;
    /**
     * Request code checked in onRequestPermissionsResult; results with any other code get only the
     * superclass handling.
     */
    private static final int REQUEST_PAY_PERMISSION = 1;
    /**
     * imgPath holds the raw comma-separated, URL-encoded photo paths as stored in preferences.
     * PayDialog gets it undecoded, while setData decodes each part only for display.
     */
    private String imgPath, content;
    private WrapRecyclerView mPhotoRv;
    private TextView mContentTv, mDoctorNameTv, mDoctorDepaertmentTv, mDoctorPriceTv, mPriceTv,mPriceTag,mPriceTag1;
    private CircleImageView mDoctorIv;
    private String doctorIcon, doctorName, doctorDepartment;
    /**
     * Fee read from the extras; the same int feeds both price labels and PayDialog. Bundle.getInt
     * yields 0 when the key is absent.
     */
    private int askFee;
    private TextView mPayBtn;
    /**
     * Filled through getInt and widened to long, so only values within int range can arrive here.
     */
    private long doctorId;
    /**
     * Holds the most recently created dialog; each pay click replaces it with a new instance.
     */
    private PayDialog dialog;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setLeft(R.drawable.course_go_back_icon, "", view -> onBackPressed());
        topBannerView.setCentre(null, "支付", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener and setData, because both of those dereference the
        // view fields it assigns. The ActivityUtils registration is undone in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consula_pay_layout);
        initView();
        initListener();
        setData();
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Both values come from the questionInfo preference file with an empty default. With that
        // default no photo list is built and the content view shows empty text.
        imgPath = PreferencesUtils.getPreference(this, "questionInfo", "imgStr", "");
        content = PreferencesUtils.getPreference(this, "questionInfo", "question", "");
        Bundle bundle = getIntent().getExtras();
        doctorIcon = bundle.getString("doctorIcon");
        doctorName = bundle.getString("doctorName");
        doctorDepartment = bundle.getString("doctorDepartment");
        askFee = bundle.getInt("askFee");
        // A missing doctorId extra becomes 0 through getInt's default.
        doctorId = bundle.getInt("doctorId");
    }

    private void initView() {
        mContentTv = (TextView) findViewById(R.id.content_tv);
        // Lets a long question scroll inside the TextView.
        mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        mProtocolIv = (ImageView) findViewById(R.id.protocol_iv);
        // Matches the initial isSelected value of false, so the icon and the flag agree from the
        // start.
        mProtocolIv.setBackgroundResource(R.drawable.protocol_unselected);
        mProtocolTv = (TextView) findViewById(R.id.protocol_tv);
        mDoctorPriceTv = (TextView) findViewById(R.id.doctor_price_tv);
        mDoctorDepaertmentTv = (TextView) findViewById(R.id.doctor_department);
        mDoctorNameTv = (TextView) findViewById(R.id.doctor_name);
        mDoctorIv = (CircleImageView) findViewById(R.id.doctor_iv);
        mPayBtn = (TextView) findViewById(R.id.pay_btn);
        mPriceTv = (TextView) findViewById(R.id.price_tv);
        mPriceTag = (TextView) findViewById(R.id.price_flag);
        mPriceTag1 = (TextView) findViewById(R.id.doctor_price_flag);
        mPhotoRv = (WrapRecyclerView) findViewById(R.id.photo_rv);
        // Photos are laid out as a horizontal, non-reversed strip.
        mPhotoRv.setLayoutManager(new LinearLayoutManager(PayActivity.this, LinearLayoutManager.HORIZONTAL, false));
    }

    private void setData() {
        mContentTv.setText(content);
        ImageLoaderUtils.load(doctorIcon, mDoctorIv, null);
        mDoctorNameTv.setText(doctorName);
        mDoctorDepaertmentTv.setText(doctorDepartment);
        // The fee goes through MoneyUtils.saveOneBitTwo before display; the empty-string prefix
        // turns whatever it returns into text.
        mPriceTv.setText("" + MoneyUtils.saveOneBitTwo(askFee));
        mDoctorPriceTv.setText("" + MoneyUtils.saveOneBitTwo(askFee));
        MoneyUtils.setMoneyText(mPriceTag,true,"");
        MoneyUtils.setMoneyText(mPriceTag1,true,"");
        // When imgPath is empty the recycler never gets an adapter, so no thumbnails appear.
        if (!StringUtils.isEmpty(imgPath)){
            // Each comma-separated part is decoded separately. For example "a%2Cb.jpg,c.jpg"
            // yields "a,b.jpg" and "c.jpg", because encoded commas survive the split.
            String[] strings = imgPath.split(",");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                try {
                    // UTF-8 support is required on every Java platform, so the catch should not
                    // run. If it did, that entry would be skipped and the later positions would
                    // shift down by one.
                    list.add( URLDecoder.decode(strings[i], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            mPhotoRv.setAdapter(new CommonRecyclerAdapter<String>(this, list, R.layout.item_pay_photo_layout) {
                @Override
                public void bindData(CommonViewHolder holder, int position, String item) {
                    // Each thumbnail is loaded from its decoded path, and tapping it opens
                    // PhotoViewActivity with tag 0 and that same path under "image".
                    holder.setImageViewWithGlide(R.id.photo_iv, item)
                            .setOnItemClick(v -> {
                                Bundle bundle = new Bundle();
                                bundle.putInt("tag", 0);
                                bundle.putString("image", item);
                                JumpUtils.startActivity(PayActivity.this, PhotoViewActivity.class, bundle);
                            });
                }
            });
        }
    }

    private void initListener() {
        mProtocolIv.setOnClickListener(this);
        mProtocolTv.setOnClickListener(this);
        mPayBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.protocol_tv: //问诊协议
                new ConsulaDialog(this).show();
                break;
            case R.id.protocol_iv:  //点击选择图标
                // Each tap inverts the flag and swaps the drawable in the same step, keeping the
                // icon in step with isSelected.
                if (isSelected) {
                    mProtocolIv.setBackgroundResource(R.drawable.protocol_unselected);
                    isSelected = false;
                } else {
                    mProtocolIv.setBackgroundResource(R.drawable.protocol_selected);
                    isSelected = true;
                }
                break;
            case R.id.pay_btn:
                // Without agreement the method returns after the toast, so neither the dialog nor
                // the tracking event happens.
                if (!isSelected) {
                    ToastUtils.show(this, "如需问诊，需要同意和确认遵守问诊协议");
                    return;
                }
                showPayDialog();
                // The event is sent after the dialog is shown, once per accepted pay click.
                SensorsUtils.track("VallaVioDoctorPay");
                break;
        }
    }

    //支付前的选择支付的弹框
    private void showPayDialog() {
        dialog = new PayDialog(this, content, imgPath, doctorId, askFee);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled. On a grant, the permission is requested again
        // only when shouldShowRequestPermissionRationale returns true. A denial in the first
        // result closes the screen.
        if (REQUEST_PAY_PERMISSION == requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PAY_PERMISSION);
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only forwarded to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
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
