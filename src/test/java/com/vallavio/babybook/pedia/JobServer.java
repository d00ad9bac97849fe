package com.vallavio.babybook.pedia;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;

/** The server rule of the pedia/tools/record job tests: a fresh store and no user, the app set up as after consent, waits, requests by path. */
public class JobServer extends ServerRule {
    @Override
    public JobServer answer(String pathPart, String json) {
        super.answer(pathPart, json);
        return this;
    }

    @Override
    protected void before() throws Throwable {
        super.before();
        // a fresh store and no user kept from an earlier test in this process
        ShadowMMKV.reset();
        ReflectionHelpers.setField(UserManager.getInstance(), "mAccount", null);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    /** Takes the device off wifi and mobile data; gives back its mobile network, for online. */
    public static NetworkInfo offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        return mobile;
    }

    /** Puts the mobile network that offline gave back. */
    public static void online(NetworkInfo mobile) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
    }

    /** Runs the main looper until the condition holds (the app's requests run on their own threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** The first request whose path starts with the given part, skipping the counting requests before it. */
    public RecordedRequest request(String pathStart) throws InterruptedException {
        RecordedRequest r;
        while ((r = server.takeRequest(5, TimeUnit.SECONDS)) != null) {
            if (r.getPath().startsWith(pathStart)) {
                return r;
            }
        }
        return null;
    }
}
