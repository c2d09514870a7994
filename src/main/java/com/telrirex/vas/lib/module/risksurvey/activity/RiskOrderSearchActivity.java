/*
 * Hosts an order search screen: a search bar on top and a RiskOrderListFragment below that shows
 * the results. initView builds the bar first and then places the fragment in the content frame.
 * The keyboard search action hides the keyboard and passes the typed text to the fragment's
 * search, while cancel finishes the activity.
 */
package com.telrirex.vas.lib.module.risksurvey.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseActivity;

import library.RiskOrderListFragment;
import library.KeyboardUtils;
import library.SearchBar;

public class RiskOrderSearchActivity extends BaseActivity {

    LinearLayout rootLayout;
    RiskOrderListFragment searchFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vas_order_search;
    }

    @Override
    protected void initView(Bundle savedInstance) {
        setupSearchBar();
        addSearchResultFragment();
    }

    @Override
    protected void initData() {
    }

    private void addSearchResultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The empty-results tip is set on the new fragment before the transaction commits it.
        searchFragment = new RiskOrderListFragment();
        searchFragment.setEmptyTip(getString(R.string.vas_search_empty_order));
        // replace removes any fragment already in the content frame, so only this new one remains
        // there.
        transaction.replace(R.id.fl_vas_content, searchFragment);
        transaction.commit();
    }

    /**
     * 设置搜索栏
     */
    private void setupSearchBar() {
        rootLayout = findViewById(R.id.vas_rootView);
        new SearchBar.Builder(this, rootLayout)
                .setHint(R.id.et_vas_search_order, "\u641c\u7d22\u8ba2\u5355\u53f7")
                .setClickListener(R.id.tv_vas_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setEditorActionListener(R.id.et_vas_search_order, new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // 3 为键盘的搜索动作
                        if (actionId == 3) {
                            KeyboardUtils.hideSoftInput(getCurrentFocus());
                            // The full typed text is passed untrimmed as the query. Nothing
                            // happens if the fragment was never created.
                            if (searchFragment != null) {
                                searchFragment.search(v.getText().toString());
                            }
                            // Returning true consumes the search action. Any other action returns
                            // false and falls through to the editor's default handling.
                            return true;
                        }
                        return false;
                    }
                }).create();
    }
}
