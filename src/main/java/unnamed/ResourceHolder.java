package unnamed;

/**
 * The type of AnimationFrames.resourceHolder; no code reads its members.
 */
public class ResourceHolder {
}
