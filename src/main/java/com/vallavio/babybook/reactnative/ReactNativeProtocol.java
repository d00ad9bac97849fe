/*
 * Keys shared with the React Native side: screen view names, path-like prefixes ending in "/", and
 * two integer page ids, 0 for report and 1 for trial.
 */
package com.vallavio.babybook.reactnative;

public interface ReactNativeProtocol {
    /*------------------------------------KEY---------------------------------*/
    String youpinList = "youpinList";
    String youpinDetail = "youpinDetail";
    String youpinplPage = "youpinComment";
    String ListDraw = "vallavio-youpin-lottery/";
    String AwardShow = "vallavio-youpin-prize/";
    String address = "youpinLotteryAddress";
    String report = "vallavio-edit-report/";
    int reportPageId = 0;
    int trialPageId = 1;
    String reportDetail = "report_detail";
    String trialDetail = "tryoutDetail";
    String trialHomePage = "tryoutList";
    String setting = "setting";
    String plPage = "comment";
}
