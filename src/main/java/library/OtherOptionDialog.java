/*
 * Dialog that shows price options on a wheel, one row per option labelled with its costDesc, and
 * reports the confirmed choice to a listener. initView wires the cancel and confirm buttons and
 * looks up the wheel. initData needs that wheel, so it must run after initView; it fills and
 * styles the wheel. showWithSelected records the earlier option, shows the dialog and moves the
 * wheel to the option whose costDesc matches the given text. The callback set on the wheel keeps
 * selectedOption current, and confirm hands the recorded option and that selection to the
 * listener.
 */
package library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.model.response.OrderOtherPriceOptionModel;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class OtherOptionDialog extends BaseDialog {
    private Context context;
    private WheelView<OrderOtherPriceOptionModel> wheelView;

    private OnOptionSelectedListener listener;
    /**
     * Set only by showWithSelected and passed back unchanged, so it stays null if the dialog is
     * shown in any other way.
     */
    private OrderOtherPriceOptionModel originalOption;
    /**
     * Null until the wheel callback first delivers a model; while it is null, confirm only
     * dismisses the dialog.
     */
    private OrderOtherPriceOptionModel selectedOption;
    private List<OrderOtherPriceOptionModel> options;

    public interface OnOptionSelectedListener {
        void onOptionSelected(OrderOtherPriceOptionModel oldOption, OrderOtherPriceOptionModel newOption);
    }

    public OtherOptionDialog(Context context, List<OrderOtherPriceOptionModel> options, OnOptionSelectedListener listener) {
        super(context);
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vas_choose_other_option;
    }

    @Override
    protected void initData() {
        // With an empty list the wheel gets no adapter, data or style; showWithSelected then finds
        // no match and leaves the wheel untouched.
        if (options.isEmpty()) {
            return;
        }
        wheelView.setWheelAdapter(new OptionAdapter());
        wheelView.setWheelData(options);
        wheelView.setWheelSize(7);
        wheelView.setSkin(WheelView.Skin.Holo);
        WheelView.j style = new WheelView.j();
        style.c = ContextCompat.getColor(context, R.color.vas_order_tip_color);
        style.d = ContextCompat.getColor(context, R.color.vas_title_color);
        style.b = ContextCompat.getColor(context, R.color.vas_dash_color);
        style.e = 20;
        wheelView.setStyle(style);
        wheelView.setOnWheelItemSelectedListener(new WheelView.i<OrderOtherPriceOptionModel>() {
            @Override
            public void a(int position, OrderOtherPriceOptionModel model) {
                // Only the model is kept; the position argument is ignored.
                selectedOption = model;
            }
        });
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and the listener is called only when a wheel item
                // has been delivered.
                dismiss();
                if (selectedOption != null) {
                    listener.onOptionSelected(originalOption, selectedOption);
                }
            }
        });
        // Assigned at the end of initView, but read only later, from initData and
        // showWithSelected.
        wheelView = (WheelView<OrderOtherPriceOptionModel>) findViewById(R.id.wheelView);
    }

    /**
     * newOption must not be null, because equals is called on it for each option.
     */
    public void showWithSelected(OrderOtherPriceOptionModel oldOption, String newOption) {
        this.originalOption = oldOption;
        show();
        // -1 means no costDesc equals newOption, and the wheel position is then left as it is;
        // with descriptions A, B, C and newOption B, the loop stops at 1 and the wheel is set to
        // index 1.
        int position = -1;
        for (int i = 0; i < options.size(); i++) {
            if ((newOption).equals(options.get(i).costDesc)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            wheelView.setSelection(position);
        }
    }

    /**
     * Non-static inner class so that it can inflate rows with the dialog's context.
     */
    class OptionAdapter extends WheelItemAdapter<OrderOtherPriceOptionModel> {

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is given; its ViewHolder is stored in
            // the tag so reused rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_wheel_increase_option, null);
                holder.optionText = (TextView) convertView.findViewById(R.id.tv_option);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // dataList comes from WheelItemAdapter; each row shows only the option's costDesc.
            holder.optionText.setText(dataList.get(position).costDesc);
            return convertView;
        }
    }

    // ViewHolder静态类
    static class ViewHolder {
        /**
         * The row's text view, found once when the row is inflated.
         */
        TextView optionText;
    }
}
