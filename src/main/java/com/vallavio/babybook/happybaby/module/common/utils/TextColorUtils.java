/*
 * Joins several strings and shows the result in a TextView, giving each piece a foreground color
 * from a color resource id. Span ranges are computed from the cumulative lengths of the pieces.
 */
package com.vallavio.babybook.happybaby.module.common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 内容高亮
 */
public class TextColorUtils {


    /**
     * Colors [0, len1) with cln1 and [len1, total) with cln2. For "Due " + "12 days" that is 0–4
     * and 4–11. The second span is INCLUSIVE_INCLUSIVE, so text later inserted at its edges also
     * takes cln2.
     */
    public static void setTextWithColor(Context context,TextView tv,String color1,String color2,int cln1,int cln2){
        StringBuilder builder = new StringBuilder();
        builder.append(color1).append(color2);
        String testStr = builder.toString();
        SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(testStr.toString());
        ForegroundColorSpan forecolorSpan1 = new ForegroundColorSpan(context.getResources().getColor(cln1));
        ForegroundColorSpan forecolorSpan2 = new ForegroundColorSpan(context.getResources().getColor(cln2));
        spannableStrBuilder.setSpan(forecolorSpan1, 0,color1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStrBuilder.setSpan(forecolorSpan2, color1.length(), testStr.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(spannableStrBuilder);
    }



    /**
     * Alternates cln1, cln2, cln1, cln2 over the four pieces. Each range needs its own span
     * object, because calling setSpan again with the same object moves it. With lengths 2, 3, 1
     * and 4 the ranges are [0,2), [2,5), [5,6) and [6,10).
     */
    public static void setTextWithColor(Context context,TextView tv,String color1,String color2,String color3,String color4,int cln1,int cln2){
        StringBuilder builder = new StringBuilder();
        builder.append(color1).append(color2).append(color3).append(color4);
        String testStr = builder.toString();
        SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(testStr.toString());
        ForegroundColorSpan forecolorSpan1 = new ForegroundColorSpan(context.getResources().getColor(cln1));
        ForegroundColorSpan forecolorSpan2 = new ForegroundColorSpan(context.getResources().getColor(cln2));

        ForegroundColorSpan forecolorSpan3 = new ForegroundColorSpan(context.getResources().getColor(cln1));
        ForegroundColorSpan forecolorSpan4 = new ForegroundColorSpan(context.getResources().getColor(cln2));

        spannableStrBuilder.setSpan(forecolorSpan1, 0,color1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStrBuilder.setSpan(forecolorSpan2, color1.length(), color1.length()+color2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStrBuilder.setSpan(forecolorSpan3, color1.length()+color2.length(),
                color1.length()+color2.length()+color3.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStrBuilder.setSpan(forecolorSpan4, color1.length()+color2.length()+color3.length(),
                testStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv.setText(spannableStrBuilder);
    }


}
