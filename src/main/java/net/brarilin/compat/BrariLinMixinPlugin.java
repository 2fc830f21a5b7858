/*
 * Decides which extra mixins Mixin adds beyond the config's own list. getMixins asks the Fabric
 * loader whether the mod with id "moonrise" is loaded and, if so, contributes the Moonrise
 * accessor mixin; otherwise it contributes an empty list. shouldApplyMixin accepts every mixin, no
 * refmap is named, and the remaining hooks do nothing.
 */
package net.brarilin.compat;

import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Adds the Moonrise accessor mixin only when the Fabric loader reports that
 * Moonrise is present.
 */
public final class BrariLinMixinPlugin implements IMixinConfigPlugin {
    @Override
    public void onLoad(String mixinPackage) {}

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(
            String targetClassName, String mixinClassName) {
        // Filtering happens only in getMixins, so every mixin that gets listed is applied.
        return true;
    }

    @Override
    public void acceptTargets(
            Set<String> myTargets, Set<String> otherTargets) {}

    @Override
    public List<String> getMixins() {
        return FabricLoader.getInstance().isModLoaded("moonrise")
                ? List.of("MoonriseEntityLookupAccessor")
                : List.of();
    }

    @Override
    public void preApply(
            String targetClassName,
            ClassNode targetClass,
            String mixinClassName,
            IMixinInfo mixinInfo) {}

    @Override
    public void postApply(
            String targetClassName,
            ClassNode targetClass,
            String mixinClassName,
            IMixinInfo mixinInfo) {}
}
