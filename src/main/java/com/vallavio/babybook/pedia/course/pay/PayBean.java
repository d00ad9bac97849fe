package com.vallavio.babybook.pedia.course.pay;

/**
 * A course order's Alipay request (read by Gson): the signed order string handed to the payment SDK.
 */
public class PayBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String sign;

        public String getSign() {
            return sign;
        }
    }
}
