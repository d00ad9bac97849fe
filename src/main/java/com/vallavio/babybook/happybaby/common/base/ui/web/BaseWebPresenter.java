package com.vallavio.babybook.happybaby.common.base.ui.web;

/**
 * @describe 通用处理 类
 */
public class BaseWebPresenter {
}
