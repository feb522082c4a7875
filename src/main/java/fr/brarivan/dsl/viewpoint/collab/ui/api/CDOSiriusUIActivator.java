package fr.brarivan.dsl.viewpoint.collab.ui.api;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * The shared instance of the collaborative UI: it keeps the images created from descriptors and
 * the dynamic preferences.
 */
public class CDOSiriusUIActivator {

	/** The shared instance. */
	private static final CDOSiriusUIActivator plugin = new CDOSiriusUIActivator();

	/** One image per equal descriptor, handed out again on each request. */
	private Map<ImageDescriptor, Image> images = new HashMap<ImageDescriptor, Image>();

	/**
	 * One instance for the whole UI, so a setter call reaches every reader of the shared instance.
	 */
	private DynamicPreferences dynamicPreferences = new DynamicPreferences();

	/**
	 * Returns the shared instance.
	 */
	public static CDOSiriusUIActivator getDefault() {
		return plugin;
	}

	/**
	 * Returns the image of the given descriptor, created on the first request and kept.
	 */
	public Image getImage(ImageDescriptor imageDescriptor) {
		// Equal descriptors share one kept Image, so a caller must not dispose what it gets: later
		// requests would receive the disposed image.
		return images.computeIfAbsent(imageDescriptor, ImageDescriptor::createImage);
	}

	public DynamicPreferences getDynamicPreferences() {
		return dynamicPreferences;
	}
}
