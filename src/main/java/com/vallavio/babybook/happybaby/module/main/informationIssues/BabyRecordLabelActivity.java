/*
 * Shows a list of labels loaded by the presenter, lets the user pick one by tapping it, and
 * returns the picked text to the caller as an activity result. onCreate wires the listeners and
 * adapter, reads the caller's extras, then asks the presenter for all labels. The labels come back
 * through setData into mOtherSearchArray, the list the adapter also holds. A tap marks one label
 * selected, shows its text in the disabled search box and remembers it in mBabyRecordLabelBean;
 * the right button returns it with RESULT_OK, and the left one closes with no result set.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.widght.SearchView;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.base.widght.WordWrapLayout;
import com.vallavio.babybook.happybaby.module.main.informationIssues.adapter.BbRecordLabelAdapter;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordLabelBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordLabelContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.presenter.BabyRecordLabelPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签
 */
public class BabyRecordLabelActivity extends BaseFragmentActivity<BabyRecordLabelPresenter> implements BabyRecordLabelContract.View, View.OnClickListener {

    /**
     * Uses plain startActivity, so the extras that confirmBtn sets reach a caller only when this
     * screen was started for a result.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BabyRecordLabelActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvLabel)
    TextView tvLabel;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.cbCheck)
    CheckBox cbCheck;
    @BindView(R.id.tvFirst)
    TextView tvFirst;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.babyLabel)
    WordWrapLayout babyLabel;

    private List<BabyRecordLabelBean> mOtherSearchArray = new ArrayList<>();

    private BbRecordLabelAdapter mBbRecordLabelAdapter;
    private BabyRecordLabelBean mBabyRecordLabelBean;
    private int position;
    private boolean isFirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_record_label);

        // initView runs before the presenter call so the adapter already exists when setData fills
        // it.
        initView();
        initExtra();
        presenter.getAllLabels();
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    private void initExtra() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        // When the extras are absent, position is -1 and isFirst is false, while a null intent
        // leaves position at 0. Both values are sent back unchanged on confirm, next to the
        // checkbox state that isFirst only presets.
        position = intent.getIntExtra("baby_select_label_pos", -1);
        isFirst = intent.getBooleanExtra("baby_select_label_isfirst", false);
        cbCheck.setChecked(isFirst);
    }

    private void initView() {
        searchListener();
        initHotSearchAd();
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setPresenter() {
        presenter = new BabyRecordLabelPresenter();
        presenter.attachView(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * With the field disabled, its text changes only through onAdapterClick.
     */
    private void searchListener() {
        //不可编辑搜索框
        searchView.getEdtSearch().setEnabled(false);
    }

    private void initHotSearchAd() {
        mBbRecordLabelAdapter = new BbRecordLabelAdapter(this, mOtherSearchArray);
        babyLabel.setAdapter(mBbRecordLabelAdapter);
        // The lambda's position is the tapped index into mOtherSearchArray; it shadows the field
        // position, which is left untouched.
        babyLabel.setOnItemClickListener((view, position) -> onAdapterClick(mOtherSearchArray.get(position), position));
    }

    private void onAdapterClick(BabyRecordLabelBean babyRecordLabelBean, int position) {
        if (babyRecordLabelBean == null)
            return;
        mBabyRecordLabelBean = babyRecordLabelBean;
        //选中需要处理
        for (int i = 0; i < mOtherSearchArray.size(); i++) {
            // Every label, the tapped one included, is cleared first; removing and re-inserting at
            // the same index keeps the list's order and size.
            BabyRecordLabelBean bean = mOtherSearchArray.get(i);
            bean.setSelect(false);
            mOtherSearchArray.remove(i);
            mOtherSearchArray.add(i, bean);
        }
        searchView.setSearchKeyword(babyRecordLabelBean.getLabel());
        // The tapped bean is the same object the loop just cleared, so this toggle always yields
        // true. Tapping index 2 twice leaves index 2 selected both times: a tap never deselects,
        // and exactly one label stays selected.
        babyRecordLabelBean.setSelect(!babyRecordLabelBean.isSelect());
        mOtherSearchArray.remove(position);
        mOtherSearchArray.add(position, babyRecordLabelBean);
        // Hands the updated list to the adapter and the item count to babyLabel, the same pair of
        // calls setData makes.
        mBbRecordLabelAdapter.setData(mOtherSearchArray);
        babyLabel.setNewAdapter(mOtherSearchArray.size());
    }

    private void confirmBtn() {
        // With nothing tapped yet, or an empty label text, a centred toast is shown and the screen
        // stays open.
        if (mBabyRecordLabelBean == null || TextUtils.isEmpty(mBabyRecordLabelBean.getLabel())) {
            ToastShowView.showCenterToast("请输入内容哦");
        } else {
            Intent intent = new Intent();
            intent.putExtra("babyrecord_label_result", mBabyRecordLabelBean.getLabel());
            intent.putExtra("baby_select_label_pos", position);
            intent.putExtra("baby_select_label_isfirst", isFirst);
            intent.putExtra("baby_select_label_isfirstClick", cbCheck.isChecked());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        // Each case ends with break; other ids do nothing.
        switch (view.getId()) {
            case R.id.tvLeft: {
                //取消
                finish();
            }
            break;
            case R.id.tvRight: {
                //确认
                confirmBtn();
            }
            break;
            default:
        }
    }

    @Override
    public void setData(List<BabyRecordLabelBean> retModel) {
        // The list is refilled in place because the adapter was built around this same object; a
        // null retModel would make addAll throw a NullPointerException. A previously remembered
        // mBabyRecordLabelBean is not reset here.
        mOtherSearchArray.clear();
        mOtherSearchArray.addAll(retModel);
        mBbRecordLabelAdapter.setData(mOtherSearchArray);
        babyLabel.setNewAdapter(mOtherSearchArray.size());
    }
}
