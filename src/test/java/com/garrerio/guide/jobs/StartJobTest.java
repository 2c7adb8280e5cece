/*
 * Drives the app from its launch intent under Robolectric and checks how it starts. The first test
 * expects the splash to show a version label, waits for the lead pages, jumps to their last page
 * and taps its button. That tap stores the is_lead preference and opens MainActivity, so a second
 * launch reaches AdsActivity instead. The second test rebuilds the lead activity while it shows
 * page 2, and the third denies two permissions so the splash's allow-or-exit dialog appears.
 */
package com.garrerio.guide.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrerio.guide.GuideTestBase;
import com.garrerio.guide.Host;
import com.garrerio.guide.R;
import com.garrerio.guide.activity.main.MainActivity;
import com.garrerio.guide.activity.others.AdsActivity;
import com.garrerio.guide.activity.others.LeadActivity;
import com.garrerio.guide.activity.others.StartActivity;
import com.garrerio.guide.helper.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start job: splash, first-run lead pages, later starts past them, the permission dialog. */
public class StartJobTest extends GuideTestBase {

    /**
     * Resolves the launcher entry from the package manager, so the test starts whatever activity
     * the manifest marks as launcher, through stack like a real tap on the icon.
     */
    private Activity launchApp() {
        Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        return stack.start(launch);
    }

    @Test
    public void firstStartShowsLeadPagesWhoseLastButtonOpensMain() {
        Activity splash = launchApp();
        assertTrue(splash instanceof StartActivity);
        assertTrue(texts().contains(string(R.string.str_version) + "1.0"));

        // Each poll calls after(200) before checking the top activity, so the splash's delay can
        // pass.
        waitFor("the lead pages", () -> { after(200); return top() instanceof LeadActivity; });
        ViewPager pager = view(R.id.view_pager);
        // Jumps straight to the last index, count - 1, because only that page's btn_lead is
        // tapped; settle lets the pager attach that page first.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
        tap(top().findViewById(R.id.btn_lead));

        // The is_lead flag written by the tap is what the later start reads to skip the lead
        // pages.
        assertEquals(true, PreferenceHelper.getPreference("is_lead", false));
        assertTrue(top() instanceof MainActivity);

        // A second start goes past the lead pages: to the ad the server offers.
        launchApp();
        waitFor("the ad", () -> { after(200); return top() instanceof AdsActivity; });
    }

    @Test
    public void leadPagesRecreatedOnTheLastPageKeepItsImageAndButton() {
        launchApp();
        waitFor("the lead pages", () -> { after(200); return top() instanceof LeadActivity; });
        ((ViewPager) view(R.id.view_pager)).setCurrentItem(2);
        settle();
        // Recreation destroys and rebuilds the activity, so the page fragment seen afterwards is
        // one the fragment manager restored, not the one shown before.
        stack.recreate();
        settle();
        // The tag "android:switcher:<pager id>:<position>" is the name FragmentPagerAdapter gives
        // the fragments it adds.
        View last = ((FragmentActivity) top()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":2").getView();
        assertNotNull(((ImageView) last.findViewById(R.id.img_lead)).getDrawable());
        assertEquals(View.VISIBLE, last.findViewById(R.id.btn_lead).getVisibility());
        tap(last.findViewById(R.id.btn_lead));
        assertTrue(top() instanceof MainActivity);
    }

    @Test
    public void refusedPermissionsShowAllowOrExitWhoseFirstButtonAsksAgain() {
        // With both permissions denied, the splash has to request them instead of going on.
        shadowOf(Host.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity splash = launchApp();
        // The permissions actually requested are read back so the faked result names the same
        // ones.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Two denials, one for each permission denied above.
        splash.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView again = dialog.findViewById(R.id.negativeButton);
        assertEquals(string(R.string.btn_set), again.getText().toString());

        // Permissions are granted before the tap, so the second check succeeds and the start goes
        // on to the lead pages.
        Host.grantPermissions();
        tap(again);
        waitFor("the start to go on", () -> { after(200); return top() instanceof LeadActivity; });
    }
}
