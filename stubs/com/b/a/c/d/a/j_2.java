// Stand-in for an image loader, not served: class j_2, only what the project calls.
package com.b.a.c.d.a;

public class j_2 {
}
