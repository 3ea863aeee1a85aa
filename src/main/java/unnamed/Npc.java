package unnamed;

public final class Npc extends Actor {
}
