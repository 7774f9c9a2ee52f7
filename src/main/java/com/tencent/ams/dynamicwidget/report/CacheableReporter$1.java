/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.ams.dynamicwidget.report;

class CacheableReporter$1 {
}
