/*
 * Lets the user choose a height on a HeightScrollView and sends it back to the caller. On save, a
 * height above Env.preHeight is refused with a failure toast. Any other height returns as the
 * "currHeight" float extra with RESULT_OK, and WeightLogin reads it under its height request code.
 */
package com.vallavio.babybook.tools.weight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.tools.widget.HeightScrollView;

public class HeightRecorderActivity extends BaseActivity {
    private HeightScrollView heightScrollView;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView v) {
        v.setLeft(R.drawable.ic_back_white, null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeightRecorderActivity.this.finish();
                HeightRecorderActivity.this.overridePendingTransition(R.anim.left_in,R.anim.right_out);
            }
        });
        v.setCentre(null,"记录身高",null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout goes into the base activity's contentLL container. initView runs
        // after this, so findViewById can find the scroll view and the save button.
        View rootView = View.inflate(HeightRecorderActivity.this, R.layout.tools_height_recorder_activity, null);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(rootView);
        initView();
    }

    private void initView() {
        heightScrollView = (HeightScrollView) findViewById(R.id.height_scrollview);
        findViewById(R.id.btn_height_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float currHeight = heightScrollView.getHeightNum();
                // Env.preHeight is an upper limit. A height equal to it is still accepted.
                if(currHeight > Env.preHeight){
                    //身高异常
                    ToastUtils.show(HeightRecorderActivity.this,R.drawable.app_toast_failure,getString(R.string.show_height_no_normal));
                } else {
                    //身高正常
                    Intent intent = getIntent();
                    // Reuses the launching Intent as the result data. The key "currHeight" must
                    // match what WeightLogin.onActivityResult reads.
                    intent.putExtra("currHeight",currHeight);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                    // Uses the same exit animation as the back button, so both ways of leaving
                    // look alike.
                    overridePendingTransition(R.anim.left_in,R.anim.right_out);
                }
            }
        });
    }
}
