/*
 * WorkManager constraint controller for work that requires a CONNECTED network. It reports whether
 * the current network state should hold that work back.
 */
package library;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;

public class NetworkConnectedController extends ConstraintController<NetworkState> {
    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        // Tracks network state through the shared Trackers instance for this context and executor.
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    /**
     * true means constrained, so the work must wait. Below API 26, any unconnected state
     * constrains it; from 26 on, a connected but not validated network also does.
     */
    @Override
    boolean isConstrained(NetworkState networkState) {
        boolean state = true;
        // From API 26 on, a connected network must also be validated
        if (Build.VERSION.SDK_INT >= 26) {
            if (networkState.isConnected() && networkState.isValidated()) {
                state = false;
            }
        } else {
            state = !networkState.isConnected();
        }

        return state;
    }
}
