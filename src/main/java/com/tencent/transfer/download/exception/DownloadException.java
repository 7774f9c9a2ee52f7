/*
 * Checked exception type with no members, told apart from other exceptions only by its class.
 */
package com.tencent.transfer.download.exception;

public final class DownloadException extends Exception {
}
