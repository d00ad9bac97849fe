/*
 * Serializable, collectable bean contract for one image in the photo viewer, exposing its id, URL,
 * name, description and page position.
 */
package com.vallavio.babybook.common.photos;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;

import java.io.Serializable;

/**
 * 图片浏览bean对象
 * 
 */
public interface Photos extends CollectUtils.Collectable, BeanInterface, Serializable {

	String getImgId();

	String getImgUrl();

	String getImgName();

	String getImgDesp();

	int getImgCurrentPage();

	int getImgPageCount();
}
