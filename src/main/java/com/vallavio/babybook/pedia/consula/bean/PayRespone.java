package com.vallavio.babybook.pedia.consula.bean;

/**
 * The server's answer to an order: the order id, and what Alipay (sign) or WeChat Pay need to pay it.
 */
public class PayRespone {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String orderId;
        private String sign;
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timestamp;

        public String getOrderId() {
            return orderId;
        }

        public String getSign() {
            return sign;
        }

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
