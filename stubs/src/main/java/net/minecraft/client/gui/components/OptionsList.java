// Stand-in for Minecraft's OptionsList: the options of a screen, in order, wide or two to a row.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.OptionInstance;

public class OptionsList {
	public final List<OptionInstance<?>> options = new ArrayList<>();

	public void addBig(OptionInstance<?> option) {
		options.add(option);
	}

	public void addSmall(OptionInstance<?>... row) {
		options.addAll(List.of(row));
	}
}
