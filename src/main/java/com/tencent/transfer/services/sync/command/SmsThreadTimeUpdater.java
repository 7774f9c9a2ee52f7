/*
 * Runnable that asks the SMS data provider to update all thread times.
 * TransferProcedure.onSessionFinished starts it on its own thread once a session ends.
 */
package com.tencent.transfer.services.sync.command;

import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.IDataProvider;
import com.tencent.transfer.services.dataprovider.access.ProviderFactory;
import com.tencent.transfer.services.dataprovider.access.ThreadTimeListener;

final class SmsThreadTimeUpdater
  implements Runnable
{
  final TransferProcedure procedure;

  SmsThreadTimeUpdater(TransferProcedure transferProcedure)
  {
    procedure = transferProcedure;
  }

  @Override
  public final void run()
  {
    IDataProvider provider = ProviderFactory.createProvider(DataProviderType.DATA_SMS);
    // The cast assumes the SMS provider implements ThreadTimeListener, and it would throw
    // ClassCastException if it did not.
    if (provider != null)
      ((ThreadTimeListener)provider).updateAllThreadTime();
  }
}
