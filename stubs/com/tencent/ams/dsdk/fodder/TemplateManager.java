// Stand-in for the maker's ad SDK (AMS), not served: TemplateManager, only what the project calls.
package com.tencent.ams.dsdk.fodder;

public class TemplateManager {

    public static TemplateManager getInstance() { return INSTANCE; }

    private static final TemplateManager INSTANCE = new TemplateManager();

    public static String getTemplatePath(String templateId, boolean p1, int p2, String p3) { return null; }
}
