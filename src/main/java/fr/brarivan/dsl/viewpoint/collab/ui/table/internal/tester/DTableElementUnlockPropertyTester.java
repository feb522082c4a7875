/*
 * Answers the isDTableElementUnlocked property test by passing any table element, of any kind, to
 * the inherited canUnlock check. Other receivers and property names return false.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.table.internal.tester;

import fr.brarivan.dsl.viewpoint.collab.ui.api.tester.AbstractUnlockPropertyTester;

import org.eclipse.sirius.table.metamodel.table.DTableElement;

/**
 * {@link PropertyTester Property tester} used to understand if a {@link DTableElement table element}
 * is unlocked.
 */
public class DTableElementUnlockPropertyTester extends AbstractUnlockPropertyTester {

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		boolean result = false;
		if (receiver instanceof DTableElement) {
			DTableElement tableElement = (DTableElement) receiver;
			boolean unlockRecursively = false;
			// Only a Boolean first argument changes the flag; with none, unlocking is tested
			// non-recursively.
			if (args.length != 0 && args[0] instanceof Boolean) {
				unlockRecursively = (Boolean) args[0];
			}
			if ("isDTableElementUnlocked".equals(property)) {
				result = canUnlock(tableElement, unlockRecursively);
			}
		}
		return result;
	}

}
