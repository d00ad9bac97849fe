package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/** With two babies, choosing the other one makes it current once the server took it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BabyManagerJobTest {

    @Rule
    public final ServerRule server = new ServerRule().answer("/l/baby/updateCurrentBaby", "{\"code\":0,\"data\":{\"code\":0}}");

    @After
    public void logOut() {
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), new Account());
    }

    @Test
    public void choosingTheOtherBabyMakesItCurrent() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("s12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        List<BabyBean> babies = new Gson().fromJson("[{\"id\":3,\"phase\":3,\"current\":1,\"userId\":12,\"babyName\":\"豆豆\"},"
                + "{\"id\":7,\"phase\":2,\"current\":0,\"userId\":12}]", new TypeToken<List<BabyBean>>() { }.getType());
        StageManager.getInstance().saveStageInfo(babies);

        BabyManagerActivity activity = Robolectric.buildActivity(BabyManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mBabyRv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        assertEquals(false, list.getChildAt(1).findViewById(R.id.mBgView).isSelected());
        list.getChildAt(1).findViewById(R.id.mStageSelectIv).performClick();

        RecordedRequest update = server.take();
        assertEquals("/user-api/l/baby/updateCurrentBaby", update.getPath());
        assertEquals(7, new JSONObject(update.getBody().readUtf8()).getInt("id"));
        ServerRule.idle();
        assertEquals(7, StageManager.getInstance().parseStageBean().getId());
    }
}
