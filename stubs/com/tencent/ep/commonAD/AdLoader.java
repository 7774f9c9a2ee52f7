// Stand-in for the maker's EP SDK, not served: interface AdLoader, only what the project calls.
package com.tencent.ep.commonAD;

import com.tencent.transfer.ui.module.shiftresult.AdModel;
import java.util.List;

import android.os.Message;

public interface AdLoader {

    void setExperiment(String p0);

    void load();
}
