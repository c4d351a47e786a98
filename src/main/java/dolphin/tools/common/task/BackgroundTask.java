/*
 * Wraps AsyncTask so subclasses override runInBackground, deliverResult, deliverCancel and
 * publishUpdate instead of the AsyncTask callbacks, each of which forwards to its counterpart. The
 * task takes no parameters and returns no values, and startTask chooses how it is executed.
 */
package dolphin.tools.common.task;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class BackgroundTask extends AsyncTask<Void, Void, Void> {

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runInBackground(params);
	}

	protected Void runInBackground(@SuppressWarnings("unused") Void... v) {
		return null;
	}

	protected void publishUpdate(Void... v) {
		super.onProgressUpdate(v);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		publishUpdate(values);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void deliverCancel(final Void result) {
		super.onCancelled(result);
	}

	@Override
	protected void onCancelled(Void result) {
		deliverCancel(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	protected void deliverResult(@SuppressWarnings("unused") Void result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Void result) {
		deliverResult(result);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void startTask() {
		// From Honeycomb on, execute runs tasks one at a time, so the thread pool executor is
		// named explicitly to let tasks run in parallel; older platforms fall back to execute.
		if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
			executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			execute(new Void[0]);
		}

	}

}
