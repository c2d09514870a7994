package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.telrirex.vas.lib.R;

/**
 * Binding of layout/fragment_dispatch_order_detail: one field per view the screen uses.
 */
public class FragmentDispatchOrderDetailBinding extends ViewDataBinding {
    /**
     * Each field is final, set once in the constructor, and null if the layout has no view with
     * its id.
     */
    public final LinearLayout llLocalDiku;
    public final RecyclerView rvLevel;
    public final LinearLayout llAudio;
    public final ImageView ivOnline;
    public final TextView tvOnline;
    public final ImageView ivOffline;
    public final TextView tvOffline;
    public final TextView tvOrderNo;
    public final ImageView ivVipCompany;
    public final ImageView ivJuhe;
    public final TextView tvVipTag;
    public final TextView tvChannelCompany;
    public final TextView tvProductCategory;
    public final TextView tvProductSku;
    public final TextView tvOrderCreateTime;
    public final TextView tvAppointmentTime;
    public final TextView tvCarNo;
    public final TextView tvVinNo;
    public final TextView tvCarModel;
    public final TextView tvContactName;
    public final LinearLayout llRescueScenePic;
    public final LinearLayout llScenePhoto;
    /**
     * rvDispatchScenePic and rvScenePhoto are different views with different ids, not two names
     * for one list.
     */
    public final RecyclerView rvDispatchScenePic;
    public final TextView tvLeftButton;
    public final TextView tvRightButton;
    public final LinearLayout llBottomButtons;
    public final LinearLayout llOnlineDispatch;
    public final LinearLayout llServiceTip;
    public final TextView tvWorkerName;
    public final LinearLayout llDispatchHeader;
    public final LinearLayout llWorkerInfo;
    public final LinearLayout llDispatchContent;
    public final LinearLayout llCancelContent;
    public final LinearLayout llPayType;
    public final LinearLayout llSensitiveLabel;
    public final LinearLayout llProviderRemark;
    public final LinearLayout llRiskLabel;
    public final LinearLayout llCancelApplyName;
    public final LinearLayout llApplyCancelTime;
    public final LinearLayout llRescueResult;
    public final LinearLayout llCancelReason;
    public final TextView tvCancelApplyName;
    public final TextView tvApplyCancelTime;
    public final TextView tvCancelReason;
    public final TextView tvRescueResult;
    public final TextView tvModifyAppointment;
    public final TextView tvNonSystemDispatch;
    public final TextView tvOrderNoCopy;
    public final LinearLayout llExtraProduct;
    /**
     * llLevel and rvLevel are separate views, each with its own id.
     */
    public final LinearLayout llLevel;
    public final TextView tvRightRemark;
    public final RecyclerView rvScenePhoto;
    public final RecyclerView rvCancelMedia;
    public final LinearLayout llRescueEnv;
    public final TextView tvEnvCommonGround;
    public final TextView tvEnvBasement;
    public final TextView tvEnvHighFloor;
    public final TextView tvEnvHighSpeed;
    public final TextView tvEnvOverpass;
    public final TextView tvEnvWading;
    public final ImageView ivLocalDiku;
    public final ImageView ivModifyAppointment;
    public final TextView tvPayType;
    public final TextView tvRiskLabel;
    public final TextView tvSensitiveLabel;
    public final TextView tvProviderRemark;
    public final TextView tvServiceArea;
    public final LinearLayout llLookMap;
    public final TextView tvStartLocation;
    public final ImageView ivEndLocation;
    public final TextView tvEndLocation;
    public final LinearLayout llModifyEndLocation;
    public final ImageView ivCallPhone;

    /**
     * Ids are copied as the layout writes them, in two styles. tvOnline reads tv_online while
     * ivOnline reads ivOnline, and llCancelReason reads ll_cancel_reason while llCancelApplyName
     * reads llCancelApplyName. Renaming an id changes only its own line.
     */
    public FragmentDispatchOrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each assignment casts to the field's type. A view whose class changed in the layout
        // throws ClassCastException here, when the binding is built, not on first use.
        this.llLocalDiku = root.findViewById(R.id.llLocalDiku);
        this.rvLevel = root.findViewById(R.id.rvLevel);
        this.llAudio = root.findViewById(R.id.ll_audio);
        this.ivOnline = root.findViewById(R.id.ivOnline);
        this.tvOnline = root.findViewById(R.id.tv_online);
        this.ivOffline = root.findViewById(R.id.ivOffline);
        this.tvOffline = root.findViewById(R.id.tvOffline);
        this.tvOrderNo = root.findViewById(R.id.tv_order_no);
        this.ivVipCompany = root.findViewById(R.id.ivVipCompany);
        this.ivJuhe = root.findViewById(R.id.iv_juhe);
        this.tvVipTag = root.findViewById(R.id.tvVipTag);
        this.tvChannelCompany = root.findViewById(R.id.tvChannelCompany);
        this.tvProductCategory = root.findViewById(R.id.tvProductCategory);
        this.tvProductSku = root.findViewById(R.id.tvProductSku);
        this.tvOrderCreateTime = root.findViewById(R.id.tv_order_create_time);
        this.tvAppointmentTime = root.findViewById(R.id.tvAppointmentTime);
        this.tvCarNo = root.findViewById(R.id.tv_car_no);
        this.tvVinNo = root.findViewById(R.id.tv_vin_no);
        this.tvCarModel = root.findViewById(R.id.tvCarModel);
        this.tvContactName = root.findViewById(R.id.tv_contact_name);
        this.llRescueScenePic = root.findViewById(R.id.llRescueScenePic);
        this.llScenePhoto = root.findViewById(R.id.llScenePhoto);
        this.rvDispatchScenePic = root.findViewById(R.id.rv_dispatch_scene_pic);
        this.tvLeftButton = root.findViewById(R.id.tvLeftButton);
        this.tvRightButton = root.findViewById(R.id.tvRightButton);
        this.llBottomButtons = root.findViewById(R.id.llBottomButtons);
        this.llOnlineDispatch = root.findViewById(R.id.llOnlineDispatch);
        this.llServiceTip = root.findViewById(R.id.llServiceTip);
        this.tvWorkerName = root.findViewById(R.id.tvWorkerName);
        this.llDispatchHeader = root.findViewById(R.id.llDispatchHeader);
        this.llWorkerInfo = root.findViewById(R.id.llWorkerInfo);
        this.llDispatchContent = root.findViewById(R.id.llDispatchContent);
        this.llCancelContent = root.findViewById(R.id.llCancelContent);
        this.llPayType = root.findViewById(R.id.ll_pay_type);
        this.llSensitiveLabel = root.findViewById(R.id.llSensitiveLabel);
        this.llProviderRemark = root.findViewById(R.id.llProviderRemark);
        this.llRiskLabel = root.findViewById(R.id.llRiskLabel);
        this.llCancelApplyName = root.findViewById(R.id.llCancelApplyName);
        this.llApplyCancelTime = root.findViewById(R.id.llApplyCancelTime);
        this.llRescueResult = root.findViewById(R.id.llRescueResult);
        this.llCancelReason = root.findViewById(R.id.ll_cancel_reason);
        this.tvCancelApplyName = root.findViewById(R.id.tvCancelApplyName);
        this.tvApplyCancelTime = root.findViewById(R.id.tvApplyCancelTime);
        this.tvCancelReason = root.findViewById(R.id.tv_cancel_reason);
        this.tvRescueResult = root.findViewById(R.id.tvRescueResult);
        this.tvModifyAppointment = root.findViewById(R.id.tvModifyAppointment);
        this.tvNonSystemDispatch = root.findViewById(R.id.tv_non_system_dispatch);
        this.tvOrderNoCopy = root.findViewById(R.id.tv_order_no_copy);
        this.llExtraProduct = root.findViewById(R.id.llExtraProduct);
        this.llLevel = root.findViewById(R.id.llLevel);
        this.tvRightRemark = root.findViewById(R.id.tv_right_remark);
        this.rvScenePhoto = root.findViewById(R.id.rvScenePhoto);
        this.rvCancelMedia = root.findViewById(R.id.rvCancelMedia);
        this.llRescueEnv = root.findViewById(R.id.llRescueEnv);
        // The six environment labels are separate views, each with its own id and field.
        this.tvEnvCommonGround = root.findViewById(R.id.tvEnvCommonGround);
        this.tvEnvBasement = root.findViewById(R.id.tvEnvBasement);
        this.tvEnvHighFloor = root.findViewById(R.id.tvEnvHighFloor);
        this.tvEnvHighSpeed = root.findViewById(R.id.tvEnvHighSpeed);
        this.tvEnvOverpass = root.findViewById(R.id.tvEnvOverpass);
        this.tvEnvWading = root.findViewById(R.id.tvEnvWading);
        this.ivLocalDiku = root.findViewById(R.id.ivLocalDiku);
        this.ivModifyAppointment = root.findViewById(R.id.ivModifyAppointment);
        this.tvPayType = root.findViewById(R.id.tv_pay_type);
        this.tvRiskLabel = root.findViewById(R.id.tvRiskLabel);
        this.tvSensitiveLabel = root.findViewById(R.id.tvSensitiveLabel);
        this.tvProviderRemark = root.findViewById(R.id.tvProviderRemark);
        this.tvServiceArea = root.findViewById(R.id.tvServiceArea);
        this.llLookMap = root.findViewById(R.id.llLookMap);
        this.tvStartLocation = root.findViewById(R.id.tv_start_location);
        this.ivEndLocation = root.findViewById(R.id.iv_end_location);
        this.tvEndLocation = root.findViewById(R.id.tv_end_location);
        this.llModifyEndLocation = root.findViewById(R.id.llModifyEndLocation);
        this.ivCallPhone = root.findViewById(R.id.iv_call_phone);
        // The layout's plain tag is cleared, and setRootTag then ties the root to this binding.
        root.setTag(null);
        setRootTag(root);
    }

    /**
     * Nothing to run: the constructor passes zero local fields and no expressions are bound.
     */
    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: there is no bound expression that could be pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // false tells the caller this layout declares no variable with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever asks for a rebind.
        return false;
    }
}
