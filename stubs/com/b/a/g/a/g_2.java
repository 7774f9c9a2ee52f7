// Stand-in for Glide's SizeReadyCallback under a shrunk name.
package com.b.a.g.a;

public interface g_2 {
    /** onSizeReady(width, height) */
    void a(int width, int height);
}
