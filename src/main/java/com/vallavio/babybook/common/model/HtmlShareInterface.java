/*
 * Extends ShareInterface with a Sina app name, share title, description and preview text.
 */
package com.vallavio.babybook.common.model;

public interface HtmlShareInterface extends ShareInterface{
	/**
	 * 新浪App名称
	 */
	String getSinaName();

	/**
	 * 微博分享标题
	 */
	String getTitle();

	/**
	 * 微博分享描述内容
	 */
	String getDescription();

	/**
	 * 分享预览文本
	 */
	String getPreView();
}
