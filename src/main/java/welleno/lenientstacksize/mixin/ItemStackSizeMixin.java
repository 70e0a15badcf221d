/*
 * Hooks the return of ItemInstance.getMaxStackSize. For ItemStack instances whose item id has a
 * positive configured size, it replaces the computed result with that size, and everything else
 * keeps the original value.
 */
package welleno.lenientstacksize.mixin;

import welleno.lenientstacksize.LenientStackSize;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides the max stack size of item stacks with the configured value, if one is set.
 */
@Mixin(ItemInstance.class)
public interface ItemStackSizeMixin {
    
    @Inject(method = "getMaxStackSize", at = @At("RETURN"), cancellable = true)
    private void modifyMaxStackSize(CallbackInfoReturnable<Integer> cir) {
        if (LenientStackSize.getConfig() == null) {
            return;
        }

        // Only ItemStack is handled; other ItemInstance implementations keep their result.
        if (!((Object) this instanceof ItemStack stack)) {
            return;
        }

        Identifier itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId != null) {
            Integer customStackSize = LenientStackSize.getConfig().getStackSize(itemId.toString());
            // Example: an ender pearl stack looks up minecraft:ender_pearl, the defaults give 64,
            // and 64 replaces the original value; a stored 0 or -5 is skipped.
            if (customStackSize != null && customStackSize > 0) {
                cir.setReturnValue(customStackSize);
            }
        }
    }
}
