// Stand-in for the ad service's banner sizes: a smart banner is as wide as the screen and 32 dp high.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * The height is fixed at 32 dp here; the library's smart banner chooses its height from the
     * screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, 32);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
