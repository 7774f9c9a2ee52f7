/*
 * Gives the PushController from PushConnectManager an activity to run in. onCreate attaches this
 * activity to the controller, and each lifecycle callback after that is forwarded to whatever
 * listener setLifecycleListener has stored. Without a controller the activity finishes at once.
 */
package com.tencent.qqpimsecure.pushcore.ui;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.qqpimsecure.pushcore.connect.PushConnectManager;

public class PushActivity extends Activity
{

    private PushController pushController ;
    private PushController.PushLifecycleListener lifecycleListener;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pushController = PushConnectManager.getInstance().getPushController();
        if (pushController == null)
        {
            finish();
            return;
        }

        pushController.attach(this);
        // Only a listener stored before this point, for example during attach, receives onCreate.
        if (lifecycleListener != null)
        {
            lifecycleListener.onCreate();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (lifecycleListener != null)
        {
            lifecycleListener.onStart();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (lifecycleListener != null)
        {
            lifecycleListener.onResume();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (lifecycleListener != null)
        {
            lifecycleListener.onPause();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (lifecycleListener != null)
        {
            lifecycleListener.onStop();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (lifecycleListener != null)
        {
            lifecycleListener.onDestroy();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setLifecycleListener(PushController.PushLifecycleListener listener)
    {
        this.lifecycleListener = listener;
    }
}
