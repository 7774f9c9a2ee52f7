/*
 * Declares a package-private class that has no members or behavior.
 */
package com.tencent.ams.dsdk.download;

class DownloadRequestHelper {
}
