package com.vallavio.babybook.tools.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.tools.widget.HeightScrollView;
import com.vallavio.babybook.tools.widget.WeightScrollView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The older weight tool takes the height and the weights from its ruler screens, saves
 * them with the pre-pregnancy BMI class and opens the analysis with the server's answer; each entered
 * number stands in a row that says what it is, the rulers' back shows on their white bar and their save
 * says 保存, a daily weight the server refuses keeps its ruler open, and the analysis's buttons have their words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class WeightLoginJobTest {
    @Rule
    public JobServer server = new JobServer().answer("act=add", "{\"code\":1,\"msg\":\"fail\"}").answer("/app/user/weightHeight.jsp", "{\"code\":0,\"msg\":\"ok\",\"BMIType\":4,"
            + "\"preWeight\":\"50.0\",\"minWeight\":\"50.0\",\"height\":\"160.0\",\"data\":[{\"lemmaId\":100,\"weight\":\"55.5\"}]}");

    @Test
    public void heightAndWeightsAreSavedAndTheAnalysisOpens() throws Exception {
        WeightLogin tool = Robolectric.buildActivity(WeightLogin.class).setup().get();
        tool.findViewById(R.id.btn_weightlogin_hight).performClick();
        Intent height = shadowOf(tool).getNextStartedActivity();
        assertBackAndSave(Robolectric.buildActivity(HeightRecorderActivity.class, height).setup().get(), R.id.btn_height_save);
        shadowOf(tool).receiveResult(height, Activity.RESULT_OK, new Intent().putExtra("currHeight", 160f));
        tool.findViewById(R.id.btn_weightlogin_weight_before).performClick();
        shadowOf(tool).receiveResult(shadowOf(tool).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("weight", 50f));
        tool.findViewById(R.id.btn_weightlogin_weight_now).performClick();
        Intent now = shadowOf(tool).getNextStartedActivity();
        assertEquals(WeightRecorderActivity.class.getName(), now.getComponent().getClassName());
        assertBackAndSave(Robolectric.buildActivity(WeightRecorderActivity.class, now).setup().get(), R.id.btn_weight_save);
        shadowOf(tool).receiveResult(now, Activity.RESULT_OK, new Intent().putExtra("weight", 55.5f)
                .putExtra("chooseDate", System.currentTimeMillis()));
        assertEquals("55.5", ((Button) tool.findViewById(R.id.btn_weightlogin_weight_now)).getText().toString());
        // each number stands in a row that says what it is
        int[] ids = {R.id.btn_weightlogin_hight, R.id.btn_weightlogin_weight_now, R.id.btn_weightlogin_weight_before};
        String[] words = {"身高", "当前体重", "孕前体重"};
        for (int i = 0; i < ids.length; i++) {
            View button = tool.findViewById(ids[i]);
            ArrayList<View> label = new ArrayList<>();
            ((View) button.getParent()).findViewsWithText(label, words[i], View.FIND_VIEWS_WITH_TEXT);
            assertEquals(words[i], 1, label.size());
            OnScreen.assertOnScreen(label.get(0), button);
        }

        tool.findViewById(R.id.btn_weightlogin_count).performClick();
        JobServer.await(() -> shadowOf(tool).peekNextStartedActivity() != null);
        RecordedRequest save = server.request("/app/user/weightHeight.jsp");
        assertEquals("POST", save.getMethod());
        String body = save.getBody().readUtf8();
        assertTrue(body, body.contains("BMIType=4") && body.contains("preWeight=50.0") && body.contains("weight=55.5")
                && body.contains("height=160.0"));
        Intent analysis = shadowOf(tool).getNextStartedActivity();
        assertEquals(WeightAnalyzeActivity.class.getName(), analysis.getComponent().getClassName());
        // the analysis's two ways on, by their words
        WeightAnalyzeActivity analyze = Robolectric.buildActivity(WeightAnalyzeActivity.class, analysis).setup().get();
        TextView record = analyze.findViewById(R.id.btn_tools_day_weight);
        TextView advice = analyze.findViewById(R.id.btn_tools_health_advice);
        assertEquals("记录体重", record.getText().toString());
        assertEquals("查看健康建议", advice.getText().toString());
        OnScreen.assertOnScreen(record, advice);
    }

    @Test
    public void aDailyWeightTheServerRefusesKeepsTheRecorderOpenAndSaysSo() throws Exception {
        Env.isWeightToolUsed = true;
        Env.preWeight = 0;
        WeightRecorderActivity recorder = Robolectric.buildActivity(WeightRecorderActivity.class).setup().get();
        recorder.findViewById(R.id.btn_weight_save).performClick();
        JobServer.await(() -> recorder.isFinishing() || ShadowToast.getLatestToast() != null);
        Env.isWeightToolUsed = false;

        assertFalse(recorder.isFinishing());
        assertEquals("保存失败，请稍后再试!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_layout_text)).getText().toString());
    }

    @Test
    public void aRefusedAnswerShowsAnEmptyChartAndTheAdviceStaysPut() throws Exception {
        Env.weightJSONObj = new JSONObject("{\"code\":1,\"dueDate\":\"20270101\"}");
        WeightAnalyzeActivity analyze = Robolectric.buildActivity(WeightAnalyzeActivity.class).setup().get();
        View chart = analyze.findViewById(R.id.polygon_view);
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        analyze.findViewById(R.id.btn_tools_health_advice).performClick();
        assertNull(shadowOf(analyze).getNextStartedActivity());
    }

    @Test
    public void onlyThePrePregnancyWeightDrawsAnEmptyLine() throws Exception {
        Env.weightJSONObj = new JSONObject("{\"code\":0,\"BMIType\":4,\"preWeight\":\"50.0\",\"minWeight\":\"50.0\","
                + "\"height\":\"160.0\",\"data\":[]}");
        View chart = Robolectric.buildActivity(WeightAnalyzeActivity.class).setup().get().findViewById(R.id.polygon_view);
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void slowDragsMoveTheRulers() {
        HeightScrollView height = Robolectric.buildActivity(HeightRecorderActivity.class).setup().get().findViewById(R.id.height_scrollview);
        WeightScrollView weight = Robolectric.buildActivity(WeightRecorderActivity.class).setup().get().findViewById(R.id.weight_scrollview);
        for (View ruler : new View[] {height, weight}) {
            float y = ruler.getHeight() - 1;
            ruler.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, y, 0));
            ruler.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 199.5f, y, 0));
            float start = ruler == height ? height.getHeightNum() : weight.getWeightNum();
            for (int i = 2; i <= 60; i++) {
                ruler.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200 - i * 0.5f, y, 0));
            }
            assertTrue(start < (ruler == height ? height.getHeightNum() : weight.getWeightNum()));
        }
    }

    private static void assertBackAndSave(BaseActivity ruler, int saveId) {
        View back = ruler.findViewById(R.id.app_top_banner_left_image);
        TextView save = ruler.findViewById(saveId);
        assertEquals("保存", save.getText().toString());
        OnScreen.assertOnScreen(back, save);
        ControlColour.assertDistinct("bar", ControlColour.of(ruler.findViewById(R.id.app_top_banner_layout)), "back", ControlColour.of(back));
    }
}
