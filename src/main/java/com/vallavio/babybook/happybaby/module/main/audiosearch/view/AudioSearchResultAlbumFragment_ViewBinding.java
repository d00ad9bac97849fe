/*
 * Binds the album fragment's three view fields to the views with matching ids in a source view,
 * and clears them in unbind. The constructor fills the fields. unbind nulls them and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;

public class AudioSearchResultAlbumFragment_ViewBinding implements Unbinder {
    private AudioSearchResultAlbumFragment target;

    public AudioSearchResultAlbumFragment_ViewBinding(AudioSearchResultAlbumFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the field in its message.
        target.tvAlbumCount = Utils.findRequiredViewAsType(source, R.id.tvAlbumCount, "field 'tvAlbumCount'", TextView.class);
        target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tvAlbum, "field 'tvAlbum'", TextView.class);
        target.rlAlbum = Utils.findRequiredViewAsType(source, R.id.rlAlbum, "field 'rlAlbum'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AudioSearchResultAlbumFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAlbumCount = null;
        target.tvAlbum = null;
        target.rlAlbum = null;
    }
}
