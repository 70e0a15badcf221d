/*
 * Holds a map from item id strings to stack sizes and persists it as pretty-printed JSON in the
 * Fabric config directory. load reads and deserializes the file when it exists. When there is no
 * file, or reading or parsing fails or yields null, createDefault builds the built-in table and
 * writes it to disk through save. getStackSize consults this same map, and getItemStackSizes hands
 * it out, so a change made through the returned map is seen by later lookups and by the next save.
 */
package welleno.lenientstacksize;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class StackSizeConfig {
    /**
     * Shared by load and save; pretty printing keeps the written file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class is first initialized; that happens on the load call made from
     * onInitialize, so the loader's config directory is available by then.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("lenient-stack-size.json");

    /**
     * Keys are full item ids in the form produced by the registry key's toString, such as
     * minecraft:bucket. This is the only instance field, so Gson writes a single itemStackSizes
     * object. Gson builds instances through this class's no-argument constructor, so a file that
     * omits the key leaves this empty map in place.
     */
    private Map<String, Integer> itemStackSizes = new HashMap<>();

    /**
     * Returns a loaded config or the defaults, and never returns null. A loaded file is used as it
     * stands and is not merged with the defaults, so a file listing only minecraft:egg overrides
     * only eggs.
     */
    public static StackSizeConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                // A value that is not an integer, such as "minecraft:egg": "big", makes Gson throw
                // a JsonSyntaxException, which is a JsonParseException subtype, and lands in the
                // catch below.
                StackSizeConfig config = GSON.fromJson(json, StackSizeConfig.class);
                // Gson yields null for a document that is just the JSON literal null; that case
                // also falls back to the defaults.
                return config != null ? config : createDefault();
            } catch (IOException | JsonParseException e) {
                LenientStackSize.LOGGER.error("Failed to load config, using defaults", e);
                return createDefault();
            }
        }
        // On the first run there is no file yet, so the defaults are built and written out.
        return createDefault();
    }

    /**
     * Builds the built-in overrides in a fresh instance and persists them before returning. A save
     * failure is only logged inside save, so the caller still gets the in-memory defaults for this
     * session.
     */
    private static StackSizeConfig createDefault() {
        StackSizeConfig config = new StackSizeConfig();
        
        // Ender Pearl and Snowball - can now stack to 64
        config.itemStackSizes.put("minecraft:ender_pearl", 64);
        config.itemStackSizes.put("minecraft:snowball", 64);
        
        // Honey Bottle - can now stack to 16
        config.itemStackSizes.put("minecraft:honey_bottle", 16);
        
        // Utility items - now stack to 64
        config.itemStackSizes.put("minecraft:armor_stand", 64);
        config.itemStackSizes.put("minecraft:cake", 64);
        config.itemStackSizes.put("minecraft:egg", 64);
        config.itemStackSizes.put("minecraft:brown_egg", 64);
        config.itemStackSizes.put("minecraft:blue_egg", 64);
        
        // Minecarts - empty minecart stacks to 64, filled ones to 16
        config.itemStackSizes.put("minecraft:minecart", 64);
        config.itemStackSizes.put("minecraft:furnace_minecart", 16);
        config.itemStackSizes.put("minecraft:chest_minecart", 16);
        config.itemStackSizes.put("minecraft:tnt_minecart", 16);
        config.itemStackSizes.put("minecraft:hopper_minecart", 16);
        
        // Buckets - empty bucket stacks to 64, filled ones to 16
        config.itemStackSizes.put("minecraft:bucket", 64);
        config.itemStackSizes.put("minecraft:water_bucket", 16);
        config.itemStackSizes.put("minecraft:lava_bucket", 16);
        config.itemStackSizes.put("minecraft:milk_bucket", 16);
        config.itemStackSizes.put("minecraft:powder_snow_bucket", 16);
        
        // Potions stack to 16, Splash/Lingering Potions to 1
        config.itemStackSizes.put("minecraft:potion", 16);
        // A value of 1 is stored and returned like any other positive size, so these items are
        // held to single-item stacks.
        config.itemStackSizes.put("minecraft:splash_potion", 1);
        config.itemStackSizes.put("minecraft:lingering_potion", 1);
        
        // Beds - all now stack to 64
        config.itemStackSizes.put("minecraft:white_bed", 64);
        config.itemStackSizes.put("minecraft:orange_bed", 64);
        config.itemStackSizes.put("minecraft:magenta_bed", 64);
        config.itemStackSizes.put("minecraft:light_blue_bed", 64);
        config.itemStackSizes.put("minecraft:yellow_bed", 64);
        config.itemStackSizes.put("minecraft:lime_bed", 64);
        config.itemStackSizes.put("minecraft:pink_bed", 64);
        config.itemStackSizes.put("minecraft:gray_bed", 64);
        config.itemStackSizes.put("minecraft:light_gray_bed", 64);
        config.itemStackSizes.put("minecraft:cyan_bed", 64);
        config.itemStackSizes.put("minecraft:purple_bed", 64);
        config.itemStackSizes.put("minecraft:blue_bed", 64);
        config.itemStackSizes.put("minecraft:brown_bed", 64);
        config.itemStackSizes.put("minecraft:green_bed", 64);
        config.itemStackSizes.put("minecraft:red_bed", 64);
        config.itemStackSizes.put("minecraft:black_bed", 64);
        
        // Signs - all now stack to 64
        config.itemStackSizes.put("minecraft:oak_sign", 64);
        config.itemStackSizes.put("minecraft:spruce_sign", 64);
        config.itemStackSizes.put("minecraft:birch_sign", 64);
        config.itemStackSizes.put("minecraft:jungle_sign", 64);
        config.itemStackSizes.put("minecraft:acacia_sign", 64);
        config.itemStackSizes.put("minecraft:dark_oak_sign", 64);
        config.itemStackSizes.put("minecraft:mangrove_sign", 64);
        config.itemStackSizes.put("minecraft:cherry_sign", 64);
        config.itemStackSizes.put("minecraft:bamboo_sign", 64);
        config.itemStackSizes.put("minecraft:crimson_sign", 64);
        config.itemStackSizes.put("minecraft:warped_sign", 64);
        config.itemStackSizes.put("minecraft:pale_oak_sign", 64);
        
        // Hanging Signs - all now stack to 64
        config.itemStackSizes.put("minecraft:oak_hanging_sign", 64);
        config.itemStackSizes.put("minecraft:spruce_hanging_sign", 64);
        config.itemStackSizes.put("minecraft:birch_hanging_sign", 64);
        config.itemStackSizes.put("minecraft:jungle_hanging_sign", 64);
        config.itemStackSizes.put("minecraft:acacia_hanging_sign", 64);
        config.itemStackSizes.put("minecraft:dark_oak_hanging_sign", 64);
        config.itemStackSizes.put("minecraft:mangrove_hanging_sign", 64);
        config.itemStackSizes.put("minecraft:cherry_hanging_sign", 64);
        config.itemStackSizes.put("minecraft:bamboo_hanging_sign", 64);
        config.itemStackSizes.put("minecraft:crimson_hanging_sign", 64);
        config.itemStackSizes.put("minecraft:warped_hanging_sign", 64);
        config.itemStackSizes.put("minecraft:pale_oak_hanging_sign", 64);
        
        // Boats - all now stack to 64
        config.itemStackSizes.put("minecraft:oak_boat", 64);
        config.itemStackSizes.put("minecraft:spruce_boat", 64);
        config.itemStackSizes.put("minecraft:birch_boat", 64);
        config.itemStackSizes.put("minecraft:jungle_boat", 64);
        config.itemStackSizes.put("minecraft:acacia_boat", 64);
        config.itemStackSizes.put("minecraft:dark_oak_boat", 64);
        config.itemStackSizes.put("minecraft:mangrove_boat", 64);
        config.itemStackSizes.put("minecraft:cherry_boat", 64);
        config.itemStackSizes.put("minecraft:pale_oak_boat", 64);
        config.itemStackSizes.put("minecraft:bamboo_raft", 64);
        
        // Boats with Chests - all now stack to 64
        config.itemStackSizes.put("minecraft:oak_chest_boat", 64);
        config.itemStackSizes.put("minecraft:spruce_chest_boat", 64);
        config.itemStackSizes.put("minecraft:birch_chest_boat", 64);
        config.itemStackSizes.put("minecraft:jungle_chest_boat", 64);
        config.itemStackSizes.put("minecraft:acacia_chest_boat", 64);
        config.itemStackSizes.put("minecraft:dark_oak_chest_boat", 64);
        config.itemStackSizes.put("minecraft:mangrove_chest_boat", 64);
        config.itemStackSizes.put("minecraft:cherry_chest_boat", 64);
        config.itemStackSizes.put("minecraft:pale_oak_chest_boat", 64);
        config.itemStackSizes.put("minecraft:bamboo_chest_raft", 64);
        
        // Stews - all now stack to 16
        config.itemStackSizes.put("minecraft:mushroom_stew", 16);
        config.itemStackSizes.put("minecraft:rabbit_stew", 16);
        config.itemStackSizes.put("minecraft:beetroot_soup", 16);
        config.itemStackSizes.put("minecraft:suspicious_stew", 16);
        
        // Music Discs - all now stack to 64
        config.itemStackSizes.put("minecraft:music_disc_13", 64);
        config.itemStackSizes.put("minecraft:music_disc_cat", 64);
        config.itemStackSizes.put("minecraft:music_disc_blocks", 64);
        config.itemStackSizes.put("minecraft:music_disc_chirp", 64);
        config.itemStackSizes.put("minecraft:music_disc_far", 64);
        config.itemStackSizes.put("minecraft:music_disc_mall", 64);
        config.itemStackSizes.put("minecraft:music_disc_mellohi", 64);
        config.itemStackSizes.put("minecraft:music_disc_stal", 64);
        config.itemStackSizes.put("minecraft:music_disc_strad", 64);
        config.itemStackSizes.put("minecraft:music_disc_ward", 64);
        config.itemStackSizes.put("minecraft:music_disc_11", 64);
        config.itemStackSizes.put("minecraft:music_disc_wait", 64);
        config.itemStackSizes.put("minecraft:music_disc_otherside", 64);
        config.itemStackSizes.put("minecraft:music_disc_5", 64);
        config.itemStackSizes.put("minecraft:music_disc_pigstep", 64);
        config.itemStackSizes.put("minecraft:music_disc_relic", 64);
        config.itemStackSizes.put("minecraft:music_disc_creator", 64);
        config.itemStackSizes.put("minecraft:music_disc_creator_music_box", 64);
        config.itemStackSizes.put("minecraft:music_disc_precipice", 64);
        config.itemStackSizes.put("minecraft:music_disc_lava_chicken", 64);
        config.itemStackSizes.put("minecraft:music_disc_tears", 64);
        config.itemStackSizes.put("minecraft:music_disc_bounce", 64);
        
        // Banners - all now stack to 64
        config.itemStackSizes.put("minecraft:white_banner", 64);
        config.itemStackSizes.put("minecraft:orange_banner", 64);
        config.itemStackSizes.put("minecraft:magenta_banner", 64);
        config.itemStackSizes.put("minecraft:light_blue_banner", 64);
        config.itemStackSizes.put("minecraft:yellow_banner", 64);
        config.itemStackSizes.put("minecraft:lime_banner", 64);
        config.itemStackSizes.put("minecraft:pink_banner", 64);
        config.itemStackSizes.put("minecraft:gray_banner", 64);
        config.itemStackSizes.put("minecraft:light_gray_banner", 64);
        config.itemStackSizes.put("minecraft:cyan_banner", 64);
        config.itemStackSizes.put("minecraft:purple_banner", 64);
        config.itemStackSizes.put("minecraft:blue_banner", 64);
        config.itemStackSizes.put("minecraft:brown_banner", 64);
        config.itemStackSizes.put("minecraft:green_banner", 64);
        config.itemStackSizes.put("minecraft:red_banner", 64);
        config.itemStackSizes.put("minecraft:black_banner", 64);
        
        // Writing here means the first run, and any fallback from a failed load, leaves a complete
        // file that can be edited and picked up at the next load.
        config.save();
        return config;
    }

    /**
     * Serializes the current map, including changes made through getItemStackSizes, and replaces
     * the whole file. Because the map is a HashMap, the key order in the file does not follow
     * insertion order.
     */
    public void save() {
        try {
            // Creates the config directory if it is missing, so the write below cannot fail for
            // that reason; existing directories are left as they are.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
            LenientStackSize.LOGGER.info("Config saved to {}", CONFIG_PATH);
        } catch (IOException e) {
            LenientStackSize.LOGGER.error("Failed to save config", e);
        }
    }

    /**
     * Returns null for an item with no entry, which the stack-size hook treats as keeping the
     * original value. Zero or negative stored values are returned as stored and filtered by the
     * caller.
     */
    public Integer getStackSize(String itemId) {
        return itemStackSizes.get(itemId);
    }

    /**
     * Returns the live backing map, not a copy; its size is what onInitialize logs as the override
     * count.
     */
    public Map<String, Integer> getItemStackSizes() {
        return itemStackSizes;
    }
}
