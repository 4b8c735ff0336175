package com.selmenix.wakkaaedu.bean.net;

import java.io.Serializable;

/**
 * A bank card to withdraw to. Sent back to the server as JSON (a new card has no id yet).
 */
public class BanckCardBean implements Serializable {
    private String id;
    private String bankName;
    private String cardNo;
    private String cardHolder;
    private String bankBranch;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }
}
