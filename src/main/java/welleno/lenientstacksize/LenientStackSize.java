/*
 * Fabric entry point that loads the stack-size config once, at mod initialization, and exposes it
 * statically for the stack-size hook to read.
 */
package welleno.lenientstacksize;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LenientStackSize implements ModInitializer {
    public static final String MOD_ID = "lenient-stack-size";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    /**
     * Stays null until onInitialize runs, so readers must handle null.
     */
    private static StackSizeConfig config;

    @Override
    public void onInitialize() {
        LOGGER.info("Loading Lenient Stack Size configuration...");
        config = StackSizeConfig.load();
        LOGGER.info("Loaded {} item stack size overrides", config.getItemStackSizes().size());
    }

    public static StackSizeConfig getConfig() {
        return config;
    }
}
