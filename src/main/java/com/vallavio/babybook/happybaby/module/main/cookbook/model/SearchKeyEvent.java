/*
 * Typed event whose list-of-strings slot carries the search keywords posted by the cookbook
 * request.
 */
package com.vallavio.babybook.happybaby.module.main.cookbook.model;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

import java.util.List;

public class SearchKeyEvent extends BaseEvent<List<String>,String> {
}
