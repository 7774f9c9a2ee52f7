/*
 * Keeps a RequestEntry for each in-flight request, keyed by request id. The add methods create
 * entries. The update and set-result methods record flags in the entry's BitSet and put a code
 * into statusCode, errorCode or retCode, depending on the flag. removeRequest deletes the entry
 * and its pending mark and returns whether flag 50 was set. An ExpireListener registered in the
 * constructor can mark all entries expired. A separate map holds one sequence number per byte
 * type, and each map is guarded by its own monitor.
 */
package shark;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.tencent.tmf.a.a.m;
import com.tencent.tmf.shark.core.DefaultSharkEngine;
import com.tencent.tmf.core.api.ErrorCodes;

import java.util.BitSet;
import java.util.Iterator;

/**
 * 请求跟踪，统计数据，打点数据等
 *
 *
 */
public final class RequestTracker {
    /**
     * Guarded by synchronizing on the map itself. ExpireListener locks the same object while it
     * marks entries expired.
     */
    SafeMap<Integer, RequestEntry> requests = new SafeMap();
    /**
     * Holds the type for requests added with sync true. hasPending reports whether any remain, and
     * removeRequest clears them.
     */
    private SparseIntArray pendingIds = new SparseIntArray();
    private m client = null;
    private SharkClient store = null;
    private PowerManager powerManager = null;
    private SparseIntArray typeSeqs = new SparseIntArray();

    public RequestTracker(m client, SharkClient store) {
        this.client = client;
        this.store = store;

        try {
            // If the service lookup throws, powerManager stays null and every entry keeps screenOn
            // false.
            this.powerManager = (PowerManager)DefaultSharkEngine.getContext().getSystemService(Context.POWER_SERVICE);
        } catch (Throwable t) {
            ;
        }

        // Each tracker registers its own listener with the shared Dispatcher instance.
        Dispatcher.getInstance().register(new ExpireListener(this));
    }

    public final void addRequest(int requestId, int type, long reqtime, String message) {
        this.addRequestSync(requestId, type, reqtime, message, false);
    }

    public final void addRequestSync(int requestId, int type, long reqtime, String message, boolean quiet) {
        this.addRequestFull(requestId, type, reqtime, message, quiet, false, null);
    }

    /**
     * The message argument goes into entry.detail and the detail argument into entry.description.
     * Adding an existing id replaces the old entry.
     */
    public final void addRequestFull(int requestId, int type, long reqtime, String message, boolean quiet, boolean sync, String detail) {
        RequestEntry entry = new RequestEntry();
        entry.description = detail;
        entry.detail = message;
        entry.sendTime = reqtime;
        entry.quiet = quiet;
        if(this.powerManager != null) {
            try {
                // The screen state is sampled once, when the entry is created.
                entry.screenOn = this.powerManager.isScreenOn();
            } catch (Throwable t) {

            }
        }

        synchronized(this.requests) {
            this.requests.put(Integer.valueOf(requestId), entry);
        }

        // Only sync requests are marked pending. When sync is false, removeRequest's delete has
        // nothing to remove.
        if(sync) {
            synchronized(this.pendingIds) {
                this.pendingIds.append(requestId, type);
            }
        }

    }

    /**
     * An unknown id is ignored. The write happens outside the lock, on the entry already fetched.
     */
    public final void setRequestMessage(int requestId, String message) {
        RequestEntry requestEntry = null;
        synchronized(this.requests) {
            requestEntry = this.requests.get(Integer.valueOf(requestId));
        }

        if(requestEntry != null) {
            requestEntry.description = message;
        }
    }

    /**
     * Example: with total 5 and 3 items, each item's entry gets errorMsg "5/3". A total of 0
     * leaves the message null, so the existing errorMsg is kept.
     */
    public final void addSendItems(int type, SharkNetwork.SendTask tasklist, int time, int total) {
        if(tasklist != null && tasklist.items != null && tasklist.items.size() > 0) {
            int size = tasklist.items.size();

            Iterator<AddrItem> iterator = tasklist.items.iterator();

            while(iterator.hasNext()) {
                AddrItem item = iterator.next();
                if(item != null) {
                    String message = null;
                    if(total > 0) {
                        message = String.format("%d/%d", Integer.valueOf(total), Integer.valueOf(size));
                    }

                    // The item's cmdId becomes the request type and its seqNo the request id. type
                    // is the flag and time is the code.
                    this.updateRequestDetail(item.cmdId, item.seqNo, type, time, message);
                }
            }

        }
    }

    public final void updateRequest(int requestType, int requestId, int flag) {
        this.updateRequestDetail(requestType, requestId, flag, 0, null);
    }

    public final void updateRequestDetail(int requestType, int requestId, int flag, int code, String message) {
        RequestEntry entry = null;
        synchronized(this.requests) {
            entry = this.requests.get(Integer.valueOf(requestId));
        }

        if(entry != null) {
            entry.type = requestType;
            // A flag of a BitSet index cannot be negative, or BitSet.set throws
            // IndexOutOfBoundsException.
            entry.flags.set(flag, true);
            if(message != null) {
                entry.errorMsg = message;
            }

            // Flags 33 and 41 share the statusCode case and flag 52 sets errorCode. Any other flag
            // overwrites retCode.
            switch(flag) {
            case 33:
            case 41:
                entry.statusCode = code;
                m client = this.client;
                break;
            case 52:
                entry.errorCode = code;
                client = this.client;
                break;
            default:
                entry.retCode = code;
            }

            entry.updateTime = System.currentTimeMillis();
        }

    }

    public final void setRequestResult(int requestType, int requestId, int code) {
        // Flag 62 is not 41 or 52, so the code is stored in retCode.
        this.setRequestResultDetail(requestType, requestId, 62, code, null);
    }

    public final void setRequestResultDetail(int requestType, int requestId, int flag, int code, String message) {
        RequestEntry entry = null;
        synchronized(this.requests) {
            entry = this.requests.get(Integer.valueOf(requestId));
        }

        if(entry != null) {
            entry.type = requestType;
            if(message != null) {
                entry.errorDetail = message;
            }

            entry.flags.set(flag, true);
            // Unlike updateRequestDetail, flag 33 stores its code in retCode here, and the message
            // goes to errorDetail rather than errorMsg.
            if(flag == 41) {
                entry.statusCode = code;
            } else if(flag == 52) {
                entry.errorCode = code;
            } else {
                entry.retCode = code;
            }

            entry.updateTime = System.currentTimeMillis();
        }

    }

    public final boolean removeRequest(int requestId, boolean isError) {
        RequestEntry entry = null;
        synchronized(this.requests) {
            entry = this.requests.get(Integer.valueOf(requestId));
        }

        // An unknown or already-removed id returns false, and the pending map is left as it is.
        if(entry == null) {
            return false;
        }

        synchronized(this.requests) {
            this.requests.remove(Integer.valueOf(requestId));
        }

        synchronized(this.pendingIds) {
            this.pendingIds.delete(requestId);
        }

        boolean pushed = entry.flags.get(50);
        boolean responded = entry.flags.get(51);
        boolean expired = entry.flags.get(36);
        int retCode = entry.retCode;
        // Flag 36 turns any non-zero code into -2700. Otherwise a code in category -50000 on an
        // expired entry gets -rcType - 550000 added, which is -500000. A zero code is never
        // changed.
        if(retCode != 0) {
            if(expired) {
                retCode = -2700;
            } else {
                int rcType = ErrorCodes.getCategory(retCode);
                if(rcType == -50000 && entry.expired) {
                    retCode = retCode + (-rcType + -550000);
                }
            }
        }

        if(this.client != null && !entry.quiet) {
            int reportType = entry.type;
            // Types strictly between 10000 and 20000 are reduced by 10000 before the excluded-type
            // check, so 10999 counts as 999.
            if(entry.type > 10000 && entry.type < 20000) {
                reportType = entry.type - 10000;
            }

            if(reportType != 999 && reportType != 794 && reportType != 797 && reportType != 782) {
                if(retCode == 0) {
                    TextUtils.isEmpty(entry.description);
                } else if(isError) {
                    TextUtils.isEmpty(entry.description);
                }
            }
        }

        // Returns flag 50 whatever retCode or isError is.
        return pushed;
    }

    public final void removeTypeSeq(byte type) {
        synchronized(this.typeSeqs) {
            this.typeSeqs.delete(type);
        }
    }

    public final void putTypeSeq(byte type, int seq) {
        synchronized(this.typeSeqs) {
            this.typeSeqs.append(type, seq);
        }
    }

    public final int getTypeSeq(byte type) {
        synchronized(this.typeSeqs) {
            // Returns -1 when no sequence is stored for the type.
            return this.typeSeqs.get(type, -1);
        }
    }

    public final boolean hasPending() {
        synchronized(this.pendingIds) {
            return this.pendingIds.size() > 0;
        }
    }

    /**
     * Every field is public and written without a lock after the entry is fetched. expired is set
     * by ExpireListener, while flags carries the per-step markers read by removeRequest.
     */
    static final class RequestEntry {
        public BitSet flags = new BitSet();
        public int type = 0;
        public String description = "";
        public String detail = "";
        public boolean screenOn = false;
        public boolean expired = false;
        public long sendTime = 0L;
        public int statusCode = 0;
        public int errorCode = 0;
        public int retCode = 0;
        public long createTime = System.currentTimeMillis();
        public long updateTime = System.currentTimeMillis();
        public String errorMsg = "";
        public String errorDetail = "";
        public boolean quiet = false;
        public boolean cancelled = false;
    }
}
