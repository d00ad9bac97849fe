/*
 * Assigns and clears the view fields of GiftBoardFragment by resource id; unbind may run only once
 * per binding and throws on a second call.
 */
package com.vallavio.babybook.happybaby.live.widget.giftboard;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;

public class GiftBoardFragment_ViewBinding implements Unbinder {
    private GiftBoardFragment target;

    @UiThread
    public GiftBoardFragment_ViewBinding(GiftBoardFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent from source or its
        // view has another type.
        target.mGiftView = Utils.findRequiredViewAsType(source, R.id.view_gift, "field 'mGiftView'", GiftView.class);
        target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.layout_gift_bg, "field 'mBgLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GiftBoardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references to its views.
        target.mGiftView = null;
        target.mBgLayout = null;
    }
}
