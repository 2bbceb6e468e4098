// Stand-in for react-native-image-crop-picker.
package com.reactnative.ivpusic.imagepicker;

public class PickerPackage extends stub.EmptyPackage {}
