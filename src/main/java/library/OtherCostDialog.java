package library;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.model.response.OrderOtherCostOptionModel;
import com.telrirex.vas.lib.order.model.response.OrderOtherPriceOptionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The other costs of an order: its saved costs, one row each; a row is swapped for another option
 * and the add button appends one, both through {@link OtherOptionDialog}; saving hands the list on.
 */
public class OtherCostDialog extends BaseDialog implements View.OnClickListener, OtherOptionDialog.OnOptionSelectedListener {
    private final List<OrderOtherPriceOptionModel> options;
    /**
     * Rows are edited in this list of its own, filled from the given costs. Until save, a
     * replacement or an addition leaves the caller's list as it was.
     */
    private final List<OrderOtherPriceOptionModel> costs = new ArrayList<>();
    private final OnSaveListener listener;
    private LinearLayout costLayout;

    public interface OnSaveListener {
        void onSave(List<OrderOtherPriceOptionModel> selectedCostList);
    }

    public OtherCostDialog(Context context, int taskId, OrderOtherCostOptionModel options, OrderOtherCostOptionModel costList, OnSaveListener listener) {
        super(context);
        // A null model or a null list becomes an empty list, so the option dialog never gets null.
        // Otherwise the caller's own list is kept, not copied.
        this.options = options == null || options.list == null ? new ArrayList<OrderOtherPriceOptionModel>() : options.list;
        if (costList != null && costList.list != null) {
            costs.addAll(costList.list);
        }
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vas_other_cost;
    }

    @Override
    protected void initView() {
        costLayout = findViewById(R.id.ll_vas_cost_list);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Every change reruns this. Clearing first keeps the old rows from staying beside the new
        // ones.
        costLayout.removeAllViews();
        for (final OrderOtherPriceOptionModel cost : costs) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.layout_wheel_increase_option, costLayout, false);
            row.setText(cost.costDesc + "  " + getContext().getString(R.string.vas_pay_sign) + cost.price);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's cost goes as the old option, so the choice replaces this row.
                    new OtherOptionDialog(getContext(), options, OtherCostDialog.this).showWithSelected(cost, cost.costDesc);
                }
            });
            costLayout.addView(row);
        }
    }

    @Override
    public void onOptionSelected(OrderOtherPriceOptionModel oldOption, OrderOtherPriceOptionModel newOption) {
        // Found by equals, so the first equal cost is replaced. A null or unknown old option, as
        // from the add button, is appended.
        int index = costs.indexOf(oldOption);
        if (index >= 0) {
            costs.set(index, newOption);
        } else {
            costs.add(newOption);
        }
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add) {
            // A null old option makes the choice an added row.
            new OtherOptionDialog(getContext(), options, this).showWithSelected(null, "");
        } else if (id == R.id.tv_confirm) {
            // Hands on this dialog's own list, not a copy, and doesn't close the dialog.
            listener.onSave(costs);
        } else {
            // Cancel, and any other click, closes without saving.
            dismiss();
        }
    }
}
