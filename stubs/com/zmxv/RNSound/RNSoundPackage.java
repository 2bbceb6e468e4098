// Stand-in for react-native-sound.
package com.zmxv.RNSound;

public class RNSoundPackage extends stub.EmptyPackage {}
