/*
 * Shows a fixed-width popup over the search result activity with a title, a close button and a
 * button that opens the purchased courses page. The constructor keeps the context as the owning
 * SearchResultActivity, and onCreate sizes the window and wires the views. Any dismissal also
 * backs the activity out.
 */
package com.vallavio.babybook.search;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.personal.course.purchased.MyPurchasedCourseActivity;

/**
 * 购买课程弹窗
 */
public class SearchDialog extends Dialog {

    private SearchResultActivity activity;
    private String title;

    public SearchDialog(Context context,String title) {
        super(context);
        // The context must be a SearchResultActivity, or this cast throws ClassCastException.
        activity = (SearchResultActivity)context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features can't be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_dialog_layout);
        this.setCanceledOnTouchOutside(false);
        // 获取Dialog的窗体
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The width is 82% of Env.screenWidth; for example, 1080 px gives (int) 885.6 = 885 px.
        params.width = (int) (Env.screenWidth * 0.82);
        dialogWindow.setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.search_dialog_shape);
        setCanceledOnTouchOutside(false);
        initView();
        // However the dialog closes, this listener also calls the activity's onBackPressed, so
        // closing the popup leaves the result screen too.
        setOnDismissListener(dialog -> {
            onBackPressed();
            activity.onBackPressed();
        });
    }

    private TextView mTitleTv;

    private void initView() {
        findViewById(R.id.close_iv).setOnClickListener(v -> dismiss());
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText(title);
        findViewById(R.id.look_btn).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 1);
            JumpUtils.startActivity(activity, MyPurchasedCourseActivity.class, bundle);
        });
    }
}
