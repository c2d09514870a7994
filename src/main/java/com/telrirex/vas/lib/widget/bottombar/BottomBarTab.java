/*
 * Base for one bar tab: the constructor inflates the layout into a parentless view, then runs
 * initData and initViews in that order, so subclasses can look up children through findViewById.
 * BottomBar adds getView's result to its row, reads the position field and drives setSelected,
 * while badge handling is left to subclasses.
 */
package com.telrirex.vas.lib.widget.bottombar;

import android.content.Context;
import android.view.View;

/**
 * 自定义BottomBarTab布局，交由外部实现
 *
 */
public abstract class BottomBarTab {

    int layoutId;
    View view;
    Context context;

    /**
     * 绑定布局
     */
     public BottomBarTab(Context context, int layoutId) {
         this.context = context;
         this.layoutId = layoutId;
         // These abstract calls run inside the base constructor, so field initializers declared in
         // a subclass have not run yet when initData and initViews execute.
         inflate();
         initData();
         initViews();
    }

    private void inflate() {
        view = View.inflate(context, layoutId, null);
    }

    /**
     * 初始化控件，包括findViewById操作
     */
    protected abstract void initViews();

    /**
     * 初始化一些宽高，背景等非view赋值操作
     */
    protected abstract void initData();

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public View getView() {
        return view;
    }

    /**
     * Not assigned here; BottomBar.findTabByPosition compares against it.
     */
    public int position;

    protected abstract void setSelected(boolean selected);

    public abstract void setBadgeVisible(boolean visible);

    public abstract void setBadgeCount(int count);


    /** Builds the standard tab (icon and title); see {@link library.BottomBarItem}. */
    public static class Builder extends library.BottomBarItem.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
