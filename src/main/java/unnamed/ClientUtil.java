/*
 * Keeps static helpers for interface components and the client's base address: refreshing the
 * size, position and scroll limits of one parent's children, picking a slot's action text, and
 * building a URL from host, environment and locale settings. updateScrollBounds goes through the
 * components array in order. It sizes and positions each matching child, clamps both scroll
 * offsets, and then hands type-zero components to LayoutTree.revalidateChildren. Each method
 * rethrows a RuntimeException through ColorUtils.wrapException with a short tag.
 */
package unnamed;

public class ClientUtil {

    static final int INDEX_NONE = 0;

    public static final int STATE_ACTIVE = 4;

    static final int DEFAULT_SIZE = 8;
    static final int MAGIC_SEED = 42;

    int width;

    int scrollOffset;

    int hashKey;

    ClientUtil()
    {
    }

    /**
     * Only components whose decoded parentId equals id are touched, and null slots are skipped.
     * Clamping runs after LayoutSizer and LayoutPositioner, so it reads width and height as they
     * stand after those two calls.
     */
    static void updateScrollBounds(ScriptDef[] components, int id, int width, int height, boolean checkHidden, int seed) {
        try {
            for (int i = 0; i < components.length; i++) {
                if (seed <= 1819495591) throw new IllegalStateException();

                ScriptDef component = components[i];
                if (null == component) continue;
                if (component.parentId * 1499631501 != id) {
                    if (seed <= 1819495591) throw new IllegalStateException();
                    continue;
                }

                LayoutSizer.updateSize(component, width, height, checkHidden, 97221829);
                LayoutPositioner.updatePosition(component, width, height, -44518102);

                // Clamp the scroll offsets to the scrollable range.
                if (component.scrollX * 1553708193 > 993795721 * component.scrollWidth - -1115212787 * component.width) {

                    if (seed <= 1819495591) throw new IllegalStateException();

                    component.scrollX = 1762769129 * component.scrollWidth - 13900781 * component.width;
                }

                // This lower check runs after the upper one, so a negative upper limit still ends
                // at 0. For example, with scrollWidth 80 and width 100 the offset is first set to
                // -20 and then to 0. scrollY below follows the same order.
                if (component.scrollX * 1553708193 < 0) {
                    if (seed <= 1819495591) throw new IllegalStateException();
                    component.scrollX = 0;
                }

                if (-1983133743 * component.scrollY > 319178445 * component.scrollHeight - 185246961 * component.height) {

                    if (seed <= 1819495591) return;

                    component.scrollY = -923694531 * component.scrollHeight - 9663265 * component.height;
                }

                if (-1983133743 * component.scrollY < 0) {
                    if (seed <= 1819495591) throw new IllegalStateException();
                    component.scrollY = 0;
                }

                // A type-zero component gets its own children revalidated, using the same
                // components array and checkHidden flag.
                if (0 == 1047333541 * component.type) {
                    if (seed <= 1819495591) throw new IllegalStateException();
                    LayoutTree.revalidateChildren(components, component, checkHidden, -280830916);
                }
            }
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "ee.iy(" + ')');
        }
    }

    /**
     * Tests flag bit 1 + index, because the shift binds after the addition. For index 2 and flags
     * 8, 8 >> 3 & 1 is 1, so the slot counts as set. If the bit is clear, an opListener must be
     * present or null is returned. The string must then be in range, non-null and non-blank,
     * otherwise the result is null.
     */
    static String getActionText(ScriptDef component, int index, int seed) {
        try {
            boolean isDragTarget = 0 != (ObjectUtil.getFlags(component, -406714169) >> 1 + index & 1);
            if (isDragTarget) {
                if (seed >= 1829552079) throw new IllegalStateException();
            } else {
                if (seed >= 1829552079) throw new IllegalStateException();
                // If the action bit is clear, the text is still offered when an opListener is
                // present.
                if (null == component.opListener) {
                    if (seed >= 1829552079) throw new IllegalStateException();
                    return null;
                }
            }

            if (null != component.actions) {
                if (seed >= 1829552079) throw new IllegalStateException();

                if (component.actions.length > index && component.actions[index] != null) {
                    if (seed >= 1829552079) throw new IllegalStateException();

                    // A whitespace-only entry counts as absent, but when text is present the
                    // untrimmed string is returned.
                    if (component.actions[index].trim().length() != 0) {
                        return component.actions[index];
                    }

                    if (seed >= 1829552079) throw new IllegalStateException();
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "ee.ki(" + ')');
        }
    }

    static String buildBaseUrl(String host, boolean secure, byte seed) {
        try {
            String prefix = "http://";
            if (secure) {
                if (seed != 17) throw new IllegalStateException();
                prefix = "https://";
            }

            if (1 == client.environment * -744372313) {
                if (seed != 17) throw new IllegalStateException();
                host += "-wtrc";
            } else if (-744372313 * client.environment == 2) {
                if (seed != 17) throw new IllegalStateException();
                host += "-wtqa";
            } else if (client.environment * -744372313 == 3) {
                if (seed != 17) throw new IllegalStateException();
                host += "-wtwip";
            } else if (-744372313 * client.environment == 5) {
                if (seed != 17) throw new IllegalStateException();
                host += "-wti";
            } else if (4 == -744372313 * client.environment) {
                if (seed != 17) throw new IllegalStateException();
                host = "local";
            }

            String params = "";
            if (null != UrlParams.pathValue) {
                if (seed != 17) throw new IllegalStateException();
                params = "/p=" + UrlParams.pathValue;
            }

            return prefix + host + "." + "gamehost.example" + "/l=" + LocaleConfig.languageId + "/a=" + 1141206621 * ClientConfig.affiliateId + params + "/";
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "ee.kr(" + ')');
        }
    }

    
    static Canvas2 canvas;
    
    static Buffer buffer;
    
    static Archive frameCache;



}
