package fr.brarivan.dsl.viewpoint.collab.ui.api;

/**
 * Preferences read each time a decoration is computed, so that a change of the user's setting
 * shows at the next refresh.
 */
public class DynamicPreferences {

	/** The write permission decorator is displayed by default. */
	private boolean displayWritePermissionDecorator = true;

	public boolean isDisplayWritePermissionDecorator() {
		return displayWritePermissionDecorator;
	}

	/**
	 * No event is sent; a reader sees the new value only the next time it reads it.
	 */
	public void setDisplayWritePermissionDecorator(boolean displayWritePermissionDecorator) {
		this.displayWritePermissionDecorator = displayWritePermissionDecorator;
	}
}
