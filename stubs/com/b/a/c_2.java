// Stand-in for an image loader, not served: class c_2, only what the project calls.
package com.b.a;

public class c_2 {
}
