/*
 * Binds weekly pregnancy knowledge to rows of a sticky-header list owned by WeekKnowledgeActivity,
 * giving each row its own header built from Env.weekOfHuaiYun plus the row position as days. For
 * each row, setData scans its timeline entries for two recognised titles. One fills a large image
 * with a description, the other fills two knowledge points, and each filled block opens
 * JumpUtils.toAppTerminalActivity with its section when tapped. Rows with too few entries are
 * blanked so recycled views drop earlier content. An entry with an empty title makes the activity
 * show its no-data state once.
 */
package com.vallavio.babybook.dailyknowledge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.CommonAdapter;
import com.vallavio.babybook.common.widget.ViewHolder;
import com.vallavio.babybook.common.widget.stickylistheaders.ExpandableStickyListHeadersListView;
import com.vallavio.babybook.common.widget.stickylistheaders.StickyListHeadersAdapter;
import com.vallavio.babybook.dailyknowledge.WeekKnowledgeActivity;
import com.vallavio.babybook.dailyknowledge.model.WeekDailyKnowledge;
import com.vallavio.babybook.dailyknowledge.model.WeekDailyKnowledge.TimeLine;

import java.util.List;

public class WeekKnowledgeAdapter extends CommonAdapter<WeekDailyKnowledge> implements StickyListHeadersAdapter {

    /**
     * The context cast to the activity, used to reach its list view and its no-data state.
     */
    private WeekKnowledgeActivity weekKnowledgeActivity;
    private ExpandableStickyListHeadersListView listView;
    private List<WeekDailyKnowledge> mData;
    private Context mContext;
    /**
     * Three quarters of the screen width in pixels; a 1080-pixel-wide screen gives 810.
     */
    private int bigImageHeight;
    /**
     * Guards the malformed-data handling so that it runs at most once per adapter; it is never
     * reset.
     */
    private boolean isFirst = true;

    public WeekKnowledgeAdapter(Context context, int layoutId, List<WeekDailyKnowledge> mData) {
        super(context, layoutId, mData);
        this.mData = mData;
        this.mContext = context;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        bigImageHeight = metrics.widthPixels * 3 / 4;

        // The context must be a WeekKnowledgeActivity, or this cast throws ClassCastException.
        weekKnowledgeActivity = (WeekKnowledgeActivity) mContext;
        listView = weekKnowledgeActivity.getListView();
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView, R.layout.daily_knowledge_week_list_head, position);
        // Position 0 is labelled as the whole week. Position 3 with Env.weekOfHuaiYun 12 gives the
        // week-12 label followed by "+3天".
        if (position == 0) {
            holder.setTextView(R.id.tv_head, "怀孕" + Env.weekOfHuaiYun + "周整");
        } else {
            holder.setTextView(R.id.tv_head, "怀孕" + Env.weekOfHuaiYun + "周+" + position + "天");
        }
        return holder.getConvertView();
    }

    @Override
    public long getHeaderId(int position) {
        // Returning the position gives every row a distinct header id, so each row gets its own
        // header.
        return position;
    }

    @Override
    public void setData(ViewHolder holder, int position, List<WeekDailyKnowledge> mData) {
        WeekDailyKnowledge weekDailyKnowledge = mData.get(position);
        List<TimeLine> timelines = weekDailyKnowledge.getTimeline();

        // Items with fewer than two timeline entries clear the row's views and return.
        if (timelines == null || timelines.size() < 2) {
            clearIndexData(holder);
            clearPointData(holder);
            return;
        }

        // Entries whose title matches neither recognised value are ignored. A recognised title
        // that appears twice is applied again and overwrites the earlier values.
        for (int i = 0; i < timelines.size(); i++) {
            TimeLine element = timelines.get(i);
            String title = element.getTitle();

            //首先判断title是否为空
            if (!TextUtils.isEmpty(title)) {
                //如果不为空,那么判断title的值是不是发育指标
                if ("发育指标".equals(title)) {
                    TimeLine devpIndex = timelines.get(i);
                    setIndexData(holder, devpIndex);
                }

                if ("每日知识".equals(title)) {
                    TimeLine pointAll = timelines.get(i);
                    setPointData(holder, pointAll);
                }

            } else {
                //数据格式有问题....
                if (isFirst) {
                    // Only the first empty title in the adapter's lifetime hides the list and
                    // shows the activity's no-data view.
                    isFirst = false;
                    LogUtils.d("数据格式有问题....");
                    weekKnowledgeActivity.setNoDataVisible();
                    LogUtils.d("loadview干嘛去了....");
                    listView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 设置发育指标数据
     */
    private void setIndexData(ViewHolder holder, final TimeLine devpIndex) {
        if (devpIndex != null) {
            final List<TimeLine.Section> section = devpIndex.getSection();
            if (section != null && section.size() > 0) {
                // 设置图片和文字
                final TimeLine.Section index = section.get(0);
                ImageView bigImage = (ImageView) holder.getView(R.id.iv_daily_knowledge_week_img);
                // The height is set on the existing layout params before the image loads, so the
                // image view takes three quarters of the screen width.
                bigImage.getLayoutParams().height = bigImageHeight;
                holder.setImageUrl(R.id.iv_daily_knowledge_week_img, index.getImage());
                holder.setTextView(R.id.tv_daily_knowledge_week_content, index.getDescription());

                ((LinearLayout) holder.getView(R.id.ll_daily_week_img)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.d("点击了发育大图");
                        JumpUtils.toAppTerminalActivity(((WeekKnowledgeActivity) mContext), index);
                    }
                });
            }
        }
    }

    /**
     * 每日知识点数据
     */
    private void setPointData(ViewHolder holder, TimeLine pointAll) {
        if (pointAll != null) {
            final List<WeekDailyKnowledge.TimeLine.Section> pointAllSection = pointAll.getSection();

            // Exactly two sections are required. Any other count clears both knowledge points.
            if (pointAllSection != null && pointAllSection.size() == 2) {
                final WeekDailyKnowledge.TimeLine.Section point1 = pointAllSection.get(0);
                final WeekDailyKnowledge.TimeLine.Section point2 = pointAllSection.get(1);

                holder.setTextView(R.id.tv_daily_knowledge_week_point1, point1.getTitle()).setTextView(R.id.tv_daily_knowledge_week_desc1, point1.getContent()).setTextView(R.id.tv_daily_knowledge_week_point2, point2.getTitle()).setTextView(R.id.tv_daily_knowledge_week_desc2, point2.getContent());

                ((LinearLayout) holder.getView(R.id.ll_daily_week_knwoledge1)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.d("点击了知识点概况1");
                        JumpUtils.toAppTerminalActivity(((WeekKnowledgeActivity) mContext), point1);
                    }
                });

                ((LinearLayout) holder.getView(R.id.ll_daily_week_knwoledge2)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.d("点击了知识点概况2");
                        JumpUtils.toAppTerminalActivity(((WeekKnowledgeActivity) mContext), point2);
                    }
                });
            } else {
                clearPointData(holder);
            }

        }
    }

    /**
     * Blanks the image block and removes its click handler, so a recycled row neither shows nor
     * opens an earlier item.
     */
    private void clearIndexData(ViewHolder holder) {
        ((ImageView) holder.getView(R.id.iv_daily_knowledge_week_img)).setImageDrawable(null);
        holder.setTextView(R.id.tv_daily_knowledge_week_content, "");
        ((LinearLayout) holder.getView(R.id.ll_daily_week_img)).setOnClickListener(null);
    }

    /**
     * Does the same for both knowledge points: empties all four texts and removes both click
     * handlers.
     */
    private void clearPointData(ViewHolder holder) {
        holder.setTextView(R.id.tv_daily_knowledge_week_point1, "").setTextView(R.id.tv_daily_knowledge_week_desc1, "").setTextView(R.id.tv_daily_knowledge_week_point2, "").setTextView(R.id.tv_daily_knowledge_week_desc2, "");
        ((LinearLayout) holder.getView(R.id.ll_daily_week_knwoledge1)).setOnClickListener(null);
        ((LinearLayout) holder.getView(R.id.ll_daily_week_knwoledge2)).setOnClickListener(null);
    }


}
