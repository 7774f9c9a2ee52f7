/*
 * Delivers decoder results to the scan view. For a current, nonzero session it stops decoding,
 * then packs the first result's text, format id, format name and raw bytes (when present) into a
 * Bundle for the result listener.
 */
package com.tencent.transfer.ui.component;

import android.os.Bundle;

import com.tencent.qbar.QBar;

import java.util.List;

final class DecodeResultRunnable
  implements Runnable
{
  final ScanDecodeCallback outer;
  final long requestId;
  final List results;
  
  DecodeResultRunnable(ScanDecodeCallback callback, long sessionId, List resultList)
  {
    outer = callback;
    requestId = sessionId;
    results = resultList;
  }
  
  @Override
  public final void run()
  {
    // ignore results that belong to an outdated decode session
    if ((outer.view.decodeSessionId == requestId) && (requestId != 0L))
    {
      // Decoding stops before the list is checked, so a current session ends even when no result
      // arrived.
      outer.view.stopDecode();
      if ((results != null) && (!results.isEmpty()))
      {
        Bundle resultBundle = new Bundle();
        // Only the first result is read; any further entries in the list are dropped.
        String content = ((QBar.QBarResult)results.get(0)).data;
        resultBundle.putString("result_content", content);
        int format = ((QBar.QBarResult)results.get(0)).typeID;
        resultBundle.putInt("result_code_format", format);
        resultBundle.putString("result_code_name", ((QBar.QBarResult)results.get(0)).typeName);
        byte[] rawData = ((QBar.QBarResult)results.get(0)).rawData;
        if (rawData != null) {
          resultBundle.putByteArray("result_raw_data", rawData);
        }
        String.format("scan result format: %d, content:%s", new Object[] { Integer.valueOf(format), content });
        if (outer.view.resultListener != null) {
          outer.view.resultListener.onScanResult(resultBundle);
        }
      }
    }
  }
}
