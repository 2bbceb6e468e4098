// Stand-in for react-native-gesture-handler.
package com.swmansion.gesturehandler.react;

public class RNGestureHandlerPackage extends stub.EmptyPackage {}
