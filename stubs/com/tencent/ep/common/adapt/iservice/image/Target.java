// Stand-in for the maker's EP SDK, not served: Target, only what the project calls.
package com.tencent.ep.common.adapt.iservice.image;

public class Target {
}
