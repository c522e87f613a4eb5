/*
 * Defines one public integer constant, _all, fixed at zero.
 */
package yts.yifi.ytsyifi;

public class BR {
  public static final int _all = 0;
}
