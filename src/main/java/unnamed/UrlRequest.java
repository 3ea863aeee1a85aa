package unnamed;

import java.net.URL;

/**
 * One fetch of a UrlRequester: ready once the fetch has ended, with the bytes read, or none when
 * it failed.
 */
public final class UrlRequest {

	final URL url;

	/**
	 * Set on the requester's thread and polled on the client's. bytes is always written before
	 * this flag.
	 */
	volatile boolean ready;

	volatile byte[] bytes;

	UrlRequest(URL url) {
		this.url = url;
	}

	boolean isReady(int guard) {
		return ready;
	}

	byte[] getBytes(int guard) {
		return bytes;
	}
}
