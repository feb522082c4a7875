/*
 * Decorates table element images by trying the permission decorator first and consulting the lock
 * decorator only when the permission decorator hands back the very same image. A read-only marker
 * therefore takes precedence over a lock marker, and the two are never stacked on one image. Text
 * passes through unchanged, and listener registration and disposal do nothing.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock.decorators;

import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * Label decorator for {@link DTable}, {@link DTableElement}s, {@link DSemanticDecorator CDO} and
 * {@link EObject}.
 * 
 */
public class DTableElementCDOCompositeDecorator implements ILabelDecorator {

	private ILabelDecorator lockDecorator = new DTableElementUILockDecorator();

	private ILabelDecorator permissionDecorator = new DTableElementUIPermissionDecorator();

	@Override
	public Image decorateImage(Image image, Object element) {
		Image decoratedImage = permissionDecorator.decorateImage(image, element);
		// This is an identity check: a different Image object means the permission decorator
		// applied an overlay. When both are null, the lock decorator still runs and can supply a
		// standalone icon.
		if (image == decoratedImage) {
			decoratedImage = lockDecorator.decorateImage(image, element);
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
