// Stand-in for the maker's EP SDK, not served: class PushConfigDao, only what the project calls.
package com.tencent.ep.pushmanu.impl;

public class PushConfigDao {

    public static Object getInstance() { return null; }
}
