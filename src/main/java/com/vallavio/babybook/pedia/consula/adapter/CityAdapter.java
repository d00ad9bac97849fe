/*
 * Binds a list of cities to rows, shows a letter header above the first city in each run of cities
 * that share a first pinyin letter, and returns the tapped city to LocationActivity as its result.
 * setLetterIndexs builds a letter-to-position map that getLetterPosition reads, so it must run
 * before any jump by letter can work. Both the map and the headers assume the list is sorted by
 * pinyin, so that each letter forms one contiguous run.
 */
package com.vallavio.babybook.pedia.consula.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;
import com.vallavio.babybook.pedia.consula.activity.LocationActivity;
import com.vallavio.babybook.pedia.consula.bean.CityBean;
import com.vallavio.babybook.pedia.utils.PinyinUtils;

import java.util.HashMap;
import java.util.List;

public class CityAdapter extends CommonAdapter<CityBean> {

    private LocationActivity activity;
    /**
     * This is the same list handed to the superclass; onViewHolder reads each row's previous
     * neighbour from it by position.
     */
    private List<CityBean> dataList;
    private HashMap<String, Integer> letterIndexes; //存放每个字母开头的item位置

    public CityAdapter(Context context, List<CityBean> mData) {
        super(context, mData, R.layout.cp_item_city_listview);
        this.dataList = mData;
        letterIndexes = new HashMap<>();
        // The context must be a LocationActivity, or this cast throws ClassCastException.
        activity = (LocationActivity) context;
    }

    /**
     * Records, for each first letter, the index where a new run of that letter begins. Example:
     * pinyins anshan, baoding, beijing give A→0 and B→1. If a letter comes back after another
     * letter, its later start overwrites the earlier one. Entries from earlier calls stay, because
     * nothing here removes them.
     */
    public void setLetterIndexs(List<CityBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            String firstLetter = PinyinUtils.getFirstLetter(datas.get(i).getPinyinSmall());
            String lastFirstLetter;
            if (i >= 1) {
                lastFirstLetter = PinyinUtils.getFirstLetter(datas.get(i - 1).getPinyinSmall());
            } else {
                lastFirstLetter = "";
            }
            if (!TextUtils.equals(firstLetter, lastFirstLetter)) {
                letterIndexes.put(firstLetter, i);
            }
        }
    }

    public int getLetterPosition(String letter) {
        Integer position = letterIndexes.get(letter);
        // Returns -1 for a letter with no recorded cities, so callers must check the value before
        // scrolling.
        return position == null ? -1 : position;
    }

    @Override
    protected void onViewHolder(CommonViewHolder holder, int position, final CityBean cityBean) {
        if (cityBean == null)
            return;

        TextView tv_letter = (TextView) holder.getView(R.id.tv_item_city_listview_letter);
        holder.setText(R.id.tv_item_city_listview_name, cityBean.getName())
                .setOnClick(R.id.tv_item_city_listview_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("areaId", cityBean.getId());
                        intent.putExtra("name", cityBean.getName());
                        // The id and name extras are what the caller reads back.
                        activity.setResult(Activity.RESULT_OK, intent);
                        // This runs after setResult, so the activity finishes with that result
                        // already set.
                        activity.onBackPressed();
                    }
                });

        String oldFirstLetter;
        // The header shows only when the previous row's letter differs. This reads from dataList,
        // so that list must be the one the rows are drawn from.
        String firstLetter = PinyinUtils.getFirstLetter(dataList.get(position).getPinyinSmall());
        if (position >= 1) { //除首item外的其它item
            oldFirstLetter = PinyinUtils.getFirstLetter(dataList.get(position - 1).getPinyinSmall());
        } else { //首item即position为0时，赋予与第一项不同的值即可（因为这里第一项可能是A，只要在前面加个别的使判定成立即可）
            oldFirstLetter = "";
        }
        if (!TextUtils.equals(firstLetter, oldFirstLetter)) {
            tv_letter.setVisibility(View.VISIBLE);
            tv_letter.setText(firstLetter);
        } else { //同一组别不需要显示字母
            tv_letter.setVisibility(View.GONE);
        }
    }

}
