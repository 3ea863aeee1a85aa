package unnamed;

public class RequestWorker implements Runnable {
	// Guards the worker's idle counter.
	static Object lock = new Object();

	// The service queue for requests.
	public static RequestQueue requests = new RequestQueue();
	// The requests which have been processed.
	public static RequestQueue completed = new RequestQueue();
	// Encoded idle countdown of the worker thread; zero when no worker is running.
	static int workerCount = 0;

	public static void openScript(String url, boolean target, boolean isjs, byte opaque) {
		try {
			Browser.openUrl(url, target, "openjs", isjs, -1035717036);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ih.z(" + ')');
		}
	}

	@Override
	public void run() {
		Request req;
		try {
			try {
				// Run until the idle countdown runs out.
				while (true) {
					// Get the next request, if any.
					synchronized (requests) {
						req = (Request) requests.takeFirstAdvancing();
					}
					// If we have a request process it.
					if (null != req) {
						// If the request is a write, perform
						// the write operation.
						if (-1673038183 * req.pending == 0) {
							// The write runs outside the queue lock, so other threads can keep
							// enqueuing while the source is busy.
							req.reader.store
									((int)(req.hash), req.buffer, req.buffer.length, -1069570750);
							// Remove the request from the queue.
							synchronized (requests) {
								// The unlink happens only after the write returns. A write that
								// throws stays queued, and the exception ends this loop.
								req.unlink();
							}
						} else if (-1673038183 * req.pending == 1) {
							// Retrieve the value from the source.
							req.buffer = req.reader.readSector((int) (req.hash), (byte) 1);
							// Add the request to the completed store.
							synchronized (requests) {
								// A read is not unlinked here. Moving it onto the completed queue
								// is what takes it off the head, so the next peek sees a different
								// request.
								completed.linkLast(req);
							}
						}
						// Indicate that we have performed some work.
						synchronized (lock) {
							// check idle counter
							if (workerCount * 1320379029 <= 1) {
								// The idle countdown has run out.  Mark the
								// worker as stopped, notify the waiting
								// thread, then terminate.
								workerCount = 0;
								// Waiters in waitForIdle and waitUntilIdle block on this same
								// monitor, and this wakes them once the counter shows no worker.
								lock.notifyAll();
								return;
							}
							// The thread has done some work, reset the idle
							// countdown.
							workerCount = -1033372936;
						}
					} else {
						// The queue is empty.  Pause, then count down the
						// idle counter.  If it has run out, terminate
						// execution.
						long pause = 99L;
						try {
							// The thread polls an empty queue about every 100 ms instead of
							// blocking, so enqueuing code never has to signal it.
							Thread.sleep(pause);
						} catch (InterruptedException e) {
							// ignore
						}
						try {
							Thread.sleep(1L);
						} catch (InterruptedException e) {
							// ignore
						}
						// The counter is checked and changed only under the lock, so an enqueuer
						// that resets it cannot race this countdown.
						synchronized (lock) {
							// check idle counter
							if (workerCount * 1320379029 <= 1) {
								// The idle countdown has run out.  Mark the
								// worker as stopped, notify the waiting
								// thread, then terminate.
								workerCount = -2034673475 * 0;
								lock.notifyAll();
								return;
							}
							// Count down the idle counter by one.
							workerCount -= -2034673475;
						}
					}
				}
			} catch (Exception ex) {
				// terminate with error
				Logger.log(null, ex, -484392303);
				synchronized (lock) {
					workerCount = 0;
					lock.notifyAll();
				}
			}
		} catch (RuntimeException ex) {
			// Exceptions from the loop are logged above, so this wrapper only sees runtime
			// exceptions thrown by the logging itself.
			throw ColorUtils.wrapException(ex, "ih.run(" + ')');
		}
	}

	/**
	 * This has the same loop as run(), and it executes on the calling thread.
	 */
	public void serviceQueue() {
		Request req;
		try {
			// Run until the idle countdown runs out.
			while (true) {
				// Get the next request, if any.
				synchronized (requests) {
					req = (Request) requests.takeFirstAdvancing();
				}
				// If we have a request process it.
				if (null != req) {
					// If the request is a write, perform
					// the write operation.
					if (-1673038183 * req.pending == 0) {
						req.reader.store
								((int)(req.hash), req.buffer, req.buffer.length, 1507555362);
						// Remove the request from the queue.
						synchronized (requests) {
							req.unlink();
						}
					} else if (-1673038183 * req.pending == 1) {
						// Retrieve the value from the source.
						req.buffer = req.reader.readSector((int) (req.hash), (byte) 1);
						// Add the request to the completed store.
						synchronized (requests) {
							completed.linkLast(req);
						}
					}
					// Indicate that we have performed some work.
					synchronized (lock) {
						// check idle counter
						if (workerCount * 1320379029 <= 1) {
							// The idle countdown has run out.  Mark the
							// worker as stopped, notify the waiting
							// thread, then terminate.
							workerCount = 0;
							lock.notifyAll();
							return;
						}
						// The thread has done some work, reset the idle
						// countdown.
						workerCount = -1033372936;
					}
				} else {
					// The queue is empty.  Pause, then count down the
					// idle counter.  If it has run out, terminate
					// execution.
					long pause = 99L;
					try {
						Thread.sleep(pause);
					} catch (InterruptedException e) {
						// ignore
					}
					try {
						Thread.sleep(1L);
					} catch (InterruptedException e) {
						// ignore
					}
					synchronized (lock) {
						// check idle counter
						if (workerCount * 1320379029 <= 1) {
							// The idle countdown has run out.  Mark the
							// worker as stopped, notify the waiting
							// thread, then terminate.
							workerCount = -2034673475 * 0;
							lock.notifyAll();
							return;
						}
						// Count down the idle counter by one.
						workerCount -= -2034673475;
					}
				}
			}
		} catch (Exception ex) {
			// terminate with error
			Logger.log(null, ex, -1923903831);
		}
	}

	RequestWorker() {
		try {
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ih.<init>(" + ')');
		}
	}

	/**
	 * This has the same loop as run(), and it executes on the calling thread.
	 */
	public void serviceRequests() {
		Request req;
		try {
			// Run until the idle countdown runs out.
			while (true) {
				// Get the next request, if any.
				synchronized (requests) {
					req = (Request) requests.takeFirstAdvancing();
				}
				// If we have a request process it.
				if (null != req) {
					// If the request is a write, perform
					// the write operation.
					if (-1673038183 * req.pending == 0) {
						req.reader.store
								((int)(req.hash), req.buffer, req.buffer.length, 729781025);
						// Remove the request from the queue.
						synchronized (requests) {
							req.unlink();
						}
					} else if (-1673038183 * req.pending == 1) {
						// Retrieve the value from the source.
						req.buffer = req.reader.readSector((int) (req.hash), (byte) 1);
						// Add the request to the completed store.
						synchronized (requests) {
							completed.linkLast(req);
						}
					}
					// Indicate that we have performed some work.
					synchronized (lock) {
						// check idle counter
						if (workerCount * 1320379029 <= 1) {
							// The idle countdown has run out.  Mark the
							// worker as stopped, notify the waiting
							// thread, then terminate.
							workerCount = 0;
							lock.notifyAll();
							return;
						}
						// The thread has done some work, reset the idle
						// countdown.
						workerCount = -1033372936;
					}
				} else {
					// The queue is empty.  Pause, then count down the
					// idle counter.  If it has run out, terminate
					// execution.
					long pause = 99L;
					try {
						Thread.sleep(pause);
					} catch (InterruptedException e) {
						// ignore
					}
					try {
						Thread.sleep(1L);
					} catch (InterruptedException e) {
						// ignore
					}
					synchronized (lock) {
						// check idle counter
						if (workerCount * 1320379029 <= 1) {
							// The idle countdown has run out.  Mark the
							// worker as stopped, notify the waiting
							// thread, then terminate.
							workerCount = -2034673475 * 0;
							lock.notifyAll();
							return;
						}
						// Count down the idle counter by one.
						workerCount -= -2034673475;
					}
				}
			}
		} catch (Exception ex) {
			// terminate with error
			Logger.log(null, ex, -1919800263);
		}
	}
	
	/**
	 * Hands every finished disk read to the receiver that asked for it, on the calling thread.
	 * A receiver learns this way which of its groups the disk holds.
	 */
	static void deliverCompleted() {
		while (true) {
			Request req;
			synchronized (requests) {
				req = (Request) completed.pollFirst();
			}

			if (null == req) {
				return;
			}

			req.handler.onBlockReceived(req.reader, (int) req.hash, req.buffer, false, (byte) 1);
		}
	}

	/**
	 * The scan looks for a queued request with the same index and the same source instance.
	 * Sources are compared by reference, not by equals. When a match is found, its data is
	 * delivered instead of reading the source, which may not hold that data yet.
	 */
	static void deliverCached(int index, DataSource source, DataReceiver receiver) {
		Request req = null;
		byte[] temp = null;
		// Lock the request queue.
		synchronized (requests) {
			// Get the first request in the queue.
			req = (Request) requests.takeFirstAdvancing();
			// Scan the queued requests.
			while (null != req) {
				// Look for a queued request with the same index and source.
				if (index == req.hash && req.reader == source && 0 == req.pending * -1673038183) {
					// Use the queued data.
					temp = req.buffer;
					// The first match from the head wins. If several writes for one index are
					// queued, the oldest one's data is delivered.
					break;
				}
				req = (Request) requests.stepNext();
			}
		}
		if (null == temp) {
			// If we didn't find a queued record, retrieve the record from the
			// source and deliver to the receiver.
			receiver.onBlockReceived(source, index, source.readSector(index, (byte) 1), true, (byte) 1);
		} else {
			// If the record was found in the queue, deliver it to the receiver.
			receiver.onBlockReceived(source, index, temp, true, (byte) 1);
		}
	}
	
	/**
	 * The request is queued first and the worker is started or revived afterward. A worker already
	 * in its countdown will see the new request on its next peek.
	 */
	static void enqueueWrite(int index, byte[] data, DataSource source) {
		// Create / enqueue incoming updates to be processed serially.
		Request req = new Request();
		req.pending = 0;
		req.hash = index;
		req.buffer = data;
		req.reader = source;
		// Queue changes always happen under the lock on requests, which is also the monitor the
		// worker and the lookups use.
		synchronized (requests) {
			requests.linkLast(req);
		}
		synchronized (lock) {
			// A zero counter means no worker is running, so the thread is created while the
			// counter lock is still held. Two callers therefore cannot both start one.
			if (1320379029 * workerCount == 0) {
				// If no worker thread is running, create one.
				EntryCache.worker = new Thread(new RequestWorker());
				// Start the thread as a daemon.
				EntryCache.worker.setDaemon(true);
				EntryCache.worker.start();
				// The priority is set after start() and is applied to the running thread.
				EntryCache.worker.setPriority(5);/* default pri 5 */
			}
			// Reset the worker's idle countdown.
			workerCount = -1033372936;
		}
	}
	
	/**
	 * This has the same loop as run(), and it executes on the calling thread.
	 */
	public void serviceLoop() {
		Request req;
		try {
			// Run until the idle countdown runs out.
			while (true) {
				// Get the next request, if any.
				synchronized (requests) {
					req = (Request) requests.takeFirstAdvancing();
				}
				// If we have a request process it.
				if (null != req) {
					// If the request is a write, perform
					// the write operation.
					if (-1673038183 * req.pending == 0) {
						req.reader.store
								((int)(req.hash), req.buffer, req.buffer.length, 1312000165);
						// Remove the request from the queue.
						synchronized (requests) {
							req.unlink();
						}
					} else if (-1673038183 * req.pending == 1) {
						// Retrieve the value from the source.
						req.buffer = req.reader.readSector((int) (req.hash), (byte) 1);
						// Add the request to the completed store.
						synchronized (requests) {
							completed.linkLast(req);
						}
					}
					// Indicate that we have performed some work.
					synchronized (lock) {
						// check idle counter
						if (workerCount * 1320379029 <= 1) {
							// The idle countdown has run out.  Mark the
							// worker as stopped, notify the waiting
							// thread, then terminate.
							workerCount = 0;
							lock.notifyAll();
							return;
						}
						// The thread has done some work, reset the idle
						// countdown.
						workerCount = -1033372936;
					}
				} else {
					// The queue is empty.  Pause, then count down the
					// idle counter.  If it has run out, terminate
					// execution.
					long pause = 99L;
					try {
						Thread.sleep(pause);
					} catch (InterruptedException e) {
						// ignore
					}
					try {
						Thread.sleep(1L);
					} catch (InterruptedException e) {
						// ignore
					}
					synchronized (lock) {
						// check idle counter
						if (workerCount * 1320379029 <= 1) {
							// The idle countdown has run out.  Mark the
							// worker as stopped, notify the waiting
							// thread, then terminate.
							workerCount = -2034673475 * 0;
							lock.notifyAll();
							return;
						}
						// Count down the idle counter by one.
						workerCount -= -2034673475;
					}
				}
			}
		} catch (Exception ex) {
			// terminate with error
			Logger.log(null, ex, 329749592);
		}
	}
	
	/**
	 * The counter is forced so that the worker's next check stops it, and then the call waits for
	 * its notifyAll. Because this is an if rather than a loop, a spurious wakeup or an interrupt
	 * returns early. Requests still queued at that point are not processed until another enqueue
	 * starts a new worker.
	 */
	public static void waitForIdle() {
		// Lock the worker thread tracking object (lock).
		synchronized (lock) {
			// If the worker is running, wait for it to stop.
			if (0 != workerCount * 1320379029) {
				// Make the worker stop at its next check.
				workerCount = -2034673475;
				try {
					// wait() releases the lock, which lets the worker enter its own synchronized
					// block and signal.
					lock.wait();
				} catch (InterruptedException e) {
					// ignore
				}
			}
		}
	}
	
	/**
	 * This does the same as enqueueWrite: it queues a write and ensures that a worker thread is
	 * running.
	 */
	static void submitWrite(int index, byte[] data, DataSource source) {
		// Create / enqueue incoming updates to be processed serially.
		Request req = new Request();
		req.pending = 0;
		req.hash = index;
		req.buffer = data;
		req.reader = source;
		synchronized (requests) {
			requests.linkLast(req);
		}
		synchronized (lock) {
			if (-1588162020 * workerCount == 0) {
				// If no worker thread is running, create one.
				EntryCache.worker = new Thread(new RequestWorker());
				// Start the thread as a daemon.
				EntryCache.worker.setDaemon(true);
				EntryCache.worker.start();
				EntryCache.worker.setPriority(5);/* default pri 5 */
			}
			// Reset the worker's idle countdown.
			workerCount = -1033372936;
		}
	}
	
	/**
	 * This does the same as deliverCached: a queued write's data for this index and source takes
	 * priority over reading the source.
	 */
	static void deliverPending(int index, DataSource source, DataReceiver receiver) {
		Request req = null;
		byte[] temp = null;
		// Lock the request queue.
		synchronized (requests) {
			// Get the first request in the queue.
			req = (Request) requests.takeFirstAdvancing();
			// Scan the queued requests.
			while (null != req) {
				// Look for a queued write with the same index and source.
				if (index == req.hash && req.reader == source && 0 == req.pending * -1673038183) {
					// Use the queued data.
					temp = req.buffer;
					break;
				}
				req = (Request) requests.stepNext();
			}
		}
		if (null == temp) {
			// If we didn't find a queued record, retrieve the record from the
			// source and deliver to the receiver.
			receiver.onBlockReceived(source, index, source.readSector(index, (byte) 1), true, (byte) 1);
		} else {
			// If the record was found in the queue, deliver it to the receiver.
			receiver.onBlockReceived(source, index, temp, true, (byte) 1);
		}
	}
	
	/**
	 * This does the same as enqueueWrite: it queues a write and ensures that a worker thread is
	 * running.
	 */
	static void pushWrite(int index, byte[] data, DataSource source) {
		// Create / enqueue incoming updates to be processed serially.
		Request req = new Request();
		req.pending = 0;
		req.hash = index;
		req.buffer = data;
		req.reader = source;
		synchronized (requests) {
			requests.linkLast(req);
		}
		synchronized (lock) {
			if (1320379029 * workerCount == 0) {
				// If no worker thread is running, create one.
				EntryCache.worker = new Thread(new RequestWorker());
				// Start the thread as a daemon.
				EntryCache.worker.setDaemon(true);
				EntryCache.worker.start();
				EntryCache.worker.setPriority(5);/* default pri 5 */
			}
			// Reset the worker's idle countdown.
			workerCount = -1033372936;
		}
	}
	
	/**
	 * This does the same as enqueueWrite: it queues a write and ensures that a worker thread is
	 * running.
	 */
	static void addWrite(int index, byte[] data, DataSource source) {
		// Create / enqueue incoming updates to be processed serially.
		Request req = new Request();
		req.pending = 0;
		req.hash = index;
		req.buffer = data;
		req.reader = source;
		synchronized (requests) {
			requests.linkLast(req);
		}
		synchronized (lock) {
			if (1320379029 * workerCount == 0) {
				// If no worker thread is running, create one.
				EntryCache.worker = new Thread(new RequestWorker());
				// Start the thread as a daemon.
				EntryCache.worker.setDaemon(true);
				EntryCache.worker.start();
				EntryCache.worker.setPriority(5);/* default pri 5 */
			}
			// Reset the worker's idle countdown.
			workerCount = -1033372936;
		}
	}
	
	/**
	 * This does the same as enqueueWrite: it queues a write and ensures that a worker thread is
	 * running.
	 */
	static void appendWrite(int index, byte[] data, DataSource source) {
		// Create / enqueue incoming updates to be processed serially.
		Request req = new Request();
		req.pending = 0;
		req.hash = index;
		req.buffer = data;
		req.reader = source;
		synchronized (requests) {
			requests.linkLast(req);
		}
		synchronized (lock) {
			if (1320379029 * workerCount == 0) {
				// If no worker thread is running, create one.
				EntryCache.worker = new Thread(new RequestWorker());
				// Start the thread as a daemon.
				EntryCache.worker.setDaemon(true);
				EntryCache.worker.start();
				EntryCache.worker.setPriority(5);/* default pri 5 */
			}
			// Reset the worker's idle countdown.
			workerCount = -1033372936;
		}
	}
	
	/**
	 * This does the same as deliverCached: a queued write's data for this index and source takes
	 * priority over reading the source.
	 */
	static void deliverQueued(int index, DataSource source, DataReceiver receiver) {
		Request req = null;
		byte[] temp = null;
		// Lock the request queue.
		synchronized (requests) {
			// Get the first request in the queue.
			req = (Request) requests.takeFirstAdvancing();
			// Scan the queued requests.
			while (null != req) {
				// Look for a queued write with the same index and source.
				if (index == req.hash && req.reader == source && 0 == req.pending * -1673038183) {
					// Use the queued data.
					temp = req.buffer;
					break;
				}
				req = (Request) requests.stepNext();
			}
		}
		if (null == temp) {
			// If we didn't find a queued record, retrieve the record from the
			// source and deliver to the receiver.
			receiver.onBlockReceived(source, index, source.readSector(index, (byte) 1), true, (byte) 1);
		} else {
			// If the record was found in the queue, deliver it to the receiver.
			receiver.onBlockReceived(source, index, temp, true, (byte) 1);
		}
	}
	
	/**
	 * This is like waitForIdle, but it stores a different counter value before waiting. The wait
	 * is still a single wait(), with no loop around it.
	 */
	public static void waitUntilIdle() {
		// Lock the worker thread tracking object (lock).
		synchronized (lock) {
			// If the worker is running, wait for it to stop.
			if (0 != workerCount * 1320379029) {
				// Set the idle counter before waiting.
				workerCount = 1925845508;
				try {
					lock.wait();
				} catch (InterruptedException e) {
					// ignore
				}
		    }
		}
	}
}
