/*
 * Adds tagged fragments through the support fragment manager's m(), c, g and j calls.
 */
package library;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.R;

public class FragmentNavigator {

    // 添加 fragment 到 activity
    public static void addFragmentToActivity(FragmentActivity fragmentActivity,
                                             String fragmentTag,
                                             Fragment fragment) {
        // Nothing happens unless ActivityHelper.canAddFragment accepts the activity and tag. The
        // fragment goes into R.id.fragment_container, and the tag is passed both to c and to g.
        if (ActivityHelper.canAddFragment(fragmentActivity, fragmentTag))
            fragmentActivity.getSupportFragmentManager().m()
                    .c(R.id.fragment_container, fragment, fragmentTag).
                    g(fragmentTag).j();
    }

    public static void addFragmentToManager(FragmentManager childFragmentManager, String fragmentTag, Fragment fragment) {
        childFragmentManager.m().c(android.R.id.content, fragment, fragmentTag).
                g(fragmentTag).j();
    }
}
