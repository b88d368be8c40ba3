package com.drabetra.autocalculator;

import android.os.AsyncTask;

/**
 * A job in three steps: onPreExecute runs on the calling (UI) thread first, doInBackground on a
 * background thread, then onPostExecute on the UI thread with its result. The work is handed on
 * to an AsyncTask.
 */
public abstract class UserTask<Params, Progress, Result> {

	/**
	 * Where the task stands: not started, working, or done.
	 */
	public enum Status {
		/**
		 * These names must match AsyncTask.Status, since getStatus maps between the two by name.
		 */
		PENDING, RUNNING, FINISHED
	}

	/**
	 * An AsyncTask can run only once, so a UserTask can be executed only once; a second execute
	 * throws IllegalStateException.
	 */
	private final AsyncTask<Params, Progress, Result> task = new AsyncTask<Params, Progress, Result>() {
		@Override
		protected void onPreExecute() {
			UserTask.this.onPreExecute();
		}

		@Override
		protected Result doInBackground(Params... params) {
			return UserTask.this.doInBackground(params);
		}

		@Override
		protected void onPostExecute(Result result) {
			UserTask.this.onPostExecute(result);
		}
	};

	public void onPreExecute() {
	}

	public abstract Result doInBackground(Params... params);

	public void onPostExecute(Result result) {
	}

	/**
	 * Starts the task and returns it, so that its status can be checked later.
	 */
	@SafeVarargs
	public final UserTask<Params, Progress, Result> execute(Params... params) {
		task.execute(params);
		return this;
	}

	public final Status getStatus() {
		// Renaming a constant in Status makes valueOf throw here.
		return Status.valueOf(task.getStatus().name());
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		return task.cancel(mayInterruptIfRunning);
	}

	public final boolean isCancelled() {
		return task.isCancelled();
	}
}
