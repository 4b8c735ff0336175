package com.selmenix.wakkaaedu.resp;

/**
 * Reply of tr/finance/overall: the balance and the income of today and of all time, in cents.
 */
public class FinanceResp extends ResponseInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private Integer balance;
        private Integer todayIncome;
        private Integer totalIncome;

        public Integer getBalance() {
            return balance;
        }

        public Integer getTodayIncome() {
            return todayIncome;
        }

        public Integer getTotalIncome() {
            return totalIncome;
        }
    }
}
