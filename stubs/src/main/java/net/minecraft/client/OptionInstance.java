// Stand-in for Minecraft's OptionInstance: a toggle, or a slider over a whole-number range, with the text its button shows.
package net.minecraft.client;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public final class OptionInstance<T> {
	public final String key;
	/** The slider's range; null for a toggle. */
	public final IntRange values;
	private final Component caption;
	private final CaptionBasedToString<T> toString;
	private final Consumer<T> onValueUpdate;
	private T value;

	public OptionInstance(String caption, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString, IntRange values,
			T initial, Consumer<T> onValueUpdate) {
		this.key = caption;
		this.caption = Component.translatable(caption);
		this.toString = toString;
		this.values = values;
		this.value = initial;
		this.onValueUpdate = onValueUpdate;
	}

	/** A toggle's button shows "Caption: Value". */
	public static OptionInstance<Boolean> createBoolean(String caption, TooltipSupplier<Boolean> tooltip,
			CaptionBasedToString<Boolean> toString, boolean initial, Consumer<Boolean> onValueUpdate) {
		return new OptionInstance<>(caption, tooltip,
			(name, value) -> Component.literal(name.getString() + ": " + toString.toString(name, value).getString()),
			null, initial, onValueUpdate);
	}

	/** The stand-in shows no tooltips. */
	public static <T> TooltipSupplier<T> noTooltip() {
		return value -> null;
	}

	public String getMessage() {
		return toString.toString(caption, value).getString();
	}

	public void set(T value) {
		this.value = value;
		onValueUpdate.accept(value);
	}

	public interface TooltipSupplier<T> {
		Component apply(T value);
	}

	public interface CaptionBasedToString<T> {
		Component toString(Component caption, T value);
	}

	public record IntRange(int minInclusive, int maxInclusive) {}
}
