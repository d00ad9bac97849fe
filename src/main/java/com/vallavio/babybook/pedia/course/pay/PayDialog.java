/*
 * Shows a payment sheet along the bottom of the screen for one course item and lets the user pay
 * through Alipay or WeChat, then reports the result the server confirms. A tap sends the item's
 * ocgId and the login cookie to a server endpoint, which returns an order. Its order id is saved
 * in the "order_info" preferences so the later result check can find it. Alipay runs its SDK on a
 * worker thread and passes the result map back through PayHandler, which starts the Alipay order
 * check; WeChat instead signals with a broadcast that PayBroadCastReceiver catches, which starts
 * the WeChat order check. Either check opens PayResultActivity with an isSuccess flag, so the
 * context passed in must be an Activity.
 */
package com.vallavio.babybook.pedia.course.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.alipay.sdk.app.PayTask;
import com.imofan.android.develop.sns.MFSnsConfig;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.pedia.consula.bean.PayRespone;
import com.vallavio.babybook.pedia.course.pay.activity.PayResultActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付dialog
 */
public class PayDialog extends Dialog implements View.OnClickListener{

    /**
     * These TextViews act as the two pay buttons; onClick tells them apart by view id.
     */
    private TextView mWXIv;
    private TextView mZFBIv;
    /**
     * Shown as given after a ￥ sign, so "9.9" appears as "￥9.9".
     */
    private String price;
    private String title;
    /**
     * Used for toasts, preferences and receiver registration, and cast to Activity for PayTask and
     * for starting PayResultActivity, so it must be an Activity.
     */
    private Context context;
    private TextView mPriceTv;
    private TextView mTitleTv;
    /**
     * Registered with the app id in the constructor; used both for the version check and for
     * sending the pay request.
     */
    private IWXAPI api;
    /**
     * Passed as the request code whenever either result check opens PayResultActivity, so the
     * host's result callback can pick out that result.
     */
    public static final int PAY_RESULT_REQUESTCODE = 101;
    /**
     * Non-null exactly while registered; onStart and onStop test it so the receiver is never
     * registered twice or unregistered twice.
     */
    private PayBroadCastReceiver receiver;

    /**
     * Sent as the "ocgId" form field in both order requests.
     */
    private int ocgId;
    /**
     * Built during construction, so it runs on the constructing thread's looper; the Alipay worker
     * thread posts its result here.
     */
    private final PayHandler payHandler = new PayHandler(this);
    /**
     * msg.what value that marks an Alipay SDK result for PayHandler.
     */
    private static final int SDK_PAY_FLAG = 0x0001;

    public PayDialog(Context context,int ocgId,String title,String price) {
        super(context);
        this.ocgId = ocgId;
        this.context= context;
        this.title = title;
        this.price = price;
        // Created and registered here, before any click can lead to sendReq.
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(MFSnsConfig.CONSUMER_WEIXIN_APPID);
    }

    private void initReceiver() {
        receiver = new PayBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Same action string the receiver's switch matches; a broadcast with it means a WeChat
        // payment has finished.
        intentFilter.addAction("cn.com.vallavio.babybook.wxpay.action");
        context.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consula_pay_dialog_layout);
        // A tap outside dismisses the dialog, which runs onStop and so unregisters the receiver.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackground(context.getResources().getDrawable(R.drawable.photo_pop_shape));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width combined with bottom gravity makes the dialog a sheet along the bottom
        // edge.
        layoutParams.width = Env.screenWidth;
        window.setAttributes(layoutParams);
        //下方显示
        window.setGravity(Gravity.BOTTOM);
        initView();
        // Registering here means the first onStart finds receiver non-null and skips registration.
        initReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After onStop has cleared receiver, showing the dialog again registers a fresh one.
        if (receiver == null) {
            initReceiver();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(receiver != null) {
            // While stopped no receiver is registered, so a WeChat broadcast that arrives then is
            // not handled.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mPriceTv = findViewById(R.id.price_tv);
        mWXIv = findViewById(R.id.wx_pay_btn);
        mZFBIv = findViewById(R.id.zfb_pay_btn);

        mZFBIv.setOnClickListener(this);
        mWXIv.setOnClickListener(this);
        mPriceTv.setText("￥" + price);

        mTitleTv = findViewById(R.id.title_tv);
        mTitleTv.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Only the two pay buttons have this listener; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.zfb_pay_btn: //支付宝
                postALIPayData();
                break;
            case R.id.wx_pay_btn:   //微信
                postWXPayData();
                break;
        }
    }

    private void postALIPayData() {
        // Without a network no order request is sent; the user only sees a network error toast.
        if (!NetworkUtils.isNetwork(context)) {
            ToastUtils.show(context, "网络异常");
            return;
        }
        Map<String, String> header = new HashMap<>();
        // The login cookie tells the server which account the order is created for.
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> body = new HashMap<>();
        // The int is sent as text, for example 12 becomes "12".
        body.put("ocgId", ocgId+"");

        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("COURSE_TO_PAY"),
                new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse httpResponse) {
                String result = httpResponse.getResponse();
                return result;
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                // Parses the raw body from the response object again; the string returned by
                // doInBackground is not used here.
                PayRespone payRespone = GsonParser.getParser().fromJson(response.getResponse(), PayRespone.class);
                // An unparseable body ends the flow without any toast.
                if (payRespone == null) {
                    return;
                }
                // Code 0 means the order was created; any other code shows the server's message
                // instead.
                if (payRespone.getCode() == 0) {
                    if (payRespone.getData() != null && payRespone.getData().getOrderId() != null) {
                        // Saved so the result check, which runs only after the SDK returns or the
                        // broadcast arrives, can find the order without this response.
                        PreferencesUtils.setPreferences(context, "order_info", "orders_id", payRespone.getData().getOrderId());
                        // A code 0 reply lacking data or an order id does nothing at all.
                        onALiPay(payRespone);
                    }
                } else {
                    ToastUtils.show(context, payRespone.getMessage());
                }
            }

            @Override
            public void onFailure(int responseCode, Exception exception) {
                ToastUtils.show(context, "网络异常");
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, "", header, body);
    }

    private void postWXPayData() {
        if (!NetworkUtils.isNetwork(context)) {
            ToastUtils.show(context, "网络异常");
            return;
        }
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> body = new HashMap<>();
        body.put("ocgId", ocgId+"");
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("COURSE_WX_TO_PAY"),
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse httpResponse) {
                        String result = httpResponse.getResponse();
                        return result;
                    }

                    @Override
                    public void onResponse(Object result, HttpManager.PCResponse response) {
                        PayRespone payRespone = GsonParser.getParser().fromJson(response.getResponse(), PayRespone.class);
                        if (payRespone == null) {
                            return;
                        }
                        if (payRespone.getCode() == 0) {
                            if (payRespone.getData() != null && payRespone.getData().getOrderId() != null) {
                                PreferencesUtils.setPreferences(context, "order_info", "orders_id", payRespone.getData().getOrderId());
                                // 微信版本需支持支付
                                if (api.getWXAppSupportAPI() >= 570425345) {
                                    toWXPay(api, payRespone);
                                } else {
                                    ToastUtils.show(context, "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
                                }
                            }
                        } else {
                            ToastUtils.show(context, payRespone.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, Exception exception) {
                        ToastUtils.show(context, "网络异常");
                    }
                }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, "", header, body);


    }

    private void onALiPay(PayRespone payRespone) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask((Activity) context);
            // The sign field carries the whole order string passed to payV2, which blocks until
            // the payment ends and returns a result map, hence the worker thread.
            Map<String, String> result = alipay.payV2(payRespone.getData().getSign(), true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // Hands the result map to payHandler so the follow-up order check and activity start
            // run on its looper, not on the worker thread.
            payHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 调起微信支付
     */
    public void toWXPay(IWXAPI api, PayRespone payRespone) {
        Runnable payRunnable = () -> {
            PayReq request = new PayReq();
            // Every PayReq field except packageValue is copied from the server's order data.
            request.appId = payRespone.getData().getAppId();
            request.partnerId = payRespone.getData().getPartnerId();
            request.prepayId= payRespone.getData().getPrepayId();
            // Fixed literal, not taken from the server response.
            request.packageValue = "Sign=WXPay";
            request.nonceStr= payRespone.getData().getNonceStr();
            request.timeStamp= payRespone.getData().getTimestamp();
            request.sign= payRespone.getData().getSign();
            // sendReq only hands the request to WeChat; the outcome comes back later as the
            // broadcast handled by PayBroadCastReceiver.
            api.sendReq(request);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付结果广播
      */
    public class PayBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action is in the registered filter, so this case is the only one reached.
            switch (action) {
                case "cn.com.vallavio.babybook.wxpay.action":
                    String ordersId = PreferencesUtils.getPreference(context, "order_info", "orders_id", "");
                    // An empty value is the default, meaning no order id was saved, so no check is
                    // made.
                    if (!StringUtils.isEmpty(ordersId)) {
                        getWXPayResultInfo(ordersId);
                    }
                    break;
            }
        }
    }
    /**
     * Posts the saved order id to ORDER_CHECK and turns the reply into a PayResultActivity launch.
     */
    private void getAliPayResultInfo(String orderId) {
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("ORDER_CHECK"),
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse httpResponse) {
                        return httpResponse.getResponse();
                    }

                    @Override
                    public void onResponse(Object result, HttpManager.PCResponse response) {
                        // A null body shows nothing and opens no result screen.
                        if (result != null){
                            JSONObject resultObj = null;
                            try {
                                resultObj = new JSONObject(result+"");
                                Bundle bundle = new Bundle();
                                // The -1 fallback makes a reply without "code" count as failure;
                                // on success the order_info preferences are cleared so the old
                                // order id is not checked again.
                                if (resultObj.optInt("code", -1) == 0){
                                    bundle.putBoolean("isSuccess", true);
                                    PreferencesUtils.clearPreference(context, "order_info");
                                } else {
                                    bundle.putBoolean("isSuccess", false);
                                }
                                // flag 0 is passed along with isSuccess by both result checks.
                                bundle.putInt("flag", 0);
                                // The cast requires the dialog's context to be an Activity; the
                                // result returns to that activity under PAY_RESULT_REQUESTCODE.
                                JumpUtils.startActivityForResult((Activity) context, PayResultActivity.class, bundle, PAY_RESULT_REQUESTCODE);

                            } catch (JSONException e) {
                                // A malformed body gives a "check your order later" toast and no
                                // result screen.
                                e.printStackTrace();
                                ToastUtils.show(context, "支付结果查询失败，请稍后查看订单");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, Exception exception) {
                        ToastUtils.show(context, "支付结果查询失败，请稍后查看订单");
                    }
                }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, "", header, param);
    }
    /**
     * Posts the saved order id to WX_PAY_CHECKED; success needs both code 0 and a true paySuccess
     * inside data.
     */
    private void getWXPayResultInfo(String orderId) {
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("WX_PAY_CHECKED"),
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse httpResponse) {
                        return httpResponse.getResponse();
                    }

                    @Override
                    public void onResponse(Object result, HttpManager.PCResponse response) {
                        if (result != null){
                            JSONObject resultObj = null;
                            try {
                                resultObj = new JSONObject(result+"");
                                Bundle bundle = new Bundle();
                                // optInt without a fallback yields 0 for a missing code, so such a
                                // reply is judged only by data.paySuccess; for example
                                // {"code":0,"data":{"paySuccess":false}} gives isSuccess false.
                                if (resultObj.optInt("code") == 0){
                                    JSONObject data = resultObj.optJSONObject("data");
                                    // A missing data object or a missing paySuccess both give
                                    // false.
                                    bundle.putBoolean("isSuccess", data != null && data.optBoolean("paySuccess"));
                                } else {
                                    bundle.putBoolean("isSuccess", false);
                                }
                                bundle.putInt("flag", 0);
                                JumpUtils.startActivityForResult((Activity) context, PayResultActivity.class, bundle, PAY_RESULT_REQUESTCODE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.show(context, "支付结果查询失败，请稍后查看订单");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, Exception exception) {
                        ToastUtils.show(context, "支付结果查询失败，请稍后查看订单");
                    }
                }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, "", header, param);
    }
    /**
     * 支付结果回调
     */
    private class PayHandler extends Handler {
        /**
         * handleMessage acts only while this reference to the dialog can still be resolved.
         */
        final WeakReference<PayDialog> weakReference;

        public PayHandler(PayDialog payDialog) {
            weakReference = new WeakReference<PayDialog>(payDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the dialog has been collected, the message is dropped and no order check runs.
            if(weakReference.get() != null){
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                        /**
                         对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        Log.d("PayActivity", "支付结果查询");
                        // Success is decided by the ORDER_CHECK reply for the saved order id, not
                        // by the SDK result map wrapped above.
                        String ordersId = PreferencesUtils.getPreference(context, "order_info", "orders_id", "");
                        getAliPayResultInfo(ordersId);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
