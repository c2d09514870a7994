/*
 * Dialog click listener whose onClick ignores both the dialog and the button index, so a click
 * runs no code of its own.
 */
package library;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    ConfirmClickListener() {
    }

    @Override
    // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do on click
    }
}
