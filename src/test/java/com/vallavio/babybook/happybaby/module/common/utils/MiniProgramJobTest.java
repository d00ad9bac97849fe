package com.vallavio.babybook.happybaby.module.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.vallavio.babybook.R;

import com.vallavio.babybook.happybaby.common.utils.URIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A mini-program link needs WeChat on the device; with it the request goes to the WeChat SDK,
 * which hands it on only to a WeChat app carrying WeChat's own signature (not to be had here).
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramJobTest {

    private static final String LINK = "{\"target\":\"WXMiniProgramObject\",\"path\":\"pages/shop?id=3\",\"miniProgID\":\"gh_1\"}";

    @Test
    public void withoutWeChatTheLinkSaysSoAndWithItTheSdkIsAsked() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, LINK);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_layout_text);
        assertEquals("您的设备还没安装微信哦！", toast.getText().toString());

        ShadowToast.reset();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(host.getPackageManager()).installPackage(weChat);
        URIUtils.dispatch(host, LINK);
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
