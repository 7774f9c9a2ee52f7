// Stand-in for Glide's CircleCrop transformation under a shrunk name: hands on to the served Glide.
package com.b.a.c.d.a;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class j_2 {
    public final CircleCrop transformation = new CircleCrop();
}
