package com.lordatra.dexpack;

public class cusdmi9 {

	private static cusdmi9 instance = null;
    private boolean flag = false;

	private cusdmi9() {
		// Exists only to defeat instantiation.
	}

	public static cusdmi9 getInstance() {
		synchronized (cusdmi9.class) {
			if (instance == null) {
				synchronized(cusdmi9.class) {
					instance = new cusdmi9();
				}
			}
			return instance;
		}
	}
	
	public final boolean getFlag () {
		return flag;
	}

	public final void setFlag(boolean flag) {
		this.flag = flag;
	}

}
