package unnamed;

/**
 * The kinds of zone update the server sends for the tiles around the player (see
 * IdComparator.applyWorldEvent).
 */
public class GroupType {
	static final GroupType PLAYER_LOC = new GroupType();
	static final GroupType LOC_ANIM = new GroupType();
	static final GroupType OBJ_DEL = new GroupType();
	static final GroupType LOC_DEL = new GroupType();
	static final GroupType OBJ_ADD = new GroupType();
	static final GroupType AREA_SOUND = new GroupType();
	static final GroupType LOC_ADD = new GroupType();
	static final GroupType PROJECTILE = new GroupType();
	static final GroupType OBJ_COUNT = new GroupType();
	static final GroupType SPOT_ANIM = new GroupType();

	GroupType() {
	}
}
