package net.minecraft;

/** Stand-in for the game's entity type; its id is the one it is registered under in class_7923.field_41177. */
public final class class_1299 {
}
