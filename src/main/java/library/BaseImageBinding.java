/*
 * Abstract data-binding base that exposes an ImageView and a TextView from its layout, handed in
 * by a subclass constructor.
 */
package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseImageBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final TextView textView;

    protected BaseImageBinding(Object bindingComponent, View view, int localFieldCount, ImageView imageView, TextView textView) {
        super(bindingComponent, view, localFieldCount);

        this.imageView = imageView;
        this.textView = textView;
    }
}
