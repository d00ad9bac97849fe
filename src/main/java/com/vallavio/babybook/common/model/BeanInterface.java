/*
 * Adds a method to the listener package's BeanInterface that turns a JSONObject into an item
 * object.
 */
package com.vallavio.babybook.common.model;

import org.json.JSONObject;

public interface BeanInterface extends com.vallavio.babybook.common.listener.BeanInterface {
	
	Object getItemBean(JSONObject jsonObject);
}
