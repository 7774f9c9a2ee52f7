package protocol;

import com.qq.taf.jce.JceStruct;

/**
 * The summary of one data type as the transfer consumer collects it; read as a DataSummaryInfo.
 */
public final class InitDataItem extends DataSummaryInfo {

    public InitDataItem() {
    }

    @Override
    public JceStruct newInit() {
        return new InitDataItem();
    }
}
