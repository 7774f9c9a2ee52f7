/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.tencent.ams.mosaic.jsengine.component.container.pager;

class PagerContainerImpl$1 {
}
