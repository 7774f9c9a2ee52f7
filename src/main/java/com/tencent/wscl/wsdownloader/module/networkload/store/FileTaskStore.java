/*
 * Persists download tasks for a single shared store. Tasks live in an in-memory map, and each add,
 * put or remove rewrites the whole task file while holding the instance lock. loadTasks parses the
 * file on its own and never fills the map, so the map holds only tasks added since this instance
 * was created. storageDir is static, so setStorageDir moves the file for every later read and
 * write.
 */
package com.tencent.wscl.wsdownloader.module.networkload.store;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.wscl.wsdownloader.module.networkload.task.AppDownloadTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that keeps tasks in a map keyed by task.fileName and rewrites the whole map into one text
 * file after every change. Records end with ';', fields are split by ',', and the entries of
 * task.backupUrls are joined with "@@@".
 */
public class FileTaskStore implements TaskStore<AppDownloadTask> {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile FileTaskStore instance = null;

    /**
     * Static and shared. An empty value falls back to the default at the next read or write, and
     * that fallback is stored back here.
     */
    private static String storageDir = Environment.getExternalStorageDirectory().getPath()+"/secure/apks";
    private static final String defaultStorageDir = Environment.getExternalStorageDirectory().getPath()+"/secure/apks";

    private final static String TAG_TASKS_FILE_NAME = "temp3.dat";

    /**
     * Keyed by fileName, so a later task with the same name replaces the earlier one. A null
     * fileName is a valid HashMap key.
     */
    private final Map<String, AppDownloadTask> tasks = new HashMap<String, AppDownloadTask>();
    /**
     * A reused buffer for building the file text. saveTasks writes into it, and every caller of
     * saveTasks holds this instance's lock.
     */
    private final StringBuilder sb = new StringBuilder();

    private FileTaskStore() {

    }

    /**
     * The lock is taken only while the instance is still null. After clear sets it to null, the
     * next call builds a new, empty store.
     */
    public static FileTaskStore getInstance() {
        if (null == instance) {
            synchronized (FileTaskStore.class) {
                if (null == instance) {
                    instance = new FileTaskStore();
                }
            }
        }
        return instance;
    }

    @Override
    public final void setStorageDir(String dir) {
        storageDir = dir;
    }

    @Override
    public final boolean addTask(AppDownloadTask networkLoadTask) {
        return putTask(networkLoadTask);
    }

    @Override
    public final boolean addTasks(List<AppDownloadTask> AppDownloadTasks) {
        synchronized (this) {
            // addTasks and putTasks behave the same: both merge the list into the map and rewrite
            // the file.
            return mergeTasks(AppDownloadTasks);
        }
    }

    private boolean putTask(AppDownloadTask task) {
        synchronized (this) {
            // The file is rewritten on every call, even when an equal task is already stored.
            tasks.put(task.fileName, task);
            saveTasks(tasks);
            return true;
        }
    }

    @Override
    public final boolean putTasks(List<AppDownloadTask> AppDownloadTasks) {
        synchronized (this) {
            return mergeTasks(AppDownloadTasks);
        }
    }

    @Override
    public final boolean removeTask(AppDownloadTask task) {
        return deleteTask(task);
    }

  
    @Override
    public final void clear() {
        synchronized (this) {
            // Empties only the map and does not rewrite the file, so loadTasks still returns the
            // saved records. Setting instance to null detaches this object, and references held
            // elsewhere keep pointing at it.
            tasks.clear();
            if (instance != null) {
                instance = null;
            }
            return;
        }
         
    }

    private boolean deleteTask(AppDownloadTask task) {
        synchronized (this) {
            tasks.remove(task.fileName);
            saveTasks(tasks);
            return true;
        }
    }

    @Override
    public final boolean removeTasks(List<AppDownloadTask> AppDownloadTasks) {
        synchronized (this) {
            // A null or empty list returns true without touching the file.
            if (null == AppDownloadTasks || 0 == AppDownloadTasks.size()) {
                return true;
            }

            for (AppDownloadTask task : AppDownloadTasks) {
                tasks.remove(task.fileName);
            }

            saveTasks(tasks);

            return true;
        }
    }

    /**
     * Reads from the file, not from the map, and does not fill the map. Returns null, not an empty
     * list, when the file is missing or empty. A record that fails to parse is skipped.
     */
    @Override
    public final List<AppDownloadTask> loadTasks() {
        synchronized (this) {
            try {
                List<AppDownloadTask> ret = null;
                // A null or empty string means the file is missing, unreadable or empty, which
                // leaves ret null.
                String result = readTaskFile();
                if (!TextUtils.isEmpty(result)) {
                    // String.split drops trailing empty strings, so the ';' after the last record
                    // adds no empty element.
                    String[] taskStrArr = result.split(";");
                    if (0 != taskStrArr.length) {
                        ret = new ArrayList<AppDownloadTask>(taskStrArr.length);
                        for (String task_str : taskStrArr) {
                            final AppDownloadTask task;
                            try {
                                task = string2AppDownloadTask(task_str);
                            } catch (RuntimeException e) {
                                // For example, a record with fewer than 15 fields throws
                                // ArrayIndexOutOfBoundsException, and a bad number throws
                                // NumberFormatException.
                                continue;
                            }
                            if (null != task) {
                                ret.add(task);
                            }
                        }
                    }
                }

                return ret;
            } catch (Throwable e) {
                return null;
            }
        }
    }
    
 
   

 

    private static String readTaskFile() {
        File file = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = null;
        String ret = null;
        try {
            if (TextUtils.isEmpty(storageDir)) {
            	storageDir = defaultStorageDir;
            }

            file = new File(storageDir + File.separator + TAG_TASKS_FILE_NAME);
            if (!file.exists()) {
                return null;
            }

            final byte[] buf = new byte[1024];
            int length = 0;
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            baos = new ByteArrayOutputStream(1024);
            while (-1 != (length = bis.read(buf, 0, buf.length))) {
                baos.write(buf, 0, length);
            }
            // Decodes with the platform default charset, which matches the getBytes call in
            // saveTasks.
            ret = baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
            ret = null;
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
        }

        return ret;
    }

    private static AppDownloadTask string2AppDownloadTask(String task_str) {
        if (TextUtils.isEmpty(task_str)) {
            return null;
        }
        final AppDownloadTask task = new AppDownloadTask();
        // No stored value may contain ',' or ';', because these characters are the separators.
        // fields[1] is empty when the task had no backup URLs.
        final String[] fields = task_str.split(",");
        task.url = TextUtils.isEmpty(fields[0]) ? null : fields[0];
       String urls = TextUtils.isEmpty(fields[1]) ? "" : fields[1];
       // Each stored URL is followed by "@@@", and split drops the trailing empty part: "a@@@b@@@"
       // gives [a, b]. An empty field splits to one empty string, so that list holds a single "".
       if(urls.split("@@@").length > 0){
    	   task.backupUrls = new ArrayList<>(Arrays.asList(urls.split("@@@")));
       }else{
    	   task.backupUrls = new ArrayList<>();
       }
       
        task.pieceProgress = TextUtils.isEmpty(fields[2]) ? null : fields[2];
        task.status = Integer.valueOf(fields[3]);
        task.speed = Integer.valueOf(fields[4]);
        task.errorCode = Integer.valueOf(fields[5]);
        task.progress = Float.valueOf(fields[6]);
        task.fileName = TextUtils.isEmpty(fields[7]) ? null : fields[7];
        task.savePath = TextUtils.isEmpty(fields[8]) ? null : fields[8];
        task.priority = Integer.valueOf(fields[9]);
        // Only the exact text "true" sets resumable.
        task.resumable = null != fields[10] && fields[10].equals("true") ? true : false;  
        task.serverIp = null != fields[11] ? fields[11]:"";
        task.totalSize = (fields[12] != null ? Long.parseLong(fields[12]) : 0);
        task.downloadedSize =  (fields[13] != null ? Long.parseLong(fields[13]) : 0) ;
        task.retryTimes = (fields[14] != null ? Integer.parseInt(fields[14]) : 0) ;
        return task;
    }

    /**
     * 批量加入任务
     */
    private boolean mergeTasks(List<AppDownloadTask> AppDownloadTasks) {
        // Like removeTasks, a null or empty list returns true without rewriting the file.
        if (null == AppDownloadTasks || 0 == AppDownloadTasks.size()) {
            return true;
        }

        for (AppDownloadTask task : AppDownloadTasks) {
            tasks.put(task.fileName, task);
        }

        saveTasks(tasks);

        return true;
    }

    /**
     * An empty map writes an empty file, so removing the last task leaves no records in the file.
     */
    private void saveTasks(Map<String, AppDownloadTask> tasks) {

        if (null == tasks) {
            return;
        }

                FileOutputStream fos = null;

        try {


            // Clears text left over from the previous save before the buffer is rebuilt.
            sb.delete(0, sb.length());

            for (Map.Entry<String, AppDownloadTask> entry : tasks.entrySet()) {
                final AppDownloadTask task = entry.getValue();
                if (task != null) {
                    // Null strings are written as empty fields, and string2AppDownloadTask reads
                    // an empty url, pieceProgress, fileName or savePath back as null.
                    sb.append(null == task.url ? "" : task.url).append(',');
                     if(task.backupUrls != null){
                     for(String backurl :task.backupUrls){
                    	 // Each backup URL gets its own "@@@" terminator, so [a, b] becomes
                    	 // "a@@@b@@@".
                    	 sb.append(backurl).append("@@@");
                     }
                     }
                    sb.append(',').append(null == task.pieceProgress ? "" : task.pieceProgress).append(',').append(task.status).append(',').append(task.speed)
                    .append(',').append(task.errorCode).append(',').append(task.progress).append(',').append(null == task.fileName ? "" : task.fileName)
                    .append(',').append(null == task.savePath ? "" : task.savePath).append(',').append(task.priority).append(',')
                    .append(task.resumable ? "true" : "false").append(',').append(null == task.serverIp ? "" : task.serverIp).append(',').append(task.totalSize).append(',')
                    .append(task.downloadedSize).append(',').append(task.retryTimes).append(';');
                }
            }

            if (TextUtils.isEmpty(storageDir)) {
            	storageDir = defaultStorageDir;
            }

            File file = new File(storageDir);
            if (!file.exists()) {
                file.mkdirs();
            } else if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
            // FileOutputStream truncates the existing file, so the file holds only what this call
            // writes.
            fos = new FileOutputStream(file + File.separator + TAG_TASKS_FILE_NAME);
            fos.write(sb.toString().getBytes());
            fos.flush();
        } catch (Throwable e) {
            // Failures are only printed, and the calling methods still return true.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
