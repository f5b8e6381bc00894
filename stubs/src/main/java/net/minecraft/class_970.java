package net.minecraft;

/** Stand-in for the game's ArmorFeatureRenderer (class_970), the mixin's target; no mixin is applied
 *  here, so the start calls the mixin's handler itself. */
public class class_970 {}
