/*
 * Full-screen overlay that blocks touches and shows either a spinning loading indicator with a
 * message or a number progress bar with text; each mode makes its own panel visible and hides the
 * other. showMatteWithText drives the loading mode and updateProgressWithText drives the progress
 * mode. Each of them hides the overlay only when its own panel is the one currently shown. A
 * Handler on the creating thread's looper carries two delayed messages. One nudges a bar left at 0
 * up to 1 after a second. The other polls after progress reaches 100 and, once the bar reports
 * 100, sends action 16 to MainActivity.
 */
package com.ixdevia.iwan2.common.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.MainActivity;

import dolphin.tools.util.StringUtil;
import dolphin.tools.common.widget.NumberProgressBar;

/**
 * 遮罩进度条布局
 */
public class MatteLayer extends FrameLayout implements Handler.Callback
{
	/**
	 * 幕布覆盖时显示"正在加载..."
	 */
	private View sleepView;
	/**
	 * 幕布有进度条显示
	 */
	private View progressView;
	/**
	 * 加载时播放动画的视图
	 */
	private View loadingView;
	private TextView messageText;

	/**
	 * progressbar本身
	 */
	private NumberProgressBar progressBar;
	
	/**
	 * 进度条的提示文字
	 */
	private TextView progressText;

	/**
	 * Bound to the looper of the thread that runs the constructor, so the delayed messages below
	 * are handled on that thread.
	 */
	private Handler uiHandler;

	/**
	 * Message codes for handleMessage: pollMessage repeats until the bar reaches 100, and
	 * startMessage moves the bar from 0 to 1.
	 */
	private final int pollMessage = 1;

	private final int startMessage = 2;

	private final int reservedMessage = 3;

	public MatteLayer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_mask_stack,
				this);
		initViews();
		// Starts hidden; only the show and update methods make it visible.
		setVisibility(View.GONE);
		// 防止触摸事件
		setOnTouchListener(new MatteTouchListener(this));
		uiHandler = new Handler(this);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
	}

	private void initViews()
	{
		sleepView = findViewById(R.id.view_mask_stack_sleep);
		messageText = (TextView) findViewById(R.id.view_mask_stack_message);
		loadingView = findViewById(R.id.view_mask_stack_loading);
		progressView = findViewById(R.id.view_mask_stack_progress);
		progressBar = (NumberProgressBar) findViewById(R.id.view_mask_stack_progress_bar);
		progressText = (TextView) findViewById(R.id.view_mask_stack_progress_text);
	}

	/**
	 * View.isShown is true only when this panel and every ancestor, including the overlay itself,
	 * are visible, so it reads false while the overlay is GONE.
	 */
	public boolean isSleepViewShown()
	{
		return sleepView.isShown();
	}

	public boolean isProgressViewShown()
	{
		return progressView.isShown();
	}

	/**
	 * 显示或隐藏幕布
	 * 
	 * @param isShow
	 *            true为显示
	 */
	public void showMatte(boolean isShow)
	{
		showMatteWithText(isShow, getResources().getString(
				R.string.common_loading));
	}

	public void showMatteWithText(boolean isShow, String text)
	{
		// Showing always proceeds, but hiding proceeds only while the loading panel is visible, so
		// a hide here cannot close an overlay that is in progress mode.
		if (isShow || isSleepViewShown())
		{
			setVisibility(isShow ? View.VISIBLE : View.GONE);
			sleepView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);

			if (isShow)
			{
				// The animation is reloaded on each show and runs at constant speed;
				// clearAnimation below stops it on hide.
				Animation loadingAnimation = AnimationUtils.loadAnimation(
						getContext(), R.anim.mask_loading);
				loadingAnimation.setInterpolator(new LinearInterpolator());
				loadingView.startAnimation(loadingAnimation);
				// Blank text hides the message line rather than showing an empty label.
				if (StringUtil.isBlank(text))
				{
					messageText.setVisibility(View.GONE);
				}
				else
				{
					messageText.setVisibility(View.VISIBLE);
					messageText.setText(text);
				}
			}
			else
			{
				loadingView.clearAnimation();
			}
		}
	}

	public int getProgressBarProgress()
	{
		return progressBar.getProgress();
	}

	/**
	 * 
	 * @param isShow
	 *            传true要显示的进度
	 * @param transactionRate
	 *            要显示的进度
	 * @return 当前进度，不显示时为0
	 */
	public int updateProgress(boolean isShow, int transactionRate)
	{
		return updateProgressWithText(isShow, transactionRate, getResources()
				.getString(R.string.common_loading));
	}

	/**
	 * Returns the bar's progress after the update, or 0 when the call is ignored because it asks
	 * to hide while the progress panel is not shown.
	 */
	public int updateProgressWithText(boolean isShowProgressBar,
			int transactionRate, String text)
	{
		int lastProgress = 0;

		AppLog.write(MatteLayer.class.getSimpleName() + " progress = "
				+ transactionRate, AppLog.target());
		AppLog.write("isShow = " + isShowProgressBar
				+ " ; isShowingProgressBarMatteLayer() = "
				+ isProgressViewShown(), AppLog.target());

		if (isShowProgressBar || isProgressViewShown())
		{
			setVisibility(isShowProgressBar ? View.VISIBLE : View.GONE);
			sleepView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);

			// Every accepted call drops any pending completion poll, so a new update or a hide
			// ends the poll loop started at 100.
			uiHandler.removeMessages(pollMessage);

			if (isShowProgressBar)
			{

				if (StringUtil.isBlank(text))
				{
					progressText.setVisibility(View.GONE);
				}
				else
				{
					progressText.setVisibility(View.VISIBLE);
					progressText.setText(text);
				}

				// Only a changed value is pushed to the bar. For example, a first call with 0 on a
				// bar already at 0 schedules nothing, while 0 after 40 resets the bar and arms the
				// one-second nudge.
				if (progressBar.getProgress() != transactionRate)
				{
					if (transactionRate == 0)
					{
						Message message = new Message();
						message.what = startMessage;
						uiHandler.sendMessageDelayed(message, 1000);
						progressBar.setProgress(true, 0);
					}
					else
					{
						// Real progress has arrived, so the pending nudge from 0 to 1 is cancelled
						// before the value is set.
						uiHandler.removeMessages(startMessage);
						progressBar.setProgress(true, transactionRate);
					}
				}

				// Reaching 100 starts polling after 300 ms.
				if (transactionRate == 100)
				{
					Message message = new Message();
					message.what = pollMessage;
					uiHandler.sendMessageDelayed(message, 300);
				}
			}
			else
			{
				// Hiding cancels the nudge and resets the bar to 0, so the next show starts empty.
				uiHandler.removeMessages(startMessage);
				progressBar.setProgress(false, 0);

			}
			lastProgress = progressBar.getProgress();

		}

		return lastProgress;

	}

	/**
	 * 处理进度条是否结束标识
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{

		case pollMessage:
			// Re-checks once a second while the bar is below 100; once the bar reports 100, the
			// poll stops and MainActivity is sent action 16.
			if (progressBar.getProgress() < 100)
			{
				Message message = new Message();
				message.what = pollMessage;
				uiHandler.sendMessageDelayed(message, 1000);
			}
			else
			{
				MainActivity.sendAction(getContext(), 16, null, null);
			}
			break;
		case startMessage:
			progressBar.setProgress(true, 1);
			break;
		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage afterwards.
		return false;
	}
}
