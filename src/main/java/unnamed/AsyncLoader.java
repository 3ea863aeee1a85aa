/*
 * Runs blocking setup work (opening a socket by host name and port, starting a thread for a
 * Runnable, or opening a URL stream) on one daemon worker thread that the constructor starts.
 * Callers append a StateHolder to a singly linked FIFO queue guarded by this object's monitor and
 * get the holder back at once. The worker takes holders from the head, puts the result in value
 * and sets state to 1, or sets state to 2 if anything but ThreadDeath is thrown, so callers poll
 * the holder. Setting stopped and notifying ends the worker after its current request and leaves
 * any queued holders unprocessed. The pump methods run the same loop on the caller's thread and
 * take from the same queue.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

public class AsyncLoader implements Runnable {

	static final int TYPE_SOCKET = 1;

	static final int TYPE_STREAM = 4;

	/**
	 * Next request to hand out; each holder's parent field links to the one queued after it, so
	 * the list runs from head to tail in arrival order.
	 */
	StateHolder head;

	/**
	 * Last queued holder, kept so appending takes constant time; it is null exactly when head is
	 * null, and the dequeue code restores this when it takes the last holder.
	 */
	StateHolder tail;

	/**
	 * Checked under the monitor before each dequeue; once it is true, the worker and pump loops
	 * return even if requests remain queued.
	 */
	boolean stopped;

	Thread worker;

	/**
	 * Static and rewritten by every constructor call; they keep their defaults if reading the
	 * system properties throws.
	 */
	public static String javaVendor;

	public static String javaVersion;

	static Archive handler;

	protected static boolean active;

	/**
	 * Returns exp(-z*z/2)/sqrt(2π)/mu with z = (x - sigma)/mu, the normal density centred on the
	 * sigma argument with spread mu. For example x = sigma and mu = 1 give 1/sqrt(2π) ≈ 0.3989,
	 * and mu = 2 halves that to ≈ 0.1995. In double arithmetic mu = 0 yields NaN rather than an
	 * exception.
	 */
	static double gaussian(double x, double sigma, double mu) {
		try {
			double normalized = (x - sigma) / mu;
			return Math.exp(-normalized * normalized / 2.0) / Math.sqrt(((Math.PI * 2.0)))
					/ mu;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "fm.z(" + ')');
		}
	}

	/**
	 * Starts the worker at once, so requests can be queued as soon as construction returns.
	 */
	public AsyncLoader() {
		try {
			head = null;
			tail = null;
			stopped = false;
			javaVendor = "Unknown";
			javaVersion = "1.6";
			try {
				javaVendor = System.getProperty("java.vendor");
				javaVersion = System.getProperty("java.version");
			} catch (Exception exception) {
			}
			stopped = false;
			worker = new Thread(this);
			// Priority 10 is Thread.MAX_PRIORITY; daemon status lets the JVM exit without shutdown
			// being called.
			worker.setPriority(10);
			worker.setDaemon(true);
			worker.start();
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "fm.<init>(" + ')');
		}
	}

	@Override
	public final void run() {
		try {
			for (;;) {
				StateHolder holder;
				synchronized (this) {
					// Loops because wait can return on notify, on a swallowed interrupt or
					// spuriously; stopped is checked first, so a stop request wins over pending
					// work.
					for (;;) {
						if (stopped)
							return;
						if (null != head) {
							holder = head;
							// Unlinks the head; when that was the last holder tail is cleared too,
							// so the next append starts a fresh list instead of linking onto a
							// detached node.
							head = head.parent;
							if (head == null)
								tail = null;
							break;
						}
						try {
							wait();
						} catch (InterruptedException interruptedexception) {
						}
					}
				}
				// The request runs outside the monitor, so a slow DNS lookup, connect or stream
				// open does not block callers that are queuing more work.
				try {
					// The stored flags are multiplied by a constant and the product selects the
					// request kind: 1 socket, 2 thread, 4 URL stream. Any other product does
					// nothing but still marks the holder as done.
					int type = 1191522307 * holder.flags;
					if (type == TYPE_SOCKET)
						holder.value = new Socket(
								InetAddress.getByName((String) holder.owner),
								holder.count);
					else if (2 == type) {
						// Priority comes from count and is set after start; an out-of-range
						// priority makes setPriority throw, which marks the holder failed even
						// though the thread is already running.
						Thread thread = new Thread((Runnable) holder.owner);
						thread.setDaemon(true);
						thread.start();
						thread.setPriority(holder.count);
						holder.value = thread;
					} else if (TYPE_STREAM == type)
						holder.value = new DataInputStream(
								((URL) holder.owner).openStream());
					holder.state = 1;
				} catch (ThreadDeath threaddeath) {
					throw threaddeath;
				} catch (Throwable throwable) {
					holder.state = 2;
				}
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "fm.run(" + ')');
		}
	}

	/**
	 * Stores flags in multiplied form along with count and owner, appends the holder under the
	 * monitor and wakes one waiting loop. Appending to a non-empty queue requires mode 255, which
	 * every public request method here passes.
	 */
	final StateHolder enqueue(int flags, int count, int extra, Object owner,
			short mode) {
		try {
			StateHolder holder = new StateHolder();
			holder.flags = flags * -1260193109;
			holder.count = count;
			holder.owner = owner;
			synchronized (this) {
				if (tail != null) {
					if (mode != 255)
						throw new IllegalStateException();
					tail.parent = holder;
					tail = holder;
				} else {
					head = holder;
					tail = holder;
				}
				notify();
			}
			return holder;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "fm.n(" + ')');
		}
	}

	/**
	 * Queues a connection to hostname:port; the Socket appears in value once state is 1.
	 */
	public final StateHolder requestSocketByName(String hostname,
			int port) {
		return enqueue(1, port, 0, hostname, (short) 255);
	}

	/**
	 * Same socket request as requestSocketByName.
	 */
	public final StateHolder requestHost(String hostname,
			int port) {
		return enqueue(1, port, 0, hostname, (short) 255);
	}

	/**
	 * Queues a thread start for task with count as its priority, so count must lie between 1 and
	 * 10 for the holder to succeed.
	 */
	public final StateHolder enqueueTask(Runnable task,
			int count) {
		return enqueue(2, count, 0, task, (short) 255);
	}

	/**
	 * Queues a socket request to hostname:port, like requestSocketByName.
	 */
	public final StateHolder openSocket(String hostname,
			int port, int timeout) {
		try {
			return enqueue(1, port, 0, hostname, (short) 255);
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "fm.v(" + ')');
		}
	}

	/**
	 * The timeout argument, not port, becomes the started thread's priority.
	 */
	public final StateHolder submitTask(Runnable task,
			int timeout, int port) {
		try {
			return enqueue(2, timeout, 0, task, (short) 255);
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "fm.u(" + ')');
		}
	}

	/**
	 * Same thread request as enqueueTask, with timeout as the priority.
	 */
	public final StateHolder submitRunnable(Runnable task,
			int timeout) {
		return enqueue(2, timeout, 0, task, (short) 255);
	}

	/**
	 * Stops the worker and waits for it; an interrupt while joining is swallowed, so this can
	 * return while the worker is still finishing a request.
	 */
	public final void shutdown() {
		synchronized (this) {
			stopped = true;
			notifyAll();
		}
		try {
			worker.join();
		} catch (InterruptedException interruptedexception) {
		}
	}

	/**
	 * Same stop-and-join sequence as shutdown.
	 */
	public final void halt() {
		synchronized (this) {
			stopped = true;
			notifyAll();
		}
		try {
			worker.join();
		} catch (InterruptedException interruptedexception) {
		}
	}

	/**
	 * Same stop-and-join sequence as shutdown.
	 */
	public final void terminate() {
		synchronized (this) {
			stopped = true;
			notifyAll();
		}
		try {
			worker.join();
		} catch (InterruptedException interruptedexception) {
		}
	}

	/**
	 * Appends like enqueue but with no mode check, so it can always add to a non-empty queue.
	 */
	final StateHolder queueRequest(int flags, int count, int extra,
			Object owner) {
		StateHolder holder = new StateHolder();
		holder.flags = flags * -1260193109;
		holder.count = count;
		holder.owner = owner;
		synchronized (this) {
			if (tail != null) {
				tail.parent = holder;
				tail = holder;
			} else {
				head = holder;
				tail = holder;
			}
			notify();
		}
		return holder;
	}

	/**
	 * Identical to queueRequest.
	 */
	final StateHolder queueRequestUnchecked(int flags, int count, int extra,
			Object owner) {
		StateHolder holder = new StateHolder();
		holder.flags = flags * -1260193109;
		holder.count = count;
		holder.owner = owner;
		synchronized (this) {
			if (tail != null) {
				tail.parent = holder;
				tail = holder;
			} else {
				head = holder;
				tail = holder;
			}
			notify();
		}
		return holder;
	}

	/**
	 * Identical to queueRequest.
	 */
	final StateHolder queueRequestLocked(int flags, int count, int extra,
			Object owner) {
		StateHolder holder = new StateHolder();
		holder.flags = flags * -1260193109;
		holder.count = count;
		holder.owner = owner;
		synchronized (this) {
			if (tail != null) {
				tail.parent = holder;
				tail = holder;
			} else {
				head = holder;
				tail = holder;
			}
			notify();
		}
		return holder;
	}

	/**
	 * Same stop-and-join sequence as shutdown.
	 */
	public final void stopAndJoin(int unused) {
		try {
			synchronized (this) {
				stopped = true;
				notifyAll();
			}
			try {
				worker.join();
			} catch (InterruptedException interruptedexception) {
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "fm.z(" + ')');
		}
	}

	/**
	 * Drains the queue on the calling thread with the worker's loop. It competes with the worker
	 * for holders and returns only once stopped is set, so the caller blocks until then.
	 */
	public final void pumpRequests() {
		for (;;) {
			StateHolder holder;
			synchronized (this) {
				for (;;) {
					if (stopped)
						return;
					if (null != head) {
						holder = head;
						head = head.parent;
						if (head == null)
							tail = null;
						break;
					}
					try {
						wait();
					} catch (InterruptedException interruptedexception) {
					}
				}
			}
			try {
				int type = 1191522307 * holder.flags;
				if (type == 1)
					holder.value = new Socket(
							InetAddress.getByName((String) holder.owner),
							holder.count);
				else if (2 == type) {
					Thread thread = new Thread((Runnable) holder.owner);
					thread.setDaemon(true);
					thread.start();
					thread.setPriority(holder.count);
					holder.value = thread;
				} else if (4 == type)
					holder.value = new DataInputStream(
							((URL) holder.owner).openStream());
				holder.state = 1;
			} catch (ThreadDeath threaddeath) {
				throw threaddeath;
			} catch (Throwable throwable) {
				holder.state = 2;
			}
		}
	}

	/**
	 * Same loop as pumpRequests.
	 */
	public final void pumpLoads() {
		for (;;) {
			StateHolder holder;
			synchronized (this) {
				for (;;) {
					if (stopped)
						return;
					if (null != head) {
						holder = head;
						head = head.parent;
						if (head == null)
							tail = null;
						break;
					}
					try {
						wait();
					} catch (InterruptedException interruptedexception) {
					}
				}
			}
			try {
				int type = 1191522307 * holder.flags;
				if (type == 1)
					holder.value = new Socket(
							InetAddress.getByName((String) holder.owner),
							holder.count);
				else if (2 == type) {
					Thread thread = new Thread((Runnable) holder.owner);
					thread.setDaemon(true);
					thread.start();
					thread.setPriority(holder.count);
					holder.value = thread;
				} else if (4 == type)
					holder.value = new DataInputStream(
							((URL) holder.owner).openStream());
				holder.state = 1;
			} catch (ThreadDeath threaddeath) {
				throw threaddeath;
			} catch (Throwable throwable) {
				holder.state = 2;
			}
		}
	}

	/**
	 * Same loop as pumpRequests.
	 */
	public final void pumpTasks() {
		for (;;) {
			StateHolder holder;
			synchronized (this) {
				for (;;) {
					if (stopped)
						return;
					if (null != head) {
						holder = head;
						head = head.parent;
						if (head == null)
							tail = null;
						break;
					}
					try {
						wait();
					} catch (InterruptedException interruptedexception) {
					}
				}
			}
			try {
				int type = 1191522307 * holder.flags;
				if (type == 1)
					holder.value = new Socket(
							InetAddress.getByName((String) holder.owner),
							holder.count);
				else if (2 == type) {
					Thread thread = new Thread((Runnable) holder.owner);
					thread.setDaemon(true);
					thread.start();
					thread.setPriority(holder.count);
					holder.value = thread;
				} else if (4 == type)
					holder.value = new DataInputStream(
							((URL) holder.owner).openStream());
				holder.state = 1;
			} catch (ThreadDeath threaddeath) {
				throw threaddeath;
			} catch (Throwable throwable) {
				holder.state = 2;
			}
		}
	}

}
