/*
 * Supplies tab titles for an order pager from a string resource array, leaving fragment handling
 * to the parent adapter.
 */
package library;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telrirex.vas.lib.R;

import java.util.List;

public class RiskOrderPagerAdapter extends OrderFragmentPagerAdapter {

    public RiskOrderPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList) {
        super(context, fm, fragmentList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The array must have at least as many entries as there are pages, or this throws
        // ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.vas_risk_order_tab_array)[position];
    }

}
