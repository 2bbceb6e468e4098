// Stand-in for react-native-linear-gradient.
package com.BV.LinearGradient;

public class LinearGradientPackage extends stub.EmptyPackage {}
