package unnamed;

public final class PlayerEntity extends Actor {
}
