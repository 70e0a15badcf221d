// Stand-in for Minecraft's server main: it registers a few vanilla items, then asks a stack of each item
// named on the command line for its max stack size, as the game does when it merges stacks.
package net.minecraft.server;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Main {
    static {
        MappedRegistry<Item> items = (MappedRegistry<Item>) BuiltInRegistries.ITEM;
        items.register(Identifier.parse("minecraft:stone"), new Item(64));
        items.register(Identifier.parse("minecraft:ender_pearl"), new Item(16));
        items.register(Identifier.parse("minecraft:cake"), new Item(1));
        items.register(Identifier.parse("minecraft:water_bucket"), new Item(1));
    }

    public static void main(String[] args) {
        for (String id : args) {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
            System.out.println(id + " " + (item == null ? "unknown" : new ItemStack(item).getMaxStackSize()));
        }
    }
}
