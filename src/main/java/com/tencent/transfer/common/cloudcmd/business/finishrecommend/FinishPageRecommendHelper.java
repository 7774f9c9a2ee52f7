package com.tencent.transfer.common.cloudcmd.business.finishrecommend;

import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.wscl.device.CrashReporter;
import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.prefs.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成页推荐下发命令帮助类
 */
public class FinishPageRecommendHelper {
    private static final String TAG = "a";
    private static String SEPARATOR = "@@";

    /**
     * 在生效时间内且总开关开启时，按照权重选取一个推荐项
     */
    public static FinishPageRecommendObject choose() {
        FinishPageRecommendConfig config = load();
        if (config == null) {
            return null;
        }
        // Start and end times are in seconds, so the clock is converted. Both bounds count as
        // inside the window.
        long now = System.currentTimeMillis() / 1000;
        if (now < config.startTime || now > config.endTime) {
            return null;
        }
        if (!config.enabled) {
            return null;
        }
        if (config.items == null || config.items.size() == 0) {
            return null;
        }
        return chooseWeighted(config.items);
    }

    /**
     * 按照权重选取一个item
     */
    private static FinishPageRecommendObject chooseWeighted(List<String> items) {
        if (items == null || items.size() == 0) {
            return null;
        }
        List<FinishPageRecommendObject> recommendObjects = new ArrayList<>();
        List<Integer> weightList = new ArrayList<>();
        for (String item : items) {
            FinishPageRecommendObject recommendObject = new FinishPageRecommendObject();
            // split takes a regex, hence the escaped pipe. Field order is
            // iconUrl|title|desc|type|weight.
            String[] parts = item.split("\\|");

            try {
                if (parts.length >= 4) {
                    recommendObject.iconUrl = StringUtil.nullToEmpty(parts[0]);
                    recommendObject.title = StringUtil.nullToEmpty(parts[1]);
                    recommendObject.desc = StringUtil.nullToEmpty(parts[2]);
                    recommendObject.type = Integer.valueOf(parts[3]);
                    // 跳过所有已安装的应用
                    boolean installed = false;
                    // Types 0 and 1 each map to one package, and an item is dropped when its
                    // package is installed. Items of other types are never dropped for this
                    // reason.
                    if (recommendObject.type == 0) {
                        installed = ApkInstallChecker.isInstalled("com.tencent.qqpimsecure");
                    } else if (recommendObject.type == 1) {
                        installed = ApkInstallChecker.isInstalled("com.tencent.gallerymanager");
                    }
                    if (installed) {
                        continue;
                    }
                    int weight = Integer.valueOf(parts[4]);
                    // Both lists are filled together, so index i names the same item in each.
                    weightList.add(weight);
                    recommendObjects.add(recommendObject);
                }
            } catch (Exception e) {
                // A malformed item skips only that item; the rest are still considered.
                CrashReporter.logException(e);
            }
        }
        // 权重总和
        int sum = 0;
        for (int i = 0; i < weightList.size(); i++) {
            sum += weightList.get(i);
        }
        // No eligible items, or weights adding to zero or less, means nothing is shown.
        if (sum <= 0) {
            return null;
        }
        // Each item takes a share of weight/sum, and the random value is reduced by each share
        // until it fits. Weights 1 and 3 give shares 0.25 and 0.75. A value of 0.6 passes the
        // first share, drops to 0.35 and picks the second item.
        float randomValue = (float) Math.random();
        for (int i = 0; i < recommendObjects.size(); i++) {
            float weight = weightList.get(i) * 1.0F / sum;
            if (randomValue <= weight) {
                new StringBuilder("choose : ").append(recommendObjects.get(i).toString());
                return recommendObjects.get(i);
            }
            randomValue = randomValue - weight;
        }
        return null;
    }

    /**
     * 保存数据
     */
    static void save(FinishPageRecommendConfig config) {
        if (config == null) {
            return;
        }
        // 数据保存格式
        // long@@long@@boolean@@string1@@string2@@...@@stringN
        StringBuilder builder = new StringBuilder();
        builder.append(config.startTime);
        builder.append(SEPARATOR).append(config.endTime);
        // enabled is written as true/false, which load reads back with Boolean.valueOf.
        builder.append(SEPARATOR).append(config.enabled);
        if (config.items != null && config.items.size() > 0) {
            for (String item : config.items) {
                if (StringUtil.isBlank(item)) {
                    continue;
                }
                // An item must not contain the separator, because load splits on it and would cut
                // the item in two.
                builder.append(SEPARATOR).append(item);
            }
        }
        new StringBuilder("save : ").append(builder.toString());
        // Each save replaces the whole stored config under this key.
        SettingsManager.getInstance().putString("F_R_C_C", builder.toString());
    }

    /**
     * 从本地设置里面加载完成页推荐命令信息
     */
    private static FinishPageRecommendConfig load() {
        String configString = SettingsManager.getInstance().getString("F_R_C_C", "");
        if (StringUtil.isBlank(configString)) {
            return null;
        }
        // split treats the separator as a regex; "@@" has no special characters.
        String[] parts = configString.split(SEPARATOR);
        FinishPageRecommendConfig config = new FinishPageRecommendConfig();
        // A missing or bad time field fails the whole load, so choose shows nothing.
        try {
            config.startTime = Long.valueOf(parts[0]);
            config.endTime = Long.valueOf(parts[1]);
            config.enabled = Boolean.valueOf(parts[2]);
            List<String> items = new ArrayList<>();
            for (int i = 3; i < parts.length; i++) {
                if (!StringUtil.isBlank(parts[i])) {
                    items.add(parts[i]);
                }
            }
            config.items = items;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return config;
    }

}
