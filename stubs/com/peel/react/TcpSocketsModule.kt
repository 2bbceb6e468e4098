// Library stand-in.
package com.peel.react

/**
 * Registers no module, unlike react-native-tcp's sockets module.
 */
class TcpSocketsModule : stub.EmptyPackage()
