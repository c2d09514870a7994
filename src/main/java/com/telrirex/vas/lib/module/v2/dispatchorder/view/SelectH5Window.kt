/*
 * Memberless popup subclass; its protected constructor passes the base a null Dialog.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.view

import android.app.Dialog

import razerdp.basepopup.BasePopupWindow

class SelectH5Window protected constructor() : BasePopupWindow(null as Dialog?)
