/*
 * Marks table elements whose CDO revision reports that it is not writable. This happens only while
 * the activator's dynamic preference for the write-permission decorator is enabled. With no base
 * image it returns a standalone no-write cell icon. Otherwise it layers a no-write overlay onto
 * the given image. In every other case the input image is returned as is.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock.decorators;

import fr.brarivan.dsl.viewpoint.collab.ui.api.CDOSiriusUIActivator;
import fr.brarivan.dsl.viewpoint.collab.ui.api.IImageKeys;
import fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock.DTableLockStatusQuery;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.cdo.util.CDOUtil;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.ComposedImage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.sirius.ui.business.api.descriptor.ComposedImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Label decorator for {@link DTable}, {@link DTableElement}s,
 * {@link DSemanticDecorator} {@link CDO}, {@link EObject}.
 * 
 */
public class DTableElementUIPermissionDecorator implements ILabelDecorator {

	private DTableLockStatusQuery query = new DTableLockStatusQuery();

	@Override
	public Image decorateImage(Image image, Object element) {
		Image decoratedImage = image;
		// The preference is read on each call, so toggling it affects the next decoration without
		// recreating this decorator.
		if (CDOSiriusUIActivator.getDefault().getDynamicPreferences().isDisplayWritePermissionDecorator()) {
			if (query.isDTableOrDTableElement(element)) {
				// The cast relies on the query accepting only EObject instances.
				CDOObject cdoTableElement = CDOUtil.getCDOObject((EObject) element);
				if (cdoTableElement != null) {
					// An element with no revision, or with a writable one, gets no marker.
					if (cdoTableElement.cdoRevision() != null && !cdoTableElement.cdoRevision().isWritable()) {
						if (image == null) {
							decoratedImage = CDOSiriusUIActivator.getDefault()
									.getImage(IImageKeys.PERMISSION_NO_WRITE_CELL_IMAGE_DESCRIPTOR);
						} else {
							// The base image goes first and the overlay second, so the overlay is
							// drawn on top.
							List<Object> images = new ArrayList<Object>();
							images.add(image);
							images.add(CDOSiriusUIActivator.getDefault()
									.getImage(IImageKeys.PERMISSION_NO_WRITE_OVR_IMAGE_DESCRIPTOR));
							ImageDescriptor composedImageDescriptor = new ComposedImageDescriptor(new ComposedImage(
									images));
							decoratedImage = CDOSiriusUIActivator.getDefault().getImage(composedImageDescriptor);
						}
					}
				}
			}
		}
		return decoratedImage;
	}

	@Override
	public void addListener(ILabelProviderListener listener) {

	}

	@Override
	public void removeListener(ILabelProviderListener listener) {

	}

	@Override
	public void dispose() {

	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public String decorateText(String text, Object element) {
		return text;
	}
}
