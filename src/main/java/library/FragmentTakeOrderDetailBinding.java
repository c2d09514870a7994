package library;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.order.helper.MapScrollContainerView;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;
import com.telrirex.vas.lib.widget.tv.MyChronometer;

/**
 * Binding of layout/fragment_take_order_detail: one field per view of the layout.
 */
public abstract class FragmentTakeOrderDetailBinding extends ViewDataBinding {
    /**
     * Fields are final, so each holds the view found at construction for the life of the binding.
     */
    public final MyChronometer chronometerTakeOrder;
    public final ConstraintLayout rootLayout;
    public final FrameLayout flDetail;
    /**
     * includeOrderDetail is kept as a plain View, so the included layout's inner views are not
     * exposed here.
     */
    public final View includeOrderDetail;
    public final ImageView ivBaobeiOrder;
    public final ImageView ivJuhe;
    public final ImageView ivNav;
    public final ImageView ivPhone;
    public final LinearLayoutCompat llBtn1;
    public final LinearLayoutCompat llGradBottom;
    public final LinearLayout llTopTip;
    public final MapScrollContainerView mapContainer;
    public final MaterialButton slideLockView;
    public final TitleBar titleBar;
    public final TextView tvGrabCarNo;
    public final TextView tvGrabCarNoName;
    public final TextView tvGrabContact;
    public final TextView tvGrabContactName;
    public final TextView tvGrabVinNo;
    public final TextView tvGrabVinNoName;
    public final TextView tvSafetyRefuse;
    public final TextView tvTopTip;
    public final TextView tvTuocheLb1;
    public final TextView tvTuocheLb2;
    public final TextView tvTuocheProject;
    public final TextView btnAction;
    public final FrameLayout flMap;
    public final TextView vDealerTip;
    public final ImageView ivMapNav;
    public final TextView tvGrabProductName;
    public final TextView tvGrabServiceType;
    public final TextView tvGrabPayType;
    public final TextView tvGrabRefuse;
    public final TextView clRoot;
    public final LinearLayout llBottom;
    public final LinearLayout llCallPhone;
    public final LinearLayout llGrab;
    public final TextView tvRemainderCount;

    /**
     * The subclass finds and passes in the first group of views, with its own count of observed
     * fields; this class keeps them as given.
     */
    protected FragmentTakeOrderDetailBinding(Object bindingComponent, View root, int localFieldCount, MyChronometer chronometerTakeOrder, ConstraintLayout rootLayout, FrameLayout flDetail, View includeOrderDetail, ImageView ivBaobeiOrder, ImageView ivJuhe, ImageView ivNav, ImageView ivPhone, LinearLayoutCompat llBtn1, LinearLayoutCompat llGradBottom, LinearLayout llTopTip, MapScrollContainerView mapContainer, MaterialButton slideLockView, TitleBar titleBar, TextView tvGrabCarNo, TextView tvGrabCarNoName, TextView tvGrabContact, TextView tvGrabContactName, TextView tvGrabVinNo, TextView tvGrabVinNoName, TextView tvSafetyRefuse, TextView tvTopTip, TextView tvTuocheLb1, TextView tvTuocheLb2, TextView tvTuocheProject) {
        // localFieldCount is the subclass's number of observed fields and is passed through
        // unchanged.
        super(bindingComponent, root, localFieldCount);
        this.chronometerTakeOrder = chronometerTakeOrder;
        this.rootLayout = rootLayout;
        this.flDetail = flDetail;
        this.includeOrderDetail = includeOrderDetail;
        this.ivBaobeiOrder = ivBaobeiOrder;
        this.ivJuhe = ivJuhe;
        this.ivNav = ivNav;
        this.ivPhone = ivPhone;
        this.llBtn1 = llBtn1;
        this.llGradBottom = llGradBottom;
        this.llTopTip = llTopTip;
        this.mapContainer = mapContainer;
        this.slideLockView = slideLockView;
        this.titleBar = titleBar;
        this.tvGrabCarNo = tvGrabCarNo;
        this.tvGrabCarNoName = tvGrabCarNoName;
        this.tvGrabContact = tvGrabContact;
        this.tvGrabContactName = tvGrabContactName;
        this.tvGrabVinNo = tvGrabVinNo;
        this.tvGrabVinNoName = tvGrabVinNoName;
        this.tvSafetyRefuse = tvSafetyRefuse;
        this.tvTopTip = tvTopTip;
        this.tvTuocheLb1 = tvTuocheLb1;
        this.tvTuocheLb2 = tvTuocheLb2;
        this.tvTuocheProject = tvTuocheProject;
        // The rest are looked up under root here. A layout without one of these ids leaves that
        // field null, so callers check before use.
        this.btnAction = root.findViewById(R.id.btnAction);
        this.flMap = root.findViewById(R.id.flMap);
        this.vDealerTip = root.findViewById(R.id.vDealerTip);
        this.ivMapNav = root.findViewById(R.id.ivMapNav);
        this.tvGrabProductName = root.findViewById(R.id.tvGrabProductName);
        this.tvGrabServiceType = root.findViewById(R.id.tvGrabServiceType);
        this.tvGrabPayType = root.findViewById(R.id.tvGrabPayType);
        this.tvGrabRefuse = root.findViewById(R.id.tvGrabRefuse);
        // Snake-case ids map to camel-case fields: cl_root to clRoot, ll_bottom to llBottom.
        this.clRoot = root.findViewById(R.id.cl_root);
        this.llBottom = root.findViewById(R.id.ll_bottom);
        this.llCallPhone = root.findViewById(R.id.llCallPhone);
        this.llGrab = root.findViewById(R.id.llGrab);
        this.tvRemainderCount = root.findViewById(R.id.tvRemainderCount);
    }
}
