/*
 * Connects the four child views of the empty-state layout to the fields of an EmptyView by
 * resource id, and clears them again on unbind.
 */
package com.garrerio.guide.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class EmptyView$$ViewBinder<T extends EmptyView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id must exist under source, because findRequiredView fails otherwise and names the
        // field in its message. castView checks the found view's type against the field.
        view = finder.findRequiredView(source, R.id.img_show_what, "field 'imgShowWhat'");
        target.imgShowWhat = finder.castView(view, R.id.img_show_what, "field 'imgShowWhat'");
        view = finder.findRequiredView(source, R.id.txt_tip_message, "field 'txtTipMessage'");
        target.txtTipMessage = finder.castView(view, R.id.txt_tip_message, "field 'txtTipMessage'");
        view = finder.findRequiredView(source, R.id.btn_to_topic, "field 'btnToTopic'");
        target.btnToTopic = finder.castView(view, R.id.btn_to_topic, "field 'btnToTopic'");
        view = finder.findRequiredView(source, R.id.lt_empty, "field 'ltEmpty'");
        target.ltEmpty = finder.castView(view, R.id.lt_empty, "field 'ltEmpty'");
    }

    @Override public void unbind(T target) {
        // Nulling the fields lets the bound views be released. EmptyView's setters must not be
        // called after this.
        target.imgShowWhat = null;
        target.txtTipMessage = null;
        target.btnToTopic = null;
        target.ltEmpty = null;
    }
}
