// Library stand-in.
package com.reactnativecommunity.viewpager

/**
 * No view manager, unlike the library's pager view.
 */
class RNCViewPagerPackage : stub.EmptyPackage()
