/*
 * A title-less dialog fragment that reuses the ticket rules layout with its text replaced by the
 * customer contact message, and a close icon that dismisses it.
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;

/**
 * Tells how to reach customer service.
 */
public class ContactCustomerDialog extends AbsDialogFragment {

    /**
     * Creates and shows a new instance under the tag "contactCustomer"; the activity argument is
     * not read.
     */
    public static void show(FragmentManager manager, Activity activity) {
        new ContactCustomerDialog().show(manager, "contactCustomer");
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_ticket_rules, null);
        ((TextView) v.findViewById(R.id.content_tv)).setText(R.string.contact_customer_content);
        v.findViewById(R.id.cancle_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only in-dialog way to close it besides the system back action.
                dismiss();
            }
        });
        return v;
    }
}
