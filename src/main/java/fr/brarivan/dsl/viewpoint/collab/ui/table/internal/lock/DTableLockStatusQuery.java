/*
 * Answers lock questions about table representation objects and maps lock statuses to icons. Both
 * status getters default to NOT_LOCKED. They query the permission authority registered for the
 * object only when it is a DTable or DTableElement: one asks about the element itself, the other
 * about its semantic target. The two image getters return a descriptor for LOCKED_BY_ME and
 * LOCKED_BY_OTHER and null for any other status.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock;

import fr.brarivan.dsl.viewpoint.collab.ui.api.IImageKeys;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.sirius.ecore.extender.business.api.permission.IPermissionAuthority;
import org.eclipse.sirius.ecore.extender.business.api.permission.LockStatus;
import org.eclipse.sirius.ecore.extender.business.api.permission.PermissionAuthorityRegistry;
import org.eclipse.sirius.table.metamodel.table.DTable;
import org.eclipse.sirius.table.metamodel.table.DTableElement;
import org.eclipse.sirius.viewpoint.DSemanticDecorator;

public class DTableLockStatusQuery {

	public LockStatus getDSemanticDecoratorLockStatus(Object element) {
		LockStatus dSemanticDecoratorLockStatus = LockStatus.NOT_LOCKED;
		if (isDTableOrDTableElement(element)) {
			// The registry result is used directly, so an authority must be registered for the
			// element's resource set.
			IPermissionAuthority permissionAuthority = PermissionAuthorityRegistry.getDefault().getPermissionAuthority((EObject) element);
			dSemanticDecoratorLockStatus = permissionAuthority.getLockStatus((EObject) element);
		}
		return dSemanticDecoratorLockStatus;
	}

	public LockStatus getDSemanticDecoratorTargetLockStatus(Object element) {
		LockStatus dSemanticDecoratorTargetLockStatus = LockStatus.NOT_LOCKED;
		if (isDTableOrDTableElement(element)) {
			// An element without a target returns NOT_LOCKED without querying any authority.
			EObject target = ((DSemanticDecorator) element).getTarget();
			if (target != null) {
				IPermissionAuthority permissionAuthority = PermissionAuthorityRegistry.getDefault().getPermissionAuthority(target);
				dSemanticDecoratorTargetLockStatus = permissionAuthority.getLockStatus(target);
			}
		}
		return dSemanticDecoratorTargetLockStatus;
	}

	public boolean isSemanticElement(EObject element) {
		// Any object that is neither a DTable nor a DTableElement counts as semantic, null
		// included, since instanceof is false for null.
		return !isDTableOrDTableElement(element);
	}


	public boolean isDTableOrDTableElement(Object element) {
		return element instanceof DTable || isDTableElement(element);
	}

	public boolean isDTableElement(Object element) {
		return element instanceof DTableElement;
	}

	public ImageDescriptor getLockImageDescriptor(LockStatus lockStatus) {
		ImageDescriptor lockImageDescriptor = null;
		// Switching on a null status throws a NullPointerException; these are the cell icons,
		// while getOvrLockImageDescriptor returns the overlay icons for the same two statuses.
		switch (lockStatus) {
		case LOCKED_BY_ME:
			lockImageDescriptor = IImageKeys.LOCK_BY_ME_CELL_IMAGE_DESCRIPTOR;
			break;
		case LOCKED_BY_OTHER: 
			lockImageDescriptor = IImageKeys.LOCK_BY_OTHER_CELL_IMAGE_DESCRIPTOR;
			break;
		default:
			break;
		}

		return lockImageDescriptor;
	}

	public ImageDescriptor getOvrLockImageDescriptor(LockStatus lockStatus) {
		ImageDescriptor lockImageDescriptor = null;
		switch (lockStatus) {
		case LOCKED_BY_ME:
			lockImageDescriptor = IImageKeys.LOCK_BY_ME_OVR_IMAGE_DESCRIPTOR;
			break;
		case LOCKED_BY_OTHER: 
			lockImageDescriptor = IImageKeys.LOCK_BY_OTHER_OVR_IMAGE_DESCRIPTOR;
			break;
		default:
			break;
		}

		return lockImageDescriptor;
	}

}
