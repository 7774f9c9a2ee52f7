/*
 * Receives the folder entry tapped in ShortCutGroupAdapter.
 */
package com.tencent.securedownload.sdk.ui;

interface ShortCutItemListener {
    void onItemClick(ShortCutGroupInfo info);
}
