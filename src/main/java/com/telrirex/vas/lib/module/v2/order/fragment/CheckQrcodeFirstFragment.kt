/*
 * Shows one scanned code result as a list and, on the "下一步" button, moves on to a check screen.
 * initViews reads the result from the Parcelable arguments before setupRecyclerView puts it in the
 * list as the only item. The next button continues at once if AppConstants holds a positive
 * latitude. Otherwise it asks for location permission and then runs LocationUtils, whose callback
 * continues only on success. navigateNext picks the single-product or list activity by product
 * count and finishes the host activity.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.activity.CheckQrcodeActivity
import com.telrirex.vas.lib.module.v2.order.activity.CheckQrcodeListActivity
import com.telrirex.vas.lib.module.v2.order.model.ScanCodeResModel
import com.telrirex.vas.lib.module.v2.order.viewmodel.CheckQrcodeViewModel
import library.AppConstants

import library.BindingViewModelFragment
import library.BundleKeys
import library.CheckQrcodeBinding
import library.LocationUtils
import library.PermissionRequester
import library.CheckQrcodeAdapter as ScanResultAdapter
import library.ToastUtils

class CheckQrcodeFirstFragment : BindingViewModelFragment<CheckQrcodeViewModel, CheckQrcodeBinding>(R.layout.fragment_check_qrcode) {
    private var adapter: ScanResultAdapter? = null
    private lateinit var mDatas: MutableList<ScanCodeResModel>
    /**
     * Read in initViews; setupRecyclerView asserts it is non-null, so this fragment needs that
     * argument in order to start.
     */
    private var scanCodeResult: ScanCodeResModel? = null

    override fun initViews() {
        val arguments = arguments
        scanCodeResult = arguments?.getParcelable(BundleKeys.getFirstKey())
        binding.titleBar.setTitle("兑换码验证")
        binding.nextButton.visibility = View.VISIBLE
        binding.nextButton.text = "下一步"

        // Must run after scanCodeResult is read, because it adds that result to the list.
        setupRecyclerView()
        setupListeners()
        // The bottom button starts disabled, and nothing in this class enables it.
        binding.bottomButton.isEnabled = false
    }

    private fun setupListeners() {

        binding.nextButton.setOnClickListener(View.OnClickListener {
            // A latitude above 0.0 counts as a known location; 0.0 or a negative value goes
            // through the permission and locating path.
            if (AppConstants.currentLocation.latitude > 0.0) {
                navigateNext()
            } else {
                PermissionRequester.requestLocationPermission(
                    this@CheckQrcodeFirstFragment,
                    object : PermissionRequester.PermissionGrantListener {
                        override fun onSuccess() {
                            requestLocationPermission {
                                navigateNext()
                            }
                        }
                    })
            }
        })
    }

    private fun navigateNext() {
        // If products is null, nothing happens and the host stays open. With one product it opens
        // CheckQrcodeActivity; with zero, or two or more, it opens CheckQrcodeListActivity.
        if (scanCodeResult?.products != null) {
            if (scanCodeResult!!.products!!.size == 1) {
                openCheckActivity(scanCodeResult!!)
            } else {
                openCheckListActivity(scanCodeResult!!)
            }
            // finish runs after startActivity, so the new screen replaces the host activity.
            requireActivity().finish()
        }
    }

    private fun openCheckActivity(model: ScanCodeResModel) {
        val intent = Intent(requireActivity(), CheckQrcodeActivity::class.java)
        intent.putExtra(BundleKeys.getFirstKey(), model)
        startActivity(intent)
    }

    private fun openCheckListActivity(model: ScanCodeResModel) {
        val intent = Intent(requireActivity(), CheckQrcodeListActivity::class.java)
        intent.putExtra(BundleKeys.getFirstKey(), model)
        startActivity(intent)
    }

    /**
     * Despite its name, this starts a location fix and passes the continuation to
     * LocationPermissionCallback.
     */
    private fun requestLocationPermission(callback: () -> Unit) {
        LocationUtils.start(requireContext(), LocationPermissionCallback(callback))
    }

    private fun setupRecyclerView() {
        mDatas = ArrayList()
        mDatas.add(scanCodeResult!!)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        adapter = ScanResultAdapter()
        binding.recyclerView.setAdapter(adapter)
        adapter!!.setNewData(mDatas)
        // The empty view is set even though the list always holds one item here.
        val cancelView = View.inflate(requireActivity(), R.layout.layout_vas_default_empty, null)
        adapter!!.setEmptyView(cancelView)
        // 列表项点击无操作
        adapter!!.setOnItemClickListener { adapter, view, position ->
        }
    }

    // 实现LocationCallback接口
    class LocationPermissionCallback(private val callback: () -> Unit) : LocationUtils.LocationCallback {
        /**
         * Only a successful fix runs the continuation; a failure shows the GPS tip, and the user
         * must tap the next button again.
         */
        override fun onResult(locationSuccess: Boolean) {
            if (locationSuccess) {
                callback()
            } else {
                ToastUtils.showToast(R.string.gps_location_tip)
            }
        }
    }

}
