/*
 * Compares SortEntry objects by their position.y field so a raw Comparator can sort them, and also
 * holds static helpers: a flag-based player check, a cached definition loader, a byte-array
 * coercion and a flag reset. Every comparison entry point casts both arguments to SortEntry and
 * funnels into compareEntries, which returns -1, 0 or 1. The static helpers share no instance
 * state; they read or write static fields of client, SpriteCache, HintRenderer and SceneConstants.
 * Several methods pass any RuntimeException through ColorUtils.wrapException with a short tag
 * naming the method.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders SortEntry entries by their position.y value. Both values get the same multiplier before
 * comparing, and the compare variants differ only in the guard they pass.
 */
final class EntryComparator implements Comparator {

	static final int CAPACITY = 128;
	static int sequenceCounter;
	static final int CACHE_GROUP = 105;
	public static final int LEVEL_DEFAULT = 99;

	public int compareObjects(Object first, Object second) {
		return this.compareEntries((SortEntry) first, (SortEntry) second, 2074380951);
	}

	/**
	 * Multiplies both y values by the same constant and orders by the products, so equal products
	 * give 0. Every caller in this file passes a guard other than the one that throws, so each
	 * gets a plain -1, 0 or 1.
	 */
	int compareEntries(SortEntry first, SortEntry second, int guard) {
		try {
			int result;
			// A null entry or a null position raises NullPointerException here, which leaves
			// through the wrapException catch below.
			if(first.position.y * -1304592967 < second.position.y * -1304592967) {
				result = -1;
			} else if(first.position.y * -1304592967 == second.position.y * -1304592967) {
				if(guard == -1784264492) {
					throw new IllegalStateException();
				}

				result = 0;
			} else {
				result = 1;
			}

			return result;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "c.z(" + ')');
		}
	}

	/**
	 * Implements the raw Comparator; a non-SortEntry argument fails the cast here and is wrapped
	 * with the compare tag rather than the compareEntries tag.
	 */
	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareEntries((SortEntry) first, (SortEntry) second, 1379036847);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "c.compare(" + ')');
		}
	}

	public int compareAscending(Object first, Object second) {
		return this.compareEntries((SortEntry) first, (SortEntry) second, -638107056);
	}

	public int compareStable(Object first, Object second) {
		return this.compareEntries((SortEntry) first, (SortEntry) second, 474234733);
	}

	// Checks the player against the flag bits: 4 allows all, 1 needs isMember, 2 needs isRelated.
	static boolean isSelectable(PlayerEntity player, byte guard) {
		try {
			// When the flags product is zero, nothing is selectable, so the result is false before
			// the player is examined.
			if(-2014818077 * client.flags == 0) {
				// Outside the loader branch, a guard of 1 or below throws IllegalStateException at
				// each step, so a usable call passes a larger value.
				if(guard <= 1) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if(SceneConstants.loader == player) {
				return CollisionFlags.isReady(-194801296);
			} else {
				boolean allFlag;
				// Bits are tried in the order 4, 1, 2, and the first that grants access ends the
				// checks. Bits 1 and 2 are not enough alone; the matching player test must pass
				// too.
				if(0 != (client.flags * -2014818077 & 4)) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}

					allFlag = true;
				} else {
					allFlag = false;
				}

				boolean allowed = allFlag;
				boolean memberMatch = allowed;
				if(!memberMatch) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}

					memberMatch = (-2014818077 * client.flags & 1) != 0 && player.isMember(-2116433909);
				}

				boolean result = memberMatch;
				if(!result) {
					boolean relatedMatch;
					if(guard <= 1) {
						throw new IllegalStateException();
					} else {
						// relatedMatch ends true only when bit 2 is set and isRelated passes;
						// either failure breaks to the end of notRelated, which sets it false.
						relatedCheck: {
							notRelated: {
								if((-2014818077 * client.flags & 2) != 0) {
									if(guard <= 1) {
										throw new IllegalStateException();
									}

									relatedMatch = true;
								} else {
									relatedMatch = false;
								}

								boolean relatedFlag = relatedMatch;
								if(!relatedFlag) {
									break notRelated;
								}

								if(guard <= 1) {
									throw new IllegalStateException();
								}

								if(!player.isRelated(1375225703)) {
									break notRelated;
								}

								if(guard <= 1) {
									throw new IllegalStateException();
								}

								relatedMatch = true;
								break relatedCheck;
							}

							relatedMatch = false;
						}

						result = relatedMatch;
					}
				}

				return result;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "c.gl(" + ')');
		}
	}

	/**
	 * super is Object here, so equals and the three identity helpers below compare references
	 * only.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "c.equals(" + ')');
		}
	}

	public boolean identityEquals(Object other) {
		return super.equals(other);
	}

	/**
	 * Returns the cached SpriteCache for id, or builds one: it reads the file from primaryArchive,
	 * decodes only if bytes came back, always calls finish, and caches the result under id. A
	 * missing file still yields a finished, undecoded definition that is cached, and later calls
	 * return that same object.
	 */
	public static SpriteCache loadItemDefinition(int id, int guard) {
		try {
			SpriteCache cached = (SpriteCache) SpriteCache.cache.get(id);
			if(cached != null) {
				return cached;
			} else {
				byte[] data = SpriteCache.primaryArchive.getFile(12, id, (short) 12545);
				SpriteCache definition = new SpriteCache();
				if(data != null) {

					if(guard == 19137016) {
						throw new IllegalStateException();
					}

					definition.decode(new Buffer(data), (byte) -45);
				}

				definition.finish((short) 30171);
				SpriteCache.cache.addNode(definition, id);
				return definition;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "c.n(" + ')');
		}
	}

	public boolean referenceEquals(Object other) {
		return super.equals(other);
	}

	/**
	 * Orders entries the same way as compareEntries, without the guard or the exception wrapping.
	 */
	int compareValues(SortEntry first, SortEntry second) {
		return first.position.y * -1304592967 < second.position.y * -1304592967 ? -1 : (first.position.y * -1304592967 == second.position.y * -1304592967 ? 0 : 1);
	}

	/**
	 * Clears HintRenderer.active and client.bzFlag together; the guard is not read.
	 */
	static final void resetFlags(byte guard) {
		try {
			HintRenderer.active = false;
			client.bzFlag = false;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "c.eg(" + ')');
		}
	}

	public boolean matchesIdentity(Object other) {
		return super.equals(other);
	}

	/**
	 * Coerces a value to bytes. Null stays null. A byte[] is returned as-is, or, when copy is
	 * true, as a new array with the same length and content. A BinaryBlob gives whatever its
	 * transform returns.
	 */
	public static byte[] asByteArray(Object value, boolean copy, int guard) {
		try {
			if(value == null) {

				if(guard == -2115798968) {
					throw new IllegalStateException();
				}

				return null;
			} else if(value instanceof byte[]) {

				if(guard == -2115798968) {
					throw new IllegalStateException();
				}

				byte[] bytes = (byte[]) (byte[]) value;
				if(copy) {

					if(guard == -2115798968) {
						throw new IllegalStateException();
					}

					int length = bytes.length;
					byte[] copied = new byte[length];
					System.arraycopy(bytes, 0, copied, 0, length);
					return copied;
				} else {
					return bytes;
				}
			} else if(value instanceof BinaryBlob) {
				return ((BinaryBlob) value).transform((byte) -37);
			} else {
				// Any other type is rejected. IllegalArgumentException is itself a
				// RuntimeException, so it leaves through the wrapException catch below.
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "c.n(" + ')');
		}
	}
}
