// Stand-in for the maker's EP SDK, not served: ServiceCenter, only what the project calls.
package com.tencent.ep.common.adapt;

import com.tencent.ep.common.adapt.iservice.image.ImageService;

public class ServiceCenter {

    public static ImageService getService(Class<ImageService> p0) { return null; }
}
