package net.minecraft;

/** Stand-in for the game's Positioner (class_7847); positions are not kept here. */
public interface class_7847 {
    default class_7847 method_46467() { return this; }
}
