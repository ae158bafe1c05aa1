/*
 * Static helpers that drive a rotating sequence of views. nextIndex picks the next position for a
 * rotation mode. animateTransition moves the outgoing and incoming views, and when the incoming
 * view finishes it calls the listener's onTransitionDelay with the item's delay. A listener
 * usually answers with scheduleTransition, which waits that many seconds and then calls
 * onTransitionEnd on the UI thread to start the next step.
 */
package com.alsadex.modules.componentpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.alsadex.models.BackgroundItem;
import com.alsadex.models.ComponentData;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TransitionHelper {
	public static int nextIndex(int currentIndex, int rotation, int size, boolean start) {
		// Modes 3 and 4 call Random.nextInt(size), which throws when size is 0.
		switch (rotation) {
		case 1: //sequential
			// A start always gives 0; past the last index it wraps to 0. With size 3: 0→1, 1→2,
			// 2→0.
			return !start && currentIndex < (size - 1) ? currentIndex + 1 : 0;

		case 2: //reverse sequential
			// Ignores start. From -1 or 0 it wraps to the last index; with size 3 the order is 2,
			// 1, 0, 2.
			return currentIndex > 0 ? currentIndex - 1 : size - 1;

		case 3: //random
			Random random = new Random();
			int nextRand = random.nextInt(size);
			// With more than one item, a draw equal to the current index is redrawn until it
			// differs.
			if (nextRand == currentIndex && size > 1) {
				nextRand = nextIndex(currentIndex, rotation, size, start);
			}
			return nextRand;

		case 4: //random start, then sequential
			// The first pick is random; after that, rotation follows mode 1.
			return start ? new Random().nextInt(size) : nextIndex(currentIndex, 1, size, false);

		default:
			// An unknown rotation always returns 0.
			return 0;
		}
	}
	
	
	public static void animateComponentData(final TransitionListener listener, boolean isFirstView, final ComponentData data, final View v, View vNext) {
		// A null time means no delay; the value is in seconds, since scheduleTransition multiplies
		// it by 1000.
		final long delay = data.getTime() == null ? 0 : data.getTime();
		TransitionHelper.animateTransition(listener, isFirstView, v, vNext, data.getTransition(), delay);
	}
	
	public static void animateBackgroundItem(final TransitionListener listener, boolean isFirstView, final BackgroundItem item, final View v, View vNext) {
		final long delay = item.getTime() == null ? 0 : item.getTime();
		TransitionHelper.animateTransition(listener, isFirstView, v, vNext, item.getTransition(), delay);
	}
	
	/**
	 * With a null transition, the views are swapped at once and the delay callback fires right
	 * away.
	 */
	public static void animateTransition(final TransitionListener listener, boolean isFirstView, final View v, View vNext, Integer transition, final long delay) {
		if (transition != null) {
			float bottomY = 0f;
			float topY = 0f;
			float leftX = 0f;
			float rightX = 0f;
			int type = 0;
			// Offsets are fractions of each view's own size. The incoming view starts at the
			// offset and moves to 0; the outgoing view moves from 0 to the opposite offset. Case
			// 2: the new view starts one width to the right, and the old one leaves one width to
			// the left.
			switch (transition) {
			case 1: //bottom to top
				bottomY = -1f;
				topY = 1f;
				type = 1;
				break;
			case 2: //right to left
				rightX = -1f;
				leftX = 1f;
				type = 1;
				break;
			case 3: //left to right
				leftX = -1f;
				rightX = 1f;
				type = 1;
				break;
			case 4: //top to bottom
				topY = -1f;
				bottomY = 1f;
				type = 1;
				break;
			case 5: //fade
				type = 2;
				break;
				
			default:
				// An unknown code animates nothing and never calls onTransitionDelay, so the
				// rotation does not continue.
				type = 0;
				break;
			}
			switch (type) {
			case 1:
				Animation animationEnter = new TranslateAnimation(Animation.RELATIVE_TO_SELF, leftX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, topY, Animation.RELATIVE_TO_SELF, 0);
				animationEnter.setDuration(1500);
				animationEnter.setInterpolator(new LinearInterpolator());			    
				// With fill disabled, each view goes back to its laid-out place once its animation
				// ends.
				animationEnter.setFillEnabled(false);
				animationEnter.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// Only the incoming view's end continues the cycle.
						listener.onTransitionDelay(delay);
					}
				});
				vNext.startAnimation(animationEnter);
				vNext.setVisibility(View.VISIBLE);
				
				// On the first view there is no outgoing view to move.
				if (!isFirstView) {
					Animation animationExit = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, rightX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, bottomY);
					animationExit.setDuration(1500);
					animationExit.setInterpolator(new LinearInterpolator());
					animationExit.setFillEnabled(false);
					animationExit.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {}
						@Override
						public void onAnimationRepeat(Animation animation) {}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							// The old view is hidden after it slides out, leaving only the new one
							// visible.
							v.setVisibility(View.GONE);
						}
					});
					v.startAnimation(animationExit);
				}
				break;
				
			case 2:
		        // The incoming view starts fully transparent and fades in.
		        vNext.setAlpha(0f);
		        vNext.setVisibility(View.VISIBLE);
		        
				if (isFirstView) {
					vNext.animate().alpha(1f).setDuration(1500).setListener(new AnimatorListenerAdapter() {
					      @Override
					      public void onAnimationEnd(Animator animation) {
					    	  listener.onTransitionDelay(delay);
					      }
					    }).start();				
				} else {
					v.animate().alpha(0f).setDuration(1500).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							v.setVisibility(View.GONE);
							// Restores full opacity after hiding, so the view is not left at alpha
							// 0.
							v.setAlpha(1f);
						}
					}).start();
					
					vNext.animate().alpha(1f).setDuration(1500).setListener(new AnimatorListenerAdapter() {
					      @Override
					      public void onAnimationEnd(Animator animation) {
					    	  listener.onTransitionDelay(delay);
					      }
					    }).start();
				}
				break;
				
			default:
				break;
			}
		} else {
			// v is null on the first view.
			if (v != null) {
				v.setVisibility(View.GONE);	
			}
			vNext.setVisibility(View.VISIBLE);	
			
			listener.onTransitionDelay(delay);
		}
	}
	
	public static void scheduleTransition(final Activity activity, final TransitionListener listener, long delay) {
		// Each call makes a new Timer for a single run. Cancelling it inside run ends the timer's
		// thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				if (activity != null) {					
					// The callback is posted to the UI thread because it changes views; with a
					// null activity nothing fires.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onTransitionEnd();
						}
					});
				}
			}
		}, 1000 * delay);
	}
	
	public interface TransitionListener {
		public void onTransitionDelay(long delay);
		public void onTransitionEnd();
	}
}
