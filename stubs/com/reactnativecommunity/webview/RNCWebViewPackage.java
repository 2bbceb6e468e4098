// Stand-in for react-native-webview.
package com.reactnativecommunity.webview;

public class RNCWebViewPackage extends stub.EmptyPackage {}
