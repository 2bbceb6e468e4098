// Library stand-in.
package com.reactnativecommunity.webview

/**
 * No view manager, unlike the library's WebView manager.
 */
class RNCWebViewPackage : stub.EmptyPackage()
