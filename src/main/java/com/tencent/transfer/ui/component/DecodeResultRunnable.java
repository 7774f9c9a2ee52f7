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
  
  DecodeResultRunnable(ScanDecodeCallback paramScanDecodeCallback, long paramLong, List paramList)
  {
    outer = paramScanDecodeCallback;
    requestId = paramLong;
    results = paramList;
  }
  
  @Override
  public final void run()
  {
    // ignore results that belong to an outdated decode session
    if ((outer.view.decodeSessionId == requestId) && (requestId != 0L))
    {
      // Decoding stops as soon as a matching result arrives, before the listener is called.
      outer.view.stopDecode();
      if ((results != null) && (!results.isEmpty()))
      {
        // Only the first result is reported; result_raw_data is present only when the decoder
        // supplied raw bytes.
        Bundle localBundle = new Bundle();
        String str = ((QBar.QBarResult)results.get(0)).data;
        localBundle.putString("result_content", str);
        int i = ((QBar.QBarResult)results.get(0)).typeID;
        localBundle.putInt("result_code_format", i);
        localBundle.putString("result_code_name", ((QBar.QBarResult)results.get(0)).typeName);
        byte[] arrayOfByte = ((QBar.QBarResult)results.get(0)).rawData;
        if (arrayOfByte != null) {
          localBundle.putByteArray("result_raw_data", arrayOfByte);
        }
        String.format("scan result format: %d, content:%s", new Object[] { Integer.valueOf(i), str });
        // Without a listener the result is dropped, though decoding has already stopped.
        if (outer.view.resultListener != null) {
          outer.view.resultListener.onScanResult(localBundle);
        }
      }
    }
  }
}
