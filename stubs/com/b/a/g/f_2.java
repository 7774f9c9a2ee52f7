// Stand-in for an image loader, not served: class f_2, only what the project calls.
package com.b.a.g;

public class f_2 {
}
