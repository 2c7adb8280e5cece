/*
 * Abstract base screen for activities. onCreate locks portrait, tints the status bar, registers
 * with the application, creates the loading dialog, enables left-edge swipe-back, sets the
 * subclass layout, binds views, calls initView and registers a push receiver; onDestroy undoes
 * most of this. Push broadcasts run through the inner receiver into doPushThing, which hands them
 * to GuideUtils by command number. Results finished with code 301 are forwarded up through parent
 * screens until the main activity. An optional pull-to-stretch header image works through
 * setImageScalable, dispatchTouchEvent and the scroll offset tracked in onScrollChanged.
 */
package com.garrerio.guide.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garrerio.guide.R;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.engine.satusbar.StatusBarCompat;
import com.garrerio.guide.helper.DimenUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.helper.ToastUtil;
import com.garrerio.guide.listener.EmptyClickListener;
import com.garrerio.guide.widget.EmptyView;
import com.garrerio.guide.widget.LoadingDialog;
import com.garrerio.guide.widget.StretchHelper;
import com.garrerio.guide.widget.observablescrollview.ObservableScrollView;
import com.garrerio.guide.widget.observablescrollview.ScrollState;
import com.garrerio.guide.widget.observablescrollview.ScrollViewCallbacks;
import com.garrerio.guide.widget.observablescrollview.ScrollViewHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity implements TextView.OnEditorActionListener, ScrollViewCallbacks {

    /**
     * The only action added to the receiver's filter; onReceive also checks it.
     */
    public static String BROADCASTRECEVIER_PUSH = "com.garrerio.guide.pushtoactivity";
    // Held by the app's own push senders only (signature level), so other apps' broadcasts of the
    // push actions reach no screen.
    public static String PERMISSION_PUSH = "com.garrerio.guide.permission.PUSH";
    /**
     * These three stay null until setImageScalable runs. dispatchTouchEvent skips stretch handling
     * while parentView is null.
     */
    private ImageView scalableView;
    private StretchHelper imageScalableHandler;
    private ObservableScrollView parentView;
    /**
     * Set to this in onCreate. The receiver compares its class name with the broadcast's target.
     */
    private Context mContext;
    private LoadingDialog loadingDialog;
    /**
     * Last offset reported by onScrollChanged; a header pull may start only at 0.
     */
    private int mScrollY = 0;

    /**
     * A non-static inner class, so it can reach mContext and doPushThing of its own activity.
     */
    public class Bring2FrontBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both the matching action and a non-null extras bundle are required before anything
            // is read.
            if (action.equals(BROADCASTRECEVIER_PUSH) && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                boolean isPush = bundle.getBoolean("is_push", false);
                // 判断是否操作自己创建的这个窗口
                String activity = bundle.getString("intent_activity");

                Logger.log("activity:" + activity + "   this:" + mContext.getClass().getCanonicalName());

                // Acts only when is_push is true and intent_activity equals this class's canonical
                // name. Each live instance of that class runs doPushThing, and other screens
                // ignore the broadcast.
                if (isPush && activity != null && activity.equals(mContext.getClass().getCanonicalName())) {
                    Logger.log("this is from push");
                    // 如果是从push跳转过来，做进入本页面需要做的操作
                    doPushThing(intent);
                }
            }

        }
    }

    /**
     * null means no receiver is registered. The register and unregister methods test it so
     * repeated calls do nothing.
     */
    private Bring2FrontBroadcastReceiver receiveBroadCast;

    /**
     * Passed to the Tencent SDK in onActivityResult. Each share outcome shows one toast.
     */
    private IUiListener shareListener = new IUiListener() {
        @Override
        public void onCancel() {
            // 取消分享
            ToastUtil.showToast(getResources().getString(R.string.share_cancel));
        }

        @Override
        public void onComplete(Object response) {
            // 分享成功
            ToastUtil.showToast(getResources().getString(R.string.share_success));
        }

        @Override
        public void onError(UiError e) {
            // 分享失败
            ToastUtil.showToast(getResources().getString(R.string.share_unknown));
        }
    };

    @Override
    protected void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);
        mContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 初始化系统状态栏，实现半透明
        StatusBarCompat.tint(this, Color.parseColor("#00ffffff"));
        // Adds this screen to the application's activity list; onDestroy removes it.
        BaseApplication.getInstance().addActivity(this);
        loadingDialog = new LoadingDialog(this);

        // Swipe-back gestures start only from the left edge.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        // Order matters: the layout must be set before ButterKnife.bind can find views, and bind
        // must run before initView uses the bound fields.
        setContentView(setLayoutResId());
        ButterKnife.bind(this);

        initView();
        // Registered last, so a push cannot reach doPushThing before the screen is initialised.
        registerBoradcastReceiver();
    }

    /**
     * Returns this activity, setting mContext if it is still null (for example, when called before
     * onCreate).
     */
    public Context getContext() {

        if (mContext == null) {
            mContext = this;
        }
        return mContext;
    }

    /**
     * Recreates the dialog if setLoadingDialog cleared it, and calls show only when it is hidden,
     * so repeated calls do not stack dialogs.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    /**
     * Called from onStop and onDestroy, as well as by subclasses.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * Uses receiveBroadCast as a guard so a second call does not register twice. With no Handler
     * given, onReceive runs on the main thread.
     */
    public void registerBoradcastReceiver() {

        if (receiveBroadCast == null) {
            receiveBroadCast = new Bring2FrontBroadcastReceiver();
            // 定义一个IntentFilter，用于设定对哪些广播信息进行监听
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BROADCASTRECEVIER_PUSH);
            // 注册监听
            registerReceiver(receiveBroadCast, intentFilter, PERMISSION_PUSH, null);
        }

    }

    /**
     * Clearing the reference allows registerBoradcastReceiver to register again later.
     */
    public void unregisterBoradcastReceiver() {
        if (receiveBroadCast != null) {
            unregisterReceiver(receiveBroadCast);
            receiveBroadCast = null;
        }

    }

    /**
     * Routes a push by its push_command number. Subclasses may override it. For example, command
     * 12 adds NEW_TASK and CLEAR_TOP to the incoming intent and starts the main activity by class
     * name.
     */
    protected void doPushThing(Intent intent) {

        // A missing extra reads as 0, which reaches the default branch and only clears the extras.
        int push_command = intent.getIntExtra("push_command", 0);

        switch (push_command) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 8:
            case 14:
                GuideUtils.handlePushIntent(intent, push_command, this);
                break;
            case 6:
            case 12:
            case 13:
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                GuideUtils.startActivityByName(this, "com.garrerio.guide.activity.main.MainActivity", intent, true);
                break;
            case 7:
                GuideUtils.handleBlockPush(intent, push_command, this);
                break;
            default:
                break;
        }
        // Runs after every branch, including default, so the same push extras are not handled
        // twice.
        GuideUtils.clearPushExtras(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is keyed by the canonical class name; onPause ends the same key.
        MobclickAgent.onPageStart(getClass().getCanonicalName()); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getCanonicalName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the receiver unregistered before super.onDestroy, while the
        // window still exists.
        Logger.debug("BaseActivity onDestroy");
        hideLoading();
        BaseApplication.getInstance().removeActivity(this);
        // Subclasses cancel their pending requests here, before the receiver is removed.
        cancelVolley();
        unregisterBoradcastReceiver();

        super.onDestroy();
        // View bindings are released only after super.onDestroy has run.
        ButterKnife.unbind(this);
    }

    /**
     * 返回按钮使用
     */
    @Override
    public void onBackPressed() {

        scrollToFinishActivity();
    }

    public void finshActivity() {
        scrollToFinishActivity();
    }

    public abstract void cancelVolley();

    /**
     * 抽象函数。实现此函数用以初始化页面控件。
     */
    protected abstract void initView();

    // 用于设置页面布局
    protected abstract int setLayoutResId();

    /**
     * Does nothing unless the input method is active and some view holds focus.
     */
    public void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (inputManager.isActive() && focusView != null) {
            inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        OnKeyEnter(v, actionId, event);
        return false;
    }

    public abstract void OnKeyEnter(TextView v, int actionId, KeyEvent event);

    public boolean canLoadMore(int first, int count, int total) {
        return true;
    }

    /**
     * Clears whichever indicator is active, refresh or load-more; a null layout is ignored.
     */
    public void stopLoad(SwipeToLoadLayout mSwipeToLoadLayout) {
        if (mSwipeToLoadLayout != null) {
            if (mSwipeToLoadLayout.isRefreshing()) {
                mSwipeToLoadLayout.setRefreshing(false);
            }
            if (mSwipeToLoadLayout.isLoadingMore()) {
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 分享的时候调用
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);

        } else if (requestCode == 301 && data != null) {
            String clazz_name = this.getClass().getCanonicalName();
            Logger.log("clazz_name:" + clazz_name);
            // Forwarding is skipped when this class's canonical name is contained in the main
            // activity's name, so the chain stops there. Only intent_action 101 or 105 is
            // forwarded, with the same data.
            if (!"com.garrerio.guide.activity.main.MainActivity".contains(clazz_name)) {
                Logger.log("is not ACTIVITY_MAIN!!!!!!");
                switch (data.getIntExtra("intent_action", -1)) {
                    case 101:
                    case 105:
                        // 把结果继续向上一层页面传递
                        finshWithResult(301, data);
                        break;
                    default:
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Ends this screen with intent_action 101, which parent screens pass along as described in
     * onActivityResult.
     */
    public void finshForTopic() {
        Intent intent = new Intent();

        intent.putExtra("intent_action", 101);
        finshWithResult(301, intent);
    }

    /**
     * Like finshForTopic but with intent_action 105, carrying type and location as extras for the
     * receiving screen.
     */
    public void finshForH5(int type, int location) {
        Intent intent = new Intent();
        intent.putExtra("intent_action", 105);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_location", location);
        finshWithResult(301, intent);

    }

    /**
     * Shows the empty view with the given image and message. Tapping it ends the screen through
     * finshForTopic.
     */
    public void showEmptyView(EmptyView emptyView, int message, int image) {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setTipImage(image);
        emptyView.setTipMessage(message);

        emptyView.setOnEmptyListener(new EmptyClickListener() {
            @Override
            public void onEmptyClick() {
                finshForTopic();
            }
        });
    }

    /**
     * reqCode is passed to setResult as the result code, not a request code.
     */
    public void finshWithResult(int reqCode, Intent intent) {
        setResult(reqCode, intent);
        finish();

    }

    @Override
    protected void onStop() {
        super.onStop();
        hideLoading();
    }

    /**
     * Enables the stretch header: the helper gets a base size of 240 dp in pixels, and this
     * activity becomes the scroll callback so mScrollY tracks the scroll view. Call it after the
     * views exist.
     */
    public void setImageScalable(ImageView mImageView, ObservableScrollView scrollView) {

        // At density 3.0, for example, this is 240 × 3 = 720 pixels.
        imageScalableHandler = new StretchHelper((int) (DimenUtils.getDensity(this) * 240f));
        imageScalableHandler.setImageView(mImageView);
        parentView = scrollView;
        scalableView = mImageView;

        ScrollViewHelper.runOnLayout(scrollView, new Runnable() {
            @Override
            public void run() {
            }
        });
        parentView.setScrollViewCallbacks(this);

    }

    /**
     * When stretching is enabled, every touch first goes to the helper. Only a MOVE that the
     * helper handles while pulled is consumed, and all other events continue to normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (parentView == null) {
            return super.dispatchTouchEvent(motionEvent);
        }
        // Touches the helper treats as outside the image skip the pull logic.
        if (imageScalableHandler.handleOutsideTouch(scalableView, motionEvent)) {
            return super.dispatchTouchEvent(motionEvent);
        }
        // 只有在滚动到顶部时才能开始下拉放大图片
        boolean canBeginPull = mScrollY == 0;
        imageScalableHandler.tryBeginPull(canBeginPull, motionEvent.getRawY());
        if (imageScalableHandler.isPulled()) {
            switch (motionEvent.getActionMasked()) {
                // On release the pull ends and the scale resets, and the event still goes on to
                // the views.
                case MotionEvent.ACTION_UP:
                    imageScalableHandler.setPulled(false);
                    imageScalableHandler.resetScale();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Returning true here keeps the move from reaching the scroll view while the
                    // image stretches.
                    if (imageScalableHandler.onMove(motionEvent)) {
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Stores the offset that dispatchTouchEvent checks before allowing a pull.
        mScrollY = scrollY;
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
