/*
 * Always returns the shared empty CreationExtras, ignoring the owner argument.
 */
package library;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelExtras {
    public static CreationExtras emptyCreationExtras(androidx.lifecycle.f owner) {
        return CreationExtras.Empty.INSTANCE;
    }
}
