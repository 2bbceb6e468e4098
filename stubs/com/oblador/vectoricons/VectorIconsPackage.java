// Stand-in for react-native-vector-icons.
package com.oblador.vectoricons;

public class VectorIconsPackage extends stub.EmptyPackage {}
