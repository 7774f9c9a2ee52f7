/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.tencent.ams.pcad.landingpage.module;

class XJDownloader$1 {}
