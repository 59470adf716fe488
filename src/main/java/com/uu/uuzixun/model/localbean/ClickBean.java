/*
 * Process-wide singleton flag that gates clicks. It starts true, and the collect and UD callbacks
 * set it back to true once a request finishes.
 */
package com.uu.uuzixun.model.localbean;

public class ClickBean {
	private static ClickBean instance = null;
	private boolean canClick = true;

	private ClickBean() {
	}

	public static ClickBean getInstance() {
		if (instance == null) {
			// Double-checked creation, locking on String.class.
			synchronized (String.class) {
				if (instance == null)
					instance = new ClickBean();
			}
		}
		return instance;
	}
	
	public boolean canClick(){
		return canClick;
	}

	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}

}
