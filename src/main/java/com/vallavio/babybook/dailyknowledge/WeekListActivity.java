/*
 * Hosts a WeekListFragment listing the weeks of the stage a lemma id falls in, or a recipe cycle
 * when the "key_boolean" extra is true. onCreate reads "key_id" and "key_boolean" before
 * super.onCreate, derives the stage from the id, adds the fragment and records one usage count for
 * that stage and mode. setTopBanner titles the screen from those values. Its 今天 button returns
 * RESULT_OK carrying Env.lemmaId under key_id and 1 under key_position.
 */
package com.vallavio.babybook.dailyknowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.stagereset.StageHelper;

public class WeekListActivity extends BaseActivity {

    /**
     * Stays Env.lemmaId when the intent has no extras or no key_id.
     */
    private int lemmaId = Env.lemmaId;
    private int stage = -1;
    private boolean isCookBook = false;/*该孕周是否需要进入食谱模块*/

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        String weekCycle = null;
        // Recipe mode takes priority over the stage title; a stage that is neither pregnancy nor
        // parenting leaves the title null.
        if (isCookBook) {
            weekCycle = "食谱周期";
        } else {
            if (stage == StageHelper.STAGE_HUAIYUN) {
                weekCycle = "怀孕周期";
                LogUtils.d(" title = 怀孕周期");
            } else if (stage == StageHelper.STAGE_YUER) {
                weekCycle = "育儿周期";
                LogUtils.d(" title = 育儿周期");
            }
        }

        topBannerView.setCentre(null, weekCycle, null);
        topBannerView.setRight(null, "今天", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("key_id", Env.lemmaId);
                data.putExtra("key_position", 1);
                WeekListActivity.this.setResult(RESULT_OK, data);
                WeekListActivity.this.finish();
                WeekListActivity.this.overridePendingTransition(R.anim.left_in, R.anim.top_out);
            }
        });
        topBannerView.setLeft(null, null, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                WeekListActivity.this.finish();
                WeekListActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras and stage are read before super.onCreate, so they are already set if the base
        // class calls setTopBanner during it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lemmaId = bundle.getInt("key_id",Env.lemmaId);
            isCookBook = bundle.getBoolean("key_boolean", false);
        }
        //等于STAGE_HUAIYUN表示当前是怀孕阶段
        stage = StageHelper.getStageById(lemmaId);

        super.onCreate(savedInstanceState);
        // commitAllowingStateLoss commits even after state has been saved; in that case the
        // transaction can be lost when the activity is restored.
        WeekListFragment pregnancyCycleFragment = WeekListFragment.newInstance(lemmaId,isCookBook);
        this.getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, pregnancyCycleFragment).setTransition(4099).commitAllowingStateLoss();
        // Only pregnancy and parenting are counted; pre-pregnancy records nothing and leaves the title
        // null.
        if (stage == StageHelper.STAGE_HUAIYUN) {
            if (isCookBook) {
                CountUtils.count(this, Env.COUNTER_FOODS_PREGNANT_CYCLE);
            } else {
                CountUtils.count(this, Env.COUNTER_PREGNANCY_CYCLE);
            }
        } else if (stage == StageHelper.STAGE_YUER) {
            if (isCookBook) {
                CountUtils.count(this, Env.COUNTER_FOODS_PARENTING_CYCLE);
            } else {
                CountUtils.count(this, Env.COUNTER_PARENTING_CYCLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page name follows the same recipe or non-recipe split as the title.
        if (isCookBook) {
            Mofang.onResume(this,"食谱周期");
        } else {
            Mofang.onResume(this,"周期");
        }
    }


}
