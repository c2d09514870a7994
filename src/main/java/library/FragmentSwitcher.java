package library;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a page into a screen's container and onto the back stack, so back returns to the page
 * under it (screens finish when the last entry would be popped).
 */
public class FragmentSwitcher {
    public static void addFragment(FragmentTransaction transaction, Fragment fragment, int containerId, String tag) {
        // commitAllowingStateLoss also runs after state is saved, where commit would throw; the
        // change can then be lost on restore. The tag names both the page and its back-stack
        // entry.
        transaction.add(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public static void show(FragmentTransaction transaction, Fragment fragment, int containerId, String tag) {
        addFragment(transaction, fragment, containerId, tag);
    }

    public static void showFragment(FragmentTransaction transaction, Fragment fragment, int containerId, String tag) {
        addFragment(transaction, fragment, containerId, tag);
    }

    public static void switchFragment(FragmentTransaction transaction, Fragment fragment, int containerId, String tag) {
        addFragment(transaction, fragment, containerId, tag);
    }

    public static void switchTo(FragmentTransaction transaction, Fragment fragment, int containerId, String tag) {
        addFragment(transaction, fragment, containerId, tag);
    }

    public static void replace(FragmentTransaction transaction, Fragment fragment, int containerId, String tag) {
        // replace removes the pages in the container; popping this entry brings them back.
        transaction.replace(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentTransaction transaction, Fragment fragment, int containerId, String tag) {
        replace(transaction, fragment, containerId, tag);
    }
}
