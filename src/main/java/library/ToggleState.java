/*
 * Wraps one boolean fixed at construction; disabled() is shorthand for of(false).
 */
package library;

public final class ToggleState {

	private boolean enabled;

	private ToggleState(boolean enabled) {
		this.enabled = enabled;
	}

	public static ToggleState of(boolean enabled) {
		return new ToggleState(enabled);
	}

	public static ToggleState disabled() {
		return new ToggleState(false);
	}
}
