/*
 * Reads the mod settings from brarilin.json in the Fabric config folder on the first get() and
 * keeps that instance for every later call. If no file exists, the field defaults are used, and a
 * read failure is rethrown unchecked.
 */
package net.brarilin.config;

import java.io.*;
import java.nio.file.*;

import com.google.gson.Gson;
import net.fabricmc.loader.api.FabricLoader;

public final class BrariLinConfig {
    private static BrariLinConfig instance;

    public boolean enabled = true;
    public boolean checkSafety = true;
    public int safetySearchRadius = 8;

    public static BrariLinConfig get() {
        if (instance == null) {
            Path file = FabricLoader.getInstance().getConfigDir().resolve("brarilin.json");
            try {
                instance = Files.exists(file) ? new Gson().fromJson(Files.readString(file), BrariLinConfig.class) : new BrariLinConfig();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }
}
