/*
 * Loopback HTTP server for the download tests: the same random bytes for a given size, served
 * whole or by Range, with each Range header logged and each body byte counted so tests can see
 * which parts were fetched and how much. The body goes out in 8 KB chunks with an optional sleep
 * between them, which keeps downloads running long enough to pause or cancel. await is the polling
 * loop the tests pair with it, running the main looper so work the service posts there gets done.
 */
package com.brinovel.fastestvideodownloader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** Serves random bytes on 127.0.0.1 (HEAD, GET, Range as 206); /missing* is 404; sleeps delay ms per 8 KB. */
class FileServer {
	final byte[] data;
	final HttpServer http;
	final AtomicLong served = new AtomicLong();
	final List<String> ranges = new CopyOnWriteArrayList<>();
	/**
	 * volatile so a change is seen by the handler threads.
	 */
	volatile int delay;

	FileServer(int size, int delay) throws IOException {
		data = new byte[size];
		// The seed is the size, so the data is reproducible for each size.
		new Random(size).nextBytes(data);
		this.delay = delay;
		// Port 0 lets the system pick a free port; url() reads it back.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool serves the parallel part requests at the same time.
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", this::handle);
		http.start();
	}

	String url(String path) { return "http://127.0.0.1:" + http.getAddress().getPort() + path; }

	void stop() { http.stop(0); }

	private void handle(HttpExchange x) throws IOException {
		if (x.getRequestURI().getPath().startsWith("/missing")) { x.sendResponseHeaders(404, -1); x.close(); return; }
		int from = 0, to = data.length - 1;
		String r = x.getRequestHeaders().getFirst("Range");
		if (r != null) {
			ranges.add(r);
			// Skips "bytes=" and splits with limit -1 so "bytes=5-" yields ["5", ""], leaving the
			// end at the last byte.
			String[] p = r.substring(6).split("-", -1);
			from = Integer.parseInt(p[0]);
			// An end past the data is clipped to the last byte.
			if (!p[1].isEmpty()) to = Math.min(to, Integer.parseInt(p[1]));
			x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		}
		x.getResponseHeaders().set("Accept-Ranges", "bytes");
		// 206 only when a Range was sent, else 200 for the whole file.
		int code = r == null ? 200 : 206;
		if (x.getRequestMethod().equals("HEAD")) {
			x.getResponseHeaders().set("Content-Length", "" + (to - from + 1));
			// -1 means no body, so the length a GET would send is set by hand.
			x.sendResponseHeaders(code, -1);
			x.close();
			return;
		}
		x.sendResponseHeaders(code, to - from + 1);
		try (OutputStream out = x.getResponseBody()) {
			// E.g. 100000 bytes go out as twelve 8192-byte chunks and a last one of 1696.
			for (int i = from; i <= to; i += 8192) {
				int n = Math.min(8192, to + 1 - i);
				out.write(data, i, n);
				served.addAndGet(n);
				if (delay > 0) Thread.sleep(delay);
			}
		} catch (IOException | InterruptedException gone) { // the client stopped reading
		}
	}

	/** Polls cond for up to 20 s, running the main looper meanwhile. */
	static void await(BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!cond.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Runs the main looper on each poll so callbacks the service posts to it take effect.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
