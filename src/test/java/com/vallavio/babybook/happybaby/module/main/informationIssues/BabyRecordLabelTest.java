package com.vallavio.babybook.happybaby.module.main.informationIssues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.login.LoginJobTest;

import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordLabelBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordLabelContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.presenter.BabyRecordLabelPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Baby album: the labels offered for an entry, and the editor's title and content fields. */
@RunWith(RobolectricTestRunner.class)
public class BabyRecordLabelTest {
    @Rule
    public ServerRule server = new ServerRule();

    static class LabelView implements BabyRecordLabelContract.View {
        List<BabyRecordLabelBean> labels;

        @Override public void setData(List<BabyRecordLabelBean> list) { labels = list; }
    }

    @Test
    public void serverLabelsAreOfferedUnselectedInServerOrder() throws Exception {
        server.answer("/baby-photo-album-api/u/baby-photo-album/get-all-labels",
                "{\"code\":200,\"data\":[\"first smile\",\"bath\",\"park\"]}");
        LabelView view = new LabelView();
        BabyRecordLabelPresenter presenter = new BabyRecordLabelPresenter();
        presenter.attachView(view);

        presenter.getAllLabels();
        ServerRule.idle();

        assertEquals(3, view.labels.size());
        assertEquals("first smile", view.labels.get(0).getLabel());
        assertEquals("park", view.labels.get(2).getLabel());
        assertFalse(view.labels.get(1).isSelect());
    }

    @Test
    public void theAlbumEditorShowsItsFieldsAndBothDefaultLabelsSideBySide() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jum2BabyRecordDetalisEdActivity(host); // as BabyPhotoUtil opens the album editor
        BabyRecordDetailsEdActivity editor = Robolectric.buildActivity(BabyRecordDetailsEdActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ServerRule.idle();

        RecyclerView labels = editor.findViewById(R.id.rcLabel);
        TextView first = labels.getChildAt(0).findViewById(R.id.tvLabel);
        TextView custom = labels.getChildAt(1).findViewById(R.id.tvLabel);
        assertEquals("第一次", first.getText().toString());
        assertEquals("自定义标签", custom.getText().toString());
        OnScreen.assertOnScreen(first, custom);
        View page = editor.findViewById(R.id.contentLL); // the top banner holds another tvTitle
        LoginJobTest.assertFieldFillsItsRow(page.findViewById(R.id.tvTitle), "标题");
        LoginJobTest.assertFieldFillsItsRow(page.findViewById(R.id.tvNote), "内容");
    }

    @Test
    public void noLabelsLeaveTheViewAsItWas() throws Exception {
        server.answer("/baby-photo-album-api/u/baby-photo-album/get-all-labels", "{\"code\":200,\"data\":[]}");
        LabelView view = new LabelView();
        BabyRecordLabelPresenter presenter = new BabyRecordLabelPresenter();
        presenter.attachView(view);

        presenter.getAllLabels();
        ServerRule.idle();

        assertNull(view.labels);
    }
}
