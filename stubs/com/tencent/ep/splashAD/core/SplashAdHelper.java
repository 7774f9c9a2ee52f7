// Stand-in for the maker's EP SDK, not served: class SplashAdHelper, only what the project calls.
package com.tencent.ep.splashAD.core;

public class SplashAdHelper {
}
