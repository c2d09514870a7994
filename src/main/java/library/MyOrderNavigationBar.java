/*
 * Defines a navigation bar built from the layout_vas_my_order layout; its Builder only fixes that
 * layout and creates the bar, leaving all view handling to the base classes.
 */
package library;

import android.content.Context;
import android.view.ViewGroup;

import com.telrirex.vas.lib.R;

public class MyOrderNavigationBar extends BaseNavigationBar<MyOrderNavigationBar.Builder> {
    /**
     * Private, so instances come only from Builder.create.
     */
    private MyOrderNavigationBar(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseNavigationBar.BaseBuilder {

        public Builder(Context context, ViewGroup parent) {
            super(context, R.layout.layout_vas_my_order, parent);
        }

        @Override
        public BaseNavigationBar create() {
            return new MyOrderNavigationBar(this);
        }
    }
}
