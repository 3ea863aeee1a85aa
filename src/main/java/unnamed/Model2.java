package unnamed;

/**
 * Stands in for the 3D renderer's unlit model, built from model files and definitions. The
 * renderer draws no models, so a model file's geometry is not decoded: the stand-in keeps the
 * file and takes a box one tile wide and high as the model's extent. Merging, copying,
 * recolouring, retexturing and every transform are kept or applied to the box, so the lit
 * model answers heights and bounds for the transformed shape.
 */
public class Model2 extends Entity3D {

	/** Half the width of a tile, in model units: the box spans -64..64 across. */
	static final int HALF_TILE = 64;
	/** The box's height; y grows downwards, so the top is at -128. */
	static final int TILE_HEIGHT = 128;

	/** The model file this was made from; null for merged models. */
	byte[] data;
	int vertexCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	/** Colour and texture substitutions applied so far, in order. */
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	/** Lighting terms for a model drawn unlit (set by sprite-like locs). */
	short ambient;
	short contrast;
	/** Set once the lighting normals are worked out. */
	boolean normalsReady;

	/**
	 * Loads model file id of the archive, or null if it is not there.
	 */
	static Model2 getModel(Archive archive, int id, int guard) {
		byte[] data = archive.getFile(id, 0, guard);
		return data == null ? null : new Model2(data);
	}

	Model2(byte[] data) {
		this.data = data;
		// Bit 0 of corner picks x, bit 1 picks y and bit 2 picks z. For example, corner 5 is (64,
		// -128, 64).
		this.vertexCount = 8;
		this.verticesX = new int[8];
		this.verticesY = new int[8];
		this.verticesZ = new int[8];
		for (int corner = 0; corner < 8; ++corner) {
			this.verticesX[corner] = (corner & 1) == 0 ? -HALF_TILE : HALF_TILE;
			this.verticesY[corner] = (corner & 2) == 0 ? -TILE_HEIGHT : 0;
			this.verticesZ[corner] = (corner & 4) == 0 ? -HALF_TILE : HALF_TILE;
		}
	}

	/**
	 * Merges the first count parts into one model.
	 */
	Model2(Model2[] parts, int count) {
		// Null parts are skipped; count must not exceed parts.length.
		int total = 0;
		for (int index = 0; index < count; ++index) {
			if (parts[index] != null) {
				total += parts[index].vertexCount;
			}
		}
		this.vertexCount = total;
		this.verticesX = new int[total];
		this.verticesY = new int[total];
		this.verticesZ = new int[total];
		int offset = 0;
		for (int index = 0; index < count; ++index) {
			Model2 part = parts[index];
			if (part == null) {
				continue;
			}
			System.arraycopy(part.verticesX, 0, this.verticesX, offset, part.vertexCount);
			System.arraycopy(part.verticesY, 0, this.verticesY, offset, part.vertexCount);
			System.arraycopy(part.verticesZ, 0, this.verticesZ, offset, part.vertexCount);
			offset += part.vertexCount;
			// Substitutions are appended in part order, so later parts come after earlier ones.
			this.recolorFrom = append(this.recolorFrom, part.recolorFrom);
			this.recolorTo = append(this.recolorTo, part.recolorTo);
			this.retextureFrom = append(this.retextureFrom, part.retextureFrom);
			this.retextureTo = append(this.retextureTo, part.retextureTo);
		}
	}

	/**
	 * Copies base. Each flag set shares that part with base instead of copying it: the vertices,
	 * the colours, the textures, and the lighting terms.
	 */
	Model2(Model2 base, boolean shareVertices, boolean shareColours, boolean shareTextures, boolean shareLighting) {
		// The file is always shared, never copied.
		this.data = base.data;
		this.vertexCount = base.vertexCount;
		if (shareVertices) {
			this.verticesX = base.verticesX;
			this.verticesY = base.verticesY;
			this.verticesZ = base.verticesZ;
		} else {
			this.verticesX = base.verticesX.clone();
			this.verticesY = base.verticesY.clone();
			this.verticesZ = base.verticesZ.clone();
		}
		// A null array stays null whether shared or not.
		this.recolorFrom = shareColours || base.recolorFrom == null ? base.recolorFrom : base.recolorFrom.clone();
		this.recolorTo = shareColours || base.recolorTo == null ? base.recolorTo : base.recolorTo.clone();
		this.retextureFrom = shareTextures || base.retextureFrom == null ? base.retextureFrom : base.retextureFrom.clone();
		this.retextureTo = shareTextures || base.retextureTo == null ? base.retextureTo : base.retextureTo.clone();
		// Without sharing, ambient and contrast start at 0 and the normals are worked out again.
		if (shareLighting) {
			this.ambient = base.ambient;
			this.contrast = base.contrast;
			this.normalsReady = base.normalsReady;
		}
	}

	private static short[] append(short[] list, short[] more) {
		if (more == null) {
			return list;
		}
		if (list == null) {
			// Cloned so the merged model never shares an array with a part.
			return more.clone();
		}
		short[] joined = new short[list.length + more.length];
		System.arraycopy(list, 0, joined, 0, list.length);
		System.arraycopy(more, 0, joined, list.length, more.length);
		return joined;
	}

	private static short[] append(short[] list, short value) {
		return append(list, new short[] {value});
	}

	void recolor(short from, short to) {
		// append always builds a new array, so a copy sharing colours with its base stops sharing
		// here and the base is left unchanged.
		this.recolorFrom = append(this.recolorFrom, from);
		this.recolorTo = append(this.recolorTo, to);
	}

	void retexture(short from, short to) {
		this.retextureFrom = append(this.retextureFrom, from);
		this.retextureTo = append(this.retextureTo, to);
	}

	/** A quarter turn about the vertical axis. */
	void rotateY90() {
		for (int index = 0; index < this.vertexCount; ++index) {
			int x = this.verticesX[index];
			this.verticesX[index] = this.verticesZ[index];
			this.verticesZ[index] = -x;
		}
	}

	/**
	 * (x, z) becomes (-x, -z).
	 */
	void rotateY180() {
		for (int index = 0; index < this.vertexCount; ++index) {
			this.verticesX[index] = -this.verticesX[index];
			this.verticesZ[index] = -this.verticesZ[index];
		}
	}

	/**
	 * (x, z) becomes (-z, x), the quarter turn opposite to rotateY90.
	 */
	void rotateY270() {
		for (int index = 0; index < this.vertexCount; ++index) {
			int z = this.verticesZ[index];
			this.verticesZ[index] = this.verticesX[index];
			this.verticesX[index] = -z;
		}
	}

	/**
	 * Rotates about the depth axis by angle (2048 to a full turn).
	 */
	void rotateZ(int angle) {
		int sin = TrigTable.sinTable[angle & 2047];
		int cos = TrigTable.cosTable[angle & 2047];
		for (int index = 0; index < this.vertexCount; ++index) {
			int x = this.verticesX[index];
			int y = this.verticesY[index];
			// Uses the same fixed point as Model.calculateBounds, with products shifted right by
			// 16.
			this.verticesX[index] = y * sin + x * cos >> 16;
			this.verticesY[index] = y * cos - x * sin >> 16;
		}
	}

	/**
	 * Bounds are not recalculated here; the lit model works them out from the vertices.
	 */
	void translate(int x, int y, int z) {
		for (int index = 0; index < this.vertexCount; ++index) {
			this.verticesX[index] += x;
			this.verticesY[index] += y;
			this.verticesZ[index] += z;
		}
	}

	/**
	 * Scales each axis by its value / 128.
	 */
	void resize(int x, int y, int z) {
		for (int index = 0; index < this.vertexCount; ++index) {
			this.verticesX[index] = this.verticesX[index] * x / 128;
			this.verticesY[index] = this.verticesY[index] * y / 128;
			this.verticesZ[index] = this.verticesZ[index] * z / 128;
		}
	}

	/** Mirrors the model front to back. */
	void mirror() {
		for (int index = 0; index < this.vertexCount; ++index) {
			this.verticesZ[index] = -this.verticesZ[index];
		}
	}

	/**
	 * Prepares the model to be drawn unlit with its own ambient and contrast; the stand-in works
	 * out its height, which is all that is asked of it.
	 */
	void calculateNormals() {
		// This runs once, so transforms made later do not update modelHeight through this method.
		if (!this.normalsReady) {
			int top = 0;
			for (int index = 0; index < this.vertexCount; ++index) {
				if (-this.verticesY[index] > top) {
					top = -this.verticesY[index];
				}
			}
			// The box alone gives a top of 128.
			this.modelHeight = top * -1034972029;
			this.normalsReady = true;
		}
	}

	/**
	 * Drawn as it is, a model is lit with its own ambient and contrast.
	 */
	@Override
	protected Model getChildEntity(int guard) {
		// The light direction is always -50, -10, -50 on this path.
		return this.light(this.ambient, this.contrast, -50, -10, -50);
	}

	/**
	 * A copy that shares everything with this model.
	 */
	Model2 toSharedModel() {
		Model2 shared = new Model2(this, true, true, true, true);
		// normalsReady is shared, so the height must be copied too; otherwise it would stay 0 and
		// never be worked out.
		shared.modelHeight = this.modelHeight;
		return shared;
	}

	/**
	 * Fits the model to the ground: each vertex is moved by the ground height under it (from the
	 * heights grid, at tile x/y plus its offset) less tileHeight. With type 0 every vertex moves;
	 * otherwise only vertices lower than type above the base, less the higher they are. A copy is
	 * changed when copy is set.
	 */
	Model2 contourGround(int[][] heights, int tileX, int tileHeight, int tileY, boolean copy, int type) {
		// The vertices are copied and the rest is shared, so the ground fit leaves this model as
		// it was.
		Model2 target = copy ? new Model2(this, false, true, true, true) : this;
		Model.fitToGround(target.verticesX, target.verticesY, target.verticesZ, target.vertexCount, heights, tileX, tileHeight, tileY, type);
		return target;
	}

	/**
	 * The lit model. ambient and contrast are the light levels; x, y and z the light direction.
	 */
	final Model light(int ambient, int contrast, int x, int y, int z) {
		// Cloned so the lit model's transforms and ground fits leave these vertices alone.
		return new Model(this.verticesX.clone(), this.verticesY.clone(), this.verticesZ.clone(), this.vertexCount, ambient, contrast, x, y, z);
	}
}
