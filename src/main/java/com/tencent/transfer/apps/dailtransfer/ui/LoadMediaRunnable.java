/*
 * Runs the fragment's media scan on a worker thread; any exception is printed and dropped, so a
 * failed scan posts no UI refresh.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

final class LoadMediaRunnable
    implements Runnable
{
    final VideoFragment fragment;

    LoadMediaRunnable(VideoFragment videofragment)
    {
        fragment = videofragment;
    }

    @Override
    public final void run()
    {
        try
        {
            fragment.scanMedia();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
