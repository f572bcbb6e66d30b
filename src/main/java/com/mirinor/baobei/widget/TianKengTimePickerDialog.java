package com.mirinor.baobei.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

/**
 * TimePickerDialog that reports the time exactly once, and only when OK is pressed. Some
 * platform versions also report it on dismiss or cancel.
 */
public class TianKengTimePickerDialog extends TimePickerDialog {

    private final OnceListener onceListener;

    public TianKengTimePickerDialog(Context context, OnTimeSetListener listener,
                                    int hourOfDay, int minute, boolean is24HourView) {
        this(context, new OnceListener(listener), hourOfDay, minute, is24HourView);
    }

    private TianKengTimePickerDialog(Context context, OnceListener onceListener,
                                     int hourOfDay, int minute, boolean is24HourView) {
        super(context, onceListener, hourOfDay, minute, is24HourView);
        this.onceListener = onceListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        onceListener.okPressed = which == BUTTON_POSITIVE;
        super.onClick(dialog, which);
        onceListener.okPressed = false;
    }

    /** Passes the time on only while the OK click is being handled. */
    private static class OnceListener implements OnTimeSetListener {
        private final OnTimeSetListener listener;
        private boolean okPressed;

        OnceListener(OnTimeSetListener listener) {
            this.listener = listener;
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            if (okPressed && listener != null) {
                okPressed = false;
                listener.onTimeSet(view, hourOfDay, minute);
            }
        }
    }
}
