// Stand-in for react-native-picker.
package com.beefe.picker;

public class PickerViewPackage extends stub.EmptyPackage {}
