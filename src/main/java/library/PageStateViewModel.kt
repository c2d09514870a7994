/*
 * Keeps PageState objects keyed by string in a ViewModel, so they outlive configuration changes.
 */
package library

import androidx.lifecycle.ViewModel

class PageStateViewModel : ViewModel() {

    val stores: MutableMap<String, PageState> = mutableMapOf()
}
