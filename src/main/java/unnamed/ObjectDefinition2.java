/*
 * Decodes small definitions from an opcode stream and caches them by id. getDefinition first asks
 * the static cache. On a miss it fetches archive.getFile(11, id), decodes opcodes into kind,
 * modelCount, solid and name until a zero opcode, then calls finish and stores the result under
 * the id. flushCache, clearCache and resetCache each empty that cache, so the next lookup decodes
 * again. Runtime exceptions are rethrown through ColorUtils.wrapException with a fixed tag.
 */
package unnamed;

public class ObjectDefinition2 extends DualHashNode {
   public boolean isSpecial() {
      // Same test as hasSpecialType and checkSpecial, without a guard.
      return this.kind == 's';
   }

   /**
    * Set from a single byte by opcode 1; stays '\0' when no opcode 1 is read.
    */
   char kind;
   /**
    * Shared by every instance; holds decoded definitions keyed by id.
    */
   static Cache cache = new Cache(64);
   static final int FLAG_NONE = 0;
   public static Archive archive;
   public String name;
   /**
    * True by default from the constructor; opcode 4 clears it and nothing shown sets it back.
    */
   boolean solid;
   static int counter;
   /**
    * Holds the unsigned short read by opcode 2 multiplied by a constant, not the raw value.
    */
   public int modelCount;
   static ConfigFlag sharedStream;
   static final int SLOT_LIMIT = 8;

   void reset() {
   }

   void finish(byte unused) {
      try {
         ;
      } catch (RuntimeException exception) {
         throw ColorUtils.wrapException(exception, "if.n(" + ')');
      }
   }

   void readAll(Buffer buffer, int unused) {
      try {
         while(true) {
            // Opcode 0 ends the record. Any other value goes to decodeOpcode with a guard above
            // -1159831690, so decodeOpcode's guard branches are not taken from here.
            int opcode = buffer.readUnsignedByte((byte)82);
            if(opcode == 0) {
               break;
            }

            this.decodeOpcode(buffer, opcode, 854773770);
         }
      } catch (RuntimeException exception) {
         throw ColorUtils.wrapException(exception, "if.v(" + ')');
      }
   }

   /**
    * Opcodes other than 1, 2, 4 and 5 read nothing, so the stream stays aligned only if such
    * opcodes carry no payload; opcode 4 itself has none.
    */
   void decodeOpcode(Buffer buffer, int opcode, int guard) {
      try {
         if(1 == opcode) {
            if(guard <= -1159831690) {
               throw new IllegalStateException();
            }

            this.kind = Cp1252Codec.byteToChar(buffer.readByte(-450612185));
         } else if(opcode == 2) {
            if(guard <= -1159831690) {
               throw new IllegalStateException();
            }

            this.modelCount = buffer.readUnsignedShort(562340943) * -294164499;
         } else if(opcode == 4) {
            if(guard <= -1159831690) {
               throw new IllegalStateException();
            }

            this.solid = false;
         } else if(5 == opcode) {
            if(guard <= -1159831690) {
               return;
            }

            this.name = buffer.readString(367434208);
         }
      } catch (RuntimeException exception) {
         throw ColorUtils.wrapException(exception, "if.u(" + ')');
      }
   }

   public static void preload(ScriptEvent event, byte unused) {
      try {
         // Passes the event to ScriptRunner.run with a fixed 500000 argument.
         ScriptRunner.run(event, 500000, (byte)0);
      } catch (RuntimeException exception) {
         throw ColorUtils.wrapException(exception, "if.z(" + ')');
      }
   }

   /**
    * A miss with no data still caches a definition with constructor defaults (solid true, null
    * name, modelCount 0), so later calls return it without touching the archive.
    */
   public static ObjectDefinition2 getDefinition(int id) {
      ObjectDefinition2 definition = (ObjectDefinition2)cache.lookup(id);
      if(null != definition) {
         return definition;
      } else {
         byte[] data = archive.getFile(11, id, (short)12558);
         definition = new ObjectDefinition2();
         if(data != null) {
            definition.readAll(new Buffer(data), -1011910701);
         }

         definition.finish((byte)-98);
         cache.addNode(definition, id);
         return definition;
      }
   }

   void resetState() {
   }

   void decodeFrom(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte)35);
         if(opcode == 0) {
            break;
         }

         this.decodeOpcode(buffer, opcode, 2080688124);
      }

   }

   public boolean hasSpecialType() {
      return this.kind == 's';
   }

   void decodeBasic(Buffer buffer, int opcode) {
      if(1 == opcode) {
         this.kind = Cp1252Codec.byteToChar(buffer.readByte(1614181102));
      } else if(opcode == 2) {
         this.modelCount = buffer.readUnsignedShort(562340943) * -1237404801;
      } else if(opcode == 4) {
         this.solid = false;
      } else if(5 == opcode) {
         this.name = buffer.readString(1094536232);
      }

   }

   void decodeExtended(Buffer buffer, int opcode) {
      if(1 == opcode) {
         this.kind = Cp1252Codec.byteToChar(buffer.readByte(1179000552));
      } else if(opcode == 2) {
         this.modelCount = buffer.readUnsignedShort(562340943) * -294164499;
      } else if(opcode == 4) {
         this.solid = false;
      } else if(5 == opcode) {
         this.name = buffer.readString(1796446291);
      }

   }

   /**
    * Returns true only when kind is 's' and the guard is negative; with kind 's' and a
    * non-negative guard the IllegalStateException is wrapped and rethrown.
    */
   public boolean checkSpecial(byte guard) {
      try {
         boolean result;
         if(this.kind == 's') {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException exception) {
         throw ColorUtils.wrapException(exception, "if.r(" + ')');
      }
   }

   ObjectDefinition2() {
      try {
         this.solid = true;
      } catch (RuntimeException exception) {
         throw ColorUtils.wrapException(exception, "if.<init>(" + ')');
      }
   }

   /**
    * Drops every cached definition; clearCache and resetCache do the same.
    */
   public static void flushCache() {
      cache.clear();
   }

   public static void clearCache() {
      cache.clear();
   }

   void decodeCompact(Buffer buffer, int opcode) {
      if(1 == opcode) {
         this.kind = Cp1252Codec.byteToChar(buffer.readByte(-194882497));
      } else if(opcode == 2) {
         this.modelCount = buffer.readUnsignedShort(562340943) * -294164499;
      } else if(opcode == 4) {
         this.solid = false;
      } else if(5 == opcode) {
         this.name = buffer.readString(1617793469);
      }

   }

   // True when the action at the index has type 1007, ignoring the 2000 offset.
   static final boolean isMarked(int index, int guard) {
      try {
         // A negative index returns false before client.menuTypes is read.
         if(index < 0) {
            if(guard != -786706549) {
               throw new IllegalStateException();
            }

            return false;
         } else {
            int type = client.menuTypes[index];
            // Example: a stored type of 3007 becomes 1007 and yields true; 1007 also yields true
            // directly. Each guard branch reached throws unless the guard is -786706549.
            if(type >= 2000) {
               if(guard != -786706549) {
                  throw new IllegalStateException();
               }

               type -= 2000;
            }

            if(1007 == type) {
               if(guard != -786706549) {
                  throw new IllegalStateException();
               }

               return true;
            } else {
               return false;
            }
         }
      } catch (RuntimeException exception) {
         throw ColorUtils.wrapException(exception, "if.hg(" + ')');
      }
   }

   public static void resetCache() {
      cache.clear();
   }
}
