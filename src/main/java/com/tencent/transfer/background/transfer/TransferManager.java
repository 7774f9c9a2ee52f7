package com.tencent.transfer.background.transfer;

import android.content.Context;

import com.tencent.transfer.apps.task2.TransferDataItem;
import com.tencent.transfer.apps.task2.TransferParams;

/**
 * 数据迁移接口
 */
public interface TransferManager {
    
    /**
     * 初始化
     * @param context 上下文
     */
    public void init(Context context, TransferParams config);
    
    /**
     * 设置模式
     */
    public void setMode(int mode);
    
    /**
     * 设置是否自动启动
     */
    public void setEnabled(boolean enabled);
    
    /**
     * 设置状态监听
     * @param listener 监听类
     */
    public boolean setStatusListener(TransferStatusListener listener);
    
    /**
     * 添加待传数据
     */
    public boolean addItem(TransferDataItem item);
    
    /**
     * 开始迁移
     */
    public void start();
    
    /**
     * 停止迁移
     */
    public void stop();
}
