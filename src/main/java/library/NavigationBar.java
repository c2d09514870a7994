/*
 * Provides the default navigation bar. Its Builder passes the default navigation bar layout and
 * parent to the base builder and offers chainable setters for the title text and for the back
 * area's visibility and click listener, each aimed at a view id in that layout. create then builds
 * the bar from the configured builder.
 */
package library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telrirex.vas.lib.R;

public class NavigationBar extends BaseNavigationBar<NavigationBar.Builder> {

    public NavigationBar(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseNavigationBar.BaseBuilder {

        public Builder(Context context, ViewGroup parent) {
            super(context, R.layout.layout_vas_default_navigationbar, parent);
        }

        /**
         * Each setter returns this, so calls can be chained before create.
         */
        public Builder setTitle(String title) {
            setText(R.id.tv_vas_title, title);
            return this;
        }

        public Builder setBackVisible(boolean isVisible) {
            setVisible(R.id.rl_vas_back, isVisible);
            return this;
        }


        public Builder setBackClickListener(View.OnClickListener listener) {
            setOnClickListener(R.id.rl_vas_back, listener);
            return this;
        }

        @Override
        public BaseNavigationBar create() {
            return new NavigationBar(this);
        }
    }
}
