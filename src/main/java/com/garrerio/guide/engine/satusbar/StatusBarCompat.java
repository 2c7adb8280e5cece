/*
 * Colors the status bar according to the API level. On 19 and 20 the bar is made translucent and a
 * colored view of the bar's height is added to the activity's content frame. On 21 and 22 only the
 * translucent flag is set. From 23 the window draws the bar background itself in the given color.
 * Below 19 nothing happens.
 */
package com.garrerio.guide.engine.satusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garrerio.guide.engine.log.Logger;

public class StatusBarCompat {
    public static void tint(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {// 4.4
            Logger.log("android 4.4 - android 5.0");
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentFrameLayout = (ViewGroup) activity.findViewById(android.R.id.content);
            // The view is added as the last child on each call, so it draws over the top of the
            // content, and calling tint again adds another one.
            contentFrameLayout.addView(createStatusBarView(activity, color));
        } else if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {// 5.0
            Logger.log("android 5.0 - android 6.0");
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= 23) {
            Logger.log("android 6.0以上");
            Window window = activity.getWindow();
            // 取消状态栏和导航栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Lets content lay out behind the status bar while keeping the insets stable.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // 添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(color);
        }
    }

    private static View createStatusBarView(Activity activity, int color) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        View statusView = new View(activity);
        statusView.setBackgroundColor(color);
        statusView.setLayoutParams(params);
        return statusView;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework's status_bar_height dimension; an id of 0 means it was not found,
        // so the result stays 0 and the added view has no height.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
