/*
 * Buffers command packets for a connection in both directions, while a subclass supplies the byte
 * transport through sendBytes. Outgoing packs get a one-byte flag from encodePack. Acked or closed
 * packs are also kept in a confirm list, so resendFrom can send them again until
 * removeConfirmedPacks drops them by command number. Incoming packs enter through onRecvPack,
 * which strips that flag byte, and the poll methods drain them into an ordered list where unacked
 * packs come before acked ones.
 */
package com.tencent.transfer.services.connection;

import com.tencent.wscl.wsframework.services.sys.background.BlockingTimeoutQueue;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

abstract class AbstractPackQueue implements PackQueue {
    
    /**
     * Filled by onRecvPack; the poll methods drain it into waitingProcessQueue before taking a
     * pack.
     */
    private LinkedBlockingQueue<CommandPacket> recvQueue;
    /**
     * Received packs ordered by addToQueue: unacked packs first in arrival order, then acked ones.
     */
    private LinkedList<CommandPacket> waitingProcessQueue;
    // pack未确认队列
    private LinkedList<CommandPacket> waitingConfirmQueue;
    protected BlockingTimeoutQueue backgroundService;
    protected volatile boolean active;

    public AbstractPackQueue() {
        recvQueue = new LinkedBlockingQueue<CommandPacket>();
        waitingProcessQueue = new LinkedList<CommandPacket>();
        waitingConfirmQueue = new LinkedList<CommandPacket>();
        backgroundService = new BlockingTimeoutQueue();
        active = false;
    }

    @Override
    public boolean sendPack(CommandPacket pack) {
        if (null == pack) {
            return false;
        }
        String str = "pack.isAcked() = " + pack.isAcked() + "pack.getCommand() = "
                + pack.getCommand();
        // Packs with neither flag set are sent once and never kept for resend.
        if (pack.isAcked() || pack.isClosed()) {
            // only need confirm when sending data packs and control packs
            str = "addToWaitingConfirmeQueue() add seqNo = " + pack.getCommand();
            waitingConfirmQueue.offer(pack);
        }
        return sendPackBytes(pack);
    }

    /**
     * Shared by sendPack and resendFrom, so a resend sends the same encoded bytes without queuing
     * the pack a second time.
     */
    private boolean sendPackBytes(CommandPacket pack) {
        byte[] data = encodePack(pack);
        return sendBytes(data);
    }

    protected abstract boolean sendBytes(byte[] data);

    /**
     * The layout is one flag byte followed by the payload, and a null or empty payload yields
     * null. Example: an acked pack with payload [7, 8] encodes to [1, 7, 8], and an unacked one to
     * [0, 7, 8].
     */
    private static byte[] encodePack(CommandPacket pack) {
        if (null == pack) {
            return null;
        }

        byte[] dest = null;
        byte[] orig = pack.getPayload();
        if (orig != null && orig.length > 0) {
            /*
             * construct data to send: one leading byte tells
             * whether it's a data pack, followed by the pack data
             */
            String str = "constructPackToSend " + "original len:" + orig.length;
            dest = new byte[orig.length + 1];
            byte[] indicate0 = new byte[1];
            int indicator = pack.isAcked() ? 1 : 0;
            indicate0[0] = (byte) indicator;
            str = "constructPackToSend dest1 len:" + dest.length;
            System.arraycopy(indicate0, 0, dest, 0, indicate0.length);
            System.arraycopy(orig, 0, dest, indicate0.length, orig.length);
            str = "constructPackToSend dest2 len:" + dest.length;
        }
        return dest;
    }

    /**
     * Resends, in queue order, each confirm-list pack whose command number is at least startSeqNo,
     * and counts the sends that succeed. Example: with commands 3, 5, 7 and startSeqNo 5, packs 5
     * and 7 are resent and 2 is returned.
     */
    @Override
    public int resendFrom(int startSeqNo) {
        int count = 0;
        if (startSeqNo < 0) {
            return 0;
        }
        LinkedList<CommandPacket> waitingQueue = waitingConfirmQueue;
        if (waitingQueue == null || waitingQueue.size() <= 0) {
            return 0;
        }
        String str = "doReSend waitingQueue size = " + waitingQueue.size()
                + " startSeqNo: " + startSeqNo;

        boolean ret = false;
        for (CommandPacket packet : waitingQueue) {
            if (null == packet) {
                return 0;
            }
            if (packet.getCommand() >= startSeqNo) {
                ret = sendPackBytes(packet);
            } else {
                ret = false;
            }

            if (ret) {
                count++;
            }
        }
        return count;
    }

    /**
     * Matches are collected first because removing them while iterating the list would throw
     * ConcurrentModificationException. Example: with commands 3, 5, 7 and endSeqNo 5, packs 3 and
     * 5 are removed and 2 is returned.
     */
    @Override
    public int removeConfirmedPacks(int endSeqNo) {
        List<CommandPacket> tempList = new ArrayList<CommandPacket>();
        // first find out all packs that will be removed from the
        // waitingConfirmQueue
        for (CommandPacket packet : waitingConfirmQueue) {
            if (packet != null && packet.getCommand() <= endSeqNo) {
                tempList.add(packet);
            }
        }
        // remove those packs from waitingConfirmQueue
        int count = 0;
        for (CommandPacket command : tempList) {
            if (command != null) {
                boolean ret = waitingConfirmQueue.remove(command);
                if (ret) {
                    count++;
                }
            }
        }
        tempList.clear();
        return count;
    }

    @Override
    public CommandPacket pollRecvPack() {
        String str = "pollRecvPack mWaitingProcessPackQueue size:"
                + waitingProcessQueue.size();
        // Draining first lets newly received packs take their ordered place before the head is
        // taken; the result is null when both are empty.
        moveToList(recvQueue, waitingProcessQueue);
        return pollFirstPack(waitingProcessQueue);
    }

    @Override
    public CommandPacket blockingPollRecvPack() {
        String str = "blockingPollRecvPack mWaitingProcessPackQueue size:"
                + waitingProcessQueue.size();
        blockingMoveToList(recvQueue, waitingProcessQueue);
        return pollFirstPack(waitingProcessQueue);
    }

    /**
     * Waits up to three seconds only when both the list and the queue are empty; otherwise it
     * takes what is queued without blocking. If interrupted, it moves nothing, so the caller gets
     * null.
     */
    private static void blockingMoveToList(LinkedBlockingQueue<CommandPacket> queue,
            List<CommandPacket> list) {
        int waitingSize = list.size();
        int recvSize = queue.size();
        String str = "lost blockingSchedule waitingSize:" + waitingSize
                + " recvSize:" + recvSize;
        CommandPacket packet = null;
        if (waitingSize == 0 && recvSize == 0) {
            try {
                packet = queue.poll(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                str = "lost blockingSchedule InterruptedException:" + e.toString();
                return;
            }
        } else {
            packet = queue.poll();
        }

        while (true) {
            if (null == packet) {
                break;
            }
            addToQueue(list, packet);
            packet = queue.poll();
        }
    }

    private static void moveToList(LinkedBlockingQueue<CommandPacket> queue,
            List<CommandPacket> list) {
        CommandPacket packet = queue.poll();
        while (true) {
            if (null == packet) {
                break;
            }
            addToQueue(list, packet);
            packet = queue.poll();
        }
    }

    /**
     * Reverses encodePack for DATA packs with a non-empty payload: a first byte of 1 or 0 sets the
     * acked flag and is removed, so [1, 9, 8] becomes an acked pack with payload [9, 8]. Any other
     * first byte leaves the payload and flag unchanged. The result is only the offer's result,
     * because ret controls stripping alone.
     */
    final boolean onRecvPack(CommandPacket pack) {
        byte[] dest = null;
        byte[] orig = pack.getPayload();
        boolean ret = true;
        if ((pack.getKind() == CommandPacket.Kind.DATA) && (orig != null)
                && (orig.length > 0)) {
            String str = "analysisAndRestoreRecvData " + "orig len:" + orig.length;
            // the first byte tells whether it's a data pack
            byte indicator = orig[0];
            if (1 == indicator) {
                pack.setAcked(true);
            } else if (0 == indicator) {
                pack.setAcked(false);
            } else {// unknown indicator, the data is kept as is
                ret = false;
            }
            if (ret) {
                dest = new byte[orig.length - 1];
                str = "analysisAndRestoreRecvData dest1 len:" + dest.length;
                System.arraycopy(orig, 1, dest, 0, orig.length - 1);
                str = "analysisAndRestoreRecvData dest2 len:" + dest.length;
                pack.setPayload(dest);
            }
        }

        pack.setQueue(this);
        return recvQueue.offer(pack);
    }

    /**
     * An unacked pack is inserted before the first acked or null entry, so it goes ahead of queued
     * acked packs but behind earlier unacked ones. Example: adding u2 to [u1, a1, a2] uses index 1
     * and gives [u1, u2, a1, a2].
     */
    private static boolean addToQueue(List<CommandPacket> list, CommandPacket pack) {
        if (pack == null || list == null) {
            return false;
        }
        boolean ret = true;
        if (pack.isAcked()) {
            ret = list.add(pack);
        } else {
            // other packs go before the first data pack
            int index = 0;
            for (CommandPacket packet : list) {
                if (packet == null || packet.isAcked()) {
                    break;
                }
                index++;
            }
            list.add(index, pack);
        }

        return ret;
    }

    private static CommandPacket pollFirstPack(List<CommandPacket> list) {
        if (list != null && list.size() > 0) {
            return list.remove(0);
        }
        return null;
    }

    /**
     * Counts received packs not yet polled; unconfirmed sent packs are not included.
     */
    @Override
    public int getPendingCount() {
        int size = 0;
        LinkedList<CommandPacket> waitingProcessPackQueue = waitingProcessQueue;
        if (waitingProcessPackQueue != null) {
            size += waitingProcessPackQueue.size();
        }
        LinkedBlockingQueue<CommandPacket> recvPackQueue = recvQueue;
        if (recvPackQueue != null) {
            size += recvPackQueue.size();
        }
        return size;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    protected final boolean isActive() {
        return active;
    }

    /**
     * Keeps waitingConfirmQueue, so packs sent but not yet confirmed can still be resent; clearAll
     * empties it too.
     */
    protected final void resetQueues() {
        recvQueue.clear();
        waitingProcessQueue.clear();
        backgroundService.clear();
    }

    @Override
    public void clearAll() {
        recvQueue.clear();
        waitingConfirmQueue.clear();
        waitingProcessQueue.clear();
        backgroundService.clear();
    }
}
