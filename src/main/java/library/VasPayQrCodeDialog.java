/*
 * A dialog that shows an order's amount and a QR code decoded from Base64, offers a money-pay
 * sub-dialog, and can switch to a success view with an animation. initView finds the views and
 * wires the close and money-pay buttons to onClick. initData fills the texts and the image from
 * the current order, and updateQrCode swaps in a new order and fills them again. The sub-dialog is
 * created on the first click and reused afterwards, receiving the latest order each time.
 */
package library;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.model.response.OrderQrCodeResponseModel;

public class VasPayQrCodeDialog extends BaseDialog implements View.OnClickListener{

    Context context;
    OrderQrCodeResponseModel orderQrCode;
    TextView needPriceText;
    TextView payPriceText;
    ImageView qrCodeView;
    LinearLayout payInfoLayout;
    LinearLayout paySuccessLayout;
    LottieAnimationView successAnimation;
    MoneyPayDialog moneyPayDialog;

    public VasPayQrCodeDialog(@NonNull Context context, OrderQrCodeResponseModel orderQrCode) {
        super(context);
        this.context = context;
        this.orderQrCode = orderQrCode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vas_pay_qrcode;
    }

    @Override
    protected void initData() {
        // The first text is a space, the currency sign and the cost; the second is the cost alone,
        // e.g. cost 25 gives " " + sign + "25" and "25". The views must already be found by
        // initView.
        needPriceText.setText(" " + context.getString(R.string.vas_pay_sign) + orderQrCode.cost);
        payPriceText.setText(String.valueOf(orderQrCode.cost));
        qrCodeView.setImageBitmap(Base64Util.decodeBitmap(orderQrCode.qrCode));
    }

    @Override
    protected void initView() {
        needPriceText = findViewById(R.id.tv_need_pay_price);
        payPriceText = findViewById(R.id.tv_pay_price);
        qrCodeView = findViewById(R.id.iv_vas_qrcode);
        payInfoLayout = findViewById(R.id.ll_vas_pay_info);
        paySuccessLayout = findViewById(R.id.ll_vas_pay_success);
        successAnimation = findViewById(R.id.lottieAnimationView);
        findViewById(R.id.iv_vas_close).setOnClickListener(this);
        findViewById(R.id.bt_vas_money_pay).setOnClickListener(this);
    }

    /**
     * Closes the sub-dialog first, if it was ever created, and then this dialog.
     */
    public void dismissPayDialog(){
        if(moneyPayDialog != null){
            moneyPayDialog.dismiss();
        }
        dismiss();
    }

    public void updateQrCode(OrderQrCodeResponseModel orderQrCode){
        this.orderQrCode = orderQrCode;
        initData();
    }

    /**
     * Hides the amount and QR layout, shows the success layout and starts its animation.
     */
    public void showPaySuccess(){
        paySuccessLayout.setVisibility(View.VISIBLE);
        payInfoLayout.setVisibility(View.GONE);
        successAnimation.playAnimation();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_vas_close){
            dismiss();
        }else if(v.getId() == R.id.bt_vas_money_pay){
            if(moneyPayDialog == null){
                moneyPayDialog = new MoneyPayDialog(context, orderQrCode);
            }else {
                // Reuses the single sub-dialog and hands it the order that updateQrCode may have
                // replaced.
                moneyPayDialog.updateOrder(orderQrCode);
            }
            moneyPayDialog.show();
        }
    }
}
