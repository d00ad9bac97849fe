package com.vallavio.babybook.common.utils;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.DecimalFormat;

public class MoneyUtils {

    /**
     * 设置金额文字
     * @param textView
     * @param showHead
     * @param money
     */
    public static void setMoneyText(TextView textView, boolean showHead, String money) {
        // On API 24 and above, the symbol comes from the "&yen" HTML entity instead of the
        // literal. showHead adds one space after the symbol in both branches.
        String moneyStr = showHead ? "￥ ":"￥";
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            moneyStr = Html.fromHtml("&yen",Html.FROM_HTML_MODE_LEGACY).toString();
            moneyStr = showHead ? Html.fromHtml("&yen",Html.FROM_HTML_MODE_LEGACY).toString()+" ":moneyStr;
        }
        // A null or empty amount shows the symbol alone.
        if (TextUtils.isEmpty(money)){
            textView.setText(moneyStr);
        }else{
            textView.setText(moneyStr + money);
        }
    }

    /**
     * 设置金额文字(Int)
     * @param textView
     * @param showHead
     * @param money
     */
    public static void setDoubleMoneyText(TextView textView, boolean showHead, int money) {
        // money is in fen, the same unit saveOneBitTwo expects.
        String moneyStr = showHead ? "￥ ":"￥";
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            moneyStr = Html.fromHtml("&yen",Html.FROM_HTML_MODE_LEGACY).toString();
            moneyStr = showHead ? Html.fromHtml("&yen",Html.FROM_HTML_MODE_LEGACY).toString()+" ":moneyStr;
        }
        // Zero shows the symbol alone rather than "0.00". Negative amounts are still formatted.
        if (money==0){
            textView.setText(moneyStr);
        }else{
            textView.setText(moneyStr + saveOneBitTwo(money));
        }
    }

    /**
     * 格式化钱(分转元,保留两位小数)
     * @return
     */
    public static String saveOneBitTwo(int value) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value / 100.0);
    }

}
