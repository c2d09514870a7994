/*
 * Menu builder that caps items at 5 and rejects submenus.
 */
package library;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public final class BottomMenu extends androidx.appcompat.view.menu.MenuBuilder {
    public BottomMenu(Context context) {
        super(context);
    }

    @Override
    protected MenuItem addInternal(int group, int id, int categoryOrder, CharSequence title) {
        // The new item is counted, so adding a sixth throws IllegalArgumentException, while with 4
        // items present one more is allowed. Items are added between h0() and g0(), and an item of
        // type g gets t(true) before it is returned.
        if (this.size() + 1 > 5) {
            throw new IllegalArgumentException("Maximum number of items supported by BottomNavigationView is " + 5 + ". Limit can be checked with BottomNavigationView#getMaxItemCount()");
        } else {
            this.h0();
            MenuItem item = super.addInternal(group, id, categoryOrder, title);
            if (item instanceof androidx.appcompat.view.menu.g) {
                ((androidx.appcompat.view.menu.g) item).t(true);
            }

            this.g0();
            return item;
        }
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        // Thrown for any arguments.
        throw new UnsupportedOperationException("BottomNavigationView does not support submenus");
    }
}
