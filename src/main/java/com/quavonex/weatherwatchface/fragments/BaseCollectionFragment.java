/*
 * Gives subclasses a layout with three stacked states, progress, error and content, and
 * cross-fades between them. onCreateView inflates the shared base layout and lets the subclass
 * fill its content frame, and onViewCreated binds the views and reads the animation timings.
 * showProgressWithText and showError post their work to the main thread and stop if the views are
 * gone. The fade methods animate alpha and use the runnables to switch visibility.
 */
package com.quavonex.weatherwatchface.fragments;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavonex.weatherwatchface.R;

/**
 * Base fragment that provides a fragment layout with
 * progress/error/content containers
 */
public abstract class BaseCollectionFragment extends Fragment
{

		/**
		 * These fields are filled by the view injector on view creation and cleared in onDestroyView(), so
		 * they are null outside that window.
		 */
		LinearLayout progressContainer;
		LinearLayout errorContainer;
		TextView progressText;
		TextView errorTextView;
		TextView errorHelpText;
		View retryButton;

		FrameLayout contentFrame;

		ProgressBar progressBar;
	
	/**
	 * Both timings come from the platform's short animation time. startDelay is also the length of
	 * every fade-out, so a state that is appearing starts only after the others have faded.
	 */
	protected int startDelay;
	protected int animDuration;

	/**
	 * Create the content needed for fragment, the baselayout, containing the
	 * blank progress/error/content layouts has already been created
	 *
	 * @param parent
	 *            The content frame (id content_frame) of the inflated
	 *            baselayout.
	 */
	abstract protected void createContentView(LayoutInflater inflater, ViewGroup parent,
		Bundle savedInstanceState);

	/**
	 * The show/hide runnables check for null because animation callbacks may fire after onDestroyView() has
	 * cleared the views.
	 */
	Runnable showProgressRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (progressContainer != null)
				progressContainer.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * The hide runnables run as end actions, so a container leaves the layout only after its alpha
	 * reaches zero. The show runnables run as start actions, so a view is visible before it fades
	 * in.
	 */
	private Runnable hideProgressRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (progressContainer != null)
				progressContainer.setVisibility(View.GONE);
		}
	};

	Runnable showErrorRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (errorContainer != null)
				errorContainer.setVisibility(View.VISIBLE);
		}
	};

	private Runnable hideErrorRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (errorContainer != null)
				errorContainer.setVisibility(View.GONE);
		}
	};

	private Runnable showContentRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (contentFrame != null)
				contentFrame.setVisibility(View.VISIBLE);
		}
	};

	private Runnable hideContentRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (contentFrame != null)
				contentFrame.setVisibility(View.GONE);
		}
	};

	@Override
	final public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without attaching, because the framework adds the returned view to the
		// container itself. The subclass gets the content frame as parent, so its views sit inside
		// the content state.
		View baseLayout = inflater.inflate(R.layout.basefragmentlayout, container, false);
		createContentView(inflater, (ViewGroup) baseLayout.findViewById(R.id.content_frame),
			savedInstanceState);

		return baseLayout;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState)
	{
		super.onViewCreated(v, savedInstanceState);
		// Binding happens after createContentView has run, so the injected fields are still null
		// inside that callback.
		ButterKnife.inject(this, v);
		startDelay = v.getResources().getInteger(android.R.integer.config_shortAnimTime);
		animDuration = v.getResources().getInteger(android.R.integer.config_shortAnimTime);
		progressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.progressColor), PorterDuff.Mode.SRC_IN));
	}

	@Override
	public void onAttach(Activity act)
	{
		super.onAttach(act);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		ButterKnife.reset(this);
	}
	
	protected void showProgress()
	{
		showProgressWithText(null);
	}
	
	protected void showProgressWithText(final String progText)
	{
		// Posting to the main looper lets any thread call this, since view changes must run on the
		// main thread.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The view may have been destroyed since the post; then there is nothing to show.
				if (progressContainer == null)
					return;
				fadeOutError();
				fadeOutContent();

				// Fades in after startDelay, by which time the error and content fade-outs have
				// ended. A null or empty text leaves the previous progress text in place.
				progressContainer.animate().setStartDelay(startDelay).setDuration(animDuration).alpha(1.0f).withStartAction(showProgressRunnable).start();
				if (!TextUtils.isEmpty(progText))
				{
					progressText.setText(progText);
				}
			}
		});
	}

	protected void fadeOutProgress()
	{
		// Unlike the posted methods, this runs on the calling thread and has no null check, so it
		// must be called on the main thread while the view exists.
		progressContainer.animate().setStartDelay(0).setDuration(startDelay).alpha(0.0f).withEndAction(hideProgressRunnable).start();
	}

	protected void fadeOutError()
	{
		errorContainer.animate().setStartDelay(0).setDuration(startDelay).alpha(0.0f).withEndAction(hideErrorRunnable).start();
	}

	protected void fadeOutContent()
	{
		contentFrame.animate().setStartDelay(0).setDuration(startDelay).alpha(0.0f).withEndAction(hideContentRunnable).start();
	}

	/**
	 * Hides progress and error, then fades the content frame in once those fade-outs end. It is
	 * not posted, so it needs the main thread and a live view.
	 */
	protected void fadeInContent()
	{
		fadeOutProgress();
		fadeOutError();

		contentFrame.animate().setStartDelay(startDelay).setDuration(animDuration).withStartAction(showContentRunnable).alpha(1.0f).start();
	}

	protected void showError(final String errorText, final String errorHelpText,
		final int errorCode)
	{
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (errorContainer == null)
					return;
				fadeOutProgress();
				fadeOutContent();
				
				errorTextView.setText(errorText);
				if (!TextUtils.isEmpty(errorHelpText))
				{
					// The qualified name is needed because the parameter errorHelpText shadows the
					// view field of the same name.
					BaseCollectionFragment.this.errorHelpText.setText(errorHelpText);
					BaseCollectionFragment.this.errorHelpText.setVisibility(View.VISIBLE);
				}
				else
				{
					BaseCollectionFragment.this.errorHelpText.setVisibility(View.GONE);
				}
				
				// a negative code hides the retry button; otherwise the button carries the code as its tag
				if (errorCode < 0)
				{
					// INVISIBLE keeps the button's space, so the layout does not shift. With code
					// 2 the button shows and its tag becomes Integer 2; with -1 it is hidden and
					// any earlier tag stays in place.
					BaseCollectionFragment.this.retryButton.setVisibility(View.INVISIBLE);
				}
				else
				{
					BaseCollectionFragment.this.retryButton.setVisibility(View.VISIBLE);
					BaseCollectionFragment.this.retryButton.setTag(new Integer(errorCode));
				}

				errorContainer.animate().setStartDelay(startDelay).setDuration(animDuration).withStartAction(showErrorRunnable).alpha(1.0f).start();
			}
		});
	}


}
