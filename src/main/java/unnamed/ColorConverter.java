/*
 * Converts hue, saturation and lightness in the unit range into a packed 24-bit RGB int, and
 * separately stores two archives into shared static fields.
 */
package unnamed;

public class ColorConverter {

    public static final int MAX_ARGS = 35;

    ScriptContext source;

    int[] values;

    String[] names;

    public static final int BUFFER_SIZE = 1008;

    static final int MAX_LENGTH = 500;

    int index;

    /**
     * Overwrites the archive references held in ArchiveRefs, so code reading those fields sees the
     * new pair afterwards.
     */
    public static void setCallbacks(Archive first, Archive second, int check) {
        try {
            ArchiveRefs.primaryArchive = first;
            ArchiveRefs.secondaryArchive = second;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bv.z(" + ')');
        }
    }

    ColorConverter() {
        try {
            this.index = -1735089875;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bv.<init>(" + ')');
        }
    }

    public static final int hslToRgb(double hue, double saturation, double lightness) {
        try {
            double red = lightness;
            double green = lightness;
            double blue = lightness;
            // With zero saturation all three channels stay equal to lightness, which gives a grey.
            if (saturation != 0.0D) {
                double q;
                // q and p are the upper and lower channel bounds; for hue 0, saturation 1 and
                // lightness 0.5, q is 1 and p is 0.
                if (lightness < 0.5D) {
                    q = lightness * (1.0D + saturation);
                } else {
                    q = saturation + lightness - lightness * saturation;
                }

                double p = lightness * 2.0D - q;
                // Red and blue sample the hue a third of a turn ahead and behind. Each is wrapped
                // back into 0..1 only once, which assumes hue itself lies in 0..1.
                double redHue = hue + 0.3333333333333333D;
                if (redHue > 1.0D) {
                    --redHue;
                }

                double greenHue = hue;
                double blueHue = hue - 0.3333333333333333D;
                if (blueHue < 0.0D) {
                    ++blueHue;
                }

                // Piecewise ramp: the channel rises from p to q over the first sixth, holds q up
                // to one half, falls back to p by two thirds, then stays at p. In the example, red
                // hue 1/3 gives q, green hue 0 gives p and blue hue 2/3 gives p. The result is
                // 0xFF0000 once 256 is capped to 255.
                if (redHue * 6.0D < 1.0D) {
                    red = p + (q - p) * 6.0D * redHue;
                } else if (redHue * 2.0D < 1.0D) {
                    red = q;
                } else if (3.0D * redHue < 2.0D) {
                    red = p + (q - p) * (0.6666666666666666D - redHue) * 6.0D;
                } else {
                    red = p;
                }

                if (6.0D * greenHue < 1.0D) {
                    green = p + (q - p) * 6.0D * greenHue;
                } else if (2.0D * greenHue < 1.0D) {
                    green = q;
                } else if (3.0D * greenHue < 2.0D) {
                    green = p + (q - p) * (0.6666666666666666D - greenHue) * 6.0D;
                } else {
                    green = p;
                }

                if (blueHue * 6.0D < 1.0D) {
                    blue = p + (q - p) * 6.0D * blueHue;
                } else if (blueHue * 2.0D < 1.0D) {
                    blue = q;
                } else if (3.0D * blueHue < 2.0D) {
                    blue = p + 6.0D * ((0.6666666666666666D - blueHue) * (q - p));
                } else {
                    blue = p;
                }
            }

            // Each channel is scaled by 256, truncated and capped at 255; for example, lightness 0.5 with no
            // saturation gives 128 per channel, or 0x808080.
            return (Math.min(255, (int)(256.0D * red)) << 16) + (Math.min(255, (int)(256.0D * green)) << 8) + Math.min(255, (int)(256.0D * blue));
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bv.z(" + ')');
        }
    }
}
