/*
 * Shows a full-width bottom sheet of share targets for one link, then hands the stored content to
 * the WeChat, Weibo or QQ helper, or copies the link to the clipboard. The constructor captures
 * the display, and show stores the content, builds the Dialog, binds the views and attaches a
 * single listener. That listener reads the stored fields and the activity on each click. release
 * tears this shared state down, so it belongs after the last use of the sheet.
 */
package com.garrerio.guide.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.helper.ToastUtil;
import com.garrerio.guide.engine.share.QqShare;
import com.garrerio.guide.engine.share.WeChatShare;
import com.garrerio.guide.engine.share.WeiboShare;

public class ShareDialog {

    private Activity activity;
    private Dialog dialog;
    /**
     * Taken once in the constructor; its width later sets the sheet's minimum width.
     */
    private Display display;

    @Bind(R.id.btn_share_wx_pyq)
    LinearLayout btnShareWxPyq;

    @Bind(R.id.btn_share_wx)
    LinearLayout btnShareWx;

    @Bind(R.id.btn_share_sina)
    LinearLayout btnShareSina;

    @Bind(R.id.btn_share_qq_zone)
    LinearLayout btnShareQqZone;

    @Bind(R.id.btn_share_qq)
    LinearLayout btnShareQq;

    @Bind(R.id.btn_share_copy)
    LinearLayout btnShareCopy;

    @Bind(R.id.txt_cancel)
    TextView txtCancel;

    /**
     * Content for the current share, overwritten on every show call; thumbnail goes to the WeChat
     * and Weibo helpers, while imageUrl goes to the QQ helper.
     */
    private String title, description, link, imageUrl;
    private Bitmap thumbnail;

    /**
     * Kept in fields that release clears; each share click replaces the field with a new helper
     * built over the current activity.
     */
    private WeChatShare wxShareHelper;
    private WeiboShare sinaShareHelper;
    private QqShare qqShareHelper;

    public ShareDialog(Activity activity) {
        this.activity = activity;
        WindowManager windowManager = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Each call inflates a fresh view and Dialog and overwrites the stored content and dialog
     * reference, so release and the click handler act only on the most recent sheet.
     */
    public void show(String link, String title, String description, Bitmap thumbnail, String imageUrl) {
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
        this.link = link;
        this.imageUrl = imageUrl;

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_share_dialog, null);
        // A minimum width equal to the screen width makes the sheet span the whole display even if
        // the layout itself is narrower.
        view.setMinimumWidth(display.getWidth());

        dialog = new Dialog(activity, R.style.ShareDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets pins the window to the bottom edge,
        // starting at the left, which gives a bottom-sheet placement.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // Must come before the setOnClickListener calls: until ButterKnife fills the seven fields
        // from this view they are null, and those calls would throw.
        ButterKnife.bind(this, view);
        dialog.show();

        btnShareWxPyq.setOnClickListener(clickListener);
        btnShareWx.setOnClickListener(clickListener);
        btnShareSina.setOnClickListener(clickListener);
        btnShareQqZone.setOnClickListener(clickListener);
        btnShareQq.setOnClickListener(clickListener);
        btnShareCopy.setOnClickListener(clickListener);
        txtCancel.setOnClickListener(clickListener);
    }

    /**
     * Dismisses an open sheet, clears the content and the helper references, and recycles the
     * thumbnail, so the caller must not reuse that Bitmap afterwards.
     */
    public void release() {
        if (dialog != null) {
            dialog.dismiss();
        }
        title = null;
        description = null;
        if (thumbnail != null && !thumbnail.isRecycled()) {
            thumbnail.recycle();
        }
        thumbnail = null;
        link = null;
        imageUrl = null;
        activity = null;
        wxShareHelper = null;
        sinaShareHelper = null;
        qqShareHelper = null;
    }

    /**
     * One listener is shared by all seven controls and dispatches on the clicked view's id; every
     * branch ends by dismissing the sheet, including when the target app is missing and only a
     * toast is shown.
     */
    DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.btn_share_wx_pyq:
                    if (wxShareHelper != null) wxShareHelper = null;
                    wxShareHelper = new WeChatShare(activity);
                    // The WeChat check goes through the helper's API object, whereas the QQ
                    // branches below check the installed package name through GuideUtils.
                    if (wxShareHelper.getApi().isWXAppInstalled()) {
                        wxShareHelper.shareWebpage(0, link, title, description, thumbnail);
                    } else {
                        ToastUtil.showToast(activity.getResources().getString(R.string.str_please_install_wx));
                    }
                    dialog.dismiss();
                    break;
                case R.id.btn_share_wx:
                    if (wxShareHelper != null) wxShareHelper = null;
                    wxShareHelper = new WeChatShare(activity);
                    if (wxShareHelper.getApi().isWXAppInstalled()) {
                        wxShareHelper.shareWebpage(1, link, title, description, thumbnail);
                    } else {
                        ToastUtil.showToast(activity.getResources().getString(R.string.str_please_install_wx));
                    }
                    dialog.dismiss();
                    break;
                case R.id.btn_share_sina:
                    if (sinaShareHelper != null) sinaShareHelper = null;
                    sinaShareHelper = new WeiboShare(activity);
                    if (sinaShareHelper.getApi().isWeiboAppInstalled()) {
                        sinaShareHelper.share(link, title, description, thumbnail);
                    } else {
                        ToastUtil.showToast(activity.getResources().getString(R.string.str_please_install_sina));
                    }
                    dialog.dismiss();
                    break;
                case R.id.btn_share_qq_zone:
                    if (qqShareHelper != null) qqShareHelper = null;
                    qqShareHelper = new QqShare(activity);
                    if (GuideUtils.isAppInstalled("com.tencent.mobileqq")) {
                        qqShareHelper.share(0, link, title, description, imageUrl);
                    } else {
                        ToastUtil.showToast(activity.getResources().getString(R.string.str_please_install_qq));
                    }
                    dialog.dismiss();
                    break;
                case R.id.btn_share_qq:
                    if (qqShareHelper != null) qqShareHelper = null;
                    qqShareHelper = new QqShare(activity);
                    if (GuideUtils.isAppInstalled("com.tencent.mobileqq")) {
                        qqShareHelper.share(1, link, title, description, imageUrl);
                    } else {
                        ToastUtil.showToast(activity.getResources().getString(R.string.str_please_install_qq));
                    }
                    dialog.dismiss();
                    break;
                case R.id.btn_share_copy:
                    // Copies the link as plain text under the label "text", replacing whatever
                    // clip was on the clipboard, then confirms with a toast.
                    ClipboardManager clipboard = (ClipboardManager) activity.
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("text", link);
                    clipboard.setPrimaryClip(clipData);
                    ToastUtil.showToast(activity.getResources().getString(R.string.success_copy));
                    dialog.dismiss();
                    break;
                // Cancel only closes the sheet; the stored content stays until release or the next
                // show.
                case R.id.txt_cancel:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
