// Stand-in for the maker's EP service center, not served: the one service its callers ask for, the image service.
package com.tencent.ep.common.adapt;

import com.tencent.ep.common.adapt.iservice.image.ImageService;

public class ServiceCenter {

    private static final ImageService IMAGE_SERVICE = new ImageService();

    public static <T> T getService(Class<T> clazz) {
        if (clazz == ImageService.class) {
            return clazz.cast(IMAGE_SERVICE);
        }
        return null;
    }
}
