/*
 * Empty popup window subclass whose only constructor is protected and passes a null Dialog to the
 * base class.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.app.Dialog
import razerdp.basepopup.BasePopupWindow

class AddProductListWindow protected constructor() : BasePopupWindow(null as Dialog?) {
}
