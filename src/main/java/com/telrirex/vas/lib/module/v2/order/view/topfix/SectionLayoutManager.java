/*
 * LinearLayoutManager that keeps holders in a SectionCache and rearranges child views around the
 * superclass's z1 call. Cached views go to q1 first. Holders whose o() exceeds a2() then leave the
 * cache, and their views are swapped into the child slot holding the same o(). Finally the cache
 * top is attached if needed and laid out at the parent's top-left. Holders are read from each
 * child's LayoutParams by reflection.
 */
package com.telrirex.vas.lib.module.v2.order.view.topfix;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

public class SectionLayoutManager extends LinearLayoutManager {

    private SectionCache sectionCache = new SectionCache();      //缓存置顶项的view

    protected SectionLayoutManager() {
        super(null);
    }

    private RecyclerView.ViewHolder getViewHolder(View view) {
        if (view == null) {
            return null;
        }
        try {
            // getDeclaredField ignores superclasses, so this works only if the LayoutParams
            // runtime class itself declares mViewHolder. For a subclass it throws, prints the
            // stack trace and returns null.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // 通过反射读取LayoutParams中的ViewHolder
            Field mViewHolder = params.getClass().getDeclaredField("mViewHolder");
            mViewHolder.setAccessible(true);
            return (RecyclerView.ViewHolder) mViewHolder.get(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void detachCachedViews() {
        // Walks the cache from bottom to top and passes each holder's itemView to q1.
        for (RecyclerView.ViewHolder vh : sectionCache) {
            q1(vh.itemView);
        }
    }

    @Override
    public void x(RecyclerView.Recycler recycler) {
        super.x(recycler);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void y1(int position) {
        super.y1(position);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
    }

    @Override
    public int z1(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        for (int i = 0; i < K(); i++) {
            getViewHolder(J(i));
        }

        detachCachedViews();//脱离所有的被缓存的view
        int v = super.z1(dy, recycler, state);//滚动该列表

        getViewHolder(J(0));
        sectionCache.peek();
        // Holders whose o() is strictly greater than a2() leave both the stack and its map;
        // holders at or below that value stay cached.
        List<RecyclerView.ViewHolder> vhs =  sectionCache.clearTop(a2());
        //将被移出缓存的置顶项放回原先的位置
        for(RecyclerView.ViewHolder section: vhs) {
            for (int i=0; i<K(); i++) {
                RecyclerView.ViewHolder vh = getViewHolder(J(i));
                // Matching uses equal o() values; only the first matching child is used before the
                // inner loop breaks.
                if (section.o() == vh.o()) {
                    //记录原view的位置
                    View childView = vh.itemView;
                    int left = childView.getLeft();
                    int top2 = childView.getTop();
                    int bottom = childView.getBottom();
                    int right = childView.getRight();

                    q1(childView);//脱离该view
                    f(section.itemView, i);//在该序号上插入该view
                    section.itemView.layout(left,top2,right,bottom);//保持原位置
                    break;
                }
            }
        }


        //显示当前置顶项
        RecyclerView.ViewHolder top_holder = sectionCache.peek();
        if (top_holder != null) {
            View top_view = top_holder.itemView;
            if (!top_view.isAttachedToWindow()) {
                e(top_view);
            }
            getViewHolder( J(1));

            // Layout coordinates are relative to the parent, so the top holder is pinned at (0, 0)
            // with its measured size whatever the scroll offset.
            top_view.layout(0, 0, top_view.getMeasuredWidth(), top_view.getMeasuredHeight());
        }
        // Returns the superclass's value unchanged; the rearrangement does not alter the reported
        // amount.
        return v;
    }

}
