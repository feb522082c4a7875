package fr.brarivan.dsl.viewpoint.collab.ui.api.tester;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.sirius.ecore.extender.business.api.permission.LockStatus;

/**
 * {@link PropertyTester Property tester} telling whether an element can be unlocked.
 */
public abstract class AbstractUnlockPropertyTester extends PropertyTester {

	/**
	 * An element can be unlocked when at least one element of its scope is locked by me.
	 * 
	 * @param element
	 *            The element to unlock.
	 * @param unlockRecursively
	 *            Whether all the contents of the element are in the scope too.
	 */
	protected boolean canUnlock(EObject element, boolean unlockRecursively) {
		// One LOCKED_BY_ME is enough, even beside LOCKED_BY_OTHER: [LOCKED_BY_OTHER, LOCKED_BY_ME]
		// gives true.
		return AbstractLockPropertyTester.getLockStatuses(element, unlockRecursively).contains(LockStatus.LOCKED_BY_ME);
	}
}
