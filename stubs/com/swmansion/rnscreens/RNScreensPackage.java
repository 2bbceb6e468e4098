// Stand-in for react-native-screens.
package com.swmansion.rnscreens;

public class RNScreensPackage extends stub.EmptyPackage {}
