/*
 * Gives Mod Menu a factory that builds RpgCamOptionsScreen from its parent screen.
 */
package dev.veltano.rpgcam;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class RpgCamModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return RpgCamOptionsScreen::new;
	}
}
