/*
 * Six constant image descriptors that read the lock and permission icons from the classpath; as
 * interface fields they are created once, when the interface is first initialised, and then serve
 * as the keys under which created images are cached.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.api;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Lock and permission icons: the cell icons are used alone, the overlays on a base image.
 */
public interface IImageKeys {

	/**
	 * The leading slash makes the lookup start at the classpath root rather than in this
	 * interface's package.
	 */
	ImageDescriptor LOCK_BY_ME_CELL_IMAGE_DESCRIPTOR = ImageDescriptor.createFromFile(IImageKeys.class, "/icons/lock_by_me_cell.png");

	ImageDescriptor LOCK_BY_OTHER_CELL_IMAGE_DESCRIPTOR = ImageDescriptor.createFromFile(IImageKeys.class, "/icons/lock_by_other_cell.png");

	ImageDescriptor LOCK_BY_ME_OVR_IMAGE_DESCRIPTOR = ImageDescriptor.createFromFile(IImageKeys.class, "/icons/lock_by_me_ovr.png");

	ImageDescriptor LOCK_BY_OTHER_OVR_IMAGE_DESCRIPTOR = ImageDescriptor.createFromFile(IImageKeys.class, "/icons/lock_by_other_ovr.png");

	ImageDescriptor PERMISSION_NO_WRITE_CELL_IMAGE_DESCRIPTOR = ImageDescriptor.createFromFile(IImageKeys.class, "/icons/permission_no_write_cell.png");

	ImageDescriptor PERMISSION_NO_WRITE_OVR_IMAGE_DESCRIPTOR = ImageDescriptor.createFromFile(IImageKeys.class, "/icons/permission_no_write_ovr.png");
}
