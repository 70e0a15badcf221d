// Stand-in for Minecraft's DefaultedRegistry: only the members that the mod and the stand-in game call.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface DefaultedRegistry<T> {
    Identifier getKey(T value);

    T getValue(Identifier id);
}
