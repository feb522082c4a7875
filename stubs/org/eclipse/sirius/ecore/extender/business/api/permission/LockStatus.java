// Stand-in for Sirius's LockStatus.
package org.eclipse.sirius.ecore.extender.business.api.permission;

public enum LockStatus {
	LOCKED_BY_ME, LOCKED_BY_OTHER, NOT_LOCKED
}
