// Stand-in for the host program's API: posted when a health bar definition has been decoded.
package net.runelite.api.events;

import net.runelite.rs.api.RSHealthBarDefinition;

public final class PostHealthBar {
	private RSHealthBarDefinition healthBar;

	public void setHealthBar(RSHealthBarDefinition healthBar) {
		this.healthBar = healthBar;
	}

	@Override
	public String toString() {
		return "PostHealthBar(scale " + healthBar.getHealthScale() + ")";
	}
}
