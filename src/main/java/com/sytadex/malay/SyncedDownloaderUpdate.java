/*
 * Downloads a list of URLs one after another on a background AsyncTask. Each file is saved under
 * parentDir, named after the last segment of its URL path. The fields state, size, downloaded,
 * current and total are written by the task and read on the UI thread through publishProgress,
 * which drives a horizontal progress dialog showing "current of total". The callers call the
 * constructor and then downloadfiles. After a context change they call setNewContext and then
 * showDialog to rebuild the dialog. When the task ends, the final state goes to the context, which
 * is cast to DownloadCallback.
 */
package com.sytadex.malay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.zalbeNor.utils.DownloadCallback;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class SyncedDownloaderUpdate {

	private URL Url;
	private int size;
	private int downloaded;
	/**
	 * Static, so the message from the most recently built instance is used by all of them.
	 */
	private static String mDownload_Msg = "";
	private String parentDir = "/sdcard/";
	/**
	 * Static handle used by CancelDownload, so downloadfiles must have run before a cancel.
	 */
	private static DownloadFilesTaskUpdate dfs;
	public static ProgressDialog progressDialog;
	private Context context;

	private int current = 1;
	private int total = 1;

	// These are the status names.
	public static final int DOWNLOADING = 0;
	public static final int PAUSED = 1;
	public static final int COMPLETE = 2;
	public static final int CANCELLED = 3;
	public static final int ERROR = 4;
	// Current status of download.
	private volatile int state;

	String str_file = "";

	/**
	 * Builds the dialog without showing it. It is not cancelable, so the Cancel button is the only
	 * way out. Pressing a dialog button closes the progress dialog, which is why No shows it again
	 * and Yes goes through CancelDownload.
	 */
	public SyncedDownloaderUpdate(Context p_context, String dir,
			String Download_Msg) {
		
		mDownload_Msg = Download_Msg;
		parentDir = dir;
		context = p_context;
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(mDownload_Msg);
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
		progressDialog.setButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {

						AlertDialog alt = new AlertDialog.Builder(context)
								.create();
						alt.setTitle("Download Cancel");

						try {

							alt.setMessage("Are you sure to cancel download?\n Press no to continue download.");

						} catch (Exception e) {
							e.printStackTrace();
						}
						alt.setButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										CancelDownload();

									}
								});
						alt.setButton2("No",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										progressDialog.show();
									}
								});

						alt.show();

					}
				});
	}

	/**
	 * Shows the dialog and starts a new task for this batch of URLs.
	 */
	public void downloadfiles(String[] urls) {

		try {
			progressDialog.show();
			dfs = new DownloadFilesTaskUpdate();
			dfs.execute(urls);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Swaps the context used for new dialogs and for the final callback. The returned state lets
	 * the caller decide whether to call showDialog.
	 */
	public int setNewContext(Context p_context) {
		context = p_context;
		return getStatus();
	}

	/**
	 * Rebuilds the dialog only while the state is DOWNLOADING, carrying over the current file
	 * count and percentage.
	 */
	public boolean showDialog() {
		boolean ret = false;
		if (getStatus() == DOWNLOADING)
			try {

				progressDialog = new ProgressDialog(context);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMessage(mDownload_Msg + " ("
						+ String.valueOf(current) + " of "
						+ String.valueOf(total) + ")");
				progressDialog.setProgress((int) getProgress());
				progressDialog.setMax(100);
				progressDialog.setCancelable(false);
				progressDialog.setButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								AlertDialog alt = new AlertDialog.Builder(
										context).create();
								alt.setTitle("Download Cancel");

								try {

									alt.setMessage("Are you sure to cancel download. Press no to continue download.");

								} catch (Exception e) {
									e.printStackTrace();
								}
								alt.setButton("Yes",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												CancelDownload();

											}
										});
								alt.setButton2("No",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												progressDialog.show();
											}
										});

								alt.show();

							}
						});
				progressDialog.show();
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		return ret;
	}

	public String getUrl() {
		return Url.toString();
	}

	public int getSize() {
		return size;
	}

	/**
	 * Percentage of the current file. For example, 512 of 2048 bytes gives 25.0. While size is
	 * still -1 the result is negative.
	 */
	public float getProgress() {
		float res = (((float) downloaded / size));
		return res * 100;
	}

	public int getStatus() {
		return state;
	}

	/**
	 * Marks the task CANCELLED. downloadFile stops at its next loop check, and its finally block
	 * deletes the partial file.
	 */
	public boolean CancelDownload() {
		dfs.cancel();
		return true;
	}

	private int getState() {
		return state;
	}

	// Get file name from URL.
	private String getFileName(URL url) {
		String fileName = url.getFile();
		return fileName.substring(fileName.lastIndexOf('/') + 1);
	}

	private class DownloadFilesTaskUpdate extends AsyncTask<String, Integer, Long> {
		private static final int MAX_BUFFER_SIZE = 1024;

		// Download a file
		public void Download(URL url) {
			Url = url;
			size = -1;
			downloaded = 0;
			state = DOWNLOADING;
			download();
		}

		// Cancel the download
		public void cancel() {
			state = CANCELLED;
			stateChanged();
		}

		private void error() {
			state = ERROR;
			stateChanged();
		}

		private void download() {
			downloadFile();
		}

		public void downloadFile() {
			RandomAccessFile file = null;
			InputStream stream = null;
			// Open connection
			try {
				try {
					HttpURLConnection connection = (HttpURLConnection) Url.openConnection();
					connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
					connection.connect();

					// error() only sets ERROR. The read loop below then does not run, and the
					// finally block deletes the file.
					if (connection.getResponseCode() / 100 != 2) {
						error();

					}

					// Check for valid content length.
					int contentLength = connection.getContentLength();
					if (contentLength < 1) {
						error();
					}
					// size is -1 only right after Download resets it, so it is taken from the
					// first response for each file.
					if (size == -1) {
						size = contentLength;
						stateChanged();
					}
					// Open file and seek to the downloaded position.
					file = new RandomAccessFile(parentDir + getFileName(Url), "rw");
					file.seek(downloaded);
					stream = connection.getInputStream();
					while (state == DOWNLOADING) {
						// Size buffer according to how much of the file is left to download.
						byte[] buffer;
						// Caps each read at the bytes still expected. With size 2500 and 2048
						// downloaded, the buffer holds 452 bytes.
						if ((size - downloaded) > MAX_BUFFER_SIZE) {
							buffer = new byte[MAX_BUFFER_SIZE];
						} else {
							buffer = new byte[size - downloaded];
						}
						// Read from server into buffer.
						int read = stream.read(buffer);
						if (read == -1)
							break;
						// Write buffer to file.
						file.write(buffer, 0, read);
						downloaded += read;
						stateChanged();
						// Stops once downloaded equals size, without waiting for end of stream.
						if (getProgress() == 100)
							break;
					}
					/*
					 * Change status to complete if this point was reached because 
					 * downloading has finished.
					 */
					if (state == DOWNLOADING) {
						state = COMPLETE;
						stateChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
					error();
				}
			} finally {

				// Only a COMPLETE file is kept. After an error or a cancel, the partial file is
				// closed and deleted.
				if (file != null && state == COMPLETE) {
					try {
						file.close();
					} catch (Exception e) {

					}
				} else {
					try {
						if (file != null)
							file.close();
						File f1 = new File(parentDir + getFileName(Url));
						f1.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (stream != null) {
					try {
						stream.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}

		// Publish the current progress.
		private void stateChanged() {
			// Posts the rounded percentage to onProgressUpdate on the UI thread.
			publishProgress((int) getProgress());
		}

		@Override
		protected Long doInBackground(String... urls) {

			long totalSize = 0;

			// Stops at the first file that ends in ERROR or CANCELLED and returns 0. It returns
			// 100 when every file succeeds. An empty list is marked ERROR and returns 0.
			total = urls.length;
			if (total >= 1) {

				for (int i = 0; i < total; i++) {
					try {
						URL url = new URL(urls[i]);
						str_file = getFileName(url);
						Download(url);
						current++;

					} catch (Exception e) {
						error();
						e.printStackTrace();
					}

					if (!(getState() == SyncedDownloaderUpdate.ERROR
							|| getState() == SyncedDownloaderUpdate.CANCELLED)) {

						totalSize = 100;

					} else {
						return 0L;
					}

				}
				if (!(getState() == SyncedDownloaderUpdate.ERROR || getState() == SyncedDownloaderUpdate.CANCELLED)) {

					totalSize = 100;

				} else {
					return 0L;
				}

			} else
				error();

			return totalSize;
		}

		protected void onProgressUpdate(Integer... progress) {
			setProgressPercent(progress[0]);
		}

		/**
		 * Updates the message and the bar only while a dialog exists; onPostExecute sets it to
		 * null.
		 */
		private void setProgressPercent(Integer percent) {
			if (progressDialog != null) {
				progressDialog.setMessage(mDownload_Msg + " \n("
						+ String.valueOf(current) + " of "
						+ String.valueOf(total) + ")");
				progressDialog.setProgress(percent);
			}

		}

		/**
		 * Closes and drops the dialog and resets the counter. It then reports the final state to
		 * the context, and a context that is not a DownloadCallback ends in the printed exception.
		 * Finally it restores DOWNLOADING for the next batch.
		 */
		@Override
		protected void onPostExecute(Long result) {
			try {
				Log.d("onPostExecute", "true");
				progressDialog.dismiss();
				current = 1;
				progressDialog = null;
				((DownloadCallback) context).downloadResponse(getState());
				state = DOWNLOADING;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

		@Override
		public boolean equals(Object o) {
			return super.equals(o);
		}

		@Override
		protected void finalize() throws Throwable {
			super.finalize();
		}

		@Override
		public int hashCode() {
			return super.hashCode();
		}

		@Override
		public String toString() {
			return super.toString();
		}

		@Override
		protected void onPreExecute() {
		}
	}
}
