/*
 * Declares one callback that shows a given fragment through a given fragment manager.
 */
package library;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentShower {

    void showFragment(FragmentManager fmgr, Fragment fragment);
}
