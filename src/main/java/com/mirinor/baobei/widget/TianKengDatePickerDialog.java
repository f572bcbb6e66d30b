package com.mirinor.baobei.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * DatePickerDialog that reports the date exactly once, and only when OK is pressed. Some
 * platform versions also report it on dismiss or cancel, which opened a second time picker.
 */
public class TianKengDatePickerDialog extends DatePickerDialog {

    private final OnceListener onceListener;

    public TianKengDatePickerDialog(Context context, OnDateSetListener listener,
                                    int year, int monthOfYear, int dayOfMonth) {
        this(context, new OnceListener(listener), year, monthOfYear, dayOfMonth);
    }

    private TianKengDatePickerDialog(Context context, OnceListener onceListener,
                                     int year, int monthOfYear, int dayOfMonth) {
        super(context, onceListener, year, monthOfYear, dayOfMonth);
        this.onceListener = onceListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        onceListener.okPressed = which == BUTTON_POSITIVE;
        super.onClick(dialog, which);
        onceListener.okPressed = false;
    }

    /** Passes the date on only while the OK click is being handled. */
    private static class OnceListener implements OnDateSetListener {
        private final OnDateSetListener listener;
        private boolean okPressed;

        OnceListener(OnDateSetListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            if (okPressed && listener != null) {
                okPressed = false;
                listener.onDateSet(view, year, month, dayOfMonth);
            }
        }
    }
}
