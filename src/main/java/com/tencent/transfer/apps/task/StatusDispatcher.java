/*
 * Passes transfer status messages to a listener through a queue that one background thread drains,
 * and smooths the progress shown for each data type along the way. The send methods build
 * TransferStatusMsg objects and hand them to enqueue. enqueue creates the queue and the thread the
 * first time a message arrives. The thread runs each message through handleMessage, which updates
 * a ProgressState per data type. Between messages it moves the displayed progress toward the
 * reported value every 30 ms, sending synthetic progress messages as it goes. A TRANSFER_ALL_END
 * message ends the thread and clears its state, so the next enqueue starts a new thread.
 */
package com.tencent.transfer.apps.task;

import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferState;
import com.tencent.transfer.services.media.record.MediaStats;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class StatusDispatcher {
    /**
     * Holds the last result code seen for each data type. The dispatch thread writes it for every
     * message it takes, including begin and progress messages. Because the map is static, every
     * instance shares it.
     */
    private static Map<UTransferDataType, Integer> resultCodes = new HashMap<>();
    /**
     * Is read and written only on the dispatch thread, by handleMessage and by the animation loop.
     * Data-type codes that toDataType does not map all share the TRANSFER_NONE entry.
     */
    private final Map<UTransferDataType, ProgressState> progressStates = new HashMap<>();
    private TransferTaskListener listener;
    /**
     * Is created by enqueue and set back to null by the dispatch thread once TRANSFER_ALL_END has
     * been handled.
     */
    private LinkedBlockingQueue<TransferStatusMsg> messageQueue;
    private DispatchThread dispatchThread;
    /**
     * Becomes true after TRANSFER_ALL_END. From then on deliver drops every message except
     * TRANSFER_ALL_END.
     */
    private boolean stopped = false;
    private boolean cancelled = false;

    private final class DispatchThread extends Thread {
        private DispatchThread() {
        }

        @Override
        public final void run() {
            super.run();
            TransferStatusMsg transferStatusMsg = null;
            while (true) {
                try {
                    if (StatusDispatcher.this.messageQueue != null) {
                        // A zero timeout makes poll return at once, giving null when the queue is
                        // empty. The loop therefore never blocks on the queue; the pacing comes
                        // from the 30 ms sleep below.
                        transferStatusMsg = (TransferStatusMsg) StatusDispatcher.this.messageQueue.poll(0, TimeUnit.MILLISECONDS);
                    }
                    if (transferStatusMsg != null) {
                        StatusDispatcher.resultCodes.put(transferStatusMsg.getDataType(), Integer.valueOf(transferStatusMsg.getResultCode()));
                        // handleMessage returns true only for TRANSFER_ALL_END. The fields are
                        // then reset so the next enqueue builds a new queue and starts a new
                        // thread instead of offering to a thread that has exited.
                        if (StatusDispatcher.this.handleMessage(transferStatusMsg)) {
                            StatusDispatcher.this.dispatchThread = null;
                            StatusDispatcher.this.messageQueue = null;
                            StatusDispatcher.this.progressStates.clear();
                            StatusDispatcher.this.stopped = true;
                            return;
                        }
                        // Skips the animation step and the sleep, so messages already waiting in
                        // the queue are handled one after another with no delay.
                        continue;
                    }
                    // No pending message: advance the displayed progress step by step toward the reported one.
                    try {
                        for (Map.Entry<UTransferDataType, ProgressState> entry : StatusDispatcher.this.progressStates.entrySet()) {
                            ProgressState progressState = entry.getValue();
                            // Each tick adds 2 while the display is below lastProgress, which is
                            // the target from before the latest report, capped at 100. For
                            // example, a display of 40 with lastProgress 50 reaches 50 after five
                            // ticks, about 150 ms.
                            if (progressState.progress < progressState.lastProgress) {
                                progressState.progress += 2;
                                if (progressState.progress > 100) {
                                    progressState.progress = 100;
                                }
                                StatusDispatcher.this.deliver(StatusDispatcher.createProgressMsg(entry.getKey(), progressState.progress, progressState.currentIndex, progressState.totalIndex));
                            } else if (progressState.progress < progressState.targetProgress) {
                                // Between lastProgress and targetProgress the display moves up
                                // only 1 point at a time. idleTicks counts milliseconds in steps
                                // of 30 and must exceed 2000, so this takes 68 ticks, roughly 2 s,
                                // per point.
                                if (progressState.idleTicks > 2000) {
                                    progressState.progress++;
                                    progressState.idleTicks = 0;
                                    StatusDispatcher.this.deliver(StatusDispatcher.createProgressMsg(entry.getKey(), progressState.progress, progressState.currentIndex, progressState.totalIndex));
                                } else {
                                    progressState.idleTicks += 30;
                                }
                            }
                        }
                        // Sets the tick length that the idleTicks increment of 30 assumes. An
                        // interrupt during the sleep is ignored and the loop carries on.
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                    }
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * progress is the value last shown. lastProgress is the previous reported target, which the
     * display catches up to quickly. targetProgress is the newest reported value, which the
     * display approaches slowly. The two indices are copied into the synthetic progress messages.
     */
    private final class ProgressState {
        int currentIndex;
        int idleTicks;
        int lastProgress;
        int progress;
        int targetProgress;
        int totalIndex;

        private ProgressState() {
            this.progress = 0;
            this.lastProgress = 0;
            this.targetProgress = 0;
            this.idleTicks = 0;
        }
    }

    public final void setListener(TransferTaskListener sharkService) {
        this.listener = sharkService;
    }

    final void sendAllBegin() {
        TransferStatusMsg transferStatusMsg = new TransferStatusMsg();
        transferStatusMsg.setStatus(UTransferState.TRANSFER_ALL_BEGIN);
        enqueue(transferStatusMsg);
    }

    final void sendDataBegin(int dataType) {
        TransferStatusMsg transferStatusMsg = new TransferStatusMsg();
        transferStatusMsg.setStatus(UTransferState.TRANSFER_DATA_BEGIN);
        transferStatusMsg.setDataType(toDataType(dataType));
        // Sets the target to 5, which reserves 0–5 for the begin phase. Transferring reports then
        // fill the range 5–100.
        transferStatusMsg.setProgress(5);
        enqueue(transferStatusMsg);
    }

    final void sendDataTransferring(int dataType, int currentIndex, int totalIndex) {
        // A totalIndex of zero sends nothing, which avoids dividing by zero below.
        if (totalIndex != 0) {
            TransferStatusMsg transferStatusMsg = new TransferStatusMsg();
            transferStatusMsg.setStatus(UTransferState.TRANSFER_DATA_TRANSFERRING);
            transferStatusMsg.setDataType(toDataType(dataType));
            // Maps the item count onto the range 5–100 using integer division. For example, item
            // 10 of 40 gives 10*95/40 + 5 = 23 + 5 = 28.
            transferStatusMsg.setProgress(currentIndex * 95 / totalIndex + 5);
            transferStatusMsg.setTotalIndex(totalIndex);
            transferStatusMsg.setCurrentIndex(currentIndex);
            enqueue(transferStatusMsg);
        }
    }

    final void sendDataEnd(int dataType, MediaStats mediaStats) {
        TransferStatusMsg transferStatusMsg = new TransferStatusMsg();
        // Copies the MediaStats fields into message fields as follows: songs to totalIndex, videos
        // to add, apps to update, others to repeat, and photos to the result code.
        transferStatusMsg.setTotalIndex(mediaStats.songs);
        transferStatusMsg.setAdd(mediaStats.videos);
        transferStatusMsg.setUpdate(mediaStats.apps);
        transferStatusMsg.setRepeat(mediaStats.others);
        transferStatusMsg.setStatus(UTransferState.TRANSFER_DATA_END);
        transferStatusMsg.setDataType(toDataType(dataType));
        transferStatusMsg.setProgress(100);
        transferStatusMsg.setResultCode(mediaStats.photos);
        enqueue(transferStatusMsg);
    }

    final void sendAllEnd(int resultCode) {
        TransferStatusMsg transferStatusMsg = new TransferStatusMsg();
        transferStatusMsg.setStatus(UTransferState.TRANSFER_ALL_END);
        transferStatusMsg.setResultCode(resultCode);
        enqueue(transferStatusMsg);
    }

    /**
     * Can be called from the caller's thread. The queue must exist before offer. The thread starts
     * only after the offer, so its first poll already finds this message.
     */
    private void enqueue(TransferStatusMsg transferStatusMsg) {
        if (this.messageQueue == null) {
            this.messageQueue = new LinkedBlockingQueue<>();
        }
        this.messageQueue.offer(transferStatusMsg);
        if (this.dispatchThread == null) {
            this.dispatchThread = new DispatchThread();
            this.dispatchThread.start();
        }
    }

    /**
     * Runs on the dispatch thread and returns true only when dispatching should stop. Only the
     * begin, end and all-end messages reach the listener directly. Transferring messages only move
     * targets, and the listener sees them as synthetic progress messages from the animation loop.
     */
    private boolean handleMessage(TransferStatusMsg transferStatusMsg) {
        ProgressState progressState;
        switch (transferStatusMsg.getStatus()) {
            case TRANSFER_ALL_BEGIN:
                deliver(transferStatusMsg);
                break;
            case TRANSFER_DATA_END:
                // Removes the data type's state so the animation loop stops moving it. Then, on
                // this thread, it steps from the displayed value to 100 in increments of 2,
                // pausing 10 ms at each step, and only then delivers the end message. For example,
                // starting from 90 it sends 92, 94, 96, 98 and 100 over about 50 ms. If no state
                // exists it starts from 0, which takes 50 steps. Queued messages wait until this
                // finishes.
                progressState = this.progressStates.get(transferStatusMsg.getDataType());
                int progress = progressState != null ? progressState.progress : 0;
                if (progressState != null) {
                    this.progressStates.remove(transferStatusMsg.getDataType());
                }
                while (progress < 100) {
                    progress += 2;
                    if (progress > 100) {
                        progress = 100;
                    }
                    deliver(createProgressMsg(transferStatusMsg.getDataType(), progress, progressState != null ? progressState.currentIndex : 0, progressState != null ? progressState.totalIndex : 0));
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                deliver(transferStatusMsg);
                break;
            case TRANSFER_DATA_BEGIN:
                progressState = this.progressStates.get(transferStatusMsg.getDataType());
                if (progressState != null) {
                    progressState.lastProgress = 0;
                    progressState.targetProgress = transferStatusMsg.getProgress();
                } else {
                    progressState = new ProgressState();
                    progressState.progress = 0;
                    progressState.lastProgress = 0;
                    progressState.targetProgress = transferStatusMsg.getProgress();
                    this.progressStates.put(transferStatusMsg.getDataType(), progressState);
                }
                // Replaces the reported value of 5 with the displayed value, so the listener never
                // sees progress go backward.
                transferStatusMsg.setProgress(progressState.progress);
                deliver(transferStatusMsg);
                break;
            case TRANSFER_ALL_END:
                deliver(transferStatusMsg);
                return true;
            case TRANSFER_DATA_TRANSFERRING:
                progressState = this.progressStates.get(transferStatusMsg.getDataType());
                // The first report for a data type only creates its state and sets the target.
                // Nothing is delivered until the animation loop reaches that target.
                if (progressState == null) {
                    progressState = new ProgressState();
                    progressState.progress = 0;
                    progressState.lastProgress = 0;
                    progressState.targetProgress = transferStatusMsg.getProgress();
                    progressState.totalIndex = transferStatusMsg.getTotalIndex();
                    progressState.currentIndex = transferStatusMsg.getCurrentIndex();
                    this.progressStates.put(transferStatusMsg.getDataType(), progressState);
                    break;
                }
                // Moves the previous target into lastProgress so the display rushes up to it. The
                // new report then becomes the slower target. The display therefore trails one
                // report behind.
                progressState.lastProgress = progressState.targetProgress;
                progressState.targetProgress = transferStatusMsg.getProgress();
                progressState.totalIndex = transferStatusMsg.getTotalIndex();
                progressState.currentIndex = transferStatusMsg.getCurrentIndex();
                break;
            default:
                break;
        }
        return false;
    }

    private void deliver(TransferStatusMsg transferStatusMsg) {
        // Messages are dropped when no listener is set. After stopped becomes true, only
        // TRANSFER_ALL_END gets through.
        if (!this.stopped || transferStatusMsg.getStatus() == UTransferState.TRANSFER_ALL_END) {
            TransferTaskListener sharkService = this.listener;
            if (sharkService != null) {
                sharkService.onStatus(transferStatusMsg);
            }
        }
    }

    /**
     * Maps codes 0, 1, 2, 3 and 5. Code 4, negative codes and every other code become
     * TRANSFER_NONE.
     */
    private static UTransferDataType toDataType(int dataType) {
        UTransferDataType transferDataType = UTransferDataType.TRANSFER_NONE;
        switch (dataType) {
            case 0:
                return UTransferDataType.TRANSFER_CONTACT;
            case 1:
                return UTransferDataType.TRANSFER_CONTACT_PHOTO;
            case 2:
                return UTransferDataType.TRANSFER_SMS;
            case 3:
                return UTransferDataType.TRANSFER_CALLLOG;
            case 5:
                return UTransferDataType.TRANSFER_CALENDAR;
            default:
                return transferDataType;
        }
    }

    /**
     * Builds a TRANSFER_DATA_TRANSFERRING message with an empty file name. Both the animation loop
     * and the end-of-data ramp use it.
     */
    private static TransferStatusMsg createProgressMsg(UTransferDataType uTransferDataType, int progress, int currentIndex, int totalIndex) {
        TransferStatusMsg transferStatusMsg = new TransferStatusMsg();
        transferStatusMsg.setDataType(uTransferDataType);
        transferStatusMsg.setProgress(progress);
        transferStatusMsg.setCurrentIndex(currentIndex);
        transferStatusMsg.setTotalIndex(totalIndex);
        transferStatusMsg.setFileName("");
        transferStatusMsg.setStatus(UTransferState.TRANSFER_DATA_TRANSFERRING);
        return transferStatusMsg;
    }

    /**
     * Only sets the cancelled flag. The queue, the dispatch thread and stopped are left as they
     * are.
     */
    final void markFinished() {
        this.cancelled = true;
    }
}
