package unnamed;

import net.runelite.rs.api.RSModel;

/**
 * Stands in for the 3D renderer's lit model. It draws nothing: it keeps its vertices (the box
 * its unlit model gave it, transformed since), the light it was lit with and the last pose it
 * was drawn at, and answers the model's height and its bounds for the mouse picking test. When
 * the scene draws it with a tag and the mouse ray crosses its bounds, the tag is picked.
 */
public class Model extends Entity3D implements RSModel {

	int vertexCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	/** The light levels and direction the model was lit with. */
	int ambient;
	int contrast;
	int lightX;
	int lightY;
	int lightZ;
	/** Centre of the bounds, relative to the model's origin. */
	int posX;
	int posY;
	int posZ;
	/** Half the bounds' size along each axis. */
	int boundX;
	int boundY;
	int boundZ;
	/** The pose of the last draw: rotations (2048 to a turn), offset and, if orthographic, zoom. */
	int[] pose = new int[8];

	Model(int[] verticesX, int[] verticesY, int[] verticesZ, int vertexCount, int ambient, int contrast, int lightX, int lightY, int lightZ) {
		this.verticesX = verticesX;
		this.verticesY = verticesY;
		this.verticesZ = verticesZ;
		this.vertexCount = vertexCount;
		this.ambient = ambient;
		this.contrast = contrast;
		this.lightX = lightX;
		this.lightY = lightY;
		this.lightZ = lightZ;
		// The bounds and height are ready from construction on.
		this.calculateBounds();
	}

	/**
	 * A copy with its own vertices; shareAlpha is kept for callers that share transparency,
	 * which the stand-in does not draw.
	 */
	Model copy(boolean shareAlpha) {
		// Cloned so that transforming the copy leaves this model's vertices alone.
		Model copy = new Model(this.verticesX.clone(), this.verticesY.clone(), this.verticesZ.clone(), this.vertexCount, this.ambient, this.contrast, this.lightX, this.lightY, this.lightZ);
		return copy;
	}

	@Override
	protected Model getChildEntity(int guard) {
		// Already lit, so it draws itself.
		return this;
	}

	/**
	 * Works out the height (modelHeight) and the bounds with no rotation.
	 */
	void calculateBounds() {
		this.calculateBounds(0);
	}

	/**
	 * Works out the height and the bounds of the model turned by orientation (2048 to a turn).
	 */
	void calculateBounds(int orientation) {
		// & 2047 wraps any angle, negatives too, into the tables. For example, -512 & 2047 = 1536.
		int sin = TrigTable.sinTable[orientation & 2047];
		int cos = TrigTable.cosTable[orientation & 2047];
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int minZ = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		int maxZ = Integer.MIN_VALUE;
		int top = 0;
		for (int index = 0; index < this.vertexCount; ++index) {
			int x = this.verticesX[index];
			int y = this.verticesY[index];
			int z = this.verticesZ[index];
			if (orientation != 0) {
				// The table values are scaled so that >> 16 brings each product back to model
				// units.
				int turned = z * sin + x * cos >> 16;
				z = z * cos - x * sin >> 16;
				x = turned;
			}
			minX = Math.min(minX, x);
			maxX = Math.max(maxX, x);
			minY = Math.min(minY, y);
			maxY = Math.max(maxY, y);
			minZ = Math.min(minZ, z);
			maxZ = Math.max(maxZ, z);
			// y grows downwards, so top is the greatest height above the origin, and it is never
			// below 0.
			top = Math.max(top, -y);
		}
		// With no vertices the bounds would stay at MAX_VALUE and MIN_VALUE, so they collapse to a
		// point at the origin.
		if (this.vertexCount == 0) {
			minX = maxX = minY = maxY = minZ = maxZ = 0;
		}
		this.posX = (minX + maxX) / 2;
		this.posY = (minY + maxY) / 2;
		this.posZ = (minZ + maxZ) / 2;
		// The +1 rounds odd spans up. For example, the span -64..64 gives (128 + 1) / 2 = 64.
		this.boundX = (maxX - minX + 1) / 2;
		this.boundY = (maxY - minY + 1) / 2;
		this.boundZ = (maxZ - minZ + 1) / 2;
		this.modelHeight = top * -1034972029;
	}

	/**
	 * Scales each axis by its value / 128.
	 */
	void resize(int x, int y, int z) {
		for (int index = 0; index < this.vertexCount; ++index) {
			// Multiplying before dividing keeps precision: 256 doubles an axis and 64 halves it.
			this.verticesX[index] = this.verticesX[index] * x / 128;
			this.verticesY[index] = this.verticesY[index] * y / 128;
			this.verticesZ[index] = this.verticesZ[index] * z / 128;
		}
		this.calculateBounds();
	}

	/** A quarter turn about the vertical axis. */
	void rotate90() {
		for (int index = 0; index < this.vertexCount; ++index) {
			int x = this.verticesX[index];
			this.verticesX[index] = this.verticesZ[index];
			// (x, z) becomes (z, -x). For example, (64, 0) becomes (0, -64).
			this.verticesZ[index] = -x;
		}
		this.calculateBounds();
	}

	/**
	 * Fits the model to the ground; see Model2.contourGround.
	 */
	Model contourGround(int[][] heights, int tileX, int tileHeight, int tileY, boolean copy, int type) {
		Model target = copy ? this.copy(true) : this;
		fitToGround(target.verticesX, target.verticesY, target.verticesZ, target.vertexCount, heights, tileX, tileHeight, tileY, type);
		target.calculateBounds();
		return target;
	}

	/**
	 * Moves each vertex by the ground height under it less tileHeight. The ground height is
	 * interpolated between the four tile corners around the point (128 units to a tile). With
	 * type above 0 only vertices less than type above the lowest one move, by less the higher
	 * they are.
	 */
	static void fitToGround(int[] verticesX, int[] verticesY, int[] verticesZ, int count, int[][] heights, int tileX, int tileHeight, int tileY, int type) {
		// base is the lowest vertex, which is the largest y since y grows downwards.
		int base = Integer.MIN_VALUE;
		for (int index = 0; index < count; ++index) {
			base = Math.max(base, verticesY[index]);
		}
		for (int index = 0; index < count; ++index) {
			int x = verticesX[index] + tileX;
			int z = verticesZ[index] + tileY;
			int tx = x >> 7;
			int tz = z >> 7;
			// Vertices off the grid keep their height; interpolation needs the next row and column
			// as well.
			if (tx < 0 || tz < 0 || tx + 1 >= heights.length || tz + 1 >= heights[tx].length) {
				continue;
			}
			int fx = x & 127;
			int fz = z & 127;
			// Bilinear interpolation. For example, fx 32 between heights 0 and 128 gives (0 * 96 +
			// 128 * 32) >> 7 = 32.
			int near = heights[tx][tz] * (128 - fx) + heights[tx + 1][tz] * fx >> 7;
			int far = heights[tx][tz + 1] * (128 - fx) + heights[tx + 1][tz + 1] * fx >> 7;
			int shift = near * (128 - fz) + far * fz >> 7;
			shift -= tileHeight;
			if (type > 0) {
				int above = base - verticesY[index];
				if (above >= type) {
					continue;
				}
				// For example, type 100 with a vertex 25 above base gets 75/100 of the shift.
				shift = shift * (type - above) / type;
			}
			verticesY[index] += shift;
		}
	}

	/**
	 * Draws the model turned by the given angles at the given offset from the projection
	 * centre; the stand-in keeps the pose.
	 */
	final void draw(int orientation, int yaw, int roll, int pitch, int x, int y, int z) {
		this.pose[0] = orientation;
		this.pose[1] = yaw;
		this.pose[2] = roll;
		this.pose[3] = pitch;
		this.pose[4] = x;
		this.pose[5] = y;
		this.pose[6] = z;
		// Clears the zoom left by an earlier orthographic draw.
		this.pose[7] = 0;
	}

	/**
	 * As draw, projected without perspective at the given zoom.
	 */
	final void drawOrthographic(int orientation, int yaw, int roll, int pitch, int x, int y, int z, int zoom) {
		this.draw(orientation, yaw, roll, pitch, x, y, z);
		this.pose[7] = zoom;
	}

	/**
	 * The scene's draw: x, y and z are the model's origin relative to the camera. A model with a
	 * tag whose bounds the mouse ray crosses adds the tag to HintRenderer.entries.
	 */
	@Override
	void drawChild(int orientation, int sinY, int cosY, int sinX, int cosX, int x, int y, int z, long tag) {
		this.draw(orientation, 0, 0, 0, x, y, z);
		// Tags 0 and -1 name nothing. Once entries is full, further hits are dropped.
		if (tag != -1L && tag != 0L && HintRenderer.phase < HintRenderer.entries.length) {
			// The bounds use the draw orientation so the test matches the turned model; this
			// replaces the stored bounds.
			this.calculateBounds(orientation);
			if (HintRenderer.isWithinBounds(this, x, y, z)) {
				HintRenderer.entries[HintRenderer.phase++] = tag;
			}
		}
	}
}
