/*
 * String identifiers for React Native destination pages. Several constant names differ from their
 * values: for example, address holds "youpinLotteryAddress" and cardPage holds "youpinDetailCard".
 * Code that refers to them by constant name gets these values, and the values are what end up in
 * the route parameters.
 */
package com.vallavio.babybook.reactnative.widget;

public class RNRoute {
    //RN跳转值的目的页面的标识(组装成路由名称存放在容器界面的参数里)
    public static final String youpinList = "youpinList";//优品列表
    public static final String address = "youpinLotteryAddress";//中奖提交地址
    public static final String cardPage = "youpinDetailCard";//精品详情卷页
    public static final String youpinDetail = "youpinDetail";//优品详情
    public static final String youpinDetailProductIntro = "youpinDetailProductIntro";//优品详情的产品介绍tab
    public static final String TRYOUTLIST = "tryoutList";//试吃列表
    public static final String TRYOUTDETAIL = "tryoutDetail";//爽试详情
    public static final String MYTRYOUTLIST = "myTryoutList";//我的试吃列表
    public static final String TRYOUTAPPLY = "tryoutApply";//试吃申请页面
    public static final String TRYOUTAPPLYADDADDRESS = "tryoutApplyAddAddress";//试吃申请页面添加收货地址页面
    public static final String TRYOUTAPPLYRESEARCH = "tryoutApplyResearch";//试吃申请页面问卷调查页面
    public static final String TRYOUTREPORTDETAIL = "tryoutReportDetail";//我的报告详情页面
    public static final String TRYOUTREPORTLIST = "tryoutReportList";// "我的试吃报告" 页面


}
