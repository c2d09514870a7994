/*
 * Runs the cancel-order screen for one order task: it loads the cancel reasons, order detail,
 * rescue report and customer contact counts, then submits a cancellation. initView reads the
 * arguments, registers with EventBus and starts every load. The order detail sets serviceType
 * before checkPictureNum runs, and checkPictureNum uses that value. The two radio states show or
 * hide rootLayout, and cancelOrder later reads that visibility to choose cancelType. A submit runs
 * in this order: reason check, location permission callback, request build, endpoint chosen by
 * directCancel, then CancelOrderObserver handles the reply.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.CallPhoneReqModel
import com.telrirex.vas.lib.module.v2.order.model.CancelOrderReqModel
import com.telrirex.vas.lib.module.v2.order.model.CancelReasonResModel
import com.telrirex.vas.lib.module.v2.order.model.CancelReasonResModel.KvsModel
import com.telrirex.vas.lib.module.v2.order.model.CheckPictureNumResModel
import com.telrirex.vas.lib.module.v2.order.model.ContactCountResModel
import com.telrirex.vas.lib.module.v2.order.model.DictReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.OrderTaskReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderTaskResModel
import com.telrirex.vas.lib.module.v2.order.model.event.CheckPictureNumH5Event
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshDealingListEvent
import com.telrirex.vas.lib.module.v2.order.viewmodel.CancelViewModel
import com.gyf.immersionbar.ImmersionBar

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.AppConstants
import library.ApiClient
import library.BaseMvvmFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import library.BundleKeys
import library.CancelReasonAdapter
import library.ClickGuard
import library.CommonDialog
import library.FragmentSwitcher
import library.EditTextScrollGuard
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.LocationUtils
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import library.ReactiveObserver
import library.SignNavigator
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils
import library.VasLayoutBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * mViewModel, mDataBind, showLoading and hideLoading are not declared here, so they come from
 * BaseMvvmFragment, which is typed with CancelViewModel and VasLayoutBinding.
 */
class CancelFragment : BaseMvvmFragment<CancelViewModel, VasLayoutBinding>() {

    private var orderNo: String? = null
    private var taskNo: String? = null
    private var taskStatus: String? = null
    /**
     * When true, initView hides firstIcon and secondaryText. Those are the only views that call
     * updateRadioState(false), so the screen stays in the direct state and submits cancelType
     * "02".
     */
    private var readOnly: Boolean = false
    /**
     * This flag chooses appCancelSubmit over cancelOrder and checkProviderPictureNum over
     * checkPictureNum. It also skips the rescue report load, keeps overlayLayout hidden, picks the
     * success toast and is passed to WorkPhotoFragment under directModeKey.
     */
    private var directCancel: Boolean = false
    /**
     * Stays empty until onOrderDetailLoaded sets it. A picture check that runs before then sends
     * useTraceCar 1.
     */
    private var serviceType: String = ""

    /**
     * Used for the calls that do not go through mViewModel.
     */
    private val apiService = ApiClient.getInstance().getService()
    private lateinit var mAdapter: CancelReasonAdapter

    /**
     * The launcher is registered while the fragment is being constructed, because
     * registerForActivityResult must be called before the fragment is created. Results go to
     * onPhotoResult.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPhotoResult(result)
        }

    override fun getLayoutId(): Int = R.layout.fragment_cancel_order

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. The photo counts are refetched each time this event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerEvent(event: CheckPictureNumH5Event) {
        checkPictureNum()
    }

    /**
     * The loads start one after another, but their replies can arrive in any order. Only the
     * picture check depends on another reply, the order detail.
     */
    override fun initView(bundle: Bundle?) {
        EventBus.getDefault().register(this)
        orderNo = arguments?.getString(BundleKeys.orderNoKey())
        taskNo = arguments?.getString(BundleKeys.taskNoKey())
        taskStatus = arguments?.getString(BundleKeys.taskStatusKey())
        readOnly = arguments?.getBoolean(BundleKeys.readOnlyKey(), false) ?: false
        directCancel = arguments?.getBoolean(BundleKeys.directCancelKey(), false) ?: false

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init()
        mDataBind.titleBar.setTitle("取消订单")
        mDataBind.titleBar.setBackVisibility(View.GONE)
        mAdapter = CancelReasonAdapter()
        mDataBind.listView.layoutManager = LinearLayoutManager(requireContext())
        mDataBind.listView.adapter = mAdapter

        loadCancelReasons()
        loadOrderDetail()
        if (!directCancel) {
            loadRescueReport()
        }
        contactUserCount()
        // Starts in the direct state, with rootLayout and overlayLayout hidden.
        updateRadioState(true)

        if (readOnly) {
            mDataBind.firstIcon.visibility = View.GONE
            mDataBind.secondaryText.visibility = View.GONE
        }

        // priceText and secondIcon select the direct state. secondaryText and firstIcon select the
        // reason state. nameText, statusText and timeText open work photos, close the screen and
        // submit.
        mDataBind.priceText.setOnClickListener { onPrimaryRadioClick(it) }
        mDataBind.secondIcon.setOnClickListener { onDirectRadioClick(it) }
        mDataBind.secondaryText.setOnClickListener { onApplyRadioClick(it) }
        mDataBind.firstIcon.setOnClickListener { onSecondaryRadioClick(it) }
        mDataBind.nameText.setOnClickListener { onWorkPhotoClick(it) }
        mDataBind.statusText.setOnClickListener { onCloseClick(it) }
        mDataBind.timeText.setOnClickListener { onSubmitClick(it) }
        EditTextScrollGuard.attach(mDataBind.inputField, R.id.et_reason)

        mAdapter.setOnItemClickListener { adapter, view, i -> onReasonItemSelected(adapter, view, i) }
        mDataBind.overlayLayout.setOnClickListener { onPhotoPickClick(it) }
    }

    /**
     * Besides swapping the radio drawables, this sets rootLayout visibility, which cancelOrder
     * later reads as state. With direct false, overlayLayout is shown only when directCancel is
     * false.
     */
    private fun updateRadioState(direct: Boolean) {
        if (direct) {
            mDataBind.secondIcon.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.radio_sel)
            mDataBind.firstIcon.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.radio_unsel)
            mDataBind.rootLayout.visibility = View.GONE
            mDataBind.overlayLayout.visibility = View.GONE
        } else {
            mDataBind.secondIcon.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.radio_unsel)
            mDataBind.firstIcon.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.radio_sel)
            mDataBind.rootLayout.visibility = View.VISIBLE
            if (directCancel) {
                mDataBind.overlayLayout.visibility = View.GONE
            } else {
                mDataBind.overlayLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun onPrimaryRadioClick(view: View) = updateRadioState(true)

    private fun onDirectRadioClick(view: View) = updateRadioState(true)

    private fun onSecondaryRadioClick(view: View) = updateRadioState(false)

    private fun onApplyRadioClick(view: View) = updateRadioState(false)

    private fun onWorkPhotoClick(view: View) {
        showWorkPhotoFragment(orderNo, taskNo)
    }

    private fun onCloseClick(view: View) {
        // Sets RESULT_CANCELED on the host activity and finishes it without sending anything.
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }

    private fun onSubmitClick(view: View) {
        // When ClickGuard reports a fast repeat tap, the submit is dropped.
        if (ClickGuard.isFastClick()) return
        cancelOrder()
    }

    private fun onPhotoPickClick(view: View) {
        // The result of the started screen returns through resultLauncher to onPhotoResult.
        SignNavigator.startSign(resultLauncher, requireActivity(), orderNo, taskNo)
    }

    private fun loadRescueReport() {
        val reqModel = OrderTaskReqModel().apply {
            taskNo = this@CancelFragment.taskNo
            taskStatus = this@CancelFragment.taskStatus
        }
        mViewModel.getRescueReport(reqModel).observe(this) { onRescueReportResult(it) }
    }

    /**
     * A reply with a non-200 code or null data is ignored, and feeDisplay keeps whatever text it
     * had.
     */
    private fun onRescueReportResult(res: BaseResponseV2Model<OrderTaskResModel>) {
        if (res.code == 200) {
            res.data?.let { showCompletionStatus(it) }
        }
    }

    /**
     * useTraceCar is 0 only when serviceType equals RESCUE_NO_DESTINATION. For example, a
     * serviceType that is still empty gives 1. The endpoint is chosen by directCancel.
     */
    private fun checkPictureNum() {
        showLoading()
        val reqModel = RiskOrderDetailReqModel().apply {
            orderNo = this@CancelFragment.orderNo
            pictureTypes = arrayOf("010")
            useTraceCar = if (serviceType == OrderServiceType.RESCUE_NO_DESTINATION) 0 else 1
        }
        // Each call creates its own MutableLiveData. It is filled from the IO coroutine with
        // postValue, which delivers the value on the main thread.
        val photoLiveData = PhotoLiveData<BaseResponseV2Model<CheckPictureNumResModel>>()
        // On a network failure no value is posted, so onCheckPictureNumResult does not run; the
        // loading shown above is hidden and a failure toast is shown instead.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                photoLiveData.postValue(
                    if (directCancel) apiService.checkProviderPictureNum(reqModel) else apiService.checkPictureNum(reqModel)
                )
            } catch (_: Exception) {
                withContext(Dispatchers.Main) {
                    hideLoading()
                    ToastUtils.show("失败")
                }
            }
        }
        // observe runs on the main thread right after launch, so the observer is in place before
        // the posted value is dispatched to it.
        photoLiveData.observe(this) { onCheckPictureNumResult(it) }
    }

    /**
     * For example, requiredNum 4 and total 6 show "4/6", and missing = 6 - 4 = 2 puts the count 2
     * into phoneText. When missing is 0 or less, phoneText is hidden, and this method never makes
     * it visible again.
     */
    private fun onCheckPictureNumResult(res: BaseResponseV2Model<CheckPictureNumResModel>) {
        hideLoading()
        if (res.code == 200) {
            res.data?.let { data ->
                mDataBind.hintText.text = data.requiredNum.toString() + "/" + data.total
                val missing = data.total - data.requiredNum
                if (missing > 0) {
                    mDataBind.phoneText.text = "(缺失${missing}张照片)"
                } else {
                    mDataBind.phoneText.visibility = View.GONE
                }
            }
        } else {
            ToastUtils.show(res.message)
        }
    }

    /**
     * The type "010" is the same value sent as pictureTypes in checkPictureNum. The new fragment
     * goes into R.id.framelayout of the activity's fragment manager, tagged with the
     * WorkPhotoFragment simple class name.
     */
    private fun showWorkPhotoFragment(orderNo: String?, taskNo: String?) {
        val fragment: Fragment = WorkPhotoFragment()
        val tag = WorkPhotoFragment::class.java.simpleName
        fragment.arguments = Bundle().apply {
            putString(BundleKeys.orderNoKey(), orderNo)
            putString(BundleKeys.taskNoKey(), taskNo)
            putString(BundleKeys.typeKey(), "010")
            putBoolean(BundleKeys.directModeKey(), directCancel)
        }
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        FragmentSwitcher.switchFragment(transaction, fragment, R.id.framelayout, tag)
    }

    private fun showCompletionStatus(workTime: OrderTaskResModel?) {
        // A null workTime makes the safe call yield null, which isNullOrEmpty treats as empty. In
        // that case hasSign is false and the red colour is used.
        val hasSign = !workTime?.operatorSignImgId.isNullOrEmpty()
        mDataBind.feeText.text = if (hasSign) "(已完善)" else "(未完善)"
        mDataBind.feeText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (hasSign) R.color.c_999999 else R.color.c_f32222,
            )
        )
    }

    /**
     * Only RESULT_OK reloads the rescue report, whatever directCancel is. A null result or any
     * other code is ignored.
     */
    private fun onPhotoResult(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK) {
            loadRescueReport()
        }
    }

    /**
     * Uses the same IO-coroutine and LiveData pattern as checkPictureNum. On an exception no value
     * is posted, so only the failure toast is shown.
     */
    private fun contactUserCount() {
        showLoading()
        val reqModel = CallPhoneReqModel().apply {
            taskNo = this@CancelFragment.taskNo
            taskStatus = this@CancelFragment.taskStatus
        }
        val photoLiveData = PhotoLiveData<BaseResponseV2Model<ContactCountResModel>>()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                photoLiveData.postValue(apiService.getContactUserCount(reqModel))
            } catch (_: Exception) {
                withContext(Dispatchers.Main) {
                    hideLoading()
                    ToastUtils.show("失败")
                }
            }
        }
        photoLiveData.observe(this) { onContactCountResult(it) }
    }

    /**
     * allContactCount goes into codeText and successContactCount into tipText.
     */
    private fun onContactCountResult(res: BaseResponseV2Model<ContactCountResModel>) {
        hideLoading()
        if (res.code == 200) {
            res.data?.let { data ->
                mDataBind.codeText.text = "已联系客户${data.allContactCount}次，有效接通记录"
                mDataBind.tipText.text = "${data.successContactCount}次"
            }
        } else {
            ToastUtils.show(res.message)
        }
    }

    /**
     * Tapping the item that is already selected changes nothing. Otherwise every item is cleared
     * and only the tapped one is marked, so at most one is ever selected. footerLayout is shown
     * only for the last item: with four reasons, tapping index 3 shows it and tapping index 0 to 2
     * hides it.
     */
    private fun onReasonItemSelected(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val kvsModel = mAdapter.data[i]
        if (!kvsModel.isSelected) {
            if (mAdapter.data.size - 1 == i) {
                mDataBind.footerLayout.visibility = View.VISIBLE
            } else {
                mDataBind.footerLayout.visibility = View.GONE
            }
            for (item: KvsModel in mAdapter.data) {
                item.isSelected = false
            }
            kvsModel.isSelected = true
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Runs on the RxJava io scheduler and delivers on the main thread. Only the group whose code
     * matches the request code fills the adapter, and if several match, the last one wins. Errors
     * are ignored, which leaves the list empty, so cancelOrder then asks for a reason.
     */
    private fun loadCancelReasons() {
        val reqModel = DictReqModel().apply {
            codes = arrayListOf("APP_CANCEL_REASON")
        }
        apiService.queryCancelReasonDicts(reqModel)!!.subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV3Model<CancelReasonResModel>>() {
                override fun onNext(res: BaseResponseV3Model<CancelReasonResModel>) {
                    if (res.code == 200) {
                        res.data?.let { data ->
                            for (item: CancelReasonResModel in data) {
                                if (item.code == "APP_CANCEL_REASON") {
                                    mAdapter.setNewData(item.kvs)
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Called by the positive button of the dialog shown for a 5020 reply.
     */
    private fun onPhotoTipConfirm() {
        showWorkPhotoFragment(orderNo, taskNo)
    }

    private fun loadOrderDetail() {
        val reqModel = OrderDetailReqModel().apply {
            orderNo = this@CancelFragment.orderNo
            taskNo = this@CancelFragment.taskNo
        }
        mViewModel.queryOrderDetail(reqModel).observe(this) { onOrderDetailLoaded(it) }
    }

    /**
     * serviceType must be set before checkPictureNum runs so that useTraceCar reflects it. Later
     * checks triggered by the event reuse the stored value.
     */
    private fun onOrderDetailLoaded(detail: OrderInfoModel) {
        serviceType = detail.appServiceType
        checkPictureNum()
    }

    private fun cancelOrder() {
        // lastOrNull returns the single item that onReasonItemSelected left selected, or null when
        // none is selected or the list is empty.
        val kvsModel = mAdapter.data.lastOrNull { it.isSelected }
        if (kvsModel == null) {
            ToastUtils.show("请选择对应的取消原因")
            return
        }
        // Only the reason whose value is "其他" requires typed text.
        if ("其他" == kvsModel.value && TextUtils.isEmpty(mDataBind.inputField?.text)) {
            ToastUtils.show("请填写原因")
            return
        }
        showLoading()
        // The request is built only after the location callback reports granted, so latitude and
        // longitude come from AppConstants.app_location at that moment. On denial the loading
        // shown just before is hidden and a toast is shown.
        checkLocationPermission {
            val reqModel = CancelOrderReqModel().apply {
                taskNo = this@CancelFragment.taskNo
                orderNo = this@CancelFragment.orderNo
                cancelReasonCode = kvsModel.key
                // Typed text goes into remark and leaves cancelReasonDesc unset. With no text, the
                // reason's value is sent as cancelReasonDesc instead.
                if (TextUtils.isEmpty(mDataBind.inputField?.text)) {
                    cancelReasonDesc = kvsModel.value
                } else {
                    remark = mDataBind.inputField?.text.toString()
                }
                // "02" when the reason section is hidden, "00" otherwise
                cancelType = if (mDataBind.rootLayout.visibility == View.GONE) {
                    "02"
                } else {
                    "00"
                }
                val location = AppConstants.app_location
                latitude = location.latitude
                longitude = location.longitude
            }
            // Only the direct path sets submitType, to 0, before calling appCancelSubmit.
            val observable = if (directCancel) {
                reqModel.submitType = 0
                apiService.appCancelSubmit(reqModel)
            } else {
                apiService.cancelOrder(reqModel)
            }
            observable.subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(CancelOrderObserver())
        }
    }

    /**
     * Wraps the action so that it runs only on a granted result.
     */
    private fun checkLocationPermission(action: () -> Unit) {
        LocationUtils.start(
            requireContext(),
            LocationPermissionCallback(action),
        )
    }

    /**
     * When permission is refused, the loading that cancelOrder showed is hidden here, because no
     * request will follow.
     */
    private inner class LocationPermissionCallback(
        private val action: () -> Unit,
    ) : LocationUtils.LocationCallback {
        override fun onResult(granted: Boolean) {
            if (granted) {
                action()
            } else {
                hideLoading()
                ToastUtils.showRes(R.string.gps_location_tip)
            }
        }
    }

    /**
     * The dialog cannot be dismissed by cancelling and has one button, which leads to the work
     * photo screen. The message is the server's text.
     */
    private fun showPhotoTipDialog(msg: String?) {
        CommonDialog.CommonDialogBuilder(context)
            .setTitle(getString(R.string.vas_tip))
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveText("去拍照")
            .setSingleButton(true)
            .setPositiveListener(::onPhotoTipConfirm)
            .build()
            .show()
    }

    /**
     * Handles the cancel submit reply. onError and onComplete both hide the loading, and onNext
     * hides it as well.
     */
    private inner class CancelOrderObserver : ReactiveObserver<BaseResponseV4Model>() {
        override fun onError(e: Throwable) {
            hideLoading()
            ToastUtils.show("失败")
        }

        override fun onSubscribe(d: Disposable) {}

        override fun onNext(res: BaseResponseV4Model) {
            hideLoading()
            when (res.code) {
                200 -> {
                    // RESULT_OK and finish go to the host activity. The toast and the
                    // RefreshDealingListEvent post still run after finish is requested.
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                    if (directCancel) {
                        ToastUtils.show("请求成功")
                    } else {
                        ToastUtils.show("已提交申请，请等待服务商审核")
                    }
                    EventBus.getDefault().post(RefreshDealingListEvent())
                }

                // This code opens the photo tip dialog instead of a plain toast, and the screen
                // stays open.
                5020 -> {
                    showPhotoTipDialog(res.message)
                }

                else -> {
                    ToastUtils.show(res.message)
                }
            }
        }

        override fun onComplete() {
            hideLoading()
        }
    }
}
