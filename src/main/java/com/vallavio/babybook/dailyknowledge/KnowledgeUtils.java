/*
 * Turns a selected date and a baby's birth date into a stage knowledge id, parses knowledge JSON
 * into timeline and cookbook lists, and builds tappable list rows from them plus an optional ad
 * row. changeToLemmaId stores month, day and week values in static fields that getYuerStrById
 * later reads, so the label reflects whichever call ran last. getKnowledgeAndCookDatas produces
 * the item that addKnowledgeItemView inflates into a ViewGroup. Row clicks log an event and open a
 * detail page through TerminalFullJumpUtils with a Builder. A height animation helper and a
 * day-offset timestamp helper sit alongside.
 */
package com.vallavio.babybook.dailyknowledge;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Knowledge;
import com.vallavio.babybook.common.model.KnowledgeListItem;
import com.vallavio.babybook.common.model.KnowledgeListItem.CookBook;
import com.vallavio.babybook.common.model.KnowledgeListItem.CookBook.CookDetail;
import com.vallavio.babybook.common.model.KnowledgeListItem.TimeLine;
import com.vallavio.babybook.common.model.KnowledgeListItem.TimeLine.Section;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils.Builder;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KnowledgeUtils {

    /**
     * Shared, process-wide age state: changeToLemmaId writes these and getYuerStrById formats
     * them.
     */
    private static int weekOfYuer;
    private static int monthOfYuer;
    private static int dayOfYuer;

    /**
     * Calendar numbers days from 1 (Sunday) to 7 (Saturday), taken for the current moment in the
     * default time zone.
     */
    public static int getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 根据选择的日期计算怀孕阶段对应的lemmaId
     *
     * @param context 上下文
     * @param selCal  选择的日期
     * @return 返回对应的lemmaId
     */
    public static int getHuaiYunLemmaId(Context context, long selCal) {
        // Two steps: the date is first turned into a pregnancy week, then the week into its id.
        return StageHelper.getHuaiYunLemmaIdByWeek(StageHelper.getHuaiYunWeekByTargetDate(context, selCal));
    }

    /**
     * Reads only the stored month and day, never the year. Month 0 with day 0 (set when the baby
     * is 28 days old or less) gives the week label; month 0 with a day kept gives a day label. For
     * months 1 to 11 the day is shown minus one, so month 2 with day 1 gives "宝宝2个月" and day 5
     * gives "宝宝2个月4天". Other months give an empty string.
     */
    public static String getYuerStrById() {
        if (monthOfYuer >= 0 && monthOfYuer < 1) {
            if (dayOfYuer == 0) {
                return "新生儿" + weekOfYuer + "周";
            } else {
                return "宝宝" + dayOfYuer + "天";
            }
        } else if (monthOfYuer >= 1 && monthOfYuer <= 11) {
            if (dayOfYuer - 1 == 0) {
                return "宝宝" + monthOfYuer + "个月";
            } else {
                return "宝宝" + monthOfYuer + "个月" + (dayOfYuer - 1) + "天";
            }
        }
        return "";
    }

    /**
     * 根据出生日期选择日期 返回对应的lemmaId
     *
     * @param selCal       当前选择的日期
     * @param curDateLong  宝宝出生日期
     * @return 返回对应的lemmaId
     */
    public static int changeToLemmaId(long selCal, long curDateLong) {
        // Zero is returned for any age that no branch below covers, such as a negative year or a
        // year above six.
        int lemmaId = 0;
        // The fields are reset first so that branches which skip them leave zeros rather than
        // values from an earlier call.
        monthOfYuer = 0;
        dayOfYuer = 0;
        weekOfYuer = 0;
        int[] temp = getDiffDate(selCal, curDateLong);
        LogUtils.d("相差的年:" + temp[0] + " 相差的月:" + temp[1] + " 相差的日:" + temp[2]);
        int year = temp[0];
        int month = temp[1];
        int day = temp[2];
        monthOfYuer = month;
        dayOfYuer = day;
        //宝宝出生不满12个月
        if (year == 0 && month >= 0 && month <= 11) {
            // Days 0 to 28 map to 14857 plus the day and to a week number. Day 10 gives week 1
            // with remainder 3, so weekOfYuer is 2 and the id is 14867. Day 28 gives week 4 with
            // no remainder, so weekOfYuer is 4 and the id is 14885. Day 0 matches no week branch,
            // so weekOfYuer stays 0.
            if (month >= 0 && month < 1) {//宝宝出生不满一个月
                int week = day / 7;
                int remain = day % 7;
                if (week < 4 || (week == 4 && remain == 0)) {
                    lemmaId = 14857 + day;
                    LogUtils.d("宝宝小于4周");
                    if ((week == 0 && remain > 0) || (week == 1 && remain == 0)) {
                        weekOfYuer = 1;
                    } else if ((week == 1 && remain > 0) || (week == 2 && remain == 0)) {
                        weekOfYuer = 2;
                    } else if ((week == 2 && remain > 0) || (week == 3 && remain == 0)) {
                        weekOfYuer = 3;
                    } else if ((week == 3 && remain > 0) || (week == 4 && remain == 0)) {
                        weekOfYuer = 4;
                    }
                    // A zero day makes getYuerStrById choose the week label.
                    dayOfYuer = 0;
                } else if (week == 4 && remain > 0) {
                    // Equals 14857 plus the day, so day 30 gives 14887. The day is kept here so
                    // that the label shows days rather than weeks.
                    lemmaId = 14857 + 28 + (day - 28);
                    dayOfYuer = day;
                    LogUtils.d("宝宝大于4周");
                }
            } else {
                dayOfYuer = day;
                // The month's starting id plus the day. For month 2, day 10, the start is 14889 +
                // 31 = 14920, so the id is 14930.
                lemmaId = getYuerLemmanIdByMonth(month) + day;
            }
        } else if (year == 1) {//宝宝出生不满24个月
            if (month >= 0 && month < 12) {
                lemmaId = 16715 + month;
            }
        } else if (year == 2) {
            lemmaId = 16727;
        } else if (year == 3) {
            lemmaId = 16728;
        } else if (year == 4) {
            lemmaId = 16729;
        } else if (year == 5) {
            lemmaId = 16730;
        } else if (year == 6) {
            lemmaId = 16731;
        }
        return lemmaId;
    }

    /**
     * 根据出生日期选择日期 返回相差的日期
     *
     * @param selCal      当前选择的日期
     * @param curDateLong 宝宝出生日期
     * @return 返回相差的日期
     */
    public static int[] getDiffDate(long selCal, long curDateLong) {
        // 选择的日期
        Calendar cal1 = Calendar.getInstance();
        // A value of zero or less means the current time is used.
        if (selCal > 0) {
            cal1.setTimeInMillis(selCal);
        }
        // Hour, minute and second are cleared on both calendars so that both are compared from the
        // start of their day.
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        // 宝宝的出生日期
        Calendar cal2 = Calendar.getInstance();
        if (curDateLong > 0) {
            cal2.setTimeInMillis(curDateLong);
        }
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        // The birth calendar is passed first. The result is read by index as year, month, day.
        return StageHelper.getDiffDaysByBirth(cal2, cal1);
    }

    /**
     * 宝宝月龄，根据宝宝月龄返回lemmanId
     *
     * @param month 宝宝月龄
     * @return 月龄1到11对应的起始lemmaId，否则返回-1
     */
    private static int getYuerLemmanIdByMonth(int month) {
        // Month m starts at 14889 + 31 × (m − 1), so month 11 starts at 15199. The map is rebuilt
        // on every call. Months outside 1 to 11 return -1.
        if (month >= 1 && month <= 11) {
            Map<Integer, Integer> lemmaIdMap = new HashMap<Integer, Integer>();
            int tempId = 14889;
            for (int i = 1; i <= 11; i++) {
                lemmaIdMap.put(i, tempId);
                tempId = tempId + 31;
            }
            return lemmaIdMap.get(Integer.valueOf(month));
        }
        return -1;

    }

    /**
     * Either list may be null when its JSON array is missing or empty. Exceptions from the element
     * parsers propagate to the caller.
     */
    public static KnowledgeListItem getKnowledgeAndCookDatas(JSONObject jsonObject) throws Exception {
        KnowledgeListItem item = new KnowledgeListItem();
        List<TimeLine> timeLines = getKnowLedgeTimeLineDatas(jsonObject);
        List<CookBook> cookBooks = getKnowLedgeCookbookDatas(jsonObject);
        item.setTimeLineList(timeLines);
        item.setCookBookList(cookBooks);
        return item;
    }

    /**
     * Clears the layout, then adds timeline rows, then cookbook rows. With isWonderful set, every
     * section of every timeline is added, and the index passed on is the timeline's position.
     * Otherwise only the timeline at showindex is used, and the index is the section's position.
     * The cookbook at showindex is appended in both cases, so showindex must be a valid position
     * in each non-null list, or List.get throws.
     */
    public static void addKnowledgeItemView(Context context, KnowledgeListItem item, int showindex, ViewGroup layout, boolean isWonderful) {
        layout.removeAllViews();
        List<TimeLine> timeLines = item.getTimeLineList();
        if (timeLines != null) {
            if (isWonderful) {
                for (int k = 0; k < timeLines.size(); k++) {
                    TimeLine timeLine = timeLines.get(k);
                    List<Section> sections = timeLine.getSectionList();
                    if (sections != null && sections.size() > 0) {
                        for (int i = 0; i < sections.size(); i++) {
                            Section section = sections.get(i);
                            if (section != null) {
                                layout.addView(getTimeLineView(context, section, k));
                            }
                        }
                    }
                }
            } else {
                // A row that receives index 0 later marks its jump with page-in tag 1.
                if (timeLines.get(showindex) != null) {
                    TimeLine timeLine = timeLines.get(showindex);
                    List<Section> sections = timeLine.getSectionList();
                    if (sections != null && sections.size() > 0) {
                        for (int i = 0; i < sections.size(); i++) {
                            Section section = sections.get(i);
                            if (section != null) {
                                layout.addView(getTimeLineView(context, section, i));
                            }
                        }
                    }
                }
            }
        }
        List<CookBook> cookBooks = item.getCookBookList();
        if (cookBooks != null && cookBooks.get(showindex) != null) {
            CookBook cookBook = cookBooks.get(showindex);
            List<CookDetail> detailList = cookBook.getDetailList();
            if (detailList != null && detailList.size() > 0) {
                for (int i = 0; i < detailList.size(); i++) {
                    CookDetail cookDetail = detailList.get(i);
                    if (cookDetail != null) {
                        layout.addView(getCookView(context, cookDetail));
                    }
                }
            }
        }
    }

    /**
     * getKnowledgeListAd never returns null, and it fills the title and description with
     * optString, which never yields null. So this check is true once an ad string has been parsed.
     */
    public static boolean hasKnowledgeAd(Context context) {
        Knowledge knowledge = getKnowledgeListAd(context);
        return knowledge != null && (knowledge.getTitle() != null || knowledge.getDescription() != null);
    }

    /**
     * The ad is read here and again inside hasKnowledgeAd. The row is added only when
     * CommonAdBean.parseBean gives a bean. Clicking casts the context to FragmentActivity, so the
     * context must be one.
     */
    public static void setKnowledgeAd(Context context, ViewGroup layout) {
        final Knowledge knowledge = getKnowledgeListAd(context);
        if (hasKnowledgeAd(context)) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.today_knowledge_text, null);
            TextView tv_flag = (TextView) view.findViewById(R.id.knowledge_label);
            // The label's background is removed and its text replaced, so the knowledge row layout
            // is reused as an ad marker.
            tv_flag.setBackground(null);
            tv_flag.setText("广告");
            TextView titleText = (TextView) view.findViewById(R.id.knowledge_title_tv);
            titleText.setText(knowledge.getTitle());
            TextView contentText = (TextView) view.findViewById(R.id.konwledge_content_tv);
            contentText.setText(knowledge.getDescription());
            LinearLayout layoutText = (LinearLayout) view.findViewById(R.id.text_layout);

            final CommonAdBean adBean = CommonAdBean.parseBean(knowledge);
            if (adBean != null) {
                layout.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdCountExposureUtils.onClick((FragmentActivity) context, adBean);
                    }
                });
            }
        }
    }

    /**
     * The ad key is the app prefix plus a stage code: stage 3 uses "ye", stage 2 uses "hy", and
     * any other stage passes a null code. If there is no ad string or it fails to parse, an empty
     * Knowledge is returned.
     */
    public static Knowledge getKnowledgeListAd(Context context) {
        Knowledge knowledge = new Knowledge();
        String adKnowledgeString = null;
        //        获取通用广告位数据
        String keyApp = "pckids.app.qzbd.zslbdbtl.";
        int stageById = StageHelper.getStageById(Env.lemmaId);
        String typeString = null;
        if (3 == stageById) {
            typeString = "ye";
        } else if (2 == StageHelper.getStageById(Env.lemmaId)) {
            typeString = "hy";
        }
        String keyCode = typeString;
        adKnowledgeString = CommonAdBean.parseString(context, keyApp, keyCode);
        if (!StringUtils.isEmpty(adKnowledgeString)) {
            try {
                JSONObject json = new JSONObject(adKnowledgeString);
                // Type "10" marks this Knowledge as an ad. The full JSON is kept for
                // CommonAdBean.parseBean.
                knowledge.setType("10");
                knowledge.setTitle(json.optString("title"));
                knowledge.setUrl(json.optString("to-uri"));
                knowledge.setDescription(json.optString("desc"));
                knowledge.setJSONObject(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return knowledge;
    }

    /**
     * 解析数据中的时间轴部分
     *
     * @param jsonobj 接口返回的数据
     * @return 时间轴列表，没有数据时返回null
     * @throws Exception
     */

    private static List<TimeLine> getKnowLedgeTimeLineDatas(JSONObject jsonobj) throws Exception {
        // A missing or empty array yields null rather than an empty list. A non-object entry
        // reaches TimeLine.parse as null, because optJSONObject returns null for it.
        JSONArray jsonArray = jsonobj.optJSONArray("timeline");
        List<TimeLine> timeLines = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            timeLines = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                TimeLine timeLine = TimeLine.parse(jsonArray.optJSONObject(i));
                timeLines.add(timeLine);
            }
        }
        return timeLines;
    }

    /**
     * 解析数据中的食谱部分
     *
     * @param jsonobj 接口返回的数据
     * @return 食谱列表，没有数据时返回null
     * @throws Exception
     */
    private static List<CookBook> getKnowLedgeCookbookDatas(JSONObject jsonobj) throws Exception {
        // Same null rules as the timeline parser, here applied to the "cookbook" array.
        JSONArray jsonArray = jsonobj.optJSONArray("cookbook");
        List<CookBook> cookBooks = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            cookBooks = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                CookBook cookBook = CookBook.parse(jsonArray.optJSONObject(i));
                cookBooks.add(cookBook);
            }
        }
        return cookBooks;
    }

    /**
     * The Builder is filled once per row and reused on every click. A click does nothing when
     * StringUtils.isEmptyIgnoreZero reports the section type as empty. The context must be an
     * Activity for the jump.
     */
    private static View getTimeLineView(final Context context, final Section section, final int index) {
        Builder builder = new Builder();
        builder.setImage(section.getImage()).setTitle(section.getTitle()).setId(section.getId());
        final String type = section.getType();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.knowledge_list_item, null);
        LinearLayout ll_know_item = (LinearLayout) view.findViewById(R.id.konwledge_ll);
        ImageView img = (ImageView) view.findViewById(R.id.iv_index_wonderful_img);
        TextView title = (TextView) view.findViewById(R.id.knowledge_title_tv);
        TextView content = (TextView) view.findViewById(R.id.konwledge_content_tv);
        setImageView(img, section.getImage());
        setTextView(title, section.getTitle());
        setTextView(content, section.getDescription());
        ll_know_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmptyIgnoreZero(type)) {

                    // Sections with an image log a different statistics event from text-only ones.
                    if (section.getImage() != null && !section.getImage().equals("")) {
                        //统计
                        MFEventUtils.addKnowledgeListImageEvent(context);
                    } else {
                        //统计
                        MFEventUtils.addKnowledgeListEvent(context);
                    }

                    if (index == 0) {
                        builder.setPageInTag(1);
                    }

                    TerminalFullJumpUtils.jumpToAll((Activity) context, type, builder);
                }
            }
        });
        return view;
    }

    /**
     * Cookbook rows always jump with type "4", using a fresh Builder on each click. The statistics
     * event is logged after the jump call.
     */
    private static View getCookView(final Context context, final CookDetail detail) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.knowledge_list_item, null);
        LinearLayout ll_know_item = (LinearLayout) view.findViewById(R.id.konwledge_ll);
        ImageView img = (ImageView) view.findViewById(R.id.iv_index_wonderful_img);
        TextView title = (TextView) view.findViewById(R.id.knowledge_title_tv);
        TextView content = (TextView) view.findViewById(R.id.konwledge_content_tv);
        setImageView(img, detail.getImage());
        setTextView(title, detail.getTitle());
        setTextView(content, detail.getDes());
        ll_know_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Builder builder = new Builder();
                builder.setId(detail.getId()).setTitle(detail.getTitle());
                TerminalFullJumpUtils.jumpToAll((Activity) context, "4", builder);
                MFEventUtils.addKnowledgeListFoodEvent(context);
            }
        });
        return view;
    }

    /**
     * An empty image URL hides the ImageView so that the row shows only text.
     */
    private static void setImageView(ImageView imageview, String img) {
        if (imageview != null && !TextUtils.isEmpty(img)) {
            ImageLoaderUtils.displayImage(img, imageview, null);
        } else if (TextUtils.isEmpty(img)) {
            imageview.setVisibility(View.GONE);
        }
    }

    /**
     * Empty text leaves whatever the inflated layout already shows.
     */
    private static void setTextView(TextView tv, String text) {
        if (tv != null && !TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
    }

    /**
     * With direction true the view collapses from height to 0; with false it expands from 0 to
     * height, over 100 ms. Each frame writes the layout height and requests layout, so the view
     * must already have layout params.
     */
    public static void setAnimator(final View view, int height, boolean direction) {
        ValueAnimator animator = ValueAnimator.ofInt(direction ? height : 0, direction ? 0 : height);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int h = (Integer) valueAnimator.getAnimatedValue();
                view.getLayoutParams().height = h;
                view.requestLayout();
            }
        });
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Returns a timestamp rather than an id: basedInMills minus (section − 13685) days. For
     * section 13700 that is 15 days earlier; a section below 13685 moves the time later.
     */
    public static long getThreeWeekLemmaId(int section, long basedInMills) {

        int startId = 259;
        int currentId = 13944;
        int days = startId - (currentId - section);
        // The cast comes before the multiply so the product is computed in long. In int it would
        // overflow past about 24 days of milliseconds.
        long dayMs = ((long) days) * 24 * 60 * 60 * 1000;
        long mills = basedInMills - dayMs;

        return mills;
    }
}
