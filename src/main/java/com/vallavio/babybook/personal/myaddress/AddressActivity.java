/*
 * Collects a shipping address for an action, checks it field by field and posts it to the server.
 * On success it opens the share screen for that action and closes itself. The region (province and
 * city ids and names) is not typed in: tapping the region field opens an AddressPopwindow, and the
 * fields are filled only when a broadcast with AddressBroadcastReceiver.ACTION reaches the
 * receiver registered in init. The form is valid only if that broadcast arrives before saving, and
 * the receiver stays registered from onCreate until onDestroy.
 */
package com.vallavio.babybook.personal.myaddress;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.HttpManager.PCResponse;
import cn.com.pc.framwork.module.http.HttpManager.RequestMode;
import cn.com.pc.framwork.module.http.HttpManager.RequestType;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.myaction.activity.ActionShareActivity;
import com.vallavio.babybook.personal.myaddress.widget.AddressPopwindow;
import com.vallavio.babybook.personal.utils.AccountCheckUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	功能描述：填写地址主界面
 *
 */
public class AddressActivity extends BaseActivity implements OnClickListener {
    private Button saveBt;
    private EditText consigneeEdit;
    private EditText phoneNumberEdit;
    private EditText detailAddressEdit;
    private EditText cardCodeEdit;
    private EditText zipCodeEdit;
    private TextView addressEdit;
    private AddressPopwindow addressPopwindow;
    /**
     * Set from the "isNeddIdCard" extra; it decides both whether the ID card row is shown and
     * whether the ID number is checked and sent.
     */
    private boolean isNeddIdCard;
    /**
     * Sent to the server as "aId"; it stays 0 if the extra is missing, because Bundle.getInt
     * defaults to 0.
     */
    private int actionId;
    /**
     * Not used on this screen; it is only passed on to ActionShareActivity after a successful
     * submit.
     */
    private String wapUrl;
    private LinearLayout idCardLL;
    /**
     * Stays 0 until a region broadcast arrives, and is then sent as the string "0".
     */
    private int provinceId;
    private int cityId;
    private String provinceName;
    private String cityName;
    private String address;
    private AddressBroadcastReceiver addressBroadcastReceiver;
    private ImageView phoneNumberDelete;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setLeft(null, "", new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBanner.setCentre(null, "填写地址", null);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_layout);
        initView();
        init();

    }

    // 控件的初始化
    private void initView() {
        saveBt = (Button) findViewById(R.id.save_bt);
        addressEdit = (TextView) findViewById(R.id.address_edit);
        consigneeEdit = (EditText) findViewById(R.id.consignee_edit);
        phoneNumberEdit = (EditText) findViewById(R.id.phone_number_edit);
        cardCodeEdit = (EditText) findViewById(R.id.card_code_edit);
        detailAddressEdit = (EditText) findViewById(R.id.detail_address_edit);
        zipCodeEdit = (EditText) findViewById(R.id.zip_code_edit);
        phoneNumberDelete = (ImageView) findViewById(R.id.phone_number_delete);
        idCardLL = (LinearLayout) findViewById(R.id.id_card_ll);
        // If the logged-in account has a bound phone, that number is pre-filled and the clear icon
        // is shown; with no account, neither is changed.
        Account account = AccountUtils.getLoginAccount(this);
        if (null != account) {
            if (account.hasBindPhone()) {
                phoneNumberEdit.setText(account.getPhone());
                phoneNumberDelete.setVisibility(View.VISIBLE);
            } else {
                phoneNumberDelete.setVisibility(View.GONE);
            }

        }
        // Keeps the clear icon in step with the text, so it shows only while the phone field is
        // not empty, including after the clear icon empties it.
        phoneNumberEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(s.toString())) {
                    phoneNumberDelete.setVisibility(View.GONE);
                } else {
                    phoneNumberDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // 工具内部的初始化
    private void init() {

        Bundle bundle = getIntent().getExtras();
        // Missing extras read as false, 0 or null, so by default the ID card row is hidden and not
        // validated.
        isNeddIdCard = bundle.getBoolean("isNeddIdCard");
        actionId = bundle.getInt("actionId");
        wapUrl = bundle.getString("wapUrl");
        if (isNeddIdCard) {
            idCardLL.setVisibility(View.VISIBLE);
        } else {
            idCardLL.setVisibility(View.GONE);
        }

        addressBroadcastReceiver = new AddressBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AddressBroadcastReceiver.ACTION);
        // From API 33 the receiver must declare its export state; RECEIVER_NOT_EXPORTED means only
        // broadcasts from this app can fill the region fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(addressBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(addressBroadcastReceiver, intentFilter);
        }
        addressEdit.setOnClickListener(this);
        saveBt.setOnClickListener(this);
        phoneNumberDelete.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so the receiver does not outlive the activity.
        if (null != addressBroadcastReceiver) {
            unregisterReceiver(addressBroadcastReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_edit:

                // Hides the keyboard first so it does not cover the popup; consigneeEdit only
                // serves as the anchor that supplies the window for showing it at the bottom.
                closeSoftInput();
                addressPopwindow = new AddressPopwindow(this);
                addressPopwindow.showAtLocation(consigneeEdit, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.save_bt:

                saveAddressInfo();
                break;
            case R.id.phone_number_delete:
                phoneNumberEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 验证并提交地址信息的数据
     */
    private void saveAddressInfo() {

        // Checks run in a fixed order: all emptiness checks, then all emoji checks, then format
        // checks. Only the first failure is shown as a toast before returning, so one tap reports
        // at most one problem.
        String consignee, phone, detailAddress, cardcode, zipcode, province;
        consignee = consigneeEdit.getText().toString();
        phone = phoneNumberEdit.getText().toString();
        detailAddress = detailAddressEdit.getText().toString();
        cardcode = cardCodeEdit.getText().toString();
        zipcode = zipCodeEdit.getText().toString();
        province = addressEdit.getText().toString();
        if (StringUtils.isEmpty(consignee)) {
            ToastUtils.show(this, "尊敬的用户您好，\n收货人姓名不能为空");
            return;
        } else if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(this, "尊敬的用户您好，\n手机号码不能为空");
            return;
        } else if (StringUtils.isEmpty(province)) {
            ToastUtils.show(this, "尊敬的用户您好，\n所在地区不能为空");
            return;
        } else if (StringUtils.isEmpty(detailAddress)) {
            ToastUtils.show(this, "尊敬的用户您好，\n详细地址不能为空");
            return;
        } else if (isNeddIdCard && StringUtils.isEmpty(cardcode)) {
            ToastUtils.show(this, "尊敬的用户您好，\n身份证号不能为空");
            return;
        } else if (StringUtils.isEmpty(zipcode)) {
            ToastUtils.show(this, "尊敬的用户您好，\n邮政编码不能为空");
            return;
        } else if (StringUtils.isContainsEmoji(consignee)) {
            ToastUtils.show(this, "尊敬的用户您好，\n收货人姓名不能含有emoji表情");
            return;
        } else if (StringUtils.isContainsEmoji(phone)) {
            ToastUtils.show(this, "尊敬的用户您好，\n手机号不能含有emoji表情");
            return;
        } else if (StringUtils.isContainsEmoji(detailAddress)) {
            ToastUtils.show(this, "尊敬的用户您好，\n详细地址不能含有emoji表情");
            return;
        } else if (isNeddIdCard && StringUtils.isContainsEmoji(cardcode)) {
            ToastUtils.show(this, "尊敬的用户您好，\n身份证号不能含有emoji表情");
            return;
        } else if (StringUtils.isContainsEmoji(zipcode)) {
            ToastUtils.show(this, "尊敬的用户您好，\n邮政编码不能含有emoji表情");
            return;
        } else if (!AccountCheckUtils.isMobile(phone)) {
            ToastUtils.show(this, "尊敬的用户您好，\n请输入正确的联系方式");
            return;
        } else if (matchConsignee(consignee)) {
            ToastUtils.show(this, "尊敬的用户您好，\n收货人姓名须为英文或汉字");
            return;
        } else if (isNeddIdCard && !matchCardcode(cardcode)) {
            ToastUtils.show(this, "尊敬的用户您好，\n请输入正确的身份证号");
            return;
        } else if (!matchZipcode(zipcode)) {
            ToastUtils.show(this, "尊敬的用户您好，\n请输入正确的邮政编码");
            return;
        } else {
            // Numeric ids become strings by concatenation; the province and city names may be null
            // if no broadcast arrived.
            Map<String, String> params = new HashMap<String, String>();
            params.put("cityId", cityId + "");
            params.put("provinceName", provinceName);
            params.put("telephone", phone);
            params.put("zipCode", zipcode);
            params.put("cityName", cityName);
            params.put("aId", actionId + "");
            params.put("name", consignee);
            params.put("address", detailAddress);
            params.put("provinceId", provinceId + "");
            // The ID number is sent only when the action needs it, matching the validation above.
            if (isNeddIdCard) {
                params.put("idcode", cardcode);
            }
            postInviterAddressInfo(params);

        }

    }

    /**
     * 关闭软键盘
     */
    private void closeSoftInput() {

        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // Without a focused view that has a window token there is no keyboard to hide, so nothing
        // is done.
        if (view != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 验证姓名中是否含有汉字和英文以外的字符
     *
     * @param consignee 姓名
     * @return boolean
     */
    private boolean matchConsignee(String consignee) {
        // Matches any character outside ASCII letters and the CJK range U+4E00 to U+9FA5, and find
        // stops at the first one. For example "Li Ming" is rejected because of the space, and so
        // is a name with a digit.
        Pattern p = Pattern.compile("[^a-zA-Z\u4e00-\u9fa5]");
        Matcher m = p.matcher(consignee);
        return m.find();
    }

    /**
     * 验证身份证号码是否合法
     *
     * @param cardcode 身份证号码
     * @return boolean
     */
    private boolean matchCardcode(String cardcode) {
        // Accepts either 17 digits followed by a digit, x or X, or exactly 15 digits. Both
        // patterns are anchored with ^ and $, so find behaves as a whole-string match; for example
        // 17 digits plus "X" passes, while 16 digits plus "X" fails both.
        Pattern pattern18 = Pattern.compile("^(\\d{17}[0-9xX])$");
        Pattern pattern15 = Pattern.compile("^[0-9]{15}$");
        Matcher m = pattern18.matcher(cardcode);
        Matcher n = pattern15.matcher(cardcode);
        return m.find() || n.find();
    }

    /**
     * 验证邮政编码是否合法
     *
     * @param zipcode 邮政编码
     * @return boolean
     */
    private boolean matchZipcode(String zipcode) {
        // Requires exactly six digits; "10008" (five) and "1000800" (seven) both fail.
        Pattern p = Pattern.compile("^[0-9]{6}$");
        Matcher m = p.matcher(zipcode);
        return m.find();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with Mofang.onResume below so the analytics session for this page is closed when
        // the activity leaves the foreground.
        Mofang.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page under the name "填写地址页" each time the activity returns to the
        // foreground.
        Mofang.onResume(this, "填写地址页");
    }

    /**
     * 提交地址信息接口
     */
    private void postInviterAddressInfo(Map<String, String> params) {

        Map<String, String> headMap = new HashMap<String, String>();
        // Sends the login cookie so the server can tie the submitted address to the current
        // account.
        headMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("ACTION_SUBMIT_ADDRESS"), new RequestCallBackHandler() {

                    @Override
                    public Object doInBackground(PCResponse response) {

                        // Runs off the main thread and only parses the body; invalid JSON yields
                        // null, which onResponse ignores without telling the user.
                        try {
                            return new JSONObject(response.getResponse());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void onResponse(Object response, PCResponse pcresponse) {
                        if (response == null) {
                            return;
                        }
                        try {
                            // Rebuilds the JSONObject from the parsed result's text before reading
                            // status and msg.
                            JSONObject json = new JSONObject(response.toString());
                            // Only a status of 200 opens the share page with wapUrl and closes
                            // this form. Any other status leaves the form open for another try.
                            if(json.optInt("status")==200){
                                Bundle bundle = new Bundle();
                                bundle.putString("wapUrl", wapUrl);
                                JumpUtils.startActivity(AddressActivity.this, ActionShareActivity.class, bundle);
                                AddressActivity.this.finish();
                            }
                            // The server's msg is shown in both the success and the failure case.
                            ToastUtils.show(AddressActivity.this,  json.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, Exception ex) {
                    }
                }, RequestType.FORCE_NETWORK, RequestMode.POST,
                "", headMap, params);

    }

    /**
     * A non-static inner class, so onReceive writes straight into the activity's region fields and
     * its view.
     */
    public class AddressBroadcastReceiver extends BroadcastReceiver {
        public static final String ACTION = "com.vallavio.qzbd.ADDRESS_ACTION";

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            switch (action) {
                case ACTION:
                    // Overwrites all five region values from each broadcast; a missing id extra
                    // becomes 0, and the visible text is set from "address".
                    address = intent.getStringExtra("address");
                    provinceId = intent.getIntExtra("provinceId", 0);
                    cityId = intent.getIntExtra("cityId", 0);
                    provinceName = intent.getStringExtra("provinceName");
                    cityName = intent.getStringExtra("cityName");
                    addressEdit.setText(address);
                    break;
            }
        }
    }
}
