/*
 * Shows a dialog that cannot be cancelled, listing the cancel reasons from the options model in a
 * RecyclerView. Tapping a row stores that row's dictValue and marks only that row as selected. The
 * confirm button passes the stored value to the listener and closes the dialog, or shows a toast
 * if nothing was chosen. The other button only closes the dialog. Views exist only after onCreate,
 * so the constructor just keeps the context and the options.
 */
package library;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.model.response.OrderCancelOptionResponseModel;

/**
 * 订单详情 取消订单对话框
 */

public class CancelOrderDialog extends Dialog implements View.OnClickListener, OnItemClickListener {

    //取消列表
    RecyclerView recyclerView;
    //确定
    Button confirmButton;
    //暂不取消
    TextView noButton;
    /**
     * Kept from the constructor for the toast in submit and for the RecyclerView layout manager.
     */
    Context context;
    //选中的取消原因
    String selectedDictValue;
    /**
     * Its list is read once in onCreate, so this model and its list must be non-null by the time
     * the dialog is shown.
     */
    OrderCancelOptionResponseModel options;
    CancelOptionAdapter adapter;

    /**
     * Optional; while null, a valid confirmation just closes the dialog without reporting
     * anything.
     */
    CancelOrderListener listener;

    public CancelOrderDialog(Context context, OrderCancelOptionResponseModel options) {
        super(context);
        this.context = context;

        this.options = options;
    }

    private void submit() {
        // Covers both null and "" (no row tapped yet). The dialog stays open and the listener is
        // not called.
        if (TextUtils.isEmpty(selectedDictValue)) {
            Toast.makeText(context, R.string.vas_please_choose_cancel_order, Toast.LENGTH_LONG).show();
            return;
        }
        if (listener != null) {
            listener.onCancelSelected(selectedDictValue);
        }

        // Runs only after the listener has received the value, so the listener still sees the
        // dialog as showing.
        dismiss();
    }

    public void setCancelListener(CancelOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> source, View view, int position) {
        // The position indexes the adapter's data, and the cast assumes every item is an
        // OrderCancelOptionModel.
        selectedDictValue = ((OrderCancelOptionResponseModel.OrderCancelOptionModel) (adapter.getData().get(position))).dictValue;
        // Single selection: each flag is reset, and only the tapped index becomes true. Tapping
        // row 2 of 4 leaves isSelected true at index 2 only.
        for (int i = 0; i < adapter.getData().size(); i++) {
            ((OrderCancelOptionResponseModel.OrderCancelOptionModel) (adapter.getData().get(i))).isSelected = (position == i);
        }

        // A full refresh is needed so the previously selected row also redraws as unselected.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_vas_cancel_order) {
            submit();
        } else if (id == R.id.tv_no_cancel_order) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vas_cancel_order);

        // Back and outside taps do nothing, so only the two buttons can close the dialog.
        setCancelable(false);
        Window mWindow = getWindow();
        WindowManager.LayoutParams mPrams = mWindow.getAttributes();
        // Converts 300dp to pixels with the system display metrics; at density 2.0 this gives
        // 600px.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
                Resources.getSystem().getDisplayMetrics());
        mPrams.width = width;
        mPrams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(mPrams);
        confirmButton = findViewById(R.id.bt_vas_cancel_order);
        noButton = findViewById(R.id.tv_no_cancel_order);
        confirmButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.rcv_vas_cancel_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CancelOptionAdapter();
        adapter.addData(options.list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Receives the dictValue of the row that was selected when confirm was pressed.
     */
    public interface CancelOrderListener {
        void onCancelSelected(String dictValue);
    }
}
