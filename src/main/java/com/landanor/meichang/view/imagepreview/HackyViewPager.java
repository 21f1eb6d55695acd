/*
 * Provides a ViewPager that survives some touch-interception errors. onInterceptTouchEvent catches
 * IllegalArgumentException and ArrayIndexOutOfBoundsException from the base class, logs a fixed
 * message and returns false.
 */
package com.landanor.meichang.view.imagepreview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			String msg =  "hacky viewpager error1";
			Log.e("HackyViewPager", msg);
			// Returning false means the pager does not intercept this event, so it goes to the
			// child view.
			return false;
		} catch (ArrayIndexOutOfBoundsException e) {
			String msg = "hacky viewpager error2";
			Log.e("HackyViewPager", msg);
			return false;
		}
	}

}
