// Library stand-in.
package com.oblador.vectoricons

class VectorIconsPackage : stub.EmptyPackage()
