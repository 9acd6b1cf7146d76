/*
 * Holds one s1.h_2 instance, built once when the class loads.
 */
package app.screens;

import h3.g0_2;

public final class SearchItemScreenDefaults {

  public static final s1.h_2 defaults = new s1.h_2(286162916, false, new g0_2((byte) 0, 3));
}
