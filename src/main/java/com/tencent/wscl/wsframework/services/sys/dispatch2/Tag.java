/*
 * Marker type with no members; QueueDispatcher only tests its instance for null.
 */
package com.tencent.wscl.wsframework.services.sys.dispatch2;

public interface Tag
{
}
