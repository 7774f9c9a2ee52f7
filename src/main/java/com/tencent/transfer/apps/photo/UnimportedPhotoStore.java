package com.tencent.transfer.apps.photo;

import com.tencent.qqpim.filescanner.FileTypes;
import com.tencent.transfer.services.dataprovider.media.dataProcess.MediaDirectories;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The received photos still waiting in the transfer's photo folder for the import into the
 * gallery: the names of the image files there.
 */
public final class UnimportedPhotoStore {

    /**
     * Null when the folder does not exist or cannot be read; otherwise the image file names,
     * possibly none.
     */
    public String[] getPhotoNames() {
        File dir = new File(MediaDirectories.getCameraDir());
        String[] names = dir.list();
        if (names == null) {
            return null;
        }
        List<String> photos = new ArrayList<>(names.length);
        for (String name : names) {
            if (FileTypes.isImage(name) && new File(dir, name).isFile()) {
                photos.add(name);
            }
        }
        return photos.toArray(new String[0]);
    }
}
