package com.mirinor.baobei.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * Modal progress spinner. Callers often dismiss twice (onSuccess and onFinished) or without a
 * show, and may do so after the activity is gone, so both show and dismiss are guarded.
 */
public class LoadingDialog extends Dialog {

    private Context context;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show() {
        if (isShowing() || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        try {
            super.show();
        } catch (RuntimeException e) {
            // The activity's window may already be gone.
        }
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (RuntimeException e) {
            // The activity's window may already be gone.
        }
    }
}
