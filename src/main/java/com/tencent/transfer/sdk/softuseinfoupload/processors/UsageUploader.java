package com.tencent.transfer.sdk.softuseinfoupload.processors;

import com.tencent.transfer.sdk.access.SoftUseInfoUploadLogic;

/**
 * Sends the kept usage records through the usage-upload service; the network session that carries
 * them is registered under the same guid.
 */
public class UsageUploader {

    public void upload(String guid) {
        SoftUseInfoUploadLogic.upload(true);
    }
}
