/*
 * Static helpers that read a byte range from a file, delete file trees, split paths on the
 * platform separator, and append bytes to a file after creating its parent directories. The
 * methods share no state and can be called in any order. The file methods report failure through
 * an empty array or false instead of throwing.
 */
package com.tencent.transfer.services.dataprovider.media.dao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils
{
    /**
     * 从文件指定偏移处读取指定长度的数据，出错时返回空数组
     */
    public static byte[] readFileSegment(String csvPath, int offset, int length)
    {
        File file = new File(csvPath);
        long fileSize = file.length();
        byte[] data = null;
        InputStream inputStream = null;
        try
        {
            inputStream = new FileInputStream(csvPath);
            // Moves past the first offset bytes so that the read starts at the requested position.
            inputStream.skip(offset);
            data = new byte[ length ];
            inputStream.read(data, 0, length);
        }
        catch (Exception e)
        {
            // Any exception returns an empty array, not null. This covers a missing file and a
            // negative length, which makes the array allocation throw.
            return new byte[ 0 ];
        }
        finally
        {
            // Runs on the early return from the catch as well, so the stream is always closed. A
            // failed close is only printed, and the data read is still returned.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }
    
    /**
     * 删除文件夹
     */
    public static boolean deleteAll(String[] filePathArray)
    {
        boolean result = true;
        // Each result overwrites the previous one, so the return value reflects only the last
        // path. An empty array returns true.
        for (String filePath : filePathArray)
        {
            result = deleteRecursive(filePath);
        }
        return result;
    }
    
    public static boolean deleteRecursive(String filePath)
    {
        File file = new File(filePath);
        // Children are deleted first because File.delete removes only empty directories. Their
        // results are ignored, so the return value comes from deleting this path itself.
        if (file.isDirectory())
        {
            if (!file.isDirectory())
            {
                return true;
            }
            String[] subFilePathList = file.list();
            for (int i = 0; i < subFilePathList.length; i++)
            {
                deleteRecursive(filePath + File.separator + subFilePathList[i]);
            }
        }
        return file.delete();
    }
    
    public static String getFileName(String fullName)
    {
        // With '/' as the separator, "/a/b.txt" gives index 2 and returns "b.txt". With no
        // separator the index is -1, so the whole string is returned. A trailing separator yields
        // "".
        int first = fullName.lastIndexOf(File.separator);
        return fullName.substring(first + 1);
    }
    
    public static String getParentDir(String fullName)
    {
        int first = fullName.lastIndexOf(File.separator);
        String parent = "";
        // The separator is kept: "/a/b.txt" gives "/a/". A path with no separator, or whose only
        // separator is at index 0 such as "/b", gives "".
        if (first > 0)
        {
            parent = fullName.substring(0, first + 1);
        }
        return parent;
    }
    
    public static String getBaseName(String fullName)
    {
        String result = "";
        int first = fullName.lastIndexOf(File.separator);
        // A single trailing separator is dropped before searching again, so "/a/dir/" becomes
        // "/a/dir", the index becomes 2, and the result is "dir".
        if (first == fullName.length() - 1)
        {
            fullName = fullName.substring(0, fullName.length() - 1);
            first = fullName.lastIndexOf(File.separator);
        }
        first += 1;
        // A name with no separator leaves first at 0 after the increment, so "name" returns ""
        // rather than itself.
        if (first > 0)
        {
            result = fullName.substring(first);
        }
        return result;
    }
    
    /**
     * 文件追加写方法，该方法针对文件较小时
     * 
     * @param filePath 写文本的文件路径
     * @param length 文本长度
     * @param textBytes 写的文本bytes
     * @return true表示成功，false表示失败
     */
    public static boolean appendBytes(String filePath, int length,
            byte[] textBytes)
    {
        File f = new File(filePath);
        File parent = f.getParentFile();
        new StringBuilder("appendData ").append(parent).append(" ")
                .append(filePath);
        // A bare file name has no parent File, and the method then returns false without writing.
        if (parent != null)
        {
            if (!parent.exists())
            {
                boolean succ = parent.mkdirs();
                if (!succ)
                {
                    return false;
                }
            }
            if (!f.exists())
            {
                try
                {
                    if (!f.createNewFile())
                    {
                        return false;
                    }
                }
                catch (IOException e)
                {
                    return false;
                }
            }
        }
        else
        {
            return false;
        }

        OutputStream os;
        os = null;
        try
        {
            // Opening with append true keeps the existing contents and adds the bytes at the end.
            os = new FileOutputStream(f, true);
            // Only the first length bytes of textBytes are written, so length must not exceed the
            // array size.
            os.write(textBytes, 0, length);
            return true;
        }
        catch (FileNotFoundException e)
        {
            return false;

        }
        catch (IOException e)
        {
            return false;

        }
        finally
        {
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e)
                {
                    new StringBuilder("outputStream close error")
                            .append(e.getMessage());
                }
            }
        }
    }
}
