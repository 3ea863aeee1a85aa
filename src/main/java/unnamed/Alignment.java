/*
 * Defines three fixed Alignment constants, each pairing a kind with a scale, and returns the scale
 * through every Countable accessor. getNonBlankName is a separate static helper that returns a
 * ScriptDef's display name when ObjectUtil.packValue of its flags is non-zero and the name is not
 * blank.
 */
package unnamed;

public class Alignment implements Countable {

    final int scale;
    public final int kind;
    static final Alignment RIGHT;
    static final Alignment NONE;
    static final Alignment LEFT;
    static long frameCount;

    static {
        NONE = new Alignment(0, 0);
        LEFT = new Alignment(2, 1);
        RIGHT = new Alignment(1, 2);
    }

    @Override
    public int getIndex(final short s) {
        try {
            return 1741450623 * this.scale;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "im.v(" + ')');
        }
    }

    @Override
    public int getSize() {
        return 1741450623 * this.scale;
    }

    @Override
    public int getCount() {
        return 1741450623 * this.scale;
    }

     /**
      * Both arguments are stored multiplied by constants. getIndex, getSize, getCount and getLimit
      * each multiply scale by the same other constant, so all four return one value.
      */
     Alignment(final int kind, final int scale) {
        try {
            this.kind = 2046679669 * kind;
            this.scale = scale * 821908095;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "im.<init>(" + ')');
        }
    }

    @Override
    public int getLimit() {
        return 1741450623 * this.scale;
    }

    /**
     * Returns null when packValue of the definition's flags is zero, when displayName is null, or
     * when it is empty after trimming; a returned name is the untrimmed original. On the
     * zero-flags path and the non-null-name path, any flags value at or above -2024658762 throws
     * IllegalStateException.
     */
    static String getNonBlankName(final ScriptDef def, final int flags) {
        try {

            if (ObjectUtil.packValue(ObjectUtil.getFlags(def, -1523064734), -620659228) == 0) {
                if (flags >= -2024658762) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else if (null != def.displayName) {
                if (flags >= -2024658762) {
                    throw new IllegalStateException();
                }
                return (def.displayName.trim().length() == 0) ? null :
                       def.displayName;
            } else {
                return null;
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "im.ko(" + ')');
        }

    }

}
