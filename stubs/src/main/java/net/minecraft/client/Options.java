// Stand-in for Minecraft's Options: the camera type and the key mappings in the controls list.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
	public CameraType cameraType = CameraType.FIRST_PERSON;
	public final List<KeyMapping> keyMappings = new ArrayList<>();

	public CameraType getCameraType() { return cameraType; }
}
