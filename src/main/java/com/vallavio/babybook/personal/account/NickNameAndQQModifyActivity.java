/*
 * Lets the user edit either a nickname or a QQ number on one screen, chosen by the "key_title"
 * extra that setTopBanner reads into title. initView uses title to set the input hint and type.
 * initListener enables the confirm button only while the input is non-blank. onClick validates the
 * value and hands it to uploadUserInfo, which posts that single key/value pair with the login
 * cookie. On a zero status it returns the new text to the caller as the "key_name" extra with
 * RESULT_OK and finishes.
 */
package com.vallavio.babybook.personal.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.personal.widget.AccountEditView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class NickNameAndQQModifyActivity extends BaseActivity implements View.OnClickListener{
    private Button button;
    private AccountEditView mAccountEditView;
    private WaitDialog waitDialog;
    private String title;

    /**
     * Matches one allowed character: an ASCII letter, digit or underscore, or any character above
     * U+00FF such as Chinese text. Spaces and other ASCII punctuation fall outside both branches.
     */
    private  static final String REG_NICKNAME = "[a-zA-Z0-9_]|[^\\x00-\\xff]";

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (topBannerView != null) {
            topBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Without extras title stays null, which later skips the hint setup in initView and
            // makes onClick match neither branch.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                title = bundle.getString("key_title");
            }
            topBannerView.setCentre(null,title, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initListener() {
        // Enabled and selected are switched together so the button's look follows whether it can
        // be clicked, based on StringUtils.isBlank of the current input.
        mAccountEditView.setOnInputFocusChangeListener(new AccountEditView.OnInputContentChangeListener() {
            @Override
            public void onContentChange(String content) {
                if (StringUtils.isBlank(content)) {
                    button.setEnabled(false);
                    button.setSelected(false);
                } else {
                    button.setEnabled(true);
                    button.setSelected(true);
                }
            }
        });
    }

    private void initView() {
        // The layout is inflated without a parent and then appended to the contentLL container, so
        // contentLL must already exist in the activity's current layout.
        View contentView = getLayoutInflater().inflate(R.layout.modify_layout,null);
        ViewGroup ll = (ViewGroup) findViewById(R.id.contentLL);
        ll.addView(contentView);
        waitDialog = new WaitDialog(this);
        mAccountEditView = (AccountEditView) contentView.findViewById(R.id.accountView);
        button = (Button) contentView.findViewById(R.id.modify_sure);
        // Only the two exact title strings (nickname and QQ number) configure the field;
        // setInputType gets 1 for nickname and 2 for QQ, values interpreted by AccountEditView.
        if (title!= null) {
            if (title.equals("昵称")){
                mAccountEditView.setInputHint(getResources().getString(R.string.edit_name));
                mAccountEditView.setInputType(1);
            }else if (title.equals("QQ号")){
                mAccountEditView.setInputHint(getResources().getString(R.string.edit_qq));
                mAccountEditView.setInputType(2);
            }
        }
        button.setOnClickListener(this);
        // Starts disabled until the content listener sees non-blank input.
        button.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        String account = mAccountEditView.getAccount();
        // The empty check runs before the id check, so the toast names the current title, e.g.
        // "昵称不能为空" on the nickname screen.
        if(StringUtils.isEmpty(account)){
            ToastUtils.show(NickNameAndQQModifyActivity.this,title+"不能为空");
            return;
        }
        if (v.getId() == R.id.modify_sure){
            if ("昵称".equals(title)){
               //nickname 是否有特殊符号
                if(checkNickName(account)){
                    uploadUserInfo("nickName",account);
                }else{
                    ToastUtils.show(NickNameAndQQModifyActivity.this,"昵称含特殊符号，请重新输入");
                }
            }else if ("QQ号".equals(title)){
                // The QQ value is sent without any format check here; only emptiness is tested.
                uploadUserInfo("qq",account);
            }
        }
    }

    private void uploadUserInfo(final String key,final String value){
        // The wait dialog is cancelled first in both the success and failure callbacks.
        waitDialog.show("正在保存...",true,null);
        Map<String, String> tempMap = new HashMap<>();
        tempMap.put(key,value);
        Map<String, String> requestHeaders = new HashMap<String, String>();
        // The body holds just the one field, e.g. {nickName=宝宝}, and the request carries the login
        // cookie for the current environment.
        requestHeaders.put("Cookie", AccountUtils.getLoginCookieByEnv());
        String url = InterfaceManager.getUrl("ACCOUNT_UPLOAD_INFO");
        LogUtils.d("上传接口地址:"+url);
        AsyncHttpRequest.post(url, requestHeaders, tempMap, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject result) {
                waitDialog.cancel();
                if (result != null){
                    // A status of 0 means success; a missing status also reads as 0 through
                    // optInt.
                    if (result.optInt("status") == 0) {
                      // Only a nickname change is written back to the stored account, as its
                      // display name; a QQ change is not kept locally.
                      if (key.equals("nickName")){
                          Account account = AccountUtils.getLoginAccount(NickNameAndQQModifyActivity.this);
                          account.setDisplayName(value);
                          AccountUtils.saveAccount(NickNameAndQQModifyActivity.this,account);
                      }
                        ToastUtils.show(NickNameAndQQModifyActivity.this, "保存成功");
                        String content = mAccountEditView.getAccount();
                        Account mAccount = AccountUtils.getLoginAccount(NickNameAndQQModifyActivity.this);
                        mAccount.setDisplayName(content);
                        // The launching intent is reused as the result data, so its original
                        // extras, including key_title, go back along with key_name.
                        Intent data = getIntent();
                        data.putExtra("key_name", content);
                        setResult(RESULT_OK, data);
                        finish();
                        NickNameAndQQModifyActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    } else {   
                        // On a non-zero status the server's desc text is shown and the screen
                        // stays open for another try. A null result only closes the dialog.
                        ToastUtils.show(NickNameAndQQModifyActivity.this, result.optString("desc"));
                        LogUtils.d("上传失败:"+result.toString());
                    }
                }

            }

            @Override
            public void onFailure(Exception ex) {
                waitDialog.cancel();
                ToastUtils.show(NickNameAndQQModifyActivity.this, R.drawable.app_toast_failure, getString(R.string.app_network_failure));
                LogUtils.d("上传失败:"+ex.getMessage());
            }
        });
    }

    /**
     * Wraps the single-character alternation in a repeated group and uses matches(), so every
     * character must be allowed and an empty string fails. The pattern is compiled again on each
     * call.
     */
    private boolean checkNickName(String nickName){
        Pattern pagePattern = Pattern.compile("(?:" + REG_NICKNAME + ")+");
        Matcher pageMatcher = pagePattern.matcher(nickName);
        return pageMatcher.matches();
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
