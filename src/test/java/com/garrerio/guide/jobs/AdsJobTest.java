/*
 * Tests the splash ad on a start after the first one: each test marks is_lead and starts the
 * launch intent, and the app fetches the ad image from the server into the cache directory, shows
 * it with a countdown and then opens MainActivity. Tests cover leaving by time, by skip and by a
 * tap, and the cases where the main screen must follow with no ad at all: a cut-off download, an
 * empty ad list, an address that cannot load and a cached file that is gone.
 */
package com.garrerio.guide.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrerio.guide.GuideTestBase;
import com.garrerio.guide.Host;
import com.garrerio.guide.R;
import com.garrerio.guide.activity.main.MainActivity;
import com.garrerio.guide.activity.others.AdsActivity;
import com.garrerio.guide.activity.others.StartActivity;
import com.garrerio.guide.activity.others.WebActivity;
import com.garrerio.guide.entity.AdsEntity;
import com.garrerio.guide.helper.PreferenceHelper;

import org.junit.Test;

import java.io.File;

/** The splash ad on a later start: fetched to the cache, shown with its countdown, left by time, skip or a tap. */
public class AdsJobTest extends GuideTestBase {

    private Activity adOnALaterStart() {
        PreferenceHelper.putPreference("is_lead", true);
        stack.start(Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName()));
        // Each check moves time forward 200 ms, because the fetch and the start screen must both
        // finish before the ad appears.
        waitFor("the ad", () -> { after(200); return top() instanceof AdsActivity; });
        return top();
    }

    private String seconds() {
        return ((TextView) view(R.id.txt_sec)).getText().toString();
    }

    @Test
    public void adIsFetchedToTheCacheShownAndCountsDownToMain() {
        Activity ads = adOnALaterStart();
        // Cached names end with the image's file name, so exactly one match means the fetch saved
        // one copy.
        File[] cached = ads.getCacheDir().listFiles((dir, name) -> name.endsWith("_ad_welcome.png"));
        assertEquals(1, cached.length);
        assertFalse(server.lastHeaders("/files/ad_welcome.png").isEmpty());
        assertNotNull(((BitmapDrawable) ((ImageView) view(R.id.img_ads)).getDrawable()).getBitmap());
        // The countdown starts at 3 and drops by one each second: 2 after 1000 ms, and 2100 ms
        // more takes it past its end.
        assertEquals("3", seconds());
        assertTrue(texts().contains("跳过"));

        after(1000);
        assertEquals("2", seconds());
        after(2100);
        assertTrue(top() instanceof MainActivity);
        // An intent_action of 0 shows the main screen was opened plainly, not to open the ad's
        // content.
        assertEquals(0, top().getIntent().getIntExtra("intent_action", 0));
    }

    @Test
    public void anAdImageCutOffOnTheWayIsNeitherShownNorKept() {
        server.cutFiles();
        PreferenceHelper.putPreference("is_lead", true);
        stack.start(Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName()));
        // Waits for the start screen to move on, whatever it opens, and only then asserts that it
        // opened the main screen.
        waitFor("the next screen", () -> { after(200); return !(top() instanceof StartActivity); });
        assertTrue(top() instanceof MainActivity);
        assertEquals(0, Host.app().getCacheDir().listFiles((dir, name) -> name.endsWith("_ad_welcome.png")).length);
    }

    @Test
    public void withNoAdOrAnAdThatCannotShowTheStartOpensMainOnce() {
        // The space in the path makes an address that cannot be loaded, while the rest of the ad
        // entry is valid.
        String badAddress = "[{\"intercut_type\":1,\"countdown\":3,\"image_url\":\"" + server.rootUrl() + "/files/ad welcome.png\"}]";
        // For each case the main screen is finished and the stack must then be empty, proving
        // MainActivity opened exactly once and nothing came after it.
        for (String ads : new String[]{"[]", badAddress}) {
            server.offerAds(ads);
            PreferenceHelper.putPreference("is_lead", true);
            stack.start(Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName()));
            waitFor("the main screen", () -> { after(200); return top() instanceof MainActivity; });
            top().finish();
            settle();
            // The ads string serves as the assertion message, naming the case that failed.
            assertNull(ads, top());
        }
        // An ad of no seconds whose cached image is gone.
        AdsEntity gone = new AdsEntity();
        // The ad has no countdown and points to a cache file that does not exist, so AdsActivity
        // has to pass straight on to main.
        gone.setImage_url(new File(Host.app().getCacheDir(), "gone.png").getPath());
        open(AdsActivity.class, new Intent().putExtra("intent_info", gone));
        assertTrue(top() instanceof MainActivity);
        top().finish();
        settle();
        assertNull(top());
    }

    @Test
    public void skipOpensMainBeforeTheCountdownEnds() {
        adOnALaterStart();
        tap(view(R.id.btn_skip));
        assertTrue(top() instanceof MainActivity);
        assertEquals(0, top().getIntent().getIntExtra("intent_action", 0));
    }

    @Test
    public void aTapOnTheAdOpensMainWhichOpensTheAdsContentOnce() {
        adOnALaterStart();
        // A tap on the image opens main, which then opens WebActivity with the ad's action 205,
        // content id, page url and title.
        tap(view(R.id.img_ads));
        assertTrue(top() instanceof WebActivity);
        Intent web = top().getIntent();
        assertEquals(205, web.getIntExtra("intent_action", 0));
        assertEquals("8001", web.getStringExtra("intent_content_id"));
        assertEquals(server.rootUrl() + "/files/web.html", web.getStringExtra("intent_url"));
        assertEquals("夏日活动专场", web.getStringExtra("intent_info"));

        // Back on the main screen, the ad's content is not opened again.
        top().finish();
        settle();
        assertTrue(top() instanceof MainActivity);
        // One second later main is still on top, so the ad's content is not opened a second time
        // after returning.
        after(1000);
        assertTrue(top() instanceof MainActivity);
    }
}
