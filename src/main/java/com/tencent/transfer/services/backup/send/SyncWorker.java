/*
 * Runs on its own thread, taking MediaItem tasks from a queue shared with other workers until the
 * queue is empty or the worker is cancelled. For each task it counts existing device records,
 * reads the task's record file in batches with RecordFileReader, hands each batch to DataImporter,
 * and counts again to derive a status code kept in stats.photos. After a contacts task it also
 * restores contact photos from the photo-map item. Each step is reported through ImportListener,
 * and onFinished is called once as the thread ends.
 */
package com.tencent.transfer.services.backup.send;

import android.content.Context;

import com.tencent.transfer.services.media.record.MediaItem;
import com.tencent.transfer.services.media.record.MediaStats;
import com.tencent.transfer.services.media.record.SyncCounters;
import com.tencent.transfer.services.dataprovider.dao.calendar.SYSCalendarNewDaoV4Below;
import com.tencent.transfer.services.dataprovider.dao.callLog.SYSCallLogDaoV2;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;
import com.tencent.transfer.services.dataprovider.dao.sms.SYSSmsDaoV2;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.usage.StatReporter;

import java.util.List;
import java.util.Map;
import java.util.Queue;

public final class SyncWorker extends Thread {
    private ImportListener listener;
    private DataImporter writer;
    private Context context;
    private Queue<MediaItem> taskQueue;
    /**
     * Volatile because SyncDispatcher reads it from other threads.
     */
    private volatile boolean finished = false;
    /**
     * Becomes true once any task ends with status 1 and never goes back.
     */
    private boolean successful = false;
    private MediaItem currentTask;
    private volatile boolean cancelled = false;
    private RecordFileReader reader;
    /**
     * Photo-map entries, read once per worker and reused by later contacts tasks.
     */
    private Map<String, String> sourceMap;
    private Map<String, String> targetMap;

    public SyncWorker(Context context, Queue<MediaItem> taskQueue, MediaItem currentTask, ImportListener listener) {
        this.context = context;
        this.taskQueue = taskQueue;
        this.listener = listener;
        this.currentTask = currentTask;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final boolean isSuccessful() {
        return successful;
    }

    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final void run() {
        finished = false;
        while (!cancelled) {
            MediaItem task = taskQueue.poll();
            if (task == null) {
                break;
            }
            int sent;
            MediaStats stats;
            List<ContactEntity> entityList;
            listener.onTypeStart(task.index);
            // Device count before import, chosen by index: 0 and 1 contacts, 2 SMS, 3 call log, 5
            // calendar, any other index 0.
            int local = 0;
            int i = task.index;
            if (i != 0 && i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 5) {
                            local = SYSCalendarNewDaoV4Below.getIDao(context).queryNumber();
                        }
                    } else {
                        local = SYSCallLogDaoV2.getIDao(context).queryNumber();
                    }
                } else {
                    local = SYSSmsDaoV2.getIDao(context).queryNumber();
                }
            } else {
                local = SYSContactDaoV2.getIDao(context).queryNumber();
            }
            stats = new MediaStats();
            // stats.photos holds the status: 1 success, 2 cancelled, 10 read failure, 20 nothing
            // on the device after import.
            stats.photos = 1;
            // Reader and importer are created once per worker and reset for each task by
            // setDataType and init.
            if (reader == null) {
                reader = new RecordFileReader();
            }
            if (writer == null) {
                writer = new DataImporter(context);
            }
            reader.setDataType(task.index);
            writer.init(task.index);
            sent = 0;
            while (true) {
                if (cancelled) {
                    stats.photos = 2;
                    break;
                }
                // Each call returns up to 50 entities and advances the reader; e.g. 120 records
                // arrive as 50, 50 and 20, then an empty list ends the loop.
                entityList = reader.readEntities(task.displayName, task.filePath);
                if (!(entityList == null || entityList.size() == 0)) {
                    // songs counts entities read; videos, apps and others add the importer's
                    // total, done and failed counts.
                    stats.songs += entityList.size();
                    sent += entityList.size();
                    SyncCounters counts = writer.importData(task.index, entityList);
                    stats.photos = 1;
                    stats.videos += counts.total;
                    stats.apps += counts.done;
                    stats.others += counts.failed;
                    // Progress compares the entities read so far with task.size, the count
                    // DataSender recorded when saving.
                    listener.onProgress(task.index, sent, task.size);
                } else {
                    if (entityList == null) {
                        // A null list means the read threw; an empty list is a normal end.
                        stats.photos = 10;
                    }
                    break;
                }
            }
            if (stats.photos != 10) {
                int remote;
                i = task.index;
                if (i != 0 && i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            remote = i == 5 ? SYSCalendarNewDaoV4Below.getIDao(context).queryNumber() : 0;
                        } else {
                            remote = SYSCallLogDaoV2.getIDao(context).queryNumber();
                        }
                    } else {
                        remote = SYSSmsDaoV2.getIDao(context).queryNumber();
                    }
                } else {
                    remote = SYSContactDaoV2.getIDao(context).queryNumber();
                }
                // Equivalent to local >= 0: if the device holds no records of this type after
                // import, the status becomes 20, also replacing a cancel status.
                if ((local == 0 || local > 0) && remote == 0) {
                    stats.photos = 20;
                }
            }
            // Per-type result counters exist for indexes 0, 5, 2 and 3 only; index 1 reports none.
            if (stats.photos != 1) {
                i = task.index;
                if (i != 0) {
                    if (i != 5) {
                        if (i != 2) {
                            if (i == 3) {
                                StatReporter.reportCount(90846);
                            }
                        } else {
                            StatReporter.reportCount(90845);
                        }
                    } else {
                        StatReporter.reportCount(90844);
                    }
                } else {
                    StatReporter.reportCount(90842);
                }
            } else {
                this.successful = true;
                i = task.index;
                if (i != 0) {
                    if (i != 5) {
                        if (i != 2) {
                            if (i == 3) {
                                StatReporter.reportCount(90841);
                            }
                        } else {
                            StatReporter.reportCount(90840);
                        }
                    } else {
                        StatReporter.reportCount(90839);
                    }
                } else {
                    StatReporter.reportCount(90837);
                }
            }
            listener.onTypeResult(task.index, stats);
            // Photos follow only a contacts task at index 0, and only when a photo-map item was
            // loaded.
            if (task.index == 0 && currentTask != null) {
                listener.onTypeStart(currentTask.index);
                MediaItem item = currentTask;
                DataImporter writer = this.writer;
                if (writer != null) {
                    // Ids assigned by DataImporter; when this is null or empty the photo loop is
                    // skipped but its result is still reported.
                    targetMap = writer.getIdMapping();
                    if (sourceMap == null) {
                        sourceMap = FileUtils.readMap(item.displayName, item.filePath);
                    }
                    if (!(sourceMap == null || targetMap == null || targetMap.size() == 0)) {
                        sent = 0;
                        // Each key names a photo file in the photo-map directory, and each value
                        // is looked up in targetMap to get the id the photo is saved to.
                        for (Map.Entry<String, String> entity : sourceMap.entrySet()) {
                            if (!cancelled) {
                                if (entity.getKey() != null) {
                                    sent++;
                                    String targetId = targetMap.get(entity.getValue());
                                    byte[] data = FileUtils.readBytes(item.displayName, entity.getKey());
                                    writer.saveContactPhoto(targetId, data);
                                    listener.onProgress(item.index, sent, item.size);
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
                // Reuses the contacts task's stats object, so the photo result carries the
                // contacts status and counters.
                listener.onTypeResult(item.index, stats);
            }
        }
        // Set before onFinished so the dispatcher's all-finished check includes this worker.
        finished = true;
        listener.onFinished();
    }
}
