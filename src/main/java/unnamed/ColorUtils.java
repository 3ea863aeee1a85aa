package unnamed;

public class ColorUtils {
   public static final int ROUND_SPAN = 56;
   public static Archive pendingTask;
   static final int SHADE_STEPS = 4;
   static Slot[] tileSets;
   static int cursorX;
   static int cursorY;
   public static final int MAX_SPAN = 35;

   ColorUtils() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw wrapException(ex, "e.<init>(" + ')');
      }
   }

   static boolean isFeatureEnabled(int guard) {
      try {
         if (!client.featureEnabled) {
            if (guard == -1807557563) {
               throw new IllegalStateException();
            }
   
            if (!Keyboard.pressed[81]) {
               return false;
            }
   
            if (guard == -1807557563) {
               throw new IllegalStateException();
            }
         }
   
         return true;
      } catch (RuntimeException ex) {
         throw wrapException(ex, "e.il(" + ')');
      }
   }

   static char toAsciiLetter(char c, int guard) {
      try {
         if('\u00c6' == c) {
            if (guard != -2022718130) {
               throw new IllegalStateException();
            } else {
               return 'E';
            }
         } else if('\u00e6' == c) {
            if (guard != -2022718130) {
               throw new IllegalStateException();
            } else {
               return 'e';
            }
         } else if('\u00df' == c) {
            if (guard != -2022718130) {
               throw new IllegalStateException();
            } else {
               return 's';
            }
         } else if('\u0152' == c) {
            if (guard != -2022718130) {
               throw new IllegalStateException();
            } else {
               return 'E';
            }
         } else if (c == '\u0153') {
            if (guard != -2022718130) {
               throw new IllegalStateException();
            } else {
               return 'e';
            }
         } else {
            return '\u0000';
         }
      } catch (RuntimeException ex) {
         throw wrapException(ex, "e.v(" + ')');
      }
   }

   public static final int hslToRgb(double hue, double saturation, double lightness) {
      double red = lightness;
      double green = lightness;
      double blue = lightness;
      double q;
      double p;
      double tRed;
      double tGreen;
      double tBlue;
      if (saturation != 0.0D) {
         if (lightness < 0.5D) {
            q = lightness * (1.0D + saturation);
         } else {
            q = lightness + saturation - lightness * saturation;
         }

         p = 2.0D * lightness - q;
         tRed = 0.3333333333333333D + hue;
         if (tRed > 1.0D) {
            tRed -= 1.0D;
         }

         tGreen = hue;
         tBlue = hue - 0.3333333333333333D;
         if (tBlue < 0.0D) {
            ++tBlue;
         }

         if (tRed * 6.0D < 1.0D) {
            red = p + (q - p) * 6.0D * tRed;
         } else if (2.0D * tRed < 1.0D) {
            red = q;
         } else if (tRed * 3.0D < 2.0D) {
            red = p + 6.0D * ((q - p) * (0.6666666666666666D - tRed));
         } else {
            red = p;
         }

         if (6.0D * tGreen < 1.0D) {
            green = p + (q - p) * 6.0D * tGreen;
         } else if (2.0D * tGreen < 1.0D) {
            green = q;
         } else if (3.0D * tGreen < 2.0D) {
            green = p + 6.0D * ((q - p) * (0.6666666666666666D - tGreen));
         } else {
            green = p;
         }

         if (6.0D * tBlue < 1.0D) {
            blue = p + (q - p) * 6.0D * tBlue;
         } else if (2.0D * tBlue < 1.0D) {
            blue = q;
         } else if (tBlue * 3.0D < 2.0D) {
            blue = p + 6.0D * ((0.6666666666666666D - tBlue) * (q - p));
         } else {
            blue = p;
         }
      }

      q = red * 256.0D;
      p = green * 256.0D;
      tRed = blue * 256.0D;
      int rgb = ((int)q << 16) + ((int)p << 8) + (int)tRed;
      return rgb;
   }

   public static final int hslToRgbAlt(double hue, double saturation, double lightness) {
      double red = lightness;
      double green = lightness;
      double blue = lightness;
      double q;
      double p;
      double tRed;
      double tGreen;
      double tBlue;
      if (saturation != 0.0D) {
         if (lightness < 0.5D) {
            q = lightness * (1.0D + saturation);
         } else {
            q = lightness + saturation - lightness * saturation;
         }

         p = 2.0D * lightness - q;
         tRed = 0.3333333333333333D + hue;
         if (tRed > 1.0D) {
            tRed -= 1.0D;
         }

         tGreen = hue;
         tBlue = hue - 0.3333333333333333D;
         if (tBlue < 0.0D) {
            ++tBlue;
         }

         if (tRed * 6.0D < 1.0D) {
            red = p + (q - p) * 6.0D * tRed;
         } else if (2.0D * tRed < 1.0D) {
            red = q;
         } else if (tRed * 3.0D < 2.0D) {
            red = p + 6.0D * ((q - p) * (0.6666666666666666D - tRed));
         } else {
            red = p;
         }

         if (6.0D * tGreen < 1.0D) {
            green = p + (q - p) * 6.0D * tGreen;
         } else if (2.0D * tGreen < 1.0D) {
            green = q;
         } else if (3.0D * tGreen < 2.0D) {
            green = p + 6.0D * ((q - p) * (0.6666666666666666D - tGreen));
         } else {
            green = p;
         }

         if (6.0D * tBlue < 1.0D) {
            blue = p + (q - p) * 6.0D * tBlue;
         } else if (2.0D * tBlue < 1.0D) {
            blue = q;
         } else if (tBlue * 3.0D < 2.0D) {
            blue = p + 6.0D * ((0.6666666666666666D - tBlue) * (q - p));
         } else {
            blue = p;
         }
      }

      q = red * 256.0D;
      p = green * 256.0D;
      tRed = blue * 256.0D;
      int rgb = ((int)q << 16) + ((int)p << 8) + (int)tRed;
      return rgb;
   }

   // Breadth-first search over a 128x128 window centred on the start tile; each
   // direction is tried independently for every dequeued tile.
   static final boolean findPath(int startX, int startY, int size, StepChecker checker, MoveGrid grid, byte guard) {
      try {
         int currentX = startX;
         int currentY = startY;
         int centerX = 64;
         int centerY = 64;
         int originX = startX - centerX;
         int originY = startY - centerY;
         PathFinder.visited[centerX][centerY] = 99;
         PathFinder.distances[centerX][centerY] = 0;
         int queueEnd = 0;
         int queueStart = 0;
         PathFinder.queueX[queueEnd] = currentX;
         PathFinder.queueY[queueEnd++] = currentY;
         int[][] flags = grid.flags;

         search:
         while(queueStart != queueEnd) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            currentX = PathFinder.queueX[queueStart];
            currentY = PathFinder.queueY[queueStart];
            queueStart = queueStart + 1 & 4095;
            int localX = currentX - originX;
            int localY = currentY - originY;
            int gridX = currentX - grid.baseX * 2078354851;
            int gridY = currentY - -518382829 * grid.baseY;
            if(checker.tryStep(size, currentX, currentY, grid, (byte)98)) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               PathResult.sortCounter = currentX * 1202310631;
               PathFinder.resultY = currentY * 459978327;
               return true;
            }

            int nextDistance = PathFinder.distances[localX][localY] + 1;

            west:
            if(localX > 0) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               if(0 != PathFinder.visited[localX - 1][localY]) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }
               } else if(0 != (flags[gridX - 1][gridY] & 19136782)) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }
               } else if((flags[gridX - 1][gridY + size - 1] & 19136824) == 0) {
                  for(int i = 1; i < size - 1; ++i) {
                     if((flags[gridX - 1][gridY + i] & 19136830) != 0) {
                        if(guard == 0) {
                           throw new IllegalStateException();
                        }
                        break west;
                     }
                  }

                  PathFinder.queueX[queueEnd] = currentX - 1;
                  PathFinder.queueY[queueEnd] = currentY;
                  queueEnd = queueEnd + 1 & 4095;
                  PathFinder.visited[localX - 1][localY] = 2;
                  PathFinder.distances[localX - 1][localY] = nextDistance;
               } else if(guard == 0) {
                  throw new IllegalStateException();
               }
            }

            east:
            if(localX < 128 - size && 0 == PathFinder.visited[localX + 1][localY]) {
               if(0 != (flags[gridX + size][gridY] & 19136899)) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }
               } else if(0 == (flags[gridX + size][gridY + size - 1] & 19136992)) {
                  for(int i = 1; i < size - 1; ++i) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     }

                     if((flags[gridX + size][gridY + i] & 19136995) != 0) {
                        if(guard == 0) {
                           throw new IllegalStateException();
                        }
                        break east;
                     }
                  }

                  PathFinder.queueX[queueEnd] = currentX + 1;
                  PathFinder.queueY[queueEnd] = currentY;
                  queueEnd = queueEnd + 1 & 4095;
                  PathFinder.visited[localX + 1][localY] = 8;
                  PathFinder.distances[localX + 1][localY] = nextDistance;
               } else if(guard == 0) {
                  throw new IllegalStateException();
               }
            }

            south:
            if(localY > 0) {
               if(0 != PathFinder.visited[localX][localY - 1]) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }
               } else if((flags[gridX][gridY - 1] & 19136782) != 0) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }
               } else if(0 == (flags[gridX + size - 1][gridY - 1] & 19136899)) {
                  for(int i = 1; i < size - 1; ++i) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     }

                     if(0 != (flags[gridX + i][gridY - 1] & 19136911)) {
                        break south;
                     }
                  }

                  PathFinder.queueX[queueEnd] = currentX;
                  PathFinder.queueY[queueEnd] = currentY - 1;
                  queueEnd = queueEnd + 1 & 4095;
                  PathFinder.visited[localX][localY - 1] = 1;
                  PathFinder.distances[localX][localY - 1] = nextDistance;
               } else if(guard == 0) {
                  throw new IllegalStateException();
               }
            }

            north:
            if(localY < 128 - size && 0 == PathFinder.visited[localX][localY + 1]) {
               if(0 != (flags[gridX][gridY + size] & 19136824)) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }
               } else if(0 == (flags[gridX + size - 1][gridY + size] & 19136992)) {
                  for(int i = 1; i < size - 1; ++i) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     }

                     if(0 != (flags[gridX + i][gridY + size] & 19137016)) {
                        if(guard == 0) {
                           throw new IllegalStateException();
                        }
                        break north;
                     }
                  }

                  PathFinder.queueX[queueEnd] = currentX;
                  PathFinder.queueY[queueEnd] = currentY + 1;
                  queueEnd = queueEnd + 1 & 4095;
                  PathFinder.visited[localX][localY + 1] = 4;
                  PathFinder.distances[localX][localY + 1] = nextDistance;
               } else if(guard == 0) {
                  throw new IllegalStateException();
               }
            }

            southWest:
            if(localX > 0) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               if(localY > 0) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }

                  if(0 != PathFinder.visited[localX - 1][localY - 1]) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     }
                  } else if(0 == (flags[gridX - 1][gridY - 1] & 19136782)) {
                     for(int i = 1; i < size; ++i) {
                        if(guard == 0) {
                           throw new IllegalStateException();
                        }

                        if(0 != (flags[gridX - 1][gridY - 1 + i] & 19136830)) {
                           if(guard == 0) {
                              throw new IllegalStateException();
                           }
                           break southWest;
                        }

                        if(0 != (flags[gridX - 1 + i][gridY - 1] & 19136911)) {
                           break southWest;
                        }
                     }

                     PathFinder.queueX[queueEnd] = currentX - 1;
                     PathFinder.queueY[queueEnd] = currentY - 1;
                     queueEnd = queueEnd + 1 & 4095;
                     PathFinder.visited[localX - 1][localY - 1] = 3;
                     PathFinder.distances[localX - 1][localY - 1] = nextDistance;
                  } else if(guard == 0) {
                     throw new IllegalStateException();
                  }
               }
            }

            southEast:
            if(localX < 128 - size) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               if(localY > 0) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }

                  if(0 != PathFinder.visited[localX + 1][localY - 1]) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     }
                  } else if(0 == (flags[gridX + size][gridY - 1] & 19136899)) {
                     for(int i = 1; i < size; ++i) {
                        if(guard == 0) {
                           throw new IllegalStateException();
                        }

                        if((flags[gridX + size][gridY - 1 + i] & 19136995) != 0) {
                           if(guard == 0) {
                              throw new IllegalStateException();
                           }
                           break southEast;
                        }

                        if((flags[gridX + i][gridY - 1] & 19136911) != 0) {
                           if(guard == 0) {
                              throw new IllegalStateException();
                           }
                           break southEast;
                        }
                     }

                     PathFinder.queueX[queueEnd] = currentX + 1;
                     PathFinder.queueY[queueEnd] = currentY - 1;
                     queueEnd = queueEnd + 1 & 4095;
                     PathFinder.visited[localX + 1][localY - 1] = 9;
                     PathFinder.distances[localX + 1][localY - 1] = nextDistance;
                  } else if(guard == 0) {
                     throw new IllegalStateException();
                  }
               }
            }

            northWest:
            if(localX > 0 && localY < 128 - size && 0 == PathFinder.visited[localX - 1][localY + 1]) {
               if(0 == (flags[gridX - 1][gridY + size] & 19136824)) {
                  for(int i = 1; i < size; ++i) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     }

                     if(0 != (flags[gridX - 1][gridY + i] & 19136830)) {
                        break northWest;
                     }

                     if((flags[gridX - 1 + i][gridY + size] & 19137016) != 0) {
                        if(guard == 0) {
                           throw new IllegalStateException();
                        }
                        break northWest;
                     }
                  }

                  PathFinder.queueX[queueEnd] = currentX - 1;
                  PathFinder.queueY[queueEnd] = currentY + 1;
                  queueEnd = queueEnd + 1 & 4095;
                  PathFinder.visited[localX - 1][localY + 1] = 6;
                  PathFinder.distances[localX - 1][localY + 1] = nextDistance;
               } else if(guard == 0) {
                  throw new IllegalStateException();
               }
            }

            if(localX < 128 - size) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               if(localY < 128 - size) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }

                  if(0 != PathFinder.visited[localX + 1][localY + 1]) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }

                  if(0 != (flags[gridX + size][gridY + size] & 19136992)) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }

                  for(int i = 1; i < size; ++i) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     }

                     if(0 != (flags[gridX + i][gridY + size] & 19137016)) {
                        if(guard == 0) {
                           throw new IllegalStateException();
                        }
                        continue search;
                     }

                     if(0 != (flags[gridX + size][gridY + i] & 19136995)) {
                        continue search;
                     }
                  }

                  PathFinder.queueX[queueEnd] = currentX + 1;
                  PathFinder.queueY[queueEnd] = currentY + 1;
                  queueEnd = queueEnd + 1 & 4095;
                  PathFinder.visited[localX + 1][localY + 1] = 12;
                  PathFinder.distances[localX + 1][localY + 1] = nextDistance;
               }
            }
         }

         PathResult.sortCounter = currentX * 1202310631;
         PathFinder.resultY = currentY * 459978327;
         return false;
      } catch (RuntimeException ex) {
         throw wrapException(ex, "e.u(" + ')');
      }
   }

   public static ArchiveSizes wrapException(Throwable cause, String context) {
      try {
         ArchiveSizes wrapped;
         if(cause instanceof ArchiveSizes) {
            wrapped = (ArchiveSizes)cause;
            wrapped.context = wrapped.context + ' ' + context;
         } else {
            wrapped = new ArchiveSizes(cause, context);
         }

         return wrapped;
      } catch (RuntimeException ex) {
         throw wrapException(ex, "e.n(" + ')');
      }
   }
}
