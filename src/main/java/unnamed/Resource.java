package unnamed;

/**
 * The element type of ReflectionCheck.resources; no code reads its members.
 */
public class Resource {
}
