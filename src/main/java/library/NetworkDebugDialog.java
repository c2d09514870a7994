/*
 * Shows a centred dialog that runs network diagnostics against one of four fixed host names chosen
 * in a spinner. Pressing start creates a NetworkDiagnoser once, starts it with the selected host
 * and appends every message it reports to the info text. Pressing exit cancels the dialog and
 * stops the diagnoser if one exists. Since the diagnoser is kept after the first press, later
 * start presses do nothing, even after exit.
 */
package library;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.R;

public final class NetworkDebugDialog extends Dialog implements View.OnClickListener {
    /**
     * 日志客户端
     */
    private NetworkDiagnoser logClient;

    /**
     * 显示日志信息
     */
    private TextView infoText;

    /**
     * Filled from a fixed list in the constructor; its selection is read when start is pressed.
     */
    private Spinner hostSpinner;

    public NetworkDebugDialog(Context context) {
        // The second argument is taken by Dialog as a theme resource id.
        super(context, R.color.abc_hint_foreground_material_light);
        View inflate = ViewInflater.inflate(context, com.amap.api.navi.R.layout.amap_navi_custom_dialog, null);
        setContentView(inflate);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The changed attributes only take effect once written back with setAttributes.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);


        infoText = inflate.findViewById(com.amap.api.navi.R.id.network_Info);
        hostSpinner = inflate.findViewById(com.amap.api.navi.R.id.spDwon);
        TextView start = inflate.findViewById(com.amap.api.navi.R.id.start);
        TextView exit = inflate.findViewById(com.amap.api.navi.R.id.exit);

        exit.setOnClickListener(this);
        start.setOnClickListener(this);
        List<String> hostList = new ArrayList<>();
        hostList.add("tsapi.amap.com");
        hostList.add("restsdk.amap.com");
        hostList.add("dualstack-tsapi.amap.com");
        hostList.add("dualstack-restsdk.amap.com");
        ArrayAdapter<String> hostAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, hostList);
        // The same simple item layout serves the closed spinner and its drop-down rows.
        hostAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        hostSpinner.setAdapter(hostAdapter);

        // Back presses and outside touches cannot cancel it, so the user closes it with the exit
        // button.
        setCancelable(false);
    }

    @Override
    public final void onClick(View v) {
        if (com.amap.api.navi.R.id.exit == v.getId()) {
            cancel();
            if (logClient != null) {
                logClient.stop();
            }
        } else if (com.amap.api.navi.R.id.start == v.getId()) {
            // The null check lets start run only once per dialog; the client is never reset.
            if (logClient == null) {
                logClient = new NetworkDiagnoser(getContext(), new NetworkDiagnoser.Callback() {
                    @Override
                    public void onMessage(String omc) {
                        // Text is appended as received; no separator is added between messages.
                        infoText.append(omc);
                    }
                });
                // With a non-empty list the spinner selects the first host by default, so a
                // selection is present.
                logClient.start(hostSpinner.getSelectedItem().toString());
            }
        }
    }
}
