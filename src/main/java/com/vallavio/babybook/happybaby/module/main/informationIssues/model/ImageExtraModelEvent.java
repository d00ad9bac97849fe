/*
 * Event type whose BaseEvent type arguments are a list of ImageExtraModel and a String; it adds no
 * members of its own but is Serializable.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;

import java.io.Serializable;
import java.util.List;

public class ImageExtraModelEvent extends BaseEvent<List<ImageExtraModel>, String> implements Serializable {
}
