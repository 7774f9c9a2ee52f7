// Stand-in for the maker's EP SDK, not served: class IQAService, only what the project calls.
package com.tencent.ep.pushmanu.api.config;

public class IQAService {
}
