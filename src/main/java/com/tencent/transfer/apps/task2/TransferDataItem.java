package com.tencent.transfer.apps.task2;

import com.tencent.transfer.services.dataprovider.access.BaseRequest;
import com.tencent.transfer.services.engine.TransferConstants.DataType;

/**
 * Transfer data item class
 */
public final class TransferDataItem {
	private DataType dataType;
	private BaseRequest dataProvider;

	/**
	 * Constructor
	 * @param type data type
	 * @param dataProvider data provider
	 */
	public TransferDataItem(DataType type, BaseRequest dataProvider) {
		// The DATATYPE_NONE default is overwritten at once; a null type stays null, which
		// toTransferDataType maps to TRANSFER_NONE.
		this.dataType = DataType.DATATYPE_NONE;
		this.dataType = type;
		this.dataProvider = dataProvider;
	}

	/**
	 * Getter for data type which can be 
	 * DATATYPE_CONTACT or DATATYPE_MUSIC or other {@link DataType}
	 * @return dataType
	 */
	public DataType getDataType() {
		return dataType;
	}

	/**
	 * Getter for data provider
	 * @return dataProvider
	 */
	public BaseRequest getDataProvider() {
		return dataProvider;
	}

	@Override
	public String toString(){
		// Null fields print as "null".
		return  this.dataType + " " + this.dataProvider;
	}
}
