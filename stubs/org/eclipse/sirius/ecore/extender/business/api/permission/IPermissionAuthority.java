// Stand-in for Sirius's IPermissionAuthority.
package org.eclipse.sirius.ecore.extender.business.api.permission;

import org.eclipse.emf.ecore.EObject;

/**
 * Only listener and lock-status methods are declared here, unlike Sirius's interface, which also
 * has edit checks such as canEditInstance.
 */
public interface IPermissionAuthority {

	void addAuthorityListener(IAuthorityListener listener);

	void removeAuthorityListener(IAuthorityListener listener);

	LockStatus getLockStatus(EObject element);
}
