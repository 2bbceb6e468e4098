// Library stand-in.
package com.horcrux.svg

/**
 * Registers nothing, unlike react-native-svg's SVG view managers.
 */
class SvgPackage : stub.EmptyPackage()
