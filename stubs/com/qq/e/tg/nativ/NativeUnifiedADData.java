// Stand-in for the GDT ad SDK, not served: NativeUnifiedADData, only what the project calls.
package com.qq.e.tg.nativ;

import java.util.List;

public class NativeUnifiedADData {

    public String getTitle() { return null; }

    public String getDesc() { return null; }

    public String getIconUrl() { return null; }

    public String getImgUrl() { return null; }

    public int getPictureHeight() { return 0; }

    public int getPictureWidth() { return 0; }

    public List<String> getImgList() { return null; }

    public String getCTAText() { return null; }
}
