// What the host hands in: the lock authority of one resource set. It keeps each object's lock
// status and tells its listeners when objects are locked, by me or by another, or released.
package org.eclipse.sirius.ecore.extender.business.api.permission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;

public class LockAuthority implements IPermissionAuthority {

	private final Map<EObject, LockStatus> lockStatuses = new HashMap<EObject, LockStatus>();

	private final List<IAuthorityListener> listeners = new ArrayList<IAuthorityListener>();

	@Override
	public void addAuthorityListener(IAuthorityListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeAuthorityListener(IAuthorityListener listener) {
		listeners.remove(listener);
	}

	@Override
	public LockStatus getLockStatus(EObject element) {
		return lockStatuses.getOrDefault(element, LockStatus.NOT_LOCKED);
	}

	/** Gives the elements the lock status, then tells the listeners, one element or several at a time. */
	public void setLockStatus(Collection<? extends EObject> elements, LockStatus lockStatus) {
		List<EObject> changed = new ArrayList<EObject>(elements);
		changed.forEach(element -> lockStatuses.put(element, lockStatus));
		for (IAuthorityListener listener : new ArrayList<IAuthorityListener>(listeners)) {
			if (lockStatus == LockStatus.NOT_LOCKED) {
				if (changed.size() == 1) {
					listener.notifyIsReleased(changed.get(0));
				} else {
					listener.notifyIsReleased(changed);
				}
			} else if (changed.size() == 1) {
				listener.notifyIsLocked(changed.get(0));
			} else {
				listener.notifyIsLocked(changed);
			}
		}
	}
}
