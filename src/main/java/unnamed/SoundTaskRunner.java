/*
 * Runs up to two DialogState tasks from a fixed two-slot array, either on a thread through run or
 * through three public methods that repeat the same loop. Each pass calls update on every non-null
 * slot in order and logs any Exception instead of propagating it. Two static helpers also live
 * here: one draws a script's range table either through a rotating draw that takes the camera yaw
 * or through a plain tile draw, depending on the minimap state, and one writes 24 bytes of a
 * buffer to the start of a shared file.
 */
package unnamed;

public class SoundTaskRunner implements Runnable {
    /**
     * Empty slots are null and are skipped; volatile covers replacing the array, not writes to its
     * elements.
     */
    volatile DialogState[] tasks;

    SoundTaskRunner() {
        try {
            this.tasks = new DialogState[2];
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, new StringBuilder().append("dn.<init>(").append(')').toString());
        }
    }

    @Override
    public void run() {
        try {
            try {
                // An exception from the first task ends the pass, so the second slot is not
                // updated that time; the inner catch logs it, so run returns normally.
                for (int i = 0; i < 2; ++i) {
                    DialogState task = this.tasks[i];
                    if (null != task) {
                        task.update((byte) 17);
                    }
                }
            } catch (Exception e) {
                Logger.log(null, e, -44169940);
            }
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, new StringBuilder().append("dn.run(").append(')').toString());
        }
    }

    /**
     * Same pass as run, called directly without the RuntimeException wrapping.
     */
    public void flushTasks() {
        try {
            for (int i = 0; i < 2; ++i) {
                DialogState task = this.tasks[i];
                if (null != task) {
                    task.update((byte) 17);
                }
            }

        } catch (Exception e) {
            Logger.log(null, e, -887009149);
        }
    }

    public void pollTasks() {
        try {
            for (int i = 0; i < 2; ++i) {
                DialogState task = this.tasks[i];
                if (null != task) {
                    task.update((byte) 17);
                }
            }

        } catch (Exception e) {
            Logger.log(null, e, -423336837);
        }
    }

    public void processTasks() {
        try {
            for (int i = 0; i < 2; ++i) {
                DialogState task = this.tasks[i];
                if (null != task) {
                    task.update((byte) 17);
                }
            }

        } catch (Exception e) {
            Logger.log(null, e, 750291405);
        }
    }

    static final void drawOverlay(ScriptDef script, int left, int top, int width, int height) {
        try {
            IntRangeTable table = script.getRangeTable(false, (byte) 0);
            // When the script has no range table, nothing is drawn.
            if (table == null) {
                return;
            }
            // Below 3 the table goes to drawRotated together with the camera yaw; otherwise
            // drawTile draws it with a 0 in that argument position.
            if (1977131521 * client.minimapState < 3) {
                ColourMode.sharedList.drawRotated(left, top, 470195623 * table.key, table.size * -1322653373, 25, 25, client.cameraYaw * 1157777555, 256, table.starts, table.lengths);
            } else {
                RenderState.drawTile(left, top, 0, table.starts, table.lengths);
            }
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, new StringBuilder().append("dn.jn(").append(')').toString());
        }
    }

    public static void queueMessage(Buffer buf, int opcode, int unusedParam) {
        try {
            // Does nothing when no file is set.
            if (FontStyle.file != null) {
                try {
                    // Seeking to 0 on each call means every call overwrites the first bytes of the
                    // file with 24 bytes of buf.data starting at index opcode; any write failure
                    // is silently dropped.
                    FontStyle.file.seek(0L);
                    FontStyle.file.write(buf.data, opcode, 24, 1988174817);
                } catch (Exception e) {
                }
            }
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, new StringBuilder().append("dn.v(").append(')').toString());
        }
    }
}
