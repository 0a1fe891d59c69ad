/*
 * Binds a list of WallpaperItem to image rows in a RecyclerView and tracks one selected position.
 * The click listener, set once per holder, updates selectedId and asks for both the old and the
 * new row to be rebound. onBindViewHolder marks a row as selected when its position matches, so
 * the mark moves with each tap.
 */
package com.quametor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oomglive.christmastree.R;

import java.util.List;

/**
 * Shows each picture at its height. A tap selects the picture and marks it.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

    private final Context context;
    private final List<WallpaperItem> items;
    /**
     * Shared by every holder's click listener and by onBindViewHolder.
     */
    private int selectedId = -1;

    public WallpaperAdapter(Context context, List<WallpaperItem> items) {
        this.context = context;
        this.items = items;
    }

    /** The selected position, -1 before any. */
    public int getSelectedId() {
        return selectedId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wallpaper_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int previous = selectedId;
                // The position is read at click time, since a recycled holder may be showing a
                // different item than when it was created.
                selectedId = holder.getBindingAdapterPosition();
                // Rebinding the old row clears its mark. Tapping the row that is already selected
                // rebinds it twice, and it stays selected.
                if (previous != -1) notifyItemChanged(previous);
                notifyItemChanged(selectedId);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WallpaperItem item = items.get(position);
        holder.image.setImageResource(item.drawableId);
        // The height is set on the layout params that inflating with the parent supplied, so each
        // row takes its item's height in pixels.
        holder.image.getLayoutParams().height = item.height;
        holder.itemView.setSelected(position == selectedId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.wallpaper_image);
        }
    }
}
