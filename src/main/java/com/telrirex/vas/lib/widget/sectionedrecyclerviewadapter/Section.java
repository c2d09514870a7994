package com.telrirex.vas.lib.widget.sectionedrecyclerviewadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One group of a sectioned list: a header row followed by its items.
 */
public abstract class Section {

    /**
     * Item rows only, not counting the header; the adapter's positions depend on this count.
     */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    /**
     * position is 0-based within this section.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
