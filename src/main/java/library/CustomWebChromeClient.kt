/*
 * Subclasses WebChromeClient without overriding anything, so it keeps the default behavior.
 */
package library

import android.webkit.WebChromeClient

class CustomWebChromeClient : WebChromeClient()
