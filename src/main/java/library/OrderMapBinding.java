/*
 * Abstract data-binding base for an order screen whose views include a MapContainer, a ScrollView
 * and a RecyclerView, each held as a public final field. A concrete binding passes the root and
 * all child views to the protected constructor. The constructor forwards the first three values to
 * ViewDataBinding and stores the rest. No field is reassigned after construction, so callers can
 * cache them.
 */
package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.vas.lib.widget.MapContainer;
import com.telrirex.vas.lib.widget.button.CommonShapeButton;

public abstract class OrderMapBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout footerLayout;

  public final CommonShapeButton btnConfirm;

  public final CommonShapeButton btnCancel;

  public final ImageView btnBackTask;

  public final ImageView btnShare;

  public final ImageView btnLocation;

  /**
   * divider and emptyDivider are typed as plain View, so only generic View calls such as
   * visibility changes apply to them without a cast.
   */
  public final View divider;

  /**
   * Typed as the library's MapContainer widget rather than a generic ViewGroup, so callers can use
   * its own methods directly.
   */
  public final MapContainer mapContainer;

  public final RelativeLayout bottomBar;

  public final RecyclerView itemList;

  public final ScrollView detailScroll;

  public final TextView tvTitle;

  public final TextView tvSubtitle;

  public final TextView tvAddress;

  public final TextView tvPrice;

  public final TextView tvMilage;

  public final TextView tvTime;

  public final TextView tvRemark;

  public final TextView tvReverseByPhone;

  public final TextView tvReverseByUid;

  public final TextView tvState;

  public final TextView tvDate;

  public final TextView tvHourlyRentHours;

  public final TextView tvPickupDate;

  public final TextView tvPickupDestination;

  public final TextView tvHourlyRentService;

  public final TextView tvVipCount;

  public final TextView tvNearCenterPoint;

  public final TextView tvHourlyRent;

  public final TextView tvHourlyRentPlanned;

  public final TextView tvHourlyRentDate;

  public final TextView tvHourly;

  public final TextView tvHourlyRentEnsure;

  public final TextView tvHourlyRentOtherInfo;

  public final TextView tvHourlyRentAirPort;

  public final TextView tvHourlyRentBalance;

  public final View emptyDivider;

  /**
   * The constructor takes thirty-nine views after the three base values, and twenty-five of them
   * are TextViews. The order must match the field order exactly, because a swapped pair still
   * compiles but fills the wrong labels.
   */
  protected OrderMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout contentLayout, ConstraintLayout footerLayout,
      CommonShapeButton btnConfirm, CommonShapeButton btnCancel, ImageView btnBackTask,
      ImageView btnShare, ImageView btnLocation, View divider, MapContainer mapContainer,
      RelativeLayout bottomBar, RecyclerView itemList, ScrollView detailScroll, TextView tvTitle,
      TextView tvSubtitle, TextView tvAddress, TextView tvPrice, TextView tvMilage, TextView tvTime,
      TextView tvRemark, TextView tvReverseByPhone, TextView tvReverseByUid, TextView tvState,
      TextView tvDate, TextView tvHourlyRentHours, TextView tvPickupDate,
      TextView tvPickupDestination, TextView tvHourlyRentService, TextView tvVipCount,
      TextView tvNearCenterPoint, TextView tvHourlyRent, TextView tvHourlyRentPlanned,
      TextView tvHourlyRentDate, TextView tvHourly, TextView tvHourlyRentEnsure,
      TextView tvHourlyRentOtherInfo, TextView tvHourlyRentAirPort, TextView tvHourlyRentBalance,
      View emptyDivider) {
    // The three leading arguments belong to ViewDataBinding, and this class never reads them
    // itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
    this.btnBackTask = btnBackTask;
    this.btnShare = btnShare;
    this.btnLocation = btnLocation;
    this.divider = divider;
    this.mapContainer = mapContainer;
    this.bottomBar = bottomBar;
    this.itemList = itemList;
    this.detailScroll = detailScroll;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvAddress = tvAddress;
    this.tvPrice = tvPrice;
    this.tvMilage = tvMilage;
    this.tvTime = tvTime;
    this.tvRemark = tvRemark;
    this.tvReverseByPhone = tvReverseByPhone;
    this.tvReverseByUid = tvReverseByUid;
    this.tvState = tvState;
    this.tvDate = tvDate;
    this.tvHourlyRentHours = tvHourlyRentHours;
    this.tvPickupDate = tvPickupDate;
    this.tvPickupDestination = tvPickupDestination;
    this.tvHourlyRentService = tvHourlyRentService;
    this.tvVipCount = tvVipCount;
    this.tvNearCenterPoint = tvNearCenterPoint;
    this.tvHourlyRent = tvHourlyRent;
    this.tvHourlyRentPlanned = tvHourlyRentPlanned;
    this.tvHourlyRentDate = tvHourlyRentDate;
    this.tvHourly = tvHourly;
    this.tvHourlyRentEnsure = tvHourlyRentEnsure;
    this.tvHourlyRentOtherInfo = tvHourlyRentOtherInfo;
    this.tvHourlyRentAirPort = tvHourlyRentAirPort;
    this.tvHourlyRentBalance = tvHourlyRentBalance;
    this.emptyDivider = emptyDivider;
  }
}
