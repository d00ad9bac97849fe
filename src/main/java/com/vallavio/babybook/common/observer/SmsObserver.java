package com.vallavio.babybook.common.observer;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.vallavio.babybook.common.base.CommonApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox while a verification code is awaited: when the newest message comes from
 * the given sender number, the digits of its code are handed to the callback.
 */
public class SmsObserver extends ContentObserver {

    public interface OnDetectionSmsCallback {
        void onChange(String content);
    }

    private static final Pattern CODE = Pattern.compile("\\d{4,6}");
    private final String sender;
    private final OnDetectionSmsCallback callback;

    public SmsObserver(String sender, OnDetectionSmsCallback callback) {
        super(new Handler(Looper.getMainLooper()));
        this.sender = sender;
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = CommonApplication.getContext().getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"address", "body"}, null, null, "date desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String address = cursor.getString(0);
            String body = cursor.getString(1);
            if (address == null || body == null || !address.contains(sender)) {
                return;
            }
            Matcher matcher = CODE.matcher(body);
            if (matcher.find() && callback != null) {
                callback.onChange(matcher.group());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
