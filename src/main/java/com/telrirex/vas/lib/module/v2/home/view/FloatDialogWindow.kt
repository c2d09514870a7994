/*
 * Empty popup subclass whose protected constructor hands the superclass a null Dialog.
 */
package com.telrirex.vas.lib.module.v2.home.view

import android.app.Dialog
import razerdp.basepopup.BasePopupWindow

class FloatDialogWindow protected constructor() : BasePopupWindow(null as Dialog?)
