/*
 * Callback that receives a list of ImageExtraModel once a reverse lookup finishes.
 */
package com.vallavio.babybook.happybaby.module.baiduLocation.model;

import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;

import java.util.List;

public interface OnReverseResult {

    void onGetReverseResult(List<ImageExtraModel> imageExtraModels);
}
