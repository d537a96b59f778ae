/*
 * Holds one payment history entry as four strings. The constructor sets them, and PaymentAdapter
 * reads them.
 */
package com.zalsaro.riyaaio;

public class PaymentRecord {
    String coin,method,approval,date;

    /**
     * The argument order is coin, method, approval, date, and all four are Strings, so a swapped
     * call still compiles.
     */
    public PaymentRecord(String coin,String method,String approval,String date){
        this.coin = coin;
        this.method = method;
        this.approval = approval;
        this.date = date;
    }


    public String getApproval() {
        return approval;
    }

    public String getCoin() {
        return coin;
    }

    public String getDate() {
        return date;
    }

    public String getMethod() {
        return method;
    }
}
