/*
 * Receives an upload outcome: 1 success, 0 failure, 2 nothing sent.
 */
package com.tencent.transfer.usage;

interface ResultCallback {
	void onResult(int result);
}
