package com.garrerio.guide.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrerio.guide.R;

/**
 * Dialog with an optional title, message or custom content, and up to two buttons.
 */
public class BaseAlertDialog extends Dialog {

    public BaseAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public BaseAlertDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private View contentView;
        /**
         * Dialogs are cancelable unless the caller sets otherwise.
         */
        private boolean cancelable = true;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         * @return Builder
         */
        public Builder setMessage(String message) {
            this.message = message;

            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;

            return this;
        }

        /**
         * Set a custom content view for the Dialog. If a message is set, the
         * contentView is not added to the Dialog...
         *
         * @param v
         * @return Builder
         */
        public Builder setContentView(View v) {
            this.contentView = v;

            return this;
        }

        /**
         * Set the positive button text and its listener
         *
         * @param positiveText
         * @return Builder
         */
        public Builder setPositiveButton(String positiveText, OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;

            return this;
        }

        /**
         * Set the negative button text and its listener
         *
         * @param negativeText
         * @return Builder
         */
        public Builder setNegativeButton(String negativeText, OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;

            return this;
        }

        /**
         * Create the custom dialog
         */
        public BaseAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final BaseAlertDialog dialog = new BaseAlertDialog(context, R.style.customDialog);
            View layout = inflater.inflate(R.layout.layout_custom_dialog, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the title
            if (title != null) {
                ((TextView) layout.findViewById(R.id.title)).setText(title);

                // The title row is made visible only when a title is set.
                layout.findViewById(R.id.titleLayout).setVisibility(View.VISIBLE);
            }

            // set the confirm button
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                layout.findViewById(R.id.positiveButton)
                        .setOnClickListener(new View.OnClickListener() {
                            // The button does not dismiss the dialog itself; the listener must do
                            // so. With no listener, a tap does nothing.
                            public void onClick(View v) {
                                if (positiveListener != null) {
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            }
                        });
            } else {// if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.lt_positiveButton).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                layout.findViewById(R.id.negativeButton)
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (negativeListener != null) {
                                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            }
                        });
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.lt_negativeButton).setVisibility(View.GONE);
            }
            // Hide Buttons if necessary
            if(positiveText==null && negativeText==null){
                // With neither button set, the whole button row is hidden.
                layout.findViewById(R.id.buttonLayout).setVisibility(View.GONE);
            }
            // Fields left null leave out their part of the dialog.
            dialog.setCancelable(cancelable);
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A message takes precedence over contentView. A custom view replaces all children of
            // the content area and is used only when there is no message.
            dialog.setContentView(layout);
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 80% of the display width, e.g. 1080 px gives 864 px. It is applied
            // after setContentView.
            params.width = (int) (display.getWidth() * 0.8);
            window.setAttributes(params);


            return dialog;
        }
    }
}
