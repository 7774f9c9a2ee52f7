// Stand-in for Glide's RequestOptions under a shrunk name: hands on to the served Glide.
package com.b.a.g;

import com.b.a.c.d.a.j_2;
import com.bumptech.glide.request.RequestOptions;

public class f_2 {

    public RequestOptions options = new RequestOptions();

    /** bitmapTransform(transformation) */
    public static f_2 a(j_2 transformation) {
        f_2 f = new f_2();
        f.options = RequestOptions.bitmapTransform(transformation.transformation);
        return f;
    }

    /** centerCrop() */
    public f_2 g() {
        options = options.centerCrop();
        return this;
    }
}
