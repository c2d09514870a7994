package com.telrirex.vas.lib.module.v2.order.model

/**
 * Category codes are compared as plain strings; per the list below, when a code repeats, the
 * earlier entry wins.
 */
object CategoryCode {
    val TUO_CHE = "FL10000002" // 拖车

    //    //帝库系统TPL00000001
    //    道路救援和资源代码顺序问题： 如下代码顺序，若与帝库服务代码标识符重复，则以前面的为准
    //    道路救援 ：
    //    1、FL10000002（拖车）
    //    2、FL10000003（返网）
    //    3、FL10000005（电池）
    //    4、FL10000006（汽油）
    //    5、FL10000007（充电）
    //    6、FL10000008（换胎）
    //    7、FL10000009（开锁）
    //    8、FL10000010（吊车）
    //    9、FL10000011（搭电） 10、FL90000002（车辆托管） 11、FL90000003（团体救援） 12、FL90000004（二次搬运）
    //    13、FL10000004（其他） 不可道路救援 ：
    //    1、FLA0000002（维修替代）
    //    2、FL10000001（维修）
    //    3、FL40000001（车辆保养）
    //    4、当资源代码和服务代码相同时，以资源代码为准
    val DIKU_TUO_CHE = "FL10000003" // 返网 不需要标记道电免费范围
    val SEC_CHECK = "FL40000002"//送安检
    val FL10000004 = "FL10000004"//其他
    val FL10000005 = "FL10000005"//电池
    val DA_DIAN = "FL10000006" //点美子
    val FL10000007 = "FL10000007"//充电
    val FL10000008 = "FL10000008"//换胎
    val FL10000009 = "FL10000009"//开锁
    val FL10000010 = "FL10000010"//吊车
    val FL10000011 = "FL10000011"//搭电
    val FL90000002 = "FL90000002"//车辆托管
    val FL90000003 = "FL90000003"//团体救援
    val FL90000004 = "FL90000004"//二次搬运
    val FLA0000002 = "FLA0000002"//维修替代


    /**
     * 是否是救援
     */
    fun isDaolujiuyuan(categoryCode: String): Boolean {
        // Exact, case-sensitive string comparison, so a code with extra spaces or lower case never
        // matches any rescue category.
        return categoryCode == TUO_CHE
                || categoryCode == DIKU_TUO_CHE
                || categoryCode == FL10000004
                || categoryCode == FL10000005
                || categoryCode == DA_DIAN
                || categoryCode == FL10000007
                || categoryCode == FL10000008
                || categoryCode == FL10000009
                || categoryCode == FL10000010
                || categoryCode == FL10000011
                || categoryCode == FL90000002
                || categoryCode == FL90000003
                || categoryCode == FL90000004
                && categoryCode != FLA0000002

    }

    /**
     * 是否是FL40000002（送安检）
     */
    fun isSecCheck(categoryCode: String?): Boolean {
        // A null argument returns false, because null never equals SEC_CHECK.
        return categoryCode == SEC_CHECK
    }
}
