/*
 * Supplies the single PILOT armor material. Per-slot defence and durability come from two maps
 * filled in the static block, titanium plates are the repair ingredient, and the remaining
 * properties are fixed constants.
 */
package com.mm115926.vanguard.item;

import com.mm115926.vanguard.registry.ModItems;

import java.util.EnumMap;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Armor material for the pilot suit, repaired with titanium plates.
 */
public enum PilotArmorMaterial implements ArmorMaterial {
    PILOT;

    /**
     * Only the four armor slots get entries. For any other slot, get returns null and unboxing it
     * in the methods below throws NullPointerException.
     */
    private static final EnumMap<EquipmentSlot, Integer> DEFENCE = new EnumMap<>(EquipmentSlot.class);
    private static final EnumMap<EquipmentSlot, Integer> DURABILITY = new EnumMap<>(EquipmentSlot.class);

    static {
        DEFENCE.put(EquipmentSlot.FEET, 2);
        DEFENCE.put(EquipmentSlot.LEGS, 5);
        DEFENCE.put(EquipmentSlot.CHEST, 6);
        DEFENCE.put(EquipmentSlot.HEAD, 2);

        DURABILITY.put(EquipmentSlot.FEET, 26);
        DURABILITY.put(EquipmentSlot.LEGS, 30);
        DURABILITY.put(EquipmentSlot.CHEST, 32);
        DURABILITY.put(EquipmentSlot.HEAD, 22);
    }

    @Override
    public int m_7366_(EquipmentSlot type) {
        // Durability is the slot's base value times 18, e.g. chest 32 × 18 = 576 and head 22 × 18
        // = 396.
        return DURABILITY.get(type) * 18;
    }

    @Override
    public int m_7365_(EquipmentSlot type) {
        // Returns the table value directly, so a full set gives 2 + 5 + 6 + 2 = 15.
        return DEFENCE.get(type);
    }

    @Override
    public int m_6646_() {
        return 12;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11677_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.m_43929_(ModItems.TITANIUM_PLATE.get());
    }

    @Override
    public String m_6082_() {
        return "mechavanguard:pilot";
    }

    @Override
    public float m_6651_() {
        return 1.0F;
    }

    @Override
    public float m_6649_() {
        return 0.0F;
    }
}
