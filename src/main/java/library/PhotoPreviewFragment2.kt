/*
 * Shows a swipeable preview of image photos taken from the view model's template data, and lets
 * the user page through, rotate or delete them. onCreate flattens the photos of type-2 image kinds
 * into photoItems and picks the start index from the url argument. initView then binds the views,
 * the adapter and a page callback. currentIndex is the shared cursor: the callback writes it, and
 * delete, rotate and the label read it. A deletion removes the item from both the flat list and
 * its owning kind, and pops the back stack when nothing is left.
 */
package library

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.camerax.model.ShowPhotoKind
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment
import com.telrirex.vas.lib.module.v2.order.viewmodel.WorkPhotoViewModel
import com.telrirex.vas.lib.widget.titlebar.TitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Describe: 照片预览
 */
class PhotoPreviewFragment2 : BaseMvvmFragment<WorkPhotoViewModel, LookPhotoBinding>(), View.OnClickListener {
    private lateinit var viewPager: ViewPager2

    private lateinit var lookPhotoAdapter: LookPhotoAdapter

    /**
     * Index of the shown photo; it starts from the url argument, and the page callback keeps it
     * updated.
     */
    private var currentIndex = 0

    private lateinit var typeNameTv: TextView
    private lateinit var showDatas: ArrayList<ShowPhotoKind>
    /**
     * Flat list of photos across all image kinds; the adapter is built from it and notified after
     * each removal.
     */
    private lateinit var photoItems: MutableList<PhotoItem>

    override fun getLayoutId() = R.layout.fragment_look_photo_v2

    override fun onClick(view: View?) {

        when (view?.id) {
            // The arrows keep the page within 0..size - 1; with three photos, right does nothing
            // on page 2.
            R.id.left_arrow -> {
                if (viewPager.currentItem > 0) {
                    viewPager.currentItem = (viewPager.currentItem - 1)
                }
            }
            R.id.right_arrow -> {
                if (viewPager.currentItem < photoItems.size - 1) {
                    viewPager.currentItem = (viewPager.currentItem + 1)
                }
            }
            R.id.delete -> {
                showDeleteDialog()

            }

            R.id.rotate2 -> {
                val photoInfo = photoItems[currentIndex]
                openRotateFragment(photoInfo.url)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val currentUrl = arguments?.getString(WorkPhotoFragment.getArgumentKey())
        // The LiveData must already hold an ArrayList; a null value or any other list type makes
        // this cast throw.
        showDatas = viewModel.mShowTempleLiveData.value as ArrayList<ShowPhotoKind>
        photoItems = ArrayList()
        // Only kinds with type 2 whose second kind has fileType "image" contribute photos, in
        // their list order.
        val secondTempleDatas = showDatas.filter { it.type == 2 }
        val imageDatas = secondTempleDatas.filter { it.photoSecondKind.fileType.equals("image") }
        imageDatas.iterator().forEach {

            if (it.photoSecondKind != null && it.photoSecondKind.photoItems != null) {
                photoItems.addAll(it.photoSecondKind.photoItems)
            }

        }

        // If no url matches the argument, currentIndex stays 0 and the preview opens on the first
        // photo.
        photoItems.forEach {

            if (it.url.equals(currentUrl)) {
                currentIndex = photoItems.indexOf(it)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }

    //注册监听删除影像事件，
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerService(photoItem: PhotoItem) {
        // Called on the main thread for each PhotoItem posted to the default EventBus between the
        // register call in initView and onDestroy.
        removePhotoItem(photoItem)


    }

    /**
     * 移除影像并刷新预览
     */
    private fun removePhotoItem(photoItem: PhotoItem?) {
        if (null == photoItem) return

        // The item also leaves its owning kind in showDatas, so getTypeName no longer finds it.
        removeFromSecondKind(photoItem)
        PhotoListUtils.removeItem(photoItems, photoItem)
        if (photoItem.isLocal) {
            LocalPhotoCleaner.clean(photoItem)
        }
        // With nothing left, the fragment pops the back stack and returns before touching the
        // pager or the label.
        if (photoItems.size == 0) {
            requireActivity().supportFragmentManager.popBackStack()
            return
        }
        // The index is clamped first because updateTypeName reads photoItems[currentIndex].
        resetPagerPosition()

        updateTypeName()

        lookPhotoAdapter.notifyDataSetChanged()
    }

    private fun showDeleteDialog() {

        CommonDialog.CommonDialogBuilder(context).setTitle("删除影像").setMessage("是否确认删除?").setPositiveText("确认").setPositiveClickListener {

            val photoItem = photoItems[currentIndex]
            // Items with uploadStatus 3 go through viewModel.deleteImage and stay in the list
            // here; any other item is removed at once.
            if (3 == photoItem.uploadStatus) {

                viewModel.deleteImage(photoItem)

            } else {
                removePhotoItem(photoItem)

                // Then the last item that queryOthers returns for the same order number and
                // category is cleaned too.
                val deletePhotoItems = LocalPhotoCleaner.queryOthers(photoItem.orderNo, photoItem.categoryCode, true, photoItem.url)

                if (deletePhotoItems != null && deletePhotoItems.size > 0) {
                    LocalPhotoCleaner.clean(deletePhotoItems[deletePhotoItems.size - 1])
                }
            }

        }.build().show()
    }

    private fun removeFromSecondKind(photoItem: PhotoItem?) {
        // Starts as a fresh empty list, so if no kind holds the url, the removal below acts only
        // on this throwaway list.
        var destList: MutableList<PhotoItem> = mutableListOf()
        val secondTempleDatas = showDatas.filter { it.type == 2 }

        secondTempleDatas.forEach { showPhotoKind ->
            if (showPhotoKind.photoSecondKind != null) {
                showPhotoKind.photoSecondKind?.photoItems?.forEach {
                    if (it.url == photoItem?.url) {
                        // Takes the kind's own list rather than a new one, so the removal changes
                        // showDatas; the last matching kind wins.
                        destList = showPhotoKind.photoSecondKind?.photoItems!!
                    }
                }

            }

        }

        PhotoListUtils.removeItem(destList, photoItem)
    }

    private fun getTypeName(photoItem: PhotoItem?): String {
        // Returns an empty string when no type-2 kind holds the photo's url.
        var typeName = ""
        val secondTempleDatas = showDatas.filter { it.type == 2 }

        secondTempleDatas.iterator().forEach { showPhotoKind ->
            if (showPhotoKind.photoSecondKind != null) {
                showPhotoKind.photoSecondKind?.photoItems?.forEach {

                    if (it.url == photoItem?.url) {
                        // For example, primaryName "A" and typeName "B" give "A-B"; a later match
                        // overwrites an earlier one.
                        typeName = showPhotoKind.photoFirstKind.primaryName + "-" + showPhotoKind.photoSecondKind.typeName
                    }
                }

            }

        }
        return typeName;

    }

    /**
     * 打开旋转编辑
     */
    private fun openRotateFragment(url: String) {
        // Opens the rotate editor and passes the url under the same argument key that onCreate
        // reads.
        val fragment: Fragment = PhotoPreviewFragment()
        val key = PhotoPreviewFragment::class.java.simpleName
        val bundle = Bundle()
        bundle.putString(WorkPhotoFragment.getArgumentKey(), url)
        fragment.arguments = bundle
        // If the context is not an AppCompatActivity, no fragment is shown.
        if (context is AppCompatActivity) {

            val env = context as AppCompatActivity
            val beginTransaction = env.supportFragmentManager.beginTransaction()
            val id = R.id.framelayout

            FragmentSwitcher.replaceFragment(beginTransaction, fragment, id, key)
        }
    }

    /**
     * Description:删除预览影像后重置当前显示的影像位置
     */
    private fun resetPagerPosition() {
        // With three photos and currentIndex 2, a deletion leaves size 2, so the index drops to 1;
        // after a middle deletion the index stays and shows the next photo.
        if (currentIndex > photoItems.size - 1) currentIndex = photoItems.size - 1

        viewPager.setCurrentItem(currentIndex, false)
    }

    private fun updateTypeName() {

        if (photoItems.size > 0) {
            val photoInfo = photoItems[currentIndex]
            //update typeName
            typeNameTv.text = getTypeName(photoInfo)

        }
    }

    override fun initView(savedInstanceEvents: Bundle?) {
        EventBus.getDefault().register(this)
        arguments?.getBoolean("INTENT_KEY_2", false)
        val titleBar = mRootView?.findViewById<TitleBar>(R.id.titleBar)
        viewPager = mRootView?.findViewById<ViewPager2>(R.id.viewPager)!!
        val leftArrow = mRootView?.findViewById<ImageView>(R.id.left_arrow)!!
        val rightArrow = mRootView?.findViewById<ImageView>(R.id.right_arrow)!!
        val deleteView = mRootView?.findViewById<ImageView>(R.id.delete)!!
        val rotate2 = mRootView?.findViewById<TextView>(R.id.rotate2)
        typeNameTv = mRootView?.findViewById<TextView>(R.id.type_name_tv)!!

        viewPager = mRootView?.findViewById<ViewPager2>(R.id.viewPager)!!

        // Delete is hidden when the start photo's task is finished or its uploadFrom equals this
        // literal; the page callback repeats the test for each page.
        if (photoItems.size > 0) {
            val photoItem = photoItems[currentIndex]
            if (photoItem.isTaskFinish || "系统生成" == photoItem.uploadFrom) {
                //隐藏按钮
                deleteView.visibility = View.GONE
            }

        }
        titleBar?.setTitle("预览")

        leftArrow.setOnClickListener(this)
        rightArrow.setOnClickListener(this)

        deleteView.setOnClickListener(this)

        rotate2?.setOnClickListener(this)

        lookPhotoAdapter = LookPhotoAdapter(photoItems)

        viewPager.adapter = lookPhotoAdapter
        viewPager.setCurrentItem(currentIndex, false)

        // 设置页面改变监听器
        viewPager.registerOnPageChangeCallback(LookPhotoPageListener(leftArrow, rightArrow, this, deleteView))

        leftArrow.visibility = if (currentIndex == 0) View.GONE else View.VISIBLE
        rightArrow.visibility = if (currentIndex == photoItems.size - 1) View.GONE else View.VISIBLE

        updateTypeName()
    }

    class LookPhotoPageListener(
        val leftArrow: ImageView, val rightArrow: ImageView, private val owner: PhotoPreviewFragment2, private val deleteView: ImageView
    ) : ViewPager2.OnPageChangeCallback() {


        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            leftArrow.visibility = if (position == 0) View.GONE else View.VISIBLE
            rightArrow.visibility = if (position == owner.photoItems.size - 1) View.GONE else View.VISIBLE
            owner.currentIndex = position
            owner.updateTypeName()

            if (owner.photoItems.size > 0) {
                val photoItem = owner.photoItems[position]
                // Unlike initView, this branch also shows the delete button again when the new
                // page allows deletion.
                if (photoItem.isTaskFinish || "系统生成" == photoItem.uploadFrom) {
                    //隐藏按钮
                    deleteView.visibility = View.GONE
                } else {
                    deleteView.visibility = View.VISIBLE
                }

            }


        }

    }

}
