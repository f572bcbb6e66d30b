/*
 * Confirmation dialog fragment set up through chained setters, which store a message, two button
 * labels and a callback in fields that onCreateView later reads, so the setters must run before
 * the dialog is shown. A button click only forwards the dialog and the clicked view to the
 * callback; neither button closes the dialog on its own, so the handler has to call dismiss or
 * dismissDialog. showDialog and dismissDialog wrap show and dismiss with guards against repeated
 * or detached calls.
 */
package com.mirinor.baobei.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mirinor.baobei.R;

/**
 * Confirm dialog with a message and two buttons. The first text of setAllBtnText is
 * the right button (onRightClick), the second the left one (onLeftClick).
 */
public class SureNoTitleDialog extends DialogFragment {

    /**
     * The dialog is passed to each handler so the handler can close it, since the buttons never
     * close it themselves.
     */
    public interface CallBack {
        void onRightClick(SureNoTitleDialog dialog, View view);

        void onLeftClick(SureNoTitleDialog dialog, View view);
    }

    private static final String TAG = "SureNoTitleDialog";

    private String message;
    private String rightText;
    private String leftText;
    private CallBack callBack;

    public SureNoTitleDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Stores both labels in one call, and onCreateView applies them each time the view is built.
     */
    public SureNoTitleDialog setAllBtnText(String rightText, String leftText) {
        this.rightText = rightText;
        this.leftText = leftText;
        return this;
    }

    public SureNoTitleDialog setClickListener(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window title before the dialog is created, leaving only the inflated layout
        // visible.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sure_no_title, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
        Button btnLeft = (Button) view.findViewById(R.id.btn_dialog_left);
        Button btnRight = (Button) view.findViewById(R.id.btn_dialog_right);
        btnLeft.setText(leftText);
        btnRight.setText(rightText);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no callback is set, a tap does nothing and the dialog stays open.
                if (callBack != null) {
                    callBack.onLeftClick(SureNoTitleDialog.this, v);
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onRightClick(SureNoTitleDialog.this, v);
                }
            }
        });
        return view;
    }

    public void showDialog(FragmentManager manager) {
        // isAdded stops this instance from being shown twice, and the tag lookup stops it while
        // any fragment is already added under the shared TAG, so a second SureNoTitleDialog
        // instance is not shown on top of a first.
        if (!isAdded() && manager.findFragmentByTag(TAG) == null) {
            show(manager, TAG);
        }
    }

    public void dismissDialog(FragmentManager manager) {
        if (isAdded()) {
            // Allowing state loss lets the dismiss go through even after the activity has saved
            // its state, where a plain dismiss would throw IllegalStateException; an instance that
            // is not added is left alone.
            dismissAllowingStateLoss();
        }
    }
}
