package unnamed;

public abstract class Actor extends Entity3D {
}
