/*
 * Turns a layout resource id plus an inflated root view into the matching generated binding
 * object, for the 56 layouts registered in the static table. A lookup first converts the resource
 * id into a dense local number from 1 to 56. The single-view getDataBinder then requires a
 * non-null root tag and picks one of two factory methods by splitting that number into blocks of
 * 50; the factory compares the tag with the exact string expected for that layout before
 * constructing the binding. getLayoutId works in the reverse direction, resolving a root tag back
 * to a resource id through the app's resources, while collectDependencies names one further
 * mapper. The table is filled once in the static initializer and only read afterwards.
 */
package com.telrirex.vas.lib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import library.ActivityVasPasswordModifyBinding;
import library.FragmentOrderDetailV2Binding;
import library.FragmentWorkHall2Binding;
import library.ActivityAppBackgroudSettingsBinding;
import library.ActivityPicGetBinding;
import library.ServiceSelectBinding;
import library.OrderDetailBinding;
import library.FragmentWorkHallBinding;
import library.ActivityQrcodeCreateOrderBinding;
import library.FragmentDetailBaseBinding;
import library.OrderDetailBinding3;
import library.FragmentWorkListBinding;
import library.FragmentDispatchOrderBinding;
import library.ExpressOrderDetailBinding;
import library.ElectronicReportBinding;
import library.ActivityEleWorkCardBinding;
import library.FragmentDispatchOrderDetailBinding;
import library.FragmentOrderhallV2Binding;
import library.ActivityGetVerificationCodeBinding;
import library.FragmentDispatchOrderParentBinding;
import library.FragmentPageWebviewBinding;
import library.GrabOrderBinding;
import library.CameraScanBinding;
import library.OrderTabBinding;
import library.UserItemBinding;
import library.ViewPagerBottomBarBinding;
import library.TitleListBinding;
import library.FilterListBinding;
import library.SubmitListBinding;
import library.FragmentAppBackgroudSettingBinding;
import library.LayoutFilterListBinding;
import library.DialogVasAdvertBinding;
import library.ActivityLogoutBinding;
import library.ActivityServicePersonListBinding;
import library.FragmentRiskInfoBinding;
import library.FragmentAuditHallBinding;
import library.FragmentLookPhotoV2Binding;
import library.ActivityLogoutTipBinding;
import library.ActivitySettingsBinding;
import library.FragmentRisksurveyBinding;
import library.FragmentAuditInfoBinding;
import library.FragmentMeBinding;
import library.ActivityMapSelectBinding;
import library.ActivityStartStopServiceBinding;
import library.ActivityTakeOrderBinding;
import library.FragmentAuditMarkBinding;
import library.FragmentMyorderV2Binding;
import library.ActivityMyOrderBinding;
import library.PersonInfoItemBinding;
import library.FragmentTakeorderHallListBinding;
import library.FragmentCancelOrderBinding;
import androidx.databinding.DataBinderMapper;
import library.ActivityMyOrderV2Binding;
import library.ActivityVasLoginBinding;
import library.FragmentOrderDealingListBinding;
import library.FragmentVasMyOrderBinding;
import androidx.databinding.DataBindingComponent;
import library.FragmentCheckOrderBinding;

/**
 * Every method reads only the one static table and holds nothing per instance, so any number of
 * instances behave the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps R.layout ids to local numbers 1 to 56; looking up any id that was never put here returns
   * 0, which every caller in this class treats as not registered.
   */
  private static final SparseIntArray layoutIds;

  static {
    // The initial capacity of 56 equals the number of put calls below, so the table needs no
    // growth while it is filled.
    layoutIds = new SparseIntArray(56);
    // Local numbers follow the alphabetical order of the layout names with no gaps. Each number
    // must match the case of the same number in createBindingGroupOne or createBindingGroupTwo;
    // otherwise a layout would construct the wrong binding, or throw on a correct tag.
    layoutIds.put(R.layout.activity_app_backgroud_settings, 1);
    layoutIds.put(R.layout.activity_ele_work_card, 2);
    layoutIds.put(R.layout.activity_get_verification_code, 3);
    layoutIds.put(R.layout.activity_grab_order_detail, 4);
    layoutIds.put(R.layout.activity_home_v2, 5);
    layoutIds.put(R.layout.activity_logout, 6);
    layoutIds.put(R.layout.activity_logout_tip, 7);
    layoutIds.put(R.layout.activity_map_select, 8);
    layoutIds.put(R.layout.activity_my_order, 9);
    layoutIds.put(R.layout.activity_my_order_v2, 10);
    layoutIds.put(R.layout.activity_pic_get, 11);
    layoutIds.put(R.layout.activity_qrcode_create_order, 12);
    layoutIds.put(R.layout.activity_scan, 13);
    layoutIds.put(R.layout.activity_service_person_list, 14);
    layoutIds.put(R.layout.activity_service_person_list2, 15);
    layoutIds.put(R.layout.activity_settings, 16);
    layoutIds.put(R.layout.activity_start_stop_service, 17);
    layoutIds.put(R.layout.activity_vas_electronic_cards, 18);
    layoutIds.put(R.layout.activity_vas_login, 19);
    layoutIds.put(R.layout.activity_vas_password_modify, 20);
    layoutIds.put(R.layout.dialog_vas_advert, 21);
    layoutIds.put(R.layout.fragment_app_backgroud_setting, 22);
    layoutIds.put(R.layout.fragment_audit_hall, 23);
    layoutIds.put(R.layout.fragment_audit_info, 24);
    layoutIds.put(R.layout.fragment_audit_mark, 25);
    layoutIds.put(R.layout.fragment_cancel_order, 26);
    layoutIds.put(R.layout.fragment_check_order, 27);
    layoutIds.put(R.layout.fragment_check_qrcode, 28);
    layoutIds.put(R.layout.fragment_detail_base, 29);
    layoutIds.put(R.layout.fragment_dispatch_order, 30);
    layoutIds.put(R.layout.fragment_dispatch_order_detail, 31);
    layoutIds.put(R.layout.fragment_dispatch_order_parent, 32);
    layoutIds.put(R.layout.fragment_dispatch_order_parent_v2, 33);
    layoutIds.put(R.layout.fragment_home_takeorder_hall_list, 34);
    layoutIds.put(R.layout.fragment_look_photo_v2, 35);
    layoutIds.put(R.layout.fragment_me, 36);
    layoutIds.put(R.layout.fragment_myorder_v2, 37);
    layoutIds.put(R.layout.fragment_order_dealing_list, 38);
    layoutIds.put(R.layout.fragment_order_detail_v2, 39);
    layoutIds.put(R.layout.fragment_order_security_test_detail, 40);
    layoutIds.put(R.layout.fragment_order_survery_detail, 41);
    layoutIds.put(R.layout.fragment_order_year_test_detail, 42);
    layoutIds.put(R.layout.fragment_orderhall_v2, 43);
    layoutIds.put(R.layout.fragment_page_webview, 44);
    layoutIds.put(R.layout.fragment_person_info, 45);
    layoutIds.put(R.layout.fragment_photo_detail, 46);
    layoutIds.put(R.layout.fragment_risk_info, 47);
    layoutIds.put(R.layout.fragment_risksurvey, 48);
    layoutIds.put(R.layout.fragment_take_order_detail, 49);
    layoutIds.put(R.layout.fragment_takeorder_hall_list, 50);
    layoutIds.put(R.layout.fragment_vas_my_order, 51);
    layoutIds.put(R.layout.fragment_work_hall, 52);
    layoutIds.put(R.layout.fragment_work_hall2, 53);
    layoutIds.put(R.layout.fragment_work_list, 54);
    layoutIds.put(R.layout.fragment_work_photo, 55);
    // 56 is the last number and falls in the second block of 50. A layout added as 57 would still
    // be routed to createBindingGroupTwo, since (57 - 1) / 50 = 1, but it would need a matching
    // case there.
    layoutIds.put(R.layout.layout_filter_list, 56);
  }

  /**
   * Builds the binding for local numbers 1 to 50. Each case accepts only its own layout's exact
   * tag, compared with equals, so a null tag or a non-String tag also fails. Otherwise it throws
   * IllegalArgumentException quoting the received tag, so a view carrying another layout's tag is
   * rejected rather than bound with the wrong class.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent bindingComponent, View vieww,
      int localizedLayoutId, Object objTag) {
      // Each case ties together one local number, one tag string and one binding class, and all
      // three must stay in step with the static table.
      switch(localizedLayoutId) {
        // Tag strings end in "_0", the same suffix getLayoutId strips, so a tag read back from a
        // view resolves to the layout whose number is used here.
        case  1: {
          if ("layout/activity_app_backgroud_settings_0".equals(objTag)) {
            return new ActivityAppBackgroudSettingsBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_app_backgroud_settings is invalid. Received: " + objTag);
        }
        case  2: {
          if ("layout/activity_ele_work_card_0".equals(objTag)) {
            return new ActivityEleWorkCardBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_ele_work_card is invalid. Received: " + objTag);
        }
        case  3: {
          if ("layout/activity_get_verification_code_0".equals(objTag)) {
            return new ActivityGetVerificationCodeBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_get_verification_code is invalid. Received: " + objTag);
        }
        // The class built need not share the layout's name: activity_grab_order_detail yields
        // GrabOrderBinding, and cases 5, 13, 15, 18, 28, 33, 34, 40 to 42, 45, 46 and 49 pair
        // names the same way. Trace a layout by its case, not by its class name.
        case  4: {
          if ("layout/activity_grab_order_detail_0".equals(objTag)) {
            return new GrabOrderBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_grab_order_detail is invalid. Received: " + objTag);
        }
        case  5: {
          if ("layout/activity_home_v2_0".equals(objTag)) {
            return new ViewPagerBottomBarBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_home_v2 is invalid. Received: " + objTag);
        }
        case  6: {
          if ("layout/activity_logout_0".equals(objTag)) {
            return new ActivityLogoutBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_logout is invalid. Received: " + objTag);
        }
        case  7: {
          if ("layout/activity_logout_tip_0".equals(objTag)) {
            return new ActivityLogoutTipBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_logout_tip is invalid. Received: " + objTag);
        }
        case  8: {
          if ("layout/activity_map_select_0".equals(objTag)) {
            return new ActivityMapSelectBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_map_select is invalid. Received: " + objTag);
        }
        case  9: {
          if ("layout/activity_my_order_0".equals(objTag)) {
            return new ActivityMyOrderBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_my_order is invalid. Received: " + objTag);
        }
        case  10: {
          if ("layout/activity_my_order_v2_0".equals(objTag)) {
            return new ActivityMyOrderV2Binding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_my_order_v2 is invalid. Received: " + objTag);
        }
        case  11: {
          if ("layout/activity_pic_get_0".equals(objTag)) {
            return new ActivityPicGetBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_pic_get is invalid. Received: " + objTag);
        }
        case  12: {
          if ("layout/activity_qrcode_create_order_0".equals(objTag)) {
            return new ActivityQrcodeCreateOrderBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_qrcode_create_order is invalid. Received: " + objTag);
        }
        case  13: {
          if ("layout/activity_scan_0".equals(objTag)) {
            return new CameraScanBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + objTag);
        }
        case  14: {
          if ("layout/activity_service_person_list_0".equals(objTag)) {
            return new ActivityServicePersonListBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_service_person_list is invalid. Received: " + objTag);
        }
        case  15: {
          if ("layout/activity_service_person_list2_0".equals(objTag)) {
            return new TitleListBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_service_person_list2 is invalid. Received: " + objTag);
        }
        case  16: {
          if ("layout/activity_settings_0".equals(objTag)) {
            return new ActivitySettingsBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + objTag);
        }
        case  17: {
          if ("layout/activity_start_stop_service_0".equals(objTag)) {
            return new ActivityStartStopServiceBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_start_stop_service is invalid. Received: " + objTag);
        }
        case  18: {
          if ("layout/activity_vas_electronic_cards_0".equals(objTag)) {
            return new PersonInfoItemBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_vas_electronic_cards is invalid. Received: " + objTag);
        }
        case  19: {
          if ("layout/activity_vas_login_0".equals(objTag)) {
            return new ActivityVasLoginBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_vas_login is invalid. Received: " + objTag);
        }
        case  20: {
          if ("layout/activity_vas_password_modify_0".equals(objTag)) {
            return new ActivityVasPasswordModifyBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for activity_vas_password_modify is invalid. Received: " + objTag);
        }
        case  21: {
          if ("layout/dialog_vas_advert_0".equals(objTag)) {
            return new DialogVasAdvertBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for dialog_vas_advert is invalid. Received: " + objTag);
        }
        case  22: {
          if ("layout/fragment_app_backgroud_setting_0".equals(objTag)) {
            return new FragmentAppBackgroudSettingBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_app_backgroud_setting is invalid. Received: " + objTag);
        }
        case  23: {
          if ("layout/fragment_audit_hall_0".equals(objTag)) {
            return new FragmentAuditHallBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_audit_hall is invalid. Received: " + objTag);
        }
        case  24: {
          if ("layout/fragment_audit_info_0".equals(objTag)) {
            return new FragmentAuditInfoBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_audit_info is invalid. Received: " + objTag);
        }
        case  25: {
          if ("layout/fragment_audit_mark_0".equals(objTag)) {
            return new FragmentAuditMarkBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_audit_mark is invalid. Received: " + objTag);
        }
        case  26: {
          if ("layout/fragment_cancel_order_0".equals(objTag)) {
            return new FragmentCancelOrderBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_cancel_order is invalid. Received: " + objTag);
        }
        case  27: {
          if ("layout/fragment_check_order_0".equals(objTag)) {
            return new FragmentCheckOrderBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_check_order is invalid. Received: " + objTag);
        }
        case  28: {
          if ("layout/fragment_check_qrcode_0".equals(objTag)) {
            return new ServiceSelectBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_check_qrcode is invalid. Received: " + objTag);
        }
        case  29: {
          if ("layout/fragment_detail_base_0".equals(objTag)) {
            return new FragmentDetailBaseBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_base is invalid. Received: " + objTag);
        }
        case  30: {
          if ("layout/fragment_dispatch_order_0".equals(objTag)) {
            return new FragmentDispatchOrderBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_dispatch_order is invalid. Received: " + objTag);
        }
        case  31: {
          if ("layout/fragment_dispatch_order_detail_0".equals(objTag)) {
            return new FragmentDispatchOrderDetailBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_dispatch_order_detail is invalid. Received: " + objTag);
        }
        case  32: {
          if ("layout/fragment_dispatch_order_parent_0".equals(objTag)) {
            return new FragmentDispatchOrderParentBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_dispatch_order_parent is invalid. Received: " + objTag);
        }
        case  33: {
          if ("layout/fragment_dispatch_order_parent_v2_0".equals(objTag)) {
            return new OrderTabBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_dispatch_order_parent_v2 is invalid. Received: " + objTag);
        }
        case  34: {
          if ("layout/fragment_home_takeorder_hall_list_0".equals(objTag)) {
            return new FilterListBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_home_takeorder_hall_list is invalid. Received: " + objTag);
        }
        case  35: {
          if ("layout/fragment_look_photo_v2_0".equals(objTag)) {
            return new FragmentLookPhotoV2Binding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_look_photo_v2 is invalid. Received: " + objTag);
        }
        case  36: {
          if ("layout/fragment_me_0".equals(objTag)) {
            return new FragmentMeBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + objTag);
        }
        case  37: {
          if ("layout/fragment_myorder_v2_0".equals(objTag)) {
            return new FragmentMyorderV2Binding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_myorder_v2 is invalid. Received: " + objTag);
        }
        case  38: {
          if ("layout/fragment_order_dealing_list_0".equals(objTag)) {
            return new FragmentOrderDealingListBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_order_dealing_list is invalid. Received: " + objTag);
        }
        case  39: {
          if ("layout/fragment_order_detail_v2_0".equals(objTag)) {
            return new FragmentOrderDetailV2Binding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_order_detail_v2 is invalid. Received: " + objTag);
        }
        case  40: {
          if ("layout/fragment_order_security_test_detail_0".equals(objTag)) {
            return new OrderDetailBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_order_security_test_detail is invalid. Received: " + objTag);
        }
        case  41: {
          if ("layout/fragment_order_survery_detail_0".equals(objTag)) {
            return new OrderDetailBinding3(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_order_survery_detail is invalid. Received: " + objTag);
        }
        case  42: {
          if ("layout/fragment_order_year_test_detail_0".equals(objTag)) {
            return new ExpressOrderDetailBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_order_year_test_detail is invalid. Received: " + objTag);
        }
        case  43: {
          if ("layout/fragment_orderhall_v2_0".equals(objTag)) {
            return new FragmentOrderhallV2Binding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_orderhall_v2 is invalid. Received: " + objTag);
        }
        case  44: {
          if ("layout/fragment_page_webview_0".equals(objTag)) {
            return new FragmentPageWebviewBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_page_webview is invalid. Received: " + objTag);
        }
        case  45: {
          if ("layout/fragment_person_info_0".equals(objTag)) {
            return new UserItemBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_person_info is invalid. Received: " + objTag);
        }
        case  46: {
          if ("layout/fragment_photo_detail_0".equals(objTag)) {
            return new SubmitListBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_detail is invalid. Received: " + objTag);
        }
        case  47: {
          if ("layout/fragment_risk_info_0".equals(objTag)) {
            return new FragmentRiskInfoBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_risk_info is invalid. Received: " + objTag);
        }
        case  48: {
          if ("layout/fragment_risksurvey_0".equals(objTag)) {
            return new FragmentRisksurveyBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_risksurvey is invalid. Received: " + objTag);
        }
        case  49: {
          if ("layout/fragment_take_order_detail_0".equals(objTag)) {
            return new ActivityTakeOrderBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_take_order_detail is invalid. Received: " + objTag);
        }
        case  50: {
          if ("layout/fragment_takeorder_hall_list_0".equals(objTag)) {
            return new FragmentTakeorderHallListBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_takeorder_hall_list is invalid. Received: " + objTag);
        }
      }
      // Reached only for a number outside 1 to 50. getDataBinder sends only that range here, so
      // this line is not reached through it.
      return null;
  }

  /**
   * Same scheme as createBindingGroupOne, for local numbers 51 to 56, the part of the table past
   * the first block of 50.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent bindingComponent, View vieww,
      int localizedLayoutId, Object objTag) {
      switch(localizedLayoutId) {
        // This is the lowest number that reaches this method: (51 - 1) / 50 = 1.
        case  51: {
          if ("layout/fragment_vas_my_order_0".equals(objTag)) {
            return new FragmentVasMyOrderBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_vas_my_order is invalid. Received: " + objTag);
        }
        case  52: {
          if ("layout/fragment_work_hall_0".equals(objTag)) {
            return new FragmentWorkHallBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_work_hall is invalid. Received: " + objTag);
        }
        case  53: {
          if ("layout/fragment_work_hall2_0".equals(objTag)) {
            return new FragmentWorkHall2Binding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_work_hall2 is invalid. Received: " + objTag);
        }
        case  54: {
          if ("layout/fragment_work_list_0".equals(objTag)) {
            return new FragmentWorkListBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_work_list is invalid. Received: " + objTag);
        }
        case  55: {
          if ("layout/fragment_work_photo_0".equals(objTag)) {
            return new ElectronicReportBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for fragment_work_photo is invalid. Received: " + objTag);
        }
        case  56: {
          if ("layout/layout_filter_list_0".equals(objTag)) {
            return new LayoutFilterListBinding(bindingComponent, vieww);
          }
          throw new IllegalArgumentException("The tag for layout_filter_list is invalid. Received: " + objTag);
        }
      }
      // Reached only for a number that has no case here, including 57 to 100, which the dispatcher
      // would route here if they were added to the table without cases.
      return null;
  }

  /**
   * Lists the other mappers this module relies on: only the one from
   * androidx.databinding.library.baseAdapters, created as a fresh instance on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single entry added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Single-root lookup. For example, a root inflated from fragment_me has the resource id
   * R.layout.fragment_me, which the table turns into 36. Its tag must be "layout/fragment_me_0";
   * (36 - 1) / 50 = 0 sends it to createBindingGroupOne, and case 36 returns a FragmentMeBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View vieww,
      int layoutId) {
    // SparseIntArray.get yields 0 for an id that was never put, so an unknown layout skips the
    // block and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Numbers start at 1, so this test separates registered layouts from the 0 default.
    if(localizedLayoutId > 0) {
      final Object tag = vieww.getTag();
      // The tag is read only once the layout is known to be registered. A registered layout with
      // no tag fails with a RuntimeException instead of returning null the way an unknown layout
      // does.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per factory method
      int groupIndex = (localizedLayoutId - 1) / 50;
      // Worked values: 1 and 50 give group 0, while 51 and 56 give group 1. A local number of 101
      // or more would give group 2, which has no case, so it falls through to return null.
      switch(groupIndex) {
        // Group 0 covers local numbers 1 to 50.
        case 0: {
          return createBindingGroupOne(bindingComponent, vieww, localizedLayoutId, tag);
        }
        // Group 1 covers 51 to 100, of which only 51 to 56 are in use.
        case 1: {
          return createBindingGroupTwo(bindingComponent, vieww, localizedLayoutId, tag);
        }
      }
    }
    // Result for layouts that are not in the table.
    return null;
  }

  /**
   * Multi-root variant. It returns null for a null or empty array and for unknown layouts. For a
   * registered layout it checks only that the first view has a tag, throwing RuntimeException when
   * the tag is null, and then also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // Keeps the views[0] access below from failing on an empty array or a null one.
    if(views == null || views.length == 0) {
        return null;
    }
    // Same lookup as the single-view method; 0 means the layout is not in the table.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root is examined; the other entries of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here.
    return null;
  }

  /**
   * The layout of a root view's tag ("layout/<name>_0"), when it is one of the layouts above;
   * 0 otherwise.
   */
  @Override
  public int getLayoutId(String tag) {
    // All three checks run before any substring work. "layout/" is 7 characters and "_0" is 2, and
    // they cannot overlap because "/" differs from "_". So any tag that passes is at least 9
    // characters long, and substring(7, length - 2) has a start no greater than its end.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    // Names are resolved against this context's resources and package name, so
    // library.AppContextProvider must be able to supply a context before this method is called.
    android.content.Context context = library.AppContextProvider.getContext();
    // Strips the prefix and suffix to get the layout name, so "layout/fragment_me_0" becomes
    // "fragment_me". getIdentifier returns 0 when no layout resource has that name.
    int layoutId = context.getResources().getIdentifier(tag.substring(7, tag.length() - 2), "layout", context.getPackageName());
    // A resolved id is returned only if the table holds it. A layout that exists in the app but is
    // not registered above yields 0, and so does the 0 from a failed name lookup, since no
    // resource id is 0.
    return layoutIds.get(layoutId) > 0 ? layoutId : 0;
  }

  /**
   * Returns null for every local id, because this mapper keeps no table of binding-variable names.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
