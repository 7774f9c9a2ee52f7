/*
 * A binder endpoint that runs a handler named by the caller inside this process. It checks the
 * caller's uid, copies the incoming Bundle, loads and instantiates the handler class, and returns
 * that handler's result. Every failure path returns null.
 */
package com.tencent.qqpimsecure.pushcore.connect.multiprocess;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqpimsecure.pushcore.ProcessChannel;
import com.tencent.qqpimsecure.pushcore.common.PushUtils;

public class ProcessChannelStub extends ProcessChannel.Stub{

    @Override
    public Bundle sendRequest(ProcessChannel channel, String reqHandlerName, Bundle inBundle) throws RemoteException {

        try {
            int allowed_uid = PushUtils.getAllowedUid();
            // The uid check applies only when the allowed uid is positive. A value of zero or less
            // disables it.
            if (allowed_uid > 0) {
                int calling_uid = getCallingUid();
                if (allowed_uid != calling_uid) {
                    return null;
                }
            }

            Bundle requestData = new Bundle();
            if(inBundle!=null){
                // The Parcel round trip rebuilds the bundle with this class's loader, so
                // parcelables inside it can resolve classes known to this code.
                Parcel parcel = Parcel.obtain();
                parcel.writeBundle(inBundle);
                parcel.setDataPosition(0);
                requestData.putAll(parcel.readBundle(this.getClass().getClassLoader()));
                parcel.recycle();
            }
            // The class is loaded without being initialised. It must implement RequestHandler and
            // have a public no-argument constructor. Otherwise newInstance throws, the exception
            // is caught, and the method returns null.
            Class<?> handlerClass = Class.forName(reqHandlerName,false,this.getClass().getClassLoader());
            if (!RequestHandler.class.isAssignableFrom(handlerClass)) {
                return null;
            }
            RequestHandler handler = (RequestHandler)handlerClass.newInstance();
            return handler.handleRequest(new ChannelAdapter(channel),requestData);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }
}
