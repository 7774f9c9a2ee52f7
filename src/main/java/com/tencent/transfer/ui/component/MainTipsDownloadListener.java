package com.tencent.transfer.ui.component;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.AppDownloadDetailActivity;
import com.tencent.wscl.device.PrefsUtil;

final class MainTipsDownloadListener
  implements View.OnClickListener
{
  final MainTipsAD tipsView;
  
  MainTipsDownloadListener(MainTipsAD tips)
  {
    tipsView = tips;
  }
  
  @Override
  public final void onClick(View view)
  {
    StatReporter.reportCount(90406);
    view.getContext().startActivity(new Intent(view.getContext(), AppDownloadDetailActivity.class));
    // Invisible keeps the tip's space in the layout; both listeners then set the same
    // "k_c_m_t_a" flag.
    tipsView.setVisibility(View.INVISIBLE);
    PrefsUtil.putBoolean("k_c_m_t_a", true);
  }
}
