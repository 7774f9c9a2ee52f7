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
    SafeMap<Integer, RequestEntry> requests = new SafeMap();
    private SparseIntArray pendingIds = new SparseIntArray();
    private m client = null;
    private SharkClient store = null;
    private PowerManager powerManager = null;
    private SparseIntArray typeSeqs = new SparseIntArray();

    public RequestTracker(m client, SharkClient store) {
        this.client = client;
        this.store = store;

        try {
            this.powerManager = (PowerManager)DefaultSharkEngine.getContext().getSystemService(Context.POWER_SERVICE);
        } catch (Throwable t) {
            ;
        }

        Dispatcher.getInstance().register(new ExpireListener(this));
    }

    public final void addRequest(int requestId, int type, long reqtime, String message) {
        this.addRequestSync(requestId, type, reqtime, message, false);
    }

    public final void addRequestSync(int requestId, int type, long reqtime, String message, boolean quiet) {
        this.addRequestFull(requestId, type, reqtime, message, quiet, false, null);
    }

    public final void addRequestFull(int requestId, int type, long reqtime, String message, boolean quiet, boolean sync, String detail) {
        RequestEntry v = new RequestEntry();
        v.description = detail;
        v.detail = message;
        v.sendTime = reqtime;
        v.quiet = quiet;
        if(this.powerManager != null) {
            try {
                v.screenOn = this.powerManager.isScreenOn();
            } catch (Throwable t) {

            }
        }

        synchronized(this.requests) {
            this.requests.put(Integer.valueOf(requestId), v);
        }

        if(sync) {
            synchronized(this.pendingIds) {
                this.pendingIds.append(requestId, type);
            }
        }

    }

    public final void setRequestMessage(int requestId, String message) {
        RequestEntry requestEntry = null;
        synchronized(this.requests) {
            requestEntry = (RequestEntry)this.requests.get(Integer.valueOf(requestId));
        }

        if(requestEntry != null) {
            requestEntry.description = message;
        }
    }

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

                    this.updateRequestDetail(item.cmdId, item.seqNo, type, time, message);
                }
            }

        }
    }

    public final void updateRequest(int requestType, int requestId, int flag) {
        this.updateRequestDetail(requestType, requestId, flag, 0, null);
    }

    public final void updateRequestDetail(int requestType, int requestId, int flag, int code, String message) {
        RequestEntry v = null;
        synchronized(this.requests) {
            v = (RequestEntry)this.requests.get(Integer.valueOf(requestId));
        }

        if(v != null) {
            v.type = requestType;
            v.flags.set(flag, true);
            if(message != null) {
                v.errorMsg = message;
            }

            switch(flag) {
            case 33:
            case 41:
                v.statusCode = code;
                m client = this.client;
                break;
            case 52:
                v.errorCode = code;
                client = this.client;
                break;
            default:
                v.retCode = code;
            }

            v.updateTime = System.currentTimeMillis();
        }

    }

    public final void setRequestResult(int requestType, int requestId, int code) {
        this.setRequestResultDetail(requestType, requestId, 62, code, null);
    }

    public final void setRequestResultDetail(int requestType, int requestId, int flag, int code, String message) {
        RequestEntry v = null;
        synchronized(this.requests) {
            v = (RequestEntry)this.requests.get(Integer.valueOf(requestId));
        }

        if(v != null) {
            v.type = requestType;
            if(message != null) {
                v.errorDetail = message;
            }

            v.flags.set(flag, true);
            if(flag == 41) {
                v.statusCode = code;
            } else if(flag == 52) {
                v.errorCode = code;
            } else {
                v.retCode = code;
            }

            v.updateTime = System.currentTimeMillis();
        }

    }

    public final boolean removeRequest(int requestId, boolean isError) {
        RequestEntry v = null;
        synchronized(this.requests) {
            v = (RequestEntry)this.requests.get(Integer.valueOf(requestId));
        }

        if(v == null) {
            return false;
        }

        synchronized(this.requests) {
            this.requests.remove(Integer.valueOf(requestId));
        }

        synchronized(this.pendingIds) {
            this.pendingIds.delete(requestId);
        }

        boolean pushed = v.flags.get(50);
        boolean responded = v.flags.get(51);
        boolean expired = v.flags.get(36);
        int retCode = v.retCode;
        if(retCode != 0) {
            if(expired) {
                retCode = -2700;
            } else {
                int rcType = ErrorCodes.getCategory(retCode);
                if(rcType == -50000 && v.expired) {
                    retCode = retCode + (-rcType + -550000);
                }
            }
        }

        if(this.client != null && !v.quiet) {
            int reportType = v.type;
            if(v.type > 10000 && v.type < 20000) {
                reportType = v.type - 10000;
            }

            if(reportType != 999 && reportType != 794 && reportType != 797 && reportType != 782) {
                if(retCode == 0) {
                    TextUtils.isEmpty(v.description);
                } else if(isError) {
                    TextUtils.isEmpty(v.description);
                }
            }
        }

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
            return this.typeSeqs.get(type, -1);
        }
    }

    public final boolean hasPending() {
        synchronized(this.pendingIds) {
            return this.pendingIds.size() > 0;
        }
    }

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
