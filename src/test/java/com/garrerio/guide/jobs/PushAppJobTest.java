/*
 * Delivers push messages to the app as broadcasts and checks which screen and tab each one lands
 * on, whether the app is not running, in front or sent home. It also follows a promoted app's
 * download through pause and resume to the install offer and the later launch, and checks that a
 * WeChat refresh broadcast makes the app register its id. push(action, key, value) builds the
 * extras bundle, and push(command, detail) wraps a command and its detail into the JSON payload of
 * action 10001. stack records the activities and the intents that leave the app; server is the
 * stub API.
 */
package com.garrerio.guide.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;

import com.garrerio.guide.GuideTestBase;
import com.garrerio.guide.Host;
import com.garrerio.guide.R;
import com.garrerio.guide.activity.main.MainActivity;
import com.garrerio.guide.activity.others.GoodsActivity;
import com.garrerio.guide.activity.others.GuideActivity;
import com.garrerio.guide.activity.others.TopicActivity;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.engine.download.DownloadManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Push messages, the promoted app's download, and the app's WeChat registration. */
public class PushAppJobTest extends GuideTestBase {

    /** The Getui service hands the app a message, as a broadcast of its action. */
    private void push(int action, String key, String value) {
        Bundle extras = new Bundle();
        extras.putInt("action", action);
        // Action 10001 carries its payload as UTF-8 bytes together with task and message ids;
        // other actions, such as 10002 for the client id, carry a plain string.
        if (action == 10001) {
            extras.putByteArray(key, value.getBytes(StandardCharsets.UTF_8));
            extras.putString("taskid", "task-1");
            extras.putString("messageid", "msg-1");
        } else {
            extras.putString(key, value);
        }
        Host.app().sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_PUSH_APPID").putExtras(extras));
        settle();
    }

    private void push(int command, String detail) {
        // For example, push(3, "{\"type\":3,...}") sends the payload
        // {"pushcmd":3,"detail":[{"type":3,...}]}.
        push(10001, "payload", "{\"pushcmd\":" + command + ",\"detail\":[" + detail + "]}");
    }

    private int tab() {
        return ((FragmentTabHost) view(android.R.id.tabhost)).getCurrentTab();
    }

    @Test
    public void pushWithTheAppNotRunningStartsItWithThePushedItem() {
        push(3, "{\"type\":3,\"topic_id\":\"3001\"}");
        // No screen was opened: the push alone starts the app on the pushed topic.
        assertTrue(top() instanceof TopicActivity);
        assertEquals("3001", top().getIntent().getStringExtra("intent_content_id"));
        top().finish();
        settle();
        // Finishing the topic reveals MainActivity underneath, so the push built a stack with the
        // main screen at its bottom.
        assertTrue(top() instanceof MainActivity);
    }

    @Test
    public void pushesWhileMainIsShownOpenItemsBlocksAndTabs() {
        open(MainActivity.class, null);
        waitFor("the home page", () -> scrolledTo("精选专题") != null);
        String web = server.rootUrl() + "/files/web.html";
        // Columns: push command, detail JSON, expected activity's simple name, expected
        // intent_content_id. Command 14 has no type field, 8 expects an empty id plus its url, and
        // 7 expects no id at all.
        String[][] items = {{"1", "{\"type\":1,\"goods_id\":\"1001\"}", "GoodsActivity", "1001"},
                {"2", "{\"type\":2,\"guide_id\":\"2001\"}", "GuideActivity", "2001"},
                {"3", "{\"type\":3,\"topic_id\":\"3001\"}", "TopicActivity", "3001"},
                {"5", "{\"type\":5,\"category_id\":\"5001\"}", "ListActivity", "5001"},
                {"14", "{\"category_id\":\"5002\"}", "ListActivity", "5002"},
                {"8", "{\"type\":8,\"title\":\"活动\",\"url\":\"" + web + "\"}", "WebActivity", ""},
                {"7", "{\"block_id\":\"7007\",\"page_id\":\"6001\"}", "ListActivity", null}};
        for (String[] item : items) {
            push(Integer.parseInt(item[0]), item[1]);
            assertEquals(item[2], top().getClass().getSimpleName());
            assertEquals(item[3], top().getIntent().getStringExtra("intent_content_id"));
            if (item[0].equals("8")) {
                assertEquals(web, top().getIntent().getStringExtra("intent_url"));
            }
            if (item[0].equals("7")) {
                waitFor("the block's list", () -> texts().contains("攻略精选") && texts().contains("跑鞋入门全攻略"));
            }
            // Each pushed screen is finished so that the next push starts again from the main
            // screen.
            top().finish();
            settle();
        }
        push(12, "{}");
        // Command 12 selects tab 1, and command 13 below selects tab 2.
        assertEquals(1, tab());
        push(13, "{}");
        assertEquals(2, tab());
        push(6, "{\"page_id\":\"6001\",\"group_location\":2}");
        assertEquals(0, tab());
        // Command 6 returns to tab 0; the test expects group_location 2 to show pager item 1.
        assertEquals(1, ((ViewPager) view(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void pushWhileAtHomeBringsTheAppBackToItsTopScreen() {
        open(MainActivity.class, null);
        open(GoodsActivity.class, new Intent().putExtra("intent_content_id", "1001"));
        // Sends the app to the background with GoodsActivity on top.
        stack.home();
        push(2, "{\"type\":2,\"guide_id\":\"2001\"}");
        assertTrue(top() instanceof GuideActivity);

        stack.home();
        push(12, "{}");
        assertTrue(top() instanceof MainActivity);
        assertEquals(1, tab());

        stack.home();
        push(13, "{}");
        assertEquals(2, tab());
    }

    @Test
    public void pushBroadcastsOfAnotherAppMoveNoScreen() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(Host.app().getPackageManager()).installPackage(other);
        // A context of another installed package, so the broadcasts below come from that package
        // rather than from this app.
        Context otherApp = Host.app().createPackageContext(other.packageName, 0);
        open(MainActivity.class, null);
        otherApp.sendBroadcast(new Intent(MainActivity.BROADCASTRECEVIER_PUSH_MIANACTIVITY)
                .putExtra("is_push", true).putExtra("push_command", 13));
        settle();
        // The main screen stays on tab 0 despite the command 13 in the extras.
        assertEquals(0, tab());
        open(GoodsActivity.class, new Intent().putExtra("intent_content_id", "1001"));
        otherApp.sendBroadcast(new Intent(BaseActivity.BROADCASTRECEVIER_PUSH).putExtra("is_push", true)
                .putExtra("intent_activity", GoodsActivity.class.getCanonicalName()).putExtra("push_command", 12));
        settle();
        assertTrue(top() instanceof GoodsActivity);

        // The app's own push still gets through.
        stack.home();
        push(12, "{}");
        assertTrue(top() instanceof MainActivity);
        assertEquals(1, tab());
    }

    @Test
    public void clientIdFromThePushServiceAndTheScreenRatioGoOutWithTheNextRequest() {
        push(10002, "clientid", "cid-4711");
        open(MainActivity.class, null);
        waitFor("the home page", () -> scrolledTo("精选专题") != null);
        assertEquals("cid-4711", server.lastHeaders("/ec/v1/group/page").get("info-clientid"));
        // The host's screen is 320 x 470 pixels.
        assertEquals("1.46875", server.lastHeaders("/ec/v1/group/page").get("widthheight"));
    }

    @Test
    public void promotedAppDownloadsPausesResumesOffersInstallAndOnceInstalledOpens() throws Exception {
        // The download needs mounted external storage for its directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open(MainActivity.class, null);
        waitFor("the home page", () -> scrolledTo("精选专题") != null);
        DownloadManager downloads = DownloadManager.getInstance(Host.app());
        // The stub server holds APK responses, so the first tap leaves the download running and
        // the second tap can pause it.
        server.holdApks();
        tap(tappable("推广应用"));
        waitFor("the download running", () -> downloads.getTasks().size() == 1 && status(downloads) == DownloadManager.STATUS_RUNNING);
        tap(tappable("推广应用"));
        // Released while paused, the download still waits for the third tap before it finishes.
        server.releaseApks();
        waitFor("the download paused", () -> status(downloads) == DownloadManager.STATUS_PAUSED);
        tap(tappable("推广应用"));
        waitFor("the download finished", () -> status(downloads) == DownloadManager.STATUS_FINISHED);

        // The file is stored under the download directory, named by the promoted item's id 8003.
        File apk = new File(Environment.getExternalStorageDirectory(), "com.garrerio.guide/download/8003");
        try (InputStream served = new URL(server.rootUrl() + "/files/promoted.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        // stack.external records intents that leave the app; the first is the installer.
        Intent install = stack.external.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // The "download complete, tap to install" notification stays.
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1000's tap intent points at the same APK as the installer.
        assertEquals(install.getData(), shadowOf(shadowOf(notifications).getNotification(1000).contentIntent).getSavedIntent().getData());

        PackageInfo promoted = new PackageInfo();
        promoted.packageName = "com.example.promoted";
        shadowOf(Host.app().getPackageManager()).installPackage(promoted);
        ComponentName main = new ComponentName("com.example.promoted", "com.example.promoted.MainActivity");
        shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // With a launcher activity installed under the promoted package name, the same tile now
        // launches that app, which is the second external intent.
        shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(main, launcher);
        tap(tappable("推广应用"));
        assertEquals(main, stack.external.get(1).getComponent());
    }

    private static int status(DownloadManager downloads) {
        // Reads the first task only; the first waitFor checks that exactly one task exists before
        // this is trusted.
        return downloads.getTasks().get(0).getStatus();
    }

    @Test
    public void weChatsRefreshBroadcastRegistersTheAppId() throws Exception {
        // A WeChat that passes the SDK's check: signed with the certificate the SDK looks for.
        String sdk;
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            // ISO-8859-1 maps each byte to one char, so the regex can scan the class file's
            // constants unchanged.
            sdk = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        Matcher certificate = Pattern.compile("308202eb[0-9a-f]+").matcher(sdk);
        assertTrue(certificate.find());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The matched hex text is used as is for the fake WeChat package's signature.
        weChat.signatures = new Signature[]{new Signature(certificate.group())};
        shadowOf(Host.app().getPackageManager()).installPackage(weChat);

        Host.app().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        settle();
        Intent register = shadowOf(Host.app()).getBroadcastIntents().stream()
                .filter(i -> "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(i.getAction())).findFirst().get();
        assertEquals("weixin://registerapp?appid=YOUR_WECHAT_APP_ID", register.getStringExtra("_mmessage_content"));
    }
}
