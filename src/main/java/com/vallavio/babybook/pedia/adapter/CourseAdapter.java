/*
 * Binds course entries to rows of course_item_layout in a recycler list. Every entry gets a title,
 * learner count, rounded cover, price block and tab line; author avatars, a badge icon and click
 * handling are added only for entries whose course type is "2". Prices arrive as strings, and
 * "0.00" is the marker for a zero amount, which switches a row to a free label or hides the
 * original price. Taps go to an OnItemClickListener kept in a field that is read at tap time, so
 * the listener may be set before or after rows are bound.
 */
package com.vallavio.babybook.pedia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.MoneyUtils;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;
import com.vallavio.babybook.pedia.bean.CourseBean;

import java.util.List;

/**
 * @description: 课程适配器
 */
public class CourseAdapter extends CommonAdapter<CourseBean.CourseArray> {


    /**
     * Null until setOnItemClickListener is called; while it is null, tapping a bound row does
     * nothing.
     */
    private OnItemClickListener onItemClickListener = null;

    public CourseAdapter(Context context, List<CourseBean.CourseArray> courseBeans) {
        super(context, courseBeans, R.layout.course_item_layout);
    }

    @Override
    protected void onViewHolder(CommonViewHolder holder, final int position, final CourseBean.CourseArray data) {
        // A null entry returns at once, so the recycled row keeps whatever it showed from its last
        // bind.
        if (data == null) {
            return;
        }
        holder.setText(R.id.title_tv, data.getTitle());

        // Appends the "people have studied" suffix to the count, e.g. a count of 120 shows as
        // "120人已学习".
        holder.setText(R.id.study_tv, data.getLearnedAmount() + "人已学习");

        // The cover image is drawn with a corner radius of 4.
        holder.loadImageWithCorner(R.id.header_iv, data.getCover(), 4);

        // Runs before the charge check, so the flag view is set on every bind, including rows
        // where it ends up hidden.
        MoneyUtils.setMoneyText((TextView) holder.getView(R.id.flag_tv), true, "");
        // An isCharge of 1 marks a priced course, and the current price view is then always shown.
        // Any other value hides the flag, current price and original price views together.
        if (data.getIsCharge() == 1) {
            holder.getView(R.id.now_price_tv).setVisibility(View.VISIBLE);
            // Only the exact string "0.00" counts as free: it shows the limited-time-free label
            // and hides the currency flag. "0" or "0.0" would be shown as a price.
            if (data.getPrice().equals("0.00")) {
                holder.getView(R.id.flag_tv).setVisibility(View.GONE);
                holder.setText(R.id.now_price_tv, "限时免费");
            } else {
                holder.setText(R.id.now_price_tv, data.getPrice());
                holder.getView(R.id.flag_tv).setVisibility(View.VISIBLE);
            }

            TextView originalPrice = ((TextView) holder.getView(R.id.original_price_tv));
            // 16 is Paint.STRIKE_THRU_TEXT_FLAG, added to the paint's flags to strike through the
            // original price.
            originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | 16);
            // An original price of "0.00" hides the struck-through view; any other value is shown
            // and formatted through MoneyUtils.
            if (data.getOriginalPrice().equals("0.00")) {
                originalPrice.setVisibility(View.GONE);
            } else {
                originalPrice.setVisibility(View.VISIBLE);
                MoneyUtils.setMoneyText(originalPrice, true, data.getOriginalPrice());
            }
        } else {
            holder.getView(R.id.flag_tv).setVisibility(View.GONE);
            holder.getView(R.id.now_price_tv).setVisibility(View.GONE);
            holder.getView(R.id.original_price_tv).setVisibility(View.GONE);
        }

        // The string literal is on the left, so a null course type simply skips the author and
        // badge section.
        if ("2".equals(data.getCourseType())) {

            List<CourseBean.AuthorArr> authorArr = data.getAuthorArr();
            if (authorArr != null && authorArr.size() > 0) {
                // One author: the first avatar and the name are shown, and the second avatar is
                // set INVISIBLE so it still takes its space. The avatar URL is trimmed only in
                // this case.
                if (authorArr.size() == 1) {
                    holder.getView(R.id.expert_iv1).setVisibility(View.VISIBLE);
                    holder.loadImage(R.id.expert_iv1, authorArr.get(0).getAuthorUrl().trim());

                    holder.getView(R.id.expert_iv2).setVisibility(View.INVISIBLE);
                    holder.setText(R.id.name_tv, authorArr.get(0).getAuthorName());
                    holder.getView(R.id.name_tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.sign_tv1).setVisibility(View.GONE);
                    holder.getView(R.id.sign_tv2).setVisibility(View.GONE);
                } else if (authorArr.size() == 2) {
                    holder.getView(R.id.expert_iv1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.expert_iv2).setVisibility(View.VISIBLE);
                    holder.loadImage(R.id.expert_iv1, authorArr.get(0).getAuthorUrl());
                    holder.loadImage(R.id.expert_iv2, authorArr.get(1).getAuthorUrl());
                    holder.setText(R.id.name_tv, authorArr.get(0).getAuthorName() + "等");
                    holder.getView(R.id.name_tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.sign_tv1).setVisibility(View.GONE);
                    holder.getView(R.id.sign_tv2).setVisibility(View.GONE);
                } else {
                    // Three or more authors: both avatars are hidden, and this branch leaves the
                    // name and sign views unchanged.
                    holder.getView(R.id.expert_iv1).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.expert_iv2).setVisibility(View.INVISIBLE);
                }
            } else {
                holder.getView(R.id.expert_iv1).setVisibility(View.INVISIBLE);
                holder.getView(R.id.expert_iv2).setVisibility(View.INVISIBLE);
                holder.getView(R.id.sign_tv1).setVisibility(View.GONE);
                holder.getView(R.id.sign_tv2).setVisibility(View.GONE);
                holder.getView(R.id.name_tv).setVisibility(View.GONE);
            }
            ImageView courseType = (ImageView) holder.getView(R.id.course_type_iv);


            // The flag selects a badge: "1" new, "2" and "5" official, "3" recommended, "4" hot.
            // Any other value hides the badge view.
            switch (data.getFlag()) {
                case "1":
                    courseType.setVisibility(View.VISIBLE);
                    holder.loadImageResource(R.id.course_type_iv, R.drawable.ic_new);
                    break;
                case "2":
                case "5":
                    courseType.setVisibility(View.VISIBLE);
                    holder.loadImageResource(R.id.course_type_iv, R.drawable.icon_official);
                    break;
                case "3":
                    courseType.setVisibility(View.VISIBLE);
                    holder.loadImageResource(R.id.course_type_iv, R.drawable.icon_recommend);
                    break;
                case "4":
                    courseType.setVisibility(View.VISIBLE);
                    holder.loadImageResource(R.id.course_type_iv, R.drawable.ic_hot);
                    break;
                default:
                    courseType.setVisibility(View.GONE);
                    break;
            }
        }

        // Tags are separated by ';' and at most the first two are shown, joined by seven spaces,
        // e.g. "sleep;feeding;bath" gives "sleep       feeding". String.split drops trailing empty
        // strings, so a value of only ";" yields an empty array and the text is left untouched.
        String[] tabs = data.getOlCourseTab().split(";");
        if (tabs.length > 0) {
            if (tabs.length == 1) {
                holder.setText(R.id.content_sign_tv, tabs[0]);
            } else {
                String content = tabs[0] + "       " + tabs[1];
                holder.setText(R.id.content_sign_tv, content);
            }
        }

        // The click handler is attached only for course type "2". It passes the bound entry and
        // its adapter position to the listener.
        if ("2".equals(data.getCourseType()))
            holder.setOnItemClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, data, position);
                    }
                }
            });
    
    }

    /**
     * Replaces any earlier listener; the one listener serves all rows.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Callback for a tapped row, given the tapped view, the bound entry and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, CourseBean.CourseArray data, int position);
    }
}
