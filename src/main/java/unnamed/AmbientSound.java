/*
 * Plays the sounds of rectangular ambient sound areas and fades them with the listener's distance,
 * alongside a few unrelated static helpers, among them a handler for database script opcodes. Each
 * area holds a looping primary sound built from soundEffectId and a one-shot secondary sound
 * picked at random from backgroundSoundIds whenever backgroundCountdown runs out. On each update
 * the code checks the planes and the attenuation mode, turns the distance to the area into a
 * target level scaled by the area volume setting, retargets each fade with moveAmbient or
 * moveSecondary, and then steps the fades with updatePrimary and updateSecondary. Re-resolving the
 * definition sets dirty when the sound id changes, which makes the update fade both sounds to
 * silence and release them before the new id can load. Areas handed to soundQueue are faded out by
 * drainQueue or fadeOutQueued and unlinked once both their levels reach 0.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

import net.runelite.api.AmbientSoundEffect;
import net.runelite.api.coords.LocalPoint;

/**
 * Each instance is one rectangular sound area on one plane of one world, with corners in local
 * units derived from its tile position and the definition's footprint. It owns at most one primary
 * and one secondary ActiveSound at a time, each added to Audio.mixer while held and removed from
 * it when released. As a Node it sits in a region's ambient sound list or in soundQueue, and
 * unlink, remove and detach drop it through the inherited links.
 */
public final class AmbientSound extends Node implements AmbientSoundEffect {
   /**
    * The lower bound of the random delay, in update deltas, before the next background sound;
    * backgroundCountdown is drawn from [backgroundDelayMin, backgroundDelayMax).
    */
   int backgroundDelayMin;
   static final int SOUND_LIMIT = 93;
   /**
    * Areas handed over to fade out. register, unregister and unregisterSelf add to it, and
    * drainQueue and fadeOutQueued step each entry toward silence and unlink it once both of its
    * sounds read 0.
    */
   static final Chain soundQueue;
   /**
    * The area's plane, compared with the x argument of the update methods and with the current
    * player's plane before any sound is allowed to play.
    */
   final int plane;
   /**
    * The looping sound built from soundEffectId. It stays null until an update loads it and goes
    * back to null when released, after which a later audible update may load it again.
    */
   ActiveSound primarySound;
   /**
    * The curve used for the fixed-speed fade to 0 that the update methods apply when the area is
    * inaudible or the area volume setting is 0.
    */
   static final Point defaultPoint;
   /**
    * Set when re-resolving the definition changes the sound id. While it is set, the update
    * methods only fade both sounds to 0 at fadeOutSpeed. They release them and clear it only
    * once both read 0, so the new id is loaded only from silence.
    */
   boolean dirty;
   /**
    * Lower corner in local units. The constructor shifts each tile coordinate left by 7, so tile
    * 10 gives 1280.
    */
   final int minY;
   final int minX;
   /**
    * The one-shot background sound now playing, or null. updateSecondary and its counterparts set
    * it back to null once the sound stops being active, and only while it is null does
    * backgroundCountdown run down toward the next one.
    */
   ActiveSound secondarySound;
   /**
    * Curve paired with fadeOutSpeed for every fade toward a lower level, including the dirty and
    * queued fade-outs.
    */
   Point originPoint;
   /**
    * Candidate ids for background sounds, one picked at random each time. Null turns background
    * sounds off and, together with a soundEffectId of -1, makes the update methods return at once.
    */
   int[] backgroundSoundIds;
   /**
    * The definition that refreshes re-resolve through transform. The constructor keeps it only
    * when the definition has transforms and otherwise sets it to null.
    */
   final SoundDefinition soundDef;
   /**
    * Upper corner in local units: (tile + size) shifted left by 7, with the size axes swapped for
    * rotations 1 and 3. Tile 10 with a size of 2 gives 1536.
    */
   final int maxX;
   final int maxY;
   /**
    * Curve paired with fadeInSpeed for every fade toward a higher level, including the start of a
    * new background sound.
    */
   Point farPoint;
   /**
    * Decides who may hear the area once the plane checks pass. Mode 0 lets anyone hear it, mode 1
    * only the area's current player, and mode 2 also hears it when the area's world has no current
    * player. Any other mode mutes it.
    */
   final AttenuationMode attenuation;
   /**
    * Curve that maps the position inside the band between innerRadius and outerRadius to a level
    * factor through Easing.progress.
    */
   Point nearPoint;
   /**
    * Speed passed to FadeTiming.duration when a level rises. The duration also depends on the size
    * of the change and on the area volume setting.
    */
   int fadeInSpeed;
   /**
    * Speed passed to FadeTiming.duration when a level falls, including every fade to 0 that comes
    * before a release.
    */
   int fadeOutSpeed;
   /**
    * Outer edge of the fading band, in local units, measured as the distance from the area's
    * rectangle.
    */
   int outerRadius;
   /**
    * Inner edge of the band. When it is not below outerRadius the distance is ignored and the
    * level is the full area volume.
    */
   int innerRadius;
   /**
    * Counts down by the frame delta only while no secondary sound is playing. When it reaches 0
    * and the level is above 0, the next background sound starts and this is re-drawn from
    * backgroundDelayMin and backgroundDelayMax.
    */
   int backgroundCountdown;
   /**
    * Id of the looping primary sound. A negative id never loads a primary, and a change of id
    * through a refresh sets dirty.
    */
   int soundEffectId;
   int backgroundDelayMax;
   /**
    * Key used to look up the area's world in client.worlds and, through PlayerLookup.find, the
    * player the world currently ties to this area.
    */
   final int regionKey;
   static String label;

   /**
    * Hands this area to soundQueue so the queue drains fade it out and unlink it. The area keeps
    * playing as before until those drains run.
    */
   void register() {
      Network.enqueue(soundQueue, this);
   }

   /**
    * Retargets the secondary fade toward target. A target that differs from the one already set
    * makes the current level the new start and the clock reading the fade start, and
    * FadeTiming.duration turns speed, the size of the change and the area volume into a duration.
    * An equal target changes nothing, so calling this every frame with the same value leaves a
    * running fade alone. With a secondary present a flag of 1 throws IllegalStateException; with
    * none the call does nothing.
    */
   void moveSecondary(int target, int speed, Point point, byte flag) {
      try {
         if(secondarySound != null) {
            if(flag == 1) {
               throw new IllegalStateException();
            }

            if(target != secondarySound.targetLevel) {
               // The start has to be read before targetLevel changes, because the stepping methods
               // interpolate from startLevel toward targetLevel.
               secondarySound.startLevel = secondarySound.getLevel();
               secondarySound.fadeStart = Clock.now((byte)15);
               int interval = FadeTiming.duration(speed, Math.abs(secondarySound.startLevel - target), Preferences.current.getAreaVolume((byte)0), 755041159);
               secondarySound.fadeDuration = interval;
               secondarySound.targetLevel = target;
               secondarySound.fadeCurve = point;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.aj(" + ')');
      }
   }

   /**
    * Retargets the primary the same way as moveAmbient, without the flag check. For example, a
    * primary at level 120 retargeted to 40 gets start 120 and a duration sized for a change of 80.
    */
   public static void moveAmbientPrimary(AmbientSound sound, int target, int speed, Point point) {
      if(sound.primarySound != null && sound.primarySound.targetLevel != target) {
         sound.primarySound.startLevel = sound.primarySound.getLevel();
         sound.primarySound.fadeStart = Clock.now((byte)15);
         sound.primarySound.targetLevel = target;
         sound.primarySound.fadeDuration = FadeTiming.duration(speed, Math.abs(sound.primarySound.startLevel - sound.primarySound.targetLevel), Preferences.current.getAreaVolume((byte)0), -103860599);
         sound.primarySound.fadeCurve = point;
      }

   }

   /**
    * Loads soundId from Archives.soundEffects and installs it as the looping primary at
    * initialLevel. A missing table, an unusable type index or a failed ActiveSound.create leaves
    * primarySound unchanged. Once a table is found the flag must be above 4 or
    * IllegalStateException is thrown.
    */
   public static void loadPrimary(AmbientSound sound, int soundId, int initialLevel, byte flag) {
      if(sound == null) {
         sound.loadPrimaryTyped(soundId, soundId, flag);
      }

      try {
         // The file count of the sound's group, minus one, chooses how to decode: a group holding
         // one file gives 0, which resamples the table to the sample rate in the audio settings,
         // and a group of two gives 1, which decodes it. Any other count returns without a sound.
         int typeIndex = Archives.soundEffects.getGroupFileCount(soundId, (byte)-62) - 1;
         SoundTable table = SoundTable.load(Archives.soundEffects, soundId, typeIndex);
         if(table != null) {
            if(flag <= 4) {
               throw new IllegalStateException();
            }

            SoundStream stream;
            if(typeIndex == 0) {
               stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
            } else {
               if(1 != typeIndex) {
                  return;
               }

               stream = table.decode();
            }

            ActiveSound active = ActiveSound.create(stream, 100, initialLevel);
            if(active == null) {
               if(flag <= 4) {
                  throw new IllegalStateException();
               }

               return;
            }

            // Loop count -1 is set and start is not called, unlike the background loaders, which
            // set 0 and call start. The sound is added to Audio.mixer before the field takes it.
            active.setLoops(-1);
            Audio.mixer.add(active);
            sound.primarySound = active;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.au(" + ')');
      }
   }

   /**
    * Steps the primary fade to the level for the time since fadeStart. In either direction the
    * level moves from startLevel toward targetLevel by the fraction Easing.progress gives for that
    * time, duration and curve, truncated to int. Start 40, target 200 and progress 0.5 give 40 +
    * 0.5 * 160 = 120, and start 200, target 40 and progress 0.5 give 40 + 160 * 0.5 = 120. A level
    * already at target is left alone. The flag must be -1 whenever a primary exists.
    */
   void updatePrimary(byte flag) {
      try {
         if(primarySound != null) {
            if(flag != -1) {
               throw new IllegalStateException();
            }

            int current = primarySound.getLevel();
            long elapsed = Clock.now((byte)15) - primarySound.fadeStart;
            int origin = primarySound.startLevel;
            int target = primarySound.targetLevel;
            Point point = primarySound.fadeCurve;
            int curve = primarySound.fadeDuration;
            int position;
            if(target == current) {
               position = current;
            } else {
               int newPosition;
               // The falling form counts down from the start by the remaining fraction, so at
               // progress 1 it lands exactly on target.
               if(current > target) {
                  if(flag != -1) {
                     throw new IllegalStateException();
                  }

                  newPosition = (int)((double)(origin - target) * (1.0D - Easing.progress(elapsed, curve, point, 1722854663))) + target;
               } else {
                  newPosition = (int)(Easing.progress(elapsed, curve, point, 1115566766) * (double)(target - origin)) + origin;
               }

               position = newPosition;
            }

            int newPos = position;
            if(newPos != current) {
               if(flag != -1) {
                  throw new IllegalStateException();
               }

               // setLevel runs only on an actual change, so a settled sound is not touched every
               // frame.
               primarySound.setLevel(newPos);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ak(" + ')');
      }
   }

   /**
    * Steps the secondary fade exactly as updatePrimary steps the primary, then drops the reference
    * once isActive reports false. The flag must be below the threshold tested here whenever a
    * secondary exists, or IllegalStateException is thrown.
    */
   void updateSecondary(int flag) {
      try {
         if(null != secondarySound) {
            if(flag >= -883131913) {
               throw new IllegalStateException();
            }

            int current = secondarySound.getLevel();
            long elapsed = Clock.now((byte)15) - secondarySound.fadeStart;
            int origin = secondarySound.startLevel;
            int target = secondarySound.targetLevel;
            Point point = secondarySound.fadeCurve;
            int curve = secondarySound.fadeDuration;
            int newPos;
            if(current == target) {
               if(flag >= -883131913) {
                  throw new IllegalStateException();
               }

               newPos = current;
            } else {
               int position;
               if(current > target) {
                  if(flag >= -883131913) {
                     throw new IllegalStateException();
                  }

                  position = (int)((double)(origin - target) * (1.0D - Easing.progress(elapsed, curve, point, -1441484359))) + target;
               } else {
                  position = (int)(Easing.progress(elapsed, curve, point, -977455702) * (double)(target - origin)) + origin;
               }

               newPos = position;
            }

            int position2 = newPos;
            if(position2 != current) {
               secondarySound.setLevel(position2);
            }

            // Once a one-shot has finished it is forgotten here. With secondarySound null, the
            // next update runs the background countdown again.
            if(!secondarySound.isActive()) {
               secondarySound = null;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ap(" + ')');
      }
   }

   @Override
   public String toString() {
      try {
         return super.toString();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.toString(" + ')');
      }
   }

   /**
    * Takes the primary off Audio.mixer and clears the field, so getSoundLevel reads 0 for it and a
    * later audible update can load the sound again. Does nothing when no primary is loaded.
    */
   void releasePrimary(int flag) {
      try {
         if(primarySound != null) {
            Audio.mixer.remove(primarySound);
            primarySound = null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.as(" + ')');
      }
   }

   /**
    * Does for the secondary what releasePrimary does for the primary. When a secondary is present
    * the flag must equal the value every caller in this class passes, or IllegalStateException is
    * thrown.
    */
   void releaseSecondary(int flag) {
      try {
         if(secondarySound != null) {
            if(flag != 1510917926) {
               throw new IllegalStateException();
            }

            Audio.mixer.remove(secondarySound);
            secondarySound = null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ac(" + ')');
      }
   }

   int getSoundId(byte flag) {
      try {
         return -1203626699 * soundEffectId;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ax(" + ')');
      }
   }

   int getMinX(int unused) {
      try {
         return -1252609781 * minX;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ar(" + ')');
      }
   }

   /**
    * Steps the primary fade exactly as updatePrimary does, without the flag check. See
    * updatePrimary for the interpolation and a worked example.
    */
   void advancePrimary() {
      if(primarySound != null) {
         int current = primarySound.getLevel();
         long elapsed = Clock.now((byte)15) - primarySound.fadeStart;
         int origin = primarySound.startLevel;
         int target = primarySound.targetLevel;
         Point point = primarySound.fadeCurve;
         int curve = primarySound.fadeDuration;
         int position;
         if(target == current) {
            position = current;
         } else {
            int newPosition;
            if(current > target) {
               newPosition = (int)((double)(origin - target) * (1.0D - Easing.progress(elapsed, curve, point, 926410832))) + target;
            } else {
               newPosition = (int)(Easing.progress(elapsed, curve, point, 1627383534) * (double)(target - origin)) + origin;
            }

            position = newPosition;
         }

         int newPos = position;
         if(newPos != current) {
            primarySound.setLevel(newPos);
         }
      }

   }

   /**
    * Re-resolves the area's definition through soundDef.transform and copies its parameters onto
    * the area: both radii converted from tiles through Coordinates.tilesToLocal, the delays, the
    * background ids, the curves and the speeds. A null result installs the fixed no-definition
    * values: zero radii and delays, no background ids and the SoundDefinition default curves. When
    * the definition resolves, or when the id changes, the flag must be 0.
    */
   public static void refreshSoundStateStatic(AmbientSound sound, byte flag) {
      if(sound == null) {
         sound.loadSoundDataFull(flag);
         return;
      }

      try {
         // The old id is captured before any field is overwritten, so the comparison below sees
         // the old id against the new one.
         int previousId = -1203626699 * sound.soundEffectId;
         SoundDefinition definition = sound.soundDef.transform(-1482169595);
         if(null != definition) {
            if(flag != 0) {
               throw new IllegalStateException();
            }

            sound.soundEffectId = 2036860515 * definition.soundEffectId;
            sound.outerRadius = Coordinates.tilesToLocal(definition.outerRadius * -22639547, -355008838) * 1511670481;
            // The inner radius is taken one tile in before conversion, and Math.max keeps an inner
            // radius of 0 tiles from turning negative.
            sound.innerRadius = Math.max(Coordinates.tilesToLocal(-1714304273 * definition.innerRadius - 1, -355008838), 0) * -561715109;
            sound.backgroundDelayMin = definition.backgroundDelayMin * -223191153;
            sound.backgroundDelayMax = definition.backgroundDelayMax * 2095415115;
            sound.backgroundSoundIds = definition.backgroundSoundIds;
            sound.nearPoint = definition.nearPoint;
            sound.farPoint = definition.farPoint;
            sound.fadeInSpeed = -1044512077 * definition.fadeInSpeed;
            sound.originPoint = definition.originPoint;
            sound.fadeOutSpeed = 213393279 * definition.fadeOutSpeed;
         } else {
            sound.soundEffectId = 1395978979;
            sound.outerRadius = 0;
            sound.innerRadius = 0;
            sound.backgroundDelayMin = 0;
            sound.backgroundDelayMax = 0;
            sound.backgroundSoundIds = null;
            sound.nearPoint = SoundDefinition.defaultNearPoint;
            sound.originPoint = SoundDefinition.defaultOriginPoint;
            sound.fadeOutSpeed = 675553492;
            sound.farPoint = SoundDefinition.defaultFarPoint;
            sound.fadeInSpeed = -605321436;
         }

         // Changes to the radii or the background alone do not set dirty. Only a new sound id
         // forces the fade to silence before a reload.
         if(-1203626699 * sound.soundEffectId != previousId) {
            if(flag != 0) {
               throw new IllegalStateException();
            }

            sound.dirty = true;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ai(" + ')');
      }
   }

   /**
    * Puts the area on soundQueue, as register does. The fade-out itself happens later, when the
    * queue is drained.
    */
   public static void unregister(AmbientSound sound, int flag) {
      if(sound == null) {
         sound.unregisterSelf(flag);
         return;
      }

      try {
         Network.enqueue(soundQueue, sound);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ab(" + ')');
      }
   }

   /**
    * Forwards to moveAmbient, so it retargets the primary sound and not the secondary.
    */
   void moveAmbientSecondary(int target, int speed, Point point, byte flag) {
      moveAmbient(this, target, speed, point, flag);
   }

   static {
      soundQueue = new Chain();
      defaultPoint = Point.base;
   }

   /**
    * Performs the same enqueue as register and unregister, with any runtime failure wrapped for
    * this method.
    */
   void unregisterSelf(int flag) {
      try {
         Network.enqueue(soundQueue, this);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ab(" + ')');
      }
   }

   // Fills the curve with cubic coefficients built from the start and end slopes.
   static void initCurve(FadeCurve curve, float x0, float x1, float x2, float x3, float y0, float y1, float y2, float y3, int guard) {
      try {
         // A null curve is ignored when the guard matches; any other guard throws
         // IllegalStateException.
         if(null == curve) {
            if(guard != -509240052) {
               throw new IllegalStateException();
            }

         } else {
            // Read as a polynomial in x - x0, the four coefficients reach y0 at x0 and y3 at x3,
            // leaving x0 with the start slope and arriving at x3 with the end slope.
            curve.start = x0;
            float span = x3 - x0;
            float dy = y3 - y0;
            float dx1 = x1 - x0;
            float slope0 = 0.0F;
            float slope1 = 0.0F;
            // The start slope comes from the first control point. If x1 equals x0 it stays 0
            // instead of dividing by zero, and the end slope from (x2, y2) is handled the same
            // way.
            if(0.0F != dx1) {
               slope0 = (y1 - y0) / dx1;
            }

            float dx2 = x3 - x2;
            if(dx2 != 0.0F) {
               if(guard != -509240052) {
                  return;
               }

               slope1 = (y3 - y2) / dx2;
            }

            // These are Hermite coefficients. With span s, start slope m0 and end slope m1, cubic
            // = (s m0 + s m1 - 2 dy) / s^3 and quadratic = (3 dy - 2 s m0 - s m1) / s^2. For
            // example, from (0, 0) to (1, 1) with both slopes 0 they give cubic -2, quadratic 3,
            // linear 0 and constant 0, the curve 3t^2 - 2t^3.
            float invSpan2 = 1.0F / (span * span);
            float t1 = slope0 * span;
            float t2 = span * slope1;
            curve.cubic = invSpan2 * (t2 + t1 - dy - dy) / span;
            curve.quadratic = (dy + (dy + dy) - t1 - t1 - t2) * invSpan2;
            curve.linear = slope0;
            curve.constant = y0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.an(" + ')');
      }
   }

   /**
    * Guarded static form of the per-frame update. Every test on regionPlane returns or throws
    * unless it is above the threshold tested, so only larger values reach the audible path. x is
    * compared as a plane, y and z go to the distance computation as the listener's position, and
    * delta runs down the background countdown. A dirty area only fades out. Otherwise the method
    * decides audibility, turns distance into a level, and retargets, steps, loads or starts sounds
    * as needed.
    */
   public static void updateForPlayerStatic(AmbientSound sound, Player player, int x, int y, int z, int delta, int regionPlane) {
      if(sound == null) {
         sound.updateForPlayerFull(player, x, x, x, x, x);
      }

      try {
         // The area volume setting is both the full-scale level and an on/off switch: 0 sends the
         // area straight to the fade to silence at the end.
         int areaVolume = Preferences.current.getAreaVolume((byte)0);
         // A missing sound reads 0 through getSoundLevel, so an area with nothing loaded clears
         // dirty on its first update.
         if(sound.dirty) {
            if(regionPlane <= 1389819596) {
               throw new IllegalStateException();
            }

            moveAmbient(sound, 0, sound.fadeOutSpeed * -297601409, sound.originPoint, (byte)-43);
            sound.moveSecondary(0, sound.fadeOutSpeed * -297601409, sound.originPoint, (byte)11);
            sound.updatePrimary((byte)-1);
            sound.updateSecondary(-2059505829);
            if(getSoundLevel(sound.primarySound) == 0) {
               if(regionPlane <= 1389819596) {
                  throw new IllegalStateException();
               }

               if(getSoundLevel(sound.secondarySound) == 0) {
                  sound.releasePrimary(665624616);
                  sound.releaseSecondary(1510917926);
                  sound.dirty = false;
               }
            }
         } else {
            // An area with no primary id (-1) and no background ids has nothing to play, and
            // returns before any fade is touched.
            if(-1 == -1203626699 * sound.soundEffectId) {
               if(regionPlane <= 1389819596) {
                  throw new IllegalStateException();
               }

               if(null == sound.backgroundSoundIds) {
                  if(regionPlane <= 1389819596) {
                     return;
                  }

                  return;
               }
            }

            // The player the world currently ties to this area's region key. Below it is compared
            // with player by identity.
            Player currentPlayer = PlayerLookup.find(client.worlds, sound.regionKey * -686711829, -1209535253);
            if(areaVolume != 0) {
               if(regionPlane <= 1389819596) {
                  throw new IllegalStateException();
               }

               int level = 1915964479 * sound.plane;
               AttenuationMode attenuation = sound.attenuation;
               boolean match;
               int sameFlag;
               // sameFlag records whether the given player is that current player. Mode 1 of the
               // switch below takes it as its whole answer.
               if(currentPlayer == player) {
                  if(regionPlane <= 1389819596) {
                     throw new IllegalStateException();
                  }

                  sameFlag = 1;
               } else {
                  sameFlag = 0;
               }

               int flagCopy = sameFlag;
               check: {
                  // For the same player, only the area's plane has to equal x.
                  if(flagCopy != 0) {
                     if(regionPlane <= 1389819596) {
                        throw new IllegalStateException();
                     }

                     if(level != x) {
                        if(regionPlane <= 1389819596) {
                           return;
                        }

                        match = false;
                        break check;
                     }
                  } else {
                     // For different or absent players, the given player's world view must be on
                     // plane x and the current player's on the area's plane. The two players'
                     // levels must also match, with a missing player's level taken as x and a
                     // missing current player's as the area's plane. With no players at all, a = x
                     // and b = plane, so the area passes only when x equals its plane.
                     if(null != player) {
                        if(regionPlane <= 1389819596) {
                           throw new IllegalStateException();
                        }

                        if(player.worldView.getPlane((byte)127) != x) {
                           match = false;
                           break check;
                        }
                     }

                     if(null != currentPlayer) {
                        if(regionPlane <= 1389819596) {
                           throw new IllegalStateException();
                        }

                        if(currentPlayer.worldView.getPlane((byte)11) != level) {
                           if(regionPlane <= 1389819596) {
                              throw new IllegalStateException();
                           }

                           match = false;
                           break check;
                        }
                     }

                     int a;
                     if(null == player) {
                        if(regionPlane <= 1389819596) {
                           return;
                        }

                        a = x;
                     } else {
                        a = player.getLevel(-1006559944);
                     }

                     int b;
                     if(null == currentPlayer) {
                        if(regionPlane <= 1389819596) {
                           throw new IllegalStateException();
                        }

                        b = level;
                     } else {
                        b = currentPlayer.getLevel(-134182467);
                     }

                     if(b != a) {
                        if(regionPlane <= 1389819596) {
                           throw new IllegalStateException();
                        }

                        match = false;
                        break check;
                     }
                  }

                  // Reached only when every plane check above has passed. A failed check leaves
                  // the block through break check with match false.
                  switch(attenuation.mode * -1573211635) {
                  case 0:
                     match = true;
                     break;
                  case 1:
                     match = 0 != flagCopy;
                     break;
                  case 2:
                     boolean nearby;
                     // Mode 2 lets the area be heard when the given player is the current one, or
                     // when the region has no current player at all.
                     if(currentPlayer != player) {
                        if(regionPlane <= 1389819596) {
                           throw new IllegalStateException();
                        }

                        if(currentPlayer != null) {
                           nearby = false;
                        } else {
                           if(regionPlane <= 1389819596) {
                              throw new IllegalStateException();
                           }

                           nearby = true;
                        }
                     } else {
                        nearby = true;
                     }

                     match = nearby;
                     break;
                  default:
                     match = false;
                  }
               }

               if(match) {
                  if(regionPlane <= 1389819596) {
                     throw new IllegalStateException();
                  }

                  // The fades are stepped first so that the levels read below include the time
                  // passed since the last update.
                  sound.updatePrimary((byte)-1);
                  sound.updateSecondary(-1943007104);
                  // Distance from the y, z position to this area, as computed by
                  // computeFadeDistanceInner.
                  int distance = computeFadeDistanceInner(y, z, sound);
                  double factor;
                  // When innerRadius is below outerRadius, the level eases with distance over the
                  // band between them through nearPoint. Otherwise the level is the full setting.
                  // For example, outerRadius 1280 and innerRadius 256 pass the span 1024 and the
                  // offset 1280 - distance.
                  if(sound.innerRadius * -1922168877 < sound.outerRadius * 30889521) {
                     if(regionPlane <= 1389819596) {
                        throw new IllegalStateException();
                     }

                     factor = Easing.progress(sound.outerRadius * 30889521 - distance, 30889521 * sound.outerRadius - sound.innerRadius * -1922168877, sound.nearPoint, -774462451);
                  } else {
                     factor = 1.0D;
                  }

                  // A factor of 0.5 with an area volume of 200 gives a target level of 100. The
                  // cast truncates toward 0.
                  int scaled = (int)(factor * (double)areaVolume);
                  int px = getSoundLevel(sound.primarySound);
                  int ps = getSoundLevel(sound.secondarySound);
                  int pos = scaled;
                  // Rising levels fade at fadeInSpeed along farPoint; falling levels fade
                  // at fadeOutSpeed along originPoint. Equal levels leave the current fade
                  // alone.
                  if(px < pos) {
                     if(regionPlane <= 1389819596) {
                        throw new IllegalStateException();
                     }

                     moveAmbient(sound, pos, -590775437 * sound.fadeInSpeed, sound.farPoint, (byte)-88);
                  } else if(px > pos) {
                     if(regionPlane <= 1389819596) {
                        return;
                     }

                     moveAmbient(sound, pos, -297601409 * sound.fadeOutSpeed, sound.originPoint, (byte)57);
                  }

                  if(ps < pos) {
                     sound.moveSecondary(pos, -590775437 * sound.fadeInSpeed, sound.farPoint, (byte)-78);
                  } else if(ps > pos) {
                     if(regionPlane <= 1389819596) {
                        throw new IllegalStateException();
                     }

                     sound.moveSecondary(pos, -297601409 * sound.fadeOutSpeed, sound.originPoint, (byte)-32);
                  }

                  // A loaded primary is stepped again right after being retargeted. Otherwise a
                  // primary is loaded only for a non-negative id and a positive target. It starts
                  // at level 0, so the comparison on later updates fades it up rather than cutting
                  // it in.
                  if(sound.primarySound != null) {
                     if(regionPlane <= 1389819596) {
                        return;
                     }

                     sound.updatePrimary((byte)-1);
                  } else if(sound.soundEffectId * -1203626699 >= 0) {
                     if(regionPlane <= 1389819596) {
                        return;
                     }

                     if(pos > 0) {
                        if(regionPlane <= 1389819596) {
                           throw new IllegalStateException();
                        }

                        loadPrimary(sound, -1203626699 * sound.soundEffectId, 0, (byte)18);
                     }
                  }

                  // A playing background sound is only stepped. Otherwise the countdown drops by
                  // delta only when background ids exist, and a new sound starts once the
                  // countdown reaches 0 and the target is positive. With a target of 0 the
                  // countdown keeps falling, so the sound starts on the first later update with a
                  // positive target.
                  if(null != sound.secondarySound) {
                     sound.updateSecondary(-1382738320);
                  } else if(null != sound.backgroundSoundIds && (sound.backgroundCountdown -= delta * -373095675) * 150622669 <= 0 && pos > 0) {
                     if(regionPlane <= 1389819596) {
                        throw new IllegalStateException();
                     }

                     // The new background sound is created at level pos, and moveSecondary then
                     // records pos as its target with the fade-in speed and curve.
                     loadRandomSound(sound, sound.backgroundSoundIds, pos, 341321924);
                     sound.moveSecondary(pos, -590775437 * sound.fadeInSpeed, sound.farPoint, (byte)13);
                     sound.updateSecondary(-1692596509);
                  }

                  return;
               }
            }

            // An inaudible area, and any area while the area volume is 0, fades both sounds to 0
            // at the fixed speed 150 along defaultPoint without releasing them. Sounds kept this
            // way fade back up when the area becomes audible again, without a reload.
            moveAmbient(sound, 0, 150, defaultPoint, (byte)-8);
            sound.moveSecondary(0, 150, defaultPoint, (byte)40);
            sound.updatePrimary((byte)-1);
            sound.updateSecondary(-1952918268);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ag(" + ')');
      }
   }

   int getMinXRaw() {
      return -1252609781 * minX;
   }

   int getMaxXRaw() {
      return 127429897 * maxX;
   }

   int getMinYValue(int unused) {
      try {
         return minY * 1899711959;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.af(" + ')');
      }
   }

   void unregisterNow() {
      unregisterSelf(1510917926);
   }

   int getPlaneRaw() {
      return plane * 1915964479;
   }

   int getPlaneCopy() {
      return plane * 1915964479;
   }

   /**
    * Builds an area from a tile position, a rotation and its definition. The corners are tile
    * coordinates shifted left by 7, and the far corner adds the footprint. The radii are shifted
    * the same way, with the inner one taken one tile in and floored at 0: an inner radius of 3
    * tiles gives 256, and one of 0 gives 0 instead of -128.
    */
   AmbientSound(int key, int level, int tileX, int tileY, int rotation, SoundDefinition def) {
      this.regionKey = key * -1616923453;
      this.plane = level * -900553793;
      this.minX = (tileX << 7) * 1235194531;
      this.minY = (tileY << 7) * 1379071463;
      int width = def.sizeX * 1813358617;
      int height = def.sizeY * -352504863;
      // Rotations 1 and 3 swap the footprint sizes, so a definition 2 wide and 3 high covers 3 by
      // 2 tiles.
      if(rotation == 1 || rotation == 3) {
         width = def.sizeY * -352504863;
         height = def.sizeX * 1813358617;
      }

      this.maxX = (tileX + width << 7) * -35049159;
      this.maxY = (tileY + height << 7) * 437881001;
      this.soundEffectId = def.soundEffectId * -1194817153 * -1395978979;
      this.outerRadius = (def.outerRadius * -22639547 << 7) * 1511670481;
      this.innerRadius = Math.max(def.innerRadius * -1714304273 - 1 << 7, 0) * -561715109;
      this.backgroundDelayMin = def.backgroundDelayMin * 260597535 * 1351887249;
      this.backgroundDelayMax = def.backgroundDelayMax * 1031328871 * -1919529091;
      this.backgroundSoundIds = def.backgroundSoundIds;
      // soundDef is kept only when the definition has transforms. The refresh methods call
      // transform on it.
      if(def.transforms != null) {
         this.soundDef = def;
      } else {
         this.soundDef = null;
      }

      // The first background delay is a random point in [backgroundDelayMin, backgroundDelayMax). Math.random() is
      // below 1 and the cast truncates, so min 100 and max 300 give 100 to 299.
      if(this.backgroundSoundIds != null) {
         this.backgroundCountdown = (backgroundDelayMin * -315377807 + (int)(Math.random() * (double)(backgroundDelayMax * 282059221 - backgroundDelayMin * -315377807))) * -373095675;
      }

      this.nearPoint = def.nearPoint;
      this.farPoint = def.farPoint;
      this.fadeInSpeed = def.fadeInSpeed * 1177696105 * 942875067;
      this.originPoint = def.originPoint;
      this.fadeOutSpeed = def.fadeOutSpeed * 1851369985 * 331532671;
      this.attenuation = def.attenuation;
   }

   int getInnerRadiusAlt(int unused) {
      try {
         return innerRadius * -1922168877;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.aa(" + ')');
      }
   }

   int getMaxXValue(int unused) {
      try {
         return 127429897 * maxX;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ah(" + ')');
      }
   }

   /**
    * Outer band edge in local units, read through a static entry with runtime failures wrapped.
    */
   public static int getOuterRadiusStatic(AmbientSound sound, int unused) {
      if(sound == null) {
         return sound.getInnerRadiusValue(unused);
      }

      try {
         return sound.outerRadius * 30889521;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ao(" + ')');
      }
   }

   /**
    * A static form of startRandomBackground: it picks one id at random, loads it, starts it as the
    * one-shot secondary at volume and redraws backgroundCountdown. An empty soundIds throws
    * ArrayIndexOutOfBoundsException.
    */
   public static void startRandomBackgroundStatic(AmbientSound sound, int[] soundIds, int volume) {
      if(sound == null) {
         sound.startRandomBackgroundAlt(soundIds, volume);
         return;
      }

      int id = soundIds[(int)(Math.random() * (double)soundIds.length)];
      int typeIndex = Archives.soundEffects.getGroupFileCount(id, (byte)-84) - 1;
      SoundTable table = SoundTable.load(Archives.soundEffects, id, typeIndex);
      if(table != null) {
         SoundStream stream;
         if(typeIndex == 0) {
            stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
         } else {
            if(1 != typeIndex) {
               return;
            }

            stream = table.decode();
         }

         ActiveSound active = ActiveSound.create(stream, 100, volume);
         if(null == active) {
            return;
         }

         active.setLoops(0);
         Audio.mixer.add(active);
         active.start();
         sound.secondarySound = active;
         sound.backgroundCountdown = RandomRange.between(-315377807 * sound.backgroundDelayMin, 282059221 * sound.backgroundDelayMax, 131874505) * -373095675;
      }

   }

   /**
    * Returns the inherited toString text for the area.
    */
   public static String describe(AmbientSound sound) {
      if(sound == null) {
         sound.stopSecondaryAlt();
      }

      return sound.super$toString();
   }

   /**
    * Lower y corner in local units, read through a static entry with runtime failures wrapped.
    */
   public static int getMinYStatic(AmbientSound sound, int unused) {
      if(sound == null) {
         return sound.getPlaneValue(unused);
      }

      try {
         return 1899711959 * sound.minY;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.al(" + ')');
      }
   }

   /**
    * Another static background starter that follows the same steps as startRandomBackground. If
    * loading fails, secondarySound and the countdown are left unchanged.
    */
   public static void startRandomBackgroundOf(AmbientSound sound, int[] soundIds, int volume) {
      if(sound == null) {
         sound.getPlaneRaw();
      }

      int id = soundIds[(int)(Math.random() * (double)soundIds.length)];
      int typeIndex = Archives.soundEffects.getGroupFileCount(id, (byte)-128) - 1;
      SoundTable table = SoundTable.load(Archives.soundEffects, id, typeIndex);
      if(table != null) {
         SoundStream stream;
         if(typeIndex == 0) {
            stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
         } else {
            if(1 != typeIndex) {
               return;
            }

            stream = table.decode();
         }

         ActiveSound active = ActiveSound.create(stream, 100, volume);
         if(null == active) {
            return;
         }

         active.setLoops(0);
         Audio.mixer.add(active);
         active.start();
         sound.secondarySound = active;
         sound.backgroundCountdown = RandomRange.between(-315377807 * sound.backgroundDelayMin, 282059221 * sound.backgroundDelayMax, 131874505) * -373095675;
      }

   }

   /**
    * Runs one fade-out step for every area in soundQueue. An area leaves the queue by unlinking
    * only after both its sounds read 0, so draining one can take many calls, one fade step each.
    */
   static void drainQueue() {
      for(AmbientSound current = (AmbientSound)soundQueue.first(); null != current; current = (AmbientSound)soundQueue.next()) {
         current.tickAndRemove(-824061258);
      }

   }

   int getSoundIdCurrent() {
      return -1203626699 * soundEffectId;
   }

   int getMinXTile(int unused) {
      try {
         return minX * -1252609781;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.am(" + ')');
      }
   }

   /**
    * Performs a single fade-out step on an area outside the queue, with the same steps as
    * tickAndRemove but no flag check. Repeated calls restart only fades whose target is not
    * already 0, so the fade runs its course. The area is unlinked once both sounds read 0.
    */
   public static void updateAndRelease(AmbientSound sound) {
      moveAmbient(sound, 0, -297601409 * sound.fadeOutSpeed, sound.originPoint, (byte)-35);
      sound.moveSecondary(0, -297601409 * sound.fadeOutSpeed, sound.originPoint, (byte)-33);
      sound.updatePrimary((byte)-1);
      sound.updateSecondary(-2029718771);
      if(getSoundLevel(sound.primarySound) == 0 && getSoundLevel(sound.secondarySound) == 0) {
         sound.releasePrimary(1089254589);
         sound.releaseSecondary(1510917926);
         sound.unlink();
      }

   }

   /**
    * An unguarded instance form of the per-frame update in updateForPlayerStatic, with the same
    * steps in the same order. Sounds faded to 0 by the inaudible branches stay loaded, so coming
    * back into range fades them up instead of reloading them.
    */
   void updateSoundAt(Player player, int x, int y, int z, int delta) {
      int areaVolume = Preferences.current.getAreaVolume((byte)0);
      if(dirty) {
         moveAmbient(this, 0, -297601409 * fadeOutSpeed, originPoint, (byte)-81);
         moveSecondary(0, -297601409 * fadeOutSpeed, originPoint, (byte)-51);
         updatePrimary((byte)-1);
         updateSecondary(-1776869552);
         if(getSoundLevel(primarySound) == 0 && getSoundLevel(secondarySound) == 0) {
            releasePrimary(741418220);
            releaseSecondary(1510917926);
            dirty = false;
         }

      } else {
         if(-1 == -1203626699 * soundEffectId) {
            if(null == backgroundSoundIds) {
               return;
            }
         }

         Player currentPlayer = PlayerLookup.find(client.worlds, regionKey * -686711829, -1209535253);
         if(areaVolume != 0) {
            int level = 1915964479 * plane;
            AttenuationMode attenuation = this.attenuation;
            boolean audible;
            check: {
               boolean sameFlag;
               if(currentPlayer == player) {
                  sameFlag = true;
               } else {
                  sameFlag = false;
               }

               // For the same player only the plane test applies. Otherwise the world-view planes
               // and the two players' levels must all agree before the mode is consulted.
               if(sameFlag) {
                  if(level != x) {
                     audible = false;
                     break check;
                  }
               } else {
                  if(null != player && player.worldView.getPlane((byte)39) != x) {
                     audible = false;
                     break check;
                  }

                  if(null != currentPlayer && currentPlayer.worldView.getPlane((byte)92) != level) {
                     audible = false;
                     break check;
                  }

                  int a;
                  if(null == player) {
                     a = x;
                  } else {
                     a = player.getLevel(-353225652);
                  }

                  int b;
                  if(null == currentPlayer) {
                     b = level;
                  } else {
                     b = currentPlayer.getLevel(-755017652);
                  }

                  if(b != a) {
                     audible = false;
                     break check;
                  }
               }

               switch(attenuation.mode * -1573211635) {
               case 0:
                  audible = true;
                  break;
               case 1:
                  audible = sameFlag;
                  break;
               case 2:
                  // Mode 2 lets the current player hear the area, and anyone else when the region
                  // has no current player.
                  audible = currentPlayer == player || currentPlayer == null;
                  break;
               default:
                  audible = false;
               }
            }

            if(audible) {
               updatePrimary((byte)-1);
               updateSecondary(-1982805780);
               int distance = computeFadeDistanceInner(y, z, this);
               double factor;
               // With innerRadius 256 and outerRadius 1280, a distance of 256 gives offset 1024
               // over span 1024, the band's full end, and a distance of 1280 gives offset 0.
               if(innerRadius * -1922168877 < outerRadius * 30889521) {
                  factor = Easing.progress(30889521 * outerRadius - distance, 30889521 * outerRadius - innerRadius * -1922168877, nearPoint, 1223286130);
               } else {
                  factor = 1.0D;
               }

               int scaled = (int)(factor * (double)areaVolume);
               int px = getSoundLevel(primarySound);
               int ps = getSoundLevel(secondarySound);
               int pos = scaled;
               if(px < pos) {
                  moveAmbient(this, pos, -590775437 * fadeInSpeed, farPoint, (byte)10);
               } else if(px > pos) {
                  moveAmbient(this, pos, -297601409 * fadeOutSpeed, originPoint, (byte)8);
               }

               if(ps < pos) {
                  moveSecondary(pos, -590775437 * fadeInSpeed, farPoint, (byte)12);
               } else if(ps > pos) {
                  moveSecondary(pos, -297601409 * fadeOutSpeed, originPoint, (byte)-66);
               }

               if(primarySound != null) {
                  updatePrimary((byte)-1);
               } else if(soundEffectId * -1203626699 >= 0 && pos > 0) {
                  loadPrimary(this, -1203626699 * soundEffectId, 0, (byte)37);
               }

               if(null != secondarySound) {
                  updateSecondary(-1875222105);
               } else if(null != backgroundSoundIds && (backgroundCountdown -= delta * -373095675) * 150622669 <= 0 && pos > 0) {
                  loadRandomSound(this, backgroundSoundIds, pos, 341321924);
                  moveSecondary(pos, -590775437 * fadeInSpeed, farPoint, (byte)-49);
                  updateSecondary(-2026104671);
               }

            } else {
               moveAmbient(this, 0, 150, defaultPoint, (byte)-23);
               moveSecondary(0, 150, defaultPoint, (byte)101);
               updatePrimary((byte)-1);
               updateSecondary(-990251906);
            }
         } else {
            // An area volume of 0 leads to the same fade to silence as the inaudible case, at
            // speed 150 along defaultPoint.
            moveAmbient(this, 0, 150, defaultPoint, (byte)-23);
            moveSecondary(0, 150, defaultPoint, (byte)101);
            updatePrimary((byte)-1);
            updateSecondary(-990251906);
         }
      }
   }

   /**
    * Removes the secondary from Audio.mixer and clears the field. Does nothing when there is no
    * secondary.
    */
   void stopSecondary() {
      if(secondarySound != null) {
         Audio.mixer.remove(secondarySound);
         secondarySound = null;
      }

   }

   /**
    * Gives the distance from (x, y) to the area's rectangle, in the space ColorKeys.toScenePoint
    * maps to, less 64 and floored at 0. Both corners are mapped through the area's world and their
    * coordinates copied to ints before the ScenePoint objects are released. A raw distance of 100
    * gives 36, and any raw distance up to 64 gives 0, so points just outside the rectangle count
    * as inside.
    */
   static int computeFadeDistance(int x, int y, AmbientSound sound) {
      World world = client.worlds.get(-686711829 * sound.regionKey, (byte)1);
      ScenePoint bounds1 = ColorKeys.toScenePoint(world, sound.minX * -1252609781, sound.minY * 1899711959, (byte)76);
      ScenePoint bounds2 = ColorKeys.toScenePoint(world, 127429897 * sound.maxX, 1835506585 * sound.maxY, (byte)11);
      int x1 = (int)bounds1.x;
      int y1 = (int)bounds1.y;
      int x2 = (int)bounds2.x;
      int y2 = (int)bounds2.y;
      bounds1.release(-804947546);
      bounds2.release(-804947546);
      return Math.max(Geometry.distanceToRect(x, y, x1, y1, x2, y2, -850809223) - 64, 0);
   }

   /**
    * Performs one step of a queued area's fade-out. Both sounds are retargeted to 0 at
    * fadeOutSpeed along originPoint and stepped, and once both read 0 they are released and the
    * area is unlinked. The flag must equal the value the queue drains pass, and it is checked only
    * once the primary reads 0.
    */
   void tickAndRemove(int flag) {
      try {
         moveAmbient(this, 0, -297601409 * fadeOutSpeed, originPoint, (byte)-19);
         moveSecondary(0, -297601409 * fadeOutSpeed, originPoint, (byte)-59);
         updatePrimary((byte)-1);
         updateSecondary(-1784349338);
         if(getSoundLevel(primarySound) == 0) {
            if(flag != -824061258) {
               throw new IllegalStateException();
            }

            if(getSoundLevel(secondarySound) == 0) {
               if(flag != -824061258) {
                  throw new IllegalStateException();
               }

               releasePrimary(894587571);
               releaseSecondary(1510917926);
               unlink();
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.at(" + ')');
      }
   }

   /**
    * Retargets the primary fade. A new target snapshots the current level as startLevel and the
    * clock as fadeStart, then takes its duration from FadeTiming.duration for the speed, the level
    * change and the area volume. Repeating the same target leaves the running fade untouched. With
    * a primary present, a flag of 1 throws IllegalStateException.
    */
   public static void moveAmbient(AmbientSound sound, int target, int speed, Point point, byte flag) {
      if(sound == null) {
         sound.moveAmbientSecondary(target, target, point, flag);
      }

      try {
         if(sound.primarySound != null) {
            if(flag == 1) {
               throw new IllegalStateException();
            }

            if(sound.primarySound.targetLevel != target) {
               // startLevel is taken before targetLevel is replaced, because the duration below is
               // sized from the difference between the two.
               sound.primarySound.startLevel = sound.primarySound.getLevel();
               sound.primarySound.fadeStart = Clock.now((byte)15);
               sound.primarySound.targetLevel = target;
               sound.primarySound.fadeDuration = FadeTiming.duration(speed, Math.abs(sound.primarySound.startLevel - sound.primarySound.targetLevel), Preferences.current.getAreaVolume((byte)0), -1759377449);
               sound.primarySound.fadeCurve = point;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ae(" + ')');
      }
   }

   /**
    * An unguarded static form of loadPrimary. It chooses between resampling and decoding in the
    * same way, and returns silently when the table, the type index or the ActiveSound is unusable.
    */
   public static void loadPrimaryStatic(AmbientSound sound, int soundId, int initialLevel) {
      if(sound == null) {
         sound.refreshSoundState();
         return;
      }

      int typeIndex = Archives.soundEffects.getGroupFileCount(soundId, (byte)-32) - 1;
      SoundTable table = SoundTable.load(Archives.soundEffects, soundId, typeIndex);
      if(table != null) {
         SoundStream stream;
         if(typeIndex == 0) {
            stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
         } else {
            if(1 != typeIndex) {
               return;
            }

            stream = table.decode();
         }

         ActiveSound active = ActiveSound.create(stream, 100, initialLevel);
         if(active == null) {
            return;
         }

         active.setLoops(-1);
         Audio.mixer.add(active);
         sound.primarySound = active;
      }

   }

   /**
    * Plane for the AmbientSoundEffect interface, the same value the update methods compare with x.
    */
   @Override
   public int getPlane() {
      return plane * 1915964479;
   }

   /**
    * A static form of the secondary retarget in moveSecondary, without the flag check. An equal
    * target keeps the running fade.
    */
   public static void moveSecondaryStatic(AmbientSound sound, int target, int speed, Point point) {
      if(sound.secondarySound != null && target != sound.secondarySound.targetLevel) {
         sound.secondarySound.startLevel = sound.secondarySound.getLevel();
         sound.secondarySound.fadeStart = Clock.now((byte)15);
         int interval = FadeTiming.duration(speed, Math.abs(sound.secondarySound.startLevel - target), Preferences.current.getAreaVolume((byte)0), 256373305);
         sound.secondarySound.fadeDuration = interval;
         sound.secondarySound.targetLevel = target;
         sound.secondarySound.fadeCurve = point;
      }

   }

   /**
    * Releases only the primary. A playing background sound keeps its place in Audio.mixer.
    */
   public void stopAmbient() {
      releasePrimary(894587571);
   }

   /**
    * Works like loadPrimary without the flag. The primary is created at volume, given loop count
    * -1 and added to Audio.mixer, but it is not started here.
    */
   void loadPrimaryAt(int soundId, int volume) {
      int typeIndex = Archives.soundEffects.getGroupFileCount(soundId, (byte)-108) - 1;
      SoundTable table = SoundTable.load(Archives.soundEffects, soundId, typeIndex);
      if(table != null) {
         SoundStream stream;
         if(typeIndex == 0) {
            stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
         } else {
            if(1 != typeIndex) {
               return;
            }

            stream = table.decode();
         }

         ActiveSound active = ActiveSound.create(stream, 100, volume);
         if(active == null) {
            return;
         }

         active.setLoops(-1);
         Audio.mixer.add(active);
         primarySound = active;
      }

   }

   /**
    * Picks one id uniformly from soundIds, loads it as loadPrimary does, and on success starts it
    * as the one-shot secondary at volume and redraws backgroundCountdown. If loading fails the
    * countdown keeps its old value, which is already at or below 0 when the updates call this, so
    * the next update tries again.
    */
   void startRandomBackground(int[] soundIds, int volume) {
      // Math.random() is below 1, so with 3 ids the index is 0, 1 or 2. An empty array throws
      // ArrayIndexOutOfBoundsException.
      int id = soundIds[(int)(Math.random() * (double)soundIds.length)];
      int typeIndex = Archives.soundEffects.getGroupFileCount(id, (byte)-127) - 1;
      SoundTable table = SoundTable.load(Archives.soundEffects, id, typeIndex);
      if(table != null) {
         SoundStream stream;
         if(typeIndex == 0) {
            stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
         } else {
            if(1 != typeIndex) {
               return;
            }

            stream = table.decode();
         }

         ActiveSound active = ActiveSound.create(stream, 100, volume);
         if(null == active) {
            return;
         }

         active.setLoops(0);
         Audio.mixer.add(active);
         active.start();
         secondarySound = active;
         backgroundCountdown = RandomRange.between(-315377807 * backgroundDelayMin, 282059221 * backgroundDelayMax, 131874505) * -373095675;
      }

   }

   /**
    * Another unguarded instance form of the per-frame update, with the same steps as
    * updateSoundAt, including the fade-out-then-release handling of dirty.
    */
   void updateForPlayer(Player player, int x, int y, int z, int delta) {
      int areaVolume = Preferences.current.getAreaVolume((byte)0);
      if(dirty) {
         moveAmbient(this, 0, -297601409 * fadeOutSpeed, originPoint, (byte)91);
         moveSecondary(0, -297601409 * fadeOutSpeed, originPoint, (byte)3);
         updatePrimary((byte)-1);
         updateSecondary(-1237691545);
         if(getSoundLevel(primarySound) == 0 && getSoundLevel(secondarySound) == 0) {
            releasePrimary(200413270);
            releaseSecondary(1510917926);
            dirty = false;
         }

      } else {
         if(-1 == -1203626699 * soundEffectId) {
            if(null == backgroundSoundIds) {
               return;
            }
         }

         // The lookup runs on every non-dirty update, so a change in the world's current player
         // takes effect on the next frame.
         Player currentPlayer = PlayerLookup.find(client.worlds, regionKey * -686711829, -1209535253);
         if(areaVolume != 0) {
            int level = 1915964479 * plane;
            AttenuationMode attenuation = this.attenuation;
            boolean audible;
            check: {
               boolean sameFlag;
               if(currentPlayer == player) {
                  sameFlag = true;
               } else {
                  sameFlag = false;
               }

               // With the same player, an area on plane 0 and x equal to 1, the area is inaudible
               // whatever its mode.
               if(sameFlag) {
                  if(level != x) {
                     audible = false;
                     break check;
                  }
               } else {
                  if(null != player && player.worldView.getPlane((byte)106) != x) {
                     audible = false;
                     break check;
                  }

                  if(null != currentPlayer && currentPlayer.worldView.getPlane((byte)50) != level) {
                     audible = false;
                     break check;
                  }

                  int a;
                  if(null == player) {
                     a = x;
                  } else {
                     a = player.getLevel(-1977238704);
                  }

                  int b;
                  if(null == currentPlayer) {
                     b = level;
                  } else {
                     b = currentPlayer.getLevel(1025998947);
                  }

                  // The levels compared here come from getLevel on each player, not from their
                  // world views.
                  if(b != a) {
                     audible = false;
                     break check;
                  }
               }

               switch(attenuation.mode * -1573211635) {
               case 0:
                  audible = true;
                  break;
               case 1:
                  audible = sameFlag;
                  break;
               case 2:
                  audible = currentPlayer == player || currentPlayer == null;
                  break;
               default:
                  audible = false;
               }
            }

            if(audible) {
               updatePrimary((byte)-1);
               updateSecondary(-1702250476);
               int distance = computeFadeDistanceInner(y, z, this);
               double factor;
               if(innerRadius * -1922168877 < outerRadius * 30889521) {
                  factor = Easing.progress(outerRadius * 30889521 - distance, 30889521 * outerRadius - innerRadius * -1922168877, nearPoint, -307209843);
               } else {
                  factor = 1.0D;
               }

               int scaled = (int)(factor * (double)areaVolume);
               // px and ps are read after the fades are stepped, and a missing sound reads 0, so
               // an unloaded primary always sits below any positive target.
               int px = getSoundLevel(primarySound);
               int ps = getSoundLevel(secondarySound);
               int pos = scaled;
               if(px < pos) {
                  moveAmbient(this, pos, -590775437 * fadeInSpeed, farPoint, (byte)42);
               } else if(px > pos) {
                  moveAmbient(this, pos, -297601409 * fadeOutSpeed, originPoint, (byte)-23);
               }

               if(ps < pos) {
                  moveSecondary(pos, -590775437 * fadeInSpeed, farPoint, (byte)-7);
               } else if(ps > pos) {
                  moveSecondary(pos, -297601409 * fadeOutSpeed, originPoint, (byte)8);
               }

               if(primarySound != null) {
                  updatePrimary((byte)-1);
               } else if(soundEffectId * -1203626699 >= 0 && pos > 0) {
                  loadPrimary(this, -1203626699 * soundEffectId, 0, (byte)92);
               }

               if(null != secondarySound) {
                  updateSecondary(-1179568050);
               } else if(null != backgroundSoundIds && (backgroundCountdown -= delta * -373095675) * 150622669 <= 0 && pos > 0) {
                  // This starts a new background sound at the area's current level, which also
                  // redraws backgroundCountdown for the next one.
                  loadRandomSound(this, backgroundSoundIds, pos, 341321924);
                  moveSecondary(pos, -590775437 * fadeInSpeed, farPoint, (byte)-47);
                  updateSecondary(-1348332700);
               }

            } else {
               moveAmbient(this, 0, 150, defaultPoint, (byte)-14);
               moveSecondary(0, 150, defaultPoint, (byte)24);
               updatePrimary((byte)-1);
               updateSecondary(-1142429018);
            }
         } else {
            // The area volume is 0 here. The sounds fade out but stay loaded, ready to fade back
            // in when the setting rises.
            moveAmbient(this, 0, 150, defaultPoint, (byte)-14);
            moveSecondary(0, 150, defaultPoint, (byte)24);
            updatePrimary((byte)-1);
            updateSecondary(-1142429018);
         }
      }
   }

   /**
    * Hands every ambient sound of every world in client.worlds to soundQueue, so all of them fade
    * out on later drains.
    */
   static void refreshAllRegions() {
      for(World region : (Iterable<World>)client.worlds) {
         for(AmbientSound current = (AmbientSound)region.ambientSounds(-1741796256).first(); null != current; current = (AmbientSound)region.ambientSounds(-1868825656).next()) {
            unregister(current, -687136603);
         }
      }

   }

   /**
    * Returns the area's own array, so any change a caller makes to it also changes which ids the
    * background picker chooses from.
    */
   @Override
   public int[] getBackgroundSoundEffectIds() {
      return backgroundSoundIds;
   }

   /**
    * The primary sound id as the AmbientSoundEffect interface reports it.
    */
   @Override
   public int getSoundEffectId() {
      return soundEffectId * -1203626699;
   }

   int getOuterRadiusRaw() {
      return outerRadius * 30889521;
   }

   /**
    * Lower corner as a LocalPoint tagged with the id of Viewport.topLevel. The values are local
    * units, so tile 10 appears as 1280.
    */
   @Override
   public LocalPoint getMinPosition() {
      return new LocalPoint(minX * -1252609781, minY * 1899711959, Viewport.topLevel.id * 1753020269);
   }

   /**
    * Upper corner, built the same way as getMinPosition.
    */
   @Override
   public LocalPoint getMaxPosition() {
      return new LocalPoint(127429897 * maxX, 1835506585 * maxY, Viewport.topLevel.id * 1753020269);
   }

   /**
    * Lower bound of the background delay, the value the background loaders draw from.
    */
   int getBackgroundDelayMin() {
      return backgroundDelayMin * -315377807;
   }

   int getOuterRadiusCopy() {
      return outerRadius * 30889521;
   }

   int getOuterRadiusSnap() {
      return outerRadius * 30889521;
   }

   int getInnerRadiusRaw() {
      return innerRadius * -1922168877;
   }

   int getInnerRadiusCopy() {
      return innerRadius * -1922168877;
   }

   /**
    * Returns the inherited toString text.
    */
   public String describeBase() {
      return super.toString();
   }

   public String describeBaseAlt() {
      return super.toString();
   }

   /**
    * Performs the same computation as computeFadeDistance: the distance to the rectangle less 64,
    * floored at 0.
    */
   static int computeFadeDistanceAlt(int x, int y, AmbientSound sound) {
      World world = client.worlds.get(-686711829 * sound.regionKey, (byte)1);
      ScenePoint bounds1 = ColorKeys.toScenePoint(world, sound.minX * -1252609781, sound.minY * 1899711959, (byte)111);
      ScenePoint bounds2 = ColorKeys.toScenePoint(world, sound.maxX * 127429897, sound.maxY * 1835506585, (byte)118);
      int x1 = (int)bounds1.x;
      int y1 = (int)bounds1.y;
      int x2 = (int)bounds2.x;
      int y2 = (int)bounds2.y;
      bounds1.release(-804947546);
      bounds2.release(-804947546);
      return Math.max(Geometry.distanceToRect(x, y, x1, y1, x2, y2, 1292808404) - 64, 0);
   }

   /**
    * A public entry to releaseSecondary that passes the flag value it requires.
    */
   public void resetSecondary() {
      releaseSecondary(1510917926);
   }

   /**
    * The distance variant the update methods use, with the same steps as computeFadeDistance. Its
    * first two arguments are the y and z the updates receive.
    */
   static int computeFadeDistanceInner(int x, int y, AmbientSound sound) {
      World world = client.worlds.get(-686711829 * sound.regionKey, (byte)1);
      ScenePoint bounds1 = ColorKeys.toScenePoint(world, sound.minX * -1252609781, sound.minY * 1899711959, (byte)17);
      ScenePoint bounds2 = ColorKeys.toScenePoint(world, 127429897 * sound.maxX, 1835506585 * sound.maxY, (byte)102);
      int x1 = (int)bounds1.x;
      int y1 = (int)bounds1.y;
      int x2 = (int)bounds2.x;
      int y2 = (int)bounds2.y;
      bounds1.release(-804947546);
      bounds2.release(-804947546);
      return Math.max(Geometry.distanceToRect(x, y, x1, y1, x2, y2, 1233998591) - 64, 0);
   }

   /**
    * Level of a sound, with null read as 0. The fade-out checks depend on this: an area with
    * neither sound loaded counts as silent and can be released or cleared at once.
    */
   static int getSoundLevel(ActiveSound active) {
      return null != active?active.getLevel():0;
   }

   /**
    * Guarded form of startRandomBackground used by the update methods. Once a table is found the
    * guard must equal the value they pass, or IllegalStateException is thrown.
    */
   public static void loadRandomSound(AmbientSound sound, int[] soundIds, int volume, int guard) {
      if(sound == null) {
         sound.loadRandomSoundFull(soundIds, volume, volume);
      }

      try {
         int id = soundIds[(int)(Math.random() * (double)soundIds.length)];
         int typeIndex = Archives.soundEffects.getGroupFileCount(id, (byte)-100) - 1;
         SoundTable table = SoundTable.load(Archives.soundEffects, id, typeIndex);
         if(table != null) {
            if(guard != 341321924) {
               throw new IllegalStateException();
            }

            SoundStream stream;
            if(typeIndex == 0) {
               if(guard != 341321924) {
                  throw new IllegalStateException();
               }

               stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
            } else {
               if(typeIndex != 1) {
                  return;
               }

               if(guard != 341321924) {
                  throw new IllegalStateException();
               }

               stream = table.decode();
            }

            ActiveSound active = ActiveSound.create(stream, 100, volume);
            if(null == active) {
               if(guard != 341321924) {
                  throw new IllegalStateException();
               }

               return;
            }

            // Loop count 0 and started immediately, unlike the primary. The countdown to the next
            // one is redrawn from backgroundDelayMin and backgroundDelayMax through RandomRange.between.
            active.setLoops(0);
            Audio.mixer.add(active);
            active.start();
            sound.secondarySound = active;
            sound.backgroundCountdown = RandomRange.between(-315377807 * sound.backgroundDelayMin, 282059221 * sound.backgroundDelayMax, 131874505) * -373095675;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.az(" + ')');
      }
   }

   /**
    * Instance entry that forwards to updateForPlayerStatic with guard as regionPlane, so the guard
    * must clear that method's threshold.
    */
   void updateForPlayerFull(Player player, int x, int y, int z, int delta, int guard) {
      updateForPlayerStatic(this, player, x, y, z, delta, guard);
   }

   /**
    * Performs the same pass as drainQueue: one fade step for each queued area, unlinking those
    * whose sounds have both reached 0.
    */
   static void fadeOutQueued() {
      for(AmbientSound current = (AmbientSound)soundQueue.first(); null != current; current = (AmbientSound)soundQueue.next()) {
         current.tickAndRemove(-824061258);
      }

   }

   /**
    * Interface remove. It unlinks the node through Node's unlink directly, without this class's
    * wrapping override.
    */
   @Override
   public void remove() {
      super.unlink();
   }

   /**
    * Node's unlink with runtime failures wrapped. tickAndRemove and the release helpers call this
    * form.
    */
   @Override
   public void unlink() {
      try {
         super.unlink();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.cy(" + ')');
      }
   }

   /**
    * Performs the same unlink as remove.
    */
   @Override
   public void detach() {
      super.unlink();
   }

   /**
    * Does the same as refreshAllRegions: each world's ambient sounds go to soundQueue to fade out.
    */
   static void clearAllRegions() {
      for(World region : (Iterable<World>)client.worlds) {
         for(AmbientSound current = (AmbientSound)region.ambientSounds(-817766372).first(); null != current; current = (AmbientSound)region.ambientSounds(-1131943261).next()) {
            unregister(current, -687136603);
         }
      }

   }

   /**
    * Retargets the secondary as moveSecondary does, without the flag check. An equal target keeps
    * the running fade.
    */
   void setSecondaryTarget(int target, int speed, Point point) {
      if(secondarySound != null && target != secondarySound.targetLevel) {
         secondarySound.startLevel = secondarySound.getLevel();
         secondarySound.fadeStart = Clock.now((byte)15);
         int interval = FadeTiming.duration(speed, Math.abs(secondarySound.startLevel - target), Preferences.current.getAreaVolume((byte)0), 1430913182);
         secondarySound.fadeDuration = interval;
         secondarySound.targetLevel = target;
         secondarySound.fadeCurve = point;
      }

   }

   /**
    * Performs the same secondary retarget as setSecondaryTarget.
    */
   void retargetSecondary(int target, int speed, Point point) {
      if(secondarySound != null && target != secondarySound.targetLevel) {
         secondarySound.startLevel = secondarySound.getLevel();
         secondarySound.fadeStart = Clock.now((byte)15);
         int interval = FadeTiming.duration(speed, Math.abs(secondarySound.startLevel - target), Preferences.current.getAreaVolume((byte)0), 1952313692);
         secondarySound.fadeDuration = interval;
         secondarySound.targetLevel = target;
         secondarySound.fadeCurve = point;
      }

   }

   /**
    * Static release of the secondary from Audio.mixer. Does nothing when there is none.
    */
   public static void releaseSecondaryOf(AmbientSound sound) {
      if(sound.secondarySound != null) {
         Audio.mixer.remove(sound.secondarySound);
         sound.secondarySound = null;
      }

   }

   /**
    * Performs the same secondary retarget as setSecondaryTarget and retargetSecondary.
    */
   void adjustSecondary(int target, int speed, Point point) {
      if(secondarySound != null && target != secondarySound.targetLevel) {
         secondarySound.startLevel = secondarySound.getLevel();
         secondarySound.fadeStart = Clock.now((byte)15);
         int interval = FadeTiming.duration(speed, Math.abs(secondarySound.startLevel - target), Preferences.current.getAreaVolume((byte)0), -1127311775);
         secondarySound.fadeDuration = interval;
         secondarySound.targetLevel = target;
         secondarySound.fadeCurve = point;
      }

   }

   /**
    * Primary fade step with the same interpolation as updatePrimary. In the falling case the
    * remaining fraction multiplies the span from target back to the start.
    */
   void stepPrimary() {
      if(primarySound != null) {
         int current = primarySound.getLevel();
         long elapsed = Clock.now((byte)15) - primarySound.fadeStart;
         int origin = primarySound.startLevel;
         int target = primarySound.targetLevel;
         Point point = primarySound.fadeCurve;
         int curve = primarySound.fadeDuration;
         int position;
         if(target == current) {
            position = current;
         } else {
            int newPosition;
            if(current > target) {
               newPosition = (int)((1.0D - Easing.progress(elapsed, curve, point, -2010973845)) * (double)(origin - target)) + target;
            } else {
               newPosition = (int)(Easing.progress(elapsed, curve, point, -1746515440) * (double)(target - origin)) + origin;
            }

            position = newPosition;
         }

         int newPos = position;
         if(newPos != current) {
            primarySound.setLevel(newPos);
         }
      }

   }

   /**
    * An unguarded primary fade step with the same steps as stepPrimary.
    */
   void tickPrimary() {
      if(primarySound != null) {
         int current = primarySound.getLevel();
         long elapsed = Clock.now((byte)15) - primarySound.fadeStart;
         int origin = primarySound.startLevel;
         int target = primarySound.targetLevel;
         Point point = primarySound.fadeCurve;
         int curve = primarySound.fadeDuration;
         int position;
         if(target == current) {
            position = current;
         } else {
            int newPosition;
            if(current > target) {
               newPosition = (int)((1.0D - Easing.progress(elapsed, curve, point, -32327425)) * (double)(origin - target)) + target;
            } else {
               newPosition = (int)(Easing.progress(elapsed, curve, point, 1519862119) * (double)(target - origin)) + origin;
            }

            position = newPosition;
         }

         int newPos = position;
         if(newPos != current) {
            primarySound.setLevel(newPos);
         }
      }

   }

   /**
    * Removes the secondary from Audio.mixer and clears the field. Does nothing when there is none.
    */
   void clearSecondary() {
      if(secondarySound != null) {
         Audio.mixer.remove(secondarySound);
         secondarySound = null;
      }

   }

   /**
    * Unguarded secondary step that, like updateSecondary, drops the reference once the sound is no
    * longer active.
    */
   void stepSecondary() {
      if(null != secondarySound) {
         int current = secondarySound.getLevel();
         long elapsed = Clock.now((byte)15) - secondarySound.fadeStart;
         int origin = secondarySound.startLevel;
         int target = secondarySound.targetLevel;
         Point point = secondarySound.fadeCurve;
         int curve = secondarySound.fadeDuration;
         int position;
         if(current == target) {
            position = current;
         } else {
            int newPosition;
            if(current > target) {
               newPosition = (int)((double)(origin - target) * (1.0D - Easing.progress(elapsed, curve, point, -2105308077))) + target;
            } else {
               newPosition = (int)(Easing.progress(elapsed, curve, point, -835687467) * (double)(target - origin)) + origin;
            }

            position = newPosition;
         }

         int newPos = position;
         if(newPos != current) {
            secondarySound.setLevel(newPos);
         }

         if(!secondarySound.isActive()) {
            secondarySound = null;
         }
      }

   }

   /**
    * Scales value by part / whole when part is below whole, and otherwise returns value unchanged.
    * Value 200 with part 1 and whole 4 gives 200 * 0.25 = 50, and part 4 with whole 4 gives 200.
    * The product is truncated toward 0, so 10 with part 1 and whole 3 gives 3.
    */
   static int scaleByRatio(int value, int part, int whole) {
      if(part >= whole) {
         return value;
      }

      return (int)(value * ((float)part / whole));
   }

   /**
    * Loads a looping primary in the same way as loadPrimaryAt: created at volume, loop count -1,
    * added to Audio.mixer and not started.
    */
   void loadPrimarySound(int soundId, int volume) {
      int typeIndex = Archives.soundEffects.getGroupFileCount(soundId, (byte)-29) - 1;
      SoundTable table = SoundTable.load(Archives.soundEffects, soundId, typeIndex);
      if(table != null) {
         SoundStream stream;
         if(typeIndex == 0) {
            stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
         } else {
            if(1 != typeIndex) {
               return;
            }

            stream = table.decode();
         }

         ActiveSound active = ActiveSound.create(stream, 100, volume);
         if(active == null) {
            return;
         }

         active.setLoops(-1);
         Audio.mixer.add(active);
         primarySound = active;
      }

   }

   /**
    * Static step of the secondary fade. It clears the field once the sound stops being active,
    * which reopens the background countdown.
    */
   public static void updateSecondaryOf(AmbientSound sound) {
      if(null != sound.secondarySound) {
         int current = sound.secondarySound.getLevel();
         long elapsed = Clock.now((byte)15) - sound.secondarySound.fadeStart;
         int origin = sound.secondarySound.startLevel;
         int target = sound.secondarySound.targetLevel;
         Point point = sound.secondarySound.fadeCurve;
         int curve = sound.secondarySound.fadeDuration;
         int position;
         if(current == target) {
            position = current;
         } else {
            int newPosition;
            if(current > target) {
               newPosition = (int)((double)(origin - target) * (1.0D - Easing.progress(elapsed, curve, point, 663264742))) + target;
            } else {
               newPosition = (int)(Easing.progress(elapsed, curve, point, -514377052) * (double)(target - origin)) + origin;
            }

            position = newPosition;
         }

         int newPos = position;
         if(newPos != current) {
            sound.secondarySound.setLevel(newPos);
         }

         if(!sound.secondarySound.isActive()) {
            sound.secondarySound = null;
         }
      }

   }

   /**
    * Loads a looping primary in the same way as loadPrimaryAt. It returns quietly when the table,
    * the type index or the ActiveSound is unusable.
    */
   void loadPrimaryFor(int soundId, int volume) {
      int typeIndex = Archives.soundEffects.getGroupFileCount(soundId, (byte)-35) - 1;
      SoundTable table = SoundTable.load(Archives.soundEffects, soundId, typeIndex);
      if(table != null) {
         SoundStream stream;
         if(typeIndex == 0) {
            stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
         } else {
            if(1 != typeIndex) {
               return;
            }

            stream = table.decode();
         }

         ActiveSound active = ActiveSound.create(stream, 100, volume);
         if(active == null) {
            return;
         }

         active.setLoops(-1);
         Audio.mixer.add(active);
         primarySound = active;
      }

   }

   /**
    * Another primary loader with the same steps as loadPrimaryAt.
    */
   void loadPrimaryById(int soundId, int volume) {
      int typeIndex = Archives.soundEffects.getGroupFileCount(soundId, (byte)-124) - 1;
      SoundTable table = SoundTable.load(Archives.soundEffects, soundId, typeIndex);
      if(table != null) {
         SoundStream stream;
         if(typeIndex == 0) {
            stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
         } else {
            if(1 != typeIndex) {
               return;
            }

            stream = table.decode();
         }

         ActiveSound active = ActiveSound.create(stream, 100, volume);
         if(active == null) {
            return;
         }

         active.setLoops(-1);
         Audio.mixer.add(active);
         primarySound = active;
      }

   }

   /**
    * Another background starter with the same steps as startRandomBackground, including the random
    * pick and the redrawn countdown.
    */
   void startRandomBackgroundAt(int[] soundIds, int volume) {
      int id = soundIds[(int)(Math.random() * (double)soundIds.length)];
      int typeIndex = Archives.soundEffects.getGroupFileCount(id, (byte)-110) - 1;
      SoundTable table = SoundTable.load(Archives.soundEffects, id, typeIndex);
      if(table != null) {
         SoundStream stream;
         if(typeIndex == 0) {
            stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
         } else {
            if(typeIndex != 1) {
               return;
            }

            stream = table.decode();
         }

         ActiveSound active = ActiveSound.create(stream, 100, volume);
         if(null == active) {
            return;
         }

         active.setLoops(0);
         Audio.mixer.add(active);
         active.start();
         secondarySound = active;
         backgroundCountdown = RandomRange.between(-315377807 * backgroundDelayMin, 282059221 * backgroundDelayMax, 131874505) * -373095675;
      }

   }

   int getMaxYRaw() {
      return maxY * 1835506585;
   }

   int getMinXValue() {
      return -1252609781 * minX;
   }

   /**
    * Re-resolves the definition through refreshSoundStateStatic, passing the flag value 0 it
    * requires.
    */
   public void refreshSoundState() {
      refreshSoundStateStatic(this, (byte)0);
   }

   static int computeFadeDistanceScaled(int x, int y, AmbientSound sound) {
      World world = client.worlds.get(-686711829 * sound.regionKey, (byte)1);
      ScenePoint bounds1 = ColorKeys.toScenePoint(world, sound.minX * -1252609781, sound.minY * 1899711959, (byte)50);
      ScenePoint bounds2 = ColorKeys.toScenePoint(world, 127429897 * sound.maxX, 1835506585 * sound.maxY, (byte)124);
      int x1 = (int)bounds1.x;
      int y1 = (int)bounds1.y;
      int x2 = (int)bounds2.x;
      int y2 = (int)bounds2.y;
      bounds1.release(-804947546);
      bounds2.release(-804947546);
      return Math.max(Geometry.distanceToRect(x, y, x1, y1, x2, y2, -1224981133) - 64, 0);
   }

   /**
    * Removes the secondary from Audio.mixer and clears the field.
    */
   void stopSecondaryAlt() {
      if(secondarySound != null) {
         Audio.mixer.remove(secondarySound);
         secondarySound = null;
      }

   }

   /**
    * Instance form of refreshSoundStateStatic without the flag. It copies the transformed
    * definition's parameters, or the fixed no-definition values, and sets dirty when the sound id
    * changes. soundDef is dereferenced unconditionally, so it must be non-null.
    */
   void reloadDefinition() {
      int previousId = -1203626699 * soundEffectId;
      SoundDefinition definition = soundDef.transform(-1487339500);
      if(null != definition) {
         soundEffectId = 2036860515 * definition.soundEffectId;
         outerRadius = Coordinates.tilesToLocal(definition.outerRadius * -22639547, -355008838) * 1511670481;
         innerRadius = Math.max(Coordinates.tilesToLocal(-1714304273 * definition.innerRadius - 1, -355008838), 0) * -561715109;
         backgroundDelayMin = definition.backgroundDelayMin * -223191153;
         backgroundDelayMax = definition.backgroundDelayMax * 2095415115;
         backgroundSoundIds = definition.backgroundSoundIds;
         nearPoint = definition.nearPoint;
         farPoint = definition.farPoint;
         fadeInSpeed = -1044512077 * definition.fadeInSpeed;
         originPoint = definition.originPoint;
         fadeOutSpeed = 213393279 * definition.fadeOutSpeed;
      } else {
         soundEffectId = 1395978979;
         outerRadius = 0;
         innerRadius = 0;
         backgroundDelayMin = 0;
         backgroundDelayMax = 0;
         backgroundSoundIds = null;
         nearPoint = SoundDefinition.defaultNearPoint;
         originPoint = SoundDefinition.defaultOriginPoint;
         fadeOutSpeed = 675553492;
         farPoint = SoundDefinition.defaultFarPoint;
         fadeInSpeed = -605321436;
      }

      // The sounds already playing are not touched here. Setting dirty leaves it to the next
      // update to fade them out and release them.
      if(-1203626699 * soundEffectId != previousId) {
         dirty = true;
      }

   }

   /**
    * Removes the secondary from Audio.mixer and clears the field.
    */
   void dropSecondary() {
      if(secondarySound != null) {
         Audio.mixer.remove(secondarySound);
         secondarySound = null;
      }

   }

   /**
    * Static read of the area's plane with runtime failures wrapped.
    */
   public static int getPlaneStatic(AmbientSound sound, int unused) {
      if(sound == null) {
         sound.getMinXTile(unused);
      }

      try {
         return sound.plane * 1915964479;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.am(" + ')');
      }
   }

   /**
    * Another definition refresh with the same steps as reloadDefinition. Dirty is set only for a
    * changed id, and other changed parameters act on the next update directly.
    */
   void refreshDefinition() {
      int previousId = -1203626699 * soundEffectId;
      SoundDefinition definition = soundDef.transform(154340614);
      if(null != definition) {
         soundEffectId = 2036860515 * definition.soundEffectId;
         outerRadius = Coordinates.tilesToLocal(definition.outerRadius * -22639547, -355008838) * 1511670481;
         innerRadius = Math.max(Coordinates.tilesToLocal(-1714304273 * definition.innerRadius - 1, -355008838), 0) * -561715109;
         backgroundDelayMin = definition.backgroundDelayMin * -223191153;
         backgroundDelayMax = definition.backgroundDelayMax * 2095415115;
         backgroundSoundIds = definition.backgroundSoundIds;
         nearPoint = definition.nearPoint;
         farPoint = definition.farPoint;
         fadeInSpeed = -1044512077 * definition.fadeInSpeed;
         originPoint = definition.originPoint;
         fadeOutSpeed = 213393279 * definition.fadeOutSpeed;
      } else {
         soundEffectId = 1395978979;
         outerRadius = 0;
         innerRadius = 0;
         backgroundDelayMin = 0;
         backgroundDelayMax = 0;
         backgroundSoundIds = null;
         nearPoint = SoundDefinition.defaultNearPoint;
         originPoint = SoundDefinition.defaultOriginPoint;
         fadeOutSpeed = 675553492;
         farPoint = SoundDefinition.defaultFarPoint;
         fadeInSpeed = -605321436;
      }

      if(-1203626699 * soundEffectId != previousId) {
         dirty = true;
      }

   }

   /**
    * Another primary loader with the same steps as loadPrimaryAt.
    */
   void loadPrimaryNow(int soundId, int volume) {
      int typeIndex = Archives.soundEffects.getGroupFileCount(soundId, (byte)-8) - 1;
      SoundTable table = SoundTable.load(Archives.soundEffects, soundId, typeIndex);
      if(table != null) {
         SoundStream stream;
         if(typeIndex == 0) {
            stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
         } else {
            if(1 != typeIndex) {
               return;
            }

            stream = table.decode();
         }

         ActiveSound active = ActiveSound.create(stream, 100, volume);
         if(active == null) {
            return;
         }

         active.setLoops(-1);
         Audio.mixer.add(active);
         primarySound = active;
      }

   }

   /**
    * Removes the primary from Audio.mixer and clears the field, so the next audible update may
    * load it again.
    */
   void clearPrimary() {
      if(primarySound != null) {
         Audio.mixer.remove(primarySound);
         primarySound = null;
      }

   }

   int getOuterRadiusValue() {
      return outerRadius * 30889521;
   }

   /**
    * Static release of the primary from Audio.mixer. Does nothing when there is none.
    */
   public static void releasePrimaryOf(AmbientSound sound) {
      if(sound.primarySound != null) {
         Audio.mixer.remove(sound.primarySound);
         sound.primarySound = null;
      }

   }

   /**
    * Upper y corner in local units, read through a static entry with runtime failures wrapped.
    */
   public static int getMaxYStatic(AmbientSound sound, int unused) {
      if(sound == null) {
         return sound.getMinYValue(unused);
      }

      try {
         return sound.maxY * 1835506585;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.af(" + ')');
      }
   }

   /**
    * Reads a string from the packet buffer through TextCodec.readString, with any runtime failure
    * wrapped.
    */
   public static String readText(PacketBuffer buffer, int unused) {
      try {
         return TextCodec.readString(buffer, 32767, 1993958308);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ag(" + ')');
      }
   }

   /**
    * Fade-out step with the same steps as updateAndRelease. Both sounds head to 0 at fadeOutSpeed,
    * and once both read 0 they are released and the area is unlinked.
    */
   public static void updateAndReleaseChecked(AmbientSound sound) {
      if(sound == null) {
         sound.unregisterNow();
         return;
      }

      moveAmbient(sound, 0, -297601409 * sound.fadeOutSpeed, sound.originPoint, (byte)-61);
      sound.moveSecondary(0, -297601409 * sound.fadeOutSpeed, sound.originPoint, (byte)27);
      sound.updatePrimary((byte)-1);
      sound.updateSecondary(-2038697432);
      if(getSoundLevel(sound.primarySound) == 0 && getSoundLevel(sound.secondarySound) == 0) {
         sound.releasePrimary(-784863104);
         sound.releaseSecondary(1510917926);
         sound.unlink();
      }

   }

   // Handles the db find and lookup opcodes 7500-7507; returns 2 for any other opcode.
   static int runDbOpcode(int opcode, ScriptFrame frame, boolean flag, int guard) {
      try {
         // Find: takes a value and then a column id from the int stack, searches that column's
         // index, and keeps the matching row ids in DbFind.results with an iterator over them.
         // 7500 then writes the number of matches. A column without an index throws
         // RuntimeException.
         if(7500 == opcode) {
            if(guard <= 1979410702) {
               throw new IllegalStateException();
            }

            Object value = ScriptValues.toObject(Interpreter.intStack[(IntStack.size -= -1793120611) * 327716789], 2041649142);
            int columnId = Interpreter.intStack[(IntStack.size -= -1793120611) * 327716789];
            DbIndex index = DbIndexes.forColumn(columnId, (byte)-62);
            if(index == null) {
               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException();
            }

            DbFind.results = index.find(value, TupleIds.fromColumn(columnId, 794763681), 1526239520);
            if(null != DbFind.results) {
               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }

               // The table of the searched column is recorded in client.findTableId, so that 7507
               // can check that a refinement targets the same table.
               client.findTableId = TableIds.fromColumn(columnId, -519592981) * -325293249;
               DbFindIteration.iterator = DbFind.results.iterator();
               if(opcode == 7500) {
                  Interpreter.intStack[(IntStack.size -= 1793120611) * 327716789 - 1] = DbFind.results.size();
               }
            } else {
               // With no match the iterator is cleared, so 7501 yields -1 straight away.
               client.findTableId = 325293249;
               DbFindIteration.iterator = null;
               if(7500 == opcode) {
                  if(guard <= 1979410702) {
                     throw new IllegalStateException();
                  }

                  Interpreter.intStack[(IntStack.size -= 1793120611) * 327716789 - 1] = 0;
               }
            }

            return 1;
         }

         // Next: writes the next row id from the find iterator, or -1 when there is no iterator or
         // it is exhausted.
         if(7501 == opcode) {
            if(DbFindIteration.iterator != null) {
               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }

               if(DbFindIteration.iterator.hasNext()) {
                  if(guard <= 1979410702) {
                     throw new IllegalStateException();
                  }

                  Interpreter.intStack[(IntStack.size -= 1793120611) * 327716789 - 1] = (Integer)DbFindIteration.iterator.next();
                  return 1;
               }
            }

            Interpreter.intStack[(IntStack.size -= 1793120611) * 327716789 - 1] = -1;
            return 1;
         }

         // Lookup: takes a row id, a column id and a value index from the int stack and writes the
         // selected fields of that row's column, strings to the string stack and everything else
         // to the int stack.
         if(7502 == opcode) {
            if(guard <= 1979410702) {
               throw new IllegalStateException();
            }

            IntStack.size -= -1084394537;
            int rowId = Interpreter.intStack[IntStack.size * 327716789];
            int columnId = Interpreter.intStack[IntStack.size * 327716789 + 1];
            int valueIndex = Interpreter.intStack[2 + 327716789 * IntStack.size];
            int tableId = TableIds.fromColumn(columnId, 1673904313);
            int columnIndex = ColumnIds.fromColumn(columnId, (byte)36);
            int tupleIndex = TupleIds.fromColumn(columnId, 1376536887);
            DbRow row = DbRows.get(rowId, 185472044);
            DbTableType tableType = DbTableTypes.get(tableId, -1689231098);
            // types holds one entry per field of the column's tuple. A tuple index of 0 or more
            // narrows the output to that single field: with 3 fields and tuple index 1, start is 1
            // and length is 2. An index at or past the field count throws with the requested index
            // and the maximum.
            int[] types = tableType.columnTypes[columnIndex];
            int start = 0;
            int length = types.length;
            if(tupleIndex >= 0) {
               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }

               if(tupleIndex >= length) {
                  if(guard <= 1979410702) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException("Tuple index out-of-bounds. Requested: " + tupleIndex + ", Max: " + length);
               }

               start = tupleIndex;
               length = 1 + tupleIndex;
            }

            // When the row has no values for this column, the table's defaults for the column are
            // used, if the table has any.
            Object[] values = row.getColumn(columnIndex, (byte)30);
            if(null == values && null != tableType.defaultValues) {
               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }

               values = tableType.defaultValues[columnIndex];
            }

            // With no values at all, each selected field gets its type's default: an empty string
            // for strings and VarTypeDefaults.defaultInt for the rest.
            if(values == null) {
               for(int t = start; t < length; t++) {
                  if(guard <= 1979410702) {
                     throw new IllegalStateException();
                  }

                  int typeId = types[t];
                  BaseVarType varType = ScriptVarTypes.forId(typeId, -1703539756);
                  if(BaseVarType.STRING == varType) {
                     if(guard <= 1979410702) {
                        throw new IllegalStateException();
                     }

                     Interpreter.stringStack[(StringStack.size += 831964661) * -1595015587 - 1] = "";
                  } else {
                     Interpreter.intStack[(IntStack.size -= 1793120611) * 327716789 - 1] = VarTypeDefaults.defaultInt(typeId, -1076424721);
                  }
               }

               return 1;
            }

            // Values are stored flat, one group of types.length entries after another, and rows
            // counts those groups. For example, 6 values for 3 fields give 2 groups.
            int rows = values.length / types.length;
            if(valueIndex >= 0) {
               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }

               if(valueIndex < rows) {
                  for(int t = start; t < length; t++) {
                     if(guard <= 1979410702) {
                        throw new IllegalStateException();
                     }

                     // slot addresses field t of group valueIndex. With 3 fields, valueIndex 1 and
                     // t 2, slot is 2 + 1 * 3 = 5.
                     int slot = t + valueIndex * types.length;
                     if(ScriptVarTypes.forId(types[t], -1703539756) == BaseVarType.STRING) {
                        Interpreter.stringStack[(StringStack.size += 831964661) * -1595015587 - 1] = (String)values[slot];
                     } else {
                        Interpreter.intStack[(IntStack.size -= 1793120611) * 327716789 - 1] = (Integer)values[slot];
                     }
                  }

                  return 1;
               }

               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }
            }

            // A negative value index, or one at or past the group count, ends here with
            // RuntimeException.
            throw new RuntimeException();
         }

         // Count: takes a row id and a column id and writes how many value groups that column
         // holds. It falls back to the table defaults and writes 0 when there are none.
         if(7503 == opcode) {
            if(guard <= 1979410702) {
               throw new IllegalStateException();
            }

            IntStack.size -= 708726074;
            int rowId = Interpreter.intStack[327716789 * IntStack.size];
            int columnId = Interpreter.intStack[1 + 327716789 * IntStack.size];
            int count = 0;
            int tableId = TableIds.fromColumn(columnId, 525047087);
            int columnIndex = ColumnIds.fromColumn(columnId, (byte)-43);
            DbRow row = DbRows.get(rowId, 74053870);
            DbTableType tableType = DbTableTypes.get(tableId, -1952472771);
            int[] types = tableType.columnTypes[columnIndex];
            Object[] values = row.getColumn(columnIndex, (byte)16);
            if(values == null) {
               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }

               if(tableType.defaultValues != null) {
                  if(guard <= 1979410702) {
                     throw new IllegalStateException();
                  }

                  values = tableType.defaultValues[columnIndex];
               }
            }

            if(null != values) {
               // For example, 9 values for 3 fields give a count of 3.
               count = values.length / types.length;
            }

            Interpreter.intStack[(IntStack.size -= 1793120611) * 327716789 - 1] = count;
            return 1;
         }

         // Table find: takes a table id, runs find with arguments 0 and 0 on that table's index,
         // and keeps the result as 7500 does, recording the table for later refinement. It writes
         // the result count, or 0 when the find returns null. A table without an index throws
         // RuntimeException.
         if(opcode == 7504) {
            if(guard <= 1979410702) {
               throw new IllegalStateException();
            }

            IntStack.size -= -1793120611;
            int tableId = Interpreter.intStack[327716789 * IntStack.size];
            DbIndex index = DbTableIndexes.forTable(tableId, (byte)30);
            if(index == null) {
               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException();
            }

            DbFind.results = index.find(0, 0, 897806595);
            int count = 0;
            if(null != DbFind.results) {
               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }

               client.findTableId = -325293249 * tableId;
               DbFindIteration.iterator = DbFind.results.iterator();
               count = DbFind.results.size();
            }

            if(7504 == opcode) {
               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }

               Interpreter.intStack[(IntStack.size -= 1793120611) * 327716789 - 1] = count;
            }

            return 1;
         }

         // Row table: takes a row id and writes the id of the table the row belongs to.
         if(opcode == 7505) {
            if(guard <= 1979410702) {
               throw new IllegalStateException();
            }

            DbRow row = DbRows.get(Interpreter.intStack[(IntStack.size -= -1793120611) * 327716789], -1025755910);
            Interpreter.intStack[(IntStack.size -= 1793120611) * 327716789 - 1] = -1403723051 * row.tableId;
            return 1;
         }

         // Indexed result: takes a position and writes the row id at that position of the current
         // results, or -1 when there are no results or the position is outside 0 to size - 1. The
         // iterator is left where it was.
         if(7506 == opcode) {
            if(guard <= 1979410702) {
               throw new IllegalStateException();
            }

            int position = Interpreter.intStack[(IntStack.size -= -1793120611) * 327716789];
            int result = -1;
            if(DbFind.results != null) {
               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }

               if(position >= 0 && position < DbFind.results.size()) {
                  if(guard <= 1979410702) {
                     throw new IllegalStateException();
                  }

                  result = (Integer)DbFind.results.get(position);
               }
            }

            Interpreter.intStack[(IntStack.size -= 1793120611) * 327716789 - 1] = result;
            return 1;
         }

         // Refine: takes a value and a column id as 7500 does, narrows the current results to the
         // rows that also match in that column, then resets the iterator and writes the new count.
         if(7507 == opcode) {
            if(guard <= 1979410702) {
               throw new IllegalStateException();
            }

            Object value = ScriptValues.toObject(Interpreter.intStack[(IntStack.size -= -1793120611) * 327716789], -222023397);
            int columnId = Interpreter.intStack[(IntStack.size -= -1793120611) * 327716789];
            DbIndex index = DbIndexes.forColumn(columnId, (byte)-115);
            if(index == null) {
               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException();
            }

            // The refining column must belong to the table of the last recorded find, as
            // client.findTableId holds it; otherwise it throws.
            if(TableIds.fromColumn(columnId, 958267933) != client.findTableId * -1381956417) {
               throw new RuntimeException();
            }

            // With no search, or one that found nothing, there is nothing to refine: it throws.
            if(DbFind.results == null || DbFind.results.isEmpty()) {
               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }

               if(DbFind.results == null || DbFind.results.isEmpty()) {
                  if(guard <= 1979410702) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException();
               }
            }

            List list = index.find(value, TupleIds.fromColumn(columnId, 1097171235), 1049517983);
            // The results are copied into a new LinkedList before retainAll, so the narrowing
            // changes only this copy and not the list object the earlier find returned. Results 4,
            // 7, 9 with matches 7, 9, 12 leave 7, 9 and write 2. A null match list empties the
            // results and writes 0.
            DbFind.results = new LinkedList<>(DbFind.results);
            if(null != list) {
               if(guard <= 1979410702) {
                  throw new IllegalStateException();
               }

               DbFind.results.retainAll(list);
            } else {
               DbFind.results.clear();
            }

            DbFindIteration.iterator = DbFind.results.iterator();
            if(7507 == opcode) {
               Interpreter.intStack[(IntStack.size -= 1793120611) * 327716789 - 1] = DbFind.results.size();
            }

            return 1;
         }

         return 2;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ck(" + ')');
      }
   }

   /**
    * Instance form of loadPrimary with the same flag rule: once a table is found the flag must be
    * above 4.
    */
   void loadPrimaryTyped(int soundId, int volume, byte flag) {
      try {
         int typeIndex = Archives.soundEffects.getGroupFileCount(soundId, (byte)-62) - 1;
         SoundTable table = SoundTable.load(Archives.soundEffects, soundId, typeIndex);
         if(table != null) {
            if(flag <= 4) {
               throw new IllegalStateException();
            }

            SoundStream stream;
            if(typeIndex == 0) {
               stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
            } else {
               if(1 != typeIndex) {
                  return;
               }

               stream = table.decode();
            }

            ActiveSound active = ActiveSound.create(stream, 100, volume);
            if(active == null) {
               if(flag <= 4) {
                  throw new IllegalStateException();
               }

               return;
            }

            active.setLoops(-1);
            Audio.mixer.add(active);
            primarySound = active;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.au(" + ')');
      }
   }

   int getPlaneValue(int unused) {
      try {
         return 1915964479 * plane;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ar(" + ')');
      }
   }

   /**
    * Another background starter with the same steps as startRandomBackground. An empty soundIds
    * throws ArrayIndexOutOfBoundsException.
    */
   void startRandomBackgroundAlt(int[] soundIds, int volume) {
      int id = soundIds[(int)(Math.random() * (double)soundIds.length)];
      int typeIndex = Archives.soundEffects.getGroupFileCount(id, (byte)-127) - 1;
      SoundTable table = SoundTable.load(Archives.soundEffects, id, typeIndex);
      if(table != null) {
         SoundStream stream;
         if(typeIndex == 0) {
            stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
         } else {
            if(typeIndex != 1) {
               return;
            }

            stream = table.decode();
         }

         ActiveSound active = ActiveSound.create(stream, 100, volume);
         if(null == active) {
            return;
         }

         active.setLoops(0);
         Audio.mixer.add(active);
         active.start();
         secondarySound = active;
         backgroundCountdown = RandomRange.between(-315377807 * backgroundDelayMin, 282059221 * backgroundDelayMax, 131874505) * -373095675;
      }

   }

   /**
    * Instance entry to refreshSoundStateStatic. The flag must be 0 whenever a definition resolves
    * or the id changes.
    */
   void loadSoundDataFull(byte flag) {
      refreshSoundStateStatic(this, flag);
   }

   int getInnerRadiusValue(int unused) {
      try {
         return -1922168877 * innerRadius;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.ao(" + ')');
      }
   }

   /**
    * Instance form of loadRandomSound with the same guard rule, which sets secondarySound and
    * redraws backgroundCountdown on success.
    */
   void loadRandomSoundFull(int[] soundIds, int volume, int guard) {
      try {
         int id = soundIds[(int)(Math.random() * (double)soundIds.length)];
         int typeIndex = Archives.soundEffects.getGroupFileCount(id, (byte)-100) - 1;
         SoundTable table = SoundTable.load(Archives.soundEffects, id, typeIndex);
         if(table != null) {
            if(guard != 341321924) {
               throw new IllegalStateException();
            }

            SoundStream stream;
            if(typeIndex == 0) {
               if(guard != 341321924) {
                  throw new IllegalStateException();
               }

               stream = table.resample(AudioSettings.sampleRate(Preferences.current, -1171752513));
            } else {
               if(typeIndex != 1) {
                  return;
               }

               if(guard != 341321924) {
                  throw new IllegalStateException();
               }

               stream = table.decode();
            }

            ActiveSound active = ActiveSound.create(stream, 100, volume);
            if(null == active) {
               if(guard != 341321924) {
                  throw new IllegalStateException();
               }

               return;
            }

            active.setLoops(0);
            Audio.mixer.add(active);
            active.start();
            secondarySound = active;
            backgroundCountdown = RandomRange.between(-315377807 * backgroundDelayMin, 282059221 * backgroundDelayMax, 131874505) * -373095675;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cq.az(" + ')');
      }
   }

   /**
    * Inherited toString, the text that describe returns.
    */
   private String super$toString() {
      return super.toString();
   }
}
