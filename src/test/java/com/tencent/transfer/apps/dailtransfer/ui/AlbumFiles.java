package com.tencent.transfer.apps.dailtransfer.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Albums of real image files for the picture pages. */
final class AlbumFiles {
    /** An album of the folder dir holding one unchecked image file of each given size. */
    static PictureFragment.AlbumItem album(File dir, int... sizes) throws IOException {
        dir.mkdirs();
        PictureFragment.AlbumItem album = new PictureFragment.AlbumItem();
        album.name = dir.getPath();
        for (int i = 0; i < sizes.length; i++) {
            File f = new File(dir, i + ".jpg");
            FileOutputStream out = new FileOutputStream(f);
            out.write(new byte[sizes[i]]);
            out.close();
            album.addImage(new PictureFragment.AlbumItem.ImageEntry(f.getPath()));
        }
        return album;
    }
}
