// Stand-in for react-native-svg.
package com.horcrux.svg;

public class SvgPackage extends stub.EmptyPackage {}
