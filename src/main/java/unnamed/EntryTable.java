/*
 * Holds a capped table of ResourceEntry records and loads it from a Buffer; each record can be
 * reached under a primary and a backup EntryKey built with owner. Each read method parses records
 * until the buffer's position value reaches size. It merges each record into entries found by
 * findLocal, or adds a new one while the table is below the cap. The factory overrides give
 * UserTable ResourceEntry objects and arrays, which the read methods cast back.
 */
package unnamed;

import net.runelite.rs.api.RSIgnoreList;

public class EntryTable extends UserTable implements RSIgnoreList {
   /**
    * Given to every EntryKey the read methods build, so all keys share this owner.
    */
   final LoginType owner;
   /**
    * Matches the literal 400 used in the constructor and in the caps of three read methods; those
    * lines do not read this field.
    */
   static final int initialCapacity = 400;
   static int counter;
   public static final int defaultCapacity = 100;
   static final int smallTableSize = 41;
   static final int largeTableSize = 41;

   @Override
   Actor2 firstEntry() {
      return new ResourceEntry();
   }

   @Override
   Actor2[] allocateArray(int capacity) {
      return new ResourceEntry[capacity];
   }

   /**
    * Each record is a byte whose bit 0 says whether the backup key is consulted, then the primary
    * string, the backup string and a third string that is read only to skip it. Any
    * RuntimeException, including IllegalStateException for bad input, is passed to
    * ColorUtils.wrapException and the result is thrown; records merged before the failure stay in
    * the table.
    */
   public void readEntriesWithFlag(Buffer buffer, int size, byte flag) {
      try {
         while(buffer.position * -757431099 < size) {
            // flag values of 1 or lower are rejected
            if (flag <= 1) {
               // The check sits inside the loop, so with the position already at size no record is
               // read and any flag passes.
               throw new IllegalStateException();
            }

            // Only bit 0 counts: a byte of 3 gives true, 2 gives false.
            boolean hasBackup = (buffer.readUnsignedByte((byte)-55) & 1) == 1;
            EntryKey primaryKey = new EntryKey(buffer.readString(191191943), this.owner);
            EntryKey backupKey = new EntryKey(buffer.readString(1134888148), this.owner);
            // Discarded, but it must be read to reach the next record.
            buffer.readString(138444499);
            if (primaryKey == null || !primaryKey.isValid(415071897)) {
               throw new IllegalStateException();
            }

            ResourceEntry primary = (ResourceEntry)this.findLocal(primaryKey, (byte)-61);
            // With the flag set, a backup-key match that differs from the primary-key match is
            // merged: if both exist the backup-key entry is removed as a duplicate, and if only it
            // exists it becomes the entry to update.
            if (hasBackup) {
               ResourceEntry backup = (ResourceEntry)this.findLocal(backupKey, (byte)-1);
               if (backup != null) {
                  if (primary != backup) {
                     if (null != primary) {
                        this.removeEntry(backup, 19244204);
                     } else {
                        primary = backup;
                     }
                  }
               }
            }

            if (null != primary) {
               // A found entry is passed to reinsert with both keys instead of being put again.
               this.reinsert(primary, primaryKey, backupKey, (byte)24);
            } else if (this.getSizeChecked(377492255) < 400) {
               int count = this.getSizeChecked(377492255);
               ResourceEntry entry = (ResourceEntry)this.put(primaryKey, backupKey, (short)255);
               // Derived from the size read before put, so the first entry added to an empty table
               // gets 0.
               entry.index = count * -74425701;
            }
         }

      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "jw.v(" + ')');
      }
   }

   /**
    * Same parsing and merge as readEntriesWithFlag, without the flag check or exception wrapping,
    * so IllegalStateException reaches the caller directly.
    */
   public void readEntriesSmall(Buffer buffer, int size) {
      while(buffer.position * -757431099 < size) {
         boolean hasBackup = (buffer.readUnsignedByte((byte)25) & 1) == 1;
         EntryKey primaryKey = new EntryKey(buffer.readString(976489218), this.owner);
         EntryKey backupKey = new EntryKey(buffer.readString(223962716), this.owner);
         buffer.readString(1567654764);
         if (primaryKey == null || !primaryKey.isValid(2041256554)) {
            throw new IllegalStateException();
         }

         ResourceEntry primary = (ResourceEntry)this.findLocal(primaryKey, (byte)-84);
         if (hasBackup) {
            ResourceEntry backup = (ResourceEntry)this.findLocal(backupKey, (byte)-56);
            if (backup != null) {
               if (primary != backup) {
                  if (null != primary) {
                     this.removeEntry(backup, -1488567987);
                  } else {
                     primary = backup;
                  }
               }
            }
         }

         if (null != primary) {
            this.reinsert(primary, primaryKey, backupKey, (byte)24);
         } else if (this.getSizeChecked(377492255) < 400) {
            int count = this.getSizeChecked(377492255);
            ResourceEntry entry = (ResourceEntry)this.put(primaryKey, backupKey, (short)255);
            entry.index = count * -74425701;
         }
      }

   }

   /**
    * Same parsing and merge as readEntriesSmall except for the cap tested before put.
    */
   public void readEntries(Buffer buffer, int size) {
      while(buffer.position * -757431099 < size) {
         boolean hasBackup = (buffer.readUnsignedByte((byte)-40) & 1) == 1;
         EntryKey primaryKey = new EntryKey(buffer.readString(1121666826), this.owner);
         EntryKey backupKey = new EntryKey(buffer.readString(793774482), this.owner);
         buffer.readString(1215516626);
         if (primaryKey == null || !primaryKey.isValid(-1655268183)) {
            throw new IllegalStateException();
         }

         ResourceEntry primary = (ResourceEntry)this.findLocal(primaryKey, (byte)-66);
         if (hasBackup) {
            ResourceEntry backup = (ResourceEntry)this.findLocal(backupKey, (byte)-117);
            if (backup != null) {
               if (primary != backup) {
                  if (null != primary) {
                     this.removeEntry(backup, -1224035898);
                  } else {
                     primary = backup;
                  }
               }
            }
         }

         if (null != primary) {
            this.reinsert(primary, primaryKey, backupKey, (byte)24);
         } else if (this.getSizeChecked(377492255) < 1040969661) {
            int count = this.getSizeChecked(377492255);
            ResourceEntry entry = (ResourceEntry)this.put(primaryKey, backupKey, (short)255);
            entry.index = count * -74425701;
         }
      }

   }

   /**
    * Behaves exactly like readEntriesSmall, 400-entry cap included.
    */
   public void readEntriesLarge(Buffer buffer, int size) {
      while(buffer.position * -757431099 < size) {
         boolean hasBackup = (buffer.readUnsignedByte((byte)79) & 1) == 1;
         EntryKey primaryKey = new EntryKey(buffer.readString(1481705907), this.owner);
         EntryKey backupKey = new EntryKey(buffer.readString(2131668978), this.owner);
         buffer.readString(1221120493);
         if (primaryKey == null || !primaryKey.isValid(569827150)) {
            throw new IllegalStateException();
         }

         ResourceEntry primary = (ResourceEntry)this.findLocal(primaryKey, (byte)-48);
         if (hasBackup) {
            ResourceEntry backup = (ResourceEntry)this.findLocal(backupKey, (byte)-49);
            if (backup != null) {
               if (primary != backup) {
                  if (null != primary) {
                     this.removeEntry(backup, -2001656677);
                  } else {
                     primary = backup;
                  }
               }
            }
         }

         if (null != primary) {
            this.reinsert(primary, primaryKey, backupKey, (byte)24);
         } else if (this.getSizeChecked(377492255) < 400) {
            int count = this.getSizeChecked(377492255);
            ResourceEntry entry = (ResourceEntry)this.put(primaryKey, backupKey, (short)255);
            entry.index = count * -74425701;
         }
      }

   }

   public EntryTable(LoginType owner) {
      // Capacity 400 here is the same figure that three read methods cap against.
      super(400);

      try {
         this.owner = owner;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "jw.<init>(" + ')');
      }
   }

   @Override
   Actor2[] allocate(int capacity, int unused) {
      try {
         return new ResourceEntry[capacity];
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "jw.n(" + ')');
      }
   }

   @Override
   Actor2 newEntry(byte unused) {
      try {
         return new ResourceEntry();
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "jw.z(" + ')');
      }
   }

   @Override
   Actor2 lastEntry() {
      return new ResourceEntry();
   }

   @Override
   Actor2 nextEntry() {
      return new ResourceEntry();
   }
}
