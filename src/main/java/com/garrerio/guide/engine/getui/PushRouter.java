/*
 * Turns a push payload in JSON form into navigation inside the app. route parses the text and
 * checks whether the app has a task and which of its screens is on top. It then opens the start
 * page, starts MainActivity, hands the push to the visible screen, or brings the app's task
 * forward and broadcasts the push to it. buildIntent maps the 'pushcmd' number and the first
 * 'detail' entry onto a fixed set of intent extras that every later step reads.
 */
package com.garrerio.guide.engine.getui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garrerio.guide.activity.main.MainActivity;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.base.BaseApplication;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.helper.GuideUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRouter {

    /**
     * The context is used for system services, activity starts and broadcasts; message is the raw
     * JSON text. Both are fixed at construction.
     */
    private Context context;
    private String message;

    public PushRouter(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    /**
     * An empty or null message does nothing. Malformed JSON, or a missing 'detail' array when a
     * command is present, ends in the JSONException catch with no navigation.
     */
    public void route() {
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject obj = new JSONObject(message);
                // optString yields an empty string when the key is absent, which selects the
                // no-command branch below.
                String pushCommand = obj.optString("pushcmd");
                if (TextUtils.isEmpty(pushCommand)) {
                    //没有推送命令，程序未运行时打开启动页
                    if (!isAppRunning()) {
                        openStartPage();
                    }

                } else {
                    boolean appRunning = isAppRunning();
                    if (!appRunning) {
                        //如果没有在运行，开启程序，将数据通过intent传递过去
                        Intent intent = buildIntent(obj, true);
                        GuideUtils.startActivityByName(context, "com.garrerio.guide.activity.main.MainActivity", intent, false);
                    } else {
                        // getTopActivity returns null when the foreground task's top class is not
                        // in BaseApplication's activity registry, and that case sends the push
                        // through bringToFront instead.
                        final Activity topActivity = getTopActivity();
                        Intent intent = buildIntent(obj, false);
                        if (topActivity != null) {
                            Logger.debug("no need to front:"
                                    + topActivity.getClass().getName());
                            dispatchToActivity(topActivity, intent);
                        } else {
                            // 最上层界面不在本应用的界面记录中，把应用置前
                            Logger.debug("bring2front");
                            bringToFront(intent);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Starts the start screen in a new task and clears any activities above it; this runs only
     * when the payload has no command and the app has no task.
     */
    private void openStartPage() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        GuideUtils.startActivityByName(context, "com.garrerio.guide.activity.others.StartActivity", intent, false);
    }

    /**
     * getJSONArray("detail").getJSONObject(0) throws JSONException if 'detail' is missing, is not
     * an array or is empty, and route catches that exception.
     */
    private Intent buildIntent(JSONObject obj, boolean restart)
            throws JSONException {
        Logger.debug("obj:" + obj.toString());
        // optInt yields 0 when 'pushcmd' is absent, which falls to the default case and leaves
        // every id empty.
        int push_command = obj.optInt("pushcmd");
        JSONObject detail = obj.getJSONArray("detail").getJSONObject(0);
        Intent intent = new Intent();

        if (restart) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("is_push", true);
        intent.putExtra("push_command", push_command);
        int push_contents = detail.optInt("contents");
        int push_pages = detail.optInt("pages");
        int push_content_type = detail.optInt("type");
        // These defaults make every intent carry the same ten extras whatever the command; for
        // example, command 1 leaves the title, URL and page id as empty strings and the location
        // as 0.
        String push_content_id = "";
        String push_title = "";
        String push_url = "";
        String push_page_id = "";
        int group_location = 0;
        // Each command reads its own id key from detail. Commands 5 and 14 both read
        // 'category_id', and only command 6 reads 'group_location'.
        switch (push_command) {
            case 1: // 商品
                push_content_id = detail.optString("goods_id");
                break;
            case 2: // 攻略
                push_content_id = detail.optString("guide_id");
                break;
            case 3: // 专题
                push_content_id = detail.optString("topic_id");
                break;
            case 5: // 分类
                push_content_id = detail.optString("category_id");
                break;
            case 6: // 页面
                push_page_id = detail.optString("page_id");
                group_location = detail.optInt("group_location");
                break;
            case 7: // 页面中的区块
                push_content_id = detail.optString("block_id");
                push_page_id = detail.optString("page_id");
                break;
            case 8: // 网页
                push_title = detail.optString("title");
                push_url = detail.optString("url");
                if (!push_url.toLowerCase().startsWith("http://") && !push_url.toLowerCase().startsWith("https://")) {
                    push_url = "http://" + push_url;
                }
                break;
            case 14: // 分类
                push_content_id = detail.optString("category_id");
                break;
            default:
                break;
        }
        intent.putExtra("push_contents", push_contents);
        intent.putExtra("push_pages", push_pages);
        intent.putExtra("push_page_id", push_page_id);
        intent.putExtra("push_content_id", push_content_id);
        intent.putExtra("push_title", push_title);
        intent.putExtra("push_url", push_url);
        intent.putExtra("push_content_type", push_content_type);
        intent.putExtra("push_location", group_location);
        return intent;
    }

    /**
     * 应用在前台时，把推送交给当前界面处理
     */
    private void dispatchToActivity(Activity activity, Intent intent) {
        // Reads back the command that buildIntent stored; a missing value gives 0, which reaches
        // the default branch.
        int push_command = intent.getIntExtra("push_command", 0);
        // Commands 12 and 13 are routed here even though buildIntent assigns them no ids, so their
        // extras keep the empty defaults.
        switch (push_command) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 8:
            case 14:
                GuideUtils.handlePushIntent(intent, push_command, activity);
                break;
            case 6:
            case 12:
            case 13:
                // 发送广播到MainActivity
                if (activity instanceof MainActivity) {

                    // The broadcast uses a clone that carries the MainActivity action, so the
                    // original intent keeps no action. It reaches only receivers that hold
                    // PERMISSION_PUSH.
                    Intent bcrIntent = (Intent) intent.clone();
                    bcrIntent.setAction(MainActivity.BROADCASTRECEVIER_PUSH_MIANACTIVITY);
                    PushRouter.this.context.sendBroadcast(bcrIntent, BaseActivity.PERMISSION_PUSH);
                } else {
                    // 当前页面不是MainActivity,重新打开MainActivity
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    GuideUtils.startActivityByName(context, "com.garrerio.guide.activity.main.MainActivity", intent, true);
                }
                break;
            case 7:
                GuideUtils.handleBlockPush(intent, push_command, activity);
                break;
            default:
                break;
        }
        // Runs after every branch, including the default one for unknown commands.
        GuideUtils.clearPushExtras(intent);
    }

    /**
     * Scans at most 100 running tasks and treats the app as running if any task's top or base
     * activity belongs to this package; an empty list gives false.
     */
    private boolean isAppRunning() {
        // 判断程序是否在运行;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        String packageName = context.getPackageName();

        boolean isAppRunning = false;
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName)
                    || info.baseActivity.getPackageName().equals(packageName)) {
                isAppRunning = true;
                break;
            }
        }
        Logger.debug("isAppRunning:" + isAppRunning);
        return isAppRunning;
    }

    /**
     * Takes the top activity of the first task returned, which is the most recent, and looks its
     * class name up in BaseApplication's registry. A screen missing from that registry yields
     * null.
     */
    private Activity getTopActivity() {

        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);

        ComponentName cn = info.topActivity;

        Logger.debug("isAppRunning:" + cn.getClassName());

        return BaseApplication.getInstance().getActivitie(cn.getClassName());
    }

    /**
     * Reopens the top activity of the first task whose top activity belongs to this package, then
     * broadcasts the push with PERMISSION_PUSH so that the screen can handle it.
     */
    private void bringToFront(Intent intent) {
        Logger.log("BringToFrontReceiver ACTION_BRING_TO_FRONT");
        Logger.debug("ACTION_BRING_TO_FRONT!!! ");
        String topActivity = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);
        Iterator<ActivityManager.RunningTaskInfo> iter = tasks.iterator();
        while (iter.hasNext()) {
            ActivityManager.RunningTaskInfo rti = iter.next();
            // 如果该container是本应用的
            if (!rti.topActivity.getPackageName().equals(context.getPackageName())) {
                continue;
            }
            Intent toIntent = new Intent();
            // NEW_TASK with SINGLE_TOP brings the existing task forward and reuses the top
            // instance instead of stacking a new copy.
            toIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            topActivity = rti.topActivity.getClassName();

            GuideUtils.startActivityByName(context, topActivity, toIntent, false);
            Logger.debug("activity:" + topActivity);
            // MainActivity gets its own broadcast action. Any other screen gets the shared push
            // action plus 'intent_activity' set to its class name.
            if (topActivity.equals("com.garrerio.guide.activity.main.MainActivity")) {
                intent.setAction(MainActivity.BROADCASTRECEVIER_PUSH_MIANACTIVITY);
                PushRouter.this.context.sendBroadcast(intent, BaseActivity.PERMISSION_PUSH);
            } else {
                intent.setAction(BaseActivity.BROADCASTRECEVIER_PUSH);
                intent.putExtra("intent_activity", topActivity);
                PushRouter.this.context.sendBroadcast(intent, BaseActivity.PERMISSION_PUSH);
            }
            // Only the first matching task is handled.
            return;
        }
        // 切换到首页
        Intent toIntent = new Intent();
        toIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        GuideUtils.startActivityByName(context, "com.garrerio.guide.activity.main.MainActivity", toIntent, false);
        intent.setAction(MainActivity.BROADCASTRECEVIER_PUSH_MIANACTIVITY);
        PushRouter.this.context.sendBroadcast(intent, BaseActivity.PERMISSION_PUSH);
    }
}
