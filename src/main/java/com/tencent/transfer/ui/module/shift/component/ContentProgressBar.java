/*
 * Drives a progress bar on a 0–10000 scale through timed stages toward a target, with an optional
 * looping secondary-progress sweep. startProgress turns percentages into start, 30% and 90%
 * waypoints and starts a worker thread. Every 10 ms the worker posts a target value as
 * Message.what to a handler, which applies it on the thread that built the view, capped at the end
 * value. The worker and handler share currentProgress and the stopped flag: after requestStop the
 * worker rushes the remaining distance in 150-unit steps and exits. beginAnimation separately runs
 * a ValueAnimator whose listeners sweep the secondary progress from zero up to the current
 * progress.
 */
package com.tencent.transfer.ui.module.shift.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.tencent.qqpim.screen.ScreenUtils;

import java.lang.ref.WeakReference;

/**
 * 内容进度条
 *
 */
public class ContentProgressBar extends ProgressBar {

	private static final String logTag = "ContentProgressBar";
	/**
	 * Phase boundaries in milliseconds of worker time: the first phase runs to 2 s and the second
	 * to 10 s, after which the slow third phase begins.
	 */
	private static final int FIRST_TIME_SLOT = 2000;
	private static final int SECOND_TIME_SLOT = 10000;
	/**
	 * Upper bound on 60 ms ticks in the third phase; reaching it forces a stop.
	 */
	private static final int THIRD_TIME_SOLT_REPEAT_COUNT = 10000000;
	/**
	 * Maximum of the bar; percentages are multiplied by 100 to map onto it, giving steps of 0.01%.
	 */
	private static final int PROGRESSBAR_RANGE_MAX = 100 * 100;
	
	private ProgressCallback listener;
	private ProgressThread progressThread;
	ValueAnimator animator = new ValueAnimator();
	private int startValue = 0;
	private int endValue = 0;
	private int firstChange = 0;
	private int secondChange = 0;
	/**
	 * Last raw value the handler received, which may be above endValue; the stop sequence resumes
	 * from here.
	 */
	private int currentProgress = 0;
	// 停止时记录的进度值
	private int savedProgress = PROGRESSBAR_RANGE_MAX;

	private boolean stopped = false;
	/**
	 * Created with the no-arg Handler constructor, so it is bound to the looper of the thread that
	 * constructs the view.
	 */
	private ProgressHandler progressHandler = new ProgressHandler(this);
	
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 适配，修正高度
		if (ScreenUtils.getDensity() != ScreenUtils.getWidthScale()) {
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
			
			int sizeWidth = getMeasuredWidth();
			int sizeHeight = getMeasuredHeight();
			// Example: a measured height of 20 px with width scale 1.5 and density 2.0 becomes 15
			// px; both specs are then forced to EXACTLY so the superclass keeps these sizes.
			sizeHeight = (int) (sizeHeight * ScreenUtils.getWidthScale() / ScreenUtils.getDensity());
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.EXACTLY);
		}
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public ContentProgressBar(Context context) {
		this(context, null);
	}

	public ContentProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		
		setProgress(0);
		setMax(PROGRESSBAR_RANGE_MAX);
	}
	
	/**
	 * 启动进度条动画<br>
	 * Starts the animation of the ProgressBar.
	 */
	public final void beginAnimation() {
		// Sweeps from 0 to the primary progress read now; RepeatRestartListener refreshes the end
		// value on each repeat so later sweeps follow the progress.
		animator.setIntValues(0, getProgress());
		animator.setRepeatCount(PROGRESSBAR_RANGE_MAX);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(800L);
		
		animator.addUpdateListener(new ProgressUpdateListener(this));
		animator.addListener(new RepeatRestartListener(this));
		animator.start();
	}
	
	/**
	 * 开始进度变化<br>
	 * Starts the Progress.
	 * @param start
	 *            开始进度百分比<br>
	 *            the start percentage of progress
	 * @param end
	 *            结束进度百分比<br>
	 *            the end percentage of progress
	 */
	public final void startProgress(int start, int end) {
		new StringBuilder("startProgress :    start ").append(Integer.toString(start)).append("   end ").append(Integer.toString(end));
		
        // 100是这样来的：因为setMax(100*100);
		startValue = start * 100;
		// Ends above 100 clamp to the full 10000. Example: start 10 and end 60 give 1000 and 6000,
		// so the waypoints below are 2500 and 5500.
		endValue = (end > 100 ? PROGRESSBAR_RANGE_MAX : end * 100);
		
		firstChange = (int)(startValue + (endValue - startValue) * 0.3);
		secondChange = (int)(startValue + (endValue - startValue) * 0.9);
		
		new StringBuilder("mChangeFirst : ").append(firstChange);
		new StringBuilder("mChangeSecond : ").append(secondChange);
		
		setVisibility(View.VISIBLE);
		setProgress(startValue);
		stopped = false;
		// make sure only one progressThread is running
		if (progressThread != null) {
			// Interrupting makes the old worker's sleep throw, which ends its run, so it stops
			// posting values.
			progressThread.interrupt();
		}
		progressThread = new ProgressThread();
		progressThread.start();
	}


	/**
	 * 请求停止动画<br>
	 * Requests for interrupt progress.
	 */
	public final void requestStop() {
		// Only sets the flag; the worker sees it at its next check and then finishes the bar
		// quickly.
		stopped = true;
	}


	@Override
	public synchronized void setProgress(int progress) {
		new StringBuilder("setProgress : ").append(Integer.toString(progress));
		super.setProgress(progress);
	}


	/**
	 * 进度回调接口。<br>
	 * The ProgressBar's callback method
	 */
	public interface ProgressCallback {
	}

	/**
	 * 进度反馈监听器<br>
	 * The callback method of the ProgressBar animation.
	 * @param l
	 *          进度反馈监听器
	 */
	public final void setListener(ProgressCallback l) {
		listener = l;
	}


	/**
	 * Applies worker values to the bar, holding it through a WeakReference so queued messages do
	 * not keep the view reachable.
	 */
	public static final class ProgressHandler extends Handler {

		private WeakReference<ContentProgressBar> barRef;

		ProgressHandler(ContentProgressBar bar) {
			barRef = new WeakReference<ContentProgressBar>(bar);
		}

		@Override
		public final void handleMessage(Message msg) {
			new StringBuilder("progress : ").append(Integer.toString(msg.what));
			ContentProgressBar lBar = barRef.get();
			if (lBar != null && lBar.getContext() != null) {
				// Stored before clamping, so the stop sequence starts from the last value sent
				// rather than from the one displayed.
				lBar.currentProgress = msg.what;
				// 不超过结束进度
				if (msg.what >= lBar.endValue) {
					// Values at or past endValue are pinned to endValue, itself capped at 10000.
					lBar.setProgress(lBar.endValue <= 10000 ? lBar.endValue : 10000);
				} else {
					lBar.setProgress(msg.what);
				}
			}
		}
	}
	
	/**
	 * Runs three phases: a linear ramp to firstChange over 2 s, fixed steps toward secondChange
	 * until 10 s, then 80-unit advances at doubling intervals; any phase can switch to the stop
	 * sequence.
	 */
	public final class ProgressThread extends Thread {
		
		@Override
		public final void run() {
			try {
				int _timecount = 0;
				Message msg;
				int _progress;
				{
					int i;
					// 第二阶段每10ms移动的步长
					int count2 = ((SECOND_TIME_SLOT - FIRST_TIME_SLOT) / 10);
                    // Example: with firstChange 3000 and secondChange 9000, count2 is 800 and the
                    // truncated step is 6000 / 799 = 7 per tick, so phase two ends near 8600.
                    int basenum2 = (secondChange - firstChange) / (count2 - 1);
					
					boolean flag;
					flag = true;
					while (flag) {
						// 请求停止后，快速走完剩余进度
						if (stopped) {
							// Example: stopping at 5000 sends 5150, 5300 and so on until the value
							// passes 10000, which is 34 messages over about 0.34 s; the handler
							// caps each one at endValue.
							_progress = currentProgress;
							// 停止时的进度保存
							savedProgress = _progress;
							do {
								msg = new Message();
								Thread.sleep(10);
								_progress = _progress + 150;
								msg.what = _progress;
								progressHandler.sendMessage(msg);
							} while (_progress <= PROGRESSBAR_RANGE_MAX);
							flag = false;

							return;
						}
						msg = new Message();
						if (_timecount <= FIRST_TIME_SLOT) {
							Thread.sleep(10);
							_timecount = _timecount + 10;
							i = _timecount / 10;
							// At tick i the value is start plus i/200 of the way to firstChange;
							// with start 0 and firstChange 3000, tick 100 (1 s) gives 1500.
							_progress = startValue
									+ ((i * ((firstChange - startValue) * 10)) / FIRST_TIME_SLOT);
							msg.what = _progress;
							progressHandler.sendMessage(msg);
						} else if (_timecount > FIRST_TIME_SLOT && _timecount <= SECOND_TIME_SLOT) {
							Thread.sleep(10);
							_timecount = _timecount + 10;
							i = (_timecount - FIRST_TIME_SLOT) / 10;
							_progress = firstChange + (i - 1) * basenum2;
							msg.what = _progress;
							progressHandler.sendMessage(msg);
						} else if (_timecount > SECOND_TIME_SLOT) {
                            // 每次前进80，最多前进的次数
                            int maxSteps = (PROGRESSBAR_RANGE_MAX - 1 - secondChange) / 80;
                            int counter = 1;
                            
							for (int k = 1; k <= THIRD_TIME_SOLT_REPEAT_COUNT; k++) {
								Thread.sleep(60);
								// 前进的间隔按2的幂次增长
								if (k == Math.pow(2, counter)) {
									new StringBuilder("a : ").append(Integer.toString(k));
									Message msg1 = Message.obtain();
									// Adds 80 to the displayed progress, read from this worker
									// thread.
									msg1.what = getProgress() + 80;
                                    new StringBuilder("setProgress : ").append(Integer.toString(msg1.what));

									progressHandler.sendMessage(msg1);
									counter++;
								}
								
                                if (k == THIRD_TIME_SOLT_REPEAT_COUNT || counter == maxSteps) {
                                    requestStop();
                                }
                                
                                if (stopped) {
                                    // Same rush to full as above; break leaves the for loop, and
                                    // flag false ends the outer loop.
                                    _progress = currentProgress;
                                    
                                    // 停止时的进度保存
                                    savedProgress = _progress;

                                    do {
                                        msg = new Message();
                                        Thread.sleep(10);
                                        _progress = _progress + 150;
                                        msg.what = _progress;
                                        progressHandler.sendMessage(msg);
                                    } while (_progress <= PROGRESSBAR_RANGE_MAX);
                                    flag = false;
                                    break;
                                }
							}
						}
					}
				}

			} catch (InterruptedException ex) {
				// An interrupt, such as one from a new startProgress call, ends the worker here.
				ex.printStackTrace();
			}

		}
	}


}
