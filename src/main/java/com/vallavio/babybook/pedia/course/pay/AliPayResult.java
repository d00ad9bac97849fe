package com.vallavio.babybook.pedia.course.pay;

import java.util.Map;

/**
 * The result map the Alipay SDK's payV2 hands back: its status code, result text and memo.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }
}
