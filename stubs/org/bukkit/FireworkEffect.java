// Stand-in for the Bukkit 1.7.10 FireworkEffect and its builder.
package org.bukkit;

public final class FireworkEffect {
	public enum Type { BALL, STAR }

	private final Color color;
	private final Color fade;
	private final Type type;

	private FireworkEffect(Color color, Color fade, Type type) {
		this.color = color;
		this.fade = fade;
		this.type = type;
	}

	public static Builder builder() { return new Builder(); }

	public static final class Builder {
		private Color color;
		private Color fade;
		private Type type = Type.BALL;

		public Builder withColor(Color c) { color = c; return this; }
		public Builder withFade(Color c) { fade = c; return this; }
		public Builder with(Type t) { type = t; return this; }
		/**
		 * Accepts no colour, where Bukkit throws; a second withColor replaces the colour rather
		 * than adding one.
		 */
		public FireworkEffect build() { return new FireworkEffect(color, fade, type); }
	}
}
