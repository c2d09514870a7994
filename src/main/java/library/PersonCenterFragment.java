package library;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.viewmodel.ViewModelProviders;
import com.telrirex.vas.lib.person.activity.ElectronicCardActivity;
import com.telrirex.vas.lib.person.activity.GetVerificationCodeActivity;
import com.telrirex.vas.lib.person.activity.PersonInfoActivity;
import com.telrirex.vas.lib.person.model.response.PersonInfoResponseModel;
import com.telrirex.vas.lib.person.viewmodel.PersonCenterViewModel;

/**
 * The person tab of the first app version's home: the worker from the server, and the way to the
 * person info, the electronic card, the password and the logout.
 */
public class PersonCenterFragment extends BaseFragment {
    private PersonCenterViewModel viewModel;
    private PersonInfoResponseModel personInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vas_person_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Until the first info arrives, personInfo is null and is passed as such.
        findViewById(R.id.tv_person_info).setOnClickListener(v ->
                startActivity(new Intent(mContext, PersonInfoActivity.class).putExtra(AppConstants.PERSON_INFO, personInfo)));
        findViewById(R.id.tv_electronic_card).setOnClickListener(v ->
                startActivity(new Intent(mContext, ElectronicCardActivity.class).putExtra(AppConstants.EXTRA_PERSON_INFO, personInfo)));
        findViewById(R.id.tv_modify_password).setOnClickListener(v -> startActivity(new Intent(mContext, GetVerificationCodeActivity.class)));
        // Each tap observes a new logout answer. Any value it emits ends the session, without
        // being read.
        findViewById(R.id.tv_logout).setOnClickListener(v -> viewModel.logout().observe(this,
                done -> SingletonManager.getInstance().getManager().logout(mContext)));
    }

    @Override
    protected void initData() {
        // Created here, after initView set the clicks. The logout click relies on this having run
        // before a tap.
        viewModel = ViewModelProviders.of(this, PersonCenterViewModel.class);
        viewModel.getPersonInfo().observe(this, info -> {
            // Kept for the person info and electronic card screens opened above.
            personInfo = info;
            ((TextView) findViewById(R.id.tv_name)).setText(info.name);
            ((TextView) findViewById(R.id.tv_mobile)).setText(info.mobile);
            ((TextView) findViewById(R.id.tv_company)).setText(info.companyName);
        });
    }
}
