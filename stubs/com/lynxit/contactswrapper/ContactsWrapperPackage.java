// Stand-in for react-native-contacts-wrapper.
package com.lynxit.contactswrapper;

public class ContactsWrapperPackage extends stub.EmptyPackage {}
