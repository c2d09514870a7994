package library;

import android.os.Bundle;

import com.telrirex.vas.lib.R;

/**
 * The risk-survey tab of the first app version's home: the worker's risk orders in hand.
 */
public class RiskSurveyFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vas_risk_survey;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Replace rather than add, so running this again doesn't stack a second list. "doing" is
        // passed on as the list's filter.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.risk_container, RiskOrderListFragment.Companion.newInstance("doing")).commit();
    }
}
