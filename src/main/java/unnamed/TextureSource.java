package unnamed;

/**
 * What the renderer asks of a texture provider: pixels by texture id, readiness, size and the
 * texture's average colour. TextureLoader2 provides them. The several readiness and pixel names
 * are the ones the provider's overrides carry.
 */
public interface TextureSource {

	/**
	 * index is the texture id in each method.
	 */
	int[] fetchPixels(int index, byte guard);

	int[] borrowPixels(int index);

	int[] borrowPixelsForce(int index);

	int[] borrowPixelsAlt(int index);

	/**
	 * The readiness checks all take the same texture id; what each one reports is set by the
	 * provider's override.
	 */
	boolean isReady(int index);

	boolean isLoadedAt(int index);

	boolean isLoadedWithFlag(int index, int flag);

	boolean isPending(int index);

	boolean isComplete(int index);

	boolean isAvailable(int index);

	boolean isStatusReady(int index);

	boolean hasFlag(int index, int flag);

	boolean isAlternateFlagSet(int index);

	boolean isSecondFlagSet(int index);

	int getTextureWidth(int index);

	int getTextureHeight(int index);

	/**
	 * The texture's average colour as packed HSL (what the maps paint a textured tile with).
	 */
	int getTextureFlags(int index, int guard);
}
