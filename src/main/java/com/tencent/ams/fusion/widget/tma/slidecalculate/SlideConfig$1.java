/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.tencent.ams.fusion.widget.tma.slidecalculate;

class SlideConfig$1 {
}
