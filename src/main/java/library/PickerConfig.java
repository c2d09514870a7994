/*
 * Holds mutable picker settings as public fields: listeners, context and root view, the selected
 * date and its bounds, per-column labels, offsets and visibility flags, plus colors, sizes and
 * divider styling. The constructor picks the options layout when type is 1 and the time layout for
 * any other value, then sets the styling defaults. Fields the constructor does not touch keep
 * their initializers or Java defaults, such as null labels and zero offsets. Callers read and
 * overwrite the fields directly, and nothing here validates them.
 */
package library;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerConfig {
    /**
     * 事件监听
     */
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    public View.OnClickListener confirmListener;

    public Context context;//上下文

    public ViewGroup decorView;//根View
    public int layoutRes;//布局

    /**
     * 时间选择器
     */
    public Calendar date;//当前选中时间
    public Calendar startDate;//开始时间
    public Calendar endDate;//终止时间

    //文字的颜色和分割线的颜色
    public int textColorOut;
    public int textColorCenter;
    public int dividerColor;

    /**
     * Six flags, with the first three true and the last three false; the count matches the six
     * label fields and six offset fields below.
     */
    public boolean[] isDisplay = new boolean[]{true, true, true, false, false, false};
    public int startYear;//开始年
    public int endYear;//结束年

    public String labelYearText;//年的标签
    public String labelMonthText;//月的标签
    public String labelDayText;//日的标签
    public String labelHourText;//时的标签
    public String labelMinuteText;//分的标签
    public String labelSecondText;//秒的标签

    /**
     * Offsets default to 0, and the label strings above default to null, because the constructor
     * leaves them unset.
     */
    public int offsetYear;
    public int offsetMonth;
    public int offsetDay;
    public int offsetHour;
    public int offsetMinute;
    public int offsetSecond;

    public boolean isYearVisible = false;
    public boolean isMonthVisible = false;
    public boolean isDayVisible = false;
    public boolean isHourVisible = false;
    /**
     * label 文字是否显示
     */
    public boolean isLabelsVisible = false;
    public boolean isDecorated = false;


    /**
     * 以下属性具备默认值
     */
    public int textGravity;//内容对齐方式
    public int titleColor;//标题文字颜色
    public int confirmColor;//确定按钮文字颜色
    public int cancelColor;//取消按钮文字颜色
    public String confirmText;//确定
    public String cancelText; //取消
    public String titleText;//标题
    public int backgroundColor;//滚轮背景颜色
    public int titleBackgroundColor;//标题栏背景颜色
    public int buttonTextSize;//确定，取消文字大小
    public int titleTextSize;//标题文字大小
    public int textSize;//选项的文字大小
    public int outsideColor;
    public WheelView.DividerType dividerType;//分割线的类型
    public float lineSpacingMultiplier;
    public boolean isFocusable;
    public boolean isDrawDivider;
    public boolean isCenterLabel;
    /**
     * The initializer makes the monospace typeface the default for item text.
     */
    public Typeface itemTypeface = Typeface.MONOSPACE;


    /**
     * Defaults to nine items per page; the constructor does not change it.
     */
    public int itemsPerPage = 9;
    public boolean isRtl = false;

    /**
     * type selects only the layout resource; every other default below is the same for both kinds
     * of picker.
     */
    public PickerConfig(int type) {
        /**
         * 默认配置
         */
        if (type == 1) {
            layoutRes = R.layout.pickerview_options;
        } else {
            layoutRes = R.layout.pickerview_time;
        }
        textGravity = Gravity.CENTER;//内容居中
        // Colors are ARGB ints with full 0xFF alpha, and the confirm and cancel buttons share one
        // value.
        confirmColor = 0xFF057DFF;//确定按钮文字颜色
        cancelColor = 0xFF057DFF;//取消按钮文字颜色
        titleColor = 0xFF000000;//标题文字颜色
        backgroundColor = 0xFFFFFFFF;//滚轮背景颜色
        titleBackgroundColor = 0xFFF5F5F5;//标题栏背景颜色
        // Sizes are plain ints; this class does not set their unit.
        buttonTextSize = 17;//确定，取消文字大小
        titleTextSize = 18;//标题文字大小
        textSize = 18;//选项的文字大小
        textColorOut = 0xFFA8A8A8;//分割线以外的文字颜色
        textColorCenter = 0xFF2A2A2A;//分割线之间的文字颜色
        dividerColor = 0xFFD5D5D5;//分割线颜色
        // In ARGB form, -1 has every bit set, the same bits as 0xFFFFFFFF.
        outsideColor = -1;
        lineSpacingMultiplier = 1.6f;//条目间距倍数
        isDrawDivider = true;
        isCenterLabel = false;//是否只显示中间选中项的label文字
        dividerType = WheelView.DividerType.FILL;//分割线类型
    }
}
