package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.transfer.ui.component.MediaFile;

import java.util.ArrayList;

/**
 * A group of media that is picked for transfer as a whole or file by file (MediaGroup).
 */
public interface TransferType {

    /** The selected files of the group. */
    ArrayList<MediaFile> getFiles();

    boolean isAllSelected();

    void setAllSelected(boolean selected);
}
