/*
 * Lets the user pick one of several products carried by a scanned redemption result, then hands
 * verification to CheckQrcodeActivity. initViews reads the ScanCodeResModel from the arguments
 * first, because the list setup and the confirm action both read it afterwards. The list shows
 * every product and the confirm button starts disabled. A row tap marks that product selected and
 * enables the button. Confirming replaces the model's product list with only the chosen product,
 * starts the activity with it, and finishes the host activity.
 */
package library

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.activity.CheckQrcodeActivity
import com.telrirex.vas.lib.module.v2.order.model.ProductInfo
import com.telrirex.vas.lib.module.v2.order.model.ScanCodeResModel
import com.telrirex.vas.lib.module.v2.order.viewmodel.CheckQrcodeViewModel

/**
 * 兑换码包含多个服务时，选择其中一个服务后进入核验
 **/
class CheckQrcodeFragment2 :
    BindingViewModelFragment<CheckQrcodeViewModel, CheckQrcodeBinding>(R.layout.fragment_check_qrcode) {

    private var scanCodeRes: ScanCodeResModel? = null
    private var productAdapter: ProductSelectAdapter? = null
    /**
     * Position of the selected row, or -1 before any tap; the confirm button stays disabled while
     * it is -1, so openCheckQrcodePage only runs once a position has been chosen.
     */
    private var selectedIndex: Int = -1


    override fun initViews() {
        scanCodeRes = arguments?.getParcelable(BundleKeys.QUERY_ORDER_DETAIL)

        binding.titleBar.setTitle("兑换码验证")
        binding.btnConfirm.visibility = View.VISIBLE
        binding.btnConfirm.text = "下一步"


        initProductList()
        setupConfirmClick()
        binding.refreshLayout.isEnabled = false
    }

    private fun initProductList() {
        binding.tvTip.visibility = View.VISIBLE
        binding.tvTip.text = "请选择服务"

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        productAdapter = ProductSelectAdapter()
        binding.recyclerView.adapter = productAdapter
        productAdapter?.setNewData(scanCodeRes?.products?.toMutableList())
        val emptyView = View.inflate(requireActivity(), R.layout.layout_vas_default_empty, null)
        productAdapter?.setEmptyView(emptyView)
        // Passing true disables the button and tints it c_d9ecff; passing false enables it with
        // c_3399ff.
        updateConfirmButton(true)

        productAdapter?.setOnItemClickListener { _, _, position ->
            if (selectedIndex > -1) {
                // Clears the previous row first; tapping the same row twice, e.g. position 2 then
                // 2, clears it and sets it again, so it stays selected.
                productAdapter?.data?.get(selectedIndex)?.isSelected = false
            }
            selectedIndex = position
            (productAdapter!!.data[position] as ProductInfo).isSelected = true
            productAdapter?.notifyDataSetChanged()

            updateConfirmButton(false)
        }
    }

    private fun setupConfirmClick() {
        binding.btnConfirm.setOnClickListener {
            openCheckQrcodePage()
            requireActivity().finish()
        }
    }

    private fun openCheckQrcodePage() {
        startActivity(Intent(requireActivity(),
            CheckQrcodeActivity::class.java)
            .apply {
                scanCodeRes?.products =
                    mutableListOf(productAdapter!!.data[selectedIndex] as ProductInfo)
                putExtra(BundleKeys.QUERY_ORDER_DETAIL, scanCodeRes)
            })
    }

    private fun updateConfirmButton(unable: Boolean) {
        if (unable) {
            binding.btnConfirm.isEnabled = false
            binding.btnConfirm.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(),
                    R.color.c_d9ecff)
            )
        } else {
            binding.btnConfirm.isEnabled = true
            binding.btnConfirm.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(),
                    R.color.c_3399ff)
            )
        }
    }
}
