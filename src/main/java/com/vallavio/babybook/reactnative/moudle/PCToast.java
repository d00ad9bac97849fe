/*
 * Lets JavaScript show Android toasts through a bridge module named PCToast, choosing the message,
 * a duration word and a placement word, and also offers a preset no-network toast from ToastUtils.
 */
package com.vallavio.babybook.reactnative.moudle;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.vallavio.babybook.common.utils.ToastUtils;

public class PCToast extends ReactContextBaseJavaModule {

    private ReactApplicationContext reactContext;
    @Override
    public String getName() {
        return "PCToast";
    }
    public PCToast(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext=reactContext;
    }
    @ReactMethod
    public void showWithGravity(String msg,String durationType,String gravity){
        // An empty or null message shows nothing. The toast starts short and only "LONG" lengthens
        // it. Only "TOP" (80 pixels below the top edge) and "CENTER" move it, and any other word
        // keeps the default placement.
        if(!TextUtils.isEmpty(msg)){
            Toast toast=Toast.makeText(reactContext,msg,Toast.LENGTH_SHORT);
            if("LONG".equals(durationType)){
                toast.setDuration(Toast.LENGTH_LONG);
            }
            if("TOP".equals(gravity)){
                toast.setGravity(Gravity.TOP,0,80);
            }else if("CENTER".equals(gravity)){
                toast.setGravity(Gravity.CENTER,0,0);
            }
            toast.show();
        }
    }

    @ReactMethod
    public void showNetError(){
        ToastUtils.showNoNetworkToast(reactContext);
    }
}
