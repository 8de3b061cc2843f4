/*
 * Holds the current payment state and forwards handle and cancle to it, keeping one instance per
 * state class so that switching back to a state reuses its earlier object.
 */
package com.letv.pay.control;

import android.annotation.SuppressLint;

import com.letv.pay.control.states.IPayState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi")
public class PayContext {
	
	private IPayState mState;
	
	private final List<IPayState> mStateList;
	
	public PayContext() {
		mStateList = new ArrayList<IPayState>();
	}
	
	public void handle() {
		mState.handle();
	}
	
	public void cancle() {
		mState.cancle();
	}
	
	public void setState(Class<? extends IPayState> stateClass) {
		Iterator<IPayState> iterator = mStateList.iterator();
		IPayState iPayState;
		while(iterator.hasNext()) {
			iPayState = iterator.next();
			// Exact class match, so a subclass gets its own instance.
			if(iPayState.getClass() == stateClass) {
				this.mState = iPayState;
				return ;
			}
		}
		try {
			// Needs a public no-arg constructor; on failure the stack trace is printed and the
			// previous state stays current.
			this.mState = stateClass.newInstance();
			mStateList.add(mState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public IPayState getState() {
		return mState;
	}
}
