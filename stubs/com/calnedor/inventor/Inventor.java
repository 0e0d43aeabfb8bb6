package com.calnedor.inventor;

/**
 * Stand-in for the 3D toolkit's entry class, which can't be had here. The toolkit is not
 * rebuilt: this class only lets the library's code that names it load and run.
 */
public final class Inventor {
  private Inventor() {}
}
