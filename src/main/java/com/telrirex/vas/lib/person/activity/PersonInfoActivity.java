/*
 * Shows a person's profile taken from a serialized model in the launching intent: avatar, name,
 * car number, mobile, company and a joined list of product names. initParams sets the layout,
 * initView finds the views and builds the navigation bar, and initData fills them in. initData
 * uses fields that initView assigns, so it must run after initView. Tapping the avatar row opens a
 * mode-selection dialog, and only OK results with request code 188 are passed on to a handler.
 */
package com.telrirex.vas.lib.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseMVActivity;
import com.telrirex.vas.lib.person.model.response.PersonInfoResponseModel;
import com.telrirex.vas.lib.person.viewmodel.PersonInfoViewModel;

import java.util.List;

import library.AppConstants;
import library.GlideImageLoader;
import library.NavigationBar;
import library.SelectModeDialog;

public class PersonInfoActivity extends BaseMVActivity<PersonInfoViewModel> {

    /**
     * Null when the intent has no PERSON_INFO extra, in which case every view keeps its layout
     * text.
     */
    PersonInfoResponseModel responseModel;

    TextView userNameView;

    TextView phoneView;

    TextView companyView;

    TextView carView;

    TextView serviceContentView;

    ImageView headView;

    LinearLayout rootView;


    @Override
    protected void initParams() {
        // Only the layout is set here, and views are looked up later in initView.
        setContentView(R.layout.activity_vas_person_info);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.vas_rootView);
        // The bar is added inside rootView, and its back button closes this screen.
        new NavigationBar.Builder(this, rootView)
                .setTitle(getString(R.string.vas_person_info))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).create();

        userNameView = findViewById(R.id.tv_vas_user_name);
        phoneView = findViewById(R.id.tv_vas_phone_num);
        companyView = findViewById(R.id.tv_vas_belong_company);
        carView = findViewById(R.id.tv_vas_related_car);
        serviceContentView = findViewById(R.id.tv_vas_service_content);
        headView = findViewById(R.id.iv_vas_head);

        View rl_vas_avatar = findViewById(R.id.rl_vas_avatar);
        rl_vas_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectModeDialog dialog = new SelectModeDialog(PersonInfoActivity.this);

                dialog.show();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, cancel included, is dropped before the request code is
        // checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 188 is the only request code handled, and other codes are ignored.
        if (requestCode == 188) {
            handleActivityResult(data);
        }
    }

    private void handleActivityResult(Intent data) {

    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        responseModel = (PersonInfoResponseModel) intent.getSerializableExtra(AppConstants.PERSON_INFO);
        if (responseModel != null) {

            new GlideImageLoader.Builder(PersonInfoActivity.this).setUrl(responseModel.avatarUrl).setImageView(headView).setPlaceholderId(R.drawable.icon_vas_default_head).build().loadImage();
            userNameView.setText(responseModel.name);
            carView.setText(responseModel.carNo);
            phoneView.setText(responseModel.mobile);
            companyView.setText(responseModel.companyName);

            List<String> productNames = responseModel.productNames;
            // With a null or empty list, the service-content view keeps its layout text.
            if (productNames != null && productNames.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String name : responseModel.productNames) {
                    // Each name is followed by the separator '、', so [A, B] builds "A、B、".
                    sb.append(name).append("、");
                }
                // Removes the one trailing separator, giving "A、B". The non-empty check above
                // guarantees that at least one separator was appended.
                sb.deleteCharAt(sb.length() - 1);
                serviceContentView.setText(sb);
            }


        }


    }
}
