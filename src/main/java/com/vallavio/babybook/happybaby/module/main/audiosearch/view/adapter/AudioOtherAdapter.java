/*
 * Supplies tag-style views to a WordWrapLayout from a list of strings. The first three items are
 * marked with a leading fire icon, a different background and a different text color.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.WordWrapLayout;

import java.util.List;

public class AudioOtherAdapter extends WordWrapLayout.Adapter {

    /**
     * Held by reference, not copied, so changes to the caller's list show up the next time views
     * are built. A null list gives a count of zero.
     */
    private List<String> dataList;

    /**
     * 上下文
     */
    private Context context;

    public AudioOtherAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return null == dataList ? 0 : dataList.size();
    }

    @Override
    public View getView(int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.audio_other_layout, null);
        TextView tvContent = view.findViewById(R.id.tvContent);
        tvContent.setText(dataList.get(position));
        // Positions 0, 1 and 2 get the highlight, while position 3 and later keep the layout's
        // default look. Each view is freshly inflated, so no style carries over between positions.
        if (position < 3) {
            tvContent.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.icon_fire_grade), null, null, null);
            // setCompoundDrawablePadding takes pixels, so this is 10 px whatever the screen
            // density.
            tvContent.setCompoundDrawablePadding(10);
            tvContent.setBackground(context.getDrawable(R.drawable.fff1f3_r18_shape));
            // Context.getColor(int) requires API level 23 or higher.
            tvContent.setTextColor(context.getColor(R.color.color_ff5261));
        }

        return view;
    }
}
