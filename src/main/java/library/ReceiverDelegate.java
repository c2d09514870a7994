package library;

import android.content.Context;
import android.content.Intent;

/**
 * Handles the broadcasts the push receiver gets.
 */
public interface ReceiverDelegate {
    /**
     * Gets every broadcast unfiltered; the delegate tells them apart by action.
     */
    void onReceive(Context context, Intent intent);
}
