/*
 * Lets the user pick a height on a vertical ruler between 30.0 and 200.0 and returns it to the
 * caller. The scroll offset maps to height as 200 minus y divided by ten ruler units, so scrolling
 * down lowers the value. onCreate reads the starting height before initPosition scrolls to it.
 * After that the scroll listener keeps the text in step, and saving returns that text under
 * key_string with RESULT_OK.
 */
package com.vallavio.babybook.record.weight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.PCVerticalScrollView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.VerticalRulerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class HeightRecordActivity extends BaseActivity {
    private TextView mHeightDataTv;
    /**
     * The starting height is 160 unless the launching intent supplies height_default.
     */
    private float mInitSize = 160;
    private PCVerticalScrollView mPCVerticalScrollView;
    private final Handler mHandler = new Handler();
    private final Runnable mInitPostionRunnable = new Runnable() {

        @Override
        public void run() {
            // This is the inverse of the listener's mapping. For 160 the offset is 2000 - 1600 =
            // 400 ruler units, and the listener turns y of 400 units back into 200 - 40 = 160.0.
            int scroll = (int) ((200 * 10 - mInitSize * 10) * VerticalRulerView.RULER_UNIT_SPACE_Y);
            mPCVerticalScrollView.scrollTo(0, scroll);
        }
    };

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null, "身高记录", null);
        topBanner.setLeft(null, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initView();
        initListener();
        initPosition();
    }

    private void initData() {
        Intent getIntent = getIntent();
        if (getIntent != null && getIntent.hasExtra("height_default")) {
            // height_default has to be a numeric string, because Float.valueOf throws on anything
            // else.
            mInitSize = Float.valueOf(getIntent.getStringExtra("height_default"));
        }
    }

    private void initView() {
        View view = View.inflate(this, R.layout.activity_height_record, null);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(view);
        mHeightDataTv = (TextView) findViewById(R.id.tvHeightData);
        mPCVerticalScrollView = (PCVerticalScrollView) findViewById(R.id.svVerticalRuler);
    }

    private void initListener() {
        mPCVerticalScrollView.setOnScrollListener(new PCVerticalScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // Offsets past 1700 ruler units are pulled back to that limit, which reads as 200
                // - 170 = 30.0.
                if (y > VerticalRulerView.RULER_UNIT_SPACE_Y * (200 - 30) * 10) {
                    mPCVerticalScrollView.scrollTo(0, VerticalRulerView.RULER_UNIT_SPACE_Y * (200 - 30) * 10);
                    return;
                }

                // Locale.US makes the decimal separator a dot whatever the device locale.
                DecimalFormat df = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));

                float result = 200 - y / (VerticalRulerView.RULER_UNIT_SPACE_Y * 10f);
                String resultStr = df.format(result);
                mHeightDataTv.setText(resultStr);
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                // The result is the text currently on screen, returned on the launching intent.
                intent.putExtra("key_string", mHeightDataTv.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    private void initPosition() {
        // The text shows the start height at once, while the ruler scroll is posted after 300 ms.
        // Removing any pending run first keeps only one scroll queued.
        mHeightDataTv.setText(new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US)).format(mInitSize));

        mHandler.removeCallbacks(mInitPostionRunnable);
        mHandler.postDelayed(mInitPostionRunnable, 300);
    }
}
