package com.cybezo.android.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * A ProgressDialog that runs work on a background thread while it is shown,
 * and hides itself on the UI thread once the work is done.
 */
public class ThreadedProgressDialog extends ProgressDialog {
	
	/** Handler for posting back to the UI thread. */
	private Handler uiThread = null;
	
	/** The worker thread that will run the background work. */
	private Handler workerThread = null;

	public ThreadedProgressDialog(Context context) {
		// Must be constructed on the UI thread, because the Handler created below binds to the
		// calling thread's looper.
		super(context);
		
		// Set up the UI handler, as you surely need it when using threads.
		this.uiThread = new Handler();
		
		// create the worker thread for easily sending work off of the UI thread.
		HandlerThread thread = new HandlerThread("IO Thread");
		thread.start();
		// getLooper blocks until the started thread has created its looper.
		workerThread = new Handler(thread.getLooper());
	}
	
	public void startWait(String message, final Runnable work )
	{
		this.setMessage(message);
		this.show();
		
		// send the work to be executed on the worker thread.
		workerThread.post(new Runnable() { 
			public void run() { 
				work.run(); 
				
				// finish and hide on the UI thread.
				uiThread.post(new Runnable(){	
					public void run(){
						finish();
						ThreadedProgressDialog.this.hide();
					}
				});
			} 
		} );
	}
	
	/**
	 * Override this method if you need to finish any lingering UI action.
	 * Called on the UI thread-- after the work has been executed.
	 */
	protected void finish(){}
}
