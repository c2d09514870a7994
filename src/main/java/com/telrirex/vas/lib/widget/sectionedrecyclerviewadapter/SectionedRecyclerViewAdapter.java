package com.telrirex.vas.lib.widget.sectionedrecyclerviewadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list made of {@link Section}s, each shown as its header and then its items; a row's section
 * item type is 0 for a header and 1 for an item.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Section> sections = new ArrayList<>();

    public void addSection(Section section) {
        sections.add(section);
        // Redraws the whole list, because every later row moves down.
        notifyDataSetChanged();
    }

    public Section getSection(int index) {
        return sections.get(index);
    }

    public int getSectionCount() {
        return sections.size();
    }

    /**
     * Header rows give 0 and item rows give 1.
     */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % 2;
    }

    public void notifyItemChangedInSection(Section section, int index) {
        notifyItemChanged(itemPosition(section, index));
    }

    public void notifyItemInsertedInSection(Section section, int index) {
        notifyItemInserted(itemPosition(section, index));
    }

    /**
     * count is not checked against the section's size.
     */
    public void notifyItemRangeChangedInSection(Section section, int start, int count) {
        notifyItemRangeChanged(itemPosition(section, start), count);
    }

    public void notifyItemRemovedFromSection(Section section, int index) {
        notifyItemRemoved(itemPosition(section, index));
    }

    /**
     * With sections of 2 and 3 items, item 1 of the second section is at 3 + 1 + 1 = 5. The rows
     * are 0 H, 1-2, 3 H, 4, 5.
     */
    private int itemPosition(Section section, int index) {
        int position = 0;
        for (Section s : sections) {
            if (s == section) {
                return position + 1 + index;
            }
            position += 1 + s.getContentItemsTotal();
        }
        // Thrown for a section that was never added.
        throw new IllegalArgumentException("section not in this list");
    }

    /** Type 2 * sectionIndex for a header and 2 * sectionIndex + 1 for an item. */
    @Override
    public int getItemViewType(int position) {
        // With the same sections, row 4 gives 2*1+1 = 3. onCreateViewHolder maps 3 back to section
        // 1, item.
        for (int i = 0; i < sections.size(); i++) {
            int size = 1 + sections.get(i).getContentItemsTotal();
            if (position < size) {
                return 2 * i + (position == 0 ? 0 : 1);
            }
            position -= size;
        }
        // Thrown for a row past the last section.
        throw new IndexOutOfBoundsException();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / 2);
        return viewType % 2 == 0 ? section.onCreateHeaderViewHolder(parent) : section.onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        for (Section section : sections) {
            if (position == 0) {
                section.onBindHeaderViewHolder(holder);
                return;
            }
            if (position <= section.getContentItemsTotal()) {
                section.onBindItemViewHolder(holder, position - 1);
                return;
            }
            // A row past the end binds nothing here rather than throwing.
            position -= 1 + section.getContentItemsTotal();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += 1 + section.getContentItemsTotal();
        }
        return count;
    }
}
