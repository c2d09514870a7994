/*
 * Looks up view models scoped to a ViewModelStoreOwner. of and of2 differ only in their bound,
 * BaseViewModel or BaseViewModelV2.
 */
package com.telrirex.vas.lib.base.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import library.AppContextProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class ViewModelProviders {

    public static <VM extends BaseViewModel> VM of(ViewModelStoreOwner activity, Class<VM> clazz) {
        Application application = (Application) AppContextProvider.getContext();
        // The context from AppContextProvider must be the Application, or the cast throws. get
        // returns the instance already stored for this owner and class, and creates one only on
        // the first request.
        return new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(clazz);
    }

    public static <VM extends BaseViewModelV2> VM of2(ViewModelStoreOwner activity, Class<VM> clazz) {
        Application application = (Application) AppContextProvider.getContext();
        return new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(clazz);
    }
}
