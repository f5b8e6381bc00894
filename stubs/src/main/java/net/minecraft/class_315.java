package net.minecraft;

/** Stand-in for the game's GameOptions (class_315); the mod reads none of them. */
public class class_315 {}
