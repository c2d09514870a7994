/*
 * Declares an empty view model that inherits all its behavior from BaseViewModelV2.
 */
package com.telrirex.vas.lib.module.v2.order.viewmodel

import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2

class WebViewModel : BaseViewModelV2()
