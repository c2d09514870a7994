/*
 * Adapts a SupportSubMenu to the framework SubMenu interface. Each header and icon setter forwards
 * to the wrapped submenu and returns this wrapper, so chained calls stay on the SubMenu type.
 * getItem passes the returned item through the MenuWrapper base's wrapMenuItem.
 */
package library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

class SubMenuWrapper extends MenuWrapper implements SubMenu {

    /**
     * Kept with its SupportSubMenu type, in addition to being passed to the base, so sub-menu
     * calls need no cast.
     */
    private final SupportSubMenu wrapped;

    SubMenuWrapper(Context context, SupportSubMenu supportSubMenu) {
        super(context, supportSubMenu);
        wrapped = supportSubMenu;
    }

    @Override
    public void clearHeader() {
        wrapped.clearHeader();
    }

    @Override
    public MenuItem getItem() {
        return wrapMenuItem(wrapped.getItem());
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        wrapped.setHeaderIcon(iconRes);
        // Returning this instead of the wrapped submenu's result keeps callers on the
        // framework-facing wrapper.
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        wrapped.setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        wrapped.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        wrapped.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        wrapped.setHeaderView(view);
        return this;
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        wrapped.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        wrapped.setIcon(icon);
        return this;
    }
}
