/*
 * Shows a search box screen whose own list has pulling to refresh turned off. Typing shows or
 * hides a clear icon, and the soft keyboard's enter key checks the text and hands a single keyword
 * to the encyclopedia search result screen. onCreate sets the layout, then initView looks up the
 * views, then initListener attaches listeners to them, so initView must run first.
 */
package com.vallavio.babybook.pedia.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.SoftinputEnterKeyListener;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;

/**
 * Implements View.OnClickListener so the back and clear icons share one handler, onClick, which
 * branches on the view id.
 */
public class DoctorSearchResultActivity extends BaseActivity implements View.OnClickListener {

    private WrapRecyclerView mDoctorRv;
    private SmartRefreshLayout mSmart;
    private ImageView mBackIv,mClearIv;
    private TextView mSearchTv;
    private EditText mSearchEdt;

    @Override
    protected boolean isHomePage() {
        return false;
    }


    /**
     * The shared banner is hidden because the layout has its own back icon and search box.
     */
    @Override
    protected void setTopBanner(TopBannerView banner) {
        banner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_search_result_layout);
        initView();
        initListener();
    }

    private void initView(){
        mBackIv = findViewById(R.id.iv_back);
        mClearIv = findViewById(R.id.iv_clear_content);
        mSearchTv = findViewById(R.id.tv_search);
        mSearchEdt = findViewById(R.id.edt_search);


        mSmart = findViewById(R.id.smart_rl);
        // Only pulling to refresh is turned off here.
        mSmart.setEnableRefresh(false);
        mDoctorRv = findViewById(R.id.doctor_rv);
        mDoctorRv.setLayoutManager(new LinearLayoutManager(this));

    }

    private void initListener() {
        // excute runs when the enter-key listener fires. The text is trimmed before the empty
        // check, so input made only of spaces shows the search prompt toast instead of searching.
        mSearchEdt.setOnKeyListener(new SoftinputEnterKeyListener() {
            @Override
            public void excute() {

                String searchStr = mSearchEdt.getText().toString().trim();

                if(TextUtils.isEmpty(searchStr)){
                    ToastUtils.show(DoctorSearchResultActivity.this, R.drawable.app_toast_failure,
                            getResources().getString(R.string.app_search));
                }else{
                    onClickSearchSure(searchStr);
                }

            }
        });


        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is not trimmed here, so the clear icon shows as soon as the box holds
                // any character, even a space.
                int visibility = s.length() == 0 ? View.GONE : View.VISIBLE;
                mClearIv.setVisibility(visibility);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mBackIv.setOnClickListener(this);
        mClearIv.setOnClickListener(this);
        mSearchEdt.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.iv_back){
            onBackPressed();
        }else if(id == R.id.iv_clear_content){
            // Setting empty text fires onTextChanged with length 0, which hides the clear icon
            // again.
            mSearchEdt.setText("");
        }
    }

    /**
     * Closes the keyboard first, then checks in this order: empty, empty after trimming, any inner
     * space. For example "  cold  " trims to "cold" and opens the results screen, while "cold
     * fever" is rejected with a toast saying multi-keyword search isn't supported.
     */
    private void onClickSearchSure(String content) {
        //隐藏软键盘
        SoftInputUtils.closedSoftInput(this);
        //搜索关键词非空校验
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, R.drawable.app_toast_failure, getResources().getString(R.string.app_search));
        } else {
            content = content.trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(this, R.drawable.app_toast_failure, getResources().getString(R.string.app_search));
            } else {
                if (content.contains(" ")) {
                    ToastUtils.show(this, R.drawable.app_toast_failure, "暂不支持多关键字搜索哦~");
                } else {
                    JumpUtils.toPediaSearchResultActivity(this, content);
                }
            }
        }
    }
}
