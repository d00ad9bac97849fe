/*
 * Bottom-sheet dialog that charges a consultation fee for a question to a doctor, paid by WeChat
 * or Alipay. A button tap posts the question content, doctor id and attachment urls to the
 * matching order endpoint. On success it saves the order id in the "order_info" preferences and
 * hands the signed order to that payment SDK. The Alipay result returns from a worker thread
 * through PayHandler, and the WeChat result arrives as a broadcast caught by PayBroadCastReceiver.
 * Both paths read the saved order id back, ask the server whether it is paid and open
 * PayResultActivity for a result, so the context must be an Activity.
 */
package com.vallavio.babybook.pedia.consula.dialog;

import android.annotation.SuppressLint;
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
import com.vallavio.babybook.common.utils.MoneyUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.pedia.consula.bean.PayRespone;
import com.vallavio.babybook.pedia.course.pay.AliPayResult;
import com.vallavio.babybook.pedia.course.pay.activity.PayResultActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility")
public class PayDialog extends Dialog implements View.OnClickListener {

    private boolean isCourseIn;

    /**
     * Message.what tag that marks the Alipay result posted from the pay thread to payHandler;
     * handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    private String title;
    /**
     * Request code used when PayResultActivity is started for result, so the host Activity can
     * match the returned result to this dialog's payment.
     */
    public static final int PAY_RESULT_REQUESTCODE = 101;

    private TextView mPriceTv,mWXIv,mZFBIv;
    private String price;
    private Context context;
    /**
     * Created during construction with the no-argument Handler constructor, so it is bound to the
     * Looper of the thread that builds the dialog; Alipay results posted from the worker thread
     * are handled back on that thread.
     */
    private final PayHandler payHandler = new PayHandler(this);
    private IWXAPI api;

    private String content;
    private String imgPath;
    private long  doctorId;
    private int askFee;


    /**
     * The WeChat API object is created and registered with the app id here, once per dialog, so it
     * is ready before toWXPay or the version check in postWXPayData uses it.
     */
    public PayDialog(Context context,String content,String imgPath,long  doctorId, int askFee) {
        super(context);
        this.context = context;
        this.content = content;
        this.imgPath = imgPath;
        this.doctorId = doctorId;
        this.askFee = askFee;
        api = WXAPIFactory.createWXAPI(context,null);
        api.registerApp(MFSnsConfig.CONSUMER_WEIXIN_APPID);
    }

    //微信支付结果广播接收者
    private PayBroadCastReceiver receiver;
    /**
     * The receiver is registered on the dialog's context, not the dialog, and its only filter is
     * the action string, so any broadcast carrying that action triggers a payment status query.
     */
    private void initReceiver(){
        receiver = new PayBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.vallavio.babybook.wxpay.action");
        context.registerReceiver(receiver,filter);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consula_pay_dialog_layout);
        setCanceledOnTouchOutside(true);
        // The window spans Env.screenWidth, sits at the bottom and has zero decor padding, so the
        // layout's background drawable lines up with the screen edges.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackground(context.getResources().getDrawable( R.drawable.photo_pop_shape));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Env.screenWidth;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        initView();
        // Registering here means the onStart that follows sees a non-null receiver and does not
        // register a second one.
        initReceiver();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // After onStop has cleared the receiver, a later onStart registers a fresh one, so results
        // are caught again whenever the dialog is visible.
        if (receiver == null) {
            initReceiver();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (receiver != null) {
            // The receiver is set to null after unregistering; onStart's null check depends on it,
            // and it keeps a later onStop from unregistering again.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void initView() {
        mPriceTv = findViewById(R.id.price_tv);
        mWXIv = findViewById(R.id.wx_pay_btn);
        mZFBIv = findViewById(R.id.zfb_pay_btn);

        mZFBIv.setOnClickListener(this);
        mWXIv.setOnClickListener(this);

        // The price label is built from askFee through MoneyUtils.saveOneBitTwo, with a yuan sign
        // in front; the price field plays no part here.
        mPriceTv.setText("￥"+ MoneyUtils.saveOneBitTwo(askFee));
    }

    @Override
    public void onClick(View view) {
        // Each button first checks that its payment app is installed and shows a toast if not; the
        // order request starts only after that check passes.
        switch (view.getId()){
            case R.id.wx_pay_btn:
                if (!AppUtils.isWeixinInstalled(context)) {
                    ToastUtils.showShort("请先安装微信客户端");
                }else {
                    postWXPayData();
                }

            break;
            case R.id.zfb_pay_btn:
                if (!AppUtils.isInstalledAliPay(context)) {
                    ToastUtils.showShort("请先安装支付宝客户端");
                } else {
                    postALIPayData();
                }
            break;
        }
    }

    /**
     * 阿里支付请求
     */
    private void postALIPayData() {
        // Without a network the user gets a toast and no request is sent.
        if (!NetworkUtils.isNetwork(context)) {
            com.vallavio.babybook.common.utils.ToastUtils.show(context, "网络异常");
            return;
        }
        // The login cookie is sent as a header so the server can tie the order to the signed-in
        // account; the body carries the question content, doctor id and attachment urls.
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("doctor_user_id",doctorId+"");
        params.put("attachments_urls",imgPath);

        // doInBackground just passes the raw body through, and onResponse parses
        // response.getResponse() again with Gson into a PayRespone.
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("PAY_INFO"), new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return response.getResponse();
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
             PayRespone respone = GsonParser.getParser().fromJson(response.getResponse(),PayRespone.class);
             if (respone == null)
                 return;
             // Any non-zero code counts as a refused order, and the server's message is shown as
             // given.
             if (respone.getCode() != 0){
                 com.vallavio.babybook.common.utils.ToastUtils.show(context, respone.getMessage());
                 return;
             }
             // The order id is saved before Alipay launches because onPayResultFinish later reads
             // it from preferences rather than from this response; with no data or no order id
             // nothing happens.
             if (respone.getData()!=null&&respone.getData().getOrderId()!=null){
                 //把订单ID 存储下来
                 PreferencesUtils.setPreferences(context,"order_info","orders_id",respone.getData().getOrderId());
                 //调起支付宝
                 onALiPay(respone);
             }


            }

            // A transport failure shows the same network toast as the offline check.
            @Override
            public void onFailure(int request_code, Exception e) {
                com.vallavio.babybook.common.utils.ToastUtils.show(context, "网络异常");
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, "", header, params);
    }


    /**
     * 微信支付请求，请求成功后回调里面做微信支付.
     */
    private void postWXPayData() {
        if (!NetworkUtils.isNetwork(context)) {
            com.vallavio.babybook.common.utils.ToastUtils.show(context, "网络异常");
            return;
        }


        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("doctor_user_id",doctorId+"");
        params.put("attachments_urls",imgPath);

        // Same request body and cookie as the Alipay path, sent to the WX_PAY_INFO endpoint
        // instead.
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("WX_PAY_INFO"), new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return response.getResponse();
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                PayRespone respone = GsonParser.getParser().fromJson(response.getResponse(),PayRespone.class);
                if (respone == null)
                    return;
                if (respone.getCode() != 0){
                    com.vallavio.babybook.common.utils.ToastUtils.show(context, respone.getMessage());
                    return;
                }
                // The order id is saved first because PayBroadCastReceiver reads it back when the
                // WeChat result broadcast arrives.
                if (respone.getData()!=null&&respone.getData().getOrderId()!=null){
                    //把订单ID 存储下来
                    PreferencesUtils.setPreferences(context,"order_info","orders_id",respone.getData().getOrderId());

                    // 微信版本支持支付时调起微信支付
                    if (api.getWXAppSupportAPI() >= 570425345) {
                        // Reached only when the installed WeChat reports a supported API level at
                        // or above the threshold; below it the user is told to install or upgrade
                        // WeChat.
                        toWXPay(api,respone);
                    }else {
                        com.vallavio.babybook.common.utils.ToastUtils.show(context, "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
                    }
                }
            }

            @Override
            public void onFailure(int request_code, Exception e) {
                com.vallavio.babybook.common.utils.ToastUtils.show(context, "网络异常");
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, "", header, params);
    }

    /**
     * 支付宝支付业务
     */
    private void onALiPay(PayRespone payRespone) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map
        // is posted to payHandler tagged SDK_PAY_FLAG. The context is cast to Activity for
        // PayTask.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask((Activity) context);
            Map<String, String> result = alipay.payV2(payRespone.getData().getSign(), true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            payHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Fills a PayReq entirely from the server's signed order fields plus the fixed package value
     * "Sign=WXPay" and sends it from a new thread. The payment result never comes back through
     * this method; it arrives later as the broadcast.
     */
    public   void toWXPay(final IWXAPI api,PayRespone payRespone) {
        Runnable payRunnable = () -> {
            //调起微信APP的
            PayReq request = new PayReq();
            request.appId = payRespone.getData().getAppId();
            request.partnerId = payRespone.getData().getPartnerId();
            request.prepayId= payRespone.getData().getPrepayId();
            request.packageValue = "Sign=WXPay";
            request.nonceStr= payRespone.getData().getNonceStr();
            request.timeStamp= payRespone.getData().getTimestamp();
            request.sign= payRespone.getData().getSign();
            api.sendReq(request);

        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 支付宝支付结果查询
     * @param ordersId 订单ID
     */
    private void getAliPayResultInfo(final String ordersId) {
        // Posts the order id to ORDER_CHECK. Code 0 sends isSuccess true and clears the
        // "order_info" preferences. Any other code gives false, and so does a missing code because
        // optInt falls back to -1.
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> params = new HashMap<>();
        params.put("orderId",ordersId);

        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("ORDER_CHECK"), new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return response.getResponse();
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                // A null result shows nothing and opens no result screen.
                if (result!=null){
                    try {
                        JSONObject json = new JSONObject(result+"");
                        Bundle bundle = new Bundle();
                        if (json.optInt("code", -1)==0) {
                            bundle.putBoolean("isSuccess", true);
                            PreferencesUtils.clearPreference(context,"order_info");
                        } else {
                            bundle.putBoolean("isSuccess", false);
                        }
                        bundle.putInt("flag",1);
                        // Both outcomes open PayResultActivity with the same flag; only isSuccess
                        // differs, and a body that is not valid JSON shows a toast instead.
                        JumpUtils.startActivityForResult((Activity) context, PayResultActivity.class, bundle, PAY_RESULT_REQUESTCODE);
                    }catch (JSONException e) {
                        e.printStackTrace();
                        com.vallavio.babybook.common.utils.ToastUtils.show(context, "支付结果查询失败，请稍后查看订单");
                    }
                }

            }

            @Override
            public void onFailure(int request_code, Exception e) {
                com.vallavio.babybook.common.utils.ToastUtils.show(context, "支付结果查询失败，请稍后查看订单");
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, "", header, params);

    }

    /**
     * Unlike the Alipay check, code 0 alone is not enough: data.paySuccess must also be true.
     * optInt("code") falls back to 0, so a body without code still reaches the data check. The
     * saved order id is left in preferences on this path.
     */
    private void getWXPayResultInfo(final String ordersId) {
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> params = new HashMap<>();
        params.put("orderId",ordersId);

        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("WX_PAY_CHECKED"), new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return response.getResponse();
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                if (result!=null){
                    try {
                        JSONObject json = new JSONObject(result+"");
                        Bundle bundle = new Bundle();
                        if (json.optInt("code")==0) {
                            JSONObject data = json.optJSONObject("data");
                            // A missing data object, or one without paySuccess, gives isSuccess
                            // false.
                            bundle.putBoolean("isSuccess", data != null && data.optBoolean("paySuccess"));
                        } else {
                            bundle.putBoolean("isSuccess", false);
                        }
                        bundle.putInt("flag",1);

                        JumpUtils.startActivityForResult((Activity) context, PayResultActivity.class, bundle, PAY_RESULT_REQUESTCODE);

                    }catch (JSONException e) {
                        e.printStackTrace();
                        com.vallavio.babybook.common.utils.ToastUtils.show(context, "支付结果查询失败，请稍后查看订单");
                    }
                }

            }

            @Override
            public void onFailure(int request_code, Exception e) {
                com.vallavio.babybook.common.utils.ToastUtils.show(context, "支付结果查询失败，请稍后查看订单");
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, "", header, params);

    }


    /**
     * 异步请求返回结果处理
     */
    private class PayHandler extends Handler {

        /**
         * Holds the dialog weakly; handleMessage acts only while get() still returns it and drops
         * the message otherwise.
         */
        final WeakReference<PayDialog> weakReference;

        public PayHandler(PayDialog payDialog) {
            weakReference = new WeakReference<>(payDialog);
        }

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayDialog payDialog = weakReference.get();
            if (payDialog != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                        onPayResultFinish(payResult);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The SDK result is not read; the outcome comes from querying the server with the saved order
     * id, which falls back to an empty string when none was saved.
     */
    private void onPayResultFinish(AliPayResult payResult) {
        // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
        //根据订单ID查询支付结果
        Log.d("PayActivity", "支付结果查询");
        String ordersId = PreferencesUtils.getPreference(context,"order_info","orders_id","");
        getAliPayResultInfo(ordersId);


    }

    /**
     * 微信支付结果广播接收器。
     */

    public class PayBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the order id through the receiver's own context parameter, and queries
            // WX_PAY_CHECKED only when a non-empty id was saved, so a broadcast with no pending
            // order does nothing.
            String action = intent.getAction();
            switch (action){
                case "cn.com.vallavio.babybook.wxpay.action":
                    //支付结果返回
                    String ordersId = PreferencesUtils.getPreference(context,"order_info","orders_id","");
                    if (!StringUtils.isEmpty(ordersId))
                        getWXPayResultInfo(ordersId);
            }
        }
    }
}
