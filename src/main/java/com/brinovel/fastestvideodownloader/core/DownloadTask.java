package com.brinovel.fastestvideodownloader.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.brinovel.fastestvideodownloader.Download_Service;
import com.brinovel.fastestvideodownloader.Listeners.DownloadCallbacks;
import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;
import com.brinovel.fastestvideodownloader.R;
import com.brinovel.fastestvideodownloader.util.DB;
import com.brinovel.fastestvideodownloader.util.Downloader_Constants;
import com.brinovel.fastestvideodownloader.util.L;
import com.brinovel.fastestvideodownloader.util.MD5Sum;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * One download of Download_Service. It probes the url, splits the file into HTTP Range parts that
 * each write into the one file from their own thread, and keeps its record in the preferences file
 * named by its id (TASK_DATA, and THREAD_DATA: the bytes each part has done), so that a new task for
 * the same url continues where the parts stopped. Record, file and notification writes happen under
 * the task's lock and stop for good once terminate() has run.
 */
public class DownloadTask implements Runnable, Downloader_Constants {
	private final Download_Service service;
	private final String url, id, fileName;
	private final File saveDir, file;
	private final int threads;
	private final DownloadCallbacks callbacks;
	private volatile int status = STATUS_PREPARED, block;
	private volatile boolean paused, terminated, failed;
	private long length = -1; // total bytes, -1 when unknown; guarded by this
	private long[] done; // bytes each part has written; guarded by this

	public DownloadTask(Download_Service service, String url, File saveDir, int threads, String fileName, DownloadCallbacks callbacks) {
		this.service = service;
		this.url = url;
		this.saveDir = saveDir;
		this.threads = Math.max(1, threads);
		this.callbacks = callbacks;
		this.id = MD5Sum.get(url);
		this.fileName = fileName == null || fileName.length() == 0 ? id : fileName;
		this.file = new File(saveDir, this.fileName);
	}

	public String getFullSavePath() { return file.getAbsolutePath(); }

	public int getStatus() { return status; }

	public void set_Status(int status) { this.status = status; }

	/** The parts stop; the record turns "Paused" (status 2) with their bytes once they have stopped. */
	public void suspend() {
		if (!terminated) { status = STATUS_SUSPENDED; paused = true; }
	}

	/** The parts stop; a record that still exists gets status 3, and nothing is written after this. */
	public void terminate() {
		synchronized (this) {
			if (terminated) return;
			terminated = true;
			status = STATUS_TERMINATED;
			if (DB.get_String_List_From_Shared_Preferences(service, id, TASK_DATA).size() > MODEL_RETRIES)
				DB.set_To_String_List_To_Shared_Preferences(service, id, MODEL_STATUS, String.valueOf(STATUS_TERMINATED), TASK_DATA);
			try { notifications().cancel(id.hashCode()); } catch (RuntimeException e) { L.e("DownloadTask", "" + e); }
		}
		callbacks.onDownloadProgress(id, STATUS_TERMINATED);
	}

	@Override
	public void run() {
		synchronized (this) {
			if (terminated) return;
			status = STATUS_STARTED;
			save(STATUS_STARTED, progress_Text("Progress"));
			synchronized (DownloadTask.class) { // TASK_LIST is shared by all tasks
				if (!DB.check_List_For_Value_From_Shared_Preferences(service, TASK_LIST, id, TASK_LIST))
					DB.add_To_String_List_To_Shared_Preferences(service, TASK_LIST, id, TASK_LIST);
			}
			callbacks.onDownloadStart(this, id, STATUS_STARTED);
		}
		Exception error = null;
		try {
			block = Math.max(1024, Preference_Manager.get_Settings_Int(service, Preference_Manager.BLOCK_SIZE, 65536));
			HttpURLConnection probe = open(url, "bytes=0-0");
			String source = probe.getURL().toString(), range = probe.getHeaderField("Content-Range");
			boolean partial = probe.getResponseCode() == 206;
			boolean ranges = partial || "bytes".equalsIgnoreCase(probe.getHeaderField("Accept-Ranges"));
			long size = partial ? (range == null ? -1 : parse(range.substring(range.lastIndexOf('/') + 1)))
					: parse(probe.getHeaderField("Content-Length"));
			probe.disconnect();
			synchronized (this) {
				if (terminated) return;
				length = size;
				done = ranges && file.exists() ? saved_Parts() : null;
				if (done == null) { // a fresh start: no usable THREAD_DATA, or the server cannot resume
					done = new long[ranges && size > 0 ? (int) Math.min(threads, size) : 1];
					file.delete();
					saveDir.mkdirs();
					file.createNewFile();
				}
				save(STATUS_STARTED, progress_Text("Progress"));
			}
			List<Part> parts = new ArrayList<Part>();
			for (int i = 0; i < done.length; i++) { Part p = new Part(i, source, ranges); parts.add(p); p.start(); }
			while (true) {
				Thread.sleep(500);
				boolean alive = false;
				for (Part p : parts) alive |= p.isAlive();
				if (!alive) break;
				synchronized (this) {
					if (!paused && save(STATUS_STARTED, progress_Text("Progress"))) {
						show(progress_Text("Progress"), 0);
						callbacks.onDownloadProgress(id, STATUS_STARTED);
					}
				}
			}
			for (Part p : parts) if (p.error != null) throw p.error;
		} catch (Exception e) {
			error = e;
			failed = true;
		}
		synchronized (this) {
			if (terminated) return;
			if (paused) {
				status = STATUS_SUSPENDED;
				save(STATUS_SUSPENDED, progress_Text("Paused"));
				show(progress_Text("Paused"), 1);
				callbacks.onDownloadPaused(id, STATUS_SUSPENDED);
			} else if (error != null) {
				L.e("DownloadTask", url + " failed: " + error);
				status = STATUS_EXCEPTION_THROWN;
				save(STATUS_EXCEPTION_THROWN, progress_Text("Progress"));
				show("Download failed", 2);
				callbacks.onDownloadException(id, error);
			} else {
				if (length < 0) length = got();
				status = STATUS_FINISHED;
				save(STATUS_FINISHED, progress_Text("Progress"));
				show("Download complete", 3);
				callbacks.onDownloadFinish(id, STATUS_FINISHED, getFullSavePath());
			}
		}
	}

	/** One Range part, [start + done, stop) of the file, written through its own RandomAccessFile. */
	private class Part extends Thread {
		final int index;
		final String source;
		final boolean ranges;
		volatile Exception error;

		Part(int index, String source, boolean ranges) { this.index = index; this.source = source; this.ranges = ranges; }

		@Override
		public void run() {
			HttpURLConnection c = null;
			RandomAccessFile out = null;
			try {
				long from, stop;
				synchronized (DownloadTask.this) { from = part_Start(index) + done[index]; stop = part_Stop(index); }
				if (stopping() || (stop >= 0 && from >= stop)) return;
				c = open(source, ranges ? "bytes=" + from + "-" + (stop < 0 ? "" : String.valueOf(stop - 1)) : null);
				if (from > 0 && c.getResponseCode() != 206) throw new IOException("The server ignored the range of part " + index);
				InputStream in = c.getInputStream();
				byte[] buffer = new byte[block];
				while (!stopping()) {
					int n = in.read(buffer, 0, stop < 0 ? buffer.length : (int) Math.min(buffer.length, stop - from));
					if (n < 0) {
						if (stop >= 0) throw new IOException("Connection closed early in part " + index);
						break;
					}
					synchronized (DownloadTask.this) {
						if (stopping()) break;
						if (out == null) { out = new RandomAccessFile(file, "rw"); out.seek(from); }
						out.write(buffer, 0, n);
						done[index] += n;
						from += n;
					}
					if (stop >= 0 && from >= stop) break;
				}
			} catch (Throwable t) {
				error = t instanceof Exception ? (Exception) t : new Exception(t);
				failed = true;
			} finally {
				try { if (out != null) out.close(); } catch (IOException ignored) { }
				if (c != null) c.disconnect();
			}
		}
	}

	private boolean stopping() { return paused || terminated || failed; }

	private long part_Start(int i) { return length < 0 ? 0 : i * (length / done.length); }

	private long part_Stop(int i) { return length < 0 ? -1 : i == done.length - 1 ? length : part_Start(i + 1); }

	private long got() {
		long sum = 0;
		if (done != null) for (long d : done) sum += d;
		return sum;
	}

	/** THREAD_DATA of an earlier task for this url when it fits the file the server now offers, else null. */
	private long[] saved_Parts() {
		ArrayList<String> saved = DB.get_String_List_From_Shared_Preferences(service, id, THREAD_DATA);
		if (saved.isEmpty() || (length < 0 ? saved.size() != 1 : saved.size() > Math.max(1, length) || file.length() > length))
			return null;
		done = new long[saved.size()];
		try {
			for (int i = 0; i < done.length; i++) {
				done[i] = Long.parseLong(saved.get(i));
				if (done[i] < 0 || (length >= 0 && part_Start(i) + done[i] > part_Stop(i))) return null;
			}
		} catch (NumberFormatException e) { return null; }
		return done;
	}

	/** Writes TASK_DATA (keeping the stored retries, "0" for a new record) and THREAD_DATA, unless terminated. */
	private synchronized boolean save(int st, String text) {
		if (terminated) return false;
		ArrayList<String> old = DB.get_String_List_From_Shared_Preferences(service, id, TASK_DATA);
		String retries = old.size() > MODEL_RETRIES ? old.get(MODEL_RETRIES) : "0";
		DB.putListString(service, id, TASK_DATA, new ArrayList<String>(Arrays.asList(url, String.valueOf(st), getFullSavePath(), text, retries)));
		if (done != null) {
			ArrayList<String> parts = new ArrayList<String>();
			for (long d : done) parts.add(String.valueOf(d));
			DB.putListString(service, id, THREAD_DATA, parts);
		}
		return true;
	}

	/** "Progress | 42.6% | 1.2 MB of 3.4 MB"; before the probe, the stored text under the new label. */
	private String progress_Text(String label) {
		if (done == null) {
			ArrayList<String> old = DB.get_String_List_From_Shared_Preferences(service, id, TASK_DATA);
			String text = old.size() > MODEL_PROGRESS ? old.get(MODEL_PROGRESS) : "";
			if (text.indexOf('|') >= 0 && text.indexOf('|') != text.lastIndexOf('|'))
				return label + " " + text.substring(text.indexOf('|'));
		}
		long got = got();
		double percent = length > 0 ? Math.min(100.0, got * 100.0 / length) : status == STATUS_FINISHED ? 100 : 0;
		return label + " | " + String.format(Locale.US, "%.1f", percent) + "% | " + size(got) + " of " + size(length);
	}

	private static String size(long bytes) {
		if (bytes < 0) return "Unknown";
		if (bytes < 1024) return bytes + " B";
		String[] units = { "KB", "MB", "GB", "TB" };
		double value = bytes / 1024.0;
		int unit = 0;
		for (; value >= 1024 && unit < units.length - 1; unit++) value /= 1024;
		return String.format(Locale.US, "%.1f %s", value, units[unit]);
	}

	private static long parse(String number) {
		try { return number == null ? -1 : Long.parseLong(number.trim()); } catch (NumberFormatException e) { return -1; }
	}

	/** Connects (following up to 5 redirects, also across http/https) and fails on any answer but 2xx. */
	private static HttpURLConnection open(String address, String range) throws IOException {
		URL target = new URL(address);
		for (int hops = 0; ; hops++) {
			HttpURLConnection c = (HttpURLConnection) target.openConnection();
			c.setInstanceFollowRedirects(false);
			c.setConnectTimeout(15000);
			c.setReadTimeout(20000);
			c.setRequestProperty("Accept-Encoding", "identity");
			if (range != null) c.setRequestProperty("Range", range);
			int code = c.getResponseCode();
			String location = c.getHeaderField("Location");
			if (code >= 300 && code < 400 && location != null && hops < 5) {
				c.disconnect();
				target = new URL(target, location);
			} else if (code < 200 || code >= 300) {
				c.disconnect();
				throw new IOException("HTTP " + code + " for " + target);
			} else return c;
		}
	}

	private NotificationManager notifications() {
		return (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** kind 0 running, 1 paused, 2 failed (error sound), 3 finished (default sound and vibration). */
	private void show(String text, int kind) {
		try {
			Notification.Builder b = new Notification.Builder(service).setSmallIcon(R.drawable.download_icon)
					.setContentTitle(fileName).setContentText(text).setOngoing(kind == 0).setAutoCancel(kind > 1);
			long got = got();
			if (kind == 0) b.setProgress(100, length > 0 ? (int) (got * 100 / length) : 0, length <= 0);
			if (kind == 2) b.setSound(service.get_Sound());
			if (kind == 3) b.setSound(service.get_Default_Sound()).setVibrate(service.get_Vibrate());
			notifications().notify(id.hashCode(), b.build());
		} catch (RuntimeException e) { // e.g. no VIBRATE permission on old releases
			L.e("DownloadTask", "Notification: " + e);
		}
	}
}
