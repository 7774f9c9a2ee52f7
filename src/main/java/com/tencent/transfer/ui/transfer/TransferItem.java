/*
 * Serializable entry describing one selectable transfer data type, with its counted stats,
 * selection state, and optional album buckets and offsets.
 */
package com.tencent.transfer.ui.transfer;

import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.component.AlbumBucket;

import java.io.Serializable;
import java.util.List;

/**
 * 传输项
 */
public final class TransferItem implements Serializable {

	private UTransferDataType type;
	private StorageStats data = null;
	private boolean selected;
	private boolean auto;
	private int index;
	
	private List<AlbumBucket> items;
	private int startOffset;
	private int endOffset;
	
	public TransferItem(int index, StorageStats data, UTransferDataType type) {
		this.index = index;
		this.data = data;
		this.type = type;
	}
	
	/**
	 * This variant also records a start and end offset.
	 */
	public TransferItem(int index, UTransferDataType type, StorageStats data, int startOffset,
            int endOffset) {
	    this.index = index;
        this.type = type;
        this.data = data;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }
	
	public final boolean isSelected() {
		return selected;
	}
	
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public final boolean isAuto() {
		return auto;
	}

	public final UTransferDataType getType() {
		return type;
	}
	
	public final StorageStats getData() {
		// Builds a new StorageStats from the stored one on each call instead of returning the
		// field itself.
		return new StorageStats(data);
	}

	public final void mergeData(StorageStats data) {
		// A null argument leaves the current stats untouched.
		if (data == null) {
			return;
		}
		
		// Creates empty stats when none exist, then takes only count and size from the argument.
		if (this.data == null) {
			this.data = new StorageStats();
		}
		this.data.count = data.count;
		this.data.size = data.size;
	}
	
    public final List<AlbumBucket> getItems() {
        return items;
    }

    public final void setItems(List<AlbumBucket> items) {
        this.items = items;
    }
}
