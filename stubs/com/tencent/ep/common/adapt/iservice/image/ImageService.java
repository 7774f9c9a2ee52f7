// Stand-in for the maker's EP SDK, not served: ImageService, only what the project calls.
package com.tencent.ep.common.adapt.iservice.image;

import android.net.Uri;

public class ImageService {

    public Object load(Uri p0) { return null; }
}
