/*
 * Shows the image-type photos held in an activity-shared view model as pages in a ViewPager2, and
 * lets the user page through them, rotate one, or delete one. onCreate flattens the photoItems of
 * the type-2 image kinds into mPhotoItems and picks the starting page by matching the url
 * argument. initView then binds the views and the adapter to that list. Deletion goes through a
 * confirm dialog, and an EventBus PhotoItem event can also remove a page. Both paths end in
 * removePhoto, which edits the flattened list and the nested kind list, then posts mShowDatas back
 * to the view model. EventBus registration in initView is paired with unregistration in onDestroy.
 */
package library

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.camerax.model.ShowPhotoKind
import com.telrirex.vas.lib.module.risksurvey.fragment.PhotoDetailFragment
import com.telrirex.vas.lib.module.risksurvey.viewmodel.PhotoDetailViewModel
import com.telrirex.vas.lib.widget.titlebar.TitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 查看影像
 */
class LookPhotoFragment : BaseFragment(), View.OnClickListener {
    /**
     * Scoped to the activity's ViewModelStore, so other fragments of the same activity share it;
     * its templeData is both the source of the pages and where edits are posted back.
     */
    private lateinit var mViewModel: PhotoDetailViewModel

    /**
     * The very list read from templeData, so removals made in its nested photoItems lists change
     * that data in place before it is posted again.
     */
    private lateinit var mShowDatas: ArrayList<ShowPhotoKind>
    /**
     * Flattened pages in mShowDatas order; the adapter is built on this list and refreshed with
     * notifyDataSetChanged after each removal.
     */
    private lateinit var mPhotoItems: MutableList<PhotoItem>

    private lateinit var viewPager2: ViewPager2

    private lateinit var lookPhotoAdapter: PhotoListAdapter

    /**
     * Index of the shown page: set from the url argument, updated on page selection, and clamped
     * after a removal.
     */
    private var currentIndex: Int = 0
    private lateinit var mTypeNameTv: TextView

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView so the bus drops this fragment.
        EventBus.getDefault().unregister(this)
    }

    /**
     * A PhotoItem event removes the page whose url matches the posted item; nothing is removed if
     * none matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerService(photoItem: PhotoItem) {
        val curItem = mPhotoItems.firstOrNull { it.url == photoItem.url }
        removePhoto(curItem)
    }

    private fun removePhoto(curItem: PhotoItem?) {
        // A null item means no url matched, so nothing changes.
        curItem ?: return
        // Both the nested list inside mShowDatas and the flattened page list lose the item, so the
        // posted data and the pager agree.
        removeFromSecondKind(curItem)
        PhotoListUtils.remove(mPhotoItems, curItem)
        if (curItem.isLocal) {
            LocalPhotoCleaner.clean(curItem)
        }

        // With no pages left the screen is popped and the pager steps are skipped, since clamping
        // would otherwise set the index to -1.
        if (mPhotoItems.size == 0) {
            activity?.supportFragmentManager?.let {
                it.popBackStack()
            }
            return
        }

        updatePagerPosition()

        updateTypeName()

        //刷新列表
        lookPhotoAdapter.notifyDataSetChanged()

        //更新数据
        mViewModel.templeData.postValue(mShowDatas)
    }

    private fun updatePagerPosition() {
        // Example: 3 pages, viewing index 2, deleting it leaves size 2, so 2 > 1 clamps to 1;
        // deleting a middle page keeps the index, which now shows the following item.
        if (currentIndex > mPhotoItems.size - 1) {
            currentIndex = mPhotoItems.size - 1
        }
        viewPager2.setCurrentItem(currentIndex, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_look_photo
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // When arguments are missing this is null, not true, so the delete button stays visible.
        val isFromFaceCheck = arguments?.getBoolean("INTENT_KEY_2", false)

        val cTtleBar = rootView?.findViewById<TitleBar>(R.id.titleBar)
        viewPager2 = rootView?.findViewById<ViewPager2>(R.id.viewPager)!!
        val leftArrow = rootView?.findViewById<ImageView>(R.id.left_arrow)!!
        val rightArrow = rootView?.findViewById<ImageView>(R.id.right_arrow)!!
        val delete = rootView?.findViewById<ImageView>(R.id.delete)!!
        val rotate = rootView?.findViewById<TextView>(R.id.rotate2)
        mTypeNameTv = rootView?.findViewById<TextView>(R.id.type_name_tv)!!

        viewPager2 = rootView?.findViewById<ViewPager2>(R.id.viewPager)!!

        if (isFromFaceCheck == true) {
            delete.visibility = View.GONE
        }

        cTtleBar?.setTitle("预览")

        leftArrow.setOnClickListener(this)
        rightArrow.setOnClickListener(this)
        delete.setOnClickListener(this)
        rotate?.setOnClickListener(this)

        lookPhotoAdapter = PhotoListAdapter(mPhotoItems)
        viewPager2.adapter = lookPhotoAdapter
        // Starts at the index that onCreate chose from the url argument.
        viewPager2.setCurrentItem(currentIndex, false)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The arrows hide at the ends; with a single page, both are hidden.
                leftArrow.visibility = if (position == 0) View.GONE else View.VISIBLE
                rightArrow.visibility = if (position == mPhotoItems.size - 1) View.GONE else View.VISIBLE

                currentIndex = position
                updateTypeName()
            }
        })
        // Arrow visibility is also set here for the starting page, not only in the page callback.
        leftArrow.visibility = if (currentIndex == 0) View.GONE else View.VISIBLE
        rightArrow.visibility = if (currentIndex == mPhotoItems.size - 1) View.GONE else View.VISIBLE

        updateTypeName()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the fragment to be attached to an activity when created.
        val viewModelStore = activity!!.viewModelStore
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(AppContextProvider.getContext() as Application)
        mViewModel = ViewModelProvider(viewModelStore, factory)[PhotoDetailViewModel::class.java]

        val imgUrl = arguments?.getString(PhotoDetailFragment.PIC_TYPE_KEY)
        mShowDatas = mViewModel.templeData.value as ArrayList<ShowPhotoKind>

        mPhotoItems = ArrayList()
        // Only kinds of type 2 whose second kind has fileType "image" contribute pages.
        val jcItemk = mShowDatas.filter {
            return@filter it.type == 2
        }
        jcItemk.filter {
            //过滤出图片类型
            return@filter it.photoSecondKind.fileType.equals("image")
        }.forEach {
            // Kinds without a second kind or without photoItems are skipped.
            val secondKindList = it.photoSecondKind?.photoItems ?: return@forEach
            mPhotoItems.addAll(secondKindList)
        }
        // The loop does not stop at a match, so with duplicate urls a later match wins; no match
        // leaves index 0.
        mPhotoItems.forEach {
            if (it.url.equals(imgUrl)) {
                currentIndex = mPhotoItems.indexOf(it)
            }
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.left_arrow) {
            // The bounds checks keep the arrows from paging past either end.
            if (viewPager2.currentItem > 0) {
                viewPager2.currentItem = viewPager2.currentItem - 1
            }
        }
        if (id == R.id.right_arrow) {
            if (viewPager2.currentItem < mPhotoItems.size - 1) {
                viewPager2.currentItem = viewPager2.currentItem + 1
            }
        }
        if (id == R.id.delete) {
            showDeleteConfirm()
        }
        if (id == R.id.rotate2) {
            // Rotation works on the url of the page currently shown.
            val picUrl = mPhotoItems[currentIndex].url


            showRotateFragment(picUrl)
        }
    }

    private fun showRotateFragment(photoPath: String) {
        val newFragment: Fragment = PhotoRotateFragment()
        val tag = PhotoRotateFragment::class.java.simpleName
        val bundle = Bundle()
        bundle.putString(PicturePreviewFragment.getPicTypeKey(), photoPath)
        newFragment.arguments = bundle
        val activity = context
        // The rotate screen is shown only when the context is an AppCompatActivity; otherwise the
        // click does nothing.
        if (activity is AppCompatActivity) {
            FragmentSwitcher.showFragment(
                activity.supportFragmentManager.beginTransaction(),
                newFragment,
                R.id.framelayout,
                tag
            )
        }
    }

    private fun showDeleteConfirm() {
        CommonDialog.CommonDialogBuilder(context)
            .setTitle("删除影像")
            .setMessage("是否确认删除?")
            .setConfirmText("确认")
            .setConfirmListener {
                //真正的删除
                removeCurrentPhoto()
            }
            .build()
            .show()
    }

    private fun removeCurrentPhoto() {
        val photoItem = mPhotoItems[currentIndex]
        // Items with uploadStatus 3 are handed to the view model's deleteImage instead, and this
        // method does not remove them from the pager itself.
        if (3 == photoItem.uploadStatus) {
            mViewModel.deleteImage(photoItem)
        } else {
            removePhoto(photoItem)
        }
    }

    private fun updateTypeName() {
        // Guards the index lookup when the list is empty.
        if (mPhotoItems.size > 0) {
            val currentItem = mPhotoItems[currentIndex]

            mTypeNameTv.text = getPhotoTypeName(currentItem)
        }
    }

    private fun removeFromSecondKind(currentItem: PhotoItem) {
        // Stays a new empty list when no type-2 kind holds the url, so the remove call below gets
        // that empty list.
        var photoItems: MutableList<PhotoItem> = ArrayList()

        val head: List<ShowPhotoKind> = mShowDatas.filter {
            return@filter it.type == 2
        }
        head.forEach {
            val photoSecondKind = it.photoSecondKind ?: return@forEach
            photoSecondKind.photoItems?.forEach {
                // Matches by url, not identity; if several kinds hold the url, the last one's list
                // is used.
                if (it.url == currentItem.url) {
                    photoItems = photoSecondKind.photoItems
                }
            }
        }

        PhotoListUtils.remove(photoItems, currentItem)
    }

    private fun getPhotoTypeName(currentItem: PhotoItem): String {
        // Stays empty when no type-2 kind holds the url. Otherwise it becomes
        // primaryName-typeName, e.g. "A" and "B" give "A-B", with the last match winning.
        var typeName: String = ""

        val jcItemk = mShowDatas.filter {
            return@filter it.type == 2
        }
        jcItemk.forEach { showPhotoKind ->
            val secondKind = showPhotoKind.photoSecondKind
            secondKind?.photoItems?.forEach {
                if (it.url == currentItem.url) {
                    typeName = showPhotoKind.photoFirstKind.primaryName + "-" + secondKind.typeName
                }
            }
        }

        return typeName
    }

}
