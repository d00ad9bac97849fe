package com.vallavio.babybook.happybaby.common.libraries.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vallavio.babybook.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The share panel hands the entry to WeChat chat or Moments.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tappingMomentsClosesThePanelAndSaysWeChatIsMissing() {
        ShareContentEntry entry = new ShareContentEntry();
        entry.setTitle("Week 12");
        entry.setShareUrl("https://mobile.example/klmm/week12");
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setShareContentEntry(entry);
        dialog.show();

        dialog.findViewById(R.id.share_moments).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkShareCarriesTitleUrlAndTextForTheChosenScene() {
        ShareContentEntry entry = new ShareContentEntry();
        entry.setTitle("Week 12");
        entry.setContent("What happens this week");
        entry.setShareUrl("https://mobile.example/klmm/week12");

        SendMessageToWX.Req moments = ShareManager.getInstance().buildRequest(activity, entry, SHARE_MEDIA.WEIXIN_CIRCLE);
        SendMessageToWX.Req chat = ShareManager.getInstance().buildRequest(activity, entry, SHARE_MEDIA.WEIXIN);

        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("https://mobile.example/klmm/week12", ((WXWebpageObject) moments.message.mediaObject).webpageUrl);
        assertEquals("Week 12", moments.message.title);
        assertEquals("What happens this week", moments.message.description);
    }

    @Test
    public void pictureShareSendsTheSavedFileAndNothingWithoutOne() throws Exception {
        ShareContentEntry entry = new ShareContentEntry();
        entry.setShareType(ShareContentEntry.TYPE_IMAGE);
        assertNull(ShareManager.getInstance().buildRequest(activity, entry, SHARE_MEDIA.WEIXIN));

        File picture = File.createTempFile("share", ".jpg");
        entry.setShareImgFile(picture);
        SendMessageToWX.Req req = ShareManager.getInstance().buildRequest(activity, entry, SHARE_MEDIA.WEIXIN);
        assertEquals(picture.getAbsolutePath(), ((WXImageObject) req.message.mediaObject).imagePath);
    }
}
