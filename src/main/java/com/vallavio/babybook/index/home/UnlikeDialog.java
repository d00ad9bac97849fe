/*
 * A dialog for dismissing a feed item, in one of two modes chosen by type at construction: type 0
 * shows a "not interested" entry that expands into reason tags, and any other type shows a pair of
 * ad-style buttons. Views are looked up in onCreate, so setShowText and the resets in show only
 * take effect once the dialog has been created. Choices call the UnlikeItemClick callback and,
 * when a FindPageItemBean was set through setClickItemData, also report the choice through
 * AppConfigManager.
 */
package com.vallavio.babybook.index.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.base.widght.WordWrapLayout;
import com.vallavio.babybook.happybaby.module.appUpdate.presenter.AppConfigManager;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;

import java.util.ArrayList;
import java.util.List;

public class UnlikeDialog extends Dialog {

    private ConstraintLayout mCsLayout;
    private ConstraintLayout mCsAdLayout;
    private TextView mTvUnShow;
    private TextView mTvTouchDismiss;
    private WordWrapLayout mTagTf;
    private Context context;
    private List<String> dataList = new ArrayList<>();
    private View mClickView;
    private FindPageItemBean mBean;
    /**
     * Stays 0 when the callback constructor is used, so that dialog always opens in tag mode.
     */
    private int type = 0;
    private View mAccusationGroup;
    private UnlikeItemClick unlikeItemClick;

    public UnlikeDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    public UnlikeDialog(Context context, UnlikeItemClick unlikeItemClick) {
        super(context);
        this.context = context;
        this.unlikeItemClick = unlikeItemClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before any content view is set, which is why this
        // call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlike_dialog_layout);
        // The width is 91% of Env.screenWidth; for example, a screen 1080 pixels wide gives 982.
        getWindow().getAttributes().width = (int) (Env.screenWidth * .91);
        getWindow().setBackgroundDrawableResource(R.drawable.protocol_dialog_bg);
        mCsLayout = findViewById(R.id.csLayout);
        mCsAdLayout = findViewById(R.id.csAdLayout);
        mTvUnShow = findViewById(R.id.tvUnShow);
        mTvTouchDismiss = findViewById(R.id.tvTouchDismiss);
        mTagTf = findViewById(R.id.content_tf);
        mClickView = findViewById(R.id.click_view);
        mAccusationGroup = findViewById(R.id.accusation_group);
        if (type == 0) {
            mCsLayout.setVisibility(View.VISIBLE);
            mCsAdLayout.setVisibility(View.GONE);
            initOtherOptions();
        } else {
            mCsAdLayout.setVisibility(View.VISIBLE);
            mCsLayout.setVisibility(View.GONE);
            initAdOptions();
        }
    }

    public void setClickItemData(FindPageItemBean bean) {
        this.mBean = bean;
    }

    /**
     * The views are null until onCreate runs, so calls made before the dialog is first shown are
     * ignored; empty strings keep the layout's own text.
     */
    public void setShowText(String unDisplayStr, String shutDownStr) {
        if (mTvUnShow != null && !TextUtils.isEmpty(unDisplayStr)) {
            mTvUnShow.setText(unDisplayStr);
        }
        if (mTvTouchDismiss != null && !TextUtils.isEmpty(shutDownStr)) {
            mTvTouchDismiss.setText(shutDownStr);
        }
    }


    /**
     * In ad mode, the first button only forwards to the callback without dismissing, and the
     * second button only dismisses.
     */
    private void initAdOptions() {
        mTvUnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unlikeItemClick == null) {
                    return;
                }
                unlikeItemClick.toClick();
            }
        });

        mTvTouchDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initOtherOptions() {
        // Tapping click_view swaps the top options for the reason tags.
        mClickView.setOnClickListener(view -> {
            mAccusationGroup.setVisibility(View.GONE);
            mClickView.setVisibility(View.GONE);
            mTagTf.setVisibility(View.VISIBLE);
        });
        // Dismisses first, then notifies the callback, then reports type 1 with reason -1 for the
        // item, but only when an item was set.
        findViewById(R.id.un_like_view).setOnClickListener(view -> {
            dismiss();
            if (unlikeItemClick != null) {
                unlikeItemClick.toClick();
            }
            if (mBean == null) {
                return;
            }
            AppConfigManager.getInstance().feedbackAndReport(mBean.getContentId(), mBean.getContentType(), 1, -1);
        });
        initData();
        initTagAdapter();
    }

    /**
     * The order of these tags fixes the reason codes reported below.
     */
    private void initData() {
        dataList.add("内容质量差");
        dataList.add("标题党");
        dataList.add("低俗");
        dataList.add("暴力血腥");
        dataList.add("恶心");
    }

    /**
     * Each tag's index is stored on its TextView; a tap dismisses the dialog, notifies the
     * callback and reports type 2 with reason index + 1, so the third tag "低俗" at index 2 is
     * reported as 3.
     */
    private void initTagAdapter() {
        mTagTf.setAdapter(new WordWrapLayout.Adapter() {
            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public View getView(int index) {
                View contentParent = LayoutInflater.from(context).inflate(R.layout.tag_content_item_layout, null);
                TextView textView = contentParent.findViewById(R.id.content_tag);
                textView.setText(dataList.get(index));
                textView.setTag(index);
                textView.setOnClickListener(view -> {
                    dismiss();
                    int index1 = (int) view.getTag();
                    if (unlikeItemClick != null) {
                        unlikeItemClick.toClick();
                    }
                    if (mBean == null) {
                        return;
                    }
                    AppConfigManager.getInstance().feedbackAndReport(mBean.getContentId(), mBean.getContentType(), 2, index1 + 1);
                });
                return contentParent;
            }
        });
    }


    /**
     * Replaces any callback given to the constructor.
     */
    public void setOnUnlikeItemClickListener(UnlikeItemClick click) {
        this.unlikeItemClick = click;
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, so the views exist before they are reset
        // here; every show starts with the top options visible and the tag list hidden.
        super.show();
        mAccusationGroup.setVisibility(View.VISIBLE);
        mClickView.setVisibility(View.VISIBLE);
        mTagTf.setVisibility(View.GONE);
    }

    public interface UnlikeItemClick {
        void toClick();
    }
}
