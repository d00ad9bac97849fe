package com.vallavio.babybook.pedia.consula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.pedia.consula.activity.DepartmentActivity;
import com.vallavio.babybook.pedia.consula.activity.PayActivity;
import com.vallavio.babybook.pedia.consula.fragment.DepartmentFragment;
import com.vallavio.babybook.pedia.course.pay.activity.PayResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Asking a doctor: the question written for a doctor goes to the payment page; the WeChat
 * order is asked for that doctor and text, and when WeChat reports back the order is checked with
 * the server, which has it unpaid, so the result page says it failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class QuestionPayJobTest {
    @Rule
    public JobServer server = new JobServer()
            .answer("/uapp/wxpay/payDxyAskDocOrder.do", "{\"code\":0,\"data\":{\"orderId\":\"D88\",\"prepayId\":\"p1\"}}")
            .answer("/uapp/wxpay/queryKlmmOrder.do", "{\"code\":1,\"message\":\"未支付\"}");

    @Test
    public void aQuestionIsOrderedForItsDoctorAndAnUnpaidOrderFails() throws Exception {
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), QuestionInfoActivity.class)
                .putExtra("id", 502).putExtra("nickname", "陈医生").putExtra("ask_fee", 29);
        QuestionInfoActivity question = Robolectric.buildActivity(QuestionInfoActivity.class, ask).setup().get();
        ((EditText) question.findViewById(R.id.content_et)).setText("宝宝发烧三天");
        question.findViewById(R.id.tvNextStep).performClick();
        Intent payIntent = shadowOf(question).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals(29, payIntent.getIntExtra("askFee", 0));

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.protocol_iv).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        Dialog methods = ShadowDialog.getLatestDialog();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(pay.getPackageManager()).installPackage(weChat);
        methods.findViewById(R.id.wx_pay_btn).performClick();
        RecordedRequest order = server.request("/uapp/wxpay/payDxyAskDocOrder.do");
        String body = order.getBody().readUtf8();
        assertTrue(body, body.contains("doctor_user_id=502") && body.contains("content=%E5%AE%9D%E5%AE%9D"));

        JobServer.await(() -> "D88".equals(pay.getSharedPreferences("order_info", 0).getString("orders_id", "")));
        // what WeChat's pay entry screen broadcasts when it returns
        pay.sendBroadcast(new Intent("cn.com.vallavio.babybook.wxpay.action"));
        JobServer.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(server.request("/uapp/wxpay/queryKlmmOrder.do").getBody().readUtf8().contains("orderId=D88"));
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("isSuccess", true));
    }

    @Test
    public void withoutANetworkTheDoctorsOfADepartmentOfferARetry() throws Exception {
        server.answer("/uapp/dxy/queryDocByQuestion.do", "{\"allDepartmentData\":[{\"id\":2,\"name\":\"儿科\"}]}");
        JobServer.offline();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DepartmentActivity.class)
                .putExtra("q", "宝宝发烧三天").putExtra("departmentId", 2);
        DepartmentActivity doctors = Robolectric.buildActivity(DepartmentActivity.class, open).setup().get();
        JobServer.await(() -> doctors.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DepartmentFragment));
        Fragment tab = doctors.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DepartmentFragment).findFirst().get();
        View load = tab.getView().findViewById(R.id.load_view);
        assertEquals(View.GONE, load.findViewById(R.id.app_progressbar).getVisibility());
        assertEquals(View.VISIBLE, load.findViewById(R.id.llExcept).getVisibility());
    }

    /** The first department tab of the doctors found for a question. */
    private static View departmentTab() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DepartmentActivity.class)
                .putExtra("q", "宝宝发烧三天").putExtra("departmentId", 2);
        DepartmentActivity doctors = Robolectric.buildActivity(DepartmentActivity.class, open).setup().get();
        JobServer.await(() -> doctors.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DepartmentFragment));
        return doctors.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DepartmentFragment).findFirst().get().getView();
    }

    @Test
    public void aLoadMoreWhileOfflineLetsThePullAfterwardsFetchTheDepartmentsNextDoctors() throws Exception {
        server.answer("/uapp/dxy/queryDocByQuestion.do", "{\"allDepartmentData\":[{\"id\":2,\"name\":\"儿科\"}],\"data\":{\"total_pages\":2,"
                + "\"items\":[{\"user_id\":601,\"nickname\":\"周医生\",\"tags\":[],\"display_tags\":[]},"
                + "{\"user_id\":602,\"nickname\":\"吴医生\",\"tags\":[],\"display_tags\":[]}]}}");
        View tab = departmentTab();
        RecyclerView doctors = tab.findViewById(R.id.doctor_rv);
        JobServer.await(() -> doctors.getAdapter().getItemCount() == 2);
        android.net.NetworkInfo mobile = JobServer.offline();
        ServerRule.pullUp(tab.findViewById(R.id.smart_rl));

        JobServer.online(mobile);
        ServerRule.pullUp(tab.findViewById(R.id.smart_rl));
        JobServer.await(() -> doctors.getAdapter().getItemCount() == 4);
        assertEquals(4, doctors.getAdapter().getItemCount());
    }

    @Test
    public void anAnswerWithoutDoctorsForADepartmentOffersARetry() throws Exception {
        server.answer("/uapp/dxy/queryDocByQuestion.do", "{\"allDepartmentData\":[{\"id\":2,\"name\":\"儿科\"}]}");
        View load = departmentTab().findViewById(R.id.load_view);
        JobServer.await(() -> load.findViewById(R.id.llExcept).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, load.findViewById(R.id.app_progressbar).getVisibility());
        assertEquals(View.VISIBLE, load.findViewById(R.id.llExcept).getVisibility());
    }
}
