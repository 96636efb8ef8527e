/* Stand-in for Google's ad library (com.google.android.gms.ads), which is not served here: no ad ever loads. */
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * These hold no width or height, unlike the library's sizes.
	 */
	public static final AdSize BANNER = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();
}
