/*
 * Feeds the decorative image strip on the login screen with a practically endless run of identical
 * rows. Each row inflates the same image layout, and nothing is bound per position, so every row
 * shows only what that layout itself defines. The activity then scrolls to the middle of the range
 * to make the strip look unbounded.
 */
package com.vallavio.babybook.happybaby.module.login.check.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The largest int stands for an unbounded list, so the range of positions is never used
        // up.
        return Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
       ImageView itemBg;

       public ViewHolder(@NonNull View itemView) {
           super(itemView);
           itemBg = (ImageView) itemView.findViewById(R.id.image_iv);
       }
   }
}
