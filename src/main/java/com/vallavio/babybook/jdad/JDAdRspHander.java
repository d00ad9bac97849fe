package com.vallavio.babybook.jdad;

/**
 *
 * 京东请求http结果回调类
 * onSuccess 回调成功返回的字符串是json格式的
 * onFailure 回调失败可分为两种情况
 * 1、http请求错误
 * 2、请求结果不是json形式的
 * errCode 对应Http error code 
 * errMsg 对应错误信息
 */
public interface JDAdRspHander {
    void onSuccess(String result);
    void onFailure(int errCode, String errMsg);
}
