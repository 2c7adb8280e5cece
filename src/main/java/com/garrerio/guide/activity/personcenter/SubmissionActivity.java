/*
 * Submission screen that shows only a title bar, whose left button closes the screen. It sends no
 * requests, so it has nothing to cancel and no key handling.
 */
package com.garrerio.guide.activity.personcenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.garrerio.guide.R;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.widget.TitleView;

public class SubmissionActivity extends BaseActivity {
    /**
     * Assigned directly by SubmissionActivity$$ViewBinder, so the field must stay non-private.
     */
    @Bind(R.id.title_view)
    TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_submission;
    }

    /**
     * Left empty because this screen starts no requests.
     */
    @Override
    public void cancelVolley() {

    }

    @Override
    public void OnKeyEnter(TextView v, int keyCode, KeyEvent event) {

    }

    private void titleClicked() {
        finshActivity();
    }

    /**
     * Sets the submission title and makes the left title button close the screen through
     * finshActivity.
     */
    @Override
    protected void initView() {
        titleView.setTitle(getResources().getString(R.string.str_btn_submission));
        titleView.setLeftBtn(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                titleClicked();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
