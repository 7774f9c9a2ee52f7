/*
 * Translates between the engine's TransferConstants.DataType and the SDK's UTransferDataType, and
 * sorts engine data types into groups. The two converters mirror each other name for name, and
 * both fall back to the NONE constant for null or unmatched input. The three predicates split
 * result-bearing types into media files and database records, with software counted only as a
 * result type.
 */
package com.tencent.transfer.sdk.access;

import com.tencent.transfer.services.engine.TransferConstants;

public class TypeUtil {
	
	/**
	 * Null input, and any engine constant with no case below, keeps the initial TRANSFER_NONE, so
	 * callers never get null back. For example, DATATYPE_SMS becomes TRANSFER_SMS.
	 */
	public static UTransferDataType converDataType(TransferConstants.DataType dataType){
		UTransferDataType utranDataType = UTransferDataType.TRANSFER_NONE;
		if(null == dataType)
			return utranDataType;
		
		switch(dataType){
			case DATATYPE_NONE:
				utranDataType = UTransferDataType.TRANSFER_NONE;
				break;
			case DATATYPE_CONTACT:
				utranDataType = UTransferDataType.TRANSFER_CONTACT;
				break;
			case DATATYPE_CONTACT_PHOTO:
				utranDataType = UTransferDataType.TRANSFER_CONTACT_PHOTO;
				break;
			case DATATYPE_SMS:
				utranDataType = UTransferDataType.TRANSFER_SMS;
				break;
			case DATATYPE_CALLLOG:
				utranDataType = UTransferDataType.TRANSFER_CALLLOG;
				break;
			case DATATYPE_SOFTWARE:
				utranDataType = UTransferDataType.TRANSFER_SOFTWARE;
				break;
			case DATATYPE_CALENDAR:
				utranDataType = UTransferDataType.TRANSFER_CALENDAR;
				break;
			case DATATYPE_PHOTO:
				utranDataType = UTransferDataType.TRANSFER_PHOTO;
				break;
			case DATATYPE_MUSIC:
				utranDataType = UTransferDataType.TRANSFER_MUSIC;
				break;
			case DATATYPE_VIDEO:
				utranDataType = UTransferDataType.TRANSFER_VIDEO;
				break;
			case DATATYPE_WECHAT_FILE:
				utranDataType = UTransferDataType.TRANSFER_WECHAT_FILE;
				break;
		}
		
		return utranDataType;
	}
	
	/**
	 * True for the nine listed kinds. DATATYPE_NONE, DATATYPE_CONTACT_PHOTO and any other constant
	 * fall to default and give false.
	 */
	public static boolean isResultType(TransferConstants.DataType dataType){
		if(null == dataType)
			return false;
		
		boolean result = false;
		switch(dataType){
			case DATATYPE_CONTACT:
			case DATATYPE_SMS:
			case DATATYPE_CALLLOG:
			case DATATYPE_SOFTWARE:
			case DATATYPE_CALENDAR:
			case DATATYPE_PHOTO:
			case DATATYPE_MUSIC:
			case DATATYPE_VIDEO:
			case DATATYPE_WECHAT_FILE:
				result = true;
				break;
			default:
				result = false;
				break;
		}
		
		return result;
	}
	
	/**
	 * A subset of isResultType: only the four file-based kinds (photo, music, video, WeChat file)
	 * count here.
	 */
	public static boolean isMediaResultType(TransferConstants.DataType dataType){
		if(null == dataType)
			return false;
		
		boolean result = false;
		switch(dataType){
			case DATATYPE_PHOTO:
			case DATATYPE_MUSIC:
			case DATATYPE_VIDEO:
			case DATATYPE_WECHAT_FILE:
				result = true;
				break;
			default:
				result = false;
				break;
		}
		
		return result;
	}
	
	/**
	 * The record-based kinds (contact, SMS, call log, calendar). DATATYPE_SOFTWARE passes
	 * isResultType but fails both this check and isMediaResultType.
	 */
	public static boolean isDataBaseResultType(TransferConstants.DataType dataType){
		if(null == dataType)
			return false;
		
		boolean result = false;
		switch(dataType){
			case DATATYPE_CONTACT:
			case DATATYPE_SMS:
			case DATATYPE_CALLLOG:
			case DATATYPE_CALENDAR:
				result = true;
				break;
			default:
				result = false;
				break;
		}
		
		return result;
	}
	
	/**
	 * Inverse of converDataType. Null or an unmatched SDK constant yields DATATYPE_NONE, so
	 * TRANSFER_VIDEO round-trips to DATATYPE_VIDEO.
	 */
	public static TransferConstants.DataType convertDataType(UTransferDataType utranDataType){
		TransferConstants.DataType dataType = TransferConstants.DataType.DATATYPE_NONE;
		if(null == utranDataType)
			return dataType;
		
		switch(utranDataType){
			case TRANSFER_NONE:
				dataType= TransferConstants.DataType.DATATYPE_NONE;
				break;
			case TRANSFER_CONTACT:
				dataType = TransferConstants.DataType.DATATYPE_CONTACT;
				break;
			case TRANSFER_CONTACT_PHOTO:
				dataType = TransferConstants.DataType.DATATYPE_CONTACT_PHOTO;
				break;
			case TRANSFER_SMS:
				dataType = TransferConstants.DataType.DATATYPE_SMS;
				break;
			case TRANSFER_CALLLOG:
				dataType = TransferConstants.DataType.DATATYPE_CALLLOG;
				break;
			case TRANSFER_SOFTWARE:
				dataType = TransferConstants.DataType.DATATYPE_SOFTWARE;
				break;
			case TRANSFER_CALENDAR:
				dataType = TransferConstants.DataType.DATATYPE_CALENDAR;
				break;
			case TRANSFER_PHOTO:
				dataType = TransferConstants.DataType.DATATYPE_PHOTO;
				break;
			case TRANSFER_MUSIC:
				dataType = TransferConstants.DataType.DATATYPE_MUSIC;
				break;
			case TRANSFER_VIDEO:
				dataType = TransferConstants.DataType.DATATYPE_VIDEO;
				break;
			case TRANSFER_WECHAT_FILE:
				dataType = TransferConstants.DataType.DATATYPE_WECHAT_FILE;
				break;
		}
		
		return dataType;
	}
	
}
