/*
 * Shows an order search screen. initView binds a cancel click that closes the activity and a
 * search action on the text field, then puts a new OrderTypeFragment with an empty-search message
 * into fl_vas_content. The shared emptyFragment field links the two steps: a search passes the
 * typed text to that fragment through setCarNo.
 */
package com.telrirex.vas.lib.order.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseMVActivity;

import library.KeyboardUtils;
import library.OrderTypeFragment;
import library.ViewBinder;

public class OrderSearchActivity extends BaseMVActivity{
    /**
     * Set by showEmptyFragment and read by the search listener; it stays null until initView has
     * called showEmptyFragment.
     */
    OrderTypeFragment emptyFragment;
    LinearLayout rootView;

    private void showEmptyFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each call builds a new fragment, so the one in fl_vas_content and the field reference
        // are both replaced.
        emptyFragment = new OrderTypeFragment();
        emptyFragment.setEmptyMessage(getString(R.string.vas_search_empty_order));
        transaction.replace(R.id.fl_vas_content, emptyFragment);
        // commit() on the transaction commits the replace; until it runs, emptyFragment exists but
        // is not attached.
        transaction.commit();
    }

    private void bindListeners() {
        rootView = findViewById(R.id.vas_rootView);
        new ViewBinder.Builder(this, rootView).setOnClickListener(R.id.tv_vas_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setOnEditorActionListener(R.id.et_vas_search_order, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed by returning true; any other action
                // returns false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    //搜索功能
                    KeyboardUtils.hideSoftInput(getCurrentFocus());
                    // The listeners are bound before the fragment is created, so a search that
                    // arrives while the field is null is dropped here.
                    if (emptyFragment != null){
                        emptyFragment.setCarNo(v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        }).bind();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initParams() {
        // bindListeners and showEmptyFragment both look up ids in this layout, so it has to be set
        // before initView calls them.
        setContentView(R.layout.activity_vas_order_search);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Binding first and creating the fragment second is safe only because the search listener
        // checks emptyFragment for null.
        bindListeners();
        showEmptyFragment();
    }
}
