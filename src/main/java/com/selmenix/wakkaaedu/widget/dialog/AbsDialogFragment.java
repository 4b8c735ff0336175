package com.selmenix.wakkaaedu.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * Base of the app's dialogs: a title-less dialog whose content the subclass builds in initView
 * (the dialog and its window exist by then); ButterKnife binds that view.
 */
public abstract class AbsDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = initView(inflater);
        // Binds the subclass's @Bind fields and @OnClick handlers to the view it built.
        ButterKnife.bind(this, view);
        return view;
    }

    protected abstract View initView(LayoutInflater inflater);
}
