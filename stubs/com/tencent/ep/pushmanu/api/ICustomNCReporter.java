// Stand-in for the maker's EP SDK, not served: interface ICustomNCReporter, only what the project calls.
package com.tencent.ep.pushmanu.api;

public interface ICustomNCReporter {
}
