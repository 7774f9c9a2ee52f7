// Stand-in for an image loader, not served: interface g_2, only what the project calls.
package com.b.a.g.a;

public interface g_2 {
}
