package library;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.model.event.ConfirmPaidEvent;
import com.telrirex.vas.lib.order.model.response.OrderQrCodeResponseModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Cash payment of an order: shows the amount to collect; confirming tells the order's page that
 * the money was received ({@link ConfirmPaidEvent}).
 */
public class MoneyPayDialog extends BaseDialog implements View.OnClickListener {
    private OrderQrCodeResponseModel order;
    private TextView priceText;

    /**
     * The dialog shows this order's cost; updateOrder swaps it when a newer order arrives.
     */
    public MoneyPayDialog(Context context, OrderQrCodeResponseModel order) {
        super(context);
        this.order = order;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vas_money_pay;
    }

    @Override
    protected void initView() {
        priceText = findViewById(R.id.tv_pay_price);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Shows the currency sign followed by cost exactly as the order holds it; nothing is
        // formatted or rounded here.
        priceText.setText(getContext().getString(R.string.vas_pay_sign) + order.cost);
    }

    public void updateOrder(OrderQrCodeResponseModel order) {
        this.order = order;
        // Before initView has found the views priceText is null, so only the order is stored and
        // nothing is shown yet.
        if (priceText != null) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog; only confirm posts the event, and cancel posts nothing.
        if (v.getId() == R.id.tv_confirm) {
            EventBus.getDefault().post(new ConfirmPaidEvent());
        }
        dismiss();
    }
}
