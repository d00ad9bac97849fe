package com.vallavio.babybook.pedia;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;

/** The server rule of the pedia/tools/record job tests: the app set up as after consent, waits, requests by path. */
public class JobServer extends ServerRule {
    @Override
    public JobServer answer(String pathPart, String json) {
        super.answer(pathPart, json);
        return this;
    }

    @Override
    protected void before() throws Throwable {
        super.before();
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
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
