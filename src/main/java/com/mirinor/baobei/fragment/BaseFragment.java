/*
 * Base for fragments built from xUtils annotations: onCreateView inflates the subclass layout and
 * binds its annotated fields and click methods through x.view().inject.
 */
package com.mirinor.baobei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

public class BaseFragment extends Fragment {

    private boolean injected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag stays false only when a subclass overrides onCreateView without calling this
        // one, so binding then runs on the existing view instead.
        if (!injected) {
            x.view().inject(this, this.getView());
        }
    }
}
