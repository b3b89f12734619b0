/*
 * Builds the mod's settings page from the shared RpgCamClient.CONFIG object: one on/off switch,
 * integer sliders that stand for values in tenths, and two two-state head options. Each control's
 * callback writes the chosen value straight into the config and saves it at once. Closing the
 * screen saves the config one more time.
 */
package dev.veltano.rpgcam;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class RpgCamOptionsScreen extends OptionsSubScreen {
    public RpgCamOptionsScreen(Screen parent) {
        super(parent, Minecraft.getInstance().options, Component.literal("RPG Cam Settings"));
    }

    @Override
    protected void addOptions() {
        RpgCamConfig config = RpgCamClient.CONFIG;

        // When the inherited options list has not been created, the method returns without adding
        // any rows.
        if (list == null)
            return;

        list.addBig(toggle("rpg_cam.enabled", config.enabled,
                value -> {
                    config.enabled = value;
                    config.save();
                }));

        // Each slider works in whole tenths, so the stored double is multiplied by 10 and rounded
        // for the start position. For example, a smoothingMultiplier of 0.55 rounds to 6, shows as
        // "0.6", and moving the slider to 7 stores 0.7.
        list.addSmall(
                slider("rpg_cam.smoothing", 1, 10, (int) Math.round(config.smoothingMultiplier * 10),
                        value -> config.smoothingMultiplier = value / 10.0),
                slider("rpg_cam.turn_speed", 0, 100, (int) Math.round(config.playerTurnSpeed * 10),
                        value -> config.playerTurnSpeed = value / 10.0)
        );

        list.addSmall(
                slider("rpg_cam.x_offset", -10, 10, (int) Math.round(config.cameraXOffset * 10),
                        value -> config.cameraXOffset = value / 10.0),
                slider("rpg_cam.y_offset", 0, 20, (int) Math.round(config.cameraYOffset * 10),
                        value -> config.cameraYOffset = value / 10.0)
        );

        // Both head options are plain booleans, but each one shows a translated label for its
        // current state instead of ON/OFF.
        list.addSmall(
                OptionInstance.createBoolean("rpg_cam.head_rotation", OptionInstance.noTooltip(),
                        (option, directional) -> Component.translatable(
                                directional ? "rpg_cam.head_directional" : "rpg_cam.head_camera"),
                        config.directionalHeadPitch,
                        value -> {
                            config.directionalHeadPitch = value;
                            config.save();
                        }),
                OptionInstance.createBoolean("rpg_cam.realistic_head", OptionInstance.noTooltip(),
                        (option, realistic) -> Component.translatable(
                                realistic ? "rpg_cam.head_realistic" : "rpg_cam.head_folded"),
                        config.realisticHeadMovement,
                        value -> {
                            config.realisticHeadMovement = value;
                            config.save();
                        })
        );

        // The range 20 to 150 stands for camera distances from 2.0 to 15.0.
        list.addBig(slider("rpg_cam.distance", 20, 150, (int) Math.round(config.cameraDistance * 10),
                value -> config.cameraDistance = value / 10.0));
    }

    private OptionInstance<Boolean> toggle(String key, boolean initial, Consumer<Boolean> setter) {
        // The value is shown as a copy of the shared ON/OFF text, colored green when on and red
        // when off.
        return OptionInstance.createBoolean(key, OptionInstance.noTooltip(),
                (option, value) -> (value ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF)
                        .copy()
                        .withStyle(value ? ChatFormatting.GREEN : ChatFormatting.RED),
                initial,
                setter);
    }

    private OptionInstance<Integer> slider(String key, int min, int max, int initial, IntConsumer setter) {
        return new OptionInstance<>(key,
                OptionInstance.noTooltip(),
                (option, value) -> Component.literal(option.getString() + ": "
                        + String.format(Locale.ROOT, "%.1f", value / 10.0)),
                new OptionInstance.IntRange(min, max),
                initial,
                value -> {
                    // The value is applied through the setter first and saved second, so the saved
                    // file already holds the new value.
                    setter.accept(value);
                    RpgCamClient.CONFIG.save();
                });
    }

    @Override
    public void removed() {
        // Saves again when the screen closes, on top of the saves made on each change.
        RpgCamClient.CONFIG.save();
    }
}
