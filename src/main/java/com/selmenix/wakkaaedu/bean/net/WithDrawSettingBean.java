package com.selmenix.wakkaaedu.bean.net;

import java.util.List;

/**
 * Rules of withdrawing (tr/finance/withdraw_setting): frequency is [days, times], maxAmount is in
 * cents, bank.tax is the fee in percent and bank.invoice != 0 offers the invoice instead of the fee.
 */
public class WithDrawSettingBean {
    private List<Integer> frequency;
    private int maxAmount;
    private InvoiceBean invoice;
    private BankBean bank;

    public List<Integer> getFrequency() {
        return frequency;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public InvoiceBean getInvoice() {
        return invoice;
    }

    public BankBean getBank() {
        return bank;
    }

    /**
     * Whom the invoice is made out to.
     */
    public static class InvoiceBean {
        private String name;
        private String code;
        private String deliveryAddress;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }
    }

    public static class BankBean {
        private int tax;
        private int invoice;

        public int getTax() {
            return tax;
        }

        public int getInvoice() {
            return invoice;
        }
    }
}
