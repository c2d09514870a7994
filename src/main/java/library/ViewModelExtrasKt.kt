/*
 * Returns the owner's default view-model creation extras when it has a default factory, otherwise
 * CreationExtras.Empty.
 */
package library

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

public fun defaultCreationExtras(owner: s82): CreationExtras =
    if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
