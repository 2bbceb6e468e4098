// Stand-in for @react-native-community/async-storage.
package com.reactnativecommunity.asyncstorage;

public class AsyncStoragePackage extends stub.EmptyPackage {}
