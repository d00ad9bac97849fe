/*
 * Binds the song fragment's six view fields to views with matching ids in a source view: the play
 * icon, the play text, three count texts and the result list. unbind clears those fields. Once
 * unbind has run, the target is null, so any further call throws IllegalStateException.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;

public class AudioSearchResultSongFragment_ViewBinding implements Unbinder {
    private AudioSearchResultSongFragment target;

    public AudioSearchResultSongFragment_ViewBinding(AudioSearchResultSongFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another type, so a layout missing
        // any of these six views fails at bind time rather than later.
        target.ivPlayMusic = Utils.findRequiredViewAsType(source, R.id.ivPlayMusic, "field 'ivPlayMusic'", ImageView.class);
        target.tvPlayMusic = Utils.findRequiredViewAsType(source, R.id.tvPlayMusic, "field 'tvPlayMusic'", TextView.class);
        target.tvAllCountLeft = Utils.findRequiredViewAsType(source, R.id.tvAllCountLeft, "field 'tvAllCountLeft'", TextView.class);
        target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tvAllCount, "field 'tvAllCount'", TextView.class);
        target.tvAllCountRight = Utils.findRequiredViewAsType(source, R.id.tvAllCountRight, "field 'tvAllCountRight'", TextView.class);
        target.rlMusic = Utils.findRequiredViewAsType(source, R.id.rlMusic, "field 'rlMusic'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AudioSearchResultSongFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the null check above catches a repeated
        // unbind call.
        this.target = null;

        target.ivPlayMusic = null;
        target.tvPlayMusic = null;
        target.tvAllCountLeft = null;
        target.tvAllCount = null;
        target.tvAllCountRight = null;
        target.rlMusic = null;
    }
}
