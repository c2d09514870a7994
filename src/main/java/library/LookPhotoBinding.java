package library;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.telrirex.vas.lib.R;

/**
 * Binding of layout/fragment_look_photo_v2: one field per view the screen uses.
 */
public abstract class LookPhotoBinding extends ViewDataBinding {

    /**
     * The component and local field count go to ViewDataBinding unchanged.
     */
    protected LookPhotoBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
