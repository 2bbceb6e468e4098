// Stand-in for react-native-network-info.
package com.pusherman.networkinfo;

public class RNNetworkInfoPackage extends stub.EmptyPackage {}
