// Stand-in for the maker's ad SDK (AMS), not served: Container, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container;

public interface Container {
}
