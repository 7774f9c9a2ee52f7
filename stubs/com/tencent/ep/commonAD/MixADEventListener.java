// Stand-in for the maker's EP SDK, not served: MixADEventListener, only what the project calls.
package com.tencent.ep.commonAD;

public class MixADEventListener {
}
