/*
 * Fabric main entrypoint: initialization only registers MountSourceChunkGuard, and LOGGER is the
 * shared logger named brarilin.
 */
package net.brarilin;

import net.fabricmc.api.ModInitializer;
import net.brarilin.util.MountSourceChunkGuard;

import org.slf4j.*;

public final class BrariLin implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("brarilin");

    @Override
    public void onInitialize() { MountSourceChunkGuard.register(); }
}
