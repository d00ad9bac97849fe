/*
 * Declares the Retrofit GET for one album's details, sending the baby and album ids as query
 * parameters and emitting the server's BaseBean-wrapped result as a Flowable.
 */
package com.vallavio.babybook.happybaby.module.media.model;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.media.bean.BabyAlbumBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface  AlbumHttpApi {
    @GET("baby-photo-album-api/l/baby-photo-album/album-detail")
    Flowable<BaseBean<BabyAlbumBean>> getAlbumDetail(@Query("babyId") long babyId, @Query("albumId") long albumId);
}
