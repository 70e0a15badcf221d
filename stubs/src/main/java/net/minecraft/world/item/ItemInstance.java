// Stand-in for Minecraft's ItemInstance: getMaxStackSize() gives the item's vanilla max stack size.
package net.minecraft.world.item;

public interface ItemInstance {
    Item getItem();

    default int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }
}
