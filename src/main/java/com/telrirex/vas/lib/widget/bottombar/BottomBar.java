/*
 * Keeps an ordered list of tabs, lays their views out in one row with equal weight, and tracks a
 * single selected index, telling one listener when it changes. Tabs are registered first with
 * addTab or addItem; populateTabs, or its aliases init and initialise, then adds each tab's view,
 * selects only the tab at selectedIndex and binds a click handler that carries the tab's list
 * index. Clicks and setSelect both deselect the old tab, select the new one and notify the
 * listener.
 */
package com.telrirex.vas.lib.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 为方便自定义布局需求，该类只是个底部导航栏，实际功能使用外部类组合使用。
 */
public class BottomBar extends LinearLayout {

    /**
     * List order is the index used by clicks, setSelect and getTab; addTab skips a tab already
     * present by equals.
     */
    private List<BottomBarTab> tabs = new ArrayList<>();
    private int selectedIndex = 0;
    OnSelectListener listener;

    private void bindClickListener(View v, int position) {
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the tab that is already selected changes nothing and does not notify
                // the listener.
                if (selectedIndex == position) return;
                tabs.get(selectedIndex).setSelected(false);
                selectedIndex = position;
                tabs.get(selectedIndex).setSelected(true);
                if (listener != null) {
                    listener.onSelect(selectedIndex);
                }
            }
        });
    }

    public BottomBar addTab(BottomBarTab tab) {
        if (!tabs.contains(tab)) {
            tabs.add(tab);
        }
        return this;
    }

    public void populateTabs() {
        // Existing children are not removed first, and addView throws IllegalStateException for a
        // tab view that already has a parent.
        if (tabs == null || tabs.size() == 0) return;
        for (int i = 0; i < tabs.size(); i++) {
            BottomBarTab tab = tabs.get(i);
            tab.setSelected(selectedIndex == i);
            View view = tab.getView();
            addView(view);
            bindClickListener(view, i);
            // The cast holds because addView gives a parentless view LinearLayout.LayoutParams;
            // weight 1 on every tab splits the row equally, e.g. four tabs each get a quarter of
            // the spare width.
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.weight = 1;
            view.setLayoutParams(params);
        }
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public BottomBarTab getTab(int position) {
        // An index at or past the end returns null; a negative index reaches List.get and throws
        // IndexOutOfBoundsException.
        return tabs.size() > position ? tabs.get(position) : null;
    }

    /**
     * Matches each tab's own position field, not its list index, and returns the first match or
     * null.
     */
    public BottomBarTab findTabByPosition(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).position == position) {
                return tabs.get(i);
            }
        }
        return null;
    }

    /**
     * Calls the superclass directly, so setOrientation is not called here; LinearLayout then uses
     * its layout attributes or its default horizontal orientation.
     */
    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public int getBottomBarSize() {
        return tabs.size();
    }

    public BottomBar setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Position must be a valid list index; unlike a click, this notifies the listener even when
     * the position is unchanged.
     */
    public void setSelect(int position) {
        tabs.get(selectedIndex).setSelected(false);
        selectedIndex = position;
        tabs.get(selectedIndex).setSelected(true);
        if (listener != null) {
            listener.onSelect(selectedIndex);
        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public BottomBar addItem(BottomBarTab tab) {
        return addTab(tab);
    }

    public BottomBar setOnItemSelectedListener(OnSelectListener listener) {
        return setOnSelectListener(listener);
    }

    public void init() {
        populateTabs();
    }

    public void initialise() {
        populateTabs();
    }

    /**
     * Throws ClassCastException when the tab at that position is not a library.BottomBarItem, and
     * returns null past the end.
     */
    public library.BottomBarItem getItem(int position) {
        return (library.BottomBarItem) getTab(position);
    }
}
