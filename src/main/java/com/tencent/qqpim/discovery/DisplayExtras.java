package com.tencent.qqpim.discovery;

/**
 * Display-time state of an ad; it is not written to the parcel, so each rebuilt model starts
 * with a fresh one.
 */
public class DisplayExtras {
}
