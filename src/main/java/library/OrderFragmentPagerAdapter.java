/*
 * Pager adapter that serves a supplied fragment list; the page count and page fragments come
 * straight from that list.
 */
package library;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class OrderFragmentPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {


    public Context context;

    List<Fragment> fragments;

    public OrderFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        // Behavior 1 is `BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT`, so only the visible page is moved
        // to the resumed state.
        super(fm, 1);
        // The list is kept by reference, so later changes to it change the pager's count and
        // items.
        this.fragments = list;
    }
    public OrderFragmentPagerAdapter(Context context, FragmentManager fm, List<Fragment> list) {
       this(fm,list);
        this.context = context;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter saves no page state for restoration.
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
