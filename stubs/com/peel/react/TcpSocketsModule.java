// Stand-in for react-native-tcp.
package com.peel.react;

public class TcpSocketsModule extends stub.EmptyPackage {}
