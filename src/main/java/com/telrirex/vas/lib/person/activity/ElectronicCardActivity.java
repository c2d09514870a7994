/*
 * Shows a person's electronic card by binding a PersonInfoResponseModel, read from the intent's
 * serializable extra, to the activity_vas_electronic_cards layout under a navigation bar whose
 * back button finishes the activity. The binding is created in initParams and then read by both
 * initView and initData, so initParams has to run first.
 */
package com.telrirex.vas.lib.person.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseMVActivity;
import com.telrirex.vas.lib.person.model.response.PersonInfoResponseModel;

import library.AppConstants;
import library.PersonInfoItemBinding;
import library.NavigationBar;

public class ElectronicCardActivity extends BaseMVActivity {

    PersonInfoItemBinding binding;
    PersonInfoResponseModel personInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {

        new NavigationBar.Builder(this, binding.llRoot)
                .setTitle(getString(R.string.vas_electronic_cards))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .create();

    }

    @Override
    protected void initData() {
        // If the extra is absent, personInfo is null and null is what setPerson receives.
        personInfo = (PersonInfoResponseModel) getIntent().getSerializableExtra(AppConstants.EXTRA_PERSON_INFO);

        binding.setPerson(personInfo);
    }

    @Override
    protected void initParams() {
        binding = (PersonInfoItemBinding) DataBindingUtil.setContentView(this, R.layout.activity_vas_electronic_cards);
    }

}
