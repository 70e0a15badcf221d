package welleno.lenientstacksize;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Starts the mod through the stand-in launcher, as the README's start command does, in the game folder target/.
class LenientStackSizeTest {
    private static final Path CONFIG = Path.of("config", "lenient-stack-size.json");

    @BeforeEach
    void removeConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
    }

    private static List<String> start(String... itemIds) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            KnotServer.main(itemIds);
        } finally {
            System.setOut(out);
        }
        return printed.toString().lines().toList();
    }

    @Test
    void firstStartWritesAndUsesTheDefaults() throws Exception {
        assertEquals(List.of("minecraft:ender_pearl 64", "minecraft:cake 64", "minecraft:stone 64"),
                start("minecraft:ender_pearl", "minecraft:cake", "minecraft:stone"));
        JsonObject sizes = JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().getAsJsonObject("itemStackSizes");
        assertEquals(123, sizes.size());
        assertEquals(64, sizes.get("minecraft:ender_pearl").getAsInt());
    }

    @Test
    void editedConfigIsUsedAndKept() throws Exception {
        String edited = "{\"itemStackSizes\": {\"minecraft:stone\": 16, \"minecraft:ender_pearl\": 8, \"minecraft:water_bucket\": 0}}";
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, edited);
        assertEquals(List.of("minecraft:stone 16", "minecraft:ender_pearl 8", "minecraft:water_bucket 1", "minecraft:cake 1"),
                start("minecraft:stone", "minecraft:ender_pearl", "minecraft:water_bucket", "minecraft:cake"));
        assertEquals(edited, Files.readString(CONFIG));
    }

    @Test
    void unreadableConfigFallsBackToTheDefaults() throws Exception {
        Files.createDirectories(CONFIG);
        assertEquals(List.of("minecraft:ender_pearl 64"), start("minecraft:ender_pearl"));
        Files.delete(CONFIG);
        for (String broken : List.of("", "{\"itemStackSizes\": {\"minecraft:ender_pearl\": 8,")) {
            Files.writeString(CONFIG, broken);
            assertEquals(List.of("minecraft:ender_pearl 64"), start("minecraft:ender_pearl"));
        }
    }
}
