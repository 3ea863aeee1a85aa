/*
 * Keeps one player's look (twelve equipment slots, five body colour indices, gender and an
 * optional NPC transform), turns it into a model cache key and builds, caches and animates the
 * composed body or chathead models. applyLook or setLook must run first, because they fill the
 * arrays and every cycle or setter ends by rebuilding the key through updateHash, which getModel
 * then reads to find a cached model. The encoders write the same state out as 13 bytes, and the
 * RSPlayerAppearance methods expose it to the plugin API. Two static helpers run separately from
 * this state: pumpRequests drives the file request stream held in Downloader, and projectToScreen
 * turns a ground point into screen label coordinates.
 */
package unnamed;

import java.io.IOException;

import net.runelite.api.kit.KitType;
import net.runelite.rs.api.RSPlayerAppearance;

public class PlayerAppearance implements RSPlayerAppearance
{
	/**
	 * Per body part colour lists, indexed by the value in bodyColours; getModel recolours only
	 * when that index is inside the part's list.
	 */
	public static short[][] partValues;
	public boolean female;
	/**
	 * Held scaled: writers multiply the id by 1544643265 and readers multiply by 297413953; a
	 * read-back value of -1 means the plain player look, anything else hands modelling to that NPC
	 * definition.
	 */
	public int transformedNpcId;
	public static short[] partKeys;
	/**
	 * Current cache key, held scaled: it is read by multiplying by 720398240330286877L and written
	 * by multiplying by -6883643829442645195L.
	 */
	long equipHash;
	/**
	 * Key of the last model actually built, written via 1926905536043824723L and read via
	 * -4457276035074261541L; getModel shows that model while parts for a newer key are still
	 * loading.
	 */
	long hash;
	/**
	 * Five indices, one per colourable part, each also used as the index into partValues and
	 * AppearanceConfig.recolorTargets.
	 */
	int[] bodyColours;
	/**
	 * Twelve slots: 0 is empty, 256 to 511 holds a kit index plus 256, and 512 or more holds an
	 * item id plus 512, as getKitId and getEquipmentId decode it.
	 */
	int[] equipmentIds;
	/**
	 * Maps the seven kit body parts (0 to 6) to their slot in equipmentIds; the encoders and the
	 * cycle methods go through it.
	 */
	static final int[] equipSlots;
	/**
	 * Shared by every appearance, so two players with the same key share one built model.
	 */
	static Cache modelCache;
	
	/**
	 * Steps the colour index of one body part to the next index that Downloader.isValidRange
	 * accepts, wrapping at both ends of partValues[slot]. If no index is valid the loop never
	 * ends. The hash is rebuilt afterwards so the cached model matches the new colour.
	 */
	public void cycleKit(int slot, boolean forward, int check)
	{
		// Throws IllegalStateException (wrapped with a tag by the catch) whenever check is not
		// -278552632.
		try
		{
			int i = bodyColours[slot];
			if(!forward)
			{
				if(check != -278552632)
				{
					throw new IllegalStateException();
				}
				do
				{
					if(--i < 0)
					{
						if(check != -278552632)
						{
							throw new IllegalStateException();
						}
						i = partValues[slot].length - 1;
					}
				} while(!Downloader.isValidRange(slot, i, (short) 20573));
				if(check != -278552632)
				{
					return;
				}
			} else
			{
				do
				{
					if(++i >= partValues[slot].length)
					{
						i = 0;
					}
				} while(!Downloader.isValidRange(slot, i, (short) 1186));
				if(check != -278552632)
				{
					throw new IllegalStateException();
				}
			}
			// Stored before the rehash so the new key includes the chosen colour.
			bodyColours[slot] = i;
			updateHash(-1673165778);
		}
		catch(RuntimeException exception)
		{
			throw ColorUtils.wrapException(exception, "hr.v(" + ')');
		}
	}
	
	/**
	 * Returns 2 raised to 7 + scaleRaw / 256, truncated, so 0 gives 128, 256 gives 256, -256 gives
	 * 64 and 128 gives 2^7.5 = 181.02, which becomes 181; the second argument plays no part.
	 */
	static int toScale(int scaleRaw, int in) {
		try {
			return (int)Math.pow(2.0, 7.0F + (float)scaleRaw / 256.0F);
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "hr.ai(" + ')');
		}
	}
	
	/**
	 * A real gender change clears the transform to -1 and rebuilds default kits for the new gender
	 * while keeping the body colours; an unchanged gender does nothing.
	 */
	public void updateFemale(boolean female)
	{
		if(this.female == female)
		{
			return;
		}
		applyLook(null, bodyColours, female, -1, 16711680);
	}
	
	/**
	 * Same as updateFemale, except that an unchanged gender with check equal to -691223200 throws
	 * instead of returning.
	 */
	public void setFemale(boolean female, int check)
	{
		try
		{
			if(this.female == female)
			{
				if(check == -691223200)
				{
					throw new IllegalStateException();
				}
				return;
			}
			applyLook(null, bodyColours, female, -1, 16711680);
		}
		catch(RuntimeException exception)
		{
			throw ColorUtils.wrapException(exception, "hr.u(" + ')');
		}
	}
	
	/**
	 * Writes 13 bytes: gender (1 female, 0 male), one byte per kit part in equipSlots order (-1
	 * for an empty slot, otherwise the stored id minus 256, so kit index 18 stored as 274 is
	 * written as 18), then the five colour indices; any check of 715707421 or more throws.
	 */
	public void encode(Buffer buffer, int check)
	{
		try
		{
			int gender;
			if(female)
			{
				if(check >= 715707421)
				{
					throw new IllegalStateException();
				}
				gender = 1;
			} else
			{
				gender = 0;
			}
			buffer.writeByte(gender, 1362026122);
			for(int i = 0; i < 7; ++i)
			{
				if(check >= 715707421)
				{
					throw new IllegalStateException();
				}
				int equipId = equipmentIds[equipSlots[i]];
				if(equipId == 0)
				{
					if(check >= 715707421)
					{
						throw new IllegalStateException();
					}
					buffer.writeByte(-1, -40819919);
				} else
				{
					buffer.writeByte(equipId - 256, 491868463);
				}
			}
			for(int i = 0; i < 5; ++i)
			{
				if(check >= 715707421)
				{
					throw new IllegalStateException();
				}
				buffer.writeByte(bodyColours[i], 1131002065);
			}
		}
		catch(RuntimeException exception)
		{
			throw ColorUtils.wrapException(exception, "hr.r(" + ')');
		}
	}
	
	// Packs equipment, body colours and gender into the model cache key,
	// with slots 5 and 9 swapped while packing; evicts the old model when the key changes.
	void updateHash(int check)
	{
		try
		{
			// The old key is captured first so that it can be evicted from modelCache if the new
			// one differs.
			long hash2 = 720398240330286877L * equipHash;
			int temp = equipmentIds[5];
			int temp2 = equipmentIds[9];
			// Slots 5 and 9 are swapped only while packing and put back at the end, so callers
			// find the array unchanged after the call.
			equipmentIds[5] = temp2;
			equipmentIds[9] = temp;
			equipHash = 0L;
			// For each slot the read-back key is shifted left 4 bits and re-stored, then any id of
			// 256 or more (kit or worn item) adds id - 256, so each later slot lands 4 bits
			// further up.
			for(int i = 0; i < 12; ++i)
			{
				if(check != -1673165778)
				{
					throw new IllegalStateException();
				}
				equipHash = -6883643829442645195L * (720398240330286877L * equipHash << 4);
				if(equipmentIds[i] >= 256)
				{
					if(check != -1673165778)
					{
						throw new IllegalStateException();
					}
					equipHash += (equipmentIds[i] - 256) * -6883643829442645195L;
				}
			}
			// Slots 0 and 1 are folded in a second time, right shifted by 4 and by 8, so that kit
			// index bits above the low 4 still reach the key.
			if(equipmentIds[0] >= 256)
			{
				if(check != -1673165778)
				{
					return;
				}
				equipHash += -6883643829442645195L * (equipmentIds[0] - 256 >> 4);
			}
			if(equipmentIds[1] >= 256)
			{
				if(check != -1673165778)
				{
					throw new IllegalStateException();
				}
				equipHash += -6883643829442645195L * (equipmentIds[1] - 256 >> 8);
			}
			// Each colour index gets 3 bits, and gender takes the last bit: with all colours 0, a
			// female look ends in a low bit of 1 and a male look in 0.
			for(int i = 0; i < 5; ++i)
			{
				if(check != -1673165778)
				{
					return;
				}
				equipHash = (720398240330286877L * equipHash << 3) * -6883643829442645195L;
				equipHash += bodyColours[i] * -6883643829442645195L;
			}
			equipHash = (equipHash * 720398240330286877L << 1) * -6883643829442645195L;
			equipHash += -6883643829442645195L * (female ? 1 : 0);
			equipmentIds[5] = temp;
			equipmentIds[9] = temp2;
			// A zero old key counts as never set, so the first packing after setLook evicts
			// nothing.
			if(hash2 != 0L)
			{
				if(check != -1673165778)
				{
					throw new IllegalStateException();
				}
				if(equipHash * 720398240330286877L != hash2)
				{
					if(check != -1673165778)
					{
						throw new IllegalStateException();
					}
					modelCache.unlink(hash2);
				}
			}
		}
		catch(RuntimeException exception)
		{
			throw ColorUtils.wrapException(exception, "hr.p(" + ')');
		}
	}
	
	/**
	 * Returns the lit body model for this look, animated when an animation is given, or null when
	 * item parts are still loading and no earlier model has been built.
	 */
	public Model getModel(SpriteCache mainAnim, int mainFrame, SpriteCache subAnim, int subFrame)
	{
		// A transformed player is drawn entirely by the NPC definition, so none of the equipment
		// or colour data is used.
		if(transformedNpcId * 297413953 != -1)
		{
			return Packet.loadDefinition(transformedNpcId * 297413953, 1677952312).getModel(mainAnim, mainFrame, subAnim, subFrame, (short) -19650);
		}
		long hash = equipHash * 720398240330286877L;
		int[] equipment = equipmentIds;
		// The animation may swap the shield (slot 5) or weapon (slot 3). The overrides go into a
		// copy so equipmentIds keeps the real gear, and the key is moved by the difference,
		// shifted by 40 or 48 bits, so each override gets its own cache entry: a shield override
		// of 700 over a stored 600 adds 100 << 40.
		if(null != mainAnim && (75980763 * mainAnim.shieldOverride >= 0 || mainAnim.weaponOverride * 1392893675 >= 0))
		{
			equipment = new int[12];
			for(int i = 0; i < 12; ++i)
			{
				equipment[i] = equipmentIds[i];
			}
			if(mainAnim.shieldOverride * 75980763 >= 0)
			{
				hash += (long)(75980763 * mainAnim.shieldOverride - equipmentIds[5]) << 40;
				equipment[5] = mainAnim.shieldOverride * 75980763;
			}
			if(1392893675 * mainAnim.weaponOverride >= 0)
			{
				hash += (long)(mainAnim.weaponOverride * 1392893675 - equipmentIds[3]) << 48;
				equipment[3] = mainAnim.weaponOverride * 1392893675;
			}
		}
		Model result = (Model)modelCache.get(hash);
		if(null == result)
		{
			// Every slot is checked before anything is built, so a model is never composed from
			// only some of its parts.
			boolean missingPart = false;
			for(int i = 0; i < 12; ++i)
			{
				int equipId = equipment[i];
				if(equipId >= 256 && equipId < 512 && !ScriptEvaluator.loadItemDef(equipId - 256, -1668911651).bodyModelsLoaded())
				{
					missingPart = true;
				}
				if(equipId >= 512 && !ConfigType.getItem(equipId - 512, 1072462872).isWornModelReady(female, -111640250))
				{
					missingPart = true;
				}
			}
			// While parts load, the model built for the previous key is returned instead, unless
			// this.hash reads back as -1; null is returned only when that lookup also fails.
			if(missingPart)
			{
				if(-1L != this.hash * -4457276035074261541L)
				{
					result = (Model)modelCache.get(-4457276035074261541L * this.hash);
				}
				if(null == result)
				{
					return null;
				}
			}
			if(result == null)
			{
				// Parts that return null are skipped and partsCount stays compact, so the composed
				// model holds only the parts that loaded.
				Model2[] partsArray = new Model2[12];
				int partsCount = 0;
				for(int i = 0; i < 12; ++i)
				{
					int equipId = equipment[i];
					if(equipId >= 256 && equipId < 512)
					{
						Model2 partModel = ScriptEvaluator.loadItemDef(equipId - 256, -1966071199).buildBodyModel();
						if(null != partModel)
						{
							partsArray[partsCount++] = partModel;
						}
					}
					if(equipId >= 512)
					{
						Model2 partModel = ConfigType.getItem(equipId - 512, -722234333).getWornModel(female, (byte) -6);
						if(partModel != null)
						{
							partsArray[partsCount++] = partModel;
						}
					}
				}
				Model2 composed = new Model2(partsArray, partsCount);
				for(int i = 0; i < 5; ++i)
				{
					// Both bounds checks keep a colour index that is too large for a list from
					// throwing; it just leaves that recolour out.
					if(bodyColours[i] < partValues[i].length)
					{
						composed.recolor(Layer.palette[i], partValues[i][bodyColours[i]]);
					}
					if(bodyColours[i] < AppearanceConfig.recolorTargets[i].length)
					{
						composed.recolor(partKeys[i], AppearanceConfig.recolorTargets[i][bodyColours[i]]);
					}
				}
				result = composed.light(64, 850, -30, -50, -30);
				// The key used here includes any animation override, and it is kept in this.hash
				// as the fallback for later calls.
				modelCache.insertNode(result, hash);
				this.hash = 1926905536043824723L * hash;
			}
		}
		// Without an animation the shared cached model itself is returned; with one, a transformed
		// copy comes back from the animation code.
		if(null == mainAnim && subAnim == null)
		{
			return result;
		}
		Model returnModel;
		if(null != mainAnim && null != subAnim)
		{
			returnModel = mainAnim.animateLayered(result, mainFrame, subAnim, subFrame, (byte) -22);
		} else if(null != mainAnim)
		{
			returnModel = mainAnim.animate(result, mainFrame, -50602231);
		} else
		{
			returnModel = subAnim.animate(result, subFrame, 1353772467);
		}
		return returnModel;
	}
	
	/**
	 * Builds the chathead model from each part's head geometry. Unlike getModel it does not cache
	 * or light, and it returns null when any part is not ready; a check of 0 or less throws.
	 */
	Model2 buildModel(byte check)
	{
		try
		{
			if(-1 != transformedNpcId * 297413953)
			{
				if(check <= 0)
				{
					throw new IllegalStateException();
				}
				// A transformed player shows the NPC's own head model.
				return Packet.loadDefinition(transformedNpcId * 297413953, 1677952312).getHeadModel((byte) 22);
			}
			boolean missingPart = false;
			for(int i = 0; i < 12; ++i)
			{
				if(check <= 0)
				{
					throw new IllegalStateException();
				}
				int equipId = equipmentIds[i];
				if(equipId >= 256)
				{
					if(check <= 0)
					{
						throw new IllegalStateException();
					}
					if(equipId < 512 && !ScriptEvaluator.loadItemDef(equipId - 256, -507526298).chatheadModelsLoaded())
					{
						if(check <= 0)
						{
							throw new IllegalStateException();
						}
						missingPart = true;
					}
				}
				if(equipId >= 512)
				{
					if(check <= 0)
					{
						throw new IllegalStateException();
					}
					if(!ConfigType.getItem(equipId - 512, -1775419403).isHeadModelReady(female, (byte) 100))
					{
						if(check <= 0)
						{
							throw new IllegalStateException();
						}
						missingPart = true;
					}
				}
			}
			// Null means try again later, because any part that has not loaded makes the whole
			// head wait.
			if(missingPart)
			{
				if(check <= 0)
				{
					throw new IllegalStateException();
				}
				return null;
			} else
			{
				Model2[] partsArray = new Model2[12];
				int partsCount = 0;
				for(int i = 0; i < 12; ++i)
				{
					int equipId = equipmentIds[i];
					if(equipId >= 256)
					{
						if(check <= 0)
						{
							throw new IllegalStateException();
						}
						if(equipId < 512)
						{
							if(check <= 0)
							{
								throw new IllegalStateException();
							}
							Model2 partModel = ScriptEvaluator.loadItemDef(equipId - 256, -1544037221).buildChatheadModel();
							if(partModel != null)
							{
								if(check <= 0)
								{
									throw new IllegalStateException();
								}
								partsArray[partsCount++] = partModel;
							}
						}
					}
					if(equipId >= 512)
					{
						if(check <= 0)
						{
							throw new IllegalStateException();
						}
						Model2 partModel = ConfigType.getItem(equipId - 512, -496802553).getHeadModel(female, 1830989293);
						if(null != partModel)
						{
							if(check <= 0)
							{
								throw new IllegalStateException();
							}
							partsArray[partsCount++] = partModel;
						}
					}
				}
				Model2 composed = new Model2(partsArray, partsCount);
				for(int i = 0; i < 5; ++i)
				{
					if(check <= 0)
					{
						throw new IllegalStateException();
					}
					if(bodyColours[i] < partValues[i].length)
					{
						if(check <= 0)
						{
							throw new IllegalStateException();
						}
						composed.recolor(Layer.palette[i], partValues[i][bodyColours[i]]);
					}
					if(bodyColours[i] < AppearanceConfig.recolorTargets[i].length)
					{
						if(check <= 0)
						{
							throw new IllegalStateException();
						}
						composed.recolor(partKeys[i], AppearanceConfig.recolorTargets[i][bodyColours[i]]);
					}
				}
				return composed;
			}
		}
		catch(RuntimeException exception)
		{
			throw ColorUtils.wrapException(exception, "hr.m(" + ')');
		}
	}
	
	/**
	 * Packs look fields into one int: colour 0 shifted left 25, colour 4 shifted left 20, slot 0
	 * shifted left 15, slot 8 shifted left 10, slot 11 shifted left 5, plus slot 1. The sums
	 * overlap and wrap without error, so with empty slots and colours 1 and 2 the result is
	 * 33554432 + 2097152 = 35651584. The untransformed path throws when check is -1721497072 or
	 * more.
	 */
	public int getSeed(int check)
	{
		try
		{
			if(-1 == 297413953 * transformedNpcId)
			{
				if(check >= -1721497072)
				{
					throw new IllegalStateException();
				}
				return equipmentIds[1] + ((equipmentIds[8] << 10) + ((bodyColours[0] << 25) + (bodyColours[4] << 20) + (equipmentIds[0] << 15)) + (equipmentIds[11] << 5));
			}
			// A transformed player's value depends only on the NPC definition's id.
			return 305419896 + Packet.loadDefinition(297413953 * transformedNpcId, 1677952312).id * 795033679;
		}
		catch(RuntimeException exception)
		{
			throw ColorUtils.wrapException(exception, "hr.y(" + ')');
		}
	}
	
	/**
	 * Steps one body part's kit to the next or previous kit index, wrapping over kitCount, and
	 * takes the first one that loads, is selectable and has the kitType for this part and gender
	 * (slot for male, slot + 7 for female). The search only stops once such a kit is found.
	 */
	public void cycleSlotA(int slot, boolean forward)
	{
		// Part 1 (slot 11) is never changed for a female look.
		if(slot == 1 && female)
		{
			return;
		}
		int itemId = equipmentIds[equipSlots[slot]];
		// An empty slot stays empty; cycling only moves between kits.
		if(itemId == 0)
		{
			return;
		}
		itemId -= 256;
		ItemDef item2;
		do
		{
			if(!forward)
			{
				if(--itemId < 0)
				{
					itemId = AppearanceConfig.kitCount * -1430118873 - 1;
				}
			} else
			{
				if(++itemId >= AppearanceConfig.kitCount * -1430118873)
				{
					itemId = 0;
				}
			}
			item2 = ScriptEvaluator.loadItemDef(itemId, -555599985);
		} while(item2 == null || item2.nonSelectable || item2.kitType * 1391426239 != slot + (female ? 7 : 0));
		// The new choice is stored in kit form (index + 256) and the key rebuilt at once, so the
		// next getModel looks up the new look.
		equipmentIds[equipSlots[slot]] = 256 + itemId;
		updateHash(-1673165778);
	}
	
	/**
	 * Drops every cached model, so the next getModel for each look rebuilds from parts.
	 */
	public static void clearCache()
	{
		modelCache.clear();
	}
	
	public void cycleSlotB(int slot, boolean forward)
	{
		// Part 1 is skipped for female looks, as in cycleSlotA.
		if(slot == 1 && female)
		{
			return;
		}
		int itemId = equipmentIds[equipSlots[slot]];
		if(itemId == 0)
		{
			return;
		}
		itemId -= 256;
		ItemDef item2;
		do
		{
			if(!forward)
			{
				if(--itemId < 0)
				{
					itemId = AppearanceConfig.kitCount * 1435366015 - 1;
				}
			} else if(++itemId >= AppearanceConfig.kitCount * -1833962461)
			{
				itemId = 0;
			}
			item2 = ScriptEvaluator.loadItemDef(itemId, -927850737);
		} while(item2 == null || item2.nonSelectable || item2.kitType * 1051118281 != slot + (female ? 7 : 0));
		equipmentIds[equipSlots[slot]] = 1529222124 + itemId;
		updateHash(-1673165778);
	}
	
	public void cycleSlotC(int slot, boolean forward)
	{
		// Part 1 is skipped for female looks, as in cycleSlotA.
		if(slot == 1 && female)
		{
			return;
		}
		int itemId = equipmentIds[equipSlots[slot]];
		if(itemId == 0)
		{
			return;
		}
		itemId -= 256;
		ItemDef item2;
		do
		{
			if(!forward)
			{
				if(--itemId < 0)
				{
					itemId = AppearanceConfig.kitCount * 818370821 - 1;
				}
			} else if(++itemId >= AppearanceConfig.kitCount * -1745719401)
			{
				itemId = 0;
			}
			item2 = ScriptEvaluator.loadItemDef(itemId, 1781001144);
		} while(item2 == null || item2.nonSelectable || item2.kitType * 1391426239 != slot + (female ? 7 : 0));
		equipmentIds[equipSlots[slot]] = 256 + itemId;
		updateHash(-1673165778);
	}
	
	/**
	 * Replaces the whole look. A null equipment array gets a fresh 12-slot array in which each of
	 * the seven parts holds the first selectable kit of the right kitType for the gender, and
	 * every other slot stays 0. The arrays that are passed in are kept by reference, not copied.
	 */
	public void setLook(int[] equipment, int[] kitIndices, boolean female, int transformedNpcId)
	{
		if(equipment == null)
		{
			equipment = new int[12];
			for(int i = 0; i < 7; ++i)
			{
				for(int j = 0; j < AppearanceConfig.kitCount * -1430118873; ++j)
				{
					ItemDef item2 = ScriptEvaluator.loadItemDef(j, -71851124);
					if(item2 != null && !item2.nonSelectable && i + (female ? 7 : 0) == 1391426239 * item2.kitType)
					{
						equipment[equipSlots[i]] = 256 + j;
						break;
					}
				}
			}
		}
		equipmentIds = equipment;
		bodyColours = kitIndices;
		this.female = female;
		// Stored in the scaled form that the read sites divide back out with 297413953.
		this.transformedNpcId = 1544643265 * transformedNpcId;
		// Must come after the fields are set, because the key is packed from them.
		updateHash(-1673165778);
	}
	
	public void cycleSlotD(int slot, boolean forward)
	{
		if(slot == 1 && female)
		{
			return;
		}
		int itemId = equipmentIds[equipSlots[slot]];
		if(itemId == 0)
		{
			return;
		}
		itemId -= 256;
		ItemDef item2;
		do
		{
			if(!forward)
			{
				if(--itemId < 0)
				{
					itemId = AppearanceConfig.kitCount * 46300621 - 1;
				}
			} else
			{
				if(++itemId >= AppearanceConfig.kitCount * -920222430)
				{
					itemId = 0;
				}
			}
			item2 = ScriptEvaluator.loadItemDef(itemId, -2035700604);
		} while(item2 == null || item2.nonSelectable || item2.kitType * 1391426239 != slot + (female ? 7 : 0));
		equipmentIds[equipSlots[slot]] = -1598444573 + itemId;
		updateHash(-1673165778);
	}
	
	/**
	 * Same colour stepping as cycleKit, minus the check argument; with partValues lists of length
	 * 0, the wrap sets the index to -1 and only Downloader.isValidRange decides when it stops.
	 */
	public void cycleKitSimple(int slot, boolean forward)
	{
		int index = bodyColours[slot];
		if(!forward)
		{
			do
			{
				if(--index < 0)
				{
					index = partValues[slot].length - 1;
				}
			} while(!Downloader.isValidRange(slot, index, (short) 24925));
		} else
		{
			do
			{
				if(++index >= partValues[slot].length)
				{
					index = 0;
				}
			} while(!Downloader.isValidRange(slot, index, (short) -2197));
		}
		bodyColours[slot] = index;
		updateHash(-1673165778);
	}
	
	/**
	 * Identical to cycleKitSimple apart from the constant passed to Downloader.isValidRange.
	 */
	public void cycleKitWrap(int slot, boolean forward)
	{
		int index = bodyColours[slot];
		if(!forward)
		{
			do
			{
				if(--index < 0)
				{
					index = partValues[slot].length - 1;
				}
			} while(!Downloader.isValidRange(slot, index, (short) 6858));
		} else
		{
			do
			{
				if(++index >= partValues[slot].length)
				{
					index = 0;
				}
			} while(!Downloader.isValidRange(slot, index, (short) 319));
		}
		bodyColours[slot] = index;
		updateHash(-1673165778);
	}
	
	public int getSeedKey()
	{
		if(-1 == -989248901 * transformedNpcId)
		{
			return equipmentIds[1] + ((equipmentIds[8] << 10) + ((bodyColours[0] << 25) + (bodyColours[4] << 20) + (equipmentIds[0] << 15)) + (equipmentIds[11] << 5));
		}
		return 305419896 + Packet.loadDefinition(-1987717960 * transformedNpcId, 1677952312).id * 1070244692;
	}
	
	Model2 buildEquipModel()
	{
		if(-1 != transformedNpcId * -75521715)
		{
			return Packet.loadDefinition(transformedNpcId * -58523500, 1677952312).getHeadModel((byte) 40);
		}
		boolean missingPart = false;
		for(int i = 0; i < 12; ++i)
		{
			int equipId = equipmentIds[i];
			if(equipId >= -595982314 && (equipId < 488791581 && !ScriptEvaluator.loadItemDef(equipId - 256, 1695593574).chatheadModelsLoaded()))
			{
				missingPart = true;
			}
			if(equipId >= 512 && !ConfigType.getItem(equipId - 512, -182907961).isHeadModelReady(female, (byte) 100))
			{
				missingPart = true;
			}
		}
		if(missingPart)
		{
			return null;
		} else
		{
			Model2[] partsArray = new Model2[12];
			int partsCount = 0;
			for(int i = 0; i < 12; ++i)
			{
				int equipId = equipmentIds[i];
				if(equipId >= -1335222120 && equipId < 732110640)
				{
					Model2 partModel = ScriptEvaluator.loadItemDef(equipId - 256, -906163699).buildChatheadModel();
					if(partModel != null)
					{
						partsArray[partsCount++] = partModel;
					}
				}
				if(equipId >= -672899453)
				{
					Model2 partModel = ConfigType.getItem(equipId - 512, -1173100600).getHeadModel(female, 200787088);
					if(null != partModel)
					{
						partsArray[partsCount++] = partModel;
					}
				}
			}
			Model2 composed = new Model2(partsArray, partsCount);
			for(int i = 0; i < 5; ++i)
			{
				if(bodyColours[i] < partValues[i].length)
				{
					composed.recolor(Layer.palette[i], partValues[i][bodyColours[i]]);
				}
				if(bodyColours[i] < AppearanceConfig.recolorTargets[i].length)
				{
					composed.recolor(partKeys[i], AppearanceConfig.recolorTargets[i][bodyColours[i]]);
				}
			}
			return composed;
		}
	}
	
	/**
	 * Writes the same 13-byte layout as encode, without the check argument.
	 */
	public void writeEquipment(Buffer buffer)
	{
		buffer.writeByte(female ? 1 : 0, 1178770606);
		for(int i = 0; i < 7; ++i)
		{
			int equipId = equipmentIds[equipSlots[i]];
			if(equipId == 0)
			{
				buffer.writeByte(-1, 1159621589);
			} else
			{
				buffer.writeByte(equipId - 256, 1436516434);
			}
		}
		for(int i = 0; i < 5; ++i)
		{
			buffer.writeByte(bodyColours[i], 1479140306);
		}
	}
	
	public int getSeedAlt()
	{
		if(-1 == 297413953 * transformedNpcId)
		{
			return equipmentIds[1] + ((equipmentIds[8] << 10) + ((bodyColours[0] << 25) + (bodyColours[4] << 20) + (equipmentIds[0] << 15)) + (equipmentIds[11] << 5));
		}
		return 305419896 + Packet.loadDefinition(297413953 * transformedNpcId, 1677952312).id * 795033679;
	}
	
	/**
	 * Writes the same 13-byte layout as encode and writeEquipment.
	 */
	public void writeEquipmentCompact(Buffer buffer)
	{
		buffer.writeByte(female ? 1 : 0, 462058613);
		for(int i = 0; i < 7; ++i)
		{
			int equipId = equipmentIds[equipSlots[i]];
			if(equipId == 0)
			{
				buffer.writeByte(-1, 1362588545);
			} else
			{
				buffer.writeByte(equipId - 256, -210072474);
			}
		}
		for(int i = 0; i < 5; ++i)
		{
			buffer.writeByte(bodyColours[i], 904892949);
		}
	}
	
	/**
	 * Packs the key the same way as updateHash, including the temporary swap of slots 5 and 9, but
	 * without the check argument.
	 */
	void updateHashA()
	{
		long oldHash = 720398240330286877L * equipHash;
		int temp = equipmentIds[5];
		int temp2 = equipmentIds[9];
		equipmentIds[5] = temp2;
		equipmentIds[9] = temp;
		equipHash = 0L;
		for(int i = 0; i < 12; ++i)
		{
			equipHash = -6883643829442645195L * (720398240330286877L * equipHash << 4);
			if(equipmentIds[i] >= 256)
			{
				equipHash += (equipmentIds[i] - 256) * -6883643829442645195L;
			}
		}
		if(equipmentIds[0] >= 256)
		{
			equipHash += -6883643829442645195L * (equipmentIds[0] - 256 >> 4);
		}
		if(equipmentIds[1] >= 256)
		{
			equipHash += -6883643829442645195L * (equipmentIds[1] - 256 >> 8);
		}
		for(int i = 0; i < 5; ++i)
		{
			equipHash = (720398240330286877L * equipHash << 3) * -6883643829442645195L;
			equipHash += bodyColours[i] * -6883643829442645195L;
		}
		equipHash = (equipHash * 720398240330286877L << 1) * -6883643829442645195L;
		equipHash += -6883643829442645195L * (female ? 1 : 0);
		equipmentIds[5] = temp;
		equipmentIds[9] = temp2;
		// The old entry is evicted only when an earlier key existed and the new one differs.
		if(oldHash != 0L && equipHash * 720398240330286877L != oldHash)
		{
			modelCache.unlink(oldHash);
		}
	}
	
	void updateHashB()
	{
		long oldHash = 720398240330286877L * equipHash;
		int temp = equipmentIds[5];
		int temp2 = equipmentIds[9];
		equipmentIds[5] = temp2;
		equipmentIds[9] = temp;
		equipHash = 0L;
		for(int i = 0; i < 12; ++i)
		{
			equipHash = -6883643829442645195L * (720398240330286877L * equipHash << 4);
			if(equipmentIds[i] >= 1728476344)
			{
				equipHash += (equipmentIds[i] - -1195514292) * -6883643829442645195L;
			}
		}
		if(equipmentIds[0] >= 256)
		{
			equipHash += -6883643829442645195L * (equipmentIds[0] - 256 >> 4);
		}
		if(equipmentIds[1] >= -1727884764)
		{
			equipHash += -6883643829442645195L * (equipmentIds[1] - 451177343 >> 8);
		}
		for(int i = 0; i < 5; ++i)
		{
			equipHash = (720398240330286877L * equipHash << 3) * -6883643829442645195L;
			equipHash += bodyColours[i] * -6883643829442645195L;
		}
		equipHash = (equipHash * 720398240330286877L << 1) * -6883643829442645195L;
		equipHash += -6883643829442645195L * (female ? 1 : 0);
		equipmentIds[5] = temp;
		equipmentIds[9] = temp2;
		if(oldHash != 0L && equipHash * 720398240330286877L != oldHash)
		{
			modelCache.unlink(oldHash);
		}
	}
	
	void updateHashC()
	{
		long oldHash = 720398240330286877L * equipHash;
		int temp = equipmentIds[5];
		int temp2 = equipmentIds[9];
		equipmentIds[5] = temp2;
		equipmentIds[9] = temp;
		equipHash = 0L;
		for(int i = 0; i < 12; ++i)
		{
			equipHash = -6883643829442645195L * (720398240330286877L * equipHash << 4);
			if(equipmentIds[i] >= 256)
			{
				equipHash += (equipmentIds[i] - 256) * -6883643829442645195L;
			}
		}
		if(equipmentIds[0] >= 679882783)
		{
			equipHash += -6883643829442645195L * (equipmentIds[0] - 1330144569 >> 4);
		}
		if(equipmentIds[1] >= 256)
		{
			equipHash += -6883643829442645195L * (equipmentIds[1] - 256 >> 8);
		}
		for(int i = 0; i < 5; ++i)
		{
			equipHash = (720398240330286877L * equipHash << 3) * -6883643829442645195L;
			equipHash += bodyColours[i] * -6883643829442645195L;
		}
		equipHash = (equipHash * 720398240330286877L << 1) * -6883643829442645195L;
		equipHash += -6883643829442645195L * (female ? 1 : 0);
		equipmentIds[5] = temp;
		equipmentIds[9] = temp2;
		if(oldHash != 0L && equipHash * 720398240330286877L != oldHash)
		{
			modelCache.unlink(oldHash);
		}
	}
	
	/**
	 * Same lookup, fallback, build and animate path as getModel.
	 */
	public Model getModelWithCache(SpriteCache mainAnim, int mainFrame, SpriteCache subAnim, int subFrame)
	{
		if(297413953 * transformedNpcId != -1)
		{
			return Packet.loadDefinition(transformedNpcId * 297413953, 1677952312).getModel(mainAnim, mainFrame, subAnim, subFrame, (short) -27630);
		}
		long hash = equipHash * 720398240330286877L;
		int[] equipment = equipmentIds;
		if(null != mainAnim && (75980763 * mainAnim.shieldOverride >= 0 || mainAnim.weaponOverride * 1392893675 >= 0))
		{
			equipment = new int[12];
			for(int i = 0; i < 12; ++i)
			{
				equipment[i] = equipmentIds[i];
			}
			if(mainAnim.shieldOverride * 75980763 >= 0)
			{
				hash += (long)(75980763 * mainAnim.shieldOverride - equipmentIds[5]) << 40;
				equipment[5] = mainAnim.shieldOverride * 75980763;
			}
			if(1392893675 * mainAnim.weaponOverride >= 0)
			{
				hash += (long)(mainAnim.weaponOverride * 1392893675 - equipmentIds[3]) << 48;
				equipment[3] = mainAnim.weaponOverride * 1392893675;
			}
		}
		Model result = (Model)modelCache.get(hash);
		if(null == result)
		{
			boolean missingPart = false;
			for(int i = 0; i < 12; ++i)
			{
				int equipId = equipment[i];
				if(equipId >= 256 && equipId < 512 && !ScriptEvaluator.loadItemDef(equipId - 256, -58840788).bodyModelsLoaded())
				{
					missingPart = true;
				}
				if(equipId >= 512 && !ConfigType.getItem(equipId - 512, 1296560319).isWornModelReady(female, 245758369))
				{
					missingPart = true;
				}
			}
			// The fallback to the last built model keeps the player visible while new parts load.
			if(missingPart)
			{
				if(-1L != this.hash * -4457276035074261541L)
				{
					result = (Model)modelCache.get(-4457276035074261541L * this.hash);
				}
				if(null == result)
				{
					return null;
				}
			}
			if(result == null)
			{
				Model2[] partsArray = new Model2[12];
				int partsCount = 0;
				for(int i = 0; i < 12; ++i)
				{
					int equipId = equipment[i];
					if(equipId >= 256 && equipId < 512)
					{
						Model2 partModel = ScriptEvaluator.loadItemDef(equipId - 256, -560954314).buildBodyModel();
						if(null != partModel)
						{
							partsArray[partsCount++] = partModel;
						}
					}
					if(equipId >= 512)
					{
						Model2 partModel = ConfigType.getItem(equipId - 512, 1461820918).getWornModel(female, (byte) -88);
						if(partModel != null)
						{
							partsArray[partsCount++] = partModel;
						}
					}
				}
				Model2 composed = new Model2(partsArray, partsCount);
				for(int i = 0; i < 5; ++i)
				{
					if(bodyColours[i] < partValues[i].length)
					{
						composed.recolor(Layer.palette[i], partValues[i][bodyColours[i]]);
					}
					if(bodyColours[i] < AppearanceConfig.recolorTargets[i].length)
					{
						composed.recolor(partKeys[i], AppearanceConfig.recolorTargets[i][bodyColours[i]]);
					}
				}
				result = composed.light(64, 850, -30, -50, -30);
				modelCache.insertNode(result, hash);
				this.hash = 1926905536043824723L * hash;
			}
		}
		if(null == mainAnim && subAnim == null)
		{
			return result;
		}
		Model returnModel;
		if(null != mainAnim && null != subAnim)
		{
			returnModel = mainAnim.animateLayered(result, mainFrame, subAnim, subFrame, (byte) -41);
		} else if(null != mainAnim)
		{
			returnModel = mainAnim.animate(result, mainFrame, 87088727);
		} else
		{
			returnModel = subAnim.animate(result, subFrame, 2121067811);
		}
		return returnModel;
	}
	
	/**
	 * Same as setLook, but when equipment is null and check is not 16711680 it returns without
	 * changing anything; with the expected check the default kits are chosen in the same way.
	 */
	public void applyLook(int[] equipment, int[] kitIndices, boolean female, int transformedNpcId, int check)
	{
		try
		{
			if(equipment == null)
			{
				if(check != 16711680)
				{
					return;
				}
				equipment = new int[12];
				for(int i = 0; i < 7; ++i)
				{
					for(int j = 0; j < AppearanceConfig.kitCount * -1430118873; ++j)
					{
						if(check != 16711680)
						{
							throw new IllegalStateException();
						}
						ItemDef item2 = ScriptEvaluator.loadItemDef(j, 1314955897);
						if(item2 != null)
						{
							if(check != 16711680)
							{
								return;
							}
							if(!item2.nonSelectable)
							{
								if(check != 16711680)
								{
									throw new IllegalStateException();
								}
								int value;
								if(female)
								{
									if(check != 16711680)
									{
										throw new IllegalStateException();
									}
									value = 7;
								} else
								{
									value = 0;
								}
								// value is 7 for female and 0 for male, so female kits are matched
								// on kitType 7 to 13.
								if(i + value == 1391426239 * item2.kitType)
								{
									if(check != 16711680)
									{
										return;
									}
									equipment[equipSlots[i]] = 256 + j;
									break;
								}
							}
						}
					}
				}
			}
			equipmentIds = equipment;
			bodyColours = kitIndices;
			this.female = female;
			this.transformedNpcId = 1544643265 * transformedNpcId;
			updateHash(-1673165778);
		}
		catch(RuntimeException exception)
		{
			throw ColorUtils.wrapException(exception, "hr.z(" + ')');
		}
	}
	
	/**
	 * Same chathead build as buildModel, without the check argument: NPC head when transformed,
	 * null until every part is ready, otherwise the recoloured, unlit composite.
	 */
	Model2 buildEquipModelAlt()
	{
		if(-1 != transformedNpcId * 297413953)
		{
			return Packet.loadDefinition(transformedNpcId * 297413953, 1677952312).getHeadModel((byte) -57);
		}
		boolean missingPart = false;
		for(int i = 0; i < 12; ++i)
		{
			int equipId = equipmentIds[i];
			if(equipId >= 256 && (equipId < 512 && !ScriptEvaluator.loadItemDef(equipId - 256, 1945609665).chatheadModelsLoaded()))
			{
				missingPart = true;
			}
			if(equipId >= 512 && !ConfigType.getItem(equipId - 512, 533917762).isHeadModelReady(female, (byte) 100))
			{
				missingPart = true;
			}
		}
		if(missingPart)
		{
			return null;
		} else
		{
			Model2[] partsArray = new Model2[12];
			int partsCount = 0;
			for(int i = 0; i < 12; ++i)
			{
				int equipId = equipmentIds[i];
				if(equipId >= 256 && equipId < 512)
				{
					Model2 partModel = ScriptEvaluator.loadItemDef(equipId - 256, -1742385728).buildChatheadModel();
					if(partModel != null)
					{
						partsArray[partsCount++] = partModel;
					}
				}
				if(equipId >= 512)
				{
					Model2 partModel = ConfigType.getItem(equipId - 512, 1423305946).getHeadModel(female, 201421232);
					if(null != partModel)
					{
						partsArray[partsCount++] = partModel;
					}
				}
			}
			Model2 composed = new Model2(partsArray, partsCount);
			for(int i = 0; i < 5; ++i)
			{
				if(bodyColours[i] < partValues[i].length)
				{
					composed.recolor(Layer.palette[i], partValues[i][bodyColours[i]]);
				}
				if(bodyColours[i] < AppearanceConfig.recolorTargets[i].length)
				{
					composed.recolor(partKeys[i], AppearanceConfig.recolorTargets[i][bodyColours[i]]);
				}
			}
			return composed;
		}
	}
	
	/**
	 * Writes the same 13-byte layout as encode.
	 */
	public void writeSnapshot(Buffer buffer)
	{
		buffer.writeByte(female ? 1 : 0, -55859358);
		for(int i = 0; i < 7; ++i)
		{
			int equipId = equipmentIds[equipSlots[i]];
			if(equipId == 0)
			{
				buffer.writeByte(-1, 1528227035);
			} else
			{
				buffer.writeByte(equipId - 256, 85715932);
			}
		}
		for(int i = 0; i < 5; ++i)
		{
			buffer.writeByte(bodyColours[i], 2074920528);
		}
	}
	
	public int getKeyAlt()
	{
		if(-1 == 297413953 * transformedNpcId)
		{
			return equipmentIds[1] + ((equipmentIds[8] << 10) + ((bodyColours[0] << 25) + (bodyColours[4] << 20) + (equipmentIds[0] << 15)) + (equipmentIds[11] << 5));
		}
		return 305419896 + Packet.loadDefinition(-300953589 * transformedNpcId, 1677952312).id * -1035263156;
	}
	
	/**
	 * The getModel path with checks added: a check other than 2 throws at most steps. The labelled
	 * block is left early when the animation overrides neither shield nor weapon, so in that case
	 * equipmentIds is used directly.
	 */
	public Model getModelChecked(SpriteCache mainAnim, int mainFrame, SpriteCache subAnim, int subFrame, byte check)
	{
		try
		{
			if(297413953 * transformedNpcId != -1)
			{
				if(check != 2)
				{
					throw new IllegalStateException();
				}
				return Packet.loadDefinition(transformedNpcId * 297413953, 1677952312).getModel(mainAnim, mainFrame, subAnim, subFrame, (short) -24084);
			}
			long hash = equipHash * 720398240330286877L;
			int[] equipment = equipmentIds;
			copyEquipment:
			{
				if(null != mainAnim)
				{
					if(75980763 * mainAnim.shieldOverride < 0)
					{
						if(mainAnim.weaponOverride * 1392893675 < 0)
						{
							break copyEquipment;
						}
						if(check != 2)
						{
							throw new IllegalStateException();
						}
					}
					equipment = new int[12];
					for(int i = 0; i < 12; ++i)
					{
						if(check != 2)
						{
							throw new IllegalStateException();
						}
						equipment[i] = equipmentIds[i];
					}
					if(mainAnim.shieldOverride * 75980763 >= 0)
					{
						hash += (long)(75980763 * mainAnim.shieldOverride - equipmentIds[5]) << 40;
						equipment[5] = mainAnim.shieldOverride * 75980763;
					}
					if(1392893675 * mainAnim.weaponOverride >= 0)
					{
						if(check != 2)
						{
							throw new IllegalStateException();
						}
						hash += (long)(mainAnim.weaponOverride * 1392893675 - equipmentIds[3]) << 48;
						equipment[3] = mainAnim.weaponOverride * 1392893675;
					}
				}
			}
			Model result = (Model)PlayerAppearance.modelCache.get(hash);
			if(null == result)
			{
				if(check != 2)
				{
					throw new IllegalStateException();
				}
				boolean missingPart = false;
				for(int i = 0; i < 12; ++i)
				{
					if(check != 2)
					{
						throw new IllegalStateException();
					}
					int equipId = equipment[i];
					if(equipId >= 256)
					{
						if(check != 2)
						{
							throw new IllegalStateException();
						}
						if(equipId < 512)
						{
							if(check != 2)
							{
								throw new IllegalStateException();
							}
							if(!ScriptEvaluator.loadItemDef(equipId - 256, 126503223).bodyModelsLoaded())
							{
								if(check != 2)
								{
									throw new IllegalStateException();
								}
								missingPart = true;
							}
						}
					}
					if(equipId >= 512 && !ConfigType.getItem(equipId - 512, -1320945926).isWornModelReady(female, -94789059))
					{
						missingPart = true;
					}
				}
				if(missingPart)
				{
					if(check != 2)
					{
						throw new IllegalStateException();
					}
					if(-1L != this.hash * -4457276035074261541L)
					{
						if(check != 2)
						{
							throw new IllegalStateException();
						}
						result = (Model)PlayerAppearance.modelCache.get(-4457276035074261541L * this.hash);
					}
					if(null == result)
					{
						if(check != 2)
						{
							throw new IllegalStateException();
						}
						return null;
					}
				}
				if(result == null)
				{
					if(check != 2)
					{
						throw new IllegalStateException();
					}
					Model2[] partsArray = new Model2[12];
					int partsCount = 0;
					for(int i = 0; i < 12; ++i)
					{
						int equipId = equipment[i];
						if(equipId >= 256)
						{
							if(check != 2)
							{
								throw new IllegalStateException();
							}
							if(equipId < 512)
							{
								if(check != 2)
								{
									throw new IllegalStateException();
								}
								Model2 partModel = ScriptEvaluator.loadItemDef(equipId - 256, 54903994).buildBodyModel();
								if(null != partModel)
								{
									partsArray[partsCount++] = partModel;
								}
							}
						}
						if(equipId >= 512)
						{
							Model2 partModel = ConfigType.getItem(equipId - 512, 469464587).getWornModel(female, (byte) 22);
							if(partModel != null)
							{
								if(check != 2)
								{
									throw new IllegalStateException();
								}
								partsArray[partsCount++] = partModel;
							}
						}
					}
					Model2 composed = new Model2(partsArray, partsCount);
					for(int i = 0; i < 5; ++i)
					{
						if(bodyColours[i] < partValues[i].length)
						{
							if(check != 2)
							{
								throw new IllegalStateException();
							}
							composed.recolor(Layer.palette[i], partValues[i][bodyColours[i]]);
						}
						if(bodyColours[i] < AppearanceConfig.recolorTargets[i].length)
						{
							if(check != 2)
							{
								throw new IllegalStateException();
							}
							composed.recolor(partKeys[i], AppearanceConfig.recolorTargets[i][bodyColours[i]]);
						}
					}
					result = composed.light(64, 850, -30, -50, -30);
					PlayerAppearance.modelCache.insertNode(result, hash);
					this.hash = 1926905536043824723L * hash;
				}
			}
			// Reached with both animations null, it returns the cached model; with both present it
			// returns the layered animation; otherwise exactly one is present and it drives the
			// transform.
			if(null == mainAnim)
			{
				if(check != 2)
				{
					throw new IllegalStateException();
				}
				if(subAnim == null)
				{
					return result;
				}
			}
			if(null != mainAnim)
			{
				if(check != 2)
				{
					throw new IllegalStateException();
				}
				if(null != subAnim)
				{
					return mainAnim.animateLayered(result, mainFrame, subAnim, subFrame, (byte) -28);
				}
			}
			Model returnModel;
			if(null != mainAnim)
			{
				returnModel = mainAnim.animate(result, mainFrame, 330035631);
			} else
			{
				returnModel = subAnim.animate(result, subFrame, 95225227);
			}
			return returnModel;
		}
		catch(RuntimeException exception)
		{
			throw ColorUtils.wrapException(exception, "hr.q(" + ')');
		}
	}
	
	/**
	 * Assigns the look and rebuilds the key in the same order as setLook.
	 */
	public void setLookCached(int[] equipment, int[] kitIndices, boolean female, int transformedNpcId)
	{
		if(equipment == null)
		{
			equipment = new int[12];
			for(int i = 0; i < 7; ++i)
			{
				for(int j = 0; j < AppearanceConfig.kitCount * 2000305261; ++j)
				{
					ItemDef item2 = ScriptEvaluator.loadItemDef(j, -1185595230);
					if(item2 != null && !item2.nonSelectable && i + (female ? 7 : 0) == 1391426239 * item2.kitType)
					{
						equipment[equipSlots[i]] = 868789679 + j;
						break;
					}
				}
			}
		}
		equipmentIds = equipment;
		bodyColours = kitIndices;
		this.female = female;
		this.transformedNpcId = -405285284 * transformedNpcId;
		updateHash(-1673165778);
	}
	
	public void setFemaleFlag(boolean female)
	{
		if(this.female == female)
		{
			return;
		}
		applyLook(null, bodyColours, female, -1, 16711680);
	}
	
	// Sends queued requests over the connection and reads response data into the current request.
	public static boolean pumpRequests(int turnBudget) {
		try {
			// Elapsed time since the last call is capped at 200, so one long stall cannot push
			// idleTicks past the 30000 timeout all at once. Whenever turnBudget is 664335155 or
			// more, the method throws.
			long now = MonotonicClock.getSyncedTime();
			int delta = (int)(now - -6661371924416565423L * Downloader.lastTickTime);
			Downloader.lastTickTime = now * -3501307036328085071L;
			if (delta > 200) {
				if (turnBudget >= 664335155) {
					throw new IllegalStateException();
				}
				delta = 200;
			}

			Downloader.idleTicks += -1865880921 * delta;
			// Returns true at once when all four queue counters read zero, since there is nothing
			// to send or receive.
			if (0 == Downloader.deferredCount * 1880332209) {
				if (turnBudget >= 664335155) {
					throw new IllegalStateException();
				}
				if (0 == Downloader.urgentCount * 1183889597) {
					if (turnBudget >= 664335155) {
						throw new IllegalStateException();
					}
					if (809384467 * Downloader.prefetchCount == 0) {
						if (turnBudget >= 664335155) {
							throw new IllegalStateException();
						}
						if (0 == 2004934077 * Downloader.urgentBacklog) {
							if (turnBudget >= 664335155) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}
			// Without a stream there is nothing to send or read, so false tells the caller the
			// link is down.
			if (Downloader.stream == null) {
				if (turnBudget >= 664335155) {
					throw new IllegalStateException();
				}
				return false;
			}
			try {
				// Too long with no incoming bytes is handled the same as a broken stream.
				if (Downloader.idleTicks * -76407529 > 30000) {
					throw new IOException();
				}

				// Each urgent request is a 4-byte message: type byte 1 and then the low 24 bits of
				// the request key, written through writeXorBytes. The request then moves to
				// urgentCache so that the reply header can find it; at most 200 are in flight.
				while (Downloader.urgentCount * 1183889597 < 200) {
					if (turnBudget >= 664335155) {
						throw new IllegalStateException();
					}
					if (2004934077 * Downloader.urgentBacklog <= 0) {
						break;
					}
					SceneNode req = (SceneNode) Downloader.pendingCache.firstNode();

					Buffer request = new Buffer(4);
					request.writeByte(1, -215991494);
					request.writeMedium((int) req.hash, (byte) -11);
					Downloader.stream.writeXorBytes(request.data, 0, 4, (byte) -68);
					Downloader.urgentCache.putNode(req, req.hash);
					Downloader.urgentBacklog -= -145275499;
					Downloader.urgentCount -= 1840315755;
				}

				// Deferred requests follow the same pattern with type byte 0; each is unlinked
				// from lowPriorityQueue and parked in deferredCache.
				while (1880332209 * Downloader.deferredCount < 200) {
					if (turnBudget >= 664335155) {
						throw new IllegalStateException();
					}
					if (Downloader.prefetchCount * 809384467 <= 0) {
						break;
					}
					if (turnBudget >= 664335155) {
						throw new IllegalStateException();
					}
					SceneNode req = (SceneNode) Downloader.lowPriorityQueue.peekFirst();

					Buffer payload = new Buffer(4);
					payload.writeByte(0, -219870398);
					payload.writeMedium((int) req.hash, (byte) -30);
					Downloader.stream.writeXorBytes(payload.data, 0, 4, (byte) 68);
					req.unlinkNext();
					Downloader.deferredCache.putNode(req, req.hash);
					Downloader.prefetchCount -= 181182491;
					Downloader.deferredCount -= 1523691183;
				}

				// At most 100 reads per call, each limited by the bytes the stream reports as
				// available.
				for (int i = 0; i < 100; ++i) {
					if (turnBudget >= 664335155) {
						throw new IllegalStateException();
					}
					int available = Downloader.stream.encodeByte((byte) 3);
					if (available < 0) {
						if (turnBudget >= 664335155) {
							throw new IllegalStateException();
						}
						throw new IOException();
					}

					// No bytes waiting means the call ends with nothing lost; the parse state
					// carries on at the next call.
					if (0 == available) {
						if (turnBudget >= 664335155) {
							throw new IllegalStateException();
						}
						return true;
					}

					Downloader.idleTicks = 0;
					int offset = 0;
					// Without a current request an 8-byte header is needed first. With a request
					// underway and blockProgress back at 0, a single marker byte comes first
					// instead.
					if (null == CurrentRequest.current) {
						if (turnBudget >= 664335155) {
							throw new IllegalStateException();
						}
						offset = 8;
					} else if (361699237 * Downloader.blockProgress == 0) {
						if (turnBudget >= 664335155) {
							throw new IllegalStateException();
						}
						offset = 1;
					}
					if (offset > 0) {
						if (turnBudget >= 664335155) {
							throw new IllegalStateException();
						}
						int missing = offset - Downloader.headerBuffer.position * -757431099;
						// Reads only what is still missing and available; partial headers build up
						// in headerBuffer over several calls.
						if (missing > available) {
							missing = available;
						}
						Downloader.stream.readWithOffset(Downloader.headerBuffer.data, Downloader.headerBuffer.position * -757431099, missing, -286570416);
						// A non-zero xorKey is applied to each incoming byte; a zero key leaves
						// the data as read.
						if (0 != Downloader.xorKey) {
							if (turnBudget >= 664335155) {
								throw new IllegalStateException();
							}
							for (int ix = 0; ix < missing; ++ix) {
								if (turnBudget >= 664335155) {
									throw new IllegalStateException();
								}
								Downloader.headerBuffer.data[-757431099 * Downloader.headerBuffer.position + ix] ^= Downloader.xorKey;
							}
						}

						Downloader.headerBuffer.position += missing * 2129811981;
						if (Downloader.headerBuffer.position * -757431099 < offset) {
							if (turnBudget >= 664335155) {
								throw new IllegalStateException();
							}
							return true;
						}

						if (null == CurrentRequest.current) {
							if (turnBudget >= 664335155) {
								throw new IllegalStateException();
							}
							Downloader.headerBuffer.position = 0;
							// Header layout: 1 byte archive, 2 bytes group, 1 byte compression, 4
							// bytes length. The lookup key is (archive << 16) + group, so archive
							// 2 and group 10 give 131082.
							int archive = Downloader.headerBuffer.readUnsignedByte((byte) -12);
							int group = Downloader.headerBuffer.readUnsignedShort(966376780);
							int compression = Downloader.headerBuffer.readUnsignedByte((byte) -42);
							int fileLength = Downloader.headerBuffer.readInt(562340943);
							long crcHash = (long) ((archive << 16) + group);
							// Urgent requests are matched first, then deferred ones;
							// PathResult.urgent records which one matched, for the delivery and
							// counter update later.
							SceneNode visibleReq = (SceneNode) Downloader.urgentCache.findNode(crcHash);
							PathResult.urgent = true;
							if (visibleReq == null) {
								if (turnBudget >= 664335155) {
									throw new IllegalStateException();
								}
								visibleReq = (SceneNode) Downloader.deferredCache.findNode(crcHash);
								PathResult.urgent = false;
							}

							// A reply matching no sent request puts the stream in the error state.
							if (null == visibleReq) {
								if (turnBudget >= 664335155) {
									throw new IllegalStateException();
								}
								throw new IOException();
							}

							int headerSize;
							// An uncompressed file takes 5 extra bytes (compression byte and
							// length), a compressed one 9.
							if (0 == compression) {
								if (turnBudget >= 664335155) {
									throw new IllegalStateException();
								}
								headerSize = 5;
							} else {
								headerSize = 9;
							}
							// Rejects a negative length, or one so large that adding the header
							// size and the request's flags would overflow the int buffer size.
							if (fileLength < 0 || fileLength > Integer.MAX_VALUE - headerSize - visibleReq.flags) {
								throw new IOException();
							}
							CurrentRequest.current = visibleReq;
							// The buffer is sized for the 5-byte prefix, the file and flags extra
							// bytes; completion is judged against the length without those flags
							// bytes.
							ClientUtil.buffer = new Buffer(CurrentRequest.current.flags + (fileLength + headerSize));
							ClientUtil.buffer.writeByte(compression, -516963940);
							ClientUtil.buffer.writeInt(fileLength, (byte) 45);
							Downloader.blockProgress = 49267048;
							Downloader.headerBuffer.position = 0;
						} else if (Downloader.blockProgress * 361699237 == 0) {
							if (turnBudget >= 664335155) {
								throw new IllegalStateException();
							}
							// A marker byte of -1 continues the file in a new block; any other
							// value drops the current request.
							if (Downloader.headerBuffer.data[0] == -1) {
								if (turnBudget >= 664335155) {
									throw new IllegalStateException();
								}
								Downloader.blockProgress = 6158381;
								Downloader.headerBuffer.position = 0;
							} else {
								CurrentRequest.current = null;
							}
						}
					} else {
						int totalLength = ClientUtil.buffer.data.length - CurrentRequest.current.flags;
						// A block holds up to 512 bytes, so a chunk is capped by the room left in
						// the block, by the bytes the file still needs and by what is available.
						int chunk = 512 - Downloader.blockProgress * 361699237;
						if (chunk > totalLength - -757431099 * ClientUtil.buffer.position) {
							if (turnBudget >= 664335155) {
								throw new IllegalStateException();
							}
							chunk = totalLength - -757431099 * ClientUtil.buffer.position;
						}

						if (chunk > available) {
							chunk = available;
						}

						Downloader.stream.readWithOffset(ClientUtil.buffer.data, ClientUtil.buffer.position * -757431099, chunk, -1909756530);
						if (Downloader.xorKey != 0) {
							if (turnBudget >= 664335155) {
								throw new IllegalStateException();
							}
							for (int ix = 0; ix < chunk; ++ix) {
								if (turnBudget >= 664335155) {
									throw new IllegalStateException();
								}
								ClientUtil.buffer.data[ix + ClientUtil.buffer.position * -757431099] ^= Downloader.xorKey;
							}
						}

						ClientUtil.buffer.position += 2129811981 * chunk;
						Downloader.blockProgress += chunk * 6158381;
						if (totalLength == ClientUtil.buffer.position * -757431099) {
							if (turnBudget >= 664335155) {
								throw new IllegalStateException();
							}
							// The request with key 16711935 is not handed to a receiver: each
							// non-null entryTable listener is given two ints read from its own
							// position in the returned data.
							if (16711935L == CurrentRequest.current.hash) {
								MapIcon.indexBuffer = ClientUtil.buffer;

								for (int ix = 0; ix < 256; ++ix) {
									DataReceiver listener = Downloader.entryTable[ix];
									if (null != listener) {
										if (turnBudget >= 664335155) {
											throw new IllegalStateException();
										}
										MapIcon.indexBuffer.position = 2059125313 + -141373336 * ix;
										listener.setExpected(MapIcon.indexBuffer.readInt(562340943),
												MapIcon.indexBuffer.readInt(562340943), 684167120);
									}
								}
							} else {
								// Any other file is checked against the value stored on the
								// request before delivery. On a mismatch the stream is dropped and
								// a new xorKey of 1 to 255 (before the byte cast) is drawn, so
								// false sends the caller to reconnect.
								Downloader.checksum.reset();
								Downloader.checksum.update(ClientUtil.buffer.data, 0, totalLength);
								int expectedLength = (int) Downloader.checksum.getValue();
								if (CurrentRequest.current.slot * -461319929 != expectedLength) {
									try {
										Downloader.stream.writeByte((byte) -69);
									} catch (Exception ignored) {
									}

									Downloader.failureCount -= 1429608433;
									Downloader.stream = null;
									Downloader.xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
									return false;
								}

								Downloader.failureCount = 0;
								Downloader.errorCount = 0;
								DataReceiver receiver = CurrentRequest.current.owner;
								// The low 16 bits of the key (the group) identify the file for the
								// receiver, and it is flagged as an index when bits 16 to 23 are
								// all set.
								int fileKey = (int) (CurrentRequest.current.hash & 65535L);
								byte[] data = ClientUtil.buffer.data;
								boolean isIndex;
								if (16711680L == (CurrentRequest.current.hash & 0xFF0000L)) {
									if (turnBudget >= 664335155) {
										throw new IllegalStateException();
									}
									isIndex = true;
								} else {
									isIndex = false;
								}
								receiver.storeBlockWithIndex(fileKey, data, isIndex, PathResult.urgent, 1316980907);
							}

							// Once complete, the request is unlinked, its in-flight counter
							// adjusted and the parse state cleared, so the next bytes start a new
							// header.
							CurrentRequest.current.unlinkFromList();
							if (PathResult.urgent) {
								if (turnBudget >= 664335155) {
									throw new IllegalStateException();
								}
								Downloader.urgentCount -= -1840315755;
							} else {
								Downloader.deferredCount -= -1523691183;
							}

							Downloader.blockProgress = 0;
							CurrentRequest.current = null;
							ClientUtil.buffer = null;
						} else {
							// A partly filled block means the available bytes ran out, so the call
							// ends; a full block resets progress so the next byte read is the
							// block marker.
							if (Downloader.blockProgress * 361699237 != 512) {
								return true;
							}
							if (turnBudget >= 664335155) {
								throw new IllegalStateException();
							}

							Downloader.blockProgress = 0;
						}
					}
				}

				return true;
			} catch (IOException ioException) {
				// On any I/O failure, one byte is still attempted (errors ignored), then the
				// stream is dropped and the error count adjusted, and false is returned.
				try {
					Downloader.stream.writeByte((byte) -91);
				} catch (Exception ignored) {
				}

				Downloader.errorCount += 1816298229;
				Downloader.stream = null;
				return false;
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "hr.z(" + ')');
		}
	}
	
	/**
	 * Same kit search as cycleSlotA, written as nested loops that skip null defs, then
	 * non-selectable ones, then wrong kitTypes. A check other than -317022193 either throws or
	 * returns without storing.
	 */
	public void cycleSlotLoop(int slot, boolean forward, int check)
	{
		try
		{
			if(slot == 1 && female)
			{
				if(check != -317022193)
				{
					return;
				}
				return;
			}
			int itemId = equipmentIds[equipSlots[slot]];
			if(itemId == 0)
			{
				if(check != -317022193)
				{
					throw new IllegalStateException();
				}
				return;
			}
			itemId -= 256;
			while(true)
			{
				ItemDef item;
				do
				{
					do
					{
						if(!forward)
						{
							if(check != -317022193)
							{
								throw new IllegalStateException();
							}
							if(--itemId < 0)
							{
								itemId = AppearanceConfig.kitCount * -1430118873 - 1;
							}
						} else if(++itemId >= AppearanceConfig.kitCount * -1430118873)
						{
							if(check != -317022193)
							{
								throw new IllegalStateException();
							}
							itemId = 0;
						}
						item = ScriptEvaluator.loadItemDef(itemId, -685391868);
					} while(item == null);
					if(check != -317022193)
					{
						throw new IllegalStateException();
					}
				} while(item.nonSelectable);
				if(check != -317022193)
				{
					throw new IllegalStateException();
				}
				int type = item.kitType * 1391426239;
				int value;
				if(female)
				{
					if(check != -317022193)
					{
						return;
					}
					value = 7;
				} else
				{
					value = 0;
				}
				if(type == slot + value)
				{
					if(check != -317022193)
					{
						return;
					}
					equipmentIds[equipSlots[slot]] = 256 + itemId;
					updateHash(-1673165778);
					return;
				}
			}
		}
		catch(RuntimeException exception)
		{
			throw ColorUtils.wrapException(exception, "hr.n(" + ')');
		}
	}
	
	/**
	 * Returns a new three-element array of the DEFAULT, SECOND and THIRD Layer constants on each
	 * call.
	 */
	static Layer[] getKitTypes(byte check)
	{
		try
		{
			return new Layer[]{Layer.DEFAULT, Layer.SECOND, Layer.THIRD};
		}
		catch(RuntimeException exception)
		{
			throw ColorUtils.wrapException(exception, "hr.z(" + ')');
		}
	}
	
	/**
	 * Turns a ground point into screen coordinates in client.labelX and client.labelYPos. Points
	 * outside 128 to 13056 on either axis get the same fixed pair of values that is also used when
	 * the point is behind the camera.
	 */
	static final void projectToScreen(int x, int y, int bias, int check)
	{
		try
		{
			if(x >= 128)
			{
				if(check <= 1880661179)
				{
					throw new IllegalStateException();
				}
				if(y >= 128)
				{
					if(check <= 1880661179)
					{
						throw new IllegalStateException();
					}
					if(x <= 13056)
					{
						if(check <= 1880661179)
						{
							throw new IllegalStateException();
						}
						if(y <= 13056)
						{
							// The height is sampled at the point and lowered by bias, then
							// everything is made relative to the camera position.
							int height = ArchiveChecksums.sampleInterpolate(x, y, 1984702959 * RegionBounds.pendingCount, -11183232) - bias;
							int dx = x - 1137329779 * Camera.cameraX;
							int dz = height - -2002882325 * Scene.cameraY;
							int dy = y - -767824539 * ActorState.lastIndex;
							int sin1 = TrigTable.sinTable[1294899127 * EntryTable.counter];
							int cos1 = TrigTable.cosTable[EntryTable.counter * 1294899127];
							int sin2 = TrigTable.sinTable[-4402151 * CollisionGrid.cameraYaw];
							int cos2 = TrigTable.cosTable[CollisionGrid.cameraYaw * -4402151];
							// Rotate by yaw, then by pitch
							int rotatedX = cos2 * dx + dy * sin2 >> 16;
							int rotatedY = cos2 * dy - sin2 * dx >> 16;
							int rotatedZ = dz * cos1 - sin1 * rotatedY >> 16;
							int depth = sin1 * dz + rotatedY * cos1 >> 16;
							// Points closer than depth 50 are not projected, which also keeps the
							// divisions below away from zero or tiny depths.
							if(depth >= 50)
							{
								if(check <= 1880661179)
								{
									throw new IllegalStateException();
								}
								// Perspective divide: a point with rotatedX 0 lands on the
								// horizontal centre, viewportWidth / 2, and larger depth pulls it
								// toward the centre.
								client.labelX = (806304417 * client.viewportWidth / 2 + client.viewportScale * 720626183 * rotatedX / depth) * 193528585;
								client.labelYPos = (720626183 * client.viewportScale * rotatedZ / depth + -1929841361 * client.viewportHeight / 2) * 124641563;
							} else
							{
								client.labelX = -193528585;
								client.labelYPos = -124641563;
							}
							return;
						}
						if(check <= 1880661179)
						{
							throw new IllegalStateException();
						}
					}
				}
			}
			client.labelX = -193528585;
			client.labelYPos = -124641563;
		}
		catch(RuntimeException exception)
		{
			throw ColorUtils.wrapException(exception, "hr.go(" + ')');
		}
	}
	
	/**
	 * Decodes the worn item in one slot: a stored 5175 gives item 4663; kits and empty slots
	 * (below 512) give -1.
	 */
	@Override
	public int getEquipmentId(KitType slot) {
		int id = getEquipmentIds()[slot.getIndex()];
		if (id < 512) {
			return -1;
		}
		return id - 512;
	}
	
	/**
	 * Decodes the kit in one slot: a stored 274 gives kit 18; item ids and empty slots give -1.
	 */
	@Override
	public int getKitId(KitType slot) {
		int id = getEquipmentIds()[slot.getIndex()];
		
		if (id >= 256 && id < 512) {
			return id - 256;
		} else {
			return -1;
		}
	}
	
	/**
	 * Returns the live array, so a caller's writes change this look, but updateHash must run
	 * before the cached model follows.
	 */
	@Override
	public int[] getEquipmentIds()
	{
		return equipmentIds;
	}
	
	@Override
	public int[] getBodyPartColours()
	{
		return bodyColours;
	}
	
	@Override
	public boolean isFemale()
	{
		return female;
	}
	
	/**
	 * Stored scaled to match the readers; the cache key is not rebuilt here.
	 */
	@Override
	public void setTransformedNpcId(int id) {
		transformedNpcId = 1544643265 * id;
	}
	
	/**
	 * Rebuilds the model cache key from the current fields, evicting the old entry if the key
	 * changed.
	 */
	@Override
	public void setHash()
	{
		updateHash(-1673165778);
	}
	
	static
	{
		// Part 0 goes to slot 8, part 1 to slot 11 and so on, so encode writes parts in this
		// order.
		equipSlots = new int[]{8, 11, 4, 6, 9, 7, 10};
		// One cache instance, built with 260, serves every appearance through the static
		// modelCache field.
		modelCache = new Cache(260);
		// No colour palette of the program's own: every part's list is empty, so the colour
		// indices recolour nothing.
		partValues = new short[5][0];
	}
}
