/*
 * Shows a list of three fixed choices for who may see something and hands the tapped choice back
 * to the calling screen as an activity result. onCreate sets the layout and then builds the list,
 * so the bound rcList must already be set by the time initAdatper runs. Tapping an item reads the
 * label stored in the tapped view's tag and shows it in a centered toast. It then returns the
 * label under the "whoLook" extra with RESULT_OK and closes the screen.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.module.main.informationIssues.adapter.BabyWhoLookAdapter;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyWhoLoolContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.presenter.BabyWhoLookPresenter;

import java.util.ArrayList;
import java.util.List;

public class BabyWhoLookActivity extends BaseFragmentActivity<BabyWhoLookPresenter> implements BabyWhoLoolContract.View{
    @BindView(R.id.rcList)
    RecyclerView rcList;
    private BabyWhoLookAdapter babyWhoLookAdapter;

    @Override
    protected void setPresenter() {
        presenter = new BabyWhoLookPresenter();
        presenter.attachView(this );
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null, "选择谁可以看", null);
        topBanner.setLeft(R.drawable.course_go_back_icon, "", view -> onBackPressed());
        topBanner.showDownLine(false);
        topBanner.getCentreText().setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_who_look);
        initAdatper();
    }

    private void initAdatper(){
        // These three labels are the choices, in display order, and the tapped label itself is the
        // value that gets returned.
        List<String> lists = new ArrayList<>();
        lists.add("全部亲友");
        lists.add("仅夫妻双方");
        lists.add("仅自己");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        rcList.setLayoutManager(layoutManager);
        babyWhoLookAdapter = new BabyWhoLookAdapter(0,lists);
        rcList.setAdapter(babyWhoLookAdapter);
        babyWhoLookAdapter.onClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Item views carry their label under the who_look_item tag key; a view without
                // that tag is ignored and the screen stays open.
                Object tag = view.getTag(R.id.who_look_item);
                if(tag ==null){
                    return;
                }
                ToastShowView.showCenterToast(tag.toString());
                int tag1 = (int) view.getTag(R.id.who_look_pos);

                Intent intent = new Intent();
                // The caller receives the label text, not a position, under the whoLook extra.
                intent.putExtra("whoLook",tag.toString());
                setResult(RESULT_OK,intent);

                // finish runs only after setResult, so the result is in place when the calling
                // screen resumes.
                finish();
            }
        });
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
