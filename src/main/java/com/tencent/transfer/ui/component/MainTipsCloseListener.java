package com.tencent.transfer.ui.component;

import android.view.View;

import com.tencent.wscl.device.PrefsUtil;

final class MainTipsCloseListener
  implements View.OnClickListener
{
  final MainTipsAD tipsView;
  
  MainTipsCloseListener(MainTipsAD tips)
  {
    tipsView = tips;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Gone frees the tip's space, unlike the download listener, which uses invisible.
    tipsView.setVisibility(View.GONE);
    // remember that the tips were dismissed
    PrefsUtil.putBoolean("k_c_m_t_a", true);
  }
}
