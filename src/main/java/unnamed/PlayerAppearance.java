/*
 * Holds a player's look and turns it into a cached body model, a head-only model merger, a compact
 * id or a serialized record. The look is made of per-slot kit and item ids, five body color
 * indexes, gender, optional per-slot texture overrides and an optional NPC transform. Slot values
 * are coded by range: 0 is empty, 256 to 2047 is a kit (catalog index plus 256), and 2048 and
 * above is an item (item id plus 2048). Most mutators end by recomputing a table-driven hash over
 * equipment, overrides, colors and gender; that hash keys the shared modelCache and idCache, and a
 * changed hash evicts the old model. Several numeric fields are stored scaled by one constant and
 * read back through a paired constant. Many methods exist in more than one form, differing only in
 * a guard argument that must pass a fixed test or the call throws or returns early.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.ColorTextureOverride;
import net.runelite.api.PlayerComposition;
import net.runelite.api.kit.KitType;

/**
 * Implements the RuneLite PlayerComposition view. The getters expose the live equipmentIds and
 * colors arrays, the decoded gender and the decoded NPC id, and setHash triggers a rehash.
 */
public class PlayerAppearance implements PlayerComposition {
	/**
	 * Appearance hash, written multiplied by -5952686814464238815L and read multiplied by
	 * 5134927487433058529L. New code must keep this pairing, or cache keys will not match the
	 * entries stored by the builders.
	 */
	long hash;
	/**
	 * Key of the last model this instance built and cached, written times -6230193929615794087L
	 * and read times -2534806694966286359L. A decoded value of -1 means no fallback model is
	 * looked up.
	 */
	long lastModelHash;
	/**
	 * Second per-part palette: row i is indexed by colors[i], and an index at or past the row's
	 * end adds no recolor for that part.
	 */
	public static short[][] recolors;
	/**
	 * Shared by every instance: a 260-entry LRU of built models, keyed by appearance hash, or by
	 * that hash with head and beard swaps XORed in.
	 */
	public static LruCache modelCache = new LruCache(260);
	// Maps appearance hashes to compact ids
	public static StringSizer idCache = new StringSizer(16, CacheType.DEFAULT);
	/**
	 * Matches the literal 256 used throughout to mark kit values.
	 */
	static final int KIT_OFFSET = 256;
	// Base kit ids per slot
	int[] baseKits;
	// Equipped item or kit ids per slot
	int[] equipmentIds;
	// Indexed body colors
	int[] colors;
	/**
	 * Next compact id, shared by all instances, kept scaled by 721221853 and read through
	 * 629514101.
	 */
	public static int idCounter = 0;
	/**
	 * Stored times 101631353 and read times -941255479; a decoded 1 counts as female in isFemale.
	 */
	public int gender;
	/**
	 * NPC id this player is drawn as, stored times 361232867 and read times 1504383947. A decoded
	 * -1 means none; any other value sends model building to that NPC's model.
	 */
	int transformedNpcId;
	public static final int ITEM_TYPE_COUNT = 62;
	/**
	 * Stored times 151397069 by the look setters and read back only by the copy constructor.
	 */
	public int renderSeed = -151397069;
	public static final int ITEM_OFFSET = 2048;
	/**
	 * When true, every rehash evicts the previous cache entry even if the hash did not change, so
	 * the next model request rebuilds.
	 */
	boolean dirty;
	/**
	 * Per-slot overrides indexed like equipmentIds. When non-null, the array needs an entry at
	 * each index that holds an item, because model building reads textureOverrides[i] for those
	 * slots.
	 */
	Container[] textureOverrides;
	static final int PART_LIMIT = 23;

	/**
	 * Overrides and dirty are set before setAll because setAll rehashes, and the hash folds in the
	 * overrides and checks dirty to decide eviction.
	 */
	public void loadLook(int[] kits, int[] equipment, Container[] overrides, boolean dirty, int[] colorIndexes, int gen, int npcId, int seed) {
		this.textureOverrides = overrides;
		this.dirty = dirty;
		renderSeed = 151397069 * seed;
		setAll(kits, equipment, colorIndexes, gen, npcId, (byte) 88);
	}

	// CRC-64 style hash over equipment, texture overrides, colors and gender
	public static void updateHashStatic(PlayerAppearance appearance) {
		if (appearance == null) {
			appearance.getGender();
		}
		// The decoded old hash is kept so its model can be evicted if the new hash differs.
		long previous = 5134927487433058529L * appearance.hash;
		long[] table = PacketBuffer.crc64Table;
		// Resetting to a fixed start value makes the result depend only on the current state, not
		// on earlier hashes.
		appearance.hash = 5952686814464238815L;
		// Each of the 12 slot values is folded as four bytes, high byte first. Each step shifts
		// the running value right 8 bits and XORs in the table entry chosen by the low byte of the
		// running value XOR the input byte.
		for (int i = 0; i < 12; i++) {
			appearance.hash = -5952686814464238815L * (appearance.hash * 5134927487433058529L >>> 8
					^ table[(int) ((5134927487433058529L * appearance.hash ^ appearance.equipmentIds[i] >> 24) & 0xffL)]);
			appearance.hash = (5134927487433058529L * appearance.hash >>> 8
					^ table[(int) ((appearance.hash * 5134927487433058529L ^ appearance.equipmentIds[i] >> 16) & 0xffL)]) * -5952686814464238815L;
			appearance.hash = (appearance.hash * 5134927487433058529L >>> 8
					^ table[(int) ((appearance.hash * 5134927487433058529L ^ appearance.equipmentIds[i] >> 8) & 0xffL)]) * -5952686814464238815L;
			appearance.hash = (appearance.hash * 5134927487433058529L >>> 8
					^ table[(int) ((5134927487433058529L * appearance.hash ^ appearance.equipmentIds[i]) & 0xffL)]) * -5952686814464238815L;
		}
		// Overrides fold the low 16 bits of each color and texture replacement, high byte then
		// low. Null arrays and null entries are skipped and add nothing to the hash.
		if (appearance.textureOverrides != null) {
			for (int i = 0; i < appearance.textureOverrides.length; i++) {
				if (appearance.textureOverrides[i] != null) {
					if (null != appearance.textureOverrides[i].colorReplacements) {
						for (int j = 0; j < appearance.textureOverrides[i].colorReplacements.length; j++) {
							appearance.hash = -5952686814464238815L * (5134927487433058529L * appearance.hash >>> 8
									^ table[(int) ((appearance.hash * 5134927487433058529L ^ appearance.textureOverrides[i].colorReplacements[j] >> 8) & 0xffL)]);
							appearance.hash = -5952686814464238815L * (5134927487433058529L * appearance.hash >>> 8
									^ table[(int) ((appearance.hash * 5134927487433058529L ^ appearance.textureOverrides[i].colorReplacements[j]) & 0xffL)]);
						}
					}
					if (appearance.textureOverrides[i].textureReplacements != null) {
						for (int j = 0; j < appearance.textureOverrides[i].textureReplacements.length; j++) {
							appearance.hash = -5952686814464238815L * (5134927487433058529L * appearance.hash >>> 8
									^ table[(int) ((5134927487433058529L * appearance.hash ^ appearance.textureOverrides[i].textureReplacements[j] >> 8) & 0xffL)]);
							appearance.hash = -5952686814464238815L * (5134927487433058529L * appearance.hash >>> 8
									^ table[(int) ((5134927487433058529L * appearance.hash ^ appearance.textureOverrides[i].textureReplacements[j]) & 0xffL)]);
						}
					}
				}
			}
		}
		// Only the low byte of each of the five colors is folded, so color indexes 1 and 257 give
		// the same hash.
		for (int i = 0; i < 5; i++) {
			appearance.hash = -5952686814464238815L * (appearance.hash * 5134927487433058529L >>> 8
					^ table[(int) ((5134927487433058529L * appearance.hash ^ appearance.colors[i]) & 0xffL)]);
		}
		// Gender is folded last, as a single byte.
		appearance.hash = (5134927487433058529L * appearance.hash >>> 8
				^ table[(int) ((appearance.hash * 5134927487433058529L ^ -941255479 * appearance.gender) & 0xffL)]) * -5952686814464238815L;
		// Evicts the old model when a nonzero previous hash differs from the new one, or whenever
		// dirty is set. With dirty set and a previous hash of 0, key 0 is removed.
		if (0L != previous && previous != 5134927487433058529L * appearance.hash || appearance.dirty) {
			modelCache.remove(previous);
		}
	}

	/**
	 * Copies the other look's arrays with Arrays.copyOf, so later edits to either instance's ids
	 * or colors do not reach the other. The override array itself is copied, but its Container
	 * entries are shared. A null argument leaves every array unset. Gender, NPC id and seed are
	 * decoded before the call because setLook scales them again.
	 */
	PlayerAppearance(PlayerAppearance other) {
		gender = 0;
		dirty = false;
		if (null == other) {
			return;
		}
		setLook(Arrays.copyOf(other.baseKits, other.baseKits.length), Arrays.copyOf(other.equipmentIds, other.equipmentIds.length),
				other.textureOverrides != null ? Arrays.copyOf(other.textureOverrides, other.textureOverrides.length) : null, false,
				Arrays.copyOf(other.colors, other.colors.length), other.gender * -941255479, other.transformedNpcId * 1504383947, other.renderSeed * 1035639301,
				4273917);
	}

	/**
	 * Guarded form of loadLook: a RuntimeException from setAll is wrapped by ErrorWrapper with a
	 * tag and rethrown.
	 */
	public void setLook(int[] kits, int[] equipment, Container[] overrides, boolean dirty, int[] colorIndexes, int gen, int npcId, int seed, int guard) {
		try {
			this.textureOverrides = overrides;
			this.dirty = dirty;
			renderSeed = 151397069 * seed;
			setAll(kits, equipment, colorIndexes, gen, npcId, (byte) 81);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.av(").append(')').toString());
		}
	}

	/**
	 * Strips the 2048 item offset before the lookup, so value 2053 loads item 5.
	 */
	ItemDefinition lookupItemDef(int id) {
		return ItemLoader.get(id - 2048, -926679432);
	}

	/**
	 * Steps the part's color index with wraparound and skips indexes that ColorRules rejects; at
	 * least one index must be allowed, or the loop does not end. Example: with 8 options, index 7
	 * stepped forward wraps to 0.
	 */
	public static void cycleColorStatic(PlayerAppearance appearance, int part, boolean forward) {
		int index = appearance.colors[part];
		if (!forward) {
			do {
				if (--index < 0) {
					index = PartOptions.options[part].length - 1;
				}
			} while (!ColorRules.isAllowed(part, index, (byte) 99));
		} else {
			do {
				if (++index >= PartOptions.options[part].length) {
					index = 0;
				}
			} while (!ColorRules.isAllowed(part, index, (byte) 83));
		}
		appearance.colors[part] = index;
		// Rehashes so the model cache key follows the new color.
		appearance.updateHash((byte) -1);
	}

	// Picks the first visible kit matching each body slot for the given gender
	int[] buildDefaultKits(int gen, int guard) {
		try {
			// Sized 12 to cover all slots, but only the seven body slots are filled. The other
			// slots stay 0 (empty), and so does a body slot for which no kit matches.
			int[] kits = new int[12];
			for (int slot = 0; slot < 7; slot++) {
				// guard must not equal 1074266368, or the call throws.
				if (guard == 1074266368) {
					throw new IllegalStateException();
				}
				for (int k = 0; k < KitCatalog.count * -2022221137; k++) {
					if (guard == 1074266368) {
						throw new IllegalStateException();
					}
					KitDefinition kit = KitLoader.getKit(k, (byte) 12);
					if (null != kit) {
						if (guard == 1074266368) {
							throw new IllegalStateException();
						}
						if (!kit.hidden && KitDefinition.matches(kit, slot, gen, (byte) -72)) {
							if (guard == 1074266368) {
								throw new IllegalStateException();
							}
							// SlotIndex maps a body slot number to its equipment index. The kit is
							// stored with the 256 offset, so kit 5 becomes 261.
							kits[SlotIndex.indexOf(slot, 509279286)] = k + 256;
							break;
						}
					}
				}
			}
			return kits;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ag(").append(')').toString());
		}
	}

	/**
	 * Same stepping as cycleColor. guard must be below 2028093277; otherwise the call returns or
	 * throws without storing the new index.
	 */
	public void cycleColorChecked(int part, boolean forward, int guard) {
		try {
			int index = colors[part];
			if (!forward) {
				if (guard >= 2028093277) {
					return;
				}
				do {
					if (--index < 0) {
						if (guard >= 2028093277) {
							throw new IllegalStateException();
						}
						index = PartOptions.options[part].length - 1;
					}
				} while (!ColorRules.isAllowed(part, index, (byte) 71));
			} else {
				do {
					if (++index >= PartOptions.options[part].length) {
						if (guard >= 2028093277) {
							throw new IllegalStateException();
						}
						index = 0;
					}
				} while (!ColorRules.isAllowed(part, index, (byte) 90));
				if (guard >= 2028093277) {
					return;
				}
			}
			colors[part] = index;
			updateHash((byte) -1);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ae(").append(')').toString());
		}
	}

	@Override
	public int getTransformedNpcId() {
		return transformedNpcId * 1504383947;
	}

	public void changeGender(int originalGender, int newGender) {
		// The change is judged against the stored gender before the next line overwrites it.
		int changed = newGender != gender * -941255479 ? 1 : 0;
		gender = 101631353 * newGender;
		if (changed != 0) {
			// Returning to originalGender puts the baseKits values back into body slots that hold
			// a nonzero value below 2048; slots holding items are left as they are.
			if (originalGender == gender * -941255479) {
				for (int slot = 0; slot < 7; slot++) {
					int index = SlotIndex.indexOf(slot, -446357320);
					if (this.equipmentIds[index] > 0 && this.equipmentIds[index] < 2048) {
						this.equipmentIds[index] = baseKits[index];
					}
				}
			} else {
				// For any other gender, the weapon slot gets 1 unless slot 0 holds an item that
				// also covers the weapon slot through altSlotA or altSlotB.
				if (this.equipmentIds[0] < 2048 || itemLeavesWeaponSlot(1133436681)) {
					this.equipmentIds[1469073007 * EquipSlots.WEAPON.index] = 1;
				}
				// Each body slot holding a kit-range value takes the first visible kit that
				// matches the slot and the new gender. If no kit matches, the old value stays.
				for (int slot = 0; slot < 7; slot++) {
					int index = SlotIndex.indexOf(slot, 1442479723);
					if (this.equipmentIds[index] > 0 && this.equipmentIds[index] < 2048) {
						for (int k = 0; k < KitCatalog.count * -2022221137; k++) {
							KitDefinition kit = KitLoader.getKit(k, (byte) 12);
							if (kit != null && !kit.hidden && KitDefinition.matches(kit, slot, newGender, (byte) -70)) {
								this.equipmentIds[SlotIndex.indexOf(slot, 435596146)] = 256 + k;
								break;
							}
						}
					}
				}
			}
		}
		// refresh rehashes in every case, so the model cache follows the new gender even when no
		// slot changed.
		refresh((byte) -17);
	}

	/**
	 * Computes the same hash as updateHashStatic, with a guard that must be -1. Any other value
	 * throws or returns before the hash is finished.
	 */
	void updateHash(byte guard) {
		try {
			long previous = 5134927487433058529L * hash;
			long[] table = PacketBuffer.crc64Table;
			hash = 5952686814464238815L;
			for (int i = 0; i < 12; i++) {
				if (guard != -1) {
					throw new IllegalStateException();
				}
				hash = -5952686814464238815L * (hash * 5134927487433058529L >>> 8
						^ table[(int) ((5134927487433058529L * hash ^ equipmentIds[i] >> 24) & 0xffL)]);
				hash = (5134927487433058529L * hash >>> 8 ^ table[(int) ((hash * 5134927487433058529L ^ equipmentIds[i] >> 16) & 0xffL)])
						* -5952686814464238815L;
				hash = (hash * 5134927487433058529L >>> 8 ^ table[(int) ((hash * 5134927487433058529L ^ equipmentIds[i] >> 8) & 0xffL)])
						* -5952686814464238815L;
				hash = (hash * 5134927487433058529L >>> 8 ^ table[(int) ((5134927487433058529L * hash ^ equipmentIds[i]) & 0xffL)])
						* -5952686814464238815L;
			}
			if (textureOverrides != null) {
				if (guard != -1) {
					throw new IllegalStateException();
				}
				for (int i = 0; i < textureOverrides.length; i++) {
					if (textureOverrides[i] != null) {
						if (guard != -1) {
							return;
						}
						if (null != textureOverrides[i].colorReplacements) {
							if (guard != -1) {
								return;
							}
							for (int j = 0; j < textureOverrides[i].colorReplacements.length; j++) {
								if (guard != -1) {
									throw new IllegalStateException();
								}
								hash = -5952686814464238815L * (5134927487433058529L * hash >>> 8
										^ table[(int) ((hash * 5134927487433058529L ^ textureOverrides[i].colorReplacements[j] >> 8) & 0xffL)]);
								hash = -5952686814464238815L * (5134927487433058529L * hash >>> 8
										^ table[(int) ((hash * 5134927487433058529L ^ textureOverrides[i].colorReplacements[j]) & 0xffL)]);
							}
						}
						if (textureOverrides[i].textureReplacements != null) {
							if (guard != -1) {
								throw new IllegalStateException();
							}
							for (int j = 0; j < textureOverrides[i].textureReplacements.length; j++) {
								if (guard != -1) {
									throw new IllegalStateException();
								}
								hash = -5952686814464238815L * (5134927487433058529L * hash >>> 8
										^ table[(int) ((5134927487433058529L * hash ^ textureOverrides[i].textureReplacements[j] >> 8) & 0xffL)]);
								hash = -5952686814464238815L * (5134927487433058529L * hash >>> 8
										^ table[(int) ((5134927487433058529L * hash ^ textureOverrides[i].textureReplacements[j]) & 0xffL)]);
							}
						}
					}
				}
			}
			for (int i = 0; i < 5; i++) {
				if (guard != -1) {
					throw new IllegalStateException();
				}
				hash = -5952686814464238815L
						* (hash * 5134927487433058529L >>> 8 ^ table[(int) ((5134927487433058529L * hash ^ colors[i]) & 0xffL)]);
			}
			hash = (5134927487433058529L * hash >>> 8 ^ table[(int) ((hash * 5134927487433058529L ^ -941255479 * gender) & 0xffL)])
					* -5952686814464238815L;
			// The eviction is split into steps but gives the same result as the one-line test: a
			// changed nonzero previous hash is evicted and the method returns; otherwise dirty
			// decides.
			if (0L != previous) {
				if (guard != -1) {
					return;
				}
				if (previous != 5134927487433058529L * hash) {
					modelCache.remove(previous);
					return;
				}
				if (guard != -1) {
					throw new IllegalStateException();
				}
			}
			if (!dirty) {
				return;
			}
			modelCache.remove(previous);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.aw(").append(')').toString());
		}
	}

	@Override
	public int getEquipmentId(KitType type) {
		// Returns the item id without the 2048 offset, or -1 for empty, marker and kit values; for
		// example, 3053 gives 1005.
		int id = getEquipmentIds()[type.getIndex()];
		if (id < 2048) {
			return -1;
		}
		return id - 2048;
	}

	/**
	 * Builds or reuses the full body model and then applies up to two animation sources. guard
	 * must be above 1, or the call throws on every path.
	 */
	public ModelData getModel(ModelSource primary, int primaryFrame, ModelSource secondary, int secondaryFrame, byte guard) {
		try {
			// A transformed player takes the NPC's model instead and does not use modelCache here.
			if (-1 != transformedNpcId * 1504383947) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				return ModelProvider.get(transformedNpcId * 1504383947, (byte) 37).getModel(primary, primaryFrame, secondary, secondaryFrame, null, (short) 5628);
			}
			long key = hash * 5134927487433058529L;
			int[] ids = this.equipmentIds;
			// A primary source with a nonnegative headId or beardId swaps those slots in a private
			// copy of the ids, leaving equipmentIds untouched. It also folds the change into the
			// key, so the swapped model gets its own cache entry.
			copyIds: {
				if (null != primary) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					if (972490383 * primary.headId < 0) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}
						if (-455776013 * primary.beardId < 0) {
							break copyIds;
						}
						if (guard <= 1) {
							throw new IllegalStateException();
						}
					}
					ids = new int[12];
					System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
					if (972490383 * primary.headId >= 0) {
						// XORing the difference between the new id and the slot's current value
						// into bit 40 and above keeps this key apart from the plain hash; the
						// beard swap uses bit 48.
						key ^= (long) (primary.headId * 972490383 - this.equipmentIds[1469073007 * EquipSlots.HEAD.index]) << 40;
						// toItemId moves the source id into the item range: headId 600 becomes 600
						// - 512 + 2048 = 2136, which is item 88.
						ids[1469073007 * EquipSlots.HEAD.index] = toItemId(972490383 * primary.headId, -214839257);
					}
					if (primary.beardId * -455776013 >= 0) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}
						key ^= (long) (-455776013 * primary.beardId - this.equipmentIds[EquipSlots.BEARD.index * 1469073007]) << 48;
						ids[1469073007 * EquipSlots.BEARD.index] = toItemId(-455776013 * primary.beardId, -1234139603);
					}
				}
			}
			ModelData model = (ModelData) modelCache.get(key);
			if (model == null) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				// The first pass only checks that every kit and item part is ready, so nothing is
				// merged from a part that is still loading.
				int notReady = 0;
				for (int i = 0; i < 12; i++) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					int id = ids[i];
					if (isKit(this, id, (byte) 116)) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}
						KitDefinition kit = getKitDef(id, (byte) 69);
						if (kit != null) {
							if (guard <= 1) {
								throw new IllegalStateException();
							}
							if (!kit.isReady(-897175459)) {
								if (guard <= 1) {
									throw new IllegalStateException();
								}
								notReady = 1;
							}
						}
					}
					if (isItem(id, (byte) 0)) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}
						// The override is looked up by the same slot index as the item.
						Container override = null == textureOverrides ? null : textureOverrides[i];
						if (!getItemDef(this, id, (byte) 2).isReady(gender * -941255479, override, 1343428063)) {
							notReady = 1;
						}
					}
				}
				if (notReady != 0) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					// Fall back to the last complete model while parts are loading
					if (-2534806694966286359L * lastModelHash != -1L) {
						model = (ModelData) modelCache.get(lastModelHash * -2534806694966286359L);
					}
					// With no fallback in the cache, the method returns null and builds nothing on
					// this call.
					if (model == null) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}
						return null;
					}
				}
				// Still null here means every part was ready, so the model is merged and built
				// now. A fallback model skips this block and is not cached under the new key.
				if (null == model) {
					// Each slot adds at most one merger because the kit and item ranges do not
					// overlap, so 12 entries are enough.
					ModelMerger[] mergers = new ModelMerger[12];
					int count = 0;
					for (int i = 0; i < 12; i++) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}
						int id = ids[i];
						if (isKit(this, id, (byte) 116)) {
							if (guard <= 1) {
								throw new IllegalStateException();
							}
							KitDefinition kit = getKitDef(id, (byte) 116);
							ModelMerger merger = null;
							if (null != kit) {
								if (guard <= 1) {
									throw new IllegalStateException();
								}
								merger = KitDefinition.createMerger(kit, -317308515);
							}
							if (merger != null) {
								if (guard <= 1) {
									throw new IllegalStateException();
								}
								mergers[count++] = merger;
							}
						}
						if (isItem(id, (byte) 0)) {
							if (guard <= 1) {
								throw new IllegalStateException();
							}
							ItemDefinition item = getItemDef(this, id, (byte) 2);
							Container override;
							if (textureOverrides == null) {
								if (guard <= 1) {
									throw new IllegalStateException();
								}
								override = null;
							} else {
								override = textureOverrides[i];
							}
							ModelMerger merger = item.getMerger(-941255479 * gender, override, (byte) 118);
							if (null != merger) {
								if (guard <= 1) {
									throw new IllegalStateException();
								}
								mergers[count++] = merger;
							}
						}
					}
					ModelMerger combined = new ModelMerger(mergers, count);
					// A color index at or past the end of its palette row adds no recolor for that
					// part.
					for (int i = 0; i < 5; i++) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}
						if (colors[i] < PartOptions.options[i].length) {
							if (guard <= 1) {
								throw new IllegalStateException();
							}
							combined.addRecolor(ColorKeys.keys[i], PartOptions.options[i][colors[i]]);
						}
						if (colors[i] < recolors[i].length) {
							combined.addRecolor(TextureKeys.keys[i], recolors[i][colors[i]]);
						}
					}
					model = combined.build(64, 850, -30, -50, -30);
					// The new model is cached under key and recorded in lastModelHash as the
					// fallback for later calls whose parts are not ready.
					modelCache.put(model, key);
					lastModelHash = key * -6230193929615794087L;
				}
			}
			// With neither source, the static model is finished. With both, primary combines them.
			// Otherwise the single given source animates the model.
			if (primary == null) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				if (secondary == null) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					return ModelUtil.finish(model, true);
				}
			}
			if (null != primary) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				if (null != secondary) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					return primary.combine(model, primaryFrame, secondary, secondaryFrame, 1784213328);
				}
			}
			ModelData result;
			if (primary != null) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				result = ModelSource.applyTo(primary, model, primaryFrame, (byte) 45);
			} else {
				result = ModelSource.applyTo(secondary, model, secondaryFrame, (byte) 78);
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ap(").append(')').toString());
		}
	}

	/**
	 * Head-only counterpart of getModel: it checks isHeadReady on kits and items, merges their
	 * head parts and returns the unbuilt merger with recolors applied. It neither caches nor falls
	 * back, so any part that is not ready yields null. guard must not equal 15597568, or the call
	 * throws.
	 */
	ModelMerger createModelMerger(int guard) {
		try {
			if (1504383947 * transformedNpcId != -1) {
				if (guard == 15597568) {
					throw new IllegalStateException();
				}
				// A transformed player gets a merger made from the NPC's definition instead.
				return ModelFactory.create(ModelProvider.get(transformedNpcId * 1504383947, (byte) 124), null, 1968988991);
			}
			int notReady = 0;
			for (int i = 0; i < 12; i++) {
				if (guard == 15597568) {
					throw new IllegalStateException();
				}
				int id = equipmentIds[i];
				if (isKit(this, id, (byte) 56)) {
					if (guard == 15597568) {
						throw new IllegalStateException();
					}
					KitDefinition kit = getKitDef(id, (byte) 94);
					if (null != kit) {
						if (guard == 15597568) {
							throw new IllegalStateException();
						}
						if (!kit.isHeadReady((byte) 32)) {
							notReady = 1;
						}
					}
				}
				if (isItem(id, (byte) 0)) {
					if (guard == 15597568) {
						throw new IllegalStateException();
					}
					Container override = textureOverrides == null ? null : textureOverrides[i];
					if (!ItemDefinition.isHeadReady(getItemDef(this, id, (byte) 2), gender * -941255479, override, (byte) 9)) {
						notReady = 1;
					}
				}
			}
			if (notReady != 0) {
				if (guard == 15597568) {
					throw new IllegalStateException();
				}
				return null;
			}
			ModelMerger[] mergers = new ModelMerger[12];
			int count = 0;
			for (int i = 0; i < 12; i++) {
				if (guard == 15597568) {
					throw new IllegalStateException();
				}
				int id = equipmentIds[i];
				if (isKit(this, id, (byte) 27)) {
					if (guard == 15597568) {
						throw new IllegalStateException();
					}
					KitDefinition kit = getKitDef(id, (byte) 68);
					ModelMerger merger = null;
					if (kit != null) {
						if (guard == 15597568) {
							throw new IllegalStateException();
						}
						merger = kit.getHeadMerger(-1793120611);
					}
					if (merger != null) {
						if (guard == 15597568) {
							throw new IllegalStateException();
						}
						mergers[count++] = merger;
					}
				}
				if (isItem(id, (byte) 0)) {
					Container override = null == textureOverrides ? null : textureOverrides[i];
					ModelMerger merger = getItemDef(this, id, (byte) 2).getHeadMerger(-941255479 * gender, override, 2082315204);
					if (merger != null) {
						if (guard == 15597568) {
							throw new IllegalStateException();
						}
						mergers[count++] = merger;
					}
				}
			}
			ModelMerger combined = new ModelMerger(mergers, count);
			for (int i = 0; i < 5; i++) {
				if (guard == 15597568) {
					throw new IllegalStateException();
				}
				if (colors[i] < PartOptions.options[i].length) {
					if (guard == 15597568) {
						throw new IllegalStateException();
					}
					combined.addRecolor(ColorKeys.keys[i], PartOptions.options[i][colors[i]]);
				}
				if (colors[i] < recolors[i].length) {
					if (guard == 15597568) {
						throw new IllegalStateException();
					}
					combined.addRecolor(TextureKeys.keys[i], recolors[i][colors[i]]);
				}
			}
			return combined;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ay(").append(')').toString());
		}
	}

	// Returns a compact id for this appearance, assigning one on first use
	public int getCacheId(byte guard) {
		try {
			// For a transformed player, the key is the NPC id in the low bits with every higher
			// bit set; NPC 1234 gives 0xffffffffffff04d2, so all players transformed into one NPC
			// share an id.
			long key = 5134927487433058529L * hash;
			if (1504383947 * transformedNpcId != -1) {
				key = 0xffffffffffff0000L | 1504383947 * transformedNpcId;
			}
			Integer cached = (Integer) idCache.get(Long.valueOf(key), 1934219016);
			if (null == cached) {
				// guard must be 0 when the key is new, or the call throws.
				if (guard != 0) {
					throw new IllegalStateException();
				}
				// The counter is stepped by one scaled unit, and the id handed out is the stepped
				// value minus 1, which is the counter's value before the step.
				cached = (idCounter += 721221853) * 629514101 - 1;
				StringSizer.put(idCache, key, cached, 1214301467);
				// The counter then wraps modulo 65535, so ids run from 0 to 65534 and repeat for
				// new keys after that.
				idCounter = 721221853 * (629514101 * idCounter % 65535);
			}
			return cached;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.au(").append(')').toString());
		}
	}

	/**
	 * Guarded form of setGender. guard must be -1704793879; any other value makes the call return
	 * or throw partway, possibly after gender has been stored.
	 */
	public void updateGender(int originalGender, int newGender, int guard) {
		try {
			int changed;
			if (newGender != gender * -941255479) {
				if (guard != -1704793879) {
					return;
				}
				changed = 1;
			} else {
				changed = 0;
			}
			gender = 101631353 * newGender;
			if (changed != 0) {
				if (guard != -1704793879) {
					throw new IllegalStateException();
				}
				if (originalGender == gender * -941255479) {
					for (int slot = 0; slot < 7; slot++) {
						if (guard != -1704793879) {
							return;
						}
						int index = SlotIndex.indexOf(slot, 1203201785);
						if (this.equipmentIds[index] > 0) {
							if (guard != -1704793879) {
								return;
							}
							if (this.equipmentIds[index] < 2048) {
								if (guard != -1704793879) {
									throw new IllegalStateException();
								}
								this.equipmentIds[index] = baseKits[index];
							}
						}
					}
				} else {
					// If slot 0 holds no item, or an item that leaves the weapon slot free, the weapon
					// slot is set to 1. The value 1 is neither a kit nor an item, so it adds no
					// model part.
					if (this.equipmentIds[0] >= 2048) {
						if (guard != -1704793879) {
							throw new IllegalStateException();
						}
						if (itemLeavesWeaponSlot(-1439515718)) {
							if (guard != -1704793879) {
								throw new IllegalStateException();
							}
							this.equipmentIds[1469073007 * EquipSlots.WEAPON.index] = 1;
						}
					} else {
						this.equipmentIds[1469073007 * EquipSlots.WEAPON.index] = 1;
					}
					for (int slot = 0; slot < 7; slot++) {
						if (guard != -1704793879) {
							throw new IllegalStateException();
						}
						int index = SlotIndex.indexOf(slot, 1858130303);
						if (this.equipmentIds[index] > 0 && this.equipmentIds[index] < 2048) {
							if (guard != -1704793879) {
								return;
							}
							for (int k = 0; k < KitCatalog.count * -2022221137; k++) {
								if (guard != -1704793879) {
									throw new IllegalStateException();
								}
								KitDefinition kit = KitLoader.getKit(k, (byte) 12);
								if (kit != null) {
									if (guard != -1704793879) {
										throw new IllegalStateException();
									}
									if (!kit.hidden) {
										if (guard != -1704793879) {
											return;
										}
										if (KitDefinition.matches(kit, slot, newGender, (byte) -110)) {
											if (guard != -1704793879) {
												throw new IllegalStateException();
											}
											this.equipmentIds[SlotIndex.indexOf(slot, 1095019635)] = 256 + k;
											break;
										}
									}
								}
							}
						}
					}
				}
			}
			refresh((byte) 113);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ad(").append(')').toString());
		}
	}

	/**
	 * Same lookup as buildDefaultKits, without a guard: the first visible kit per body slot for
	 * gen, stored with the 256 offset in a fresh 12-entry array.
	 */
	public static int[] buildKitIdsFor(PlayerAppearance appearance, int gen) {
		if (appearance == null) {
			return appearance.findKitIdsLast(gen);
		}
		int[] kitIds = new int[12];
		for (int slot = 0; slot < 7; slot++) {
			for (int k = 0; k < KitCatalog.count * -2022221137; k++) {
				KitDefinition kit = KitLoader.getKit(k, (byte) 12);
				if (null != kit && !kit.hidden && KitDefinition.matches(kit, slot, gen, (byte) -53)) {
					kitIds[SlotIndex.indexOf(slot, 1719086475)] = k + 256;
					break;
				}
			}
		}
		return kitIds;
	}

	/**
	 * Kit range test, 256 inclusive to 2048 exclusive; 0, the marker 1 and item values give false.
	 */
	boolean isKitValue(int id) {
		return id >= 256 && id < 2048;
	}

	@Override
	public boolean isFemale() {
		// Only a decoded gender of 1 counts as female.
		return getGender() == 1;
	}

	/**
	 * Strips the 256 kit offset, so value 261 loads kit 5.
	 */
	KitDefinition getKitDefAt(int id) {
		return KitLoader.getKit(id - 256, (byte) 12);
	}

	/**
	 * Acts only when gender really changes. It rebuilds default kits for the new gender in both
	 * baseKits and equipmentIds, clears the NPC transform with -1, and keeps colors, overrides and
	 * dirty as they are.
	 */
	public void resetForGender(int gen) {
		if (gender * -941255479 == gen) {
			return;
		}
		setAll(null, null, colors, gen, -1, (byte) 16);
	}

	/**
	 * Steps the slot's kit index with wraparound over the catalog, skipping missing, hidden and
	 * non-matching kits, then stores it with the 256 offset and rehashes. An empty slot (0) is
	 * left alone. Example: with 40 kits, kit index 39 stepped forward wraps to 0.
	 */
	public void cycleEquipSlot(int slot, boolean forward) {
		int index = equipmentIds[SlotIndex.indexOf(slot, -538869809)];
		if (index == 0) {
			return;
		}
		// Removing the offset turns the stored value into a catalog index, so 261 becomes 5.
		index -= 256;
		KitDefinition kit;
		do {
			if (!forward) {
				if (--index < 0) {
					index = KitCatalog.count * -2022221137 - 1;
				}
			} else {
				index++;
				if (index >= KitCatalog.count * -2022221137) {
					index = 0;
				}
			}
			kit = KitLoader.getKit(index, (byte) 12);
		} while (kit == null || (kit.hidden || !KitDefinition.matches(kit, slot, -941255479 * gender, (byte) -100)));
		equipmentIds[SlotIndex.indexOf(slot, 1450412275)] = 256 + index;
		updateHash((byte) -1);
	}

	/**
	 * Item range test. guard must be 0 when id is 2048 or more, or the call throws.
	 */
	boolean isItem(int id, byte guard) {
		try {
			boolean result;
			if (id >= 2048) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ar(").append(')').toString());
		}
	}

	/**
	 * Moves a source id into the item range by subtracting 512 and adding 2048, so 600 gives 2136.
	 */
	int toItemId(int id, int guard) {
		try {
			return id - 512 + 2048;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.al(").append(')').toString());
		}
	}

	@Override
	public void setHash() {
		updateHash((byte) -1);
	}

	/**
	 * Leaves every array null, so one of the look setters must run before hashing, model building
	 * or serialization.
	 */
	public PlayerAppearance() {
		gender = 0;
		dirty = false;
	}

	/**
	 * Same steps as loadLook.
	 */
	public void applyLook(int[] kits, int[] equipment, Container[] overrides, boolean dirty, int[] colorIndexes, int gen, int npcId, int seed) {
		this.textureOverrides = overrides;
		this.dirty = dirty;
		renderSeed = 151397069 * seed;
		setAll(kits, equipment, colorIndexes, gen, npcId, (byte) 73);
	}

	/**
	 * Same steps as loadLook.
	 */
	public void applyLookAlt(int[] kits, int[] equipment, Container[] overrides, boolean dirty, int[] colorIndexes, int gen, int npcId, int seed) {
		this.textureOverrides = overrides;
		this.dirty = dirty;
		renderSeed = 151397069 * seed;
		setAll(kits, equipment, colorIndexes, gen, npcId, (byte) 80);
	}

	/**
	 * Unguarded form of setAll. Null kits or equipment are replaced by default kits for gen, built
	 * separately so the defaults never share one array. Arrays passed in are stored, not copied,
	 * so a caller's later edits change this look without a rehash.
	 */
	public void setKits(int[] kits, int[] equipment, int[] colorIndexes, int gen, int npcId) {
		if (kits == null) {
			kits = buildDefaultKits(gen, -817405794);
		}
		if (null == equipment) {
			equipment = buildDefaultKits(gen, -1431738362);
		}
		this.baseKits = kits;
		this.equipmentIds = equipment;
		this.colors = colorIndexes;
		gender = 101631353 * gen;
		transformedNpcId = 361232867 * npcId;
		updateHash((byte) -1);
	}

	/**
	 * Writes gender as a byte, then the seven body slots as shorts in SlotIndex order with 256
	 * subtracted, then the five colors as bytes. An empty slot writes -1, kit value 261 writes 5,
	 * item value 2053 writes 1797 and the marker 1 writes -255.
	 */
	public void serialize(PacketBuffer buffer) {
		PacketBuffer.writeByteStatic(buffer, -941255479 * gender, (short) -11616);
		for (int i = 0; i < 7; i++) {
			int id = equipmentIds[SlotIndex.indexOf(i, 29079574)];
			if (id == 0) {
				buffer.writeShort(-1, -1350679135);
			} else {
				buffer.writeShort(id - 256, -1265722437);
			}
		}
		for (int i = 0; i < 5; i++) {
			PacketBuffer.writeByteStatic(buffer, colors[i], (short) -25087);
		}
	}

	/**
	 * Re-runs setAll with the current arrays and decoded fields; with non-null arrays this amounts
	 * to a rehash.
	 */
	void refresh(byte guard) {
		try {
			setAll(baseKits, equipmentIds, colors, gender * -941255479, 1504383947 * transformedNpcId, (byte) 2);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.az(").append(')').toString());
		}
	}

	@Override
	public int getKitId(KitType type) {
		// Returns the kit index without the 256 offset, or -1 for empty, marker and item values.
		int id = getEquipmentIds()[type.getIndex()];
		if (id >= 256 && id < 2048) {
			return id - 256;
		}
		return -1;
	}

	/**
	 * Guarded static form of cycleKit. guard must be below 1063009849, or the call throws.
	 */
	public static void cycleKitStatic(PlayerAppearance appearance, int slot, boolean forward, int guard) {
		if (appearance == null) {
			appearance.cycleKitWrap(slot, forward, slot);
		}
		try {
			int index = appearance.equipmentIds[SlotIndex.indexOf(slot, 256183483)];
			if (index == 0) {
				if (guard >= 1063009849) {
					throw new IllegalStateException();
				}
				return;
			}
			index -= 256;
			while (true) {
				if (!forward) {
					if (guard >= 1063009849) {
						throw new IllegalStateException();
					}
					if (--index < 0) {
						if (guard >= 1063009849) {
							throw new IllegalStateException();
						}
						index = KitCatalog.count * -2022221137 - 1;
					}
				} else if (++index >= KitCatalog.count * -2022221137) {
					if (guard >= 1063009849) {
						throw new IllegalStateException();
					}
					index = 0;
				}
				KitDefinition kit = KitLoader.getKit(index, (byte) 12);
				if (kit != null) {
					if (guard >= 1063009849) {
						throw new IllegalStateException();
					}
					if (!kit.hidden && KitDefinition.matches(kit, slot, -941255479 * appearance.gender, (byte) -114)) {
						if (guard >= 1063009849) {
							throw new IllegalStateException();
						}
						appearance.equipmentIds[SlotIndex.indexOf(slot, -193861154)] = 256 + index;
						appearance.updateHash((byte) -1);
						return;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.an(").append(')').toString());
		}
	}

	/**
	 * Same first-visible-kit lookup as buildKitIdsFor.
	 */
	int[] findKitIdsFor(int gen) {
		int[] kitIds = new int[12];
		for (int slot = 0; slot < 7; slot++) {
			for (int k = 0; k < KitCatalog.count * -2022221137; k++) {
				KitDefinition kit = KitLoader.getKit(k, (byte) 12);
				if (null != kit && !kit.hidden && KitDefinition.matches(kit, slot, gen, (byte) -13)) {
					kitIds[SlotIndex.indexOf(slot, 530948692)] = k + 256;
					break;
				}
			}
		}
		return kitIds;
	}

	/**
	 * Same first-visible-kit lookup as buildKitIdsFor.
	 */
	int[] findKitIdsAlt(int gen) {
		int[] kitIds = new int[12];
		for (int slot = 0; slot < 7; slot++) {
			for (int k = 0; k < KitCatalog.count * -2022221137; k++) {
				KitDefinition kit = KitLoader.getKit(k, (byte) 12);
				if (null != kit && !kit.hidden && KitDefinition.matches(kit, slot, gen, (byte) -20)) {
					kitIds[SlotIndex.indexOf(slot, 623358166)] = k + 256;
					break;
				}
			}
		}
		return kitIds;
	}

	/**
	 * Same first-visible-kit lookup as buildKitIdsFor.
	 */
	int[] findKitIdsCopy(int gen) {
		int[] kitIds = new int[12];
		for (int slot = 0; slot < 7; slot++) {
			for (int k = 0; k < KitCatalog.count * -2022221137; k++) {
				KitDefinition kit = KitLoader.getKit(k, (byte) 12);
				if (null != kit && (!kit.hidden && KitDefinition.matches(kit, slot, gen, (byte) -74))) {
					kitIds[SlotIndex.indexOf(slot, 1089507725)] = k + 256;
					break;
				}
			}
		}
		return kitIds;
	}

	/**
	 * Guarded static form of serialize. guard must be below -703929600, or the call throws after
	 * the gender byte is already written.
	 */
	public static void writeStatic(PlayerAppearance appearance, PacketBuffer buffer, int guard) {
		if (appearance == null) {
			appearance.writeTo(buffer, guard);
		}
		try {
			PacketBuffer.writeByteStatic(buffer, -941255479 * appearance.gender, (short) -465);
			for (int i = 0; i < 7; i++) {
				if (guard >= -703929600) {
					throw new IllegalStateException();
				}
				int id = appearance.equipmentIds[SlotIndex.indexOf(i, 756419670)];
				if (id == 0) {
					buffer.writeShort(-1, -1890891656);
				} else {
					buffer.writeShort(id - 256, -1721714539);
				}
			}
			for (int i = 0; i < 5; i++) {
				if (guard >= -703929600) {
					throw new IllegalStateException();
				}
				PacketBuffer.writeByteStatic(buffer, appearance.colors[i], (short) -9641);
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ak(").append(')').toString());
		}
	}

	/**
	 * Same stepping, storing and rehash as cycleEquipSlot.
	 */
	public void cycleKitCopy(int slot, boolean forward) {
		int index = equipmentIds[SlotIndex.indexOf(slot, 1973430038)];
		if (index == 0) {
			return;
		}
		index -= 256;
		KitDefinition kit;
		do {
			if (!forward) {
				if (--index < 0) {
					index = KitCatalog.count * -2022221137 - 1;
				}
			} else if (++index >= KitCatalog.count * -2022221137) {
				index = 0;
			}
			kit = KitLoader.getKit(index, (byte) 12);
		} while (kit == null || (kit.hidden || !KitDefinition.matches(kit, slot, -941255479 * gender, (byte) -49)));
		equipmentIds[SlotIndex.indexOf(slot, 1298365956)] = 256 + index;
		updateHash((byte) -1);
	}

	/**
	 * Unguarded form of getModel, with the same cache key, head and beard swap, readiness pass,
	 * fallback and animation steps.
	 */
	public ModelData buildModel(ModelSource primary, int primaryFrame, ModelSource secondary, int secondaryFrame) {
		if (-1 != transformedNpcId * 1504383947) {
			return ModelProvider.get(transformedNpcId * 1504383947, (byte) 12).getModel(primary, primaryFrame, secondary, secondaryFrame, null, (short) 19132);
		}
		long key = hash * 5134927487433058529L;
		int[] ids = this.equipmentIds;
		// The slot copy and key change happen only when primary asks for a head or beard swap;
		// otherwise the live equipmentIds array is read directly.
		if (null != primary && (972490383 * primary.headId >= 0 || -455776013 * primary.beardId >= 0)) {
			ids = new int[12];
			System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
			if (972490383 * primary.headId >= 0) {
				key ^= (long) (primary.headId * 972490383 - this.equipmentIds[1469073007 * EquipSlots.HEAD.index]) << 40;
				ids[1469073007 * EquipSlots.HEAD.index] = toItemId(972490383 * primary.headId, -1285746792);
			}
			if (primary.beardId * -455776013 >= 0) {
				key ^= (long) (-455776013 * primary.beardId - this.equipmentIds[EquipSlots.BEARD.index * 1469073007]) << 48;
				ids[1469073007 * EquipSlots.BEARD.index] = toItemId(-455776013 * primary.beardId, -1060148429);
			}
		}
		ModelData model = (ModelData) modelCache.get(key);
		if (model == null) {
			int notReady = 0;
			for (int i = 0; i < 12; i++) {
				int id = ids[i];
				if (isKit(this, id, (byte) 67)) {
					KitDefinition kit = getKitDef(id, (byte) 98);
					if (kit != null && !kit.isReady(-1506262279)) {
						notReady = 1;
					}
				}
				if (isItem(id, (byte) 0)) {
					Container override = null == textureOverrides ? null : textureOverrides[i];
					if (!getItemDef(this, id, (byte) 2).isReady(gender * -941255479, override, 1343428063)) {
						notReady = 1;
					}
				}
			}
			// Any part still loading makes the call fall back to the last model this instance
			// built, or return null if there is none.
			if (notReady != 0) {
				if (-2534806694966286359L * lastModelHash != -1L) {
					model = (ModelData) modelCache.get(lastModelHash * -2534806694966286359L);
				}
				if (model == null) {
					return null;
				}
			}
			if (null == model) {
				ModelMerger[] mergers = new ModelMerger[12];
				int count = 0;
				for (int i = 0; i < 12; i++) {
					int id = ids[i];
					if (isKit(this, id, (byte) 44)) {
						KitDefinition kit = getKitDef(id, (byte) 106);
						ModelMerger merger = null;
						if (null != kit) {
							merger = KitDefinition.createMerger(kit, 38790168);
						}
						if (merger != null) {
							mergers[count++] = merger;
						}
					}
					if (isItem(id, (byte) 0)) {
						ItemDefinition item = getItemDef(this, id, (byte) 2);
						Container override = textureOverrides == null ? null : textureOverrides[i];
						ModelMerger merger = item.getMerger(-941255479 * gender, override, (byte) -21);
						if (null != merger) {
							mergers[count++] = merger;
						}
					}
				}
				ModelMerger combined = new ModelMerger(mergers, count);
				for (int i = 0; i < 5; i++) {
					if (colors[i] < PartOptions.options[i].length) {
						combined.addRecolor(ColorKeys.keys[i], PartOptions.options[i][colors[i]]);
					}
					if (colors[i] < recolors[i].length) {
						combined.addRecolor(TextureKeys.keys[i], recolors[i][colors[i]]);
					}
				}
				model = combined.build(64, 850, -30, -50, -30);
				modelCache.put(model, key);
				lastModelHash = key * -6230193929615794087L;
			}
		}
		// Chooses finish, combine or a single source in the same order as getModel.
		ModelData result;
		if (primary == null && secondary == null) {
			result = ModelUtil.finish(model, true);
		} else if (null != primary && null != secondary) {
			result = primary.combine(model, primaryFrame, secondary, secondaryFrame, 1484868970);
		} else if (primary != null) {
			result = ModelSource.applyTo(primary, model, primaryFrame, (byte) 22);
		} else {
			result = ModelSource.applyTo(secondary, model, secondaryFrame, (byte) 84);
		}
		return result;
	}

	@Override
	public void setTransformedNpcId(int id) {
		transformedNpcId = id * 361232867;
	}

	/**
	 * Strips the 2048 item offset. A RuntimeException from the loader is wrapped with a tag.
	 */
	public static ItemDefinition getItemDef(PlayerAppearance appearance, int id, byte guard) {
		if (appearance == null) {
			appearance.getItemDefFor(id, guard);
		}
		try {
			return ItemLoader.get(id - 2048, -1109073512);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ah(").append(')').toString());
		}
	}

	// Equips an item and clears the slots it also occupies
	public void equipItem(int itemId, int guard) {
		try {
			// itemId is the raw item id; it is stored with the 2048 offset, so item 1005 becomes
			// 3053 in its slot.
			ItemDefinition item = ItemLoader.get(itemId, -674277938);
			equipmentIds[-1427799695 * item.slotIndex] = 2048 + itemId;
			// Slots the item also covers are emptied to 0; a decoded -1 means there is no such
			// slot.
			if (-1 != -1551751121 * item.altSlotA) {
				// guard must be above -1675120777 whenever the item covers another slot, or the
				// call throws.
				if (guard <= -1675120777) {
					throw new IllegalStateException();
				}
				equipmentIds[item.altSlotA * -1551751121] = 0;
			}
			if (1456474147 * item.altSlotB != -1) {
				if (guard <= -1675120777) {
					throw new IllegalStateException();
				}
				equipmentIds[1456474147 * item.altSlotB] = 0;
			}
			// refresh rehashes so the cache key follows the new equipment.
			refresh((byte) 80);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ac(").append(')').toString());
		}
	}

	/**
	 * Unguarded instance form of cycleColorStatic.
	 */
	public void cycleColor(int part, boolean forward) {
		int index = colors[part];
		if (!forward) {
			do {
				if (--index < 0) {
					index = PartOptions.options[part].length - 1;
				}
			} while (!ColorRules.isAllowed(part, index, (byte) 12));
		} else {
			do {
				if (++index >= PartOptions.options[part].length) {
					index = 0;
				}
			} while (!ColorRules.isAllowed(part, index, (byte) 90));
		}
		colors[part] = index;
		updateHash((byte) -1);
	}

	/**
	 * Kit range test. guard must be above 1 when id is 256 or more, or the call throws.
	 */
	public static boolean isKit(PlayerAppearance appearance, int id, byte guard) {
		if (appearance == null) {
			return appearance.isItemChecked(id, guard);
		}
		try {
			if (id >= 256) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				if (id < 2048) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ab(").append(')').toString());
		}
	}

	/**
	 * Same steps as resetForGender.
	 */
	public void resetGender(int gen) {
		if (gender * -941255479 == gen) {
			return;
		}
		setAll(null, null, colors, gen, -1, (byte) 72);
	}

	/**
	 * Same stepping, storing and rehash as cycleEquipSlot.
	 */
	public void cycleKit(int slot, boolean forward) {
		int index = equipmentIds[SlotIndex.indexOf(slot, 703734967)];
		if (index == 0) {
			return;
		}
		index -= 256;
		KitDefinition kit;
		do {
			if (!forward) {
				if (--index < 0) {
					index = KitCatalog.count * -2022221137 - 1;
				}
			} else {
				index++;
				if (index >= KitCatalog.count * -2022221137) {
					index = 0;
				}
			}
			kit = KitLoader.getKit(index, (byte) 12);
		} while (kit == null || kit.hidden || !KitDefinition.matches(kit, slot, -941255479 * gender, (byte) -28));
		equipmentIds[SlotIndex.indexOf(slot, 392822962)] = 256 + index;
		updateHash((byte) -1);
	}

	/**
	 * Same as resetForGender; guard only picks which of two equal returns is taken when gender is
	 * unchanged.
	 */
	public void resetGenderChecked(int gen, int guard) {
		try {
			if (gender * -941255479 == gen) {
				if (guard == -227265447) {
					return;
				}
				return;
			}
			setAll(null, null, colors, gen, -1, (byte) 39);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.aj(").append(')').toString());
		}
	}

	@Override
	public int[] getColors() {
		return colors;
	}

	/**
	 * Unguarded form of updateHash, with the same byte order and eviction rule.
	 */
	void calculateHash() {
		long previous = 5134927487433058529L * hash;
		long[] table = PacketBuffer.crc64Table;
		hash = 5952686814464238815L;
		for (int i = 0; i < 12; i++) {
			hash = -5952686814464238815L
					* (hash * 5134927487433058529L >>> 8 ^ table[(int) ((5134927487433058529L * hash ^ equipmentIds[i] >> 24) & 0xffL)]);
			hash = (5134927487433058529L * hash >>> 8 ^ table[(int) ((hash * 5134927487433058529L ^ equipmentIds[i] >> 16) & 0xffL)])
					* -5952686814464238815L;
			hash = (hash * 5134927487433058529L >>> 8 ^ table[(int) ((hash * 5134927487433058529L ^ equipmentIds[i] >> 8) & 0xffL)])
					* -5952686814464238815L;
			hash = (hash * 5134927487433058529L >>> 8 ^ table[(int) ((5134927487433058529L * hash ^ equipmentIds[i]) & 0xffL)])
					* -5952686814464238815L;
		}
		if (textureOverrides != null) {
			for (int i = 0; i < textureOverrides.length; i++) {
				if (textureOverrides[i] != null) {
					if (null != textureOverrides[i].colorReplacements) {
						for (int j = 0; j < textureOverrides[i].colorReplacements.length; j++) {
							hash = -5952686814464238815L * (5134927487433058529L * hash >>> 8
									^ table[(int) ((hash * 5134927487433058529L ^ textureOverrides[i].colorReplacements[j] >> 8) & 0xffL)]);
							hash = -5952686814464238815L * (5134927487433058529L * hash >>> 8
									^ table[(int) ((hash * 5134927487433058529L ^ textureOverrides[i].colorReplacements[j]) & 0xffL)]);
						}
					}
					if (textureOverrides[i].textureReplacements != null) {
						for (int j = 0; j < textureOverrides[i].textureReplacements.length; j++) {
							hash = -5952686814464238815L * (5134927487433058529L * hash >>> 8
									^ table[(int) ((5134927487433058529L * hash ^ textureOverrides[i].textureReplacements[j] >> 8) & 0xffL)]);
							hash = -5952686814464238815L * (5134927487433058529L * hash >>> 8
									^ table[(int) ((5134927487433058529L * hash ^ textureOverrides[i].textureReplacements[j]) & 0xffL)]);
						}
					}
				}
			}
		}
		for (int i = 0; i < 5; i++) {
			hash = -5952686814464238815L
					* (hash * 5134927487433058529L >>> 8 ^ table[(int) ((5134927487433058529L * hash ^ colors[i]) & 0xffL)]);
		}
		hash = (5134927487433058529L * hash >>> 8 ^ table[(int) ((hash * 5134927487433058529L ^ -941255479 * gender) & 0xffL)])
				* -5952686814464238815L;
		if (0L != previous && previous != 5134927487433058529L * hash || dirty) {
			modelCache.remove(previous);
		}
	}

	/**
	 * Same hash and eviction as calculateHash.
	 */
	void rehash() {
		long previous = 5134927487433058529L * hash;
		long[] table = PacketBuffer.crc64Table;
		hash = 5952686814464238815L;
		for (int i = 0; i < 12; i++) {
			hash = -5952686814464238815L
					* (hash * 5134927487433058529L >>> 8 ^ table[(int) ((5134927487433058529L * hash ^ equipmentIds[i] >> 24) & 0xffL)]);
			hash = (5134927487433058529L * hash >>> 8 ^ table[(int) ((hash * 5134927487433058529L ^ equipmentIds[i] >> 16) & 0xffL)])
					* -5952686814464238815L;
			hash = (hash * 5134927487433058529L >>> 8 ^ table[(int) ((hash * 5134927487433058529L ^ equipmentIds[i] >> 8) & 0xffL)])
					* -5952686814464238815L;
			hash = (hash * 5134927487433058529L >>> 8 ^ table[(int) ((5134927487433058529L * hash ^ equipmentIds[i]) & 0xffL)])
					* -5952686814464238815L;
		}
		if (textureOverrides != null) {
			for (int i = 0; i < textureOverrides.length; i++) {
				if (textureOverrides[i] != null) {
					if (null != textureOverrides[i].colorReplacements) {
						for (int j = 0; j < textureOverrides[i].colorReplacements.length; j++) {
							hash = -5952686814464238815L * (5134927487433058529L * hash >>> 8
									^ table[(int) ((hash * 5134927487433058529L ^ textureOverrides[i].colorReplacements[j] >> 8) & 0xffL)]);
							hash = -5952686814464238815L * (5134927487433058529L * hash >>> 8
									^ table[(int) ((hash * 5134927487433058529L ^ textureOverrides[i].colorReplacements[j]) & 0xffL)]);
						}
					}
					if (textureOverrides[i].textureReplacements != null) {
						for (int j = 0; j < textureOverrides[i].textureReplacements.length; j++) {
							hash = -5952686814464238815L * (5134927487433058529L * hash >>> 8
									^ table[(int) ((5134927487433058529L * hash ^ textureOverrides[i].textureReplacements[j] >> 8) & 0xffL)]);
							hash = -5952686814464238815L * (5134927487433058529L * hash >>> 8
									^ table[(int) ((5134927487433058529L * hash ^ textureOverrides[i].textureReplacements[j]) & 0xffL)]);
						}
					}
				}
			}
		}
		for (int i = 0; i < 5; i++) {
			hash = -5952686814464238815L
					* (hash * 5134927487433058529L >>> 8 ^ table[(int) ((5134927487433058529L * hash ^ colors[i]) & 0xffL)]);
		}
		hash = (5134927487433058529L * hash >>> 8 ^ table[(int) ((hash * 5134927487433058529L ^ -941255479 * gender) & 0xffL)])
				* -5952686814464238815L;
		if (0L != previous && previous != 5134927487433058529L * hash || dirty) {
			modelCache.remove(previous);
		}
	}

	/**
	 * Same key, lookup and id assignment as getCacheId, without a guard.
	 */
	public int getCacheIdAlt() {
		long key = 5134927487433058529L * hash;
		if (1504383947 * transformedNpcId != -1) {
			key = 0xffffffffffff0000L | 1504383947 * transformedNpcId;
		}
		Integer cached = (Integer) idCache.get(Long.valueOf(key), 1934219016);
		if (null == cached) {
			cached = (idCounter += 721221853) * 629514101 - 1;
			StringSizer.put(idCache, key, cached, 2059009040);
			idCounter = 721221853 * (629514101 * idCounter % 65535);
		}
		return cached;
	}

	@Override
	public int[] getEquipmentIds() {
		return equipmentIds;
	}

	/**
	 * Static form of buildModel, reading every field through the given appearance.
	 */
	public static ModelData getModelStatic(PlayerAppearance appearance, ModelSource primary, int primaryFrame, ModelSource secondary, int secondaryFrame) {
		if (appearance == null) {
			appearance.getColors();
		}
		if (-1 != appearance.transformedNpcId * 1504383947) {
			return ModelProvider.get(appearance.transformedNpcId * 1504383947, (byte) 110).getModel(primary, primaryFrame, secondary, secondaryFrame, null, (short) 4481);
		}
		long key = appearance.hash * 5134927487433058529L;
		int[] ids = appearance.equipmentIds;
		if (null != primary && (972490383 * primary.headId >= 0 || -455776013 * primary.beardId >= 0)) {
			ids = new int[12];
			System.arraycopy(appearance.equipmentIds, 0, ids, 0, ids.length);
			if (972490383 * primary.headId >= 0) {
				key ^= (long) (primary.headId * 972490383 - appearance.equipmentIds[1469073007 * EquipSlots.HEAD.index]) << 40;
				ids[1469073007 * EquipSlots.HEAD.index] = appearance.toItemId(972490383 * primary.headId, 1280961237);
			}
			if (primary.beardId * -455776013 >= 0) {
				key ^= (long) (-455776013 * primary.beardId - appearance.equipmentIds[EquipSlots.BEARD.index * 1469073007]) << 48;
				ids[1469073007 * EquipSlots.BEARD.index] = appearance.toItemId(-455776013 * primary.beardId, -1149820257);
			}
		}
		ModelData model = (ModelData) modelCache.get(key);
		if (model == null) {
			int notReady = 0;
			for (int i = 0; i < 12; i++) {
				int id = ids[i];
				if (isKit(appearance, id, (byte) 12)) {
					KitDefinition kit = appearance.getKitDef(id, (byte) 67);
					if (kit != null && !kit.isReady(-1656519357)) {
						notReady = 1;
					}
				}
				if (appearance.isItem(id, (byte) 0)) {
					Container override = null == appearance.textureOverrides ? null : appearance.textureOverrides[i];
					if (!getItemDef(appearance, id, (byte) 2).isReady(appearance.gender * -941255479, override, 1343428063)) {
						notReady = 1;
					}
				}
			}
			if (notReady != 0) {
				if (-2534806694966286359L * appearance.lastModelHash != -1L) {
					model = (ModelData) modelCache.get(appearance.lastModelHash * -2534806694966286359L);
				}
				if (model == null) {
					return null;
				}
			}
			if (null == model) {
				ModelMerger[] mergers = new ModelMerger[12];
				int count = 0;
				for (int i = 0; i < 12; i++) {
					int id = ids[i];
					if (isKit(appearance, id, (byte) 81)) {
						KitDefinition kit = appearance.getKitDef(id, (byte) 9);
						ModelMerger merger = null;
						if (null != kit) {
							merger = KitDefinition.createMerger(kit, -1369110031);
						}
						if (merger != null) {
							mergers[count++] = merger;
						}
					}
					if (appearance.isItem(id, (byte) 0)) {
						ItemDefinition item = getItemDef(appearance, id, (byte) 2);
						Container override = appearance.textureOverrides == null ? null : appearance.textureOverrides[i];
						ModelMerger merger = item.getMerger(-941255479 * appearance.gender, override, (byte) -59);
						if (null != merger) {
							mergers[count++] = merger;
						}
					}
				}
				ModelMerger combined = new ModelMerger(mergers, count);
				for (int i = 0; i < 5; i++) {
					if (appearance.colors[i] < PartOptions.options[i].length) {
						combined.addRecolor(ColorKeys.keys[i], PartOptions.options[i][appearance.colors[i]]);
					}
					if (appearance.colors[i] < recolors[i].length) {
						combined.addRecolor(TextureKeys.keys[i], recolors[i][appearance.colors[i]]);
					}
				}
				model = combined.build(64, 850, -30, -50, -30);
				modelCache.put(model, key);
				appearance.lastModelHash = key * -6230193929615794087L;
			}
		}
		ModelData result;
		if (primary == null && secondary == null) {
			result = ModelUtil.finish(model, true);
		} else if (null != primary && null != secondary) {
			result = primary.combine(model, primaryFrame, secondary, secondaryFrame, 1660303299);
		} else if (primary != null) {
			result = ModelSource.applyTo(primary, model, primaryFrame, (byte) 101);
		} else {
			result = ModelSource.applyTo(secondary, model, secondaryFrame, (byte) 124);
		}
		return result;
	}

	/**
	 * Unguarded form of createModelMerger.
	 */
	ModelMerger buildModelMerger() {
		if (1504383947 * transformedNpcId != -1) {
			return ModelFactory.create(ModelProvider.get(transformedNpcId * 1504383947, (byte) 101), null, -303983471);
		}
		int notReady = 0;
		for (int i = 0; i < 12; i++) {
			int id = equipmentIds[i];
			if (isKit(this, id, (byte) 84)) {
				KitDefinition kit = getKitDef(id, (byte) 110);
				if (null != kit && !kit.isHeadReady((byte) 32)) {
					notReady = 1;
				}
			}
			if (isItem(id, (byte) 0)) {
				Container override = textureOverrides == null ? null : textureOverrides[i];
				if (!ItemDefinition.isHeadReady(getItemDef(this, id, (byte) 2), gender * -941255479, override, (byte) 11)) {
					notReady = 1;
				}
			}
		}
		if (notReady != 0) {
			return null;
		}
		ModelMerger[] mergers = new ModelMerger[12];
		int count = 0;
		for (int i = 0; i < 12; i++) {
			int id = equipmentIds[i];
			if (isKit(this, id, (byte) 74)) {
				KitDefinition kit = getKitDef(id, (byte) 31);
				ModelMerger merger = null;
				if (kit != null) {
					merger = kit.getHeadMerger(-1793120611);
				}
				if (merger != null) {
					mergers[count++] = merger;
				}
			}
			if (isItem(id, (byte) 0)) {
				Container override = null == textureOverrides ? null : textureOverrides[i];
				ModelMerger merger = getItemDef(this, id, (byte) 2).getHeadMerger(-941255479 * gender, override, 315011975);
				if (merger != null) {
					mergers[count++] = merger;
				}
			}
		}
		ModelMerger combined = new ModelMerger(mergers, count);
		for (int i = 0; i < 5; i++) {
			if (colors[i] < PartOptions.options[i].length) {
				combined.addRecolor(ColorKeys.keys[i], PartOptions.options[i][colors[i]]);
			}
			if (colors[i] < recolors[i].length) {
				combined.addRecolor(TextureKeys.keys[i], recolors[i][colors[i]]);
			}
		}
		return combined;
	}

	/**
	 * Static form of loadLook.
	 */
	public static void loadLookStatic(PlayerAppearance appearance, int[] kits, int[] equipment, Container[] overrides, boolean dirty, int[] colorIndexes, int gen, int npcId, int seed) {
		if (appearance == null) {
			appearance.equipItem(gen, gen);
			return;
		}
		appearance.textureOverrides = overrides;
		appearance.dirty = dirty;
		appearance.renderSeed = 151397069 * seed;
		appearance.setAll(kits, equipment, colorIndexes, gen, npcId, (byte) 18);
	}

	/**
	 * Stores the raw color index without checking it against the palette, then refresh rehashes.
	 * An index at or past a palette row's end later adds no recolor.
	 */
	public void setColor(int part, int value, int guard) {
		try {
			colors[part] = value;
			refresh((byte) -54);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.as(").append(')').toString());
		}
	}

	/**
	 * Same as getCacheId, without a guard.
	 */
	public int getCacheIdUnchecked() {
		long key = 5134927487433058529L * hash;
		if (1504383947 * transformedNpcId != -1) {
			key = 0xffffffffffff0000L | 1504383947 * transformedNpcId;
		}
		Integer cached = (Integer) idCache.get(Long.valueOf(key), 1934219016);
		if (null == cached) {
			cached = (idCounter += 721221853) * 629514101 - 1;
			StringSizer.put(idCache, key, cached, 2014736598);
			idCounter = 721221853 * (629514101 * idCounter % 65535);
		}
		return cached;
	}

	/**
	 * True only when slot 0 holds an item and neither of its extra slots is the weapon slot; any
	 * non-item value in slot 0 gives false.
	 */
	boolean itemLeavesWeaponSlotUnchecked() {
		if (isItem(equipmentIds[0], (byte) 0)) {
			ItemDefinition item = getItemDef(this, equipmentIds[0], (byte) 2);
			return item.altSlotA * -1551751121 != 1469073007 * EquipSlots.WEAPON.index && 1469073007 * EquipSlots.WEAPON.index != item.altSlotB * 1456474147;
		}
		return false;
	}

	@Override
	public int getGender() {
		return gender * -941255479;
	}

	/**
	 * Same steps as changeGender.
	 */
	public void switchGender(int originalGender, int newGender) {
		int changed = newGender != gender * -941255479 ? 1 : 0;
		gender = 101631353 * newGender;
		if (changed != 0) {
			if (originalGender == gender * -941255479) {
				for (int slot = 0; slot < 7; slot++) {
					int index = SlotIndex.indexOf(slot, -747616206);
					if (this.equipmentIds[index] > 0 && this.equipmentIds[index] < 2048) {
						this.equipmentIds[index] = baseKits[index];
					}
				}
			} else {
				if (this.equipmentIds[0] < 2048 || itemLeavesWeaponSlot(972583393)) {
					this.equipmentIds[1469073007 * EquipSlots.WEAPON.index] = 1;
				}
				for (int slot = 0; slot < 7; slot++) {
					int index = SlotIndex.indexOf(slot, 542238197);
					if (this.equipmentIds[index] > 0 && this.equipmentIds[index] < 2048) {
						for (int k = 0; k < KitCatalog.count * -2022221137; k++) {
							KitDefinition kit = KitLoader.getKit(k, (byte) 12);
							if (kit != null && (!kit.hidden && KitDefinition.matches(kit, slot, newGender, (byte) -127))) {
								this.equipmentIds[SlotIndex.indexOf(slot, 922389972)] = 256 + k;
								break;
							}
						}
					}
				}
			}
		}
		refresh((byte) -17);
	}

	/**
	 * Same stepping, storing and rehash as cycleEquipSlot.
	 */
	public void cycleKitAlt(int slot, boolean forward) {
		int index = equipmentIds[SlotIndex.indexOf(slot, 1167617809)];
		if (index == 0) {
			return;
		}
		index -= 256;
		KitDefinition kit;
		do {
			if (!forward) {
				if (--index < 0) {
					index = KitCatalog.count * -2022221137 - 1;
				}
			} else if (++index >= KitCatalog.count * -2022221137) {
				index = 0;
			}
			kit = KitLoader.getKit(index, (byte) 12);
		} while (kit == null || kit.hidden || !KitDefinition.matches(kit, slot, -941255479 * gender, (byte) -121));
		equipmentIds[SlotIndex.indexOf(slot, 552333272)] = 256 + index;
		updateHash((byte) -1);
	}

	/**
	 * Static form of itemLeavesWeaponSlotUnchecked.
	 */
	public static boolean itemLeavesWeaponSlotStatic(PlayerAppearance appearance) {
		if (appearance == null) {
			appearance.buildModelMerger();
		}
		if (appearance.isItem(appearance.equipmentIds[0], (byte) 0)) {
			ItemDefinition item = getItemDef(appearance, appearance.equipmentIds[0], (byte) 2);
			return item.altSlotA * -1551751121 != 1469073007 * EquipSlots.WEAPON.index && 1469073007 * EquipSlots.WEAPON.index != item.altSlotB * 1456474147;
		}
		return false;
	}

	/**
	 * Same test as itemLeavesWeaponSlotUnchecked.
	 */
	boolean itemLeavesWeaponSlotAlt() {
		if (isItem(equipmentIds[0], (byte) 0)) {
			ItemDefinition item = getItemDef(this, equipmentIds[0], (byte) 2);
			return item.altSlotA * -1551751121 != 1469073007 * EquipSlots.WEAPON.index && 1469073007 * EquipSlots.WEAPON.index != item.altSlotB * 1456474147;
		}
		return false;
	}

	/**
	 * Strips the 256 kit offset. A RuntimeException from the loader is wrapped with a tag.
	 */
	KitDefinition getKitDef(int id, byte guard) {
		try {
			return KitLoader.getKit(id - 256, (byte) 12);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ax(").append(')').toString());
		}
	}

	/**
	 * Same as setColor.
	 */
	public void setAltColor(int part, int value) {
		colors[part] = value;
		refresh((byte) -31);
	}

	/**
	 * Same as setColor.
	 */
	public void updateColor(int part, int value) {
		colors[part] = value;
		refresh((byte) 68);
	}

	/**
	 * Unguarded form of equipItem.
	 */
	public void equipItemAlt(int itemId) {
		ItemDefinition item = ItemLoader.get(itemId, 209226430);
		equipmentIds[-1427799695 * item.slotIndex] = 2048 + itemId;
		if (-1 != -1551751121 * item.altSlotA) {
			equipmentIds[item.altSlotA * -1551751121] = 0;
		}
		if (1456474147 * item.altSlotB != -1) {
			equipmentIds[1456474147 * item.altSlotB] = 0;
		}
		refresh((byte) -59);
	}

	/**
	 * Same range test as isKitValue.
	 */
	boolean isKitRange(int id) {
		return id >= 256 && id < 2048;
	}

	/**
	 * Static form of setKits.
	 */
	public static void setKitsStatic(PlayerAppearance appearance, int[] kits, int[] equipment, int[] colorIndexes, int gen, int npcId) {
		if (appearance == null) {
			appearance.itemLeavesWeaponSlotAlt();
		}
		if (kits == null) {
			kits = appearance.buildDefaultKits(gen, 2069657652);
		}
		if (null == equipment) {
			equipment = appearance.buildDefaultKits(gen, 968460702);
		}
		appearance.baseKits = kits;
		appearance.equipmentIds = equipment;
		appearance.colors = colorIndexes;
		appearance.gender = 101631353 * gen;
		appearance.transformedNpcId = 361232867 * npcId;
		appearance.updateHash((byte) -1);
	}

	/**
	 * Unguarded static form of serialize, with the same layout.
	 */
	public static void writeAppearance(PlayerAppearance appearance, PacketBuffer buffer) {
		PacketBuffer.writeByteStatic(buffer, -941255479 * appearance.gender, (short) -22157);
		for (int i = 0; i < 7; i++) {
			int id = appearance.equipmentIds[SlotIndex.indexOf(i, 473621231)];
			if (id == 0) {
				buffer.writeShort(-1, -1429972536);
			} else {
				buffer.writeShort(id - 256, -1204352326);
			}
		}
		for (int i = 0; i < 5; i++) {
			PacketBuffer.writeByteStatic(buffer, appearance.colors[i], (short) -4654);
		}
	}

	/**
	 * Static form of refresh.
	 */
	public static void refreshStatic(PlayerAppearance appearance) {
		appearance.setAll(appearance.baseKits, appearance.equipmentIds, appearance.colors, appearance.gender * -941255479, 1504383947 * appearance.transformedNpcId, (byte) 74);
	}

	// Switches gender, restoring base kits or picking matching kits for the new gender
	public void setGender(int originalGender, int newGender) {
		int changed = newGender != gender * -941255479 ? 1 : 0;
		gender = 101631353 * newGender;
		if (changed != 0) {
			if (originalGender == gender * -941255479) {
				for (int slot = 0; slot < 7; slot++) {
					int index = SlotIndex.indexOf(slot, 292038038);
					if (this.equipmentIds[index] > 0 && this.equipmentIds[index] < 2048) {
						this.equipmentIds[index] = baseKits[index];
					}
				}
			} else {
				// If slot 0 holds no item, or an item that leaves the weapon slot free, the weapon slot is
				// set to 1, a value with no model part.
				if (this.equipmentIds[0] < 2048 || itemLeavesWeaponSlot(35142632)) {
					this.equipmentIds[1469073007 * EquipSlots.WEAPON.index] = 1;
				}
				// Same kit replacement as changeGender; a body slot with no matching kit for the
				// new gender keeps its old value.
				for (int slot = 0; slot < 7; slot++) {
					int index = SlotIndex.indexOf(slot, 1734199105);
					if (this.equipmentIds[index] > 0 && this.equipmentIds[index] < 2048) {
						for (int k = 0; k < KitCatalog.count * -2022221137; k++) {
							KitDefinition kit = KitLoader.getKit(k, (byte) 12);
							if (kit != null && !kit.hidden && KitDefinition.matches(kit, slot, newGender, (byte) -76)) {
								this.equipmentIds[SlotIndex.indexOf(slot, 1427185056)] = 256 + k;
								break;
							}
						}
					}
				}
			}
		}
		// The rehash runs whether or not gender changed.
		refresh((byte) 37);
	}

	/**
	 * Item range test without a guard.
	 */
	boolean isItemRange(int id) {
		return id >= 2048;
	}

	@Override
	public ColorTextureOverride[] getColorTextureOverrides() {
		return textureOverrides;
	}

	/**
	 * Same test as itemLeavesWeaponSlotUnchecked. guard must be above -1675090931 when slot 0
	 * holds an item, or the call throws.
	 */
	boolean itemLeavesWeaponSlot(int guard) {
		try {
			if (isItem(equipmentIds[0], (byte) 0)) {
				if (guard <= -1675090931) {
					throw new IllegalStateException();
				}
				ItemDefinition item = getItemDef(this, equipmentIds[0], (byte) 2);
				return item.altSlotA * -1551751121 != 1469073007 * EquipSlots.WEAPON.index && 1469073007 * EquipSlots.WEAPON.index != item.altSlotB * 1456474147;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ai(").append(')').toString());
		}
	}

	/**
	 * Strips the 2048 item offset, so value 2053 loads item 5.
	 */
	ItemDefinition getItemDefByIndex(int id) {
		return ItemLoader.get(id - 2048, -379422506);
	}

	/**
	 * Central setter reached by every look setter and by refresh. Null kits or equipment take
	 * fresh default arrays, and guard must then be above 1. The arrays are stored as given, gender
	 * and NPC id are scaled in, and the hash is recomputed, which may evict the previous model.
	 */
	public void setAll(int[] kits, int[] equipment, int[] colorIndexes, int gen, int npcId, byte guard) {
		try {
			if (kits == null) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				kits = buildDefaultKits(gen, -833268089);
			}
			if (null == equipment) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				equipment = buildDefaultKits(gen, -561110701);
			}
			this.baseKits = kits;
			this.equipmentIds = equipment;
			this.colors = colorIndexes;
			gender = 101631353 * gen;
			transformedNpcId = 361232867 * npcId;
			updateHash((byte) -1);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.at(").append(')').toString());
		}
	}

	/**
	 * Same search as cycleKitStatic but finishes through refresh. guard must be below 1063009849,
	 * or the call throws.
	 */
	public void cycleKitWrap(int slot, boolean forward, int guard) {
		try {
			int index = equipmentIds[SlotIndex.indexOf(slot, 256183483)];
			if (index == 0) {
				if (guard >= 1063009849) {
					throw new IllegalStateException();
				}
				return;
			}
			index -= 256;
			while (true) {
				if (!forward) {
					if (guard >= 1063009849) {
						throw new IllegalStateException();
					}
					if (--index < 0) {
						if (guard >= 1063009849) {
							throw new IllegalStateException();
						}
						index = KitCatalog.count * -2022221137 - 1;
					}
				} else if (++index >= KitCatalog.count * -2022221137) {
					if (guard >= 1063009849) {
						throw new IllegalStateException();
					}
					index = 0;
				}
				KitDefinition kit = KitLoader.getKit(index, (byte) 12);
				if (kit != null) {
					if (guard >= 1063009849) {
						throw new IllegalStateException();
					}
					if (!kit.hidden && KitDefinition.matches(kit, slot, -941255479 * gender, (byte) -114)) {
						if (guard >= 1063009849) {
							throw new IllegalStateException();
						}
						equipmentIds[SlotIndex.indexOf(slot, -193861154)] = 256 + index;
						refresh((byte) -1);
						return;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.an(").append(')').toString());
		}
	}

	/**
	 * Static form of buildModelMerger; it returns null when any head part is not ready.
	 */
	public static ModelMerger createModelMergerStatic(PlayerAppearance appearance) {
		if (1504383947 * appearance.transformedNpcId != -1) {
			return ModelFactory.create(ModelProvider.get(appearance.transformedNpcId * 1504383947, (byte) 9), null, -466000621);
		}
		int notReady = 0;
		for (int i = 0; i < 12; i++) {
			int id = appearance.equipmentIds[i];
			if (isKit(appearance, id, (byte) 59)) {
				KitDefinition kit = appearance.getKitDef(id, (byte) 9);
				if (null != kit && !kit.isHeadReady((byte) 32)) {
					notReady = 1;
				}
			}
			if (appearance.isItem(id, (byte) 0)) {
				Container override = appearance.textureOverrides == null ? null : appearance.textureOverrides[i];
				if (!ItemDefinition.isHeadReady(getItemDef(appearance, id, (byte) 2), appearance.gender * -941255479, override, (byte) 91)) {
					notReady = 1;
				}
			}
		}
		if (notReady != 0) {
			return null;
		}
		ModelMerger[] mergers = new ModelMerger[12];
		int count = 0;
		for (int i = 0; i < 12; i++) {
			int id = appearance.equipmentIds[i];
			if (isKit(appearance, id, (byte) 63)) {
				KitDefinition kit = appearance.getKitDef(id, (byte) 121);
				ModelMerger merger = null;
				if (kit != null) {
					merger = kit.getHeadMerger(-1793120611);
				}
				if (merger != null) {
					mergers[count++] = merger;
				}
			}
			if (appearance.isItem(id, (byte) 0)) {
				Container override = null == appearance.textureOverrides ? null : appearance.textureOverrides[i];
				ModelMerger merger = getItemDef(appearance, id, (byte) 2).getHeadMerger(-941255479 * appearance.gender, override, 1599393689);
				if (merger != null) {
					mergers[count++] = merger;
				}
			}
		}
		ModelMerger combined = new ModelMerger(mergers, count);
		for (int i = 0; i < 5; i++) {
			if (appearance.colors[i] < PartOptions.options[i].length) {
				combined.addRecolor(ColorKeys.keys[i], PartOptions.options[i][appearance.colors[i]]);
			}
			if (appearance.colors[i] < recolors[i].length) {
				combined.addRecolor(TextureKeys.keys[i], recolors[i][appearance.colors[i]]);
			}
		}
		return combined;
	}

	/**
	 * Instance form of writeStatic, with the same guard rule and layout.
	 */
	public void writeTo(PacketBuffer buffer, int guard) {
		try {
			PacketBuffer.writeByteStatic(buffer, -941255479 * gender, (short) -465);
			for (int i = 0; i < 7; i++) {
				if (guard >= -703929600) {
					throw new IllegalStateException();
				}
				int id = equipmentIds[SlotIndex.indexOf(i, 756419670)];
				if (id == 0) {
					buffer.writeShort(-1, -1890891656);
				} else {
					buffer.writeShort(id - 256, -1721714539);
				}
			}
			for (int i = 0; i < 5; i++) {
				if (guard >= -703929600) {
					throw new IllegalStateException();
				}
				PacketBuffer.writeByteStatic(buffer, colors[i], (short) -9641);
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ak(").append(')').toString());
		}
	}

	/**
	 * Same first-visible-kit lookup as buildKitIdsFor.
	 */
	int[] findKitIdsLast(int gen) {
		int[] kitIds = new int[12];
		for (int slot = 0; slot < 7; slot++) {
			for (int k = 0; k < KitCatalog.count * -2022221137; k++) {
				KitDefinition kit = KitLoader.getKit(k, (byte) 12);
				if (null != kit && (!kit.hidden && KitDefinition.matches(kit, slot, gen, (byte) -74))) {
					kitIds[SlotIndex.indexOf(slot, 1089507725)] = k + 256;
					break;
				}
			}
		}
		return kitIds;
	}

	/**
	 * Static form of equipItemAlt.
	 */
	public static void equipItemStatic(PlayerAppearance appearance, int itemId) {
		if (appearance == null) {
			appearance.getColorTextureOverrides();
		}
		ItemDefinition item = ItemLoader.get(itemId, -1518186635);
		appearance.equipmentIds[-1427799695 * item.slotIndex] = 2048 + itemId;
		if (-1 != -1551751121 * item.altSlotA) {
			appearance.equipmentIds[item.altSlotA * -1551751121] = 0;
		}
		if (1456474147 * item.altSlotB != -1) {
			appearance.equipmentIds[1456474147 * item.altSlotB] = 0;
		}
		appearance.refresh((byte) -16);
	}

	/**
	 * Same lookup as getItemDef.
	 */
	ItemDefinition getItemDefFor(int id, byte guard) {
		try {
			return ItemLoader.get(id - 2048, -1109073512);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ah(").append(')').toString());
		}
	}

	/**
	 * Same test and guard rule as isItem.
	 */
	boolean isItemChecked(int id, byte guard) {
		try {
			boolean result;
			if (id >= 2048) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ar(").append(')').toString());
		}
	}
}
