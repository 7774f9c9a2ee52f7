/*
 * Persists a string map as UTF-8 lines of key, tab, value, and raw bytes, each stored under a
 * directory and file name joined with "/". writeMap replaces the file and readMap parses it back,
 * keeping only lines that split into exactly two fields. appendBytes adds to the end of a file and
 * readBytes returns all of it. Every method catches its exceptions, prints the stack trace and
 * reports failure as false or null instead of throwing.
 */
package com.tencent.transfer.services.backup.send;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public final class FileUtils {
    /**
     * Missing directories are created first, and the file is truncated. Example: {a=1, b=2} is
     * written as "a\t1\nb\t2\n" in the map's iteration order. Any exception gives false.
     */
    public static boolean writeMap(Map<String, String> data, String path, String filename) {
        boolean writeSuccess = true;

        FileOutputStream out = null;

        try {
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            out = new FileOutputStream(path + "/" + filename, false);

            StringBuilder local = new StringBuilder();

            // All content is built in memory and sent with a single write.
            for (Map.Entry dataEntry : data.entrySet()) {
                local.append((String) dataEntry.getKey() + "\t" + (String) dataEntry.getValue() + "\n");
            }

            out.write(local.toString().getBytes("UTF-8"));
        } catch (Exception ex) {
            writeSuccess = false;

            ex.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
            }
        }

        return writeSuccess;
    }

    /**
     * Returns null when the directory is missing, when the file is missing (opening it throws), or
     * on a read error. An empty file yields an empty map.
     */
    public static Map<String, String> readMap(String path, String filename) {
        FileInputStream in = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader mapReader = null;

        Map<String, String> map = new HashMap();

        try {
            File inputFile = new File(path);
            if (!inputFile.exists()) {
                return null;
            }

            in = new FileInputStream(new File(path + "/" + filename));
            inputStreamReader = new InputStreamReader(in, "UTF-8");
            mapReader = new BufferedReader(inputStreamReader);
            String line;

            while ((line = mapReader.readLine()) != null) {
                // split drops trailing empty strings, so "a\t" yields one field and is skipped, as
                // is "a\t1\t2"; a later duplicate key overwrites the earlier one.
                String[] arr = line.split("\t");
                if ((arr != null) && (arr.length == 2)) {
                    map.put(arr[0], arr[1]);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            return null;
        } finally {
            // Closing the BufferedReader closes the reader and stream it wraps.
            if (mapReader != null) {
                try {
                    mapReader.close();
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
            }
        }

        return map;
    }

    /**
     * Append mode puts each call's bytes after the existing content; missing directories are
     * created, and any exception gives false.
     */
    public static boolean appendBytes(byte[] data, String path, String filename) {
        boolean success = true;

        FileOutputStream out = null;

        try {
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            out = new FileOutputStream(path + "/" + filename, true);

            out.write(data);
        } catch (Exception ex) {
            success = false;

            ex.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
            }
        }

        return success;
    }

    /**
     * Sizes the buffer from File.length cast to int and fills it with a single read. Returns null
     * if the file is absent or on error; an empty file gives an empty array.
     */
    public static byte[] readBytes(String path, String filename) {
        File inputFile;
        byte[] outputByte = null;

        FileInputStream in = null;

        try {
            inputFile = new File(path + "/" + filename);

            if (!inputFile.exists()) {
                return null;
            }

            outputByte = new byte[(int) inputFile.length()];

            in = new FileInputStream(inputFile);

            in.read(outputByte);
        } catch (Exception ex) {
            outputByte = null;
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
            }
        }

        return outputByte;
    }
}
