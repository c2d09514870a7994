/* Stand-in for Android-PickerView (not served): a dialog with the app's custom layout on top and
   platform date and time spinners below; returnData() hands the picked time to the listener. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private View customView;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (options.layoutRes != 0) {
            customView = LayoutInflater.from(options.context).inflate(options.layoutRes, root, false);
            root.addView(customView);
            if (options.customListener != null) options.customListener.customLayout(customView);
        }
        Calendar start = options.startDate != null ? options.startDate : Calendar.getInstance();
        datePicker = new DatePicker(options.context);
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null);
        if (options.startDate != null) datePicker.setMinDate(options.startDate.getTimeInMillis());
        if (options.endDate != null) datePicker.setMaxDate(options.endDate.getTimeInMillis());
        timePicker = new TimePicker(options.context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(start.get(Calendar.MINUTE));
        // Only flags 0 and 3 count: year shows the whole date and hour the whole time, while the
        // library gives each flag its own wheel.
        if (options.type.length > 0 && options.type[0]) root.addView(datePicker);
        if (options.type.length > 3 && options.type[3]) root.addView(timePicker);
        dialog = new Dialog(options.context);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
    }

    private Calendar getTime() {
        Calendar c = Calendar.getInstance();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public void returnData() {
        if (options.listener != null) options.listener.onTimeSelect(getTime().getTime(), customView);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
