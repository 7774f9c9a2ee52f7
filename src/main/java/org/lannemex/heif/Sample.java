/*
 * Prints every metadata entry of one image file from external storage. readMetadata first detects
 * the file type from a buffered stream. HEIF files are then read again from the path by
 * HeifMetadataReader; other types are parsed from the same buffered stream by MetadataReader.
 */
package org.lannemex.heif;

import android.os.Environment;

import com.media.imaging.FileType;
import com.media.imaging.FileTypeDetector;
import com.media.imaging.MetadataException;
import com.media.imaging.MetadataReader;
import com.media.metadata.Metadata;
import com.media.metadata.MetadataEntry;
import com.media.metadata.MetadataGroup;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Sample {
    public static void main(String[] args) {

        try {

            // The path is fixed: a file named 1.HEIC in folder 1 under the external storage root.
            String filePath = Environment.getExternalStorageDirectory() + File.separator +"1"+ File.separator +"1.HEIC";
            File file = new File(filePath);

            Metadata metadata = readMetadata(file);

            for (MetadataGroup group : metadata.getGroups()) {
                for (MetadataEntry tag : group.getEntries()) {
                    System.out.println(tag);
                }
            }
        } catch (MetadataException | IOException e) {
            // Metadata and I/O failures are only printed; main then ends.
            e.printStackTrace();
        }
    }

    private static Metadata readMetadata(File file) throws MetadataException, IOException
    {
        Metadata metadata;
        InputStream inputStream = new FileInputStream(file);
        try {
            BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);
            FileType fileType = FileTypeDetector.detect(bufferedStream);
            // HeifMetadataReader opens its own RandomAccessFile on the path, so for HEIF the
            // stream here serves only for type detection.
            if (fileType == FileType.Heif) {
                metadata = HeifMetadataReader.readMetadata(file);
            } else {
                metadata = MetadataReader.read(bufferedStream, file.length(), fileType);
            }
        }
        finally {
            // The file stream is closed whether or not detection or parsing throws.
            inputStream.close();
        }

        return metadata;
    }
}
