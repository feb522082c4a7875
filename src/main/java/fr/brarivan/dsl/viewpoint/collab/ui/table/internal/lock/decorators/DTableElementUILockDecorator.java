/*
 * Adds a lock icon to elements that DTableLockStatusQuery accepts as a table or table element. It
 * picks one status: the element's own lock status, or else its target's. It then asks the query
 * for an image descriptor matching that status, and gets the actual Image through the activator.
 * Elements the query rejects, and statuses with no descriptor, leave the input image unchanged.
 * Text passes through unchanged, and listener and disposal methods do nothing.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock.decorators;

import fr.brarivan.dsl.viewpoint.collab.ui.api.CDOSiriusUIActivator;
import fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock.DTableLockStatusQuery;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.edit.provider.ComposedImage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.sirius.ecore.extender.business.api.permission.LockStatus;
import org.eclipse.sirius.ui.business.api.descriptor.ComposedImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Label decorator for {@link DTable}, {@link DTableElement}s.
 */
public class DTableElementUILockDecorator implements ILabelDecorator {
	public static final String DECORATOR_ID = "fr.brarivan.dsl.viewpoint.collab.ui.table.decorators.CDOLockDecorator";

	private DTableLockStatusQuery dTableLockStatusQuery = new DTableLockStatusQuery();

	@Override
	public void addListener(ILabelProviderListener listener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
	}

	@Override
	public String decorateText(String text, Object element) {
		return text;
	}

	@Override
	public Image decorateImage(Image image, Object element) {
		Image result = image;

		if (dTableLockStatusQuery.isDTableOrDTableElement(element)) {
			// This default stays in place when neither the element nor its target is locked. The
			// query's descriptor for NOT_LOCKED then decides whether any icon appears.
			LockStatus lockStatus = LockStatus.NOT_LOCKED;

			LockStatus dSemanticDecoratorLockStatus = dTableLockStatusQuery.getDSemanticDecoratorLockStatus(element);
			LockStatus dSemanticDecoratorTargetLockStatus = dTableLockStatusQuery
					.getDSemanticDecoratorTargetLockStatus(element);

			// The element's own status wins whenever it is set. The target's status is used only
			// as a fallback when the element itself is NOT_LOCKED.
			if (dSemanticDecoratorLockStatus != LockStatus.NOT_LOCKED) {
				lockStatus = dSemanticDecoratorLockStatus;
			} else if (dSemanticDecoratorTargetLockStatus != LockStatus.NOT_LOCKED) {
				lockStatus = dSemanticDecoratorTargetLockStatus;
			}

			// With no base image there is nothing to overlay, so a standalone lock icon is used
			// instead of the overlay variant.
			if (image == null) {
				ImageDescriptor lockImageDescriptor = dTableLockStatusQuery.getLockImageDescriptor(lockStatus);
				if (lockImageDescriptor != null) {
					result = CDOSiriusUIActivator.getDefault().getImage(lockImageDescriptor);
				}
			} else {
				ImageDescriptor lockImageDescriptor = dTableLockStatusQuery.getOvrLockImageDescriptor(lockStatus);

				if (lockImageDescriptor != null) {
					List<Object> images = new ArrayList<Object>();
					if (image != null) {
						images.add(image);
					}
					images.add(CDOSiriusUIActivator.getDefault().getImage(lockImageDescriptor));
					// ComposedImage draws the list in order, so the base image is painted first
					// and the lock overlay on top of it.
					ImageDescriptor composedImageDescriptor = new ComposedImageDescriptor(new ComposedImage(images));
					result = CDOSiriusUIActivator.getDefault().getImage(composedImageDescriptor);
				}
			}
		}
		return result;
	}

}
