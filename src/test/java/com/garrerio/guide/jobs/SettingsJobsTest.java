/*
 * Checks the settings screen and the pages reached from the person tab. The settings checks cover
 * the cache size and its clearing, the update dialog with the APK download and install offer, the
 * message switches kept in step with the server, and the About links; the person-tab checks cover
 * feedback validation and the submission page. Helpers write sized files into the cache folders,
 * read a dialog's texts, and switch the main screen to its person tab. Started services are not
 * run by the host, so the update test builds DownLoadService from the intent the app issued.
 */
package com.garrerio.guide.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import com.garrerio.guide.GuideTestBase;
import com.garrerio.guide.Host;
import com.garrerio.guide.R;
import com.garrerio.guide.activity.main.MainActivity;
import com.garrerio.guide.activity.others.AboutUsActivity;
import com.garrerio.guide.activity.others.WebActivity;
import com.garrerio.guide.activity.personcenter.FeedbackActivity;
import com.garrerio.guide.activity.personcenter.SettingActivity;
import com.garrerio.guide.activity.personcenter.SubmissionActivity;
import com.garrerio.guide.engine.DownLoadService;
import com.garrerio.guide.engine.download.StorageUtils;
import com.garrerio.guide.entity.User;
import com.garrerio.guide.widget.ConfigView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Settings (cache, update, switches), About, Feedback and Submission. */
public class SettingsJobsTest extends GuideTestBase {

    /** The main screen's person tab, as a tap on its tab does (Robolectric's TabHost shadow keeps no tab views). */
    private void personTab() {
        open(MainActivity.class, null);
        // Advances the test clock by 1000 ms before the tab is switched.
        after(1000);
        ((TabHost) view(android.R.id.tabhost)).setCurrentTab(3);
        settle();
    }

    private static List<String> texts(Dialog dialog) {
        return Host.texts(dialog.getWindow().getDecorView());
    }

    private static File write(File dir, String name, int size) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        // Writes size zero bytes, creating missing parent folders first.
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void theCacheRowShowsTheSizeAndClearingEmptiesTheCaches() throws Exception {
        File cache = Host.app().getCacheDir();
        File html = StorageUtils.getDownloadDir(Host.app(), "com.garrerio.guide/html");
        List<File> cached = new ArrayList<>();
        // Four files of 1024 bytes each, across the cache folders and the html download folder,
        // add up to 4096 bytes, shown as 4.0KB.
        cached.add(write(cache, "volley/-1234567890", 1024));
        cached.add(write(cache, "image_manager_disk_cache/0a1b2c.0", 1024));
        cached.add(write(cache, "5d41402abc4b2a76_ad.jpg", 1024));
        cached.add(write(html, "7d793037a0760186_pic.png", 1024));
        open(SettingActivity.class, null);
        assertTrue(texts().contains("4.0KB"));

        tap(view(R.id.btn_clear_cache));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm).contains(string(R.string.str_are_you_sure_clear_cache)));
        // In this dialog the negative button confirms; the row then shows 0.0B and every file is
        // gone.
        tap(confirm.findViewById(R.id.negativeButton));
        assertTrue(texts().contains("0.0B"));
        for (File file : cached) {
            assertFalse(file.getPath(), file.exists());
        }
    }

    @Test
    public void theUpdateDialogShowsTheNewVersionAndUpdateLeavesTheApkAndOffersInstall() throws Exception {
        open(SettingActivity.class, null);
        tap(view(R.id.btn_update));
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = texts(dialog);
        assertTrue(shown.toString(), shown.contains(string(R.string.str_new_version_update)) && shown.contains("2.0.0")
                && shown.contains("0.2KB") && shown.contains("1. 新增专题页\n2. 优化搜索\n3. 修复已知问题"));
        // The upgrade request carries app id 1 in its info-appid header.
        assertEquals("1", server.lastHeaders("/ec/v1/upgrade/version").get("info-appid"));

        tap(dialog.findViewById(R.id.negativeButton));
        Intent service = shadowOf(Host.app()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        // The system starts the service the app asked for.
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        waitFor("the installer", () -> !stack.external.isEmpty());

        // The APK is named after the app and the new version code.
        File apk = new File(StorageUtils.getDownloadDir(Host.app(), "com.garrerio.guide/download"), "乐购坊20.apk");
        try (InputStream in = new URL(server.rootUrl() + "/files/guide_update.apk").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        Intent install = stack.external.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aSwitchTapIsPostedAndTheSwitchFollowsTheServer() throws Exception {
        User user = loggedIn("13800138000", "secret1");
        open(SettingActivity.class, null);
        ViewGroup rows = view(R.id.lt_message);
        // Seven switch rows are built from the server's answer.
        waitFor("the switches", () -> rows.getChildCount() == 7);
        assertTrue(texts().containsAll(List.of("消息推送", "降价提醒", "仅WiFi下加载大图", "节省移动数据流量")));

        // Row 5 is the WiFi-only switch, stored on the server under key "3".
        ConfigView wifiOnly = (ConfigView) rows.getChildAt(5);
        Map<String, Integer> before = server.configValues(user.getToken());
        tap(wifiOnly.findViewById(R.id.switch_take_off));
        waitFor("the switch on the server", () -> server.configValues(user.getToken()).get("3") == 1);
        // Turned on by the answer, the switch now asks for off.
        tap(wifiOnly.findViewById(R.id.switch_take_off));
        waitFor("the switch off again", () -> server.configValues(user.getToken()).get("3") == 0);
        // After on and then off, the server's values match the snapshot taken before the first
        // tap.
        assertEquals(before, server.configValues(user.getToken()));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementAndTheOfficialSite() {
        open(SettingActivity.class, null);
        tap(view(R.id.btn_about_us));
        assertTrue(top() instanceof AboutUsActivity);
        assertTrue(texts().contains(string(R.string.str_version) + "1.0"));

        tap(view(R.id.btn_agreement));
        assertTrue(top() instanceof WebActivity);
        // Action 202 opens the agreement page, and action 203 below opens the official site.
        assertEquals(202, top().getIntent().getIntExtra("intent_action", 0));
        assertTrue(texts().contains(string(R.string.str_btn_agreement)));
        // Returns to AboutUsActivity so that the official site button can be tapped.
        top().onBackPressed();
        settle();

        tap(view(R.id.btn_official_web));
        assertEquals(203, top().getIntent().getIntExtra("intent_action", 0));
        assertTrue(texts().contains(string(R.string.str_official_website)));
    }

    @Test
    public void feedbackNeedsBothFieldsAndReachesTheServerDecoded() {
        personTab();
        tap(view(R.id.btn_feedback));
        assertTrue(top() instanceof FeedbackActivity);

        tap(view(R.id.btn_send));
        // An empty form reports the missing feedback first; with content filled in, it reports the
        // missing contact.
        assertEquals("请填写您的反馈", toast());
        ((EditText) view(R.id.edit_content)).setText("希望多推荐一些家居好物");
        tap(view(R.id.btn_send));
        assertEquals("请填写您的联系方式", toast());
        after(1000);
        // After a second more, nothing has reached the server, since neither tap sent a request.
        assertTrue(server.advice().isEmpty());

        ((EditText) view(R.id.edit_contact_way)).setText("QQ 12345678");
        tap(view(R.id.btn_send));
        waitFor("the screen to close", () -> top() instanceof MainActivity);
        assertEquals("感谢您的反馈", toast());
        // The server stores the content and the contact as plain text, in that order.
        assertArrayEquals(new String[]{"希望多推荐一些家居好物", "QQ 12345678"}, server.advice().get(0));
    }

    @Test
    public void submissionOpensWithItsTitle() {
        personTab();
        tap(view(R.id.btn_submission));
        assertTrue(top() instanceof SubmissionActivity);
        assertTrue(texts().contains(string(R.string.str_btn_submission)));
    }
}
