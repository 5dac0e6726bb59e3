/*
 * Holds a RecyclerView row's photo image and its bc_layout container, each looked up once from the
 * item view, plus the owning BCAllActivity so row binding can reach it.
 */
package com.cysavik.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dailyshisk.activity.R;

final class BCAllViewHolder extends RecyclerView.ViewHolder {
    final BCAllActivity activity;
    ImageView photoView;
    ViewGroup layout;

    public BCAllViewHolder(BCAllActivity activity, final View itemView) {
        super(itemView);

        this.activity = activity;
        this.photoView = (ImageView) itemView.findViewById(R.id.photoView);
        this.layout = (ViewGroup) itemView.findViewById(R.id.bc_layout);
    }
}
