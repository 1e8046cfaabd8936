/*
 * Constant integer ids for the bindable properties this module's data binding uses.
 */
package com.calrifen.elvinix_ads;

public class BR {
  public static final int _all = 0;

  public static final int homeCheck = 1;

  public static final int lockCheck = 2;
}
