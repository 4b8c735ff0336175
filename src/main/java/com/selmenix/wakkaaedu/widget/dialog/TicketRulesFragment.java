/*
 * Shows an invoice's title, tax number and delivery address in a centred dialog that only its
 * close icon dismisses. initView reads the invoice once, while it builds the text. So
 * setInvoiceBean has to be called before the view is created for the details to appear.
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.WithDrawSettingBean;

public class TicketRulesFragment extends AbsDialogFragment {
    private WithDrawSettingBean.InvoiceBean invoiceBean;
    private IOnSelect mListener;
    /**
     * Each call builds a new dialog, so nothing carries over from an earlier one.
     */
    public static TicketRulesFragment instance(){
        return new TicketRulesFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // The width is the screen width divided by 1.2 and truncated, so a 1080-pixel screen gives
        // 900 pixels. The height follows the content.
        int w = (int) (dm.widthPixels / 1.2);
        getDialog().getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps no longer close the dialog, so the close icon is the only
        // way to dismiss it.
        setCancelable(false);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_ticket_rules,null);
        v.findViewById(R.id.cancle_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView contentTv= (TextView) v.findViewById(R.id.content_tv);
        // Without an invoice, the text view keeps whatever the layout gives it.
        if (invoiceBean != null){
            // Two leading line breaks push the text down, and blank lines separate the three
            // fields.
            String title ="\n\n"+ "发票抬头：" + invoiceBean.getName()+"\n\n";
            String code = "税号：" + invoiceBean.getCode()+"\n\n";
            String address = "地址：" +invoiceBean.getDeliveryAddress();
            contentTv.setText(title+code+address);
        }
        return v;
    }

    public void setInvoiceBean(WithDrawSettingBean.InvoiceBean invoiceBean){
        this.invoiceBean = invoiceBean;
    }
    public WithDrawSettingBean.InvoiceBean getInvoiceBean() {
        return invoiceBean;
    }

    public void setIOnSelect(IOnSelect mListener){
        this.mListener = mListener;
    }
    public interface IOnSelect{
        public void openCamara();
        public void openGallary();
    }
}
