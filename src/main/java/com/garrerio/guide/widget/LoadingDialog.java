/*
 * A dialog in the customDialog style that shows a LoadView sized to part of the screen. The
 * content view is built in onCreate, which Dialog runs on the first show, so loadView stays null
 * until then.
 */
package com.garrerio.guide.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garrerio.guide.R;

public class LoadingDialog extends Dialog {
    private Context context;

    private LoadView loadView;

    public LoadingDialog(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.layout_load_dialog, null, false);
        setContentView(view);
        loadView = (LoadView) findViewById(R.id.loadView);

        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is half and the height a fifth of the display, so a 1080 x 1920 pixel display
        // gives 540 x 384.
        params.width = (int) (display.getWidth() * 0.5); //宽度
        params.height = (int) (display.getHeight() * 0.2); //高度
        window.setAttributes(params);
    }


    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void show() {
        // On the first show loadView is still null because onCreate has not run yet. In that case
        // the LoadView starts its spinner itself when it is attached.
        if (loadView != null) {
            loadView.showLoading();
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
