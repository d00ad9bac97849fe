/*
 * Supplies the guide pages: each position inflates a frame holding one drawable, and only the last
 * page shows the action button. That button closes the guide when it was opened from About Us.
 * Otherwise it routes the user onward: to login when no user has logged in, to the main screen
 * when a stage is set, and to stage selection in the remaining case, finishing the guide each
 * time.
 */
package com.vallavio.babybook.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.RecyclingImageView;
import com.vallavio.babybook.happybaby.module.login.check.LoginCheckActivity;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.StageMainActivity;

import java.util.List;

class AppGuideAdapter extends PagerAdapter{
    private final Context context;
    private final List<Integer> list;
    private final boolean isFromAboutUs;//判断是否来自关于我们的activity
    /**
     * context must be an Activity, because the button listener and doNext cast it.
     */
    public AppGuideAdapter(Context context, List<Integer> list,boolean isFromAboutUs){
        this.context = context;
        this.list = list;
        this.isFromAboutUs = isFromAboutUs;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
        // so it recreates all pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View)object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        // Inflates only when UIUtils.checkOnItemClick accepts the position; otherwise null is
        // returned and nothing is added to the container.
        if (UIUtils.checkOnItemClick(position, list)) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.app_guide_viewpager_item, null);
            FrameLayout frameLayout = (FrameLayout)view;
            RecyclingImageView mImageView = (RecyclingImageView)frameLayout.findViewById(R.id.app_guide_img);
            View mBottom = frameLayout.findViewById(R.id.app_guide_btn);
            mImageView.setImageResource(list.get(position));
            // With the five images from AppGuideActivity, only index 4 gets the visible, clickable
            // button.
            if (position == list.size()-1){
                mBottom.setVisibility(View.VISIBLE);
                mBottom.setOnClickListener(clickListener);
            }
            container.addView(frameLayout);
        }
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = (Activity)context;
            if (isFromAboutUs){
                activity.finish();
                activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            } else {
                doNext(activity);
            }
        }
    };

    /**
     * 执行下一步的jump
     */
    private void doNext(Activity activity) {
        // Whichever screen starts, the guide is finished afterwards, so pressing back does not
        // return to it.
        if (!AccountUtils.hasNewUserLogined(activity)) {
            Bundle bundle = new Bundle();
            // Passes key_from_appguide=true to the login screen.
            bundle.putBoolean("key_from_appguide", true);
            JumpUtils.startActivity((Activity) context, LoginCheckActivity.class, bundle);
        } else {
            if (Env.ifStageSet) {
                JumpUtils.startActivity((Activity) context, MainActivity.class, null);
            } else {
                //进入选择日期界面
                Bundle bundle = new Bundle();
                // Uses the same key_boolean extra name that the guide itself reads, here passed as
                // true to the stage screen.
                bundle.putBoolean("key_boolean", true);
                JumpUtils.startActivity((Activity) context, StageMainActivity.class, bundle);
            }
        }
        ((Activity) context).finish();
    }

}
