/*
 * Shows a single list backed by UserCenterAdapter and opens the contact dialog when the adapter's
 * listener fires. initView creates the layout manager and the adapter. onResume refreshes the
 * first row each time the fragment returns to the foreground.
 */
package com.selmenix.wakkaaedu.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.Bind;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.ui.adapter.UserCenterAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseFragment;
import com.selmenix.wakkaaedu.widget.dialog.ContactCustomerDialog;

public class ManagerCenterFrag extends BaseFragment {

    @Bind(R.id.rv)
    RecyclerView recyclerView;


    /**
     * Assigned in addHeaderView. onResume dereferences it, so onResume must not run before
     * initView.
     */
    private UserCenterAdapter userCenterAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds only position 0 and leaves the other rows as they were.
        userCenterAdapter.notifyItemChanged(0);
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_manager_center);
        setNoTitle();
    }

    @Override
    protected void initView() {
        initPullZoomView();
    }

    private void initPullZoomView() {
        addHeaderView();
    }


    private void addHeaderView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        userCenterAdapter = new UserCenterAdapter(getActivity());
        userCenterAdapter.setShowdialogListener(new UserCenterAdapter.mContactListener() {
            @Override
            public void onShowdialog() {
                // The dialog is shown with this fragment's manager and its host activity.
                ContactCustomerDialog.show(getFragmentManager(), getActivity());
            }
        });
        recyclerView.setAdapter(userCenterAdapter);
    }


}
