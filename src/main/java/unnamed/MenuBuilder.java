/*
 * Builds the menu entries for one interactive definition at a scene position, and announces loaded
 * widget groups to RuneLite. buildMenuEntries resolves transforms and filters out unusable
 * targets. It then labels the name with a level tag and adds entries through
 * MenuRenderer.addEntry, with a type code for each action slot. Owner-only targets can be pushed
 * into a higher code range by adding 2000. fireWidgetLoaded sends an interface action first and
 * posts its event only when the group's widgets exist.
 */
package unnamed;

import net.runelite.api.events.WidgetLoaded;
import net.runelite.rs.api.RSWidget;

public class MenuBuilder {
   protected static final int MAX_ENTRIES = 256;
   public static final int FLAG_ENABLED = 1;

   /**
    * Construction always fails, because the thrown Error bypasses the RuntimeException handler.
    */
   MenuBuilder() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("gg.<init>(").append(')').toString());
      }
   }

   /**
    * Each guard check returns or throws when guard is at most 371149673, so the full menu is built
    * only for larger guard values. index identifies the target in every entry, and x and y are
    * passed through unchanged.
    */
   static final void buildMenuEntries(Definition2 info, int index, int x, int y, int guard) {
      try {
         // When 400 or more entries already exist, nothing is added.
         if (client.menuCount * 813297127 >= 400) {
            if (guard <= 371149673) {
               throw new IllegalStateException();
            }
         } else {
            // A definition with transforms is replaced by its transform, which may be null; the
            // null test below then ends the call.
            if (null != info.transforms) {
               info = info.transform(1423511184);
            }

            // Targets that are missing, not interactable, or owner-only without matching the local
            // owner index get no entries.
            if (null == info) {
               if (guard <= 371149673) {
                  return;
               }
            } else if (!info.interactable) {
               if (guard <= 371149673) {
                  return;
               }
            } else if (info.ownedOnly && index != client.ownerIndex * 494577071) {
               if (guard <= 371149673) {
                  return;
               }
            } else {
               String name = info.name;
               // A non-zero level appends a tag chosen by the local combatLevel term minus the
               // target level. The bands are: below -9, -9 to -7, -6 to -4, -3 to -1, zero, 1 to
               // 3, 4 to 6, 7 to 9, and above 9, and each maps to one colTag value. For example, a
               // difference of -5 fails the -9 and -6 tests, passes the -3 test and lands in the
               // -6 to -4 band.
               if (info.level * 1360683279 != 0) {
                  String baseName = name;
                  int level = info.level * 1360683279;
                  int difference = SceneConstants.loader.combatLevel * -1877190243 - level;
                  String color;
                  if (difference < -9) {
                     if (guard <= 371149673) {
                        throw new IllegalStateException();
                     }

                     color = ScriptHandler.colTag(16711680);
                  } else if (difference < -6) {
                     if (guard <= 371149673) {
                        throw new IllegalStateException();
                     }

                     color = ScriptHandler.colTag(16723968);
                  } else if (difference < -3) {
                     if (guard <= 371149673) {
                        throw new IllegalStateException();
                     }

                     color = ScriptHandler.colTag(16740352);
                  } else if (difference < 0) {
                     color = ScriptHandler.colTag(16756736);
                  } else if (difference > 9) {
                     if (guard <= 371149673) {
                        throw new IllegalStateException();
                     }

                     color = ScriptHandler.colTag(65280);
                  } else if (difference > 6) {
                     if (guard <= 371149673) {
                        throw new IllegalStateException();
                     }

                     color = ScriptHandler.colTag(4259584);
                  } else if (difference > 3) {
                     color = ScriptHandler.colTag(8453888);
                  } else if (difference > 0) {
                     if (guard <= 371149673) {
                        throw new IllegalStateException();
                     }

                     color = ScriptHandler.colTag(12648192);
                  } else {
                     color = ScriptHandler.colTag(16776960);
                  }

                  // The label reads as name, tag and a space, then the level wrapped in openParen,
                  // levelPrefix and closeParen.
                  name = baseName + color + " " + ScriptHandler.openParen + ScriptPrefixes.levelPrefix + info.level * 1360683279 + ScriptHandler.closeParen;
               }

               // Owner-only targets with deprioritizeOwned set get their type 1003 fallback entry
               // here, ahead of every other entry; the check near the end then skips a second one.
               if (info.ownedOnly) {
                  if (guard <= 371149673) {
                     return;
                  }

                  if (client.deprioritizeOwned) {
                     if (guard <= 371149673) {
                        throw new IllegalStateException();
                     }

                     MenuRenderer.addEntry(ScriptPrefixes.fallbackOption, ScriptHandler.colTag(16776960) + name, 1003, index, x, y, -490345232);
                  }
               }

               // While an item is selected, only a type 7 use entry is added. While a target is
               // selected, only a type 8 entry is added, and only when bit 2 of the lastUpdate
               // term is set. Neither path reaches the action or fallback entries.
               if (client.itemSelected * 241697491 == 1) {
                  MenuRenderer.addEntry(ScriptPrefixes.useOption, client.selectedItemName + " " + ScriptHandler.arrow + " " + ScriptHandler.colTag(16776960) + name, 7, index, x, y, -2077404858);
               } else if (client.targetSelected) {
                  if ((-1316536921 * ItemContainer.lastUpdate & 2) == 2) {
                     if (guard <= 371149673) {
                        throw new IllegalStateException();
                     }

                     MenuRenderer.addEntry(client.tooltipTitle, client.tooltipText + " " + ScriptHandler.arrow + " " + ScriptHandler.colTag(16776960) + name, 8, index, x, y, -1934029151);
                  }
               } else {
                  // penalty is 2000 for owner-only targets when deprioritizeOwned is set, and 0
                  // otherwise. It is added to every first-pass type code, so those entries fall in
                  // a separate code range.
                  int penalty;
                  if (info.ownedOnly) {
                     if (guard <= 371149673) {
                        throw new IllegalStateException();
                     }

                     if (client.deprioritizeOwned) {
                        penalty = 2000;
                     } else {
                        penalty = 0;
                     }
                  } else {
                     penalty = 0;
                  }

                  int basePenalty = penalty;
                  String[] actions = info.actions;
                  int slot;
                  // The first pass adds every non-null action except the priority action (compared
                  // ignoring case). It walks slots 4 down to 0, so actions must hold at least five
                  // elements.
                  if (null != actions) {
                     if (guard <= 371149673) {
                        return;
                     }

                     for (slot = 4; slot >= 0; --slot) {
                        if (null != actions[slot]) {
                           if (guard <= 371149673) {
                              throw new IllegalStateException();
                           }

                           if (!actions[slot].equalsIgnoreCase(ScriptPrefixes.priorityAction)) {
                              if (guard <= 371149673) {
                                 return;
                              }

                              // The type code is 9 plus the slot plus basePenalty: slot 2 gives
                              // 2011 with a penalty of 2000, and 11 without one.
                              int type = 0;
                              if (0 == slot) {
                                 if (guard <= 371149673) {
                                    throw new IllegalStateException();
                                 }

                                 type = basePenalty + 9;
                              }

                              if (slot == 1) {
                                 if (guard <= 371149673) {
                                    return;
                                 }

                                 type = 10 + basePenalty;
                              }

                              if (slot == 2) {
                                 if (guard <= 371149673) {
                                    throw new IllegalStateException();
                                 }

                                 type = basePenalty + 11;
                              }

                              if (3 == slot) {
                                 if (guard <= 371149673) {
                                    throw new IllegalStateException();
                                 }

                                 type = 12 + basePenalty;
                              }

                              if (slot == 4) {
                                 if (guard <= 371149673) {
                                    return;
                                 }

                                 type = basePenalty + 13;
                              }

                              MenuRenderer.addEntry(actions[slot], ScriptHandler.colTag(16776960) + name, type, index, x, y, 1438534202);
                           }
                        }
                     }
                  }

                  if (null != actions) {
                     if (guard <= 371149673) {
                        throw new IllegalStateException();
                     }

                     // The second pass adds only the priority action. Mode THREE (hidden) omits
                     // it, ONE (always deprioritized) adds 2000, and ZERO adds 2000 only when the
                     // target's level is above the local level.
                     for (slot = 4; slot >= 0; --slot) {
                        if (guard <= 371149673) {
                           return;
                        }

                        if (null != actions[slot]) {
                           if (guard <= 371149673) {
                              throw new IllegalStateException();
                           }

                           if (actions[slot].equalsIgnoreCase(ScriptPrefixes.priorityAction)) {
                              int offset = 0;
                              if (client.priorityActionMode == ColourMode.THREE) {
                                 if (guard <= 371149673) {
                                    throw new IllegalStateException();
                                 }
                              } else {
                                 // A mode other than ONE, ZERO or THREE leaves offset at 0.
                                 if (ColourMode.ONE != client.priorityActionMode) {
                                    if (guard <= 371149673) {
                                       throw new IllegalStateException();
                                    }

                                    if (ColourMode.ZERO == client.priorityActionMode) {
                                       if (guard <= 371149673) {
                                          throw new IllegalStateException();
                                       }

                                       // If the level terms are 50 for the target and 40 locally,
                                       // offset is 2000 and a slot 1 action gets type 2010; at
                                       // equal levels it stays 10.
                                       if (1360683279 * info.level > -1877190243 * SceneConstants.loader.combatLevel) {
                                          offset = 2000;
                                       }
                                    }
                                 } else {
                                    offset = 2000;
                                 }

                                 // Type codes use the same 9-to-13 slot mapping as the first pass.
                                 // They are offset by this pass's own value rather than
                                 // basePenalty, so the owner-only penalty does not apply to the
                                 // priority action.
                                 int type = 0;
                                 if (0 == slot) {
                                    if (guard <= 371149673) {
                                       throw new IllegalStateException();
                                    }

                                    type = offset + 9;
                                 }

                                 if (1 == slot) {
                                    if (guard <= 371149673) {
                                       return;
                                    }

                                    type = offset + 10;
                                 }

                                 if (slot == 2) {
                                    type = offset + 11;
                                 }

                                 if (3 == slot) {
                                    if (guard <= 371149673) {
                                       return;
                                    }

                                    type = 12 + offset;
                                 }

                                 if (slot == 4) {
                                    if (guard <= 371149673) {
                                       throw new IllegalStateException();
                                    }

                                    type = 13 + offset;
                                 }

                                 MenuRenderer.addEntry(actions[slot], ScriptHandler.colTag(16776960) + name, type, index, x, y, -510017632);
                              }
                           }
                        }
                     }
                  }

                  // The fallback entry was already added earlier for deprioritized owner-only
                  // targets, so this return avoids a duplicate.
                  if (info.ownedOnly) {
                     if (client.deprioritizeOwned) {
                        return;
                     }

                     if (guard <= 371149673) {
                        return;
                     }
                  }

                  // Every other target ends with a type 1003 fallback entry.
                  MenuRenderer.addEntry(ScriptPrefixes.fallbackOption, ScriptHandler.colTag(16776960) + name, 1003, index, x, y, 1445311313);
               }
            }
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("gg.ih(").append(')').toString());
      }

   }

   /**
    * ZoomCache.sendInterfaceAction is called first. The WidgetLoaded event is posted through the
    * RuneLite callbacks only if the widget array and its entry for groupId are non-null, so a
    * group with no widgets raises no event.
    */
   static void fireWidgetLoaded(int groupId, int guard) {
      ZoomCache.sendInterfaceAction(groupId, 0, (byte) 0);
      RSWidget[][] widgets = HintRenderer.owner.getWidgets();
      boolean loaded = widgets != null && widgets[groupId] != null;
      if (loaded) {
         WidgetLoaded event = new WidgetLoaded();
         event.setGroupId(groupId);
         HintRenderer.owner.getCallbacks().post(WidgetLoaded.class, event);
      }

   }
}
