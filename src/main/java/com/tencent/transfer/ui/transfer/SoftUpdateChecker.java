/*
 * Checks for an app update through the cloud command service and shows the update dialog.
 * checkUpdate optionally shows a progress dialog, then sends a request whose answer arrives at
 * SoftUpdateResultObserver. That observer posts the answer as a Message to UpdateHandler, so the
 * dialog work runs on the handler's thread. The handler reads the command's timeout field to force
 * the dialog, pass the result to onResult, or report no update, and it reads arg1 for error codes.
 * The checking flag, set on each request, decides whether the progress dialog is dismissed and
 * toasts are shown, so silent background checks stay quiet.
 */
package com.tencent.transfer.ui.transfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.transfer.R;
import com.tencent.transfer.cloudcmd.business.CloudCmdBusinessManager;
import com.tencent.transfer.cloudcmd.dispatch.CloudCmdReportCache;
import com.tencent.transfer.common.cloudcmd.softupdate.SoftUpdateCloudCmd;
import com.tencent.transfer.ui.ChooseActivity;
import com.tencent.transfer.ui.component.DialogManager;
import com.tencent.transfer.ui.component.ListDialog;
import com.tencent.transfer.ui.component.UpdateDownloader;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.wscl.device.PrefsUtil;

import java.lang.ref.SoftReference;

public final class SoftUpdateChecker {
	public static final class UpdateHandler extends Handler {
		/**
		 * Held softly so a pending message does not keep the checker alive; once the reference is
		 * cleared, messages are dropped.
		 */
		private SoftReference<SoftUpdateChecker> checker;
		
		public UpdateHandler(SoftUpdateChecker checker) {
			this.checker = new SoftReference<SoftUpdateChecker>(checker);
		}

		@Override
		public final void handleMessage(Message msg) {
			if (checker.get() == null) {
				return;
			}
			
			SoftUpdateChecker checker = this.checker.get();
				
			// reported from cloudcmd
			SoftUpdateCloudCmd cmd = (SoftUpdateCloudCmd) msg.obj;
			if (cmd != null) {
				// Timeout 1 shows a forced dialog at once with no cancel button; 2 goes through
				// onResult, which may leave the dialog to the starter; any other value is treated
				// as no update.
				switch (cmd.timeout) {
				case 1: {
					if (checker.checking) {
						checker.dismissProgress();
					}
					checker.showUpdateDialog(cmd);
					CloudCmdReportCache.reportExecResult(200, 1);
					break;
				}
				case 2: {
					checker.onResult(cmd);
					CloudCmdReportCache.reportExecResult(200, 1);
					break;
				}
				default:
					if (checker.checking) {
						checker.dismissProgress();
						ToastUtil.showToast(checker.context.getString(R.string.soft_update_no_update));
					}
					break;
				}
				return;
			}
			
			
			// Only messages without a command reach here, carrying the observer's result code in
			// arg1.
			switch (msg.arg1) {
			case 2002: {
				// result code was fine but no update info came with it
				checker.onError();
				break;
			}
			// 1006 shows the no-config toast instead of the network error, and only during a
			// visible check.
			case 1006: {
				if (checker.checking) {
					checker.dismissProgress();
					ToastUtil.showToast(checker.context.getString(R.string.soft_update_no_config));
				}
				break;
			}
			default: {
				checker.onError();
				break;
			}
			}
		}
	}
	
	public static interface UpdateListener {
		public void onRetry();
	}
	
	public static interface UpdateStarter {
		public void start(UpdateListener l);
	}
	
	ProgressDialog progressDialog = null;
	/**
	 * True while the current check was started with showProcess; it controls progress dismissal
	 * and toasts.
	 */
	boolean checking = false;
	ListDialog updateDialog;
	Context context;
	public UpdateHandler handler;
	/**
	 * Set by ConfirmClickListener when the user accepts the update.
	 */
	UpdateDownloader updater;
	private UpdateStarter starter;
	private UpdateListener listener;
	
	static void showDialogFor(SoftUpdateChecker checker, SoftUpdateCloudCmd cmd) {
		checker.showUpdateDialog(cmd);
	}
	
	public SoftUpdateChecker(Context context) {
		this.context = context;
		this.handler = new UpdateHandler(this);
	}

	public SoftUpdateChecker(Context context, UpdateStarter starter) {
		this.context = context;
		this.handler = new UpdateHandler(this);
		this.starter = starter;
	}
	
	public final void checkUpdate(boolean showProcess) {
		this.checking = showProcess;
		if (showProcess) {
			// Reuses a progress dialog already on screen instead of stacking a second one.
			if (progressDialog == null || !progressDialog.isShowing()) {
				progressDialog = DialogUtil.showLoadingDialogSafely(context,
                        context.getString(R.string.soft_update_loading), true,
                        true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(true);
			}
		}
		
		boolean check = false;
		if (!showProcess) {
			long lastCheckTime = PrefsUtil.getLong("key_last_update_check_time");
			// the interval is stored in days
			long checkInterval = PrefsUtil.getInt("k_u_i", 7)*24*60*60*1000L;
			
			// With the default of 7 days the interval is 7*86,400,000 = 604,800,000 ms, so a
			// silent check runs only when more than that has passed since the time stored by
			// showDialog.
			long delta = System.currentTimeMillis() - lastCheckTime;
			if (delta > checkInterval) {
				check = true;
			}
		} else {
			// A visible check always goes to the server and ignores the interval.
			check = true;
		}
		
		if (check) {
			new StringBuilder("checkSoftUpdate ").append(this);
			CloudCmdBusinessManager.getInstance().requestSoftUpdate(
					new SoftUpdateResultObserver(this));
		}
	}
	
	protected final void onError() {
		// Errors stay silent unless the user asked for the check.
		if (checking) {
			dismissProgress();
	        ToastUtil.showToast(context.getString(R.string.soft_update_error_net));
		}
	}
	
	protected final void onResult(Object res) {
		if (checking) {
			dismissProgress();
		}
		
		SoftUpdateCloudCmd cmd = (SoftUpdateCloudCmd) res;
	    // Without a starter the dialog is shown immediately; with one, the command is wrapped so
	    // the starter can show it later through onRetry.
	    if (starter == null) {
	    	showUpdateDialog(cmd);
	    	return;
	    }
	    
	    listener = new UpdateRetryAction(this, cmd);
	    starter.start(listener);
	}
	

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	private void showUpdateDialog(SoftUpdateCloudCmd cmd) {
		// Timeout 1 makes the dialog forced; the tips fields become the title and sub message, the
		// title field becomes the detail text, and message is passed as the button's url.
		showDialog(cmd.timeout == 1, cmd.tipsInfo.a, cmd.tipsInfo.b,
                cmd.title, cmd.message);
	}
	
	private void showDialog(boolean forceUpdate, String titleId,
			String tipId, String detailTipsId, String url) {
		// Only one update dialog is shown at a time; a result that arrives while it is showing is
		// dropped.
		if (updateDialog != null && updateDialog.isShowing()) {
			return;
		}
		try {
			DialogManager.Builder bl = new DialogManager.Builder(
                    context, ChooseActivity.class);
	    	bl.setTitle(titleId).setSubMessage(tipId)
	    		.setMessage(detailTipsId)
	            .setPositiveButton("", new ConfirmClickListener(this, url))
	            .setNotCancelable();
	    	if (!forceUpdate) {
	    		bl.setNegativeButton("", new CancelClickListener(this));
	    	}
	    	
	    	updateDialog = (ListDialog) bl.create(10);
	    	updateDialog.show();
	    	// Stored only after the dialog is shown, so the interval in checkUpdate counts from
	    	// the last displayed prompt; if building the dialog throws, the time is not updated
	    	// and the next silent check runs again.
	    	PrefsUtil.putLong("key_last_update_check_time",
                System.currentTimeMillis());
	    	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
