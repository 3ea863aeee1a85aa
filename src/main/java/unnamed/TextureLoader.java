/*
 * Builds CacheBlocks from two archives and memoizes them in textureCache. Loads from primarySource
 * go through Sprite.load and toTexture, with the Sprite also kept in spriteCache; loads from
 * secondarySource go through SoundEffect.loadSound and toRawSound. Both paths share textureCache
 * under a long key mixed from the group and file ids, and the sprite path flips bit 32 of that
 * key. An optional one-element budget array limits uncached loads: once budget[0] is zero or less
 * they return null, while cache hits ignore it. The public getters map one id to a group and file
 * pair, and parseRadix is a standalone integer parser.
 */
package unnamed;

public class TextureLoader {

	/**
	 * Holds blocks from both load paths; a sprite entry and a raw entry with the same ids differ
	 * only in bit 32 of their key.
	 */
	NodeHashTable textureCache;
	Archive primarySource;
	Archive secondarySource;
	/**
	 * Sprite objects under the same keys as their textures, so a sprite whose conversion returned
	 * null can be reused without loading it again.
	 */
	NodeHashTable spriteCache;
	final static int FLAG_ENABLED = 1;

	/**
	 * When primarySource.getGroupCount reports 1, the id is read as a file in group 0; otherwise,
	 * when getFileCount reports 1 for it, the id is a group read as file 0; in any other case
	 * RuntimeException is thrown. flags must not equal 1092957627, and both calls pass flags
	 * values that fetchSprite accepts.
	 */
	public CacheBlock getTexture(int key, int[] budget, int flags) {
		try {
			if(primarySource.getGroupCount((byte) -123) == 1) {
				if(flags != 1092957627) {
					return fetchSprite(0, key, budget, 2026666010);
				} else {
					throw new IllegalStateException();
				}
			} else if(primarySource.getFileCount(key, -2020097584) == 1) {
				if(flags != 1092957627) {
					return fetchSprite(key, 0, budget, 1905495872);
				} else {
					throw new IllegalStateException();
				}
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException runtime) {
			throw ColorUtils.wrapException(runtime, "dq.u(" + ')');
		}
	}

	/**
	 * Same id mapping as getTexture, but against secondarySource through fetchTextureInternal;
	 * flags must exceed 97221829.
	 */
	public CacheBlock getTextureRaw(int key, int[] budget, int flags) {
		try {
			if(secondarySource.getGroupCount((byte) -69) == 1) {
				if(flags > 97221829) {
					return fetchTextureInternal(0, key, budget, 1393796182);
				} else {
					throw new IllegalStateException();
				}
			} else if(secondarySource.getFileCount(key, -1976453667) == 1) {
				if(flags > 97221829) {
					return fetchTextureInternal(key, 0, budget, 1473710998);
				} else {
					throw new IllegalStateException();
				}
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException runtime) {
			throw ColorUtils.wrapException(runtime, "dq.v(" + ')');
		}
	}

	CacheBlock fetchTextureCached(int key, int frame, int[] budget) {
		// Worked key: key 1 and frame 2 give (16 & 0xffff | 0) = 16, then 2 ^ 16 = 18, then 18 |
		// 65536 = 65554. The mixing is done in int before widening, so key << 16 can wrap negative
		// and sign-extend.
		long cacheKey = (long) (frame ^ (key << 4 & '\uffff' | key >>> 12) | key << 16);
		CacheBlock cached = (CacheBlock) textureCache.get(cacheKey);
		if(null != cached) {
			return cached;
		} else if(null != budget && budget[0] <= 0) {
			return null;
		} else {
			SoundEffect file = SoundEffect.loadSound(secondarySource, key, frame);
			if(null == file) {
				return null;
			} else {
				CacheBlock texture = file.toRawSound();
				textureCache.put(texture, cacheKey);
				if(null != budget) {
					budget[0] -= texture.data.length;
				}

				return texture;
			}
		}
	}

	/**
	 * Sprite path; flags must exceed 557305088, or most branches throw IllegalStateException,
	 * including any cache miss with a non-null budget. On a miss it reuses or loads the Sprite,
	 * converts it with toTexture(budget) and caches the result. The budget is passed to toTexture
	 * and is not charged here.
	 */
	CacheBlock fetchSprite(int key, int frame, int[] budget, int flags) {
		try {
			// The extra high bit keeps sprite entries apart from texture entries in the shared cache.
			long cacheKey = (long) (frame ^ (key << 4 & '\uffff' | key >>> 12) | key << 16) ^ 4294967296L;
			CacheBlock cached = (CacheBlock) textureCache.get(cacheKey);
			if(null != cached) {
				if(flags > 557305088) {
					return cached;
				} else {
					throw new IllegalStateException();
				}
			} else if(null != budget && flags <= 557305088) {
				throw new IllegalStateException();
			} else if(null != budget && budget[0] <= 0) {
				if(flags > 557305088) {
					return null;
				} else {
					throw new IllegalStateException();
				}
			} else {
				Sprite sprite = (Sprite) spriteCache.get(cacheKey);
				if(null == sprite) {
					if(flags > 557305088) {
						sprite = Sprite.load(primarySource, key, frame);
						if(null == sprite) {
							if(flags > 557305088) {
								return null;
							} else {
								throw new IllegalStateException();
							}
						}

						spriteCache.put(sprite, cacheKey);
					} else {
						throw new IllegalStateException();
					}
				}

				// If toTexture returns null, the sprite stays in spriteCache unreleased, so a
				// later call retries the conversion without reloading; release runs only once a
				// texture exists.
				CacheBlock texture = sprite.toTexture(budget);
				if(null == texture) {
					if(flags > 557305088) {
						return null;
					} else {
						throw new IllegalStateException();
					}
				} else {
					sprite.release();
					textureCache.put(texture, cacheKey);
					return texture;
				}
			}
		} catch (RuntimeException runtime) {
			throw ColorUtils.wrapException(runtime, "dq.n(" + ')');
		}
	}

	/**
	 * Same steps as fetchTextureCached: the raw secondarySource path with no flags argument.
	 */
	CacheBlock loadTextureA(int key, int frame, int[] budget) {
		long cacheKey = (long) (frame ^ (key << 4 & '\uffff' | key >>> 12) | key << 16);
		CacheBlock cached = (CacheBlock) textureCache.get(cacheKey);
		if(null != cached) {
			return cached;
		} else if(null != budget && budget[0] <= 0) {
			return null;
		} else {
			SoundEffect file = SoundEffect.loadSound(secondarySource, key, frame);
			if(null == file) {
				return null;
			} else {
				CacheBlock texture = file.toRawSound();
				textureCache.put(texture, cacheKey);
				if(null != budget) {
					budget[0] -= texture.data.length;
				}

				return texture;
			}
		}
	}

	/**
	 * Same raw secondarySource path as loadTextureA.
	 */
	CacheBlock loadTextureB(int key, int frame, int[] budget) {
		long cacheKey = (long) (frame ^ (key << 4 & '\uffff' | key >>> 12) | key << 16);
		CacheBlock cached = (CacheBlock) textureCache.get(cacheKey);
		if(null != cached) {
			return cached;
		} else if(null != budget && budget[0] <= 0) {
			return null;
		} else {
			SoundEffect file = SoundEffect.loadSound(secondarySource, key, frame);
			if(null == file) {
				return null;
			} else {
				CacheBlock texture = file.toRawSound();
				textureCache.put(texture, cacheKey);
				if(null != budget) {
					budget[0] -= texture.data.length;
				}

				return texture;
			}
		}
	}

	/**
	 * Same raw secondarySource path as loadTextureA.
	 */
	CacheBlock loadTextureC(int key, int frame, int[] budget) {
		long cacheKey = (long) (frame ^ (key << 4 & '\uffff' | key >>> 12) | key << 16);
		CacheBlock cached = (CacheBlock) textureCache.get(cacheKey);
		if(null != cached) {
			return cached;
		} else if(null != budget && budget[0] <= 0) {
			return null;
		} else {
			SoundEffect file = SoundEffect.loadSound(secondarySource, key, frame);
			if(null == file) {
				return null;
			} else {
				CacheBlock texture = file.toRawSound();
				textureCache.put(texture, cacheKey);
				if(null != budget) {
					budget[0] -= texture.data.length;
				}

				return texture;
			}
		}
	}

	/**
	 * Parses s in radix 2 to 36: '0'-'9' map to 0-9 and letters of either case map to 10-35, and
	 * any value at or above radix throws NumberFormatException. flags must exceed 2006480883. A
	 * radix outside the range throws IllegalArgumentException with the radix as its message.
	 */
	static int parseRadix(CharSequence s, int radix, boolean allowPlus, int flags) {
		try {
			if(radix >= 2) {
				if(flags > 2006480883) {
					if(radix <= 36) {
						if(flags > 2006480883) {
							boolean negative = false;
							boolean digitSeen = false;
							int result = 0;
							int length = s.length();

							for(int i = 0; i < length; ++i) {
								if(flags > 2006480883) {
									int digit = s.charAt(i);
									// A sign is recognised only at index 0; a sign anywhere else,
									// or '+' when allowPlus is false, fails as an invalid digit.
									if(0 == i) {
										if(flags > 2006480883) {
											if(digit == 45) {
												if(flags > 2006480883) {
													negative = true;
													continue;
												}
											} else if(digit == 43 && allowPlus) {
												if(flags > 2006480883) {
													continue;
												}
											}
										} else {
											throw new IllegalStateException();
										}
									}

									boolean valid = true;
									if(digit >= 48 && digit <= 57) {
										if(flags > 2006480883) {
											digit -= 48;
										} else {
											throw new IllegalStateException();
										}
									} else if(digit >= 65 && digit <= 90) {
										if(flags > 2006480883) {
											digit -= 55;
										} else {
											throw new IllegalStateException();
										}
									} else if(digit >= 97) {
										if(flags > 2006480883) {
											if(digit <= 122) {
												if(flags > 2006480883) {
													digit -= 87;
												} else {
													throw new IllegalStateException();
												}
											} else {
												valid = false;
											}
										} else {
											throw new IllegalStateException();
										}
									} else {
										valid = false;
									}

									if(!valid || digit >= radix) {
										throw new NumberFormatException();
									}

									if(flags > 2006480883) {
										// Negative input adds negated digits so the lowest int is
										// reachable: "-2147483648" in radix 10 steps from
										// -214748364 to -2147483640 - 8 = -2147483648, and
										// dividing by 10 gives back -214748364, so it passes.
										if(negative) {
											if(flags > 2006480883) {
												digit = -digit;
											} else {
												throw new IllegalStateException();
											}
										}

										int next = radix * result + digit;
										// Overflow test: "2147483648" computes 214748364 * 10 + 8,
										// which wraps to -2147483648; dividing by 10 gives
										// -214748364, not 214748364, so NumberFormatException is
										// thrown.
										if(result != next / radix) {
											if(flags > 2006480883) {
												throw new NumberFormatException();
											} else {
												throw new IllegalStateException();
											}
										}

										result = next;
										digitSeen = true;
									} else {
										throw new IllegalStateException();
									}
								} else {
									throw new IllegalStateException();
								}
							}

							// Input with no digit, such as "", "-" or a lone allowed "+", throws
							// NumberFormatException.
							if(!digitSeen) {
								if(flags > 2006480883) {
									throw new NumberFormatException();
								} else {
									throw new IllegalStateException();
								}
							} else {
								return result;
							}
						} else {
							throw new IllegalStateException();
						}
					} else if(flags > 2006480883) {
						throw new IllegalArgumentException("" + radix);
					} else {
						throw new IllegalStateException();
					}
				} else {
					throw new IllegalStateException();
				}
			} else {
				throw new IllegalArgumentException("" + radix);
			}
		} catch (RuntimeException runtime) {
			throw ColorUtils.wrapException(runtime, "dq.p(" + ')');
		}
	}

	/**
	 * Same id mapping as getTexture against primarySource, with no flags argument.
	 */
	public CacheBlock getTextureA(int spriteId, int[] budget) {
		if(primarySource.getGroupCount((byte) -111) == 1) {
			return fetchSprite(0, spriteId, budget, 1955321322);
		} else if(primarySource.getFileCount(spriteId, -2116953926) == 1) {
			return fetchSprite(spriteId, 0, budget, 1726680811);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Same sprite path as fetchSprite, with no flags argument.
	 */
	CacheBlock fetchSpriteB(int key, int frame, int[] budget) {
		long cacheKey = (long) (frame ^ (key << 4 & '\uffff' | key >>> 12) | key << 16) ^ 4294967296L;
		CacheBlock cached = (CacheBlock) textureCache.get(cacheKey);
		if(null != cached) {
			return cached;
		} else if(null != budget && budget[0] <= 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) spriteCache.get(cacheKey);
			if(null == sprite) {
				sprite = Sprite.load(primarySource, key, frame);
				if(null == sprite) {
					return null;
				}

				spriteCache.put(sprite, cacheKey);
			}

			CacheBlock texture = sprite.toTexture(budget);
			if(null == texture) {
				return null;
			} else {
				sprite.release();
				textureCache.put(texture, cacheKey);
				return texture;
			}
		}
	}

	/**
	 * Same sprite path as fetchSpriteB.
	 */
	CacheBlock fetchSpriteC(int key, int frame, int[] budget) {
		long cacheKey = (long) (frame ^ (key << 4 & '\uffff' | key >>> 12) | key << 16) ^ 4294967296L;
		CacheBlock cached = (CacheBlock) textureCache.get(cacheKey);
		if(null != cached) {
			return cached;
		} else if(null != budget && budget[0] <= 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) spriteCache.get(cacheKey);
			if(null == sprite) {
				sprite = Sprite.load(primarySource, key, frame);
				if(null == sprite) {
					return null;
				}

				spriteCache.put(sprite, cacheKey);
			}

			CacheBlock texture = sprite.toTexture(budget);
			if(null == texture) {
				return null;
			} else {
				sprite.release();
				textureCache.put(texture, cacheKey);
				return texture;
			}
		}
	}

	/**
	 * Same id mapping as getTextureRaw against secondarySource, with no flags argument.
	 */
	public CacheBlock getTextureC(int spriteId, int[] budget) {
		if(secondarySource.getGroupCount((byte) -81) == 1) {
			return fetchTextureInternal(0, spriteId, budget, 1554158377);
		} else if(secondarySource.getFileCount(spriteId, -1755970327) == 1) {
			return fetchTextureInternal(spriteId, 0, budget, 1589270880);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Same id mapping as getTextureC.
	 */
	public CacheBlock getTextureD(int spriteId, int[] budget) {
		if(secondarySource.getGroupCount((byte) -60) == 1) {
			return fetchTextureInternal(0, spriteId, budget, -1511740149);
		} else if(secondarySource.getFileCount(spriteId, -1793398865) == 1) {
			return fetchTextureInternal(spriteId, 0, budget, 959913742);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Same id mapping as getTextureC.
	 */
	public CacheBlock getTextureE(int spriteId, int[] budget) {
		if(secondarySource.getGroupCount((byte) -2) == 1) {
			return fetchTextureInternal(0, spriteId, budget, -479377052);
		} else if(secondarySource.getFileCount(spriteId, -1813498356) == 1) {
			return fetchTextureInternal(spriteId, 0, budget, -559540232);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Same id mapping as getTextureA against primarySource.
	 */
	public CacheBlock getTextureF(int spriteId, int[] budget) {
		if(primarySource.getGroupCount((byte) -96) == 1) {
			return fetchSprite(0, spriteId, budget, 848530007);
		} else if(primarySource.getFileCount(spriteId, -1972669070) == 1) {
			return fetchSprite(spriteId, 0, budget, 2132122079);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Raw path; flags must be below 1941160583, or each branch throws IllegalStateException, as
	 * does any cache miss with a non-null budget. Unlike the sprite path, it charges the block's
	 * data length to budget[0] itself.
	 */
	CacheBlock fetchTextureInternal(int key, int frame, int[] budget, int flags) {
		try {
			long cacheKey = (long) (frame ^ (key << 4 & '\uffff' | key >>> 12) | key << 16);
			CacheBlock cached = (CacheBlock) textureCache.get(cacheKey);
			if(null != cached) {
				if(flags < 1941160583) {
					return cached;
				} else {
					throw new IllegalStateException();
				}
			} else if(null != budget && flags >= 1941160583) {
				throw new IllegalStateException();
			} else if(null != budget && budget[0] <= 0) {
				if(flags < 1941160583) {
					return null;
				} else {
					throw new IllegalStateException();
				}
			} else {
				SoundEffect file = SoundEffect.loadSound(secondarySource, key, frame);
				if(null == file) {
					if(flags < 1941160583) {
						return null;
					} else {
						throw new IllegalStateException();
					}
				} else {
					CacheBlock texture = file.toRawSound();
					textureCache.put(texture, cacheKey);
					if(null != budget) {
						if(flags < 1941160583) {
							budget[0] -= texture.data.length;
						} else {
							throw new IllegalStateException();
						}
					}

					return texture;
				}
			}
		} catch (RuntimeException runtime) {
			throw ColorUtils.wrapException(runtime, "dq.z(" + ')');
		}
	}

	/**
	 * The secondary archive is the first argument. Both caches are created here, so every loader
	 * starts with empty caches.
	 */
	public TextureLoader(Archive secondarySource, Archive primarySource) {
		try {
			spriteCache = new NodeHashTable(256);
			textureCache = new NodeHashTable(256);
			this.secondarySource = secondarySource;
			this.primarySource = primarySource;
		} catch (RuntimeException runtime) {
			throw ColorUtils.wrapException(runtime, "dq.<init>(" + ')');
		}
	}
}
