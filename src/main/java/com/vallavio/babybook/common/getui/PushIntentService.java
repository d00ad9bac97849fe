package com.vallavio.babybook.common.getui;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.vallavio.babybook.common.config.Env;

/**
 * Receives what the push SDK hands on (registered through PushManager.registerPushIntentService):
 * the client id becomes the app's push id, a message payload is logged.
 */
public class PushIntentService extends IntentService {

    public PushIntentService() {
        super("PushIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String clientId = intent.getStringExtra("clientid");
        if (clientId != null) {
            Env.pushId = clientId;
        }
        byte[] payload = intent.getByteArrayExtra("payload");
        if (payload != null) {
            Log.d("msg", "PushIntentService payload=" + new String(payload));
        }
    }
}
