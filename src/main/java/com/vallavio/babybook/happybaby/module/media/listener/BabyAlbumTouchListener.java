package com.vallavio.babybook.happybaby.module.media.listener;

import com.vallavio.babybook.common.photos.PhotoViewAttacherTouchLListener;

/**
 * Touch rules of the album entry's photo pager: the pager itself turns the pages, so the photos
 * only let it switch, with no zooming.
 */
public class BabyAlbumTouchListener implements PhotoViewAttacherTouchLListener {

    @Override
    public void onUp() {
    }

    @Override
    public void onDown() {
    }

    @Override
    public void onLeft() {
    }

    @Override
    public void onRight() {
    }

    @Override
    public void onSingleTap() {
    }

    @Override
    public boolean isGuest() {
        return true;
    }

    @Override
    public boolean isDoubleZoom() {
        return false;
    }

    @Override
    public boolean isScale() {
        return false;
    }
}
