/*
 * Runs the app's main screen as a four-tab FragmentTabHost and sends clicks from its fragments on
 * to other screens through GuideUtils. Tab switches and navigation requests come from three
 * places: extras on the launching intent, read in onResume; results with request code 301, which
 * set showType for the next onResume to apply; and a permission-guarded broadcast whose push
 * command doPushThing dispatches. onCreate registers the activity with BaseApplication and
 * registers the receiver, and onDestroy undoes both. Two back presses within two seconds exit the
 * whole application.
 */
package com.garrerio.guide.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.base.BaseApplication;
import com.garrerio.guide.engine.callback.BackListener;
import com.garrerio.guide.engine.callback.BackNavigator;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.engine.satusbar.StatusBarCompat;
import com.garrerio.guide.entity.BlockEntity;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.fragment.GuideFragment;
import com.garrerio.guide.fragment.HotFragment;
import com.garrerio.guide.fragment.PersonCenterFragment;
import com.garrerio.guide.fragment.TopicFragment;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.helper.ToastUtil;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.FragmentInteractionListener;
import com.garrerio.guide.listener.ListClickListener;

public class MainActivity extends AppCompatActivity implements ContentItemListener, FragmentInteractionListener, ListClickListener, BackListener {

    /**
     * ButterKnife.bind in onCreate fills this field and unbind clears it. initView dereferences
     * it, so it must be bound first.
     */
    @Bind(android.R.id.tabhost)
    FragmentTabHost tabhost;
    private LayoutInflater layoutInflater;

    /**
     * These three arrays run in parallel by tab position: index i gives tab i its fragment class,
     * icon and label, so they must keep the same length and order. Tab 0's label string is also
     * the fragment tag that onBack looks up.
     */
    private Class fragmentArray[] = new Class[]{GuideFragment.class, HotFragment.class,
            TopicFragment.class, PersonCenterFragment.class};

    private int[] tabIconResId = new int[]{R.drawable.img_tab_1, R.drawable.img_tab_2,
            R.drawable.img_tab_3, R.drawable.img_tab_4};

    private int[] tabNameRsId = new int[]{R.string.str_tab_1, R.string.str_tab_2,
            R.string.str_tab_3, R.string.str_tab_4};

    /**
     * One-based tab number to select on the next onResume; any value of 0 or less means no pending
     * switch. For example, showType 3 selects tab index 2, and onResume then sets it back to -1.
     */
    private int showType = -1;
    //上次按返回键的时间
    private long exitTime = 0;

    /**
     * The only action the receiver is registered for; the receiver checks it again before acting.
     */
    public static String BROADCASTRECEVIER_PUSH_MIANACTIVITY = "com.garrerio.guide.pushtomainactivity";
    private Bring2MainActivityReceiver receiveBroadCast;

    /**
     * Acts only on intents that carry this action and have is_push set to true; it ignores all
     * others.
     */
    public class Bring2MainActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //is_push
            if (intent.getAction().equals(BROADCASTRECEVIER_PUSH_MIANACTIVITY) &&
                    intent.getBooleanExtra("is_push", false)) {
                Logger.log("this is from push");
                doPushThing(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color.parseColor reads "#AARRGGBB", so an alpha of 00 gives a fully transparent tint.
        StatusBarCompat.tint(this, Color.parseColor("#00ffffff"));
        // Adds the activity to BaseApplication's list, which exit() later uses to close the app;
        // onDestroy removes it again.
        BaseApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_main);
        // Must come after setContentView so the tabhost view exists, and before initView, which
        // uses tabhost.
        ButterKnife.bind(this);
        initView();
        registerBoradcastReceiver();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a press counts, so holding the key (repeat count above 0)
        // cannot run the exit logic twice.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)) {
            // Example: a press at t=10000 shows the toast and stores 10000; a second press at
            // 11500 (1500 ms later) exits; a press at 12500 instead shows the toast again and
            // restarts the window. Because exitTime starts at 0, the first press always shows the
            // toast.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showToast(getResources().getString(R.string.str_one_more_exit));
                exitTime = System.currentTimeMillis();
                // Returning false without calling super skips the default back handling, so the
                // activity is not finished here.
                return false;
            } else {
                BaseApplication.getInstance().exit();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        layoutInflater = LayoutInflater.from(this);
        // setup must run before any addTab; fragments are placed in the R.id.realTabContent
        // container.
        tabhost.setup(this, getSupportFragmentManager(), R.id.realTabContent);
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            // Each tab's tag is its label string from resources, the same lookup onBack uses to
            // find the tab 0 fragment.
            TabHost.TabSpec tabSpec = tabhost.newTabSpec(getResources().getString(tabNameRsId[i])).
                    setIndicator(getTabItemView(i));
            tabhost.addTab(tabSpec, fragmentArray[i], null);
        }
        tabhost.getTabWidget().setDividerDrawable(null);
    }

    private View getTabItemView(int index) {
        // A fresh indicator view is inflated for each tab, because one view can have only one
        // parent.
        View view = layoutInflater.inflate(R.layout.tab_item, null, false);
        ((ImageView) view.findViewById(R.id.img_tab)).setImageResource(tabIconResId[index]);
        ((TextView) view.findViewById(R.id.txt_tab)).setText(getResources().getString(tabNameRsId[index]));
        return view;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onListTitleClick(String pageId, BlockEntity entity) {
        Intent intent = new Intent();
        // The target screen is named by a class-name string, so renaming that class does not show
        // up as a compile error here.
        intent.putExtra("intent_action", 100);
        intent.putExtra("intent_content_id", entity.getId());
        intent.putExtra("page_id", pageId);
        GuideUtils.startActivityForResultByName(this, "com.garrerio.guide.activity.others.ListActivity", intent);
    }

    @Override
    public void onListContentClick(int style, ContentlistEntity entity) {
        Logger.log("type:" + entity.getType());
        // navigateByType picks the destination from the entity's type; onItemClick below does the
        // same with the same zero arguments.
        GuideUtils.navigateByType(this, entity, 0, 0);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position, ContentlistEntity entity) {
        GuideUtils.navigateByType(this, entity, 0, 0);
    }

    @Override
    public void onItemDelete(RecyclerView.Adapter adapter, int position, ContentlistEntity entity) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("requestCode:" + requestCode + " resultCode:" + resultCode);
        // Only results with request code 301 and non-null data change state: action 101 queues tab
        // 3, action 105 takes the tab number from intent_type and registers the intent with
        // BackNavigator, and any other action is ignored. The tab change itself waits for
        // onResume, which runs after onActivityResult.
        if (301 == requestCode) {
            if (null != data) {
                int action = data.getIntExtra("intent_action", -1);
                switch (action) {
                    case 101:
                        showType = 3;
                        break;
                    case 105:
                        Logger.log("ACTION_FROM_H5 ");
                        showType = data.getIntExtra("intent_type", -1);
                        BackNavigator.getInstance().register(this, data);
                        break;
                    default:
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("MainActivity onResume");
        // Example: showType 2 gives index 1, so the second tab is selected; resetting to -1 keeps
        // later resumes from switching again.
        if (showType > 0 && null != tabhost) {
            int index = showType - 1;
            if (index < 0) {
                index = 0;
            }
            tabhost.setCurrentTab(index);
            showType = -1;
        }
        // This check runs on every resume, not just the first, so a launch intent that still has
        // is_push is acted on again; doPushThing ends by passing the intent to
        // GuideUtils.clearPushExtras.
        if (getIntent().getBooleanExtra("is_push", false)) {
            Logger.log("this is from push");
            doPushThing(getIntent());
        }

        // This branch is keyed on intent_action, so removing that extra after navigating is what
        // stops the next resume from navigating again. intent_type and intent_content_id stay on
        // the intent.
        int action = getIntent().getIntExtra("intent_action", 0);
        if (action == 104) {
            Logger.log("this is from ADS");
            int type = getIntent().getIntExtra("intent_type", 0);
            String content_id = getIntent().getStringExtra("intent_content_id");
            String info = getIntent().getStringExtra("intent_info");
            String url = getIntent().getStringExtra("intent_url");
            String packageName = getIntent().getStringExtra("intent_package_name");
            ContentlistEntity entity = new ContentlistEntity();
            entity.setType(type);
            entity.setContent_id(content_id);
            entity.setRedirect_url(url);
            entity.setName(info);
            entity.setPackageName(packageName);
            //去除参数
            GuideUtils.navigateByType(this, entity, 0, 0);
            getIntent().removeExtra("intent_action");
            getIntent().removeExtra("intent_info");
            getIntent().removeExtra("intent_url");
            getIntent().removeExtra("intent_package_name");
        } else if (action == 105) {
            Logger.log("this is from H5");
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves the application list and unregisters the receiver before super.onDestroy;
        // unbinding last clears tabhost only after nothing else here needs it.
        BaseApplication.getInstance().removeActivity(this);
        unregisterBoradcastReceiver();
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * The null guard keeps a second call from registering twice. Only senders that hold
     * BaseActivity.PERMISSION_PUSH can reach the receiver.
     */
    public void registerBoradcastReceiver() {
        if (null == receiveBroadCast) {
            receiveBroadCast = new Bring2MainActivityReceiver();
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction(BROADCASTRECEVIER_PUSH_MIANACTIVITY);
            registerReceiver(receiveBroadCast, myIntentFilter, BaseActivity.PERMISSION_PUSH, null);
        }
    }

    /**
     * Setting the field to null lets a later registerBoradcastReceiver call register again.
     */
    public void unregisterBoradcastReceiver() {
        if (null != receiveBroadCast) {
            unregisterReceiver(receiveBroadCast);
            receiveBroadCast = null;
        }
    }


    /**
     * Dispatches on push_command. 1, 2, 3, 5, 8 and 14 go to handlePushIntent, 7 goes to
     * handleBlockPush, and 12 and 13 select tabs 1 and 2. 6 selects tab 0 and registers a copy of
     * the intent with BackNavigator. Any other value, including a missing extra read as 0, does
     * nothing, but the extras are still cleared.
     */
    private void doPushThing(Intent intent) {
        int cmnd = intent.getIntExtra("push_command", 0);
        switch (cmnd) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 8:
            case 14:
                GuideUtils.handlePushIntent(intent, cmnd, this);
                break;
            case 6:
                if (null != tabhost && 0 != tabhost.getCurrentTab()) {
                    tabhost.setCurrentTab(0);
                }
                // A copy is registered because the original goes to GuideUtils.clearPushExtras at
                // the end of this method. The copy keeps push_command and push_location for
                // onBack.
                Intent intent_clone = (Intent) intent.clone();
                BackNavigator.getInstance().register(this, intent_clone);
                break;
            case 7:
                GuideUtils.handleBlockPush(intent, cmnd, this);
                break;
            case 12:
                if (null != tabhost && 1 != tabhost.getCurrentTab()) {
                    tabhost.setCurrentTab(1);
                }
                break;
            case 13:
                if (null != tabhost && 2 != tabhost.getCurrentTab()) {
                    tabhost.setCurrentTab(2);
                }
                break;
        }
        GuideUtils.clearPushExtras(intent);
    }

    @Override
    public void onBack(Intent intent) {
        // The tag is tab 0's label, matching the tag initView gave that tab, so this finds the
        // first tab's fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getResources().getString(tabNameRsId[0]));
        if (null != intent && null != fragment && fragment instanceof GuideFragment
                ) {
            int cmnd = intent.getIntExtra("push_command", 0);
            Logger.log("pushcmd:" + cmnd);
            // Push command 6 takes its page from push_location (default 0). Other intents, such as
            // a 105 result registered in onActivityResult, use intent_location (default -1). For
            // example, push_command 6 with push_location 2 calls setCurrentPage(2).
            if (cmnd == 6) {
                String page_id = intent.getStringExtra("push_page_id");
                int location = intent.getIntExtra("push_location", 0);
                Logger.log("page_id:" + page_id + "    group_location:" + location);
                ((GuideFragment) fragment).setCurrentPage(location);
            } else {
                int locate = intent.getIntExtra("intent_location", -1);
                ((GuideFragment) fragment).setCurrentPage(locate);
            }
        }
        // BackNavigator is cleared whether or not a page was set.
        BackNavigator.getInstance().clear();
        System.gc();

    }
}
