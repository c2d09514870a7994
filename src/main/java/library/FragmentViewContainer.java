/*
 * Abstract host that looks views up by id and reports whether it is attached; instantiateFragment
 * only delegates to the deprecated Fragment.instantiate with the given class name and arguments.
 */
package library;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentViewContainer {

    public abstract View findViewById(int id);

    @Deprecated
    public Fragment instantiateFragment(Context context, String fragmentClassName, Bundle args) {
        return Fragment.instantiate(context, fragmentClassName, args);
    }

    public abstract boolean isAttached();
}
