/*
 * Declares one method that returns a name string to implementers.
 */
package com.tencent.transfer.wifi;

interface NameProvider
{
    String getName();
}
