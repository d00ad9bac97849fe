/*
 * Contract for objects that build a bean from a JSONObject; implementers are also Serializable.
 */
package com.vallavio.babybook.common.listener;

import java.io.Serializable;

import org.json.JSONObject;

public interface BeanInterface extends Serializable {
    Object getItemBean(JSONObject jsonObject);
}
