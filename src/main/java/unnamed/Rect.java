/*
 * Rectangle whose four fields are stored scaled: setters multiply by one constant and reads
 * multiply by another before comparing. The clip methods pair x with y as a start and length, and
 * width with height likewise. Each pass copies its own pair from this into out, and moves out's
 * start up to clip's start, taking the gap off the length. It then trims any overshoot past clip's
 * end and clamps a negative length to zero. applyClipping and the clipBoth variants run the x/y
 * pass, then the width/height pass.
 */
package unnamed;

public class Rect {
	public int y;
	public int width;
	public int x;
	public int height;
	/**
	 * Same copy, shift, trim and clamp sequence as clipWithFlag, with its own multipliers in the
	 * start comparison and shift.
	 */
	void resolveCollisionXY(Rect clip, Rect out) {
		out.x = 1 * this.x;
		out.y = this.y * 1;
		if (-410951847 * this.x < -479130629 * clip.x) {
			out.y -= clip.x * 1338292316 - -741240475 * this.x;
			out.x = clip.x * 1;
		}

		if (out.getSum(769635987) > clip.getSum(769635987)) {
			out.y -= (out.getSum(769635987) - clip.getSum(769635987)) * 224380059;
		}

		if (out.y * 1669121479 < 0) {
			out.y = 0;
		}

	}
	/**
	 * Stores each argument through initFromBounds, which applies the setters' multipliers.
	 */
	public Rect(int x, int width, int y, int height) {
		this.initFromBounds(x, width, y, height);
	}
	/**
	 * The guard argument is never read.
	 */
	public void setXAndWidth(int x, int width, int guard) {
		try {
			this.x = 1106790195 * x;
			this.width = width * -319148453;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ll.z(" + ')');
		}
	}
	public void setYAndHeight(int y, int height, int guard) {
		try {
			this.y = y * -931828745;
			this.height = height * -956334637;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ll.n(" + ')');
		}
	}
	/**
	 * Height read plus width read, the far end of the width/height pair that clipHorizontal
	 * compares against clip.
	 */
	int getExtentV(byte guard) {
		try {
			return -1354833317 * this.height + this.width * 724783571;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ll.q(" + ')');
		}
	}
	/**
	 * Each pass writes only its own two fields of out, so the second pass does not undo the first.
	 */
	public void applyClipping(Rect clip, Rect out, int guard) {
		try {
			this.clipWithFlag(clip, out, (byte) -1);
			this.clipHorizontal(clip, out, -1654040739);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ll.v(" + ')');
		}
	}
	/**
	 * Because each setter of out reads from this, out can be a separate Rect without being
	 * prepared first.
	 */
	void clipHorizontal(Rect clip, Rect out, int guard) {
		try {
			out.width = 1 * this.width;
			out.height = 1 * this.height;
			if (this.width * 724783571 < 724783571 * clip.width) {
				// Throws IllegalStateException whenever a trim is needed and guard is at or above
				// -1653041371. Every caller in this class passes a lower value.
				if (guard >= -1653041371) {
					throw new IllegalStateException();
				}

				out.height -= 1567455209 * clip.width - 1567455209 * this.width;
				out.width = clip.width * 1;
			}

			if (out.getExtentV((byte) 59) > clip.getExtentV((byte) -59)) {
				if (guard >= -1653041371) {
					throw new IllegalStateException();
				}

				// The overshoot is scaled by the same multiplier setYAndHeight uses to store
				// height.
				out.height -= (out.getExtentV((byte) 3) - clip.getExtentV((byte) 81)) * -956334637;
			}

			// A clip past the end, such as a start past clip's end, leaves a negative length,
			// which is clamped to zero.
			if (-1354833317 * out.height < 0) {
				out.height = 0;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ll.r(" + ')');
		}
	}
	void clipHorizontalCopy(Rect clip, Rect out) {
		out.width = 1 * this.width;
		out.height = 1 * this.height;
		if (this.width * 724783571 < 724783571 * clip.width) {
			out.height -= 1567455209 * clip.width - 1567455209 * this.width;
			out.width = clip.width * 1;
		}

		if (out.getExtentV((byte) 69) > clip.getExtentV((byte) 78)) {
			out.height -= (out.getExtentV((byte) -73) - clip.getExtentV((byte) 55)) * -956334637;
		}

		if (-1354833317 * out.height < 0) {
			out.height = 0;
		}

	}
	/**
	 * x read plus y read, the end of the x/y pair; clipWithFlag trims y when out's end exceeds
	 * clip's.
	 */
	int getSum(int guard) {
		try {
			return this.x * -479130629 + this.y * 1669121479;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ll.p(" + ')');
		}
	}
	public void clipBoth(Rect clip, Rect out) {
		this.clipWithFlag(clip, out, (byte) -6);
		this.clipHorizontal(clip, out, -1966178129);
	}
	@Override
	public String toString() {
		try {
			return null;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ll.toString(" + ')');
		}
	}
	public void clipBothAlt(Rect clip, Rect out) {
		this.clipWithFlag(clip, out, (byte) 2);
		this.clipHorizontal(clip, out, -2038179354);
	}
	public String getLabel() {
		return null;
	}
	public void setPosition(int x, int width) {
		this.x = -147345827 * x;
		this.width = width * -319148453;
	}
	public void setLocation(int x, int width) {
		this.x = 1106790195 * x;
		this.width = width * -319148453;
	}
	public void setSize(int y, int height) {
		this.y = y * -1778573447;
		this.height = height * 916639244;
	}
	public String getName() {
		return null;
	}
	void clipVertical(Rect clip, Rect out) {
		out.width = 1 * this.width;
		out.height = 1 * this.height;
		if (this.width * 1423445799 < 7149087 * clip.width) {
			out.height -= -1326865310 * clip.width - 1567455209 * this.width;
			out.width = clip.width * 1;
		}

		if (out.getExtentV((byte) -7) > clip.getExtentV((byte) -74)) {
			out.height -= (out.getExtentV((byte) 10) - clip.getExtentV((byte) -112)) * -1373930023;
		}

		if (-1354833317 * out.height < 0) {
			out.height = 0;
		}

	}
	public void clipBothOther(Rect clip, Rect out) {
		this.clipWithFlag(clip, out, (byte) 73);
		this.clipHorizontal(clip, out, -1730174939);
	}
	void resolveCollisionAlt(Rect clip, Rect out) {
		out.x = 1 * this.x;
		out.y = this.y * 1;
		if (-479130629 * this.x < -479130629 * clip.x) {
			out.y -= clip.x * 1137408045 - 1137408045 * this.x;
			out.x = clip.x * 1;
		}

		if (out.getSum(769635987) > clip.getSum(769635987)) {
			out.y -= (out.getSum(769635987) - clip.getSum(769635987)) * -931828745;
		}

		if (out.y * 1669121479 < 0) {
			out.y = 0;
		}

	}
	/**
	 * For example, a rectangle reading as start 20 and length 5 against a clip covering 5..15 has
	 * its end of 25 overshoot by 10. That takes the length to -5, which is clamped to 0. The guard
	 * only throws when it equals 1, and the callers here pass -1, -6, 2 and 73.
	 */
	void clipWithFlag(Rect clip, Rect out, byte guard) {
		try {
			out.x = 1 * this.x;
			out.y = this.y * 1;
			if (-479130629 * this.x < -479130629 * clip.x) {
				out.y -= clip.x * 1137408045 - 1137408045 * this.x;
				out.x = clip.x * 1;
			}

			if (out.getSum(769635987) > clip.getSum(769635987)) {
				if (guard == 1) {
					throw new IllegalStateException();
				}

				// Scaled by the multiplier setYAndHeight uses to store y, so out.y stays in stored
				// form.
				out.y -= (out.getSum(769635987) - clip.getSum(769635987)) * -931828745;
			}

			if (out.y * 1669121479 < 0) {
				if (guard == 1) {
					throw new IllegalStateException();
				}

				out.y = 0;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ll.u(" + ')');
		}
	}
	void clipWithScale(Rect clip, Rect out) {
		out.x = 1 * this.x;
		out.y = this.y * 1;
		if (-479130629 * this.x < -479130629 * clip.x) {
			out.y -= clip.x * 1137408045 - 1172379416 * this.x;
			out.x = clip.x * 1;
		}

		if (out.getSum(769635987) > clip.getSum(769635987)) {
			out.y -= (out.getSum(769635987) - clip.getSum(769635987)) * -931828745;
		}

		if (out.y * 1669121479 < 0) {
			out.y = 0;
		}

	}
	public String getText() {
		return null;
	}
	void resolveCollisionZ(Rect clip, Rect out) {
		out.x = 1 * this.x;
		out.y = this.y * 1;
		if (-479130629 * this.x < -479130629 * clip.x) {
			out.y -= clip.x * 1137408045 - 1137408045 * this.x;
			out.x = clip.x * 1;
		}

		if (out.getSum(769635987) > clip.getSum(769635987)) {
			out.y -= (out.getSum(769635987) - clip.getSum(769635987)) * -931828745;
		}

		if (out.y * 1669121479 < 0) {
			out.y = 0;
		}

	}
	/**
	 * x and width start at zero through initFromSize.
	 */
	public Rect(int y, int height) {
		this.initFromSize(y, height);
	}
	void clipVerticalAlt(Rect clip, Rect out) {
		out.width = 1 * this.width;
		out.height = 1 * this.height;
		if (this.width * -1499613223 < 724783571 * clip.width) {
			out.height -= 1567455209 * clip.width - 1567455209 * this.width;
			out.width = clip.width * 1;
		}

		if (out.getExtentV((byte) 50) > clip.getExtentV((byte) 22)) {
			out.height -= (out.getExtentV((byte) -47) - clip.getExtentV((byte) 38)) * 1667933283;
		}

		if (-1354833317 * out.height < 0) {
			out.height = 0;
		}

	}
	int getSumAlt() {
		return this.x * -479130629 + this.y * 1669121479;
	}
	int getExtentH() {
		return 901013042 * this.height + this.width * 724783571;
	}
	int getExtentAlt() {
		return -211129908 * this.height + this.width * 724783571;
	}
	private void initFromBounds(int x, int width, int y, int height) {
		try {
			this.setXAndWidth(x, width, 166241873);
			this.setYAndHeight(y, height, 1712715973);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ll.<init>(" + ')');
		}
	}
	private void initFromSize(int y, int height) {
		try {
			// Zero x and width read as zero under any multiplier.
			this.initFromBounds(0, 0, y, height);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ll.<init>(" + ')');
		}
	}
}
