/*
 * Draws the status badge and scheduled time for one live entry. setData chooses the badge text,
 * background, text colour and leading icon, and whether the time row shows, from status codes 2, 3
 * and 4. For status 2 with a subscription type given, it hands over to setSubscribeType. The time
 * string is read as epoch milliseconds and shown as month, day, hour and minute. The child views
 * are looked up in onFinishInflate, so the setters work only after the layout has been inflated.
 */
package com.vallavio.babybook.happybaby.live.widget.live.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveStatusView extends ConstraintLayout {


    private TextView mStatusTv;
    private TextView mTimeTv;
    private ConstraintLayout mTimeCl;

    public LiveStatusView(Context context) {
        super(context);
    }

    public LiveStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.live_status_layout, this);
    }

    public LiveStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTimeCl = (ConstraintLayout) findViewById(R.id.mTimeCl);
        mStatusTv = (TextView) findViewById(R.id.mStatusTv);
        mTimeTv = (TextView) findViewById(R.id.mTimeTv);
    }

    /**
     * The value "1" gives the subscribed badge; any other value gives the plain subscribe style.
     * setData only calls this with a non-null value, and a null string here would throw from the
     * switch.
     */
    public void setSubscribeType(String subscribeType) {
        switch (subscribeType) {
            case "1":
                //已预约
                mTimeCl.setVisibility(VISIBLE);
                mStatusTv.setText("已预约");
                mStatusTv.setBackgroundResource(R.drawable.shape_live_status_efedff);
                mStatusTv.setTextColor(getResources().getColor(R.color.color_8C7FFF));
                // Removes any leading icon that an earlier status 3 or 4 call left on this same
                // view.
                mStatusTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                break;
            default:
                mTimeCl.setVisibility(VISIBLE);
                mStatusTv.setText("预约");
                mStatusTv.setBackgroundResource(R.drawable.shape_live_status_8c7fff);
                mStatusTv.setTextColor(getResources().getColor(R.color.white));
                mStatusTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);


                break;
        }
    }

    public void setData(String time,int status,String subscribeType) {
        switch (status) {
            case 2:
                // A null subscription type gets the same look as the default branch of
                // setSubscribeType.
                if (subscribeType == null) {
                    mTimeCl.setVisibility(VISIBLE);
                    mStatusTv.setText("预约");
                    mStatusTv.setBackgroundResource(R.drawable.shape_live_status_8c7fff);
                    mStatusTv.setTextColor(getResources().getColor(R.color.white));
                    mStatusTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                } else {
                    setSubscribeType(subscribeType);
                }
                break;
            case 3:
                // Statuses 3 and 4 hide the time row, but the time text is still updated below.
                mTimeCl.setVisibility(GONE);
                mStatusTv.setText("视频中");
                mStatusTv.setBackgroundResource(R.drawable.shape_live_status_ff5261);
                mStatusTv.setTextColor(getResources().getColor(R.color.white));
                Drawable liveDrawable = getResources().getDrawable(R.drawable.icon_living);
                mStatusTv.setCompoundDrawablesWithIntrinsicBounds(liveDrawable,null,null,null);
                break;
            case 4:
                //视频回放
                mTimeCl.setVisibility(GONE);
                mStatusTv.setText("视频回放");
                mStatusTv.setBackgroundResource(R.drawable.shape_live_status_29c472);
                mStatusTv.setTextColor(getResources().getColor(R.color.white));
                Drawable backDrawable = getResources().getDrawable(R.drawable.icon_live_back);
                mStatusTv.setCompoundDrawablesWithIntrinsicBounds(backDrawable,null,null,null);
                break;
        }
        // The string must hold a whole number of milliseconds, or parseLong throws
        // NumberFormatException. For example, "0" formats as 01月01日 08:00 on a device in a UTC+8
        // time zone.
        if (time != null) {
            long times = Long.parseLong(time);
            mTimeTv.setText(parseTimes(times));
        }
    }

    private String parseTimes(long time) {
        // A new formatter is made on each call, so no formatter state is shared between calls. It
        // uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        String result = format.format(new Date(time));
        return result;
    }

}
