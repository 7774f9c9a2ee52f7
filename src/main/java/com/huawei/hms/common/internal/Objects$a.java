/*
 * Declares an empty package-private class with no fields or behavior.
 */
package com.huawei.hms.common.internal;

class Objects$a {

    /**
     * Takes no arguments and sets no state.
     */
    Objects$a() {
    }
}
