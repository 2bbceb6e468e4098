// Library stand-in.
package cn.jiguang.plugins.push

/**
 * No modules, unlike JPush's package, which registers JPushModule.
 */
class JPushPackage : stub.EmptyPackage()
