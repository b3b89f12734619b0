// Stand-in for Minecraft's CameraType: first person, third person from behind, and from the front (F5).
package net.minecraft.client;

public enum CameraType { FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT }
