package fr.brarivan.dsl.viewpoint.collab.ui.api.tester;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.sirius.ecore.extender.business.api.permission.LockStatus;
import org.eclipse.sirius.ecore.extender.business.api.permission.PermissionAuthorityRegistry;

/**
 * {@link PropertyTester Property tester} telling whether an element can be locked.
 */
public abstract class AbstractLockPropertyTester extends PropertyTester {

	/**
	 * An element can be locked when nothing in its scope is locked by another and at least one
	 * element of the scope is not locked yet.
	 * 
	 * @param element
	 *            The element to lock.
	 * @param lockRecursively
	 *            Whether all the contents of the element are in the scope too.
	 */
	protected boolean canLock(EObject element, boolean lockRecursively) {
		// Examples: [LOCKED_BY_ME, NOT_LOCKED] gives true; [LOCKED_BY_ME] gives false, as nothing
		// is left to lock; one LOCKED_BY_OTHER anywhere gives false.
		List<LockStatus> lockStatuses = getLockStatuses(element, lockRecursively);
		return !lockStatuses.contains(LockStatus.LOCKED_BY_OTHER) && lockStatuses.contains(LockStatus.NOT_LOCKED);
	}

	/**
	 * The lock status of the element, and of all its contents when recursive is true.
	 */
	static List<LockStatus> getLockStatuses(EObject element, boolean recursive) {
		// The element always comes first, then its contents in tree order, so the list is never
		// empty.
		List<EObject> scope = new ArrayList<EObject>();
		scope.add(element);
		if (recursive) {
			element.eAllContents().forEachRemaining(scope::add);
		}
		List<LockStatus> lockStatuses = new ArrayList<LockStatus>();
		for (EObject scopeElement : scope) {
			// The authority is looked up for each element, since elements of one scope may belong
			// to different resource sets.
			lockStatuses.add(PermissionAuthorityRegistry.getDefault().getPermissionAuthority(scopeElement).getLockStatus(scopeElement));
		}
		return lockStatuses;
	}
}
