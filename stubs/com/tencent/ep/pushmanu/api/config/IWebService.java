// Stand-in for the maker's EP SDK, not served: class IWebService, only what the project calls.
package com.tencent.ep.pushmanu.api.config;

public class IWebService {
}
