package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.telrirex.vas.lib.R;

/**
 * Binding of layout/fragment_order_security_test_detail: one field per view of the layout.
 */
public abstract class OrderDetailBindingBase extends ViewDataBinding {
    /**
     * Every field is final and set only in the constructor.
     */
    public final ConstraintLayout cl1;
    public final ConstraintLayout cl2;
    public final ImageView ivCallPhone;
    public final ImageView ivShopLogo;
    public final View line;
    public final View line2;
    public final LinearLayout llTimeTip;
    public final ScrollView scrollview;
    public final TextView tvCarNo;
    public final TextView tvCarNoName;
    public final TextView tvCarVin;
    public final TextView tvCarVinName;
    public final TextView tvContact;
    public final TextView tvContactName;
    public final TextView tvDiscount;
    public final TextView tvDiscountName;
    public final TextView tvLocation;
    public final TextView tvModifyTime;
    public final TextView tvOrderAcceptTime;
    public final TextView tvOrderCreateTime;
    public final TextView tvOrderFinishTime;
    public final TextView tvOrderNo;
    public final TextView tvOrderNoName;
    public final TextView tvProductType;
    public final TextView tvServiceCompany;
    public final TextView tvServiceCompanyAddress;
    public final TextView tvShopInfo;
    public final TextView tvSurveyTime;
    public final TextView tvSurveyTimeName;
    public final TextView tvTime;
    public final View vModifyTime;

    /**
     * Each view reaches its field only through this constructor; nothing is looked up by id here.
     * A subclass that passes null leaves that field null for the binding's lifetime.
     */
    protected OrderDetailBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout cl1, ConstraintLayout cl2, ImageView ivCallPhone, ImageView ivShopLogo, View line, View line2, LinearLayout llTimeTip, ScrollView scrollview, TextView tvCarNo, TextView tvCarNoName, TextView tvCarVin, TextView tvCarVinName, TextView tvContact, TextView tvContactName, TextView tvDiscount, TextView tvDiscountName, TextView tvLocation, TextView tvModifyTime, TextView tvOrderAcceptTime, TextView tvOrderCreateTime, TextView tvOrderFinishTime, TextView tvOrderNo, TextView tvOrderNoName, TextView tvProductType, TextView tvServiceCompany, TextView tvServiceCompanyAddress, TextView tvShopInfo, TextView tvSurveyTime, TextView tvSurveyTimeName, TextView tvTime, View vModifyTime) {
        // localFieldCount is how many observable fields the binding tracks; it goes to
        // ViewDataBinding with the root.
        super(bindingComponent, root, localFieldCount);
        // Arguments come in the same order as the fields. Swapping two of the same type, say
        // tvOrderNo and tvOrderNoName, still compiles and puts each view in the other's field.
        this.cl1 = cl1;
        this.cl2 = cl2;
        this.ivCallPhone = ivCallPhone;
        this.ivShopLogo = ivShopLogo;
        this.line = line;
        this.line2 = line2;
        this.llTimeTip = llTimeTip;
        this.scrollview = scrollview;
        this.tvCarNo = tvCarNo;
        this.tvCarNoName = tvCarNoName;
        this.tvCarVin = tvCarVin;
        this.tvCarVinName = tvCarVinName;
        this.tvContact = tvContact;
        this.tvContactName = tvContactName;
        this.tvDiscount = tvDiscount;
        this.tvDiscountName = tvDiscountName;
        this.tvLocation = tvLocation;
        this.tvModifyTime = tvModifyTime;
        this.tvOrderAcceptTime = tvOrderAcceptTime;
        this.tvOrderCreateTime = tvOrderCreateTime;
        this.tvOrderFinishTime = tvOrderFinishTime;
        this.tvOrderNo = tvOrderNo;
        this.tvOrderNoName = tvOrderNoName;
        this.tvProductType = tvProductType;
        this.tvServiceCompany = tvServiceCompany;
        this.tvServiceCompanyAddress = tvServiceCompanyAddress;
        this.tvShopInfo = tvShopInfo;
        this.tvSurveyTime = tvSurveyTime;
        this.tvSurveyTimeName = tvSurveyTimeName;
        this.tvTime = tvTime;
        this.vModifyTime = vModifyTime;
    }
}
