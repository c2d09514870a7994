/*
 * Abstract data-binding base for an order detail layout that exposes its views as public final
 * fields, so screen code reaches them without findViewById. A concrete binding subclass supplies
 * the root view and every child view through the protected constructor. The fields are assigned
 * once there and never change afterwards.
 */
package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.vas.lib.widget.titlebar.TitleBar;
import com.google.android.material.button.MaterialButton;

public abstract class OrderDetailBinding4 extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView btnBackTask;

  public final ImageView btnShare;

  public final ImageView btnPhoneUp;

  public final ImageView btnEditPrice;

  public final ImageView btnPredictingFeeEdit;

  public final LinearLayout infoLayout;

  public final LinearLayout actionLayout;

  public final RelativeLayout headerLayout;

  public final RelativeLayout bottomLayout;

  /**
   * The list is held as a plain RecyclerView, and neither its layout manager nor its adapter is
   * set in this class.
   */
  public final RecyclerView listView;

  public final MaterialButton btnDetailSubmit;

  public final TitleBar titleBar;

  public final TextView tvTitle;

  public final TextView tvSubtitle;

  public final TextView tvPrice;

  public final TextView tvDate;

  public final TextView tvAddress;

  public final TextView tvPhone;

  public final TextView tvRemark;

  public final TextView tvState;

  /**
   * Arguments are positional and many share a type, so a subclass must pass them in this exact
   * order. Swapping two TextViews or ImageViews still compiles but binds the wrong views. The
   * first three values go to ViewDataBinding unchanged.
   */
  protected OrderDetailBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView btnBackTask, ImageView btnShare, ImageView btnPhoneUp,
      ImageView btnEditPrice, ImageView btnPredictingFeeEdit, LinearLayout infoLayout,
      LinearLayout actionLayout, RelativeLayout headerLayout, RelativeLayout bottomLayout,
      RecyclerView listView, MaterialButton btnDetailSubmit, TitleBar titleBar, TextView tvTitle,
      TextView tvSubtitle, TextView tvPrice, TextView tvDate, TextView tvAddress, TextView tvPhone,
      TextView tvRemark, TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.btnBackTask = btnBackTask;
    this.btnShare = btnShare;
    this.btnPhoneUp = btnPhoneUp;
    this.btnEditPrice = btnEditPrice;
    this.btnPredictingFeeEdit = btnPredictingFeeEdit;
    this.infoLayout = infoLayout;
    this.actionLayout = actionLayout;
    this.headerLayout = headerLayout;
    this.bottomLayout = bottomLayout;
    this.listView = listView;
    this.btnDetailSubmit = btnDetailSubmit;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvPrice = tvPrice;
    this.tvDate = tvDate;
    this.tvAddress = tvAddress;
    this.tvPhone = tvPhone;
    this.tvRemark = tvRemark;
    this.tvState = tvState;
  }
}
