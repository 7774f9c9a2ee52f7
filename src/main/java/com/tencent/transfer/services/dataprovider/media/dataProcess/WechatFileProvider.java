/*
 * Stream provider that writes incoming files into one fixed folder under external storage, which
 * the list provider also reports as its save path.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.content.Context;
import android.os.Environment;

import com.tencent.transfer.services.dataprovider.access.DataProviderType;

import java.io.File;

public class WechatFileProvider extends BaseMediaProvider {
    public static final DataProviderType mDataType = DataProviderType.DATA_WECHAT_FILE_STREAM;
    /**
     * Ends with a separator, so a bare file name can be appended directly.
     */
    public static final String WECHAT_FILE_PATH = Environment.getExternalStorageDirectory()+File.separator+"tencent"+ File.separator+"transfer"+ File.separator+"MicroMsg"+File.separator;

    public WechatFileProvider(Context context) {
        super(context);
    }

    @Override
    protected String getDefaultSavePath() {
        return WECHAT_FILE_PATH;
    }

    @Override
    protected String getDefaultSavePathWithFileName(String fileName){
        // Only the last path segment is kept, so "x/y/report.doc" lands as the fixed folder plus
        // "report.doc".
        return WECHAT_FILE_PATH + new File(fileName).getName();
    }
    @Override
    public DataProviderType getDataCtrlType() {
        return mDataType;
    }
}
