/*
 * Stand-in for the ZBar scanner's configuration names (part of a small replacement that decodes
 * with ZXing). The scan densities have no meaning for the replacement's decoder.
 */
package net.sourceforge.zbar;

public class Config {

	public static final int X_DENSITY = 0x100;
	public static final int Y_DENSITY = 0x101;
}
