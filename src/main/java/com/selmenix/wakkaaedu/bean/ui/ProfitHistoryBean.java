package com.selmenix.wakkaaedu.bean.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selmenix.wakkaaedu.bean.net.BanckCardBean;

/**
 * A bill of tr/finance/bills (amount in cents, negative when money goes out; type 7 and 8 are
 * withdrawals). In the income list it is also a row: itemDataType 1 is a month header whose
 * createdAt holds "yyyy年MM月", 2 is a bill.
 */
public class ProfitHistoryBean implements MultiItemEntity {
    private String id;
    private int type;
    private String title;
    private int amount;
    private String createdAt;
    private PayloadBean payload;
    private transient int itemDataType;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public int getItemDataType() {
        return itemDataType;
    }

    public void setItemDataType(int itemDataType) {
        this.itemDataType = itemDataType;
    }

    @Override
    public int getItemType() {
        return itemDataType;
    }

    /**
     * Details of a withdrawal: state 0 = paid out, otherwise still being handled; updatedAt is when
     * it was handled.
     */
    public static class PayloadBean {
        private int state;
        private BanckCardBean bankAccount;
        private String updatedAt;

        public int getState() {
            return state;
        }

        public BanckCardBean getBankAccount() {
            return bankAccount;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }
    }
}
