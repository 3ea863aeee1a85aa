package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayDeque;

/**
 * Fetches web addresses on a thread of its own, one request after another. The caller polls the
 * returned request until it is ready.
 */
public final class UrlRequester implements Runnable {

	final ArrayDeque<UrlRequest> queue = new ArrayDeque<UrlRequest>();

	UrlRequester() {
		Thread thread = new Thread(this, "url requester");
		thread.setDaemon(true);
		thread.start();
	}

	UrlRequest request(URL url, int guard) {
		UrlRequest request = new UrlRequest(url);
		synchronized (this) {
			// Requests are served one at a time, in the order they were asked for.
			queue.addLast(request);
			notifyAll();
		}
		return request;
	}

	@Override
	public void run() {
		while (true) {
			UrlRequest request;
			synchronized (this) {
				while (queue.isEmpty()) {
					try {
						wait();
					} catch (InterruptedException ex) {
					}
				}
				request = queue.removeFirst();
			}

			// A failed fetch is ready with no bytes.
			try (InputStream input = request.url.openStream()) {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				// Reads in 5000-byte chunks until the stream ends. The whole body is kept in
				// memory.
				byte[] chunk = new byte[5000];
				for (int count; (count = input.read(chunk)) != -1;) {
					output.write(chunk, 0, count);
				}
				request.bytes = output.toByteArray();
			} catch (IOException ex) {
				request.bytes = null;
			}
			// Set last, after bytes, so a poller that sees ready also sees the bytes or the null
			// of a failure.
			request.ready = true;
		}
	}
}
