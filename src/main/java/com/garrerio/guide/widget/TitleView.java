/*
 * A title bar with a status-bar spacer, a title text that can be swapped for a search box, and
 * optional left and right image buttons. Construction inflates layout_title into this view, binds
 * the fields, hides both buttons and the search box, and sizes the spacer. The title text and the
 * search box are shown one at a time, and setTitleType, setTitle and setEdit each switch to the
 * matching one. Button setters show the button and route its clicks to a ViewClickListener, while
 * setOnEditChangeListenr hooks the search box and its clear button to an EditTextListener.
 */
package com.garrerio.guide.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.engine.satusbar.StatusBarCompat;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.listener.EditTextListener;

/**
 * 通用的title布局
 */
public class TitleView extends RelativeLayout {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SEARCH = 1;

    @Bind(R.id.left_btn)
    ImageView leftBtn;
    @Bind(R.id.right_btn)
    ImageView rightBtn;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_title_edit)
    EditText txtTitleEdit;
    @Bind(R.id.lt_title)
    RelativeLayout ltTitle;
    @Bind(R.id.status_bar)
    TextView statusBar;
    @Bind(R.id.btn_cancel)
    ImageView btnCancel;
    @Bind(R.id.lt_edit)
    LinearLayout ltEdit;
    @Bind(R.id.lt_bg)
    RelativeLayout ltBg;

    public TitleView(Context context) {
        super(context);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without attaching and then added, so the layout root gets its layout params
        // from this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_title, this, false);
        addView(view);
        // Must run before any field below is used, because the views are looked up inside the
        // inflated root rather than in this view.
        ButterKnife.bind(this, view);

        //默认隐藏左右按钮和输入框
        leftBtn.setVisibility(View.GONE);
        rightBtn.setVisibility(GONE);
        ltEdit.setVisibility(View.GONE);

        // From KitKat on, the spacer takes the system status bar's height so the title sits below
        // the bar. On older versions it collapses to zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置系统状态栏
            statusBar.setHeight(StatusBarCompat.getStatusBarHeight(context));
        } else {
            statusBar.setHeight(0);
        }
    }

    //设置标题模式,有搜索模式和普通模式
    public void setTitleType(int type) {
        // Any value other than TYPE_NORMAL selects the search box, not only TYPE_SEARCH.
        if (type == TYPE_NORMAL) {
            txtTitle.setVisibility(View.VISIBLE);
            ltEdit.setVisibility(View.GONE);

        } else {
            txtTitle.setVisibility(View.GONE);
            ltEdit.setVisibility(View.VISIBLE);

        }
    }

    //设置标题内容
    public void setTitle(String title) {
        // Showing the title also hides the search box, so only one of the two is visible.
        if (txtTitle.getVisibility() == GONE) {
            txtTitle.setVisibility(VISIBLE);
            ltEdit.setVisibility(GONE);
        }
        txtTitle.setText(title);
    }

    public String getTitle() {
        // The text is trimmed, so a title made only of spaces reads back as an empty string.
        return txtTitle.getText().toString().trim();
    }

    public void setEdit(String title) {
        if (ltEdit.getVisibility() == GONE) {
            ltEdit.setVisibility(VISIBLE);
            txtTitle.setVisibility(GONE);
        }
        txtTitleEdit.setText(title);
    }

    //获取输入框内容
    public String getEdit() {
        return txtTitleEdit.getText().toString().trim();
    }

    public EditText getEditText() {
        return txtTitleEdit;
    }

    //设置左右两边的图标
    private void setBtnLisnter(View view, final ViewClickListener listener) {
        // Each call replaces the view's earlier click listener. Clicks reach listener through
        // DebouncedClickListener's onDebouncedClick rather than directly.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onViewClick(v);
            }
        });
    }

    public void setLeftBtn(int resId, final ViewClickListener listener) {
        leftBtn.setVisibility(VISIBLE);
        leftBtn.setImageResource(resId);
        setBtnLisnter(leftBtn, listener);
    }

    public void setLeftBtn(final Bitmap bitmap, final ViewClickListener listener) {
        leftBtn.setVisibility(VISIBLE);
        leftBtn.setImageBitmap(bitmap);
        setBtnLisnter(leftBtn, listener);
    }

    /**
     * Keeps whatever image the button already has; only its visibility and listener change.
     */
    public void setLeftBtn(final ViewClickListener listener) {
        leftBtn.setVisibility(VISIBLE);
        setBtnLisnter(leftBtn, listener);
    }

    public void setRightBtn(final ViewClickListener listener) {
        rightBtn.setVisibility(VISIBLE);
        setBtnLisnter(rightBtn, listener);
    }

    public void setLeftBtn(Drawable drawable, final ViewClickListener listener) {
        leftBtn.setVisibility(VISIBLE);
        leftBtn.setImageDrawable(drawable);
        setBtnLisnter(leftBtn, listener);
    }

    public void setRightBtn(int resId, final ViewClickListener listener) {
        rightBtn.setVisibility(VISIBLE);
        rightBtn.setImageResource(resId);
        setBtnLisnter(rightBtn, listener);
    }

    public void setRightBtn(final Bitmap bitmap, final ViewClickListener listener) {
        rightBtn.setVisibility(VISIBLE);
        rightBtn.setImageBitmap(bitmap);
        setBtnLisnter(rightBtn, listener);
    }

    public void setRightBtn(Drawable drawable, final ViewClickListener listener) {
        rightBtn.setVisibility(VISIBLE);
        rightBtn.setImageDrawable(drawable);
        setBtnLisnter(rightBtn, listener);
    }

    //控制左右按钮是否显示
    public void isShowLeftBtn(boolean isShow) {
        if (isShow) {
            leftBtn.setVisibility(View.VISIBLE);
        } else {
            leftBtn.setVisibility(View.GONE);
        }
    }

    public void isShowRightBtn(boolean isShow) {
        if (isShow) {
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setVisibility(View.GONE);
        }
    }

    //修改背景
    @Override
    public void setBackgroundResource(int id) {
        // Applied to the inner ltTitle layout rather than this view, so this view's own background
        // stays as it was.
        ltTitle.setBackgroundResource(id);
    }

    @Override
    public void setBackgroundColor(int color) {
        ltTitle.setBackgroundColor(color);
    }

    //监听输入内容的改变
    private void addEditWatcher(final EditTextListener listener) {
        // addTextChangedListener adds rather than replaces, so each call of setOnEditChangeListenr
        // stacks another watcher, and every one of them calls its own listener.
        txtTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (txtTitleEdit.getText().length() == 0) {
                    // INVISIBLE, unlike GONE, keeps the clear button's space in the layout while
                    // the box is empty.
                    btnCancel.setVisibility(View.INVISIBLE);
                } else {
                    btnCancel.setVisibility(View.VISIBLE);
                }
                // Runs after every change, including the clear below, and passes the EditText
                // itself so the listener can read the text.
                listener.onEditTextReady(txtTitleEdit);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button and notifies
                // the listener with empty text.
                txtTitleEdit.setText("");
                txtTitleEdit.setHint(getContext().getResources().getString(R.string.str_search));
            }
        });
    }

    public void setOnEditChangeListenr(EditTextListener listener) {
        addEditWatcher(listener);
    }
}
