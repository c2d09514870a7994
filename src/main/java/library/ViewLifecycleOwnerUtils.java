/*
 * Attaches a lifecycle host to a view as a tag under the view-tree lifecycle owner key.
 */
package library;

import android.view.View;

import androidx.lifecycle.runtime.R;

public class ViewLifecycleOwnerUtils {

    public static void setLifecycleOwner(View view, LifecycleHost owner){
        view.setTag(R.id.view_tree_lifecycle_owner, owner);
    }

}
