/*
 * Checks the collect heart on four detail screens against the server's collect count, and the
 * share sheet that opens from the title bar's right button. The share buttons are first tried with
 * no apps installed, each giving its install toast. The test then adds fake packages through the
 * shadow package manager, so the Weibo and QQ shares go through, and reads each request back from
 * static fields on the SDK classes. Every tap in the sheet must close it, and intents handed to
 * the system gather in stack.external.
 */
package com.garrerio.guide.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrerio.guide.GuideTestBase;
import com.garrerio.guide.Host;
import com.garrerio.guide.R;
import com.garrerio.guide.activity.others.GoodsActivity;
import com.garrerio.guide.activity.others.GuideActivity;
import com.garrerio.guide.activity.others.HomeGoodsActivity;
import com.garrerio.guide.activity.others.TopicActivity;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareAPIImpl;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The heart on the detail screens, and the share sheet's apps and copy link. */
public class CollectShareJobTest extends GuideTestBase {

    /**
     * Adds the package to the shadow package manager, with the name set on both the PackageInfo
     * and its ApplicationInfo, so the app's installed check finds it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(Host.app().getPackageManager()).installPackage(info);
    }

    private int heart() {
        ImageView heart = view(R.id.btn_coll).findViewById(R.id.img_coll);
        // The resource the heart's drawable was created from is what tells the white and red
        // mipmaps apart.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void collectThenUncollectFollowsTheServerOnEveryDetailScreen() throws Exception {
        loggedIn("13800000001", "secret1");
        // Each row pairs a detail screen with a content id the server has data for.
        Object[][] screens = {{GoodsActivity.class, "1001"}, {HomeGoodsActivity.class, "1025"},
                {GuideActivity.class, "2001"}, {TopicActivity.class, "3001"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) screen[0];
            String id = (String) screen[1];
            open(cls, new Intent().putExtra("intent_content_id", id));
            // The heart is shown only after the detail has loaded, so the test waits for it before
            // reading the count.
            waitFor("the heart on " + cls.getSimpleName(), () -> view(R.id.btn_coll).isShown());
            TextView count = view(R.id.btn_coll).findViewById(R.id.txt_coll);
            // Each screen starts uncollected, with the white heart.
            assertEquals(R.mipmap.like_white, heart());

            tap(view(R.id.btn_coll));
            // The count beside the heart follows the server: 1 after collecting, with
            // server.collectUv also 1, and 0 after uncollecting.
            waitFor("collected " + id, () -> "1".equals(count.getText().toString()));
            assertEquals(R.mipmap.like_red, heart());
            assertEquals(1, server.collectUv(id));

            tap(view(R.id.btn_coll));
            waitFor("uncollected " + id, () -> "0".equals(count.getText().toString()));
            assertEquals(R.mipmap.like_white, heart());
            assertEquals(0, server.collectUv(id));
        }
    }

    private void share(int button) {
        tap(view(R.id.right_btn));
        // A new sheet opens on every right_btn tap, and it is the most recent dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(button));
        // Tapping any share button closes the sheet, whether the share went ahead or only toasted.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void shareSheetCopiesTheLinkAndHandsTitleAndUrlToEachApp() {
        // The share link is the server's share page, which the topic's data points to.
        String link = server.rootUrl() + "/files/share.html";
        open(TopicActivity.class, new Intent().putExtra("intent_content_id", "3001"));
        waitFor("the share button", () -> view(R.id.right_btn).getVisibility() == View.VISIBLE);

        share(R.id.btn_share_copy);
        ClipboardManager clipboard = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.success_copy), toast());

        // Each row pairs a share button with the toast shown when its app is missing; the two
        // WeChat buttons share one message, as do the two QQ buttons.
        int[][] missing = {{R.id.btn_share_wx_pyq, R.string.str_please_install_wx}, {R.id.btn_share_wx, R.string.str_please_install_wx},
                {R.id.btn_share_sina, R.string.str_please_install_sina}, {R.id.btn_share_qq, R.string.str_please_install_qq},
                {R.id.btn_share_qq_zone, R.string.str_please_install_qq}};
        for (int[] app : missing) {
            share(app[0]);
            assertEquals(string(app[1]), toast());
        }

        install("com.sina.weibo");
        share(R.id.btn_share_sina);
        // lastRequest is a static field on the SDK class; the cast holds because a share with a
        // title and a link builds a multi-message request.
        SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareAPIImpl.lastRequest;
        assertEquals("夏日清凉好物", weibo.multiMessage.mediaObject.title);
        assertEquals(link, weibo.multiMessage.mediaObject.actionUrl);
        // The Weibo share also hands the system an intent aimed at the com.sina.weibo package, the
        // first one recorded.
        assertEquals("com.sina.weibo", stack.external.get(0).getPackage());

        install("com.tencent.mobileqq");
        for (String kind : new String[]{"qq", "qzone"}) {
            share(kind.equals("qq") ? R.id.btn_share_qq : R.id.btn_share_qq_zone);
            // lastShareKind tells the QQ share apart from the Qzone share, and both send the same
            // title and targetUrl.
            assertEquals(kind, Tencent.lastShareKind);
            assertEquals("夏日清凉好物", Tencent.lastShareParams.getString("title"));
            assertEquals(link, Tencent.lastShareParams.getString("targetUrl"));
        }
        // Three system intents in all: from the Weibo share and the two QQ shares.
        assertTrue(stack.external.size() == 3);
    }
}
