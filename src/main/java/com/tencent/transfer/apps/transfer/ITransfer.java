package com.tencent.transfer.apps.transfer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 既能接收，也能发送
 *
 */

public interface ITransfer {

    /**
     * start service
     */
    void start();

    /**
     * stop service
     */
    void stop();


    /**
     * set using server or client
     */
    void setTransferType(@TYPE int type);

    /**
     * set TransferListener
     *
     * @param listener listen the transfer state
     */
    void setListener(TransferListener listener);

    /**
     * set callback
     *
     * @param callback notify item state
     */
    void setCallback(TransferCallback callback);

    /**
     * add items
     *
     * @param items item list
     * @return true if add successfully, others false
     */
    boolean addItems(List<TransferItem> items);


    /**
     * set whether start when connected
     *
     * @param autoStart true start when connected, false start manually
     */
    void setAutoStart(boolean autoStart);

    /**
     * These are the only values meant for setTransferType. With source retention nothing checks
     * the int at runtime, so any other value still compiles and is passed through.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TYPE {
        /**
         * using as a android server
         */
        int SERVER = 1;

        /**
         * using as a android client
         */
        int CLIENT = 0;
    }

}
