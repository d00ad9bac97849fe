/*
 * Binds reminder slots to rows, each showing a switch icon, a period label and an "HH:mm" time,
 * and reports every change through notifyCallBack. Tapping the icon flips the bean's open flag.
 * Tapping the time opens a CustomTimePicker seeded from the shown text; the chosen time is written
 * to both the views and the bean, and the slot is switched on. The bean is changed in place before
 * the callback runs, so the callback sees the updated list.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.CustomTimePicker;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.PushDateBean;

import java.util.List;

public class PushDateAdapter extends CommonAdapter<PushDateBean> {

    private Context context;
    private notifyCallBack callBack;


    public PushDateAdapter(final Context context, List<PushDateBean> dataList, notifyCallBack callBack) {
        super(context, dataList, R.layout.push_date_item_layout);
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected void onViewHolder(CommonViewHolder viewHolder, int position, PushDateBean item) {

        if (item == null){
            return;
        }

        ImageView timeIv = (ImageView) viewHolder.getView(R.id.time_iv);
        timeIv.setImageResource(R.drawable.push_selected);
        // The selected state mirrors isOpen. A click flips the view and the bean together, then
        // reports the bean.
        timeIv.setSelected(item.isOpen());
        timeIv.setOnClickListener(v -> {
            timeIv.setSelected(!item.isOpen());
            item.setOpen(!item.isOpen());
            callBack.onCallBack(item);
        });

        TextView timeTv = (TextView) viewHolder.getView(R.id.time_tv);
        TextView timeFlagTv = (TextView) viewHolder.getView(R.id.time_flag_tv);

        timeFlagTv.setText(item.getTimeFlag());
        timeTv.setText(item.getTimeStr());
        timeTv.setOnClickListener(v -> {
            LogUtils.d(timeTv.getText().toString());
            String time = timeTv.getText().toString();
            // Reads two hour digits and the minutes after index 3, so "07:30" gives 7 and 30. Text
            // in any other shape makes parseInt throw NumberFormatException.
            int startHour = Integer.parseInt(time.substring(0, 2));
            int startMin = Integer.parseInt(time.substring(3));
            CustomTimePicker customTimePicker = new CustomTimePicker(context, "选择提醒时间", (hour, min) -> {
                setData(hour, min, timeTv, timeFlagTv, item);
                // Minutes since midnight, e.g. 7:30 gives 7 * 60 + 30 = 450.
                item.setMinuteTotal(hour * 60 + min);
                callBack.onCallBack(item);
            });
            customTimePicker.show(startHour, startMin);
        });
    }

    /**
     * Picks the period label by hour range [0,6), [6,12), [12,18) or [18,24) and zero-pads both
     * parts, so 9 and 5 give "09:05". Hours outside 0 to 23 leave the label empty. The slot is
     * marked open, so choosing a time also enables it.
     */
    private void setData(int hour, int min, TextView timeTv, TextView timeFlagTv, PushDateBean item) {
        String timeFlag = "";
        String timeHour = "";
        String timeMin = "";
        if (hour >= 0 && hour < 6) {
            timeFlag = "凌晨";
        } else if (hour >= 6 && hour < 12) {
            timeFlag = "上午";
        } else if (hour >= 12 && hour < 18) {
            timeFlag = "下午";
        } else if (hour >= 18 && hour < 24) {
            timeFlag = "晚上";
        }
        if (hour < 10) {
            timeHour = "0" + hour;
        } else {
            timeHour = hour + "";
        }
        if (min < 10) {
            timeMin = "0" + min;
        } else {
            timeMin = min + "";
        }
        timeFlagTv.setText(timeFlag);
        timeTv.setText(timeHour + ":" + timeMin);
        item.setTimeStr(timeHour + ":" + timeMin);
        item.setTimeFlag(timeFlag);
        item.setOpen(true);
    }

    public interface notifyCallBack{
        void onCallBack(PushDateBean pushDateBean);
    }

}
