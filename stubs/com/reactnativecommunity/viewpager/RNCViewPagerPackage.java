// Stand-in for @react-native-community/viewpager.
package com.reactnativecommunity.viewpager;

public class RNCViewPagerPackage extends stub.EmptyPackage {}
