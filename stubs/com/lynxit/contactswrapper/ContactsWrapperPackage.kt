// Library stand-in.
package com.lynxit.contactswrapper

/**
 * Registers no module, unlike the library's contacts module.
 */
class ContactsWrapperPackage : stub.EmptyPackage()
