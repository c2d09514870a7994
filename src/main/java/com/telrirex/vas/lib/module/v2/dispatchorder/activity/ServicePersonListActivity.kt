/*
 * Shows a staff list screen as a scrollable table filled with generated sample users. initView
 * sets the toolbar title and then calls setupTable. setupTable builds seven columns, creates 101
 * User rows, wraps them in a TableData and assigns it to the table view in the binding. The age
 * column uses the two nested classes: AgeFormatter for its text and AgeColumnDrawer for painting
 * each cell. AgeColumnDrawer keeps the activity so it can look up colors.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.activity

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.bin.david.form.core.TableConfig
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseDataBindActivity
import com.telrirex.vas.lib.module.v2.dispatchorder.model.User
import library.ActivityServicePersonListBinding
import library.CellInfo
import library.Column
import library.DimenUtils
import library.DrawUtils
import library.IDrawFormat
import library.IFormat
import library.TableData

class ServicePersonListActivity : BaseDataBindActivity<ActivityServicePersonListBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_service_person_list

    override fun initView(savedInstanceState: Bundle?) {
        mDataBinding.toolbar.setTitle("服务人员")
        setupTable()
    }

    private fun setupTable() {
        mDataBinding.st.config.P(false);
        // 第一列
        val nameColumn: Column<String> = Column("姓名", "name")
        nameColumn.F(true)
        // 第二列，使用自定义的格式和绘制
        val ageColumn = Column("年龄",
            "age",
            AgeFormatter(),
            AgeColumnDrawer(DimenUtils.dp2px(20f),this)
        )

        //添加多列
        val timeColumn: Column<String> = Column("更新时间", "time")
        val portraitColumn: Column<String> = Column("头像", "portrait")
        val phoneColumn: Column<String> = Column("手机号码", "phone")
        val appStatusColumn: Column<String> = Column("app状态", "appStatus")
        val appTodayStatusColumn: Column<String> = Column("app今日在线状态", "appTodayStatus")
        // 假数据
        val list: ArrayList<User> = ArrayList()
        // The range 0..100 is inclusive, so there are 101 rows. For i = 3 the row gets name zd3,
        // age 3, time 300 and phone 2727727223.
        for (i in 0..100) {
            val menuDetailHead = User()
            menuDetailHead.age = i
            menuDetailHead.name = "zd$i"
            menuDetailHead.time = (i *100).toLong()
            menuDetailHead.portrait = "头像" + i
            menuDetailHead.phone = "272772722$i"
            menuDetailHead.appStatus = "app状态$i"
            menuDetailHead.appTodayStatus = "app今日在线状态$i"
            list.add(menuDetailHead)
        }
        //数据源
        val tableData = TableData("", list, nameColumn, ageColumn, timeColumn, portraitColumn, phoneColumn, appStatusColumn, appTodayStatusColumn)
        mDataBinding.st.setZoom(true)
        mDataBinding.st.tableData = tableData
        mDataBinding.st.config.Q(false)
        mDataBinding.st.config.R(false)

    }

    // 自定义年龄格式化
    class AgeFormatter : IFormat<Int> {
        /**
         * Only 0 gives 我是0. Any other age gives 我是old, and so does null, because null == 0 is
         * false.
         */
        override fun format(`value`: Int?): String {
            return if (`value` == 0) {
                "我是0"
            } else {
                "我是old"
            }
        }
    }

    // 自定义年龄绘制
    class AgeColumnDrawer(columnWidth: Int, activity: ServicePersonListActivity) : IDrawFormat<Int>{

        /**
         * This value comes from DimenUtils.dp2px(20f) in setupTable, and c returns it unchanged
         * for every position.
         */
        var columnWidth: Int
        var activity: ServicePersonListActivity
        init {
            this.columnWidth = columnWidth
            this.activity = activity
        }

        override fun a(column: Column<Int>, position: Int, config: TableConfig): Int {
            return column.s()
        }

        override fun c(column: Column<Int>, position: Int, config: TableConfig): Int {
            return columnWidth
        }

        /**
         * The paint's style and color are set again on every call, so each cell gets black or blue
         * from its own cellInfo.a, with 0 choosing black.
         */
        override fun draw(c: Canvas, rect: Rect, cellInfo: CellInfo<Int>, config: TableConfig) {
            val p: Paint = config.r()
            p.style = Paint.Style.FILL
            if (cellInfo.a == 0) {
                p.color = ContextCompat.getColor(activity, R.color.black)
            } else {
                p.color = ContextCompat.getColor(activity, R.color.blue)
            }
            val text = cellInfo.e
            // The vertical midpoint uses integer division. For example, top 10 and bottom 41 give
            // 25.
            c.drawText(text, DrawUtils.e(rect.left, rect.right, p), DrawUtils.f((rect.bottom + rect.top) / 2, p), p)
        }
    }
}
