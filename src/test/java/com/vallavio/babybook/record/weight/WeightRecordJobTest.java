package com.vallavio.babybook.record.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.common.widget.VerticalRulerView;
import com.vallavio.babybook.common.widget.WeightRulerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.main.AppShareActivity;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.record.analysis.WeightAnalysisActivity;
import com.vallavio.babybook.record.fetal.HeartRateScreensJobTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Recording weight by hand: the first weight record asks machine or hand; the weight set on the
 * ruler and the height asked for then are saved to the server, and the weight analysis opens on them,
 * its bar's back, more and share showing and told apart; two remarks saved from More reach the page,
 * an empty one is refused with the page's message, and share opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class WeightRecordJobTest {
    @Rule
    public JobServer server = new JobServer().answer("/intf/forApp/saveWeightRecord.jsp", "{\"status\":0}");

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWeightSetByHandAndAHeightAreSavedAndAnalysed() throws Exception {
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("s1");
        account.setBindPhone("13800000000");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        Activity records = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.enterWeightRecord(records);
        Intent choice = shadowOf(records).getNextStartedActivity();
        WeightChoiceActivity choose = Robolectric.buildActivity(WeightChoiceActivity.class, choice).setup().get();
        choose.findViewById(R.id.record_by_hand).performClick();
        Intent manualIntent = shadowOf(choose).getNextStartedActivity();

        WeightManualActivity manual = Robolectric.buildActivity(WeightManualActivity.class, manualIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // the ruler starts at 30.1 kg, one step a tenth
        ((HorizontalScrollView) manual.findViewById(R.id.hsvScrollView)).scrollTo(254 * WeightRulerView.RULER_UNIT_SPACE_X, 0);
        JobServer.idle();
        assertEquals("55.5", ((TextView) manual.findViewById(R.id.tv_weight_num)).getText().toString());
        manual.findViewById(R.id.btn_weight_save).performClick();
        Intent heightIntent = shadowOf(manual).getNextStartedActivity();
        assertEquals(WeightAndHeightSetActivity.class.getName(), heightIntent.getComponent().getClassName());

        WeightAndHeightSetActivity height = Robolectric.buildActivity(WeightAndHeightSetActivity.class, heightIntent).setup().get();
        height.findViewById(R.id.tv_pregnant_height).performClick();
        Intent ruler = shadowOf(height).getNextStartedActivity();
        assertEquals(HeightRecordActivity.class.getName(), ruler.getComponent().getClassName());
        HeightRecordActivity pick = Robolectric.buildActivity(HeightRecordActivity.class, ruler).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // the ruler reads 200 cm at its top, one step a tenth
        ((ScrollView) pick.findViewById(R.id.svVerticalRuler)).scrollTo(0, 350 * VerticalRulerView.RULER_UNIT_SPACE_Y);
        pick.findViewById(R.id.btn_save).performClick();
        shadowOf(height).receiveResult(ruler, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        height.findViewById(R.id.btn_start).performClick();
        JobServer.await(() -> shadowOf(height).peekNextStartedActivity() != null);

        RecordedRequest save = server.request("/baby_loadbeat_back_intf/intf/forApp/saveWeightRecord.jsp");
        String body = save.getBody().readUtf8();
        assertTrue(body, body.contains("weight=55.5") && body.contains("height=165.0"));
        Intent analysis = shadowOf(height).getNextStartedActivity();
        assertEquals(WeightAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertTrue(analysis.getStringExtra("key_url"), analysis.getStringExtra("key_url").contains("weight=55.5"));
        WeightAnalysisActivity page = Robolectric.buildActivity(WeightAnalysisActivity.class, analysis).setup().get();
        String shown = ((PcgroupWebView) page.findViewById(R.id.weight_analysis_webview)).getUrl();
        assertTrue(shown, shown.contains("weight=55.5"));
        // the page finishes with its BMI type: the bar takes its colour, and back, more and share show on it
        WebView web = ((PcgroupWebView) page.findViewById(R.id.weight_analysis_webview)).getWebView();
        shadowOf(web).getWebViewClient().onPageStarted(web, shown, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shown);
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(
                "<html><script>/*@_HTML_META_START_{\"bmiType\":\"正常\"}_HTML_META_END_@*/</script></html>"));
        HeartRateScreensJobTest.assertIconsShowAndDiffer(page, R.id.ib_left, R.id.ib_right_icon1, R.id.ib_right_icon2);

        // two remarks saved through More -> 备注 -> 发送 each reach the page; the server keeps the one it was sent
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().contains("saveWeightAnalysisRemark.jsp")) {
                    return new MockResponse().setResponseCode(404);
                }
                String remark = URLDecoder.decode(request.getBody().readUtf8().replaceAll(".*remark=([^&]*).*", "$1"), StandardCharsets.UTF_8);
                return new MockResponse().setBody("{\"status\":0,\"remark\":" + JSONObject.quote(remark) + "}");
            }
        });
        for (String remark : new String[]{"早餐多吃了", "跑步五公里"}) {
            remark(page, remark);
            JobServer.await(() -> ("javascript:setRemark(" + JSONObject.quote(remark) + ");").equals(shadowOf(web).getLastLoadedUrl()));
            assertEquals("javascript:setRemark(" + JSONObject.quote(remark) + ");", shadowOf(web).getLastLoadedUrl());
        }
        // an empty remark is not sent: the page says so
        remark(page, "");
        assertEquals("请输入备注信息", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_layout_text)).getText().toString());
        page.findViewById(R.id.ib_right_icon2).performClick();
        assertEquals(AppShareActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "de")
    public void theRulersReadWithAPointWhereTheLocaleWritesAComma() {
        WeightManualActivity manual = Robolectric.buildActivity(WeightManualActivity.class).setup().get();
        HeightRecordActivity height = Robolectric.buildActivity(HeightRecordActivity.class).setup().get();
        WeightRecordActivity weight = Robolectric.buildActivity(WeightRecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // the save paths read these labels back with Float.valueOf
        for (TextView label : new TextView[]{manual.findViewById(R.id.tv_weight_num),
                height.findViewById(R.id.tvHeightData), weight.findViewById(R.id.tv_weight_num)}) {
            assertTrue(label.getText().toString(), label.getText().toString().matches("\\d+\\.\\d"));
        }
    }

    /** More, then 备注: a keyboard replaces the remark field's text (the last remark) by the text, and 发送 is tapped. */
    private static void remark(WeightAnalysisActivity page, String text) {
        page.findViewById(R.id.ib_right_icon1).performClick();
        JobServer.idle();
        AppBottomDialogFragment more = (AppBottomDialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(WeightAnalysisActivity.class.getSimpleName());
        more.getViewList().get(1).performClick();
        JobServer.idle();
        TextView field = more.getDialog().findViewById(R.id.remark_item_et);
        View send = more.getDialog().findViewById(R.id.tv_remark);
        OnScreen.assertOnScreen(field, send);
        InputConnection ic = field.onCreateInputConnection(new EditorInfo());
        ic.setSelection(0, field.length());
        ic.commitText(text, 1);
        send.performClick();
    }
}
